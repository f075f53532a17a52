/*
 * Repository whose uploadVersion posts the given parameters under the "user/user/" path and asks
 * for the reply as BluDeviceInfoEntity. It then relays the outcome to a BluDeviceDataSource
 * listener.
 */
package com.galrotro.chookr.data;

import android.content.Context;

import com.galrotro.chookr.bean.BluDeviceInfoEntity;
import com.galrotro.template.api.ApiResponse;
import com.galrotro.template.api.RequestListener;

import java.util.Map;

public class BluDeviceRepository extends BaseRepository implements BluDeviceDataSource {

    public BluDeviceRepository(Context context) {
        super(context);
        setUrl("user/user/");
    }

    @Override
    public void uploadVersion(Map<String, Object> params, final BluDeviceInfoListener listener) {
        post(params, BluDeviceInfoEntity.class, new RequestListener() {
            @Override
            public void onComplete(Object entity) {
                // A null listener is allowed, and the result is then dropped. On failure the
                // ApiResponse is discarded and only onFail is called.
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
