/*
 * Static helpers for talking to a Bluetooth scale. They hold a shared sequence number, frame
 * outgoing JSON with a four-digit length prefix and a fixed tag, and decode raw integers from the
 * device into weight, unit and battery text. Unit codes 1 to 4 map to "gg", "ml", "oz" and "kg" in
 * both directions, and unknown values fall back to code 1 or "gg".
 */
package com.galrotro.chookr.blue;

import android.text.TextUtils;

import java.util.Random;

public class CommandUtil {

    private static final String TAG = "CommandUtil";

    public static final int STABLE_NEGATIVE = 0;
    public static final int STABLE_POSITIVE = 1;

    /**
     * Process-wide static state; getSeq only reads it and setSeq replaces it, with no
     * synchronization.
     */
    private static int mSEQ = 1234;
    private static Random random = new Random();

    public static int getSeq() {
        return mSEQ;
    }

    public static void setSeq(int seq) {
        mSEQ = seq;
    }

    /**
     * 长度前缀 + 标识 + 消息
     *
     * @param s
     * @return
     */
    public static String getJson(String s) {
        // The length counted is in chars, not bytes: "{}" becomes "0002FWKJ{}".
        long l = s.length();
        return parseLength(l) + "FWKJ" + s;
    }

    /**
     * Left-pads to four digits: 5 gives "0005" and 123 gives "0123". Zero or negative lengths give
     * "0000", and 12345 gives "12345" with no truncation.
     */
    public static String parseLength(long length) {
        String s = "0000";
        if (length >= 1000) {
            s = length + "";
        } else if (length >= 100) {
            s = "0" + length;
        } else if (length >= 10) {
            s = "00" + length;
        } else if (length >= 1) {
            if (length > 0) {
                s = "000" + length;
            }
        }
        return s;
    }

    public static void main(String[] args) {

        // Prints the result of parse for 88.
        double a = 88;
        String parse = parse((int) a);
        System.out.println("88==" + parse);

    }

    /**
     * 28转为重量
     *
     * @param a
     */
    public static String parse(int a) {
        // Divides by 28 in double arithmetic: 56 gives "2.0".
        return String.valueOf((double) a / 28.0);
    }

    /**
     * 重量转为28
     *
     * @param a
     */
    public static String parse2(float a) {
        // Multiplies by 28 as a double: 2.5f gives "70.0".
        return String.valueOf(a * 28.0);
    }


    /**
     * 处理 蓝牙天平 重量返回上来的数据，最多保留两位小数
     * @param m 符号
     * @param weight  重量
     * @param unitCode  单位
     * @return
     */
    public static String parseWeight(int m, int weight, int unitCode) {
        StringBuffer sb = new StringBuffer();
        String s = String.valueOf(weight);
        float result = 0;

        // Sign codes 0 and 2 mean negative.
        if (m == 0 || m == 2) {
            sb.append("-");
        }

        if (weight == 0) {
            // Zero returns "0.0" straight away, without any sign.
            s = "0.0";
        } else {
            // Codes 1 and 2 are in tenths: 1234 gives 123.4. Code 3 is in hundredths: 1234 gives
            // 12.34.
            if (unitCode == 1 || unitCode == 2) {//g ml
                result = (float) ((weight / 10.0));
                s = String.valueOf(result);
            } else if (unitCode == 3) {//oz
                result = (float) ((weight / 100.0));
                s = String.valueOf(result);
            } else if (unitCode == 4) {//kg
                result = (float) ((weight / 1000.0));
                s = String.valueOf(result);
            }

            // kg is appended as the float itself, so 1234 gives "1.234" with three decimals kept.
            if (unitCode == 4) {
                sb.append(result);
            } else {
                // The other units cut, without rounding, to two decimals only when three or more
                // appear. An unknown unit code leaves s as the raw integer, for example "1234".
                String[] strings = s.split("\\.");
                if (strings.length > 1) {
                    if (strings[1].length() >= 3) {
                        sb.append(strings[0]).append(".");
                        sb.append(strings[1].substring(0, 2));
                    } else {
                        sb.append(s);
                    }
                } else {
                    sb.append(s);
                }
            }
            s = sb.toString();
        }
        return s;
    }

    /**
     * 蓝牙上来的数据中的 unit 转化为  string;
     * @param unit
     * @return
     */
    public static String parseUnit(int unit) {
        // Unknown codes fall back to "gg", the same as code 1.
        String s = "gg";
        if (unit == 1) {
            s = "gg";
        } else if (unit == 2) {
            s = "ml";
        } else if (unit == 3) {
            s = "oz";
        } else if (unit == 4) {
            s = "kg";
        }
        return s;
    }

    /**
     * @param metis 单位字符串
     * @return int
     */
    public static int toIntUnitCode(String metis) {
        // The inverse of parseUnit; null, empty or unrecognized text gives 1.
        int unitCode = 1;
        if (!TextUtils.isEmpty(metis)) {
            if (metis.equals("gg")) {
                unitCode = 1;
            } else if (metis.equals("ml")) {
                unitCode = 2;
            } else if (metis.equals("oz")) {
                unitCode = 3;
            } else if (metis.equals("kg")) {
                unitCode = 4;
            }
        }
        return unitCode;
    }

    /**
     * 解析电池电量
     *
     * @param power
     * @return
     */
    public static String parsePowerValue(int power) {
        StringBuffer sb = new StringBuffer();
        if (power >= 1000) {
            // Battery readings carry a 1000 offset. For 1856, 856/10.0*10 = 856, and the integer
            // division by 10 gives 85, so the text is "85%". Below 1000 only "%" is returned.
            int value = (int) (((power - 1000) / 10.0) * 10) / 10;
            sb.append(value);
            sb.append("%");
        } else {
            sb.append("%");
        }
        return sb.toString();
    }

    public static int parsePowerValueToInt(int power) {
        int value = -1;
        // Strictly greater: 1000 gives -1 here, while parsePowerValue gives "0%". For 1856 the
        // result is 85.
        if (power - 1000 > 0) {
            value = (int) (((power - 1000) / 10.0) * 10) / 10;
        }
        return value;
    }

}
