/*
 * Carries a single unread-message count and passes it through a Parcel as one string. The only
 * declared constructor takes a Parcel, so instances come from CREATOR or from subclasses and
 * same-package code.
 */
package com.galrotro.chookr.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.galrotro.template.api.ApiResponse;

/**
 * @Description: 未读消息条数
 */
public class UnReadMessageEntity extends ApiResponse implements  Parcelable {

    /**
     * The count is kept as text; nothing here checks that it is numeric.
     */
    private String unReadNum;

    protected UnReadMessageEntity(Parcel in) {
        // Must mirror writeToParcel, which writes only this one string.
        unReadNum = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(unReadNum);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UnReadMessageEntity> CREATOR = new Creator<UnReadMessageEntity>() {
        @Override
        public UnReadMessageEntity createFromParcel(Parcel in) {
            return new UnReadMessageEntity(in);
        }

        @Override
        public UnReadMessageEntity[] newArray(int size) {
            return new UnReadMessageEntity[size];
        }
    };

    public String getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(String unReadNum) {
        this.unReadNum = unReadNum;
    }
}
