/*
 * Holds one message reported by a Bluetooth scale: status codes, unit, weight, power, event,
 * device id and firmware version as strings, plus three boolean flags. It travels between
 * components as a Parcelable. The eight strings are written first and then the flags, each as one
 * byte, and the Parcel constructor reads them back in that same order.
 */
package com.galrotro.chookr.blue;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description:蓝牙返回的数据
 */
public class BlueDataEntity  implements Parcelable {

    private String rspCode;
    private String errCode;
    private String unit;
    private String weight;
    private String power;
    private String event;
    private String duid;
    private String fwVersion;
    private boolean isStable;
    private boolean isMax;
    private boolean isMin;
    /**
     * Leaves every string null and all flags false.
     */
    public BlueDataEntity() {

    }

    /**
     * Sets only unit and weight; the codes, power, event, device fields and flags keep their
     * defaults.
     */
    public BlueDataEntity( String unit, String weight) {
        this.unit = unit;
        this.weight = weight;
    }

    /**
     * Must follow writeToParcel field for field: eight strings, then isStable, isMax, isMin.
     */
    protected BlueDataEntity(Parcel in) {
        rspCode = in.readString();
        errCode = in.readString();
        unit = in.readString();
        weight = in.readString();
        power = in.readString();
        event = in.readString();
        duid = in.readString();
        fwVersion = in.readString();
        // Any non-zero byte counts as true; writeToParcel only ever writes 1 or 0.
        isStable = in.readByte() != 0;
        isMax = in.readByte() != 0;
        isMin = in.readByte() != 0;
    }

    /**
     * Static factory that Android uses to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<BlueDataEntity> CREATOR = new Parcelable.Creator<BlueDataEntity>() {
        @Override
        public BlueDataEntity createFromParcel(Parcel in) {
            return new BlueDataEntity(in);
        }

        @Override
        public BlueDataEntity[] newArray(int size) {
            return new BlueDataEntity[size];
        }
    };

    public String getRspCode() {
        return rspCode;
    }

    public void setRspCode(String rspCode) {
        this.rspCode = rspCode;
    }

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getDuid() {
        return duid;
    }

    public void setDuid(String duid) {
        this.duid = duid;
    }

    public String getFwVersion() {
        return fwVersion;
    }

    public void setFwVersion(String fwVersion) {
        this.fwVersion = fwVersion;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public boolean isStable() {
        return isStable;
    }

    public void setStable(boolean stable) {
        isStable = stable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // String order here must match the Parcel constructor; appending a field at the end of
        // both keeps older reads aligned.
        dest.writeString(this.rspCode);
        dest.writeString(this.errCode);
        dest.writeString(this.unit);
        dest.writeString(this.weight);
        dest.writeString(this.power);
        dest.writeString(this.event);
        dest.writeString(this.duid);
        dest.writeString(this.fwVersion);
        // Each boolean goes out as one byte, 1 for true and 0 for false.
        dest.writeByte(this.isStable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isMax ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isMin ? (byte) 1 : (byte) 0);

    }

    public boolean isMax() {
        return isMax;
    }

    public void setMax(boolean max) {
        isMax = max;
    }

    public boolean isMin() {
        return isMin;
    }

    public void setMin(boolean min) {
        isMin = min;
    }
}
