/*
 * Decodes an image resource in two passes. The first reads only the image's size, and the second
 * decodes at a power-of-two reduction chosen from that size. The result is then stretched to
 * exactly the requested width and height.
 */
package com.selmezo.kuisdangdut.tebaklagu.dangdut.indonesia;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes an image resource no larger than it is shown, then scales it to the requested size.
 */
public class SampledBitmap {

	public static Bitmap decodeSampledBitmapFromResource(Bitmap.Config config, Resources res,
			int resId, int reqWidth, int reqHeight) {
		// Only the bounds are read first.
		BitmapFactory.Options options = new BitmapFactory.Options();
		// In this mode the decode fills outWidth and outHeight and keeps no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);

		// The largest power of two that still leaves the image at or above the request.
		int inSampleSize = 1;
		// Example: for a 1000x800 image and a 300x300 request, 500 and 400 both pass, which gives
		// 2. Then 250 is below 300 and the loop stops, so the decode comes out at 500x400.
		while (options.outWidth / (inSampleSize * 2) >= reqWidth
				&& options.outHeight / (inSampleSize * 2) >= reqHeight) {
			inSampleSize *= 2;
		}

		options.inJustDecodeBounds = false;
		options.inSampleSize = inSampleSize;
		options.inPreferredConfig = config;
		Bitmap sampled = BitmapFactory.decodeResource(res, resId, options);
		// The final scale does not keep the aspect ratio, and with a sample size of 1 it enlarges
		// a source that is smaller than the request.
		return Bitmap.createScaledBitmap(sampled, reqWidth, reqHeight, true);
	}
}
