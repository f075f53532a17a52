/*
 * Rescales recipe step amounts when the serving count changes. initStepEntityList records each
 * step's original title, and calculateStepEntityList later rewrites each recorded quantity step's
 * title from that original, so repeated changes never compound. Titles are read by toFloat,
 * multiplied by chosen over default servings, and written back by format. Weight-flagged amounts
 * become whole numbers. Other amounts become mixed fractions from fractionMap, which
 * initProperFractionValue must fill first, or else one decimal place.
 */
package com.galrotro.chookr.recipes;

import android.content.Context;

import com.galrotro.chookr.bean.StepEntity;
import com.galrotro.chookr.event.StepCalculateEvent;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Step type codes and the rescaling of step quantities from the default servings to the chosen
 * ones. Step entities are changed in place, so the step pages holding them show the new amounts.
 */
public class RecipeStepHelper {

    public static final String STEP_CODE_WEIGHT = "1";
    public static final String STEP_CODE_TIME = "2";
    public static final String STEP_CODE_HEAT = "3";

    private static RecipeStepHelper instance;
    /**
     * Insertion order matters because format takes the first fraction within 0.05. So 1/2 wins
     * over the equal 2/4, and halves are tried before thirds, quarters and eighths.
     */
    private Map<String, Float> fractionMap = new LinkedHashMap<>();
    /**
     * Original titles are keyed by step entity. Weak keys let an entry disappear once its step is
     * no longer referenced elsewhere.
     */
    private Map<StepEntity, String> defTitles = new WeakHashMap<>();

    private RecipeStepHelper() {
    }

    public static RecipeStepHelper getInstance(Context context) {
        if (instance == null) {
            instance = new RecipeStepHelper();
        }
        return instance;
    }

    /**
     * Proper fractions used by spoon amounts, e.g. "1/2" is 0.5.
     */
    public void initProperFractionValue() {
        fractionMap.clear();
        int[] dens = {2, 3, 4, 8};
        for (int den : dens) {
            for (int num = 1; num < den; num++) {
                fractionMap.put(num + "/" + den, (float) num / den);
            }
        }
    }

    public List<StepEntity> initStepEntityList(List<StepEntity> list) {
        if (list != null) {
            for (StepEntity entity : list) {
                defTitles.put(entity, entity.getTitle());
            }
        }
        return list;
    }

    public List<StepEntity> calculateStepEntityList(List<StepEntity> list, StepCalculateEvent event) {
        if (list == null || event.getDefNum() <= 0) {
            return list;
        }
        // Example: a default of 2 servings and a choice of 3 give a rate of 1.5, so an original
        // "1/2" becomes 0.75 and is shown as "3/4".
        float rate = (float) event.getNum() / event.getDefNum();
        for (StepEntity entity : list) {
            // Scaling always starts from the recorded original title, not the current one. Steps
            // never passed to initStepEntityList have no entry and keep their title.
            String def = defTitles.get(entity);
            if (def == null || !isQuantity(entity)) {
                continue;
            }
            entity.setTitle(format(toFloat(def) * rate, "2".equals(entity.getUnit())));
        }
        return list;
    }

    private boolean isQuantity(StepEntity entity) {
        return entity.getUnit() != null && entity.getUnit().length() > 0 && !"7".equals(entity.getUnit())
                && !STEP_CODE_TIME.equals(entity.getStepTypeCode()) && !STEP_CODE_HEAT.equals(entity.getStepTypeCode());
    }

    private String format(float value, boolean isWeight) {
        if (isWeight) {
            return String.valueOf(Math.round(value));
        }
        // Example: 2.5 splits into whole 2 and rest 0.5, which matches 1/2 and gives "2 1/2". 0.43
        // is within 0.05 of no fraction and falls through to "0.4".
        int whole = (int) value;
        float rest = value - whole;
        if (rest < 0.05f) {
            return String.valueOf(whole);
        }
        for (Map.Entry<String, Float> entry : fractionMap.entrySet()) {
            if (Math.abs(entry.getValue() - rest) < 0.05f) {
                return whole > 0 ? whole + " " + entry.getKey() : entry.getKey();
            }
        }
        return String.valueOf(Math.round(value * 10) / 10f);
    }

    /**
     * Reads "12", "12.5", "1/2" or "1 1/2"; anything else is 0.
     */
    public float toFloat(String value) {
        if (value == null) {
            return 0;
        }
        float sum = 0;
        try {
            for (String part : value.trim().split("\\s+")) {
                if (part.isEmpty()) {
                    continue;
                }
                int i = part.indexOf('/');
                // A part with a slash after its first character is read as numerator over
                // denominator, and parts are summed, so "1 1/2" gives 1.5. Any unparsable part
                // makes the whole result 0.
                sum += i > 0 ? Float.parseFloat(part.substring(0, i)) / Float.parseFloat(part.substring(i + 1)) : Float.parseFloat(part);
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return sum;
    }
}
