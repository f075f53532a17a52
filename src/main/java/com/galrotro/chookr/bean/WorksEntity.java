/*
 * Pairs a production id with an image, both as strings, and parcels them in the order productionId
 * then image. Its getRows and setRows overrides only pass through to ApiResponse, so list handling
 * is entirely the parent's.
 */
package com.galrotro.chookr.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.galrotro.template.api.ApiResponse;

import java.util.List;

public class WorksEntity extends ApiResponse<WorksEntity>  implements Parcelable {

    private String productionId;
    private String image;

    public WorksEntity() {

    }

    /**
     * The argument order (image, productionId) is the reverse of the parcel order.
     */
    public WorksEntity(String image, String productionId) {
        this.image = image;
        this.productionId = productionId;
    }

    /**
     * Reads productionId first and image second, the same order writeToParcel uses.
     */
    protected WorksEntity(Parcel in) {
        productionId = in.readString();
        image = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productionId);
        dest.writeString(image);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WorksEntity> CREATOR = new Creator<WorksEntity>() {
        @Override
        public WorksEntity createFromParcel(Parcel in) {
            return new WorksEntity(in);
        }

        @Override
        public WorksEntity[] newArray(int size) {
            return new WorksEntity[size];
        }
    };

    public String getProductionId() {
        return productionId;
    }

    public void setProductionId(String productionId) {
        this.productionId = productionId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public List<WorksEntity> getRows() {
        return super.getRows();
    }

    @Override
    public void setRows(List<WorksEntity> rows) {
        super.setRows(rows);
    }
}
