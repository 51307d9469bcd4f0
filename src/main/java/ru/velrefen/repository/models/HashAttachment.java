package ru.velrefen.repository.models;

public class HashAttachment {
    private String url;
    private String name;

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }
}
