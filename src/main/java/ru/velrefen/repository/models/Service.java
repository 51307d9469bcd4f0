/*
 * A service with its name, kpp flag and two optional descriptions.
 */
package ru.velrefen.repository.models;

import android.text.TextUtils;

public class Service {
    private long id;
    private String name;
    private boolean kpp;
    private String description;
    private String importantDescription;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isKpp() {
        return kpp;
    }

    public String getDescription() {
        return description;
    }

    public String getImportantDescription() {
        return importantDescription;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so a null description with a non-empty important
     * one still gives true.
     */
    public boolean hasDescription() {
        return !TextUtils.isEmpty(description) || hasImportantDescription();
    }

    public boolean hasImportantDescription() {
        return !TextUtils.isEmpty(importantDescription);
    }
}
