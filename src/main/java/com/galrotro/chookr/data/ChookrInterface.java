/*
 * Bridge object whose methods are exposed to page JavaScript in a WebView. Each call takes a JSON
 * string and parses it with Gson into a JsWebEntity. It then either starts an app activity with
 * ids from that entity or hands the event to the OnWebJsClickListener. Some actions run only when
 * AppUtils.isLogin(mContext, false) returns true. WebView invokes these methods on its own
 * background thread rather than the UI thread, so listener callbacks arrive there too. Two methods
 * return a String from the listener straight back to the calling script.
 */
package com.galrotro.chookr.data;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.JsWebEntity;
import com.galrotro.chookr.person.work.WorksDetailActivity;
import com.galrotro.chookr.push.DifficultyTypeActivity;
import com.galrotro.chookr.push.PreviewPhotoActivity;
import com.galrotro.chookr.push.edit.PushEditActivity;
import com.galrotro.chookr.push.product.PushProductActivity;
import com.galrotro.chookr.recipes.detail.RecipesDetailActivity;
import com.galrotro.chookr.recipes.leaving.LeavingMsgActivity;
import com.galrotro.chookr.recipes.page.HomePageNewActivity;
import com.galrotro.chookr.recipes.product.ProductListActivity;
import com.galrotro.chookr.utils.AppUtils;
import com.google.gson.Gson;

public class ChookrInterface {
    /**
     * This Context is passed to every activity starter and every login check.
     */
    Context mContext;
    /**
     * Stays null when the object is built with the single-argument constructor, until setListener
     * is called. Until then every listener-based method does nothing or returns null.
     */
    private OnWebJsClickListener mListener;

    public ChookrInterface(Context ctx) {
        mContext = ctx;
    }

    public ChookrInterface(Context ctx, OnWebJsClickListener listener) {
        mContext = ctx;
        mListener = listener;
    }

    public void setListener(OnWebJsClickListener listener) {
        mListener = listener;
    }

    //跳转至用户主页
    @JavascriptInterface
    public void userInfo(String json) {
        Log.d("js_web", "userInfo:" + json);
        // Gson returns null for empty input, so the null check skips the navigation instead of
        // failing.
        JsWebEntity entity = new Gson().fromJson(json, JsWebEntity.class);

        if (entity != null) {
            HomePageNewActivity.startHomePageActivity(mContext, entity.getUserId());
        }
    }

    //从菜谱进入的 发成品
    @JavascriptInterface
    public void addProductionInfo(String json) {
        Log.d("js_web", "addProductionInfo:" + json);
        JsWebEntity entity = new Gson().fromJson(json, JsWebEntity.class);
        // When isLogin returns false, nothing is started and the page gets no feedback from here.
        if (entity != null && AppUtils.isLogin(mContext, false)) {
            PushProductActivity.startPushProductActivity(mContext, 2, entity.getRecipeId());
        }
    }


    //跳转至该菜谱的留言
    @JavascriptInterface
    public void listGuestbookInfo(String json) {
        Log.d("js_web", "listGuestbookInfo:" + json);
        JsWebEntity entity = new Gson().fromJson(json, JsWebEntity.class);
        if (entity != null) {
            LeavingMsgActivity.startLeavingMsgActivity(mContext, entity.getRecipeId(), entity.getUserId());
        }
    }

    //添加该菜谱的留言
    @JavascriptInterface
    public void addGuestbookInfo(String json) {
        Log.d("js_web", "addGuestbookInfo:" + json);
        JsWebEntity entity = new Gson().fromJson(json, JsWebEntity.class);
        if (entity != null && AppUtils.isLogin(mContext, false)) {
            PushEditActivity.startPushEditActivity(mContext, mContext.getString(R.string.write_leaving), 2, "", entity.getRecipeId(), 200);
        }
    }


    //添加至我的举报
    @JavascriptInterface
    public void addInformInfo(String json) {
        Log.d("js_web", "addInformInfo:" + json);
        JsWebEntity entity = new Gson().fromJson(json, JsWebEntity.class);
        if (entity != null && AppUtils.isLogin(mContext, false)) {
            // objectType must be a decimal integer string. Integer.parseInt throws
            // NumberFormatException on anything else, including null.
            DifficultyTypeActivity.startDifficultyTypeActivity(mContext, 2, Integer.parseInt(entity.getObjectType()), entity.getObjectId());
        }
    }

    //添加评分
    @JavascriptInterface
    public void addRecipeGradeInfo(String json) {
        Log.d("js_web", "addRecipeGradeInfo:" + json);
        // The JSON is only logged and never parsed. Showing the score is left entirely to the
        // listener.
        if (mListener != null && AppUtils.isLogin(mContext, false)) {
            mListener.onShowScore();
        }
    }

    //添加点赞
    @JavascriptInterface
    public String addPraiseInfo(String json) {
        Log.d("js_web", "addPraiseInfo:" + json);
        JsWebEntity entity = new Gson().fromJson(json, JsWebEntity.class);
        if (entity != null) {
            // Whatever string onJsClick produces goes back to the page. The result is null when
            // parsing gave no entity or no listener is set.
            if (mListener != null) {
                return mListener.onJsClick(entity);
            }
        }
        return null;
    }

    //跳转成品列表
    @JavascriptInterface
    public void listProductionInfo(String json) {
        Log.d("js_web", "listProductionInfo:" + json);
        JsWebEntity entity = new Gson().fromJson(json, JsWebEntity.class);
        if (entity != null) {
            ProductListActivity.startProductListActivity(mContext, entity.getRecipeId());
        }
    }

    //跳转产品详情
    @JavascriptInterface
    public void productionInfo(String json) {
        Log.d("js_web", "productionInfo:" + json);
        JsWebEntity entity = new Gson().fromJson(json, JsWebEntity.class);
        if (entity != null) {
            WorksDetailActivity.startWorksDetailActivity(mContext, entity.getProductionId());
        }
    }

    //跳转至该菜谱
    @JavascriptInterface
    public void recipeInfo(String json) {
        Log.d("js_web", "productionInfo:" + json);
        JsWebEntity entity = new Gson().fromJson(json, JsWebEntity.class);
        if (entity != null) {
            RecipesDetailActivity.startRecipesDetailActivity(mContext, entity.getRecipeId(), "", "");
        }
    }

    //删除成品
    @JavascriptInterface
    public void deleteProductionInfo(String json) {
        Log.d("js_web", "deleteProductionInfo:" + json);
        JsWebEntity entity = new Gson().fromJson(json, JsWebEntity.class);
        if (entity != null) {
            if (mListener != null) {
                // The entity's content is not passed on. It only has to parse to a non-null value.
                mListener.onDeleteProduct();
            }
        }
    }

    //添加收藏
    @JavascriptInterface
    public String addFavoriteInfo(String json) {
        Log.d("js_web", "addFavoriteInfo:" + json);
        JsWebEntity entity = new Gson().fromJson(json, JsWebEntity.class);
        if (entity != null) {
            if (mListener != null) {
                // Shares onJsClick with addPraiseInfo, so the listener gets both actions through
                // the same callback with only the entity to tell them apart.
                return mListener.onJsClick(entity);
            }
        }
        return null;
    }

    //设置收藏显示
    @JavascriptInterface
    public void setFavoriteView(String json) {
        Log.d("js_web", "setFavoriteView:" + json);
        JsWebEntity entity = new Gson().fromJson(json, JsWebEntity.class);
        if (entity != null) {
            if (mListener != null) {
                // Passes the parsed entity to onJsInitData for initial state and returns nothing
                // to the page.
                mListener.onJsInitData(entity);
            }
        }
    }

    //预览图片
    @JavascriptInterface
    public void zoomImage(String json) {
        Log.d("js_web", "zoomImage:" + json);
        JsWebEntity entity = new Gson().fromJson(json, JsWebEntity.class);
        if (entity != null) {
            // Opens the preview on the entity's image list, starting at its current index.
            PreviewPhotoActivity.startPreviewPhotoActivity(mContext, entity.getImageList(), entity.getCurrentIndex(), false);
        }
    }


    /**
     * Callbacks for the bridge actions that the hosting screen handles itself. The return value of
     * onJsClick goes back to JavaScript.
     */
    public interface OnWebJsClickListener {
        String onJsClick(JsWebEntity entity);

        void onDeleteProduct();

        void onJsInitData(JsWebEntity entity);

        void onShowScore();
    }

}
