/*
 * Holds the url returned by the router's getUnauthorizedPaymoWidgetUrl call.
 */
package ru.velrefen.repository.models;

public class UnauthorizedPaymoWidgetUrl {
    private String url;

    public String getUrl() {
        return url;
    }
}
