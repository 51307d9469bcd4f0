/*
 * Carries one error's text from a model call to its error listener.
 */
package ru.velrefen.mvc;

public class ModelError {
    private final String message;

    public ModelError(final String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
