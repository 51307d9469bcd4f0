/*
 * Company name and support phone, which LocalRepository keeps locally as JSON.
 */
package ru.velrefen.repository.models;

public class Properties {
    private String companyName;
    private String supportPhone;
}
