/*
 * Repository whose getUpDate posts parameters under the "chookrRecovery/" path and parses the
 * reply as BluDeviceInfoEntity. It then relays the outcome to the listener.
 */
package com.galrotro.chookr.data;

import android.content.Context;

import com.galrotro.chookr.bean.BluDeviceInfoEntity;
import com.galrotro.template.api.ApiResponse;
import com.galrotro.template.api.RequestListener;

import java.util.Map;

public class BluGetUpDateRepository extends BaseRepository implements BluGetUpDateDataSource {

    public BluGetUpDateRepository(Context context) {
        super(context);
        setUrl("chookrRecovery/");
    }

    @Override
    public void getUpDate(Map<String, Object> params, final BluDeviceInfoListener listener) {
        // It uses the same response type as BluDeviceRepository. A null listener drops the result,
        // and on failure the ApiResponse is discarded before onFail is called.
        post(params, BluDeviceInfoEntity.class, new RequestListener() {
            @Override
            public void onComplete(Object entity) {
                if (listener != null) {
                    listener.onComplete(entity);
                }
            }

            @Override
            public void onFailure(ApiResponse result) {
                if (listener != null) {
                    listener.onFail();
                }
            }
        });
    }

}
