/*
 * Each loader pairs one generic success listener with the shared OnErrorListener, so callers
 * handle every result type the same way.
 */
package ru.velrefen.mvc.model_operations;

import java.util.List;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.Invoice;
import ru.velrefen.repository.models.Request;
import ru.velrefen.repository.models.RequestCreateData;
import ru.velrefen.repository.models.Service;

/**
 * What the screens load: the user's addresses, requests with their invoices, services, and the
 * sending of a new request.
 */
public interface RequestsModelOperations extends MVC.ModelOperations {
    /**
     * One callback shape for every result; T is the list, request, invoice or service the call
     * yields.
     */
    interface LoadedListener<T> {
        void onLoaded(T result);
    }

    void loadAddresses(LoadedListener<List<ConfigurationItem>> listener, OnErrorListener onErrorListener);

    void loadRequest(long requestId, LoadedListener<Request> listener, OnErrorListener onErrorListener);

    void loadInvoice(long invoiceId, LoadedListener<Invoice> listener, OnErrorListener onErrorListener);

    void loadService(long serviceId, LoadedListener<Service> listener, OnErrorListener onErrorListener);

    /**
     * Finds a service by its system name instead of its numeric id.
     */
    void loadSystemService(String systemName, LoadedListener<Service> listener, OnErrorListener onErrorListener);

    /**
     * Sends the new request and yields the Request the server returns.
     */
    void createRequest(RequestCreateData data, LoadedListener<Request> listener, OnErrorListener onErrorListener);
}
