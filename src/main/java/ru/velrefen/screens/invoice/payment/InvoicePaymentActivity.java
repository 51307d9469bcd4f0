/*
 * Asks the model for the terminal widget HTML for this invoice and loads it into a WebView. It
 * checks every finished page for the paid status, and on a match it sets the result and closes.
 */
package ru.velrefen.screens.invoice.payment;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import ru.velrefen.R;
import ru.velrefen.mvc.models.PaymoModel;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.models.Invoice;
import ru.velrefen.repository.models.PaymoSettingsData;

/**
 * Shows the payment terminal's widget for the invoice in ARG_USER. The terminal ends on a page
 * whose status parameter says "paid" when the payment went through: the result is then 1213.
 */
public class InvoicePaymentActivity extends Activity {
    public static final int RESULT_PAID = 1213;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_payment);
        WebView webView = findViewById(R.id.web);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // getQueryParameter gives null when there is no status, and calling equals on the
                // literal keeps that null from failing. Any value other than exactly "paid" leaves
                // the page open.
                if ("paid".equals(Uri.parse(url).getQueryParameter("status"))) {
                    setResult(RESULT_PAID);
                    finish();
                }
            }
        });

        Invoice invoice = getIntent().getParcelableExtra("ARG_USER");
        // The HTML is loaded with the endpoint plus "/" as its base URL, so relative links in it
        // resolve against the server. A failure only shows a toast and leaves the page blank.
        new PaymoModel().getPaymoWidget(new PaymoSettingsData(invoice.getId(), invoice.getSum()),
                widget -> webView.loadDataWithBaseURL(LocalRepository.getInstance().getEndpoint() + "/", widget, "text/html", "UTF-8", null),
                error -> Toast.makeText(this, error.getMessage(), Toast.LENGTH_LONG).show());
    }
}
