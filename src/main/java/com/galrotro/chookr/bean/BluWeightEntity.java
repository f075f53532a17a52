/*
 * Holds one weight entry's position, unit, remembered weight and a device-origin flag, and passes
 * it between components as a Parcelable. The Parcel constructor and writeToParcel must keep the
 * same field order.
 */
package com.galrotro.chookr.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BluWeightEntity implements Parcelable{

    private int position;
    private String unit;
    /**
     * Stored as an int rather than a boolean, and isFromDevice returns it unchanged, so callers
     * compare against whatever int values they set.
     */
    private int isFromDevice;
    private float remenberWeight;

    public BluWeightEntity() {
    }

    /**
     * Reads an int, a String, a float and an int in that order. Adding a field to only one of the
     * two methods shifts every later read.
     */
    protected BluWeightEntity(Parcel in) {
        this.position = in.readInt();
        this.unit = in.readString();
        this.remenberWeight = in.readFloat();
        this.isFromDevice = in.readInt();
    }

    public static final Creator<BluWeightEntity> CREATOR = new Creator<BluWeightEntity>() {
        @Override
        public BluWeightEntity createFromParcel(Parcel in) {
            return new BluWeightEntity(in);
        }

        @Override
        public BluWeightEntity[] newArray(int size) {
            return new BluWeightEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.position);
        dest.writeString(this.unit);
        dest.writeFloat(this.remenberWeight);
        dest.writeInt(this.isFromDevice);
    }

    public float getRemenberWeight() {
        return remenberWeight;
    }

    public void setRemenberWeight(float remenberWeight) {
        this.remenberWeight = remenberWeight;
    }


    @Override
    public int describeContents() {
        return 0;
    }


    public int getPositon() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Returns the raw int flag, not a boolean; a new instance holds 0.
     */
    public int isFromDevice() {
        return isFromDevice;
    }

    public void setFromDevice(int fromDevice) {
        isFromDevice = fromDevice;
    }
}
