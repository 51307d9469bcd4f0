/*
 * Binds an invoice to a row with a text view and a pay view and sends both taps to one listener.
 * describe is also used by the invoice info screen, outside any list.
 */
package ru.velrefen.view_holders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.R;
import ru.velrefen.repository.models.Invoice;

/**
 * An invoice row: a tap opens the invoice, and an unpaid one has a pay button.
 */
public class InvoiceViewHolder extends RecyclerView.ViewHolder {
    public interface OnInvoiceClickListener {
        void onInvoiceClicked(Invoice invoice);

        void onPayButtonClicked(Invoice invoice);
    }

    private final TextView text;
    private final View pay;

    public InvoiceViewHolder(View itemView) {
        super(itemView);
        text = itemView.findViewById(R.id.text);
        pay = itemView.findViewById(R.id.pay);
    }

    public static String describe(Context context, Invoice invoice) {
        // The sum is divided by 100.0 before formatting: 99900 becomes 999.0.
        return context.getString(R.string.invoice_row, invoice.getNumber(), invoice.getSum() / 100.0,
                context.getString(invoice.isPaid() ? R.string.paid : R.string.not_paid));
    }

    public void bind(Invoice invoice, OnInvoiceClickListener listener) {
        text.setText(describe(itemView.getContext(), invoice));
        // GONE removes the pay view from the layout. Holders are reused, so visibility is set both
        // ways on every bind.
        pay.setVisibility(invoice.isPaid() ? View.GONE : View.VISIBLE);
        // Taps call the listener directly, so bind needs a listener that is not null.
        itemView.setOnClickListener(v -> listener.onInvoiceClicked(invoice));
        pay.setOnClickListener(v -> listener.onPayButtonClicked(invoice));
    }
}
