/*
 * Sends a device's ssid and version through BluDeviceRepository and checks the reply. The reply
 * only produces log output: the response entity is turned back into JSON, and its integer version
 * field picks one of three messages.
 */
package com.galrotro.chookr.data;

import android.content.Context;
import android.util.Log;

import com.galrotro.chookr.BaseImlPresenter;
import com.galrotro.template.utils.TextUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BluDevicePresenter extends BaseImlPresenter {

    public static final String TAG = "BluDevicePresenter";

    /**
     * Created once in the constructor from the presenter's Context and reused for every upload.
     */
    private BluDeviceRepository mBluDeviceRepository;

    public BluDevicePresenter(Context context) {
        mBluDeviceRepository = new BluDeviceRepository(context);
    }

    public void uploadVersion(String ssid, String version) {
        // When TextUtils.isEmpty reports the ssid as empty, nothing is sent and no callback fires.
        // The version string is sent as given, even if empty.
        if (!TextUtils.isEmpty(ssid)) {
            Map<String, Object> node = new HashMap<>();
            node.put("ssid", ssid);
            node.put("version", version);

            mBluDeviceRepository.uploadVersion(node, new BluDeviceDataSource.BluDeviceInfoListener() {
                @Override
                public void onComplete(Object entity) {
                    if (entity != null) {
                        // The raw listener hands over an untyped Object, so it is serialized back
                        // to JSON in order to read its fields by name.
                        Gson gson = new Gson();
                        String objectToJson = gson.toJson(entity);
                        Log.d("BluDeviceInfo", "onComplete");
                        Log.e(TAG, "onComplete: " + objectToJson);
                        try {
                            JSONObject jsonObject = new JSONObject(objectToJson);
                            // getInt throws when the field is missing or not numeric, and the
                            // catch below only prints it. Example: 1001 logs the update-firmware
                            // message, 1000 the not-found message, and any other value the
                            // already-latest message.
                            int version = jsonObject.getInt("version");
                            if (version == 1001) {
                                Log.e(TAG, "onComplete: 更新固件");
                            } else if (version == 1000) {
                                Log.e(TAG, "onComplete: 后台找不到该固件版本");
                            } else {
                                Log.e(TAG, "onComplete: 已经是最新的固件版本");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFail() {
                    Log.d("BluDeviceInfo", "onFail");
                }
            });
        }
    }
}
