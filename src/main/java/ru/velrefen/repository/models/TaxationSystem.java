/*
 * Taxation systems that can be looked up by their constant name.
 */
package ru.velrefen.repository.models;

public enum TaxationSystem {
    COMMON,
    STS,
    STS_EXPENSE,
    UTII,
    UAT,
    PATENT,
    UNDEFINED;

    public static TaxationSystem getTaxSysByName(final String taxSystemStr) {
        try {
            // The name must match exactly; an unknown name gives UNDEFINED, and a null name throws
            // NullPointerException, which is not caught.
            return valueOf(TaxationSystem.class, taxSystemStr);
        } catch (IllegalArgumentException e) {
            return UNDEFINED;
        }
    }
}
