/*
 * One payment: id, type, sum and date, the date as a string.
 */
package ru.velrefen.repository.models;

public class Payment {
    private long id;
    private String type;
    private long sum;
    private String date;
}
