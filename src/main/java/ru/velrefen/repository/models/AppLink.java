/*
 * Holds the url returned by the company app-link call.
 */
package ru.velrefen.repository.models;

public class AppLink {
    private String url;

    public String getUrl() {
        return url;
    }
}
