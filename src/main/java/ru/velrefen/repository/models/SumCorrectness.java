/*
 * Parcelable wrapper around one flag telling whether a sum is correct. The flag is carried as a
 * single byte and is set only from a Parcel.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

public class SumCorrectness implements Parcelable {
    private boolean isSumCorrect;

    protected SumCorrectness(final Parcel in) {
        // Any non-zero byte counts as true; writeToParcel writes 1 or 0.
        isSumCorrect = in.readByte() != 0;
    }

    public static final Creator<SumCorrectness> CREATOR = new Creator<SumCorrectness>() {
        @Override
        public SumCorrectness createFromParcel(final Parcel in) {
            return new SumCorrectness(in);
        }

        @Override
        public SumCorrectness[] newArray(final int size) {
            return new SumCorrectness[size];
        }
    };

    public boolean isSumCorrect() {
        return isSumCorrect;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeByte((byte) (isSumCorrect ? 1 : 0));
    }
}
