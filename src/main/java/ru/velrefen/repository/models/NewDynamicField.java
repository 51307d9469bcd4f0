/*
 * Pairs a field's id with its value, kept as a string.
 */
package ru.velrefen.repository.models;

public class NewDynamicField {
    private long id;
    private String value;
}
