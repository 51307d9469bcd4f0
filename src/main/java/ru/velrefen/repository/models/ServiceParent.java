/*
 * Parent service stored in Realm under its id as primary key. It also implements Parcelable, which
 * writes the id and then the name.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ServiceParent extends RealmObject implements Parcelable {
    /**
     * Realm primary key: saving another object with the same id refers to the same stored record.
     */
    @PrimaryKey
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Realm needs a public no-argument constructor to create its own instances.
     */
    public ServiceParent() {
    }

    /**
     * Reads id, then name, the same order in which writeToParcel writes them.
     */
    protected ServiceParent(final Parcel in) {
        id = in.readLong();
        name = in.readString();
    }

    public static final Creator<ServiceParent> CREATOR = new Creator<ServiceParent>() {
        @Override
        public ServiceParent createFromParcel(final Parcel in) {
            return new ServiceParent(in);
        }

        @Override
        public ServiceParent[] newArray(final int size) {
            return new ServiceParent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(id);
        dest.writeString(name);
    }
}
