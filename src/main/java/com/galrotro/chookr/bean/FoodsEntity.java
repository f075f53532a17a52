/*
 * A Parcelable with no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so each object read from a Parcel is a new empty instance.
 */
package com.galrotro.chookr.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An ingredient of a recipe (ReadyEntity.materialList).
 */
public class FoodsEntity implements Parcelable {

    protected FoodsEntity(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild single instances and arrays of this type from a Parcel, for example
     * when a list of them is put in a Bundle.
     */
    public static final Creator<FoodsEntity> CREATOR = new Creator<FoodsEntity>() {
        @Override
        public FoodsEntity createFromParcel(Parcel in) {
            return new FoodsEntity(in);
        }

        @Override
        public FoodsEntity[] newArray(int size) {
            return new FoodsEntity[size];
        }
    };
}
