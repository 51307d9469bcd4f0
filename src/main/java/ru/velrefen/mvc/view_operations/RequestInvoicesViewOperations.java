/*
 * What the invoice screen offers its controller: the request or an empty state, a loading
 * indicator, and the address heading with its debtor flag.
 */
package ru.velrefen.mvc.view_operations;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.Request;

public interface RequestInvoicesViewOperations extends MVC.ViewOperations {
    void showRequest(Request request);

    void showEmpty();

    void showLoading();

    void hideLoading();

    void showBaseConfigurationItem(ConfigurationItem configurationItem, boolean isDebtor);
}
