/*
 * A Parcelable with no fields. Nothing is written or read, so each instance rebuilt from a Parcel
 * is a fresh empty object.
 */
package com.galrotro.chookr.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A utensil of a recipe (ReadyEntity.utensilList).
 */
public class kitchenEntity implements Parcelable {

    protected kitchenEntity(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Android to recreate single instances and arrays of this type from a Parcel, for
     * example inside a Bundle.
     */
    public static final Creator<kitchenEntity> CREATOR = new Creator<kitchenEntity>() {
        @Override
        public kitchenEntity createFromParcel(Parcel in) {
            return new kitchenEntity(in);
        }

        @Override
        public kitchenEntity[] newArray(int size) {
            return new kitchenEntity[size];
        }
    };
}
