/*
 * Converts weights between grams, ounces and kilograms and turns them into display text:
 * zero-padded fixed-width readings, integer and fraction pieces split at the dot, and
 * SpannableStrings whose fraction digits are drawn at half size. Every member is static; the
 * shared state is the public formatters and the two conversion factors g_oz and g_kg. Most methods
 * split their text at "." and read the second piece, so their input needs a fraction part. Ounce
 * results keep one decimal and kilogram results two.
 */
package com.galrotro.chookr.recipes.balance;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 格式化转换类
 */
public class BalanceHelp {

    /**
     * Pattern "#" rounds to a whole number with no fraction digits.
     */
    public static DecimalFormat decimal_0 = new DecimalFormat("#");
    // The formatted numbers are split and parsed at a dot, whatever the device's locale.
    private static final DecimalFormatSymbols DOT = DecimalFormatSymbols.getInstance(Locale.ENGLISH);
    /**
     * The "#" integer part drops the leading zero below 1, e.g. 0.5 formats as ".50", which check
     * and checkKg restore.
     */
    public static DecimalFormat decimal_2 = new DecimalFormat("#.00", DOT);
    public static DecimalFormat decimal_3 = new DecimalFormat("#.000", DOT);

    /**
     * 格式化显示g
     */
    public static String parseG(String g) {
        // The cast truncates toward zero, so "12.9" gives 12.
        int iG = (int) Float.parseFloat(g);
        StringBuffer gStr = new StringBuffer();
        if (iG < 0) {
            gStr.append("-");
            iG = Math.abs(iG);
        }
        // Non-negative values are padded to four digits ("42" becomes "0042"); negative text gets
        // three digits after the sign ("-42" becomes "-042"), so both stay four characters wide
        // below 1000 in magnitude.
        if (!g.startsWith("-")) {
            if (iG == 0) {
                gStr.append("0000");
            } else if (iG < 10) {
                gStr.append("000").append(iG);
            } else if (iG >= 10 && iG < 100) {
                gStr.append("00").append(iG);
            } else if (iG >= 100 && iG < 1000) {
                gStr.append("0").append(iG);
            } else if (iG >= 1000) {
                gStr.append(iG);
            }
        } else {
            if (iG == 0) {
                gStr.append("000");
            } else if (iG < 10) {
                gStr.append("00").append(iG);
            } else if (iG >= 10 && iG < 100) {
                gStr.append("0").append(iG);
            } else if (iG >= 100 && iG < 1000) {
                gStr.append(iG);
            } else if (iG >= 1000) {
                gStr.append(iG);
            }
        }
        return gStr.toString();
    }

    /**
     * 格式化显示kg
     */
    public static String[] parseKg(String g) {
        String[] gStr = new String[2];
        // BigDecimal.toPlainString expands exponent text such as "1.5E-3" into "0.0015" before the
        // split.
        if (g.contains("E")) {
            BigDecimal db = new BigDecimal(g);
            g = db.toPlainString();
        }
        String[] split = g.split("\\.");
        float sg = Float.parseFloat(g);
        int s = Integer.parseInt(split[0]);
        // The sign comes from the parsed float because Integer.parseInt("-0") loses it: "-0.25"
        // gives "-0." rather than "0.".
        gStr[0] = sg < 0 ? "-" + Math.abs(s) + "." : s + ".";
        int iG = Integer.parseInt(split[1]);
        // The fraction is truncated, not rounded, to two digits: "2.345" gives "34", "1.5" gives
        // "50" and "3.0" gives "00".
        if (iG == 0) {
            gStr[1] = "00";
        } else {
            if (!TextUtils.isEmpty(split[1])) {
                if (split[1].length() > 1) {
                    gStr[1] = ("" + split[1]).substring(0, 2);
                } else if (split[1].length() == 1) {
                    gStr[1] = ("" + split[1]).substring(0, 1) + "0";
                }
            }
        }
        return gStr;
    }

    /**
     * 格式化显示oz
     */
    public static String[] parseOz(String g) {
        String[] gStr = new String[2];
        // Empty input yields the pair "000" and "0".
        if (TextUtils.isEmpty(g)) {
            gStr[0] = "000";
            gStr[1] = "0";
        } else {
            if (g.contains("E")) {
                BigDecimal db = new BigDecimal(g);
                g = db.toPlainString();
            }
            String str = g.replace("+", "");
            String[] split = str.split("\\.");
            // The fraction text is kept as is so leading zeros survive, e.g. "5.05" yields "05"
            // before truncation to one digit.
            gStr[1] = "" + split[1];
            if (gStr[1].length() > 1) {
                gStr[1] = gStr[1].substring(0, 1);
            }
            float sg = Float.parseFloat(str);
            int iG = Integer.parseInt(split[0]);
            StringBuffer s = new StringBuffer();
            // As in parseKg, the sign is taken from the float so "-0.5" still gives "-000.".
            if (sg < 0) {
                s.append("-");
                iG = Math.abs(iG);
            }
            // The integer part is padded to three digits with a trailing dot, e.g. 7 becomes
            // "007."; magnitudes of 1000 or more add no digits here.
            if (iG == 0) {
                s.append("000.");
            } else if (iG < 10) {
                s.append("00" + iG + ".");
            } else if (iG >= 10 && iG < 100) {
                s.append("0" + iG + ".");
            } else if (iG >= 100 && iG < 1000) {
                s.append(iG + ".");
            }
            gStr[0] = s.toString();
        }
        return gStr;
    }

    /**
     * kg数字小数点处理
     */
    public static SpannableString parseKgNew(String g) {
        String[] split = g.split("\\.");
        SpannableString spannableString = new SpannableString(g);
        RelativeSizeSpan sizeSpan01 = new RelativeSizeSpan(0.5f);
        // The span starts one past the dot, so for "12.34" it covers "34" (indexes 3 to 5); the
        // text needs a dot for the start to stay in range.
        spannableString.setSpan(sizeSpan01, split[0].length() + 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * oz数字小数点处理
     */
    public static SpannableString parseOzNew(String g) {
        // Works on the text from StringBuffer.append(float): 12.75 gives "012.75", truncated below
        // to "012.7"; 0 gives "000.0" and -3.5 gives "-003.5".
        float iG = Float.parseFloat(g);
        StringBuffer gStr = new StringBuffer();
        if (iG < 0) {
            gStr.append("-");
            iG = Math.abs(iG);
        }
        if (iG == 0) {
            gStr.append("000.0");
        } else if (iG < 10) {
            gStr.append("00").append(iG);
        } else if (iG >= 10 && iG < 100) {
            gStr.append("0").append(iG);
        } else {
            gStr.append(iG);
        }
        String[] split = gStr.toString().split("\\.");
        if (split[1].length() > 1) {
            split[1] = split[1].substring(0, 1);
        }
        String result = split[0] + "." + split[1];
        SpannableString spannableString = new SpannableString(result);
        RelativeSizeSpan sizeSpan01 = new RelativeSizeSpan(0.5f);
        spannableString.setSpan(sizeSpan01, split[0].length() + 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 获取进度条长度
     */
    public static float getProgressMax(String unit, float weight) {
        // Returns the smallest bound not below the weight; the ounce bounds are the other unit's
        // bounds 150 to 6000 divided by about 28.3, so both units share one scale. Any weight past
        // the last bound returns 6000.
        if ("oz".equals(unit)) {
            if (weight <= 5.3) {
                return 5.3f;
            } else if (weight > 5.3 && weight <= 10.6) {
                return 10.6f;
            } else if (weight > 10.6 && weight <= 26.5) {
                return 26.5f;
            } else if (weight > 26.5 && weight <= 53) {
                return 53;
            } else if (weight > 53 && weight <= 106) {
                return 106;
            } else if (weight > 106 && weight <= 212) {
                return 212;
            }
        } else {
            if (weight <= 150) {
                return 150;
            } else if (weight > 150 && weight <= 300) {
                return 300;
            } else if (weight > 300 && weight <= 750) {
                return 750;
            } else if (weight > 750 && weight <= 1500) {
                return 1500;
            } else if (weight > 1500 && weight <= 3000) {
                return 3000;
            } else if (weight > 3000 && weight <= 6000) {
                return 6000;
            }
        }
        return 6000;
    }

    /**
     * kg数据处理
     */
    public static String checkKgNum(float pr) {
        // Float.toString gives at least one fraction digit, so "1.5" is padded to "1.50" while
        // "1.25" is kept.
        String s = String.valueOf(pr);
        String[] split = s.split("\\.");
        String result;
        if (split[1].length() == 1) {
            result = s + "0";
        } else {
            result = s;
        }
        return result;
    }

    /**
     * oz数据处理
     */
    public static String checkOzNum(float pr) {
        String s = String.valueOf(pr);
        String[] split = s.split("\\.");
        String result;
        // Exactly one trailing character is dropped: "1.25" gives "1.2", but "1.125" gives "1.12".
        if (split[1].length() > 1) {
            result = s.substring(0, s.length() - 1);
        } else {
            result = s;
        }
        return result;
    }

    public static DecimalFormat df_kg = new DecimalFormat("#.00", DOT);
    public static DecimalFormat df_oz = new DecimalFormat("#.0", DOT);
    public static float g_oz = 28.3495f;// 1oz = 28.3495g
    public static float g_kg = 1000f;// 1kg = 1000g

    /**
     * df_kg drops the leading zero, so 0.5 formats as ".50" and becomes "0.50", and -0.5 formats
     * as "-.50", whose integer piece is just "-", and becomes "-0.50".
     */
    public static String checkKg(float kg) {
        String format = df_kg.format(kg);
        String[] split = format.split("\\.");
        if (split[0].length() == 0) {
            format = "0" + format;
        } else {
            if (split[0].startsWith("-") && split[0].length() == 1) {
                format = "-0." + split[1];
            }
        }
        return format;
    }

    public static String check(double v) {
        // Formatting the absolute value keeps the sign away from the missing zero: -0.456 formats
        // as ".46", gains "0" and then "-", giving "-0.46".
        String format = decimal_2.format(Math.abs(v));
            if (format.startsWith(".")) {
                format = "0" + format;
            }
            if (v < 0) {
                format = "-" + format;
            }
         return format;
    }

    public static String G_To_Oz(int g) {
        // Rounds to three places first, then keeps one digit without rounding: 100 g is 3.52740
        // oz, formatted "3.527" and cut to "3.5".
        String format = decimal_3.format(g / g_oz);
        String[] split = format.split("\\.");
        split[1] = split[1].substring(0,1);
        String result = split[0] + "." + split[1];
        return result;
    }

    public static String G_To_Kg(int g) {
        // 1234 g gives 1.234 kg, shown by foo as "1.23".
        String format = foo((float) g / g_kg);
        return format;
    }

    public static String Oz_To_G(float oz) {
        // The product is rounded to whole grams: 2 oz is 56.699 g and gives "57".
        return String.valueOf(Integer.parseInt(decimal_0.format(oz * g_oz)));
    }

    public static String Oz_To_KG(float oz) {
        // Goes through whole grams first so the kilogram text matches the gram text: 2 oz becomes
        // 57 g, then 0.057 kg, shown as "0.06".
        String format = foo((float) Integer.parseInt(decimal_0.format(oz * g_oz)) / g_kg);
        return format;
    }
    public static String Kg_To_Oz(float kg) {
        // 1 kg is 35.27399 oz, formatted "35.274" and cut to "35.2".
        String format = decimal_3.format((kg * g_kg) / g_oz);
        String[] split = format.split("\\.");
        split[1] = split[1].substring(0, 1);
        String result = split[0] + "." + split[1];
        return result;
    }

    public static String Kg_To_G(float kg) {
        return String.valueOf(Integer.parseInt(decimal_0.format(kg * g_kg)));
    }

    public static String fo(float f) {
        // Going through String.valueOf starts from the short decimal the float prints rather than
        // its widened binary value.
        double d = new BigDecimal(String.valueOf(f)).doubleValue();
        // Rounds half up to two places, so 3.14159f gives "3.14"; a value like 2.5 prints with one
        // digit and is padded below to "2.50".
        double v = new BigDecimal(d).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        String s = String.valueOf(v);
        String[] split = s.split("\\.");
        if (split.length > 1) {
            if (split[1].length() == 1) {
                s += "0";
            }
        }
        return s;
    }

    /**
     * 确保显示2位小数
     * @param f 输入的浮点数
     * @return 格式化后的字符串
     */
    public static String foo(double f) {
        // 1. 处理接近零的负数（避免显示-0.00）
        if (String.format("%.2f", f).equals("-0.00")) {
            // -0.004 formats as "-0.00" and returns "0.00"; -0.005 rounds to "-0.01" and keeps its
            // sign.
            return "0.00";
        }
        // 2. 强制保留2位小数
        return String.format("%.2f", f); // %.2f保证2位小数
    }
}
