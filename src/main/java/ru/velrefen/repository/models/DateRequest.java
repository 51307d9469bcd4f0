/*
 * A date and a time, both kept as strings.
 */
package ru.velrefen.repository.models;

public class DateRequest {
    private String date;
    private String time;
}
