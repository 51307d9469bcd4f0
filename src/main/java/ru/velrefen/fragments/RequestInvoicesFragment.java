/*
 * Shows the invoices of one request and lets the user open or pay each one. The request id arrives
 * through setInfo in the arguments and is handed to a RequestInvoicesController when the view is
 * built. From then on the controller drives the screen through the view callbacks.
 * showBaseConfigurationItem creates the adapter, so it has to run before showRequest fills it.
 * Coming back from the payment screen with RESULT_PAID asks the controller to reload, and the
 * controller is released in onDetach.
 */
package ru.velrefen.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.App;
import ru.velrefen.adapters.lists.InvoicesAdapter;
import ru.velrefen.ccm.android.R;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.mvc.controller_operations.RequestInvoicesControllerOperations;
import ru.velrefen.mvc.controllers.RequestInvoicesController;
import ru.velrefen.mvc.view_operations.RequestInvoicesViewOperations;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.Invoice;
import ru.velrefen.repository.models.Request;
import ru.velrefen.screens.base.PlaceholderFragment;
import ru.velrefen.screens.invoice.info.InvoiceInfoActivity;
import ru.velrefen.screens.invoice.payment.InvoicePaymentActivity;
import ru.velrefen.view_holders.InvoiceViewHolder;
import ru.velrefen.widgets.EmptyScreenWidget;

public class RequestInvoicesFragment extends PlaceholderFragment implements RequestInvoicesViewOperations, InvoiceViewHolder.OnInvoiceClickListener {
    public static final String ARG_REQUEST_ID = "RequestId";

    /**
     * Created lazily in onCreateViewCustom and set to null in onDetach, so a fragment that is
     * attached again gets a new controller.
     */
    private RequestInvoicesControllerOperations<RequestInvoicesViewOperations> controller;
    private RecyclerView recyclerView;
    private View progress;
    private EmptyScreenWidget emptyScreen;
    private InvoicesAdapter adapter;
    private View invoiceAlert;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateViewCustom(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, View baseView) {
        progress = baseView.findViewById(R.id.progress);

        emptyScreen = baseView.findViewById(R.id.empty_screen);
        emptyScreen.setVisibility(View.GONE);

        recyclerView = baseView.findViewById(ru.velrefen.R.id.request_info_list);
        invoiceAlert = baseView.findViewById(ru.velrefen.R.id.invoice_alert);

        LinearLayoutManager layoutManager = new LinearLayoutManager(App.getContext());
        recyclerView.setLayoutManager(layoutManager);

        if (controller == null) {
            controller = new RequestInvoicesController<>();
        }

        Bundle arguments = getArguments();

        if (arguments != null) {
            // A value of -1 marks a missing id; in that case setRequestId is not called at all.
            long requestId = arguments.getLong(ARG_REQUEST_ID, -1);
            if (requestId != -1) {
                controller.setRequestId(requestId);
            }
        }

        // The second argument is true when the fragment is being recreated from saved state and
        // false on first creation.
        controller.onTakeView(this, savedInstanceState != null);
        AnalyticsHelper.sendScreenEvent("Список счетов");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (controller != null) {
            // Detaches the view from the controller before the reference is dropped.
            controller.onLossView();
            controller = null;
        }
    }

    /**
     * Stores the id under ARG_REQUEST_ID and keeps any other arguments; call it before the view is
     * created, since the id is read only in onCreateViewCustom.
     */
    public void setInfo(long requestId) {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }

        args.putLong(ARG_REQUEST_ID, requestId);
        setArguments(args);
    }

    @Override
    public String getTitle() {
        return getString(ru.velrefen.R.string.bills_title);
    }

    @Override
    public void showRequest(Request request) {
        invoiceAlert.setVisibility(View.VISIBLE);
        // adapter is created only in showBaseConfigurationItem, so that call must come before this
        // one; the list is replaced here, not appended to.
        adapter.getItems().clear();
        adapter.addItems(request.getInvoices());
        adapter.notifyDataSetChanged();
        emptyScreen.setVisibility(View.GONE);
    }

    /**
     * Only shows the placeholder and hides the alert; the list contents and the progress indicator
     * are left as they are.
     */
    @Override
    public void showEmpty() {
        emptyScreen.setVisibility(View.VISIBLE);
        invoiceAlert.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progress.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1219 is the request code used by onPayButtonClicked. Only RESULT_PAID from that screen
        // triggers a reload. Everything else, including the info screen's 1252, goes to the
        // superclass.
        if (requestCode == 1219 && resultCode == InvoicePaymentActivity.RESULT_PAID) {
            // Asks the controller to reload the invoices after a payment reported as paid.
            controller.reloadInvoices();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showBaseConfigurationItem(ConfigurationItem configurationItem, boolean isDebtor) {
        // Each call builds a new adapter with the configuration item and debtor flag, replaces any
        // previous one, and registers this fragment for invoice and pay clicks.
        adapter = new InvoicesAdapter(getLayoutInflater(), configurationItem, isDebtor);
        adapter.setOnInvoiceClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onInvoiceClicked(Invoice invoice) {
        // Opens the invoice details with request code 1252, which onActivityResult passes to the
        // superclass.
        startActivityForResult(new Intent(getActivity(), InvoiceInfoActivity.class)
                .putExtra("ARG_INVOICE_ID", invoice.getId()), 1252);
    }

    @Override
    public void onPayButtonClicked(Invoice invoice) {
        // Passes the whole invoice as the ARG_USER extra; 1219 is the request code
        // onActivityResult checks before reloading.
        startActivityForResult(new Intent(getActivity(), InvoicePaymentActivity.class).putExtra("ARG_USER", invoice), 1219);
    }

    @Override
    public boolean clearStackBeforeOpen() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return ru.velrefen.R.layout.fragment_request_inovices;
    }
}
