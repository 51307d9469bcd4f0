/*
 * Holds one boolean fixed at construction, with no accessor in this class.
 */
package ru.velrefen.repository.models;

public class TicketRateInfoBody {
    private boolean value;

    public TicketRateInfoBody(final boolean value) {
        this.value = value;
    }
}
