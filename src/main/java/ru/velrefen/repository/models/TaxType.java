/*
 * Tax types that can be looked up by their constant name.
 */
package ru.velrefen.repository.models;

public enum TaxType {
    UNDEFINED,
    EIGHTEEN_PERCENT,
    TEN_PERCENT,
    EIGHTEEN_HUNDRED_EIGHTEEN,
    TEN_HUNDRED,
    ZERO,
    NONE;

    public static TaxType getTaxTypeByName(final String taxTypeStr) {
        try {
            // The name must match a constant exactly, case included, so "ten_percent" gives NONE,
            // as does any unknown name. A null name throws NullPointerException, which is not
            // caught.
            return valueOf(TaxType.class, taxTypeStr);
        } catch (IllegalArgumentException e) {
            return NONE;
        }
    }
}
