/*
 * Lets the user pick a country, or a province and city for one country, from the bundled asset
 * area.xml. The result goes out as an AreaChooseEvent on the default EventBus, followed by
 * finish(). The XML is parsed into Country, Province and City objects on an AsyncTask, then copied
 * into countryArr, which backs the list adapter. Any entry whose code, or one of whose city codes,
 * matches the caller's areaCode is marked as chosen. An AMap location client runs at the same
 * time. Its results reach the main thread through mHandler, fill tv_area and location_add, and
 * tapping the location row posts that place with a code that AppUtils resolves from countryArr.
 */
package com.galrotro.chookr.person;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.City;
import com.galrotro.chookr.bean.Country;
import com.galrotro.chookr.bean.Province;
import com.galrotro.chookr.event.AreaChooseEvent;
import com.galrotro.chookr.ui.activity.BaseActivity;
import com.galrotro.chookr.ui.dialog.CityDialog;
import com.galrotro.chookr.ui.widget.CustomListView;
import com.galrotro.chookr.utils.AppUtils;
import com.galrotro.chookr.utils.ViewHolderUtils;
import com.galrotro.template.ui.adapter.LazyAdapter;
import com.galrotro.template.utils.TextUtils;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.greenrobot.eventbus.EventBus;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class AreaChooseActivity extends BaseActivity {
    /**
     * Message.what value used by the location listener and matched in mHandler.
     */
    private static final int MSG_LOCATION_FINISH = 1;

    private CustomListView countryListView;
    private LazyAdapter<Country> mAdapter;
    /**
     * The list object the adapter is built on. It is refilled in place and stays empty until
     * parsing finishes, which also affects the code lookup for the location row.
     */
    private ArrayList<Country> countryArr = new ArrayList<>();
    private ScrollView mScrollView;
    /**
     * Stays "" when the activity was started without extras; setIsChoose ignores empty codes, so
     * then nothing is preselected.
     */
    private String areaCode = "";
    private LinearLayout llyt_into_map;
    private TextView tv_area;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * Request interval in milliseconds, given to setInterval; location repeats at this pace until
     * a usable result stops it.
     */
    private long location_time = 5000;
    /**
     * Empty until a successful fix. It then holds the city name when the country is "中国", and the
     * country name otherwise.
     */
    private String location_add = "";

    /**
     * Puts areaCode under the key "areaCode" that initView reads. The caller receives the choice
     * through AreaChooseEvent, not through an activity result.
     */
    public static void startAreaChooseActivity(Context mContext, String areaCode) {
        Intent intent = new Intent(mContext, AreaChooseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("areaCode", areaCode);
        intent.putExtras(bundle);

        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_area_choose;
    }

    @Override
    public void initView() {
        setTitleAndBack(R.string.area_text, true);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            areaCode = bundle.getString("areaCode");
        }

        mScrollView = (ScrollView) findViewById(R.id.mScrollView);
        mScrollView.smoothScrollTo(0, 0);
        llyt_into_map = (LinearLayout) findViewById(R.id.llyt_into_map);
        tv_area = (TextView) findViewById(R.id.tv_area);
        countryListView = (CustomListView) findViewById(R.id.countryListView);

        // The adapter must exist before the AsyncTask starts, because onPostExecute calls
        // notifyDataSetChanged on it.
        initAdapter();

        initLocation();

        llyt_into_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no fix has arrived yet, location_add is "" and tv_area still shows its layout
                // text; both go into the event as they are.
                String code = AppUtils.getCounrtyOrCityCode(countryArr, location_add);
                EventBus.getDefault().post(new AreaChooseEvent(tv_area.getText().toString(), code));
                finish();
            }
        });

        // The dialog stays up until onPostExecute dismisses it.
        showProgressDialog();
        new AreaAsynck().execute();
    }


    private class AreaAsynck extends AsyncTask<Void, Void, ArrayList<Country>> {
        @Override
        protected ArrayList<Country> doInBackground(Void... params) {
            return getCountryDatas();
        }

        @Override
        protected void onPostExecute(ArrayList<Country> countries) {
            super.onPostExecute(countries);
            // Refills the same list instance the adapter holds rather than assigning a new one, so
            // the adapter sees the data. A failed parse yields an empty or partial list.
            countryArr.clear();
            countryArr.addAll(countries);
            mAdapter.notifyDataSetChanged();

            dismissProgressDialog();
        }
    }

    /**
     * Marks the country when the given code equals areaCode and both are non-empty. It is called
     * with the country code and with every city code, so a saved city code marks its parent
     * country.
     */
    private void setIsChoose(Country country, String code) {
        if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(areaCode)) {
            if (code.equals(areaCode)) {
                country.setIsChoose(true);
            }
        }
    }

    private void initAdapter() {
        try {
            mAdapter = new LazyAdapter<Country>(this, countryArr) {
                @Override
                public View layoutView(ArrayList<?> list, int position, View convertView, ArrayList<Country> arrayList) {

                    // Inflates only when there is no recycled row; ViewHolderUtils looks up the
                    // child views on the reused view.
                    if (convertView == null) {
                        convertView = getLayoutInflater().inflate(R.layout.item_area_choose, null);
                    }

                    TextView tv_country = ViewHolderUtils.get(convertView, R.id.tv_country);
                    TextView tv_choose = ViewHolderUtils.get(convertView, R.id.tv_choose);
                    ImageView iv_arrow_right = ViewHolderUtils.get(convertView, R.id.iv_arrow_right);
                    View line_1dp = ViewHolderUtils.get(convertView, R.id.line_1dp);
                    View line_8dp = ViewHolderUtils.get(convertView, R.id.line_8dp);

                    Country country = countryArr.get(position);

                    tv_country.setText(country.getName());
                    // Rows with code "1000" show the 8dp separator and a right arrow. Other rows
                    // use the 1dp line and an INVISIBLE arrow, which keeps the layout space.
                    if ("1000".equals(country.getCode())) {
                        line_1dp.setVisibility(View.GONE);
                        line_8dp.setVisibility(View.VISIBLE);
                    } else {
                        line_1dp.setVisibility(View.VISIBLE);
                        line_8dp.setVisibility(View.GONE);
                    }
                    iv_arrow_right.setVisibility("1000".equals(country.getCode()) ? View.VISIBLE : View.INVISIBLE);
                    tv_choose.setVisibility(country.isChoose() ? View.VISIBLE : View.GONE);

                    return convertView;
                }
            };
            countryListView.setAdapter(mAdapter);
            countryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // A "1000" entry opens a CityDialog to choose a province and city before
                    // posting. Any other entry posts its own name and code at once.
                    final Country country = countryArr.get(position);
                    if (country.getCode().equals("1000")) {
                        CityDialog dialog = new CityDialog(AreaChooseActivity.this, country, R.style.dateDialog_style);
                        dialog.setCityResult(new CityDialog.CityResult() {
                            @Override
                            public void cityResult(String provinceName, String cityName, String provinceCode, String cityCode) {
                                updateAdapter(country, position);
                                // Province and city are joined with a tab, or the single name is
                                // used when both are equal. For example, "X" and "X" give "X", and
                                // the event text becomes the country name, a tab, then "X", with
                                // cityCode as its code.
                                String cityStr = provinceName + "\t" + cityName;
                                if (provinceName.equals(cityName)) {
                                    cityStr = provinceName;
                                }
                                // 中国  广东 广州
                                EventBus.getDefault().post(new AreaChooseEvent(country.getName() + "\t" + cityStr, cityCode));
                                finish();
                            }
                        });
                        dialog.show();

                    } else {
                        updateAdapter(country, position);
                        EventBus.getDefault().post(new AreaChooseEvent(country.getName(), country.getCode()));
                        finish();

                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when the entry is already chosen. Otherwise it marks this one and clears every
     * other entry, so at most this row stays marked.
     */
    private void updateAdapter(Country country, int position) {
        if (!country.isChoose()) {
            country.setIsChoose(true);
            for (int i = 0; i < countryArr.size(); i++) {
                if (i != position) {
                    countryArr.get(i).setIsChoose(false);
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Runs on the AsyncTask worker thread and parses the asset with DOM. Any exception stops the
     * parse, and the countries collected so far are returned.
     */
    private ArrayList<Country> getCountryDatas() {
        ArrayList<Country> countrys = new ArrayList<>();
        try {
            InputStream is = mContext.getAssets().open("area.xml");

            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document document = db.parse(is);
            document.normalize();
            NodeList countrylist = document.getElementsByTagName("country");
            for (int i = 0; i < countrylist.getLength(); i++) {
                Element element = (Element) countrylist.item(i);
                String name = element.getAttribute("name");
                String code = element.getAttribute("code");
                Country country = new Country();
                country.setName(name);
                country.setCode(code);
                setIsChoose(country, code);

                // getElementsByTagName matches descendants at any depth, not just direct children.
                NodeList provincelist = element.getElementsByTagName("province");
                ArrayList<Province> provinces = new ArrayList<>();
                // With no province elements, setProvinceArrayList is not called. Likewise a
                // province without cities gets no city list.
                if (provincelist.getLength() > 0) {
                    for (int j = 0; j < provincelist.getLength(); j++) {
                        Element stateelement = (Element) provincelist.item(j);
                        String proviceName = stateelement.getAttribute("name");
                        String proviceCode = stateelement.getAttribute("code");

                        Province province = new Province();
                        province.setParent(code);
                        province.setCode(proviceCode);
                        province.setName(proviceName);

                        NodeList citylist = stateelement.getElementsByTagName("city");
                        ArrayList<City> ciList = new ArrayList<>();
                        if (citylist.getLength() > 0) {
                            for (int k = 0; k < citylist.getLength(); k++) {
                                Element cityelement = (Element) citylist.item(k);
                                String cityName = cityelement.getAttribute("name");
                                String cityCode = cityelement.getAttribute("code");
                                setIsChoose(country, cityCode);

                                City city = new City();
                                city.setName(cityName);
                                city.setCode(cityCode);
                                city.setParent(proviceCode);

                                ciList.add(city);
                            }
                            province.setCityArrayList(ciList);
                        }
                        provinces.add(province);
                    }
                    country.setProvinceArrayList(provinces);
                }
                countrys.add(country);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return countrys;
    }

    private void initLocation() {
        // Uses the application context, so the client does not hold this activity; onDestroy stops
        // and destroys it.
        locationClient = new AMapLocationClient(getApplicationContext());
        locationOption = new AMapLocationClientOption();
        // Only the mode is set here; startLocation applies initOption and then passes the option
        // to the client.
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //初始化定位参数
        //设置定位监听
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // 子线程中定位结果的监听接口，交给主线程处理
                if (aMapLocation != null) {
                    Message msg = mHandler.obtainMessage();
                    msg.obj = aMapLocation;
                    msg.what = MSG_LOCATION_FINISH;
                    mHandler.sendMessage(msg);
                }
            }
        });
        startLocation();
    }

    private void startLocation() {
        initOption();
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * 设置定位参数
     */
    private void initOption() {
        // 设置是否需要显示地址信息
        locationOption.setNeedAddress(true);
        // 设置是否优先返回GPS定位结果
        locationOption.setGpsFirst(false);
        //设置是否开启缓存
        locationOption.setLocationCacheEnable(true);
        //设置发送定位请求的时间间隔
        locationOption.setInterval(location_time);
    }

    /**
     * The Handler is created while the activity is being constructed, so its callback runs on that
     * thread's looper, where it is allowed to update tv_area.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {

                case MSG_LOCATION_FINISH:
                    AMapLocation loc = (AMapLocation) msg.obj;
                    String city = getLocationStr(loc);
                    // Location stops only after a non-empty description. Errors and GPS-provider
                    // results give "", so requests keep repeating every location_time.
                    if (!TextUtils.isEmpty(city)) {
                        tv_area.setText(city);
                        if ("中国".equals(loc.getCountry())) {
                            location_add = loc.getCity();
                        } else {
                            location_add = loc.getCountry();
                        }

                        locationClient.stopLocation();
                    }
                    break;

                default:
                    break;
            }
            return true;
        }
    });


    @Override
    protected void onDestroy() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        // Drops queued location messages so that none reach the views after the activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Returns null for a null location. It returns "" unless the error code is 0 and the provider
     * is not "gps", and otherwise the country, province and city separated by spaces.
     */
    public static synchronized String getLocationStr(AMapLocation location) {
        if (null == location) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        //errCode等于0代表定位成功，其他的为定位失败；GPS定位结果不使用
        if (location.getErrorCode() == 0 && !location.getProvider().equalsIgnoreCase("gps")) {
            sb.append(location.getCountry() + " " + location.getProvince() + " " + location.getCity());

        }

        //解析定位结果，
        return sb.toString();
    }
}
