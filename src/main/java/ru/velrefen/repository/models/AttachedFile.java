/*
 * Describes one attachment of a request or comment. It can be created from a local Uri, from a
 * HashAttachment that is already uploaded and known by its hash, or by setters. It can be passed
 * between components as a Parcelable. Getters for name, URL and preview URL fall back to other
 * fields when their own value is empty. The hash-based URLs are built from the endpoint held by
 * LocalRepository, so they change if that endpoint changes.
 */
package ru.velrefen.repository.models;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Locale;

import ru.velrefen.helpers.StringsHelper;
import ru.velrefen.repository.LocalRepository;

public class AttachedFile implements Parcelable {
    /**
     * Template for the full-size image: first argument is the endpoint, second the file hash.
     */
    public static final String URL_COMMENT_IMAGE_ORIGIN = "%s/api/images/public_comments/origin_%s";
    /**
     * Template for the preview image, with the same endpoint and hash arguments as the origin
     * template.
     */
    public static final String URL_COMMENT_IMAGE = "%s/api/images/public_comments/%s";
    private String value;
    private String url;
    private String previewUrl;
    private String fileHash;
    private String name;
    private int size;
    private boolean image;
    private String date;
    private long id;
    private Uri uri;
    private long requestId;
    private boolean isDynamicImage;
    private Long objectDynamicFieldId;
    private String fileName;
    private boolean uploaded = false;
    private boolean fromCache = false;

    /**
     * The third argument is the URL-encoded getName().
     */
    public static final String URL_COMMENT_FILE = "%s/api/images/public_comments/%s?fileName=%s";

    public AttachedFile() {
    }

    public AttachedFile(final Uri uri) {
        this.uri = uri;
    }

    /**
     * The read order must match writeToParcel exactly. value and uri are never written, so they
     * are null after unparcelling.
     */
    protected AttachedFile(final Parcel in) {
        id = in.readLong();
        url = in.readString();
        previewUrl = in.readString();
        name = in.readString();
        size = in.readInt();
        image = in.readByte() != 0;
        date = in.readString();
        requestId = in.readLong();
        isDynamicImage = in.readByte() != 0;
        // A marker byte comes before the nullable id: 0 means null, 1 means a long follows. This
        // matches the branch in writeToParcel.
        if (in.readByte() == 0) {
            objectDynamicFieldId = null;
        } else {
            objectDynamicFieldId = in.readLong();
        }
        fileName = in.readString();
        uploaded = in.readByte() != 0;
        fromCache = in.readByte() != 0;
        fileHash = in.readString();
    }

    public static final Creator<AttachedFile> CREATOR = new Creator<AttachedFile>() {
        @Override
        public AttachedFile createFromParcel(final Parcel in) {
            return new AttachedFile(in);
        }

        @Override
        public AttachedFile[] newArray(final int size) {
            return new AttachedFile[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // A field added here must be written at the same position in the Parcel constructor, or
        // every later value is read into the wrong field.
        dest.writeLong(id);
        dest.writeString(url);
        dest.writeString(previewUrl);
        dest.writeString(name);
        dest.writeInt(size);
        dest.writeByte((byte) (image ? 1 : 0));
        dest.writeString(date);
        dest.writeLong(requestId);
        dest.writeByte((byte) (isDynamicImage ? 1 : 0));
        if (objectDynamicFieldId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(objectDynamicFieldId);
        }
        dest.writeString(fileName);
        dest.writeByte((byte) (uploaded ? 1 : 0));
        dest.writeByte((byte) (fromCache ? 1 : 0));
        dest.writeString(fileHash);
    }

    /**
     * Builds an attachment that is already uploaded. Name, image flag and preview URL stay unset,
     * so getName falls back to fileName, and an empty url falls back to the file-style hash URL.
     */
    public AttachedFile(final HashAttachment attachment) {
        uploaded = true;
        url = attachment.getUrl();
        fileName = attachment.getName();
        fileHash = attachment.getHash();
    }

    public boolean isImage() {
        // True if flagged as an image, if a preview URL was stored, or if fileName has a known
        // extension. For example, "Scan.JPG" lowercases to "scan.jpg" and matches "jpg".
        return image || !TextUtils.isEmpty(previewUrl) || isImage(fileName);
    }

    public boolean isImage(final String fileName) {
        if (fileName == null) return false;

        String[] imageExtensions = {"jpg", "png", "gif", "jpeg"};
        for (String imageExtension : imageExtensions) {
            // A plain suffix test on the lowercased name, with no dot required before the
            // extension.
            if (fileName.toLowerCase().endsWith(imageExtension)) {
                return true;
            }
        }
        return false;
    }

    public String getDate() {
        return date;
    }

    public long getId() {
        return id;
    }

    public void setId(final long id) {
        this.id = id;
    }

    public String getUrl() {
        // A null or empty stored url gives the hash URL, whose form depends on the image field.
        return TextUtils.isEmpty(url) ? getHashUrl() : url;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    public String getPreviewUrl() {
        // A null or empty stored preview URL gives the preview-size hash URL built from fileHash.
        return TextUtils.isEmpty(previewUrl) ? getImagePreviewHashUrl() : previewUrl;
    }

    public String getName() {
        // An empty display name falls back to fileName, which is the only name a HashAttachment
        // supplies.
        return TextUtils.isEmpty(name) ? fileName : name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public int getSize() {
        return size;
    }

    public void setSize(final int size) {
        this.size = size;
    }

    public boolean isFile() {
        // Unlike isImage, this looks only at the local uri through StringsHelper and ignores the
        // flags and names.
        return !StringsHelper.fileIsImage(uri);
    }

    public void setImage(final boolean image) {
        this.image = image;
    }

    public void setDate(final String date) {
        this.date = date;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(final Uri uri) {
        this.uri = uri;
    }

    public long getRequestId() {
        return requestId;
    }

    public void setRequestId(final long requestId) {
        this.requestId = requestId;
    }

    public boolean isDynamicImage() {
        return isDynamicImage;
    }

    public void setDynamicImage(final boolean dynamicImage) {
        isDynamicImage = dynamicImage;
    }

    public Long getObjectDynamicFieldId() {
        return objectDynamicFieldId;
    }

    public void setObjectDynamicFieldId(final Long objectDynamicFieldId) {
        this.objectDynamicFieldId = objectDynamicFieldId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(final String fileName) {
        this.fileName = fileName;
    }

    public boolean isUploaded() {
        return uploaded;
    }

    public void setUploaded(final boolean uploaded) {
        this.uploaded = uploaded;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public void setFromCache(final boolean fromCache) {
        this.fromCache = fromCache;
    }

    public String getImagePreviewHashUrl() {
        // With endpoint E and hash H this gives "E/api/images/public_comments/H".
        return String.format(Locale.US, URL_COMMENT_IMAGE, LocalRepository.getInstance().getEndpoint(), fileHash);
    }

    public String getHashUrl() {
        // Chooses by the stored image field alone, not by isImage(). A hash attachment named
        // "a.png" therefore gets the file URL unless setImage(true) was called.
        return image ? getImageHashUrl() : getFileHashUrl();
    }

    public String getImageHashUrl() {
        return String.format(Locale.US, URL_COMMENT_IMAGE_ORIGIN, LocalRepository.getInstance().getEndpoint(), fileHash);
    }

    public String getFileHashUrl() {
        // With endpoint E, hash H and name "a b.pdf", Uri.encode gives "a%20b.pdf", so the URL is
        // "E/api/images/public_comments/H?fileName=a%20b.pdf".
        return String.format(Locale.US, URL_COMMENT_FILE, LocalRepository.getInstance().getEndpoint(), fileHash, Uri.encode(getName()));
    }

    public String getValue() {
        return value;
    }

    public void setValue(final String value) {
        this.value = value;
    }
}
