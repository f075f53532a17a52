/*
 * Carries a recipe category's code, name, owning group code and a selection flag, and can travel
 * through a Parcel. writeToParcel and the Parcel constructor must handle the four fields in the
 * same order: code, name, groupCode, isSelect.
 */
package com.galrotro.chookr.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A recipe category inside a CookGroupEntity.
 */
public class CookChildEntity implements Parcelable {

    private int code;
    private String name;
    private int groupCode;
    private boolean isSelect;

    public CookChildEntity(int code, String name, int groupCode) {
        this.code = code;
        this.name = name;
        this.groupCode = groupCode;
    }

    /**
     * Reads back in the exact order writeToParcel writes, so a new field must be added at the same
     * spot in both methods.
     */
    protected CookChildEntity(Parcel in) {
        code = in.readInt();
        name = in.readString();
        groupCode = in.readInt();
        // The flag travels as one byte; any non-zero byte reads back as true, and 0 as false.
        isSelect = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(name);
        dest.writeInt(groupCode);
        dest.writeByte((byte) (isSelect ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CookChildEntity> CREATOR = new Creator<CookChildEntity>() {
        @Override
        public CookChildEntity createFromParcel(Parcel in) {
            return new CookChildEntity(in);
        }

        @Override
        public CookChildEntity[] newArray(int size) {
            return new CookChildEntity[size];
        }
    };

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
