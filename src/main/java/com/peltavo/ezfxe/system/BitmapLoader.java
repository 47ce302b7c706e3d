/*
 * Decodes image files from the app's assets as RGB_565 bitmaps and returns null when the file
 * can't be opened or decoded.
 */
package com.peltavo.ezfxe.system;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.peltavo.ezfxe.log.LogUtil;

import java.io.InputStream;

public class BitmapLoader {
  public static Bitmap loadBitmap(Context context, String fname) {
    return loadBitmap(context, fname, 1);
  }

  public static Bitmap loadBitmap(Context context, String fname, int scale) {
    Bitmap bitmap = null;
    try (InputStream inputStream = context.getAssets().open(fname)) {
      BitmapFactory.Options options = new BitmapFactory.Options();
      // inSampleSize divides each dimension: with 2, a 1000x800 image loads as 500x400.
      options.inSampleSize = scale;
      options.inPreferredConfig = Bitmap.Config.RGB_565;
      bitmap = BitmapFactory.decodeStream(inputStream, null, options);
    } catch (Exception e) {
      LogUtil.error("log ->>>", "error : " + e);
    } catch (OutOfMemoryError e) {
      LogUtil.error("log ->>>", "error : " + e);
      // Out of memory retries with double the sample size, so each retry quarters the pixel count,
      // and the retry's result is returned.
      bitmap = loadBitmap(context, fname, scale * 2);
    } catch (Error e) {
      LogUtil.error("log ->>>", "error : " + e);
    }
    return bitmap;
  }
}
