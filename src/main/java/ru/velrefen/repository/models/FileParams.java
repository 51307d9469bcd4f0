/*
 * Holds maxFileSize, the limit returned by the file-params call.
 */
package ru.velrefen.repository.models;

public class FileParams {
    private long maxFileSize;
}
