/*
 * Carries a device's ssid, version and compareResult strings and passes them between Android
 * components as a Parcelable. It extends ApiResponse parameterised with itself, so getRows yields
 * a list of the same type.
 */
package com.galrotro.chookr.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.galrotro.template.api.ApiResponse;

import java.util.List;

public class BluDeviceInfoEntity extends ApiResponse<BluDeviceInfoEntity> implements Parcelable {


    private String ssid;
    private String version;
    private String compareResult;

    public BluDeviceInfoEntity() {
    }

    protected BluDeviceInfoEntity(Parcel in) {
        this.ssid = in.readString();
        this.version = in.readString();
        this.compareResult = in.readString();
    }

    public static final Creator<BluDeviceInfoEntity> CREATOR = new Creator<BluDeviceInfoEntity>() {
        @Override
        public BluDeviceInfoEntity createFromParcel(Parcel in) {
            return new BluDeviceInfoEntity(in);
        }

        @Override
        public BluDeviceInfoEntity[] newArray(int size) {
            return new BluDeviceInfoEntity[size];
        }
    };

    /**
     * Writes the three strings in the order the Parcel constructor reads them. Only these fields
     * travel; writeToParcel writes nothing held by ApiResponse.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ssid);
        dest.writeString(version);
        dest.writeString(this.compareResult);
    }


    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Both row accessors delegate unchanged to ApiResponse.
     */
    @Override
    public List<BluDeviceInfoEntity> getRows() {
        return super.getRows();
    }

    @Override
    public void setRows(List<BluDeviceInfoEntity> rows) {
        super.setRows(rows);
    }
}
