/*
 * An attachment's url, name and hash, readable only through getters; nothing in the class sets
 * them.
 */
package ru.velrefen.repository.models;

public class HashAttachment {
    private String url;
    private String name;
    private String hash;

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getHash() {
        return hash;
    }
}
