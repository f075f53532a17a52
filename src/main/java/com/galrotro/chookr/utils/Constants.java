/*
 * Shared string codes used across the app: verification-code purposes, account types, third-party
 * login sources, reminder flags, unit labels, language codes, a crash-log directory and share SDK
 * settings.
 */
package com.galrotro.chookr.utils;

public class Constants {
    /**
     * 注册验证码
     */
    public static final String V_CODE_REGISTER = "10";

    /**
     * 找回密码验证码
     */
    public static final String V_CODE_FIND_PASSWORD = "20";

    /**
     * These reuse the same "10" and "20" strings as the verification-code purposes, so compare
     * them only against values from the same field.
     */
    public static final String ACCOUNT_TYPE_MOBILE = "10";
    public static final String ACCOUNT_TYPE_EMAIL = "20";

    /**
     * 第三方登录
     */
    public static final String THIRD_LOGIN_QQ = "10";
    /**
     * Login source codes continue the "10"/"20"/"30" pattern; QQ is "10".
     */
    public static final String THIRD_LOGIN_WEIXIN = "20";
    public static final String THIRD_LOGIN_SINA = "30";

    //错误日志保存路径
    public static final String ERROR_LOGS_PATH = "/sdcard/Chookr/crash/";

    /**
     * 快速登录获取验证码
     */
    public static final String V_CODE_QUICK_LOGIN = "30";

    /**
     * 绑定手机号获取验证码
     */
    public static final String V_CODE_BIND_MOBILE = "40";

    /**
     * 声音提醒
     */
    public static final String VOICE_REMIND_OPEN = "0";
    /**
     * The sense is inverted: "0" means reminders are on and "1" means off.
     */
    public static final String VOICE_REMIND_CLOSE = "1";

    /**
     * 重量单位
     */
    public static final String WEIGHT_UNIT_GRAM = "g";
    public static final String WEIGHT_UNIT_OZ = "oz";

    /**
     * 温度单位
     */
    public static final String TEMPERATURE_UNIT_C = "℃";
    public static final String TEMPERATURE_UNIT_F = "℉";

    /**
     * Language codes are uppercase, and Traditional Chinese uses "ZH_HK" rather than a TW code.
     */
    public static final String LANGUAGE_CN = "ZH";//中文简体
    public static final String LANGUAGE_TW = "ZH_HK";//中文繁体
    public static final String LANGUAGE_EN = "EN";//英文

    public static final String SHARE_SDK_ID = "YOUR_SHARE_SDK_ID";
    public static final String SHARE_APP_SECRET = "YOUR_SHARE_APP_SECRET";
}
