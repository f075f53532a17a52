/*
 * Arguments travel as intent extras from startZoomActivity to getArgument, which must run before
 * initView reads them. initView keeps the scaled result in mCropped, and rightOnClick saves that
 * bitmap as the one shown.
 */
package com.galrotro.chookr.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.galrotro.chookr.R;
import com.galrotro.chookr.event.ZoomEvent;
import com.galrotro.chookr.ui.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁剪: shows the centre of the picture cut to aspectX:aspectY and scaled to outX × outY; "finish"
 * saves it as a JPEG and posts ZoomEvent with the file.
 */
public class ZoomActivity extends BaseActivity {

    private ImageView iv_zoom;
    private String path;
    private float aspectX, aspectY;
    private int outX, outY;
    private Bitmap mCropped;

    public static void startZoomActivity(Context context, String path, float aspectX, float aspectY, int outX, int outY) {
        Intent intent = new Intent(context, ZoomActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outX", outX);
        intent.putExtra("outY", outY);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zoom;
    }

    @Override
    public void getArgument() {
        Intent intent = getIntent();
        path = intent.getStringExtra("path");
        // Missing extras default to a 1:1 ratio and a 500 by 500 output.
        aspectX = intent.getFloatExtra("aspectX", 1f);
        aspectY = intent.getFloatExtra("aspectY", 1f);
        outX = intent.getIntExtra("outX", 500);
        outY = intent.getIntExtra("outY", 500);
    }

    @Override
    public void initView() {
        pushShowTitle(R.string.zoom_title, R.string.finish_text, true);
        iv_zoom = (ImageView) findViewById(R.id.iv_zoom);
        Bitmap source = BitmapFactory.decodeFile(path);
        // A missing or undecodable file gives null, and the screen closes without showing
        // anything.
        if (source == null) {
            finish();
            return;
        }
        int w = source.getWidth(), h = source.getHeight();
        // The crop keeps the full width unless the ratio needs more height than exists. Example: a
        // 1200×800 picture at 1:1 wants height 1200, so it becomes 800×800 taken from x 200, y 0.
        // At 16:9 it stays 1200×675 taken from y 62.
        int cw = w, ch = (int) (w * aspectY / aspectX);
        if (ch > h) {
            ch = h;
            cw = (int) (h * aspectX / aspectY);
        }
        Bitmap cut = Bitmap.createBitmap(source, (w - cw) / 2, (h - ch) / 2, cw, ch);
        // Scaling ignores the crop's own shape, so the picture is stretched when outX:outY differs
        // from aspectX:aspectY.
        mCropped = Bitmap.createScaledBitmap(cut, outX, outY, true);
        iv_zoom.setImageBitmap(mCropped);
    }

    @Override
    public void rightOnClick(View v) {
        File file = new File(getCacheDir(), "zoom_" + System.currentTimeMillis() + ".jpg");
        // The stream closes automatically. On a write error the screen stays open and no event is
        // posted.
        try (FileOutputStream out = new FileOutputStream(file)) {
            mCropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        EventBus.getDefault().post(new ZoomEvent(file));
        finish();
    }
}
