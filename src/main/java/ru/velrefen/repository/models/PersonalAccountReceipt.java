/*
 * One receipt: id, type, period and sum, the period as a string.
 */
package ru.velrefen.repository.models;

public class PersonalAccountReceipt {
    private long id;
    private String type;
    private String period;
    private long sum;
}
