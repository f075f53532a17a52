/*
 * Holds one cooking step as mostly text fields, plus an int step id and a float, and passes it
 * between Android components as a Parcelable. The Parcel constructor and writeToParcel form one
 * pair: each reads or writes the same fields in the same fixed order. A field added to one of them
 * must go in at the same position in the other. The class also extends ApiResponse typed to
 * itself, so it can serve as the element type of a response.
 */
package com.galrotro.chookr.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.galrotro.template.api.ApiResponse;

/**
 * @Description:步骤的实体类
 */
public class StepEntity extends ApiResponse<StepEntity>  implements Parcelable {

    private String image;
    private String weight;
    private String temperature;
    private String content;
    private String tips;
    private String totalTime;
    private String title;
    private String stepTypeCode;
    private String stepTypeName;
    /**
     * Only int field; stays 0 unless set or read from a Parcel.
     */
    private int stepId;
    private String unitName;
    private String unit;
    private String imageType;
    /**
     * Only float field; it is parceled with writeFloat/readFloat rather than as a string.
     */
    private float remenberWeight;
    private String resultImage;

    /**
     * Leaves every string null and stepId and remenberWeight at 0.
     */
    public StepEntity() {

    }

    /**
     * Sets six fields only; weight, temperature, the type, unit and image-type fields stay null,
     * and stepId stays 0.
     */
    public StepEntity(String image, String resultImage, String content, String tips, String totalTime, String title) {
        this.image = image;
        this.resultImage = resultImage;
        this.content = content;
        this.tips = tips;
        this.totalTime = totalTime;
        this.title = title;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Any mismatch moves values into
     * the wrong fields, or misreads the int and float slots.
     */
    protected StepEntity(Parcel in) {
        stepId = in.readInt();
        image = in.readString();
        resultImage = in.readString();
        content = in.readString();
        tips = in.readString();
        totalTime = in.readString();
        weight = in.readString();
        title = in.readString();
        stepTypeCode = in.readString();
        stepTypeName = in.readString();
        unitName = in.readString();
        unit = in.readString();
        remenberWeight = in.readFloat();
        temperature = in.readString();
        imageType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is not the declaration order: weight sits between totalTime and title,
        // and remenberWeight between unit and temperature. The Parcel constructor depends on this
        // exact sequence.
        dest.writeInt(stepId);
        dest.writeString(image);
        dest.writeString(resultImage);
        dest.writeString(content);
        dest.writeString(tips);
        dest.writeString(totalTime);
        dest.writeString(weight);
        dest.writeString(title);
        dest.writeString(stepTypeCode);
        dest.writeString(stepTypeName);
        dest.writeString(unitName);
        dest.writeString(unit);
        dest.writeFloat(remenberWeight);
        dest.writeString(temperature);
        dest.writeString(imageType);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild instances; createFromParcel delegates to the
     * protected Parcel constructor.
     */
    public static final Creator<StepEntity> CREATOR = new Creator<StepEntity>() {
        @Override
        public StepEntity createFromParcel(Parcel in) {
            return new StepEntity(in);
        }

        @Override
        public StepEntity[] newArray(int size) {
            // Returns an array of nulls of the requested size, as the Parcelable contract expects.
            return new StepEntity[size];
        }
    };

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getWeight() {
        return weight;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setStepTypeCode(String stepTypeCode) {
        this.stepTypeCode = stepTypeCode;
    }

    public String getStepTypeCode() {
        return stepTypeCode;
    }

    public void setStepTypeName(String stepTypeName) {
        this.stepTypeName = stepTypeName;
    }

    public String getStepTypeName() {
        return stepTypeName;
    }

    public void setStepId(int stepId) {
        this.stepId = stepId;
    }

    public int getStepId() {
        return stepId;
    }


    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUnit() {
        return unit;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public String getImageType() {
        return imageType;
    }

    public float getRemenberWeight() {
        return remenberWeight;
    }

    public void setRemenberWeight(float remenberWeight) {
        this.remenberWeight = remenberWeight;
    }

    public String getResultImage() {
        return resultImage;
    }

    public void setResultImage(String resultImage) {
        this.resultImage = resultImage;
    }
}
