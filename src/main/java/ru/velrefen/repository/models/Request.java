/*
 * A request: its id, its address and its invoices.
 */
package ru.velrefen.repository.models;

import java.util.List;

public class Request {
    private long id;
    private ConfigurationItem address;
    /**
     * May be null; the controller treats null like an empty list.
     */
    private List<Invoice> invoices;

    public long getId() {
        return id;
    }

    public ConfigurationItem getAddress() {
        return address;
    }

    public List<Invoice> getInvoices() {
        return invoices;
    }
}
