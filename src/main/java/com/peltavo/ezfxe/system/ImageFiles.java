/*
 * Two independent helpers: one renders a view into a bitmap, and the other writes a bitmap to a
 * PNG file in the external cache directory.
 */
package com.peltavo.ezfxe.system;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.peltavo.ezfxe.log.LogUtil;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Renders a view that is not on screen into a bitmap, and saves a bitmap for sharing.
 */
public class ImageFiles {

    public static Bitmap viewToBitmap(View view) {
        // UNSPECIFIED lets the view take its natural size, since it has no parent to set one. A
        // view whose size measures as zero makes createBitmap throw.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        // layout must follow measure so that draw has bounds to work with.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Returns the PNG file's path, or null when it can't be written.
     */
    public static String saveBitmapToFile(Context context, Bitmap bitmap) {
        // The file name is fixed, so each save overwrites the previous image.
        File file = new File(context.getExternalCacheDir(), "share.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            LogUtil.error("log ->>>", "error : " + e);
            return null;
        }
    }
}
