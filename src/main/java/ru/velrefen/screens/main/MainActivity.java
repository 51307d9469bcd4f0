/*
 * Builds the screen from two fragments. A request's invoices go into R.id.content, on first
 * creation only, and the address list goes into R.id.addresses once the addresses have loaded. A
 * tapped address is stored by onAddressSelected and later passed on by
 * openSystemServiceInfoScreen. Every fragment swap goes through openFragment.
 */
package ru.velrefen.screens.main;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import ru.velrefen.R;
import ru.velrefen.fragments.AddressesBottomFragment;
import ru.velrefen.fragments.RequestInvoicesFragment;
import ru.velrefen.helpers.ScreensHelper;
import ru.velrefen.mvc.ModelError;
import ru.velrefen.mvc.model_operations.RequestsModelOperations;
import ru.velrefen.mvc.models.RequestsModel;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.screens.base.AppFragment;
import ru.velrefen.screens.base.PlaceholderFragment;

/**
 * The launcher: the user's addresses to choose from and, when the intent names a request (as a
 * notification does), that request's invoices.
 */
public class MainActivity extends Activity implements AddressesBottomFragment.AddressSelectionListener {
    private final RequestsModelOperations model = new RequestsModel();
    /**
     * Null until an address is tapped. openSystemServiceInfoScreen passes it on as it is, so it
     * can go out as null.
     */
    private ConfigurationItem selectedItem;
    private TextView addressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        addressView = findViewById(R.id.address);

        long requestId = getIntent().getLongExtra(RequestInvoicesFragment.ARG_REQUEST_ID, -1);
        // After recreation savedInstanceState is non-null and the fragment manager restores the
        // earlier fragment itself, so the fragment is opened here only on first creation.
        if (savedInstanceState == null && requestId != -1) {
            RequestInvoicesFragment fragment = new RequestInvoicesFragment();
            fragment.setInfo(requestId);
            openFragment(R.id.content, fragment);
        }

        // The addresses load on every onCreate, recreation included. The list is copied into an
        // ArrayList before setInfo.
        model.loadAddresses(addresses -> {
            AddressesBottomFragment fragment = new AddressesBottomFragment();
            fragment.setInfo(new ArrayList<>(addresses));
            openFragment(R.id.addresses, fragment);
        }, this::showError);
    }

    private void openFragment(int containerId, AppFragment fragment) {
        FragmentManager manager = getFragmentManager();
        if (fragment.clearStackBeforeOpen()) {
            // Pops every back stack entry synchronously, so the new fragment starts a fresh
            // history.
            manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        FragmentTransaction transaction = manager.beginTransaction().replace(containerId, fragment);
        // Only the replacement of an existing fragment goes on the back stack, so Back returns to
        // the previous fragment and never to an empty container.
        if (manager.findFragmentById(containerId) != null) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
        // Runs the commit at once, so the transaction is finished before the title is set and
        // before this method returns.
        manager.executePendingTransactions();
        if (fragment instanceof PlaceholderFragment) {
            setTitle(((PlaceholderFragment) fragment).getTitle());
        }
    }

    private void showError(ModelError error) {
        Toast.makeText(this, error.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAddressSelected(ConfigurationItem configurationItem) {
        selectedItem = configurationItem;
        addressView.setText(configurationItem.getName());
    }

    /**
     * Finds the service by its system name and opens it for the chosen address.
     */
    public void openSystemServiceInfoScreen(String systemServiceName, String searchQuery) {
        model.loadSystemService(systemServiceName,
                service -> startActivity(ScreensHelper.getServiceInfoIntent(this, service, selectedItem, searchQuery)),
                this::showError);
    }
}
