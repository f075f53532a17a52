/*
 * Adds camera capture to an activity. getTakePhoto lazily creates a TakePhoto, and its
 * onPicTakeOriginal stores the output URI and starts the camera intent. onActivityResult then
 * takes that URI's path, recompresses the file in place when onEnableCompress set a
 * CompressConfig, and calls takeSuccess, takeFail or takeCancel, which subclasses override. The
 * TakePhoto instance carries the URI and config from request to result.
 */
package com.galrotro.jph.takephoto.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.galrotro.chookr.ui.activity.BaseActivity;
import com.galrotro.jph.takephoto.compress.CompressConfig;
import com.galrotro.jph.takephoto.uitl.TConstant;

import java.io.FileOutputStream;

/**
 * 拍照基类：BaseActivity 加上拍照（原图，可压缩）与结果回调
 */
public abstract class TakePhotoFragmentActivity extends BaseActivity {
    private TakePhoto takePhoto;

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhoto();
        }
        return takePhoto;
    }

    public void takeSuccess(String imagePath, int fromType) {
    }

    public void takeFail(String msg) {
    }

    public void takeCancel() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with other request codes, or arriving when no TakePhoto exists, get only the
        // base class handling.
        if (requestCode != TConstant.PIC_TAKE_ORIGINAL || takePhoto == null) {
            return;
        }
        if (resultCode != RESULT_OK) {
            takeCancel();
            return;
        }
        // getPath is used as a file path, so this works only for a file URI.
        String path = takePhoto.uri.getPath();
        try {
            if (takePhoto.config != null) {
                takePhoto.compress(path);
            }
            // fromType receives the request code, PIC_TAKE_ORIGINAL.
            takeSuccess(path, requestCode);
        } catch (Exception e) {
            // Any exception from decoding or writing ends in takeFail with its message.
            takeFail(e.getMessage());
        }
    }

    public class TakePhoto {
        private CompressConfig config;
        private Uri uri;

        public TakePhoto onEnableCompress(CompressConfig config, boolean showProgress) {
            this.config = config;
            return this;
        }

        public void onPicTakeOriginal(Uri outPutUri) {
            uri = outPutUri;
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
            startActivityForResult(intent, TConstant.PIC_TAKE_ORIGINAL);
        }

        private void compress(String path) throws Exception {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = 1;
            // Doubles the sample size until the longer side divided by it is at most maxPixel;
            // 4000x3000 with maxPixel 1200 checks 4000, then 2000, then 1000, giving 4.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > config.getMaxPixel()) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            int quality = 100;
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            // Encodes as JPEG at quality 100, 90, and so on until the bytes fit maxSize; the last
            // try is quality 20, and that result is written even if still too big.
            do {
                out.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                quality -= 10;
            } while (out.size() > config.getMaxSize() && quality > 10);
            // Overwrites the captured file with the re-encoded bytes.
            FileOutputStream fos = new FileOutputStream(path);
            out.writeTo(fos);
            fos.close();
        }
    }
}
