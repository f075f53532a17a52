/*
 * Builds number sequences from a start value to an end value and steps through them on a TextView
 * to show a counting animation. getFloats or getValues parse two numeric strings into an evenly
 * spaced array whose last entry is exactly the end value. startAnim posts a Counter to the view.
 * Each run of the Counter formats the next five numbers according to the unit type and re-posts
 * itself until the array is used up.
 */
package com.galrotro.chookr.utils;

import android.text.SpannableString;
import android.widget.TextView;

import com.galrotro.chookr.recipes.balance.BalanceHelp;

public class NumAnim {
    public static String TAG = "NumAnim";
    private static final int COUNTPERS = 3000;//动画时间
    /**
     * Length of the array built by getFloats, so one animation takes ten Counter runs of five
     * values each.
     */
    private static final int count = 50;// 总值

    /**
     * 获取属性动画 所需的 数值
     */
    public static float[] getFloats(String je1, String je2) {
        // The range is split into 50 equal steps from je1. For "0" to "10", addnum is 0.2, giving
        // 0, 0.2, …, 9.6, and then 10. Non-numeric input throws NumberFormatException.
        float jsqvlue = Float.parseFloat(je2)
                - Float.parseFloat(je1);
        float counts = Float.parseFloat(je1);
        float[] value = new float[count];

        float addnum = jsqvlue / (float) count;
        for (int i = 0; i < value.length; i++) {
            if (i != count - 1) {
                value[i] = (float) i * addnum + counts;
            } else {
                // The last slot is set straight from je2, so the sequence lands on the exact
                // target and does not drift by float rounding.
                value[i] = Float.parseFloat(je2);
            }
        }
        return value;
    }

    /**
     * 获取属性动画 所需的 数值
     */
    public static float[] getValues(String je1, String je2) {
        float jsqvlue = Float.parseFloat(je2)
                - Float.parseFloat(je1);
        float counts = Float.parseFloat(je1);
        float[] value = new float[5];

        // Five-point version. For "0" to "10" it gives 0, 2, 4, 6, 10, which is exactly one
        // Counter run.
        float addnum = jsqvlue / 5;
        for (int i = 0; i < value.length; i++) {
            if (i != 5 - 1) {
                value[i] = (float) i * addnum + counts;
            } else {
                value[i] = Float.parseFloat(je2);
            }
        }
        return value;
    }

    /**
     * 开启计时器
     */
    public static void startAnim(TextView textV, float[] value, int type) {
        Counter counter = new Counter(textV, value, type);
        textV.removeCallbacks(counter);
        textV.post(counter);
    }

    public static void startAnim(TextView textV, float[] value) {
    }

    static class Counter implements Runnable {
        private final TextView view;

        private float[] nums;

        private long pertime;

        /**
         * Read position into nums. It persists across runs, so each run continues where the
         * previous one stopped.
         */
        private int i = 0;

        private int type;

        Counter(TextView view, float[] nums, int type) {
            this.view = view;
            this.nums = nums;
            this.type = type;
        }

        @Override
        public void run() {
            try {
                // The animation ends once every value has been shown. Returning without re-posting
                // stops the loop.
                if (i > nums.length - 1) {
                    view.removeCallbacks(this);
                    return;
                }
                switch (type) {
                    case 0:
                    case 3:

                        // Each run writes five values in a row, so only the fifth is visible per
                        // frame. If the length is not a multiple of five, nums[i++] overruns the
                        // array and the catch below ends the animation without re-posting.
                        for (int k = 0; k < 5; k++) {
                            String signNum = String.valueOf(nums[i++]);
                            String text = BalanceHelp.parseG(signNum);
                            // Gram display of a zero result ("000" or "-000") is shown as "0000".
                            view.setText(text.equals("000") || text.equals("-000") ? "0000" : text);
                        }
                        break;
                    case 1:
                        for (int k = 0; k < 5; k++) {
                            String signNums = BalanceHelp.checkKgNum(nums[i++]);

                            SpannableString strs = BalanceHelp.parseKgNew(BalanceHelp.check(Float.parseFloat(signNums)));
                            view.setText(strs);


                        }
                        break;
                    case 2:
                        //OZ单位的逻辑
                        for (int k = 0; k < 5; k++) {
                            String signNums = BalanceHelp.checkOzNum(nums[i++]);

                            SpannableString strs = BalanceHelp.parseOzNew(BalanceHelp.df_oz.format(Float.parseFloat(signNums)));
                            view.setText(strs);
                        }

                        break;
                    default:
                        break;
                }

                view.removeCallbacks(this);
                // A zero delay re-queues the next run behind pending messages on the view's queue,
                // so each run shows one frame.
                view.postDelayed(this, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
