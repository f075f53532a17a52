/*
 * Checks for a newer app version. It fetches JSON from a URL with OkHttp inside an AsyncTask and
 * compares android.versionCode in that JSON with the installed versionCode. When the server's code
 * is higher and UpDateVersionService is not loading, it shows an update dialog; confirming it
 * starts the service with the download URL and version name. The progress dialog is created in the
 * constructor, shown when isShow is set and dismissed once a response arrives. Each completed
 * comparison stores "true" or "false" under isNewVersion in preferences.
 */
package com.galrotro.chookr.service;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galrotro.chookr.R;
import com.galrotro.template.ui.dialog.DialogListener;
import com.galrotro.template.ui.dialog.DialogUtils;
import com.galrotro.template.ui.toast.ToastUtil;
import com.galrotro.template.utils.SPUtils;
import com.galrotro.template.utils.TextUtils;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查升级
 */
public class UpDateVersionUtil {
	private Context mContext;
	/**
	 * Created once in the constructor and reused by every checkVersion call.
	 */
	Dialog pd = null;
	int tag = 2;
	/**
	 * Optional label. When it is null, no "new version" text is set and no "latest version" toast
	 * is shown.
	 */
	private TextView version_num;

	public UpDateVersionUtil(Context mContext, TextView version_num) {
		this.mContext = mContext;
		this.version_num = version_num;

		pd = DialogUtils.showProgressDialog(mContext);
	}

	public void checkVersion(final String urlStr, final boolean isShow, final int tag) {

		ConnectivityManager cm = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netinfo = cm.getActiveNetworkInfo();
		// A request is made only when there is an active network and background data is enabled.
		// Otherwise the network-anomaly dialog is shown.
		if (netinfo != null && cm.getBackgroundDataSetting()) {
			if (isShow) {
				if (pd != null) {
					pd.show();
				}
			}
			new AsyncTask<String, Integer, String>() {
				@Override
				protected String doInBackground(String... params) {
					// On IOException the result stays empty, which is not valid JSON, so parsing
					// in onPostExecute fails into the JSONException branch.
					String result = "";
					try {
						OkHttpClient client = new OkHttpClient();
						Request request = new Request.Builder()
								.url(urlStr)
								.build();
						Response response = client.newCall(request).execute();
						ResponseBody body = response.body();
						result = body.string();
					} catch (IOException e) {
						e.printStackTrace();
						if (pd != null) {
							pd.dismiss();
						}
					}
					return result;
				}

				@Override
				protected void onPostExecute(String result) {
					try {
						Log.e("请求", "版本数据==" + result);
						if (pd != null) {
							pd.dismiss();
						}
						// The reply must have an "android" object holding an int versionCode. Any
						// missing key throws JSONException, which is shown as a toast.
						JSONObject json = new JSONObject(result);
						int this_code = getVersionCode(mContext);
						int service_code = json.getJSONObject("android")
								.getInt("versionCode");
						// Example: installed 5 and server 6 takes the update path. Installed 6 and
						// server 6 takes the "latest version" path.
						if (this_code < service_code) {
							if(version_num!=null){
								version_num.setText(mContext.getResources().getString(R.string.have_new_version));
							}
							// download state: 0 and 2 allow a new prompt, 1 means still loading
							if (UpDateVersionService.getInstace().getState(mContext) == 0
									|| UpDateVersionService.getInstace()
											.getState(mContext) == 2) {
								ConnectivityManager connectMgr = (ConnectivityManager) mContext
										.getSystemService(Context.CONNECTIVITY_SERVICE);
								NetworkInfo info = connectMgr
										.getActiveNetworkInfo();
								// With tag 1 the dialog appears only on Wi-Fi, so on mobile data
								// nothing is shown, yet isNewVersion is still set to "true". Any
								// other tag shows it on any network.
								if (1 == tag) {

									if (info != null
											&& info.getType() == ConnectivityManager.TYPE_WIFI) {
										showUpdateDialog(mContext, json);
									}
								} else {

									showUpdateDialog(mContext, json);
								}
								SPUtils.put(mContext, "isNewVersion", "true");
							} else if (UpDateVersionService.getInstace()
									.getState(mContext) == 1) {
								// In the loading state only a toast is shown and isNewVersion is
								// not written. A state other than 0, 1 or 2 does nothing.
								ToastUtil.showShort(
										mContext,
										mContext.getResources().getString(
												R.string.new_version_loading));

							}
						} else {
							// The toast only appears when a label was passed, so checks without a
							// label finish silently.
							if(version_num!=null){
								ToastUtil.showLong(mContext,mContext.getResources().getString(R.string.latest_version));
							}
							SPUtils.put(mContext, "isNewVersion", "false");
						}
					} catch (JSONException e) {
						ToastUtil.showShort(mContext, e.getMessage()
								.toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.execute();
		} else {
			DialogUtils.showDialog(mContext, mContext.getResources().getString(R.string.network_anomaly), false);
		}
	}

	/**
	 * Builds the title from the update_version string, versionName and the version string, and
	 * uses update_content as the body. Confirming starts UpDateVersionService.
	 */
	private void showUpdateDialog(final Context mContext, final JSONObject json) {

		try {
			showUpdateDialog(mContext,mContext.getResources().getString(R.string.update_version)
							+ json.getJSONObject("android").getString("versionName")
							+ mContext.getResources().getString(R.string.version),
					json.getJSONObject("android").getString("update_content"), new DialogListener() {
						@Override
						public void onComplete() {
							try {
								ToastUtil.showShort(
										mContext,
										mContext.getResources().getString(R.string.new_version_loading_2));
								Intent intent = new Intent(mContext,
										UpDateVersionService.class);
								// Uri.parse followed by concatenation with "" makes the extra a
								// String.
								intent.putExtra("download_url", ""
										+ Uri.parse(json
										.getJSONObject("android".toString())
										.getString("download_url".toString())));
								intent.putExtra("versionName", ""
										+ Uri.parse(json
										.getJSONObject(
												"android")
										.getString(
												"versionName"
														.toString())));
								// The download now runs in UpDateVersionService, whose state (0, 1
								// or 2) controls later prompts in checkVersion.
								mContext.startService(intent);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFail() {
						}
					});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void showUpdateDialog(final Context context,String titleStr,String updateContent,final DialogListener listener){
		// The context must be an Activity. No dialog is shown while that activity is finishing.
		if (!((Activity) context).isFinishing()) {
			final Dialog dialog = new Dialog(context, R.style.MyDialog);
			dialog.setContentView(R.layout.dialog_update_version);
			TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
			TextView tv_update_content = (TextView) dialog.findViewById(R.id.tv_update_content);
			Button close_btn = (Button) dialog.findViewById(R.id.close_btn);
			Button ok_btn = (Button) dialog.findViewById(R.id.ok_btn);

			// An empty title or body hides its TextView instead of showing blank text.
			if(TextUtils.isEmpty(titleStr)){
				tv_title.setVisibility(View.GONE);
			}else{
				tv_title.setText(titleStr);
			}
			if(TextUtils.isEmpty(updateContent)){
				tv_update_content.setVisibility(View.GONE);
			}else{
				tv_update_content.setText(updateContent);
			}
			ok_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The listener runs before the dialog is cancelled.
					listener.onComplete();
					dialog.cancel();
				}
			});
			close_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					listener.onFail();
					dialog.cancel();
				}
			});
			// Touching outside does not close the dialog. The back key can still cancel it, and
			// then neither listener method runs.
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}
	}

	/**
	 * Returns the installed versionCode, or 0 when the context is null or the package is not
	 * found. A positive server code then counts as newer.
	 */
	public static int getVersionCode(Context mContext) {
		int versionCode = 0;
		if (mContext != null) {
			try {
				PackageManager pm = mContext.getPackageManager();
				PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(),
						0);
				versionCode = pi.versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				versionCode = 0;
			}
		}
		return versionCode;
	}
}
