/*
 * Groups a person count with a list of FoodsEntity items and a list of kitchenEntity items, and
 * makes the group Parcelable. writeToParcel and the Parcel constructor handle the int first and
 * then the two lists in the same order. Each list is rebuilt through its element type's CREATOR.
 */
package com.galrotro.chookr.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ReadyEntity implements Parcelable {

    private int totalPerson;
    private List<FoodsEntity> materialList;
    private List<kitchenEntity> utensilList;

    public ReadyEntity() {
    }

    /**
     * Reading must follow the write order exactly: totalPerson, then materialList, then
     * utensilList.
     */
    protected ReadyEntity(Parcel in) {
        totalPerson = in.readInt();
        // A list written as null comes back as null rather than as an empty list, so callers must
        // check for null before iterating.
        materialList = in.createTypedArrayList(FoodsEntity.CREATOR);
        utensilList = in.createTypedArrayList(kitchenEntity.CREATOR);
    }

    public static final Creator<ReadyEntity> CREATOR = new Creator<ReadyEntity>() {
        @Override
        public ReadyEntity createFromParcel(Parcel in) {
            return new ReadyEntity(in);
        }

        @Override
        public ReadyEntity[] newArray(int size) {
            return new ReadyEntity[size];
        }
    };

    public int getTotalPerson() {
        return totalPerson;
    }

    public void setTotalPerson(int totalPerson) {
        this.totalPerson = totalPerson;
    }

    public List<FoodsEntity> getMaterialList() {
        return materialList;
    }

    public void setMaterialList(List<FoodsEntity> materialList) {
        this.materialList = materialList;
    }

    public List<kitchenEntity> getUtensilList() {
        return utensilList;
    }

    public void setUtensilList(List<kitchenEntity> utensilList) {
        this.utensilList = utensilList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(totalPerson);
        dest.writeTypedList(materialList);
        dest.writeTypedList(utensilList);
    }
}
