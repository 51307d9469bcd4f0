/*
 * Holds a count and a total, returned for one configuration item.
 */
package ru.velrefen.repository.models;

public class PaymentStatistics {
    private int count;
    private long total;
}
