/*
 * Lets the user choose grams or ounces for weights. The choice lives in the "weight_unit"
 * preference, which is "g" when unset, and the screen marks the stored unit. When a tap picks a
 * different unit, it stores the unit, redraws the marks and posts a WeightUnitEvent. The screen
 * closes after every tap.
 */
package com.galrotro.chookr.person;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.galrotro.chookr.R;
import com.galrotro.chookr.event.WeightUnitEvent;
import com.galrotro.chookr.ui.activity.BaseActivity;
import com.galrotro.template.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;

public class WeightUnitActivity extends BaseActivity implements View.OnClickListener {
    public static void startWeightUnitActivity(Context context) {
        Intent intent = new Intent(context, WeightUnitActivity.class);
        context.startActivity(intent);
    }

    private ImageView iv_unit_g;
    private ImageView iv_unit_oz;

    @Override
    public int getLayoutId() {
        return R.layout.activity_weight_unit;
    }

    @Override
    public void initView() {
        setTitleAndBack(R.string.weight_unit, true);
        iv_unit_g = (ImageView) findViewById(R.id.iv_unit_g);
        iv_unit_oz = (ImageView) findViewById(R.id.iv_unit_oz);
        findViewById(R.id.btn_unit_g).setOnClickListener(this);
        findViewById(R.id.btn_unit_oz).setOnClickListener(this);
        showUnit(SPUtils.get(mContext, "weight_unit", "g").toString());
    }

    private void showUnit(String unit) {
        // Only the mark matching the unit shows; a stored value other than "g" or "oz" hides both.
        iv_unit_g.setVisibility("g".equals(unit) ? View.VISIBLE : View.GONE);
        iv_unit_oz.setVisibility("oz".equals(unit) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Any clicked view other than the gram button counts as ounces.
        String unit = view.getId() == R.id.btn_unit_g ? "g" : "oz";
        // Tapping the unit already stored writes nothing and posts no event.
        if (!unit.equals(SPUtils.get(mContext, "weight_unit", "g").toString())) {
            SPUtils.put(mContext, "weight_unit", unit);
            showUnit(unit);
            EventBus.getDefault().post(new WeightUnitEvent(true));
        }
        finish();
    }
}
