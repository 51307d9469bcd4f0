/*
 * One QR payment: id, sum and date, the date as text.
 */
package ru.velrefen.repository.models;

public class QrPayment {
    private long id;
    private long sum;
    private String date;
}
