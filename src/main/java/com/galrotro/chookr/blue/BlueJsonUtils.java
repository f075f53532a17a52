/*
 * Helpers for building and reading Bluetooth JSON messages. baseMap starts a message map that
 * carries the current sequence number from CommandUtil. getJsonObject turns a reply string into a
 * JSONObject, or null when parsing fails. The two private helpers zero-pad integers into
 * fixed-width strings.
 */
package com.galrotro.chookr.blue;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BlueJsonUtils {

    /**
     * 基础
     * @return
     */
    public static Map<String, Object> baseMap() {
        // A new map is built on every call; the sequence is read, not advanced.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("seq", CommandUtil.getSeq());
        return map;
    }


    /**
     * Pads the absolute value to three digits: 7 gives "007", -42 gives "042", 0 stays "000", and
     * 1234 gives "1234" unpadded.
     */
    private static String getOpPosition(int humValue) {
        String duid = "000";
        int a = Math.abs(humValue);
        if (a >= 100) {
            duid = a + "";
        } else if (a >= 10) {
            duid = "0" + a;
        } else if (a > 0) {
            duid = "00" + a;
        }
        return duid;
    }

    /**
     * 补齐为两位数字，负数时返回默认值
     *
     * @param humValue
     * @return
     */
    private static String getOpPositionHum(int humValue, String duid) {

        if (humValue >= 10) {
            duid = "" + humValue;
        } else if (humValue >= 0) {
            duid = "0" + humValue;
        }
        return duid;
    }

    /**
     * 将 String 转换为 Json
     *
     * @param resultStr
     * @return
     */
    public static JSONObject getJsonObject(String resultStr) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(resultStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
