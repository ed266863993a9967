/*
 * Decodes encoded image bytes into libGDX Pixmaps, either from an array directly or after
 * downloading them from a URL. Downloading runs in AsyncTask's background step, and decoding plus
 * the listener call happen in onPostExecute on the application thread.
 */
package com.galronix.libgdx.util;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.utils.ByteArray;
import com.galronix.common.io.Http;

public class PixmapUtil {
	public static Pixmap getPixmapFromByteArray(byte[] byteArray) {
		// Returns null for a null or empty array rather than trying to decode it.
		return byteArray != null && byteArray.length > 0 ? new Pixmap(byteArray, 0, byteArray.length) : null;
	}

	public static void getPixmapFromURL(String url, Listener listener) {
		new AsyncTask<String, ByteArray, ByteArray>() {
			@Override
            protected ByteArray doInBackground(String... params) {
				try {
					// Runs on an executor thread. Any exception or a null download makes the
					// result null.
					final byte[] byteArray = Http.download(params[0]);
					if (byteArray != null) {
						return new ByteArray(byteArray);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
            protected void onPostExecute(ByteArray byteArray) {

				// If decoding throws, the trace is printed and the listener is not called at all.
				try {
					Pixmap pixmap = null;
					if (byteArray != null) {
						byte rawImageBytes[] = byteArray.toArray();
						pixmap = new Pixmap(rawImageBytes, 0, rawImageBytes.length);
					}
					if (listener != null) {
						// mParams[0] is the url given to execute. The pixmap and byteArray are
						// null when the download failed.
						listener.onComplete(mParams[0], pixmap, byteArray);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.execute(url);
	}

	public interface Listener {
		void onComplete(String url, Pixmap pixmap, ByteArray byteArray);
	}
}
