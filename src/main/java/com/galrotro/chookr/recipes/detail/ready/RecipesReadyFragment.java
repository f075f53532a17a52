/*
 * Shows a recipe's setout web page with a serving counter and keeps the page and the rest of the
 * app in step with it. The page's initial data sets the default count. The plus, minus and reset
 * buttons change the count, push it to the page through a JavaScript call, and post a
 * StepCalculateEvent. When loading finishes, the host activity's progress is dismissed, and an oz
 * unit preference is passed to the page.
 */
package com.galrotro.chookr.recipes.detail.ready;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrotro.chookr.ChookrApplication;
import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.JsWebEntity;
import com.galrotro.chookr.data.ChookrInterface;
import com.galrotro.chookr.event.StepCalculateEvent;
import com.galrotro.chookr.http.HttpUrl;
import com.galrotro.chookr.manager.AccountManager;
import com.galrotro.chookr.recipes.detail.RecipesDetailActivity;
import com.galrotro.chookr.ui.fragment.BaseWebFragment;
import com.galrotro.template.utils.SPUtils;
import com.galrotro.template.utils.TextUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

/**
 * @function:准备食材
 */

public class RecipesReadyFragment extends BaseWebFragment implements ReadyContact.View, View.OnClickListener {

    private WebView web_detail_ready;
    private ImageView btn_ready_plus;
    private ImageView btn_ready_reduce;
    private TextView tv_ready_num;
    private TextView tv_step_reset;
    private String recipesId;
    /**
     * The current serving count shown in tv_ready_num. The plus and minus buttons keep it between
     * 1 and 50.
     */
    private int num = 1;
    /**
     * The page's default serving count. It stays 0 until onJsInitData runs.
     */
    private int deNum = 0;
    private RelativeLayout layout_operation;
    private ChookrInterface chookr;


    /**
     * The id goes into the fragment arguments, and initDate reads it back from there.
     */
    public static RecipesReadyFragment getInstance(String recipesId) {

        RecipesReadyFragment recipesReadyFragment = new RecipesReadyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("recipesId", recipesId);
        recipesReadyFragment.setArguments(bundle);
        return recipesReadyFragment;
    }

    @Override
    protected void initDate(Bundle savedInstanceState) {
        super.initDate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            recipesId = arguments.getString("recipesId");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_ready_web);
        btn_ready_plus = (ImageView) mContentView.findViewById(R.id.btn_ready_plus);
        btn_ready_reduce = (ImageView) mContentView.findViewById(R.id.btn_ready_reduce);
        tv_ready_num = (TextView) mContentView.findViewById(R.id.tv_ready_num);
        web_detail_ready = (WebView) mContentView.findViewById(R.id.web_progress_content);
        tv_step_reset = (TextView) mContentView.findViewById(R.id.tv_step_reset);
        layout_operation = (RelativeLayout) mContentView.findViewById(R.id.layout_operation);
        // Both load callbacks cast mContext to RecipesDetailActivity, so this fragment must be
        // hosted by that activity.
        initWebView(web_detail_ready, chookr, 1, new OnLoadListener() {
            @Override
            public void onLoadComple(int type) {
                layout_operation.setVisibility(View.VISIBLE);
                ((RecipesDetailActivity) mContext).dismissWebProgress(type);
                // Unit preference, defaulting to "g". Only "oz" leads to a page call, so any other
                // value leaves the page's own unit.
                String mWeight = (String) SPUtils.get(ChookrApplication.getInstance(), "weight_unit", "g");
                Log.e(TAG, "goToBalanceStep:  " + mWeight);
                // A switch on a null String throws NullPointerException, so null falls back to "g"
                // first.
                if (mWeight == null) mWeight = "g";
                switch (mWeight) {
                    case "oz":
                        String unit;
                        if ("EN".equals(SPUtils.getLanguageCode(mContext))) {
                            unit = "oz";
                        } else {
                            unit = "盎司";
                        }
                        // For example, an English language code gives setout.init('oz'), and any
                        // other code passes the Chinese label.
                        web_detail_ready.loadUrl("javascript:setout.init('" + unit + "')");
                        break;
                }
            }

            @Override
            public void onLoading(int type, int progresspercent) {
                ((RecipesDetailActivity) mContext).showWebProgress(type, progresspercent);
            }
        });
        btn_ready_reduce.setOnClickListener(this);
        btn_ready_plus.setOnClickListener(this);
        btn_ready_plus.setOnClickListener(this);
        tv_step_reset.setOnClickListener(this);
        tv_ready_num.setText(num + "");
    }

    @Override
    public void loadUrl() {
        String userId;
        // With no logged-in user, the URL carries "-1" in the user slot.
        if (TextUtils.isEmpty(AccountManager.getInstance().getUserId())) {
            userId = "-1";
        } else {
            userId = AccountManager.getInstance().getUserId();
        }
        // The URL has the form WEB_URL + "recipe/recipe.html#!/setout/1/" + recipe id + "/" + user
        // id + "/" + language. For example, recipe 12 with no user gives ".../setout/1/12/-1/"
        // plus the language.
        String web_url = HttpUrl.WEB_URL + "recipe/recipe.html#!/setout/1/" + recipesId + "/" + userId+"/"+getUrlLanguage();
        web_detail_ready.loadUrl(web_url);
        Log.d("web_url", HttpUrl.WEB_URL + "recipe/recipe.html#!/setout/1/" + recipesId + "/" + userId);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ready_reduce:
                // At 1 the press is ignored, so the count never drops below one serving.
                if (num > 1) {
                    num--;
                    tv_ready_num.setText(num + "");
                    reCaculate();
                }
                break;
            case R.id.btn_ready_plus:   //最大50
                if (num < 50) {
                    num++;
                    tv_ready_num.setText(num + "");
                    reCaculate();
                }
                break;
            case R.id.tv_step_reset:
                // Reset skips the 1..50 bounds. If the page has not reported yet, deNum is 0, so
                // the count shows 0.
                num = deNum;
                tv_ready_num.setText(num + "");
                reCaculate();
                break;
        }
    }

    /**
     * Wraps num in a JsWebEntity, turns it into JSON with Gson, and passes the JSON inside single
     * quotes to setout.reCaculate. It also posts a StepCalculateEvent with the default count, the
     * current count and true.
     */
    public void reCaculate() {
        final JsWebEntity entity = new JsWebEntity();
        entity.setPersonQuantity(num);
        // Posting queues the JavaScript call and the event on the WebView's thread, after the
        // click handling returns.
        web_detail_ready.post(new Runnable() {
            @Override
            public void run() {
                String json = new Gson().toJson(entity);
                web_detail_ready.loadUrl("javascript:setout.reCaculate('" + json + "')");
                Log.d("js_web", "reCaculate:" + json);
                EventBus.getDefault().post(new StepCalculateEvent(deNum, num, true));
            }
        });

    }

    @Override
    public void onJsInitData(final JsWebEntity entity) {
        super.onJsInitData(entity);
        // Android views may only be changed on the UI thread, so the update is moved there before
        // tv_ready_num is touched.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // For example, if the page reports 4 servings, both the default and the current
                // count become 4. The event is then sent through the two-argument constructor,
                // without the flag used by reCaculate.
                deNum = entity.getPersonQuantity();
                num = deNum;
                tv_ready_num.setText(num + "");
                EventBus.getDefault().post(new StepCalculateEvent(deNum, num));
            }
        });
    }

}
