package ru.velrefen.repository.models;

/**
 * What the payment terminal is asked to take: the invoice and its sum in kopecks.
 */
public class PaymoSettingsData {
    private long invoiceId;
    private long sum;

    public PaymoSettingsData(final long invoiceId, final long sum) {
        this.invoiceId = invoiceId;
        this.sum = sum;
    }
}
