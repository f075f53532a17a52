/*
 * Holds public, mutable static URL strings: a server base, an image base, a version-info text
 * file, a local asset page root, a share page root and a share icon.
 */
package com.galrotro.chookr.http;

/**
 * Description: http请求地址
 */
public class HttpUrl {

    public static String BASE_URL = "http://app.sample-host.example/";
    public static String IMAGE_URL = "http://app.example/images/";

    public static String CHECK_VERSION = "http://app.sample-host.example/images/version_update/version_info.txt";

    public static String WEB_URL = "file:///android_asset/build/html/";
    public static String SHARE_WEB_URL = "http://app.sample-host.example/h5/html/";
    public static String SHARE_URL = "http://cdn.sample-host.example/icon_app.png";

}
