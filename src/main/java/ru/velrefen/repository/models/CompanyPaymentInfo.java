/*
 * Holds the company's inn and account from the payment-info call.
 */
package ru.velrefen.repository.models;

public class CompanyPaymentInfo {
    private String inn;
    private String account;
}
