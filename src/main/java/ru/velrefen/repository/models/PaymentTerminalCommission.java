/*
 * Holds a terminal key and a commission percent as a double.
 */
package ru.velrefen.repository.models;

public class PaymentTerminalCommission {
    private String terminalKey;
    private double commissionPercent;
}
