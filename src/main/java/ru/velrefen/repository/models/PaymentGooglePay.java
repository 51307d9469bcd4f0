/*
 * Holds the status string that both googlePay API calls return.
 */
package ru.velrefen.repository.models;

public class PaymentGooglePay {
    private String status;
}
