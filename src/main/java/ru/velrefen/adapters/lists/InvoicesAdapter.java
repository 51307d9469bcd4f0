/*
 * Lists one request's invoices under a heading row built from the address given to the
 * constructor. Row positions are shifted by one against the items list: position 0 is the heading,
 * and position p binds items[p - 1]. The click listener is handed to each invoice holder when it
 * binds, not when it is created.
 */
package ru.velrefen.adapters.lists;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.R;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.Invoice;
import ru.velrefen.view_holders.InvoiceViewHolder;

/**
 * The first row names the address, and says so when its owner is a debtor; a row per invoice
 * follows.
 */
public class InvoicesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Only position 0 gets TYPE_ADDRESS, so exactly one heading row exists even when items is
     * empty.
     */
    private static final int TYPE_ADDRESS = 0;
    private static final int TYPE_INVOICE = 1;

    private final LayoutInflater inflater;
    private final ConfigurationItem configurationItem;
    private final boolean isDebtor;
    private final List<Invoice> items = new ArrayList<>();
    private InvoiceViewHolder.OnInvoiceClickListener onInvoiceClickListener;

    public InvoicesAdapter(LayoutInflater inflater, ConfigurationItem configurationItem, boolean isDebtor) {
        this.inflater = inflater;
        this.configurationItem = configurationItem;
        this.isDebtor = isDebtor;
    }

    /**
     * Rows already bound keep the listener they were given, so set it before rows bind for it to
     * reach every row.
     */
    public void setOnInvoiceClickListener(InvoiceViewHolder.OnInvoiceClickListener onInvoiceClickListener) {
        this.onInvoiceClickListener = onInvoiceClickListener;
    }

    public List<Invoice> getItems() {
        return items;
    }

    public void addItems(List<Invoice> invoices) {
        items.addAll(invoices);
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_ADDRESS : TYPE_INVOICE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ADDRESS) {
            // RecyclerView.ViewHolder is abstract, so the heading uses an empty anonymous
            // subclass; the root of item_address must be a TextView, because binding casts
            // itemView to one.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_address, parent, false)) {
            };
        }
        return new InvoiceViewHolder(inflater.inflate(R.layout.item_invoice, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // When the address is a debtor, the heading is the name, a newline and the debtor string;
        // otherwise it is just the name.
        if (position == 0) {
            String address = configurationItem.getName();
            ((TextView) holder.itemView).setText(isDebtor ? address + "\n" + inflater.getContext().getString(R.string.debtor) : address);
        } else {
            ((InvoiceViewHolder) holder).bind(items.get(position - 1), onInvoiceClickListener);
        }
    }

    @Override
    public int getItemCount() {
        // The extra one is the heading: three invoices give four rows, and none give one.
        return items.size() + 1;
    }
}
