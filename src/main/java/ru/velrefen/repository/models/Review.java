/*
 * Mutable state of a review of one request: its rating, comment text, attached photos and a
 * loading flag. The comment starts as an empty string, and the photo list is created only when the
 * first photo is added.
 */
package ru.velrefen.repository.models;

import java.util.ArrayList;

public class Review {
    private long requestId;
    private ArrayList<AttachedFile> attachedPhotoFiles;
    private String comment;
    private int rating;

    private boolean loading;

    public Review() {
        // Starts empty rather than null, so getComment returns a non-null value before setComment
        // is called; setComment can still store null.
        comment = "";
    }

    public ArrayList<AttachedFile> getAttachedPhotoFiles() {
        // Returns null until addPhoto or setAttachedPhotoFiles has supplied a list.
        return attachedPhotoFiles;
    }

    public void setAttachedPhotoFiles(final ArrayList<AttachedFile> attachedPhotoFiles) {
        this.attachedPhotoFiles = attachedPhotoFiles;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(final String comment) {
        this.comment = comment;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(final int rating) {
        this.rating = rating;
    }

    public void addPhoto(final AttachedFile attachedPhotoFile) {
        if (attachedPhotoFiles == null) {
            attachedPhotoFiles = new ArrayList<>();
        }
        attachedPhotoFiles.add(attachedPhotoFile);
    }

    public void removePhoto(final AttachedFile attachedPhotoFile) {
        // Before any photo is added the list is null and removal does nothing. AttachedFile
        // defines no equals, so only the same instance is removed.
        if (attachedPhotoFiles != null) {
            attachedPhotoFiles.remove(attachedPhotoFile);
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(final boolean loading) {
        this.loading = loading;
    }

    public long getRequestId() {
        return requestId;
    }

    public void setRequestId(final long requestId) {
        this.requestId = requestId;
    }
}
