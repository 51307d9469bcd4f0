/*
 * Carries an account's paid and debtor flags between Android components as a Parcel.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountPaymentStatus implements Parcelable {
    private boolean paid;
    private boolean isDebtor;

    /**
     * Reads in the order writeToParcel writes, paid then isDebtor; swapping either side swaps the
     * flags.
     */
    protected AccountPaymentStatus(final Parcel in) {
        paid = in.readByte() != 0;
        isDebtor = in.readByte() != 0;
    }

    /**
     * Android uses CREATOR to rebuild the object, and arrays of it, from a Parcel.
     */
    public static final Creator<AccountPaymentStatus> CREATOR = new Creator<AccountPaymentStatus>() {
        @Override
        public AccountPaymentStatus createFromParcel(final Parcel in) {
            return new AccountPaymentStatus(in);
        }

        @Override
        public AccountPaymentStatus[] newArray(final int size) {
            return new AccountPaymentStatus[size];
        }
    };

    public boolean isPaid() {
        return paid;
    }

    public void setIsDebtor(final boolean isDebtor) {
        this.isDebtor = isDebtor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Each flag is one byte: true writes 1, and any nonzero byte reads back as true.
        dest.writeByte((byte) (paid ? 1 : 0));
        dest.writeByte((byte) (isDebtor ? 1 : 0));
    }
}
