/*
 * Groups three optional payment statuses: total, repair and utilities. Any of them may be null.
 * The debt checks and availability treat a missing entry as no data rather than as a debt.
 * addInfoDebtor sets the same debtor flag on each entry that is present. The whole object travels
 * as a Parcelable holding the three entries in a fixed order.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

public class SummaryAccountsStatus implements Parcelable {
    private AccountPaymentStatus total;
    private AccountPaymentStatus repair;
    private AccountPaymentStatus utilities;

    public SummaryAccountsStatus() {
    }

    /**
     * Entries that are null are skipped, so calling this on an empty summary changes nothing.
     */
    public void addInfoDebtor(boolean isDebtor) {
        if (total != null) {
            total.setIsDebtor(isDebtor);
        }
        if (repair != null) {
            repair.setIsDebtor(isDebtor);
        }
        if (utilities != null) {
            utilities.setIsDebtor(isDebtor);
        }
    }

    public boolean isAvailable() {
        // False only when all three entries are null.
        return total != null || repair != null || utilities != null;
    }

    public AccountPaymentStatus getTotal() {
        return total;
    }

    public AccountPaymentStatus getRepair() {
        return repair;
    }

    public boolean hasTotalDebt() {
        // A debt means the entry is present and not paid; a missing entry counts as no debt.
        return total != null && !total.isPaid();
    }

    public boolean hasUtilitiesDebt() {
        return utilities != null && !utilities.isPaid();
    }

    public boolean hasRepairDebt() {
        return repair != null && !repair.isPaid();
    }

    public AccountPaymentStatus getUtilities() {
        return utilities;
    }

    protected SummaryAccountsStatus(final Parcel in) {
        // Reads in the order total, repair, utilities, matching writeToParcel. writeParcelable
        // records a null entry, so it reads back as null.
        total = in.readParcelable(AccountPaymentStatus.class.getClassLoader());
        repair = in.readParcelable(AccountPaymentStatus.class.getClassLoader());
        utilities = in.readParcelable(AccountPaymentStatus.class.getClassLoader());
    }

    public static final Creator<SummaryAccountsStatus> CREATOR = new Creator<SummaryAccountsStatus>() {
        @Override
        public SummaryAccountsStatus createFromParcel(final Parcel in) {
            return new SummaryAccountsStatus(in);
        }

        @Override
        public SummaryAccountsStatus[] newArray(final int size) {
            return new SummaryAccountsStatus[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        parcel.writeParcelable(total, flags);
        parcel.writeParcelable(repair, flags);
        parcel.writeParcelable(utilities, flags);
    }
}
