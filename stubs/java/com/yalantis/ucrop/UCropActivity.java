/*
 * Part of the stand-in for uCrop (com.yalantis.ucrop): the crop screen. It reads the source when
 * it is shown (the app starts it before the camera has written the photo), cuts the centre to
 * the ratio asked for, scales it down to the largest size asked for, writes it as JPEG to the
 * output and returns RESULT_OK, or RESULT_ERROR with the error.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    /**
     * No view lets the user move, zoom or rotate the crop as uCrop's screen does. The crop is
     * made, and the activity finished, on the first onResume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isFinishing()) return;
        Intent in = getIntent();
        Uri output = in.getParcelableExtra(UCrop.EXTRA_OUTPUT);
        try {
            InputStream source = getContentResolver().openInputStream((Uri) in.getParcelableExtra(UCrop.EXTRA_INPUT));
            Bitmap bitmap = BitmapFactory.decodeStream(source);
            source.close();
            if (bitmap == null) throw new IOException("the source is not an image");
            int width = bitmap.getWidth(), height = bitmap.getHeight();
            float x = in.getFloatExtra(UCrop.EXTRA_ASPECT_X, 0), y = in.getFloatExtra(UCrop.EXTRA_ASPECT_Y, 0);
            if (x > 0 && y > 0) {
                if (width * y > height * x) width = Math.round(height * x / y);
                else height = Math.round(width * y / x);
            }
            bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
            float scale = Math.min(1f, Math.min(
                    (float) in.getIntExtra(UCrop.EXTRA_MAX_WIDTH, width) / width,
                    (float) in.getIntExtra(UCrop.EXTRA_MAX_HEIGHT, height) / height));
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
            OutputStream out = getContentResolver().openOutputStream(output);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT, output));
        } catch (IOException | RuntimeException e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }
}
