/*
 * Province and city picker fed by the Country given at construction. onCreate fills the left list
 * with province names. A province tap stores it in mProvince and replaces the right list with that
 * province's city names. A city tap looks the city up by position in mProvince, dismisses the
 * dialog and passes both names and codes to CityResult. The right list is empty until a province
 * is tapped, so a city tap always finds mProvince set.
 */
package com.galrotro.chookr.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.City;
import com.galrotro.chookr.bean.Country;
import com.galrotro.chookr.bean.Province;

import java.util.ArrayList;
import java.util.List;

/**
 * Province → city picker over a country's provinces: the left list picks the province, a tap in
 * the right list reports the choice and closes the dialog.
 */
public class CityDialog extends Dialog {

    private final Country mCountry;
    /**
     * Optional; when it is null a city tap only closes the dialog.
     */
    private CityResult mCityResult;
    /**
     * The province whose cities the right list currently shows. Only the province listener sets
     * it, and the city listener reads it.
     */
    private Province mProvince;

    public CityDialog(Context context, Country country, int themeResId) {
        super(context, themeResId);
        mCountry = country;
    }

    public void setCityResult(CityResult cityResult) {
        mCityResult = cityResult;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_city);
        ListView lv_province = (ListView) findViewById(R.id.lv_province);
        final ListView lv_city = (ListView) findViewById(R.id.lv_city);
        // Names are added in list order, so a row position is also the index into provinces.
        final List<Province> provinces = mCountry.getProvinceArrayList();
        List<String> names = new ArrayList<>();
        for (Province p : provinces) {
            names.add(p.getName());
        }
        // The activated row layout lets the chosen province row be drawn as activated.
        lv_province.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_activated_1, names));
        lv_province.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mProvince = provinces.get(position);
                List<String> cities = new ArrayList<>();
                for (City c : mProvince.getCityArrayList()) {
                    cities.add(c.getName());
                }
                // A fresh adapter on each tap replaces the previous province's cities.
                lv_city.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, cities));
            }
        });
        lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows were built from getCityArrayList() in the same order, so the position
                // indexes the same list.
                City city = mProvince.getCityArrayList().get(position);
                // The dialog closes before the result is delivered.
                dismiss();
                if (mCityResult != null) {
                    mCityResult.cityResult(mProvince.getName(), city.getName(), mProvince.getCode(), city.getCode());
                }
            }
        });
    }

    public interface CityResult {
        void cityResult(String provinceName, String cityName, String provinceCode, String cityCode);
    }
}
