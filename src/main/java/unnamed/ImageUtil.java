package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/** Loads images that ship beside the classes. */
public class ImageUtil {

	/**
	 * Loads the resource at path relative to owner and scales it by ratio. Returns null when the
	 * resource is missing or can't be decoded.
	 */
	public static Bitmap loadScaledBitmap(Class<?> owner, String path, float ratio) {
		InputStream in = owner.getResourceAsStream(path);
		if (in == null) {
			return null;
		}
		try {
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			if (bitmap == null) {
				return null;
			}
			return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
					Math.max(1, Math.round(bitmap.getHeight() * ratio)), true);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}
}
