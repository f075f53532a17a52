/*
 * Maps the numeric codes 0 to 6 onto message kinds, each with a protocol name string. setValue
 * turns a received code back into a constant, falling back to BLUE_UP_WEIGHT for unknown codes.
 */
package com.galrotro.chookr.blue;

/**
 * @Description: 上发数据的类型
 */

public enum BlueMsgType {
    BLUE_UP_WEIGHT(0, "upWeight"),//重量
    BLUE_ZERO(1, "zero"),//归零
    BLUE_UP_POWER(2, "upPower"),//电量
    BLUE_BUTTON_EVENT(3, "buttonEvent"),//按键事件
    BLUE_CONVERSION(4, "conversion"),//单位转换
    BLUE_UP_DEVICEINFO(5, "upDeviceInfo"),//设备信息
    BLUE_CONNECT(6, "connect");//蓝牙连接

    private int value;
    /**
     * Shadows nothing: getName returns this protocol string, such as "upWeight", while the enum's
     * own name() still returns "BLUE_UP_WEIGHT".
     */
    private String name;

    BlueMsgType(int lockMsgType, String name) {
        this.value = lockMsgType;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    /**
     * A lookup, not a setter: it scans values() for a matching code. An unknown code such as 9
     * yields BLUE_UP_WEIGHT, which looks the same as code 0.
     */
    public static BlueMsgType setValue(int value) {
        BlueMsgType result = BLUE_UP_WEIGHT;
        for (BlueMsgType type : values()) {
            if (value == type.getValue()) {
                result = type;
                break;
            } else {
                continue;
            }
        }

        return result;
    }
}
