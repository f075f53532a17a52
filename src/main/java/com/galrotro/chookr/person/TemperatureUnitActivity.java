/*
 * Lets the user choose Celsius or Fahrenheit for temperatures. The choice lives in the
 * "temperature_unit" preference, which is ℃ when unset, and the screen marks the stored unit. When
 * a tap picks a different unit, it stores the unit, redraws the marks and posts a
 * TemperatureUnitEvent. The screen closes after every tap.
 */
package com.galrotro.chookr.person;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.galrotro.chookr.R;
import com.galrotro.chookr.event.TemperatureUnitEvent;
import com.galrotro.chookr.ui.activity.BaseActivity;
import com.galrotro.template.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;

public class TemperatureUnitActivity extends BaseActivity implements View.OnClickListener {
    public static void startTemperatureUnitActivity(Context context) {
        Intent intent = new Intent(context, TemperatureUnitActivity.class);
        context.startActivity(intent);
    }

    private ImageView iv_unit_c;
    private ImageView iv_unit_f;

    @Override
    public int getLayoutId() {
        return R.layout.activity_temperature_unit;
    }

    @Override
    public void initView() {
        setTitleAndBack(R.string.temperature_unit, true);
        iv_unit_c = (ImageView) findViewById(R.id.iv_unit_c);
        iv_unit_f = (ImageView) findViewById(R.id.iv_unit_f);
        findViewById(R.id.btn_unit_c).setOnClickListener(this);
        findViewById(R.id.btn_unit_f).setOnClickListener(this);
        showUnit(SPUtils.get(mContext, "temperature_unit", "℃").toString());
    }

    private void showUnit(String unit) {
        // Only the mark matching the unit shows; a stored value that is neither symbol hides both.
        iv_unit_c.setVisibility("℃".equals(unit) ? View.VISIBLE : View.GONE);
        iv_unit_f.setVisibility("℉".equals(unit) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Any clicked view other than the Celsius button counts as Fahrenheit.
        String unit = view.getId() == R.id.btn_unit_c ? "℃" : "℉";
        // Tapping the unit already stored writes nothing and posts no event.
        if (!unit.equals(SPUtils.get(mContext, "temperature_unit", "℃").toString())) {
            SPUtils.put(mContext, "temperature_unit", unit);
            showUnit(unit);
            EventBus.getDefault().post(new TemperatureUnitEvent(true));
        }
        finish();
    }
}
