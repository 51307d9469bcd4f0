package ru.velrefen.mvc.controller_operations;

import ru.velrefen.mvc.view_operations.RequestInvoicesViewOperations;

public interface RequestInvoicesControllerOperations<V extends RequestInvoicesViewOperations> {
    void setRequestId(long requestId);

    /**
     * restored is true when the view was rebuilt from saved state: what the controller holds is
     * shown again instead of being loaded.
     */
    void onTakeView(V view, boolean restored);

    void onLossView();

    void reloadInvoices();
}
