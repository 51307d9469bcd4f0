/*
 * Loads one request by id through RequestsModel and pushes its address and invoices to the
 * attached view. The loaded request outlives the view: a callback that arrives with no view still
 * stores it, so a restored view can show it without another load. setRequestId must come before
 * onTakeView, because onTakeView may load at once.
 */
package ru.velrefen.mvc.controllers;

import ru.velrefen.mvc.controller_operations.RequestInvoicesControllerOperations;
import ru.velrefen.mvc.model_operations.RequestsModelOperations;
import ru.velrefen.mvc.models.RequestsModel;
import ru.velrefen.mvc.view_operations.RequestInvoicesViewOperations;
import ru.velrefen.repository.models.Request;

public class RequestInvoicesController<V extends RequestInvoicesViewOperations> implements RequestInvoicesControllerOperations<V> {
    private final RequestsModelOperations model = new RequestsModel();
    private V view;
    private long requestId;
    private Request request;

    @Override
    public void setRequestId(long requestId) {
        this.requestId = requestId;
    }

    @Override
    public void onTakeView(V view, boolean restored) {
        this.view = view;
        // A failed load leaves request null, so a restored view reloads instead of showing
        // nothing.
        if (restored && request != null) {
            showRequest();
        } else {
            reloadInvoices();
        }
    }

    @Override
    public void onLossView() {
        view = null;
    }

    @Override
    public void reloadInvoices() {
        // Needs an attached view; the model may report an error before loadRequest returns.
        view.showLoading();
        model.loadRequest(requestId, loaded -> {
            request = loaded;
            if (view != null) {
                view.hideLoading();
                showRequest();
            }
        }, error -> {
            request = null;
            if (view != null) {
                view.hideLoading();
                view.showEmpty();
            }
        });
    }

    private void showRequest() {
        view.showBaseConfigurationItem(request.getAddress(), request.getAddress().isDebtor());
        if (request.getInvoices() == null || request.getInvoices().isEmpty()) {
            view.showEmpty();
        } else {
            view.showRequest(request);
        }
    }
}
