/*
 * Parcelable, so an address with its id, name and debtor flag can travel between Android
 * components intact.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One of the user's addresses.
 */
public class ConfigurationItem implements Parcelable {
    private long id;
    private String name;
    private boolean debtor;

    /**
     * Field order here must match writeToParcel (id, name, then debtor); a mismatch misreads every
     * later field.
     */
    protected ConfigurationItem(final Parcel in) {
        id = in.readLong();
        name = in.readString();
        debtor = in.readByte() != 0;
    }

    public static final Creator<ConfigurationItem> CREATOR = new Creator<ConfigurationItem>() {
        @Override
        public ConfigurationItem createFromParcel(final Parcel in) {
            return new ConfigurationItem(in);
        }

        @Override
        public ConfigurationItem[] newArray(final int size) {
            return new ConfigurationItem[size];
        }
    };

    public long getId() {
        return id;
    }

    /**
     * name is the text the invoice list shows as its heading.
     */
    public String getName() {
        return name;
    }

    public boolean isDebtor() {
        return debtor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        // The debtor flag goes as one byte, 1 or 0, and reads back as true when nonzero.
        dest.writeByte((byte) (debtor ? 1 : 0));
    }
}
