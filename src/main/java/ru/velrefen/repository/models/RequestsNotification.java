/*
 * Parcelable pair of a solved flag and a count, both read-only. The only constructor takes a
 * Parcel, so values come from the parcel rather than from setters.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

public class RequestsNotification implements Parcelable {
    private boolean solved;
    private int count;

    protected RequestsNotification(final Parcel in) {
        // solved travels as one byte, 1 for true and 0 for false. Reads must follow the write
        // order: flag first, then count.
        solved = in.readByte() != 0;
        count = in.readInt();
    }

    public static final Creator<RequestsNotification> CREATOR = new Creator<RequestsNotification>() {
        @Override
        public RequestsNotification createFromParcel(final Parcel in) {
            return new RequestsNotification(in);
        }

        @Override
        public RequestsNotification[] newArray(final int size) {
            return new RequestsNotification[size];
        }
    };

    public boolean isSolved() {
        return solved;
    }

    public int getCount() {
        return count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeByte((byte) (solved ? 1 : 0));
        dest.writeInt(count);
    }
}
