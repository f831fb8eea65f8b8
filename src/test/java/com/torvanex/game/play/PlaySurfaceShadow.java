/*
 * Replaces SurfaceView's holder with a pair of 1280x720 bitmaps: the game draws into the back
 * bitmap through lockCanvas, and unlockCanvasAndPost copies it into the front one, which frame()
 * copies out under the same lock. lockCanvas hands out a canvas only while created is set, and the
 * host sets it through setCreated, which also runs the callbacks the game registered, so the game
 * draws only while the host holds the surface up.
 */
package com.torvanex.game.play;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The host's surface for a SurfaceView: a 1280x720 bitmap that the game locks, paints and posts.
 * The play runner raises it (surfaceCreated) and reads the last posted frame.
 */
@Implements(SurfaceView.class)
public class PlaySurfaceShadow extends ShadowSurfaceView {

	public static final int WIDTH = 1280, HEIGHT = 720;

	/**
	 * One holder per shadowed view, returned both to the game by getHolder and to the host by
	 * holder(), so the callbacks the game adds are the ones that setCreated runs.
	 */
	private final Holder holder = new Holder();

	@Implementation
	@Override
	protected SurfaceHolder getHolder() {
		return holder;
	}

	public Holder holder() {
		return holder;
	}

	public static class Holder implements SurfaceHolder {
		/**
		 * Copy-on-write, so a callback may add or remove callbacks while setCreated is iterating
		 * without a ConcurrentModificationException.
		 */
		final List<Callback> callbacks = new CopyOnWriteArrayList<Callback>();
		private final Bitmap back = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		private final Bitmap front = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		/**
		 * Volatile because setCreated and lockCanvas may run on different threads.
		 */
		volatile boolean created;

		/** Raises or drops the surface, as the window system does when the view shows or goes. */
		public void setCreated(boolean created) {
			this.created = created;
			for (Callback c : callbacks) {
				if (created) {
					c.surfaceCreated(this);
					// surfaceChanged follows surfaceCreated with the fixed size, in the order a
					// real surface reports them; the size never changes afterwards.
					c.surfaceChanged(this, 1, WIDTH, HEIGHT);
				} else {
					c.surfaceDestroyed(this);
				}
			}
		}

		/** A copy of the last posted frame. */
		public Bitmap frame() {
			synchronized (front) {
				// Copying under the front lock keeps a concurrent post from tearing the frame;
				// before any post, the frame is the fresh all-transparent bitmap.
				return front.copy(Bitmap.Config.ARGB_8888, false);
			}
		}

		@Override
		public void addCallback(Callback callback) {
			callbacks.add(callback);
		}

		@Override
		public void removeCallback(Callback callback) {
			callbacks.remove(callback);
		}

		@Override
		public boolean isCreating() {
			return false;
		}

		@Override
		public void setType(int type) {
		}

		@Override
		public void setFixedSize(int width, int height) {
		}

		@Override
		public void setSizeFromLayout() {
		}

		@Override
		public void setFormat(int format) {
		}

		@Override
		public void setKeepScreenOn(boolean screenOn) {
		}

		@Override
		public Canvas lockCanvas() {
			// Null while the surface is down, so the caller has no canvas and must skip that
			// frame.
			return created ? new Canvas(back) : null;
		}

		@Override
		public Canvas lockCanvas(Rect dirty) {
			return lockCanvas();
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			synchronized (front) {
				// The whole back bitmap is copied, whatever dirty rect was passed to lockCanvas.
				new Canvas(front).drawBitmap(back, 0, 0, null);
			}
		}

		@Override
		public Rect getSurfaceFrame() {
			return new Rect(0, 0, WIDTH, HEIGHT);
		}

		@Override
		public Surface getSurface() {
			return null;
		}
	}
}
