/*
 * An invoice with its id, number, sum and paid flag. It is Parcelable so it can pass between
 * Android components, and it backs one row of the invoice list.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * sum is in kopecks.
 */
public class Invoice implements Parcelable {
    private long id;
    private String number;
    private long sum;
    private boolean paid;

    /**
     * Reads id, number, sum and paid in the order writeToParcel writes them; any reordering shifts
     * every later field.
     */
    protected Invoice(final Parcel in) {
        id = in.readLong();
        number = in.readString();
        sum = in.readLong();
        paid = in.readByte() != 0;
    }

    public static final Creator<Invoice> CREATOR = new Creator<Invoice>() {
        @Override
        public Invoice createFromParcel(final Parcel in) {
            return new Invoice(in);
        }

        @Override
        public Invoice[] newArray(final int size) {
            return new Invoice[size];
        }
    };

    public long getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public long getSum() {
        return sum;
    }

    public boolean isPaid() {
        return paid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(id);
        dest.writeString(number);
        dest.writeLong(sum);
        // paid travels as a byte: 1 for true, 0 for false.
        dest.writeByte((byte) (paid ? 1 : 0));
    }
}
