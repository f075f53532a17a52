/*
 * Builds command strings for the Bluetooth scale. Each public method starts from
 * BlueJsonUtils.baseMap() and adds its own fields. command() then sets "cmd" from the message
 * type, advances the shared sequence number in CommandUtil and passes the JSON text to
 * CommandUtil.getJson.
 */
package com.galrotro.chookr.ui.activity;

import com.galrotro.chookr.blue.BlueJsonUtils;
import com.galrotro.chookr.blue.BlueMsgType;
import com.galrotro.chookr.blue.CommandUtil;

import org.json.JSONObject;

import java.util.Map;

/**
 * 发给蓝牙秤的命令：长度前缀 + 标识 + json
 */
public class PbUtils {

    /**
     * 归零（去皮）
     */
    public static String sendZero() {
        return command(BlueJsonUtils.baseMap(), BlueMsgType.BLUE_ZERO);
    }

    /**
     * 单位转换，单位代码与 CommandUtil.toIntUnitCode 一致（1 g，3 oz）
     */
    public static String sendGetConversion(int unitCode) {
        Map<String, Object> map = BlueJsonUtils.baseMap();
        map.put("unit", unitCode);
        return command(map, BlueMsgType.BLUE_CONVERSION);
    }

    /**
     * 请求当前重量
     */
    public static String sendGetWeight() {
        return command(BlueJsonUtils.baseMap(), BlueMsgType.BLUE_UP_WEIGHT);
    }

    private static String command(Map<String, Object> map, BlueMsgType type) {
        // The "cmd" key is written into the map passed in, after any fields the caller added.
        map.put("cmd", type.getValue());
        // Each command advances CommandUtil's static sequence counter by one, read and written as
        // two separate steps.
        CommandUtil.setSeq(CommandUtil.getSeq() + 1);
        return CommandUtil.getJson(new JSONObject(map).toString());
    }
}
