/*
 * Loads one invoice through the model and writes its description or the error text into a single
 * TextView.
 */
package ru.velrefen.screens.invoice.info;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import ru.velrefen.R;
import ru.velrefen.mvc.models.RequestsModel;
import ru.velrefen.view_holders.InvoiceViewHolder;

/**
 * Loads the invoice of ARG_INVOICE_ID and shows it.
 */
public class InvoiceInfoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        TextView text = findViewById(R.id.text);
        // A missing extra reads as -1 and is passed on unchanged. Success and failure both end up
        // in the same view.
        new RequestsModel().loadInvoice(getIntent().getLongExtra("ARG_INVOICE_ID", -1),
                invoice -> text.setText(InvoiceViewHolder.describe(this, invoice)),
                error -> text.setText(error.getMessage()));
    }
}
