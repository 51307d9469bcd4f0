/*
 * Wraps the company legal name returned by the legal-name call.
 */
package ru.velrefen.repository.models;

public class LegalName {
    private String companyLegalName;

    public String getCompanyLegalName() {
        return companyLegalName;
    }
}
