package com.galrotro.chookr.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.City;
import com.galrotro.chookr.bean.Country;
import com.galrotro.chookr.bean.Province;
import com.galrotro.chookr.login.AccountLoginActivity;
import com.galrotro.chookr.login.LoginActivity;
import com.galrotro.chookr.ui.activity.BaseActivity;
import com.galrotro.template.utils.SPUtils;
import com.galrotro.template.utils.TextUtils;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/**
 * App-wide helpers: login gate, input rules, dates, sharing, language, units, network, bitmaps.
 */
public class AppUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Needs a dot after the @, followed by at least two letters.
     */
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    private static final Pattern LETTER_AND_NUM = Pattern.compile("^[A-Za-z0-9]+$");

    private AppUtils() {
    }

    /**
     * Whether a user is logged in; when not, the login screen opens unless quiet.
     */
    public static boolean isLogin(Context context, boolean quiet) {
        // Read as a Boolean under "isLogin", false when absent.
        boolean login = (Boolean) SPUtils.get(context, "isLogin", false);
        if (!login && !quiet) {
            enterLoginActivity(context);
        }
        return login;
    }

    /**
     * Simplified Chinese users log in with their mobile; the others (ZH_HK, EN) with e-mail and password,
     * where they can also register, as PersonInfoActivity shows mobile accounts for ZH and e-mail ones otherwise.
     */
    public static void enterLoginActivity(Context context) {
        // Only "ZH" picks the mobile login. Any other code, or none, goes to e-mail.
        if ("ZH".equals(SPUtils.getLanguageCode(context))) {
            LoginActivity.startLoginActivity(context);
        } else {
            AccountLoginActivity.startAccountLoginActivity(context, AccountLoginActivity.EMAIL_LOGIN);
        }
    }

    public static void showReLoginDialog(Context context, int errorCode) {
        new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.utils_relogin_tips, errorCode))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Lists the sharing platforms; the chosen one gets the title, text and link through the system's share sheet.
     */
    public static void showShareDialog(final Context context, final String title, String imageUrl, final String text,
                                       final String url) {
        // The platforms give the list names and the chooser title. The message itself goes through
        // ACTION_SEND.
        final Platform[] platforms = ShareSDK.getPlatformList();
        String[] names = new String[platforms.length];
        for (int i = 0; i < platforms.length; i++) {
            names[i] = platforms[i].getName();
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.utils_share_to)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent send = new Intent(Intent.ACTION_SEND);
                        send.setType("text/plain");
                        send.putExtra(Intent.EXTRA_SUBJECT, title);
                        // Text and link go on separate lines, since EXTRA_TEXT carries a single
                        // string.
                        send.putExtra(Intent.EXTRA_TEXT, text + "\n" + url);
                        Intent chooser = Intent.createChooser(send, platforms[which].getName());
                        // Starting an activity from a non-Activity context needs a new task.
                        if (!(context instanceof Activity)) {
                            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(chooser);
                    }
                })
                .show();
    }

    /**
     * The rating dialog of the screen, recording the answer as the automatic prompt does.
     */
    public static void showToScoreDialog(Context context) {
        ((BaseActivity) context).showScoreDialog();
    }

    /**
     * A server time ("yyyy-MM-dd HH:mm:ss") as "HH:mm" today, "MM-dd HH:mm" this year, else "yyyy-MM-dd".
     */
    public static String formatDate(String time) {
        Date date;
        try {
            // Parsed in the device time zone. Locale.US fixes the digits. Unparseable or null
            // input is returned unchanged.
            date = new SimpleDateFormat(DataUtils.SERVER_FORMAT, Locale.US).parse(time);
        } catch (ParseException | NullPointerException e) {
            return time;
        }
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar now = Calendar.getInstance();
        String pattern;
        // The year is checked first, so the same day of year in another year still shows the full
        // date.
        if (then.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd";
        } else if (then.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd HH:mm";
        } else {
            pattern = "HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /**
     * Letters and digits only.
     */
    public static boolean isLetterAndNum(String text) {
        return text != null && LETTER_AND_NUM.matcher(text).matches();
    }

    /**
     * The middle four digits of a mobile number masked, e.g. 138****5678.
     */
    public static String setMobileNum(String mobile) {
        // Null or shorter input comes back unmasked. Longer input keeps everything after the
        // seventh character.
        if (mobile == null || mobile.length() < 11) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    public static Bitmap getSmallBitmap(String path) {
        return PictureUtil.getSmallBitmap(path);
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 80, so any transparency is lost. NO_WRAP gives one line with no line
        // breaks.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Empty when the package info can't be read.
            return "";
        }
    }

    /**
     * Applies a language code (ZH, ZH_HK, EN) to the resources of the context and of the application.
     */
    public static void setLanguage(Context context, String code) {
        Locale locale;
        // Codes other than ZH_HK and EN, null included, fall back to simplified Chinese.
        if ("ZH_HK".equals(code)) {
            locale = new Locale("zh", "HK");
        } else if ("EN".equals(code)) {
            locale = Locale.ENGLISH;
        } else {
            locale = Locale.SIMPLIFIED_CHINESE;
        }
        // Both are updated, so strings loaded through the application context also follow the new
        // locale.
        updateLocale(context.getResources(), locale);
        updateLocale(context.getApplicationContext().getResources(), locale);
    }

    @SuppressWarnings("deprecation")
    private static void updateLocale(Resources resources, Locale locale) {
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        // updateConfiguration is deprecated, but it still applies the locale to these Resources.
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    public static boolean isCNLanguage(Context context) {
        return "ZH".equals(SPUtils.getLanguageCode(context));
    }

    public static boolean isENLanguage(Context context) {
        return "EN".equals(SPUtils.getLanguageCode(context));
    }

    public static boolean isTWLanguage(Context context) {
        return "ZH_HK".equals(SPUtils.getLanguageCode(context));
    }

    /**
     * Whether a network is connected; when not and showTip, the no-network toast shows.
     */
    @SuppressWarnings("deprecation")
    public static boolean isNetwork(Context context, boolean showTip) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as no network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        if (!connected && showTip) {
            ToastUtil.showShort(context, "0");
        }
        return connected;
    }

    /**
     * Grams to ounces, two decimals; a non-number comes back as it is.
     */
    public static String g_to_oz(String grams) {
        try {
            // BigDecimal avoids binary rounding. Example: "100" gives 3.53. Null or non-numeric
            // input ends up in the catch.
            return new BigDecimal(grams.trim()).divide(new BigDecimal("28.3495"), 2, RoundingMode.HALF_UP).toPlainString();
        } catch (RuntimeException e) {
            return grams;
        }
    }

    /**
     * Celsius to whole Fahrenheit degrees; a non-number comes back as it is.
     */
    public static String centigrade2Fahrenheit2(String celsius) {
        try {
            // Example: "37" gives 99 (98.6 rounded), and "-40" stays -40.
            return String.valueOf(Math.round(Double.parseDouble(celsius.trim()) * 9 / 5 + 32));
        } catch (RuntimeException e) {
            return celsius;
        }
    }

    /**
     * The code of the country, or inside a country of its cities, with that name; "" when none.
     */
    public static String getCounrtyOrCityCode(ArrayList<Country> countries, String name) {
        // Names are matched exactly, each country before its own cities. Provinces themselves are
        // never matched.
        if (countries == null || TextUtils.isEmpty(name)) {
            return "";
        }
        for (Country country : countries) {
            if (name.equals(country.getName())) {
                return country.getCode();
            }
            // Missing province or city lists are skipped rather than failing.
            if (country.getProvinceArrayList() == null) {
                continue;
            }
            for (Province province : country.getProvinceArrayList()) {
                if (province.getCityArrayList() == null) {
                    continue;
                }
                for (City city : province.getCityArrayList()) {
                    if (name.equals(city.getName())) {
                        return city.getCode();
                    }
                }
            }
        }
        return "";
    }

    /**
     * Makes a spacer view as tall as the status bar.
     */
    public static void setTextHeight(Context context, TextView textView) {
        ViewGroup.LayoutParams params = textView.getLayoutParams();
        // Without layout params nothing changes.
        if (params != null) {
            params.height = ScreenUtils.getStatusHeight(context);
            textView.setLayoutParams(params);
        }
    }
}
