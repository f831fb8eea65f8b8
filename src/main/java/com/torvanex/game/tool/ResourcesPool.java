/*
 * Loads PNG files from the app assets and builds QSprite animations from them. The base loader
 * opens folder/name.png, and the scaled loader calls it and then resizes. The sprite builders that
 * take frame names call the scaled loader once per name. A missing or undecodable image is logged
 * through DebugLog and comes back as null, so callers must check for null.
 */
package com.torvanex.game.tool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.torvanex.game.animation.QSprite;
import com.torvanex.game.lshf.dl.GameActivity;

import java.io.InputStream;

/**
 * 图片资源: assets/&lt;folder&gt;/&lt;name&gt;.png. 缺失的图片记日志并返回 null.
 * type 为资源类别, 加载方式不因其而异.
 */
public class ResourcesPool {

	public static Bitmap CreatBitmap(int type, String name, String folder) {
		// For example, name "btn" in folder "ui" gives the asset path "ui/btn.png".
		String path = folder + "/" + name + ".png";
		InputStream in = null;
		try {
			in = GameActivity.assets.open(path);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			// decodeStream returns null for data it can't decode instead of throwing, so this case
			// is logged apart from a failed open.
			if (bitmap == null) {
				DebugLog.DEBUG.println("ResourcesPool", "cannot decode " + path);
			}
			return bitmap;
		} catch (Exception e) {
			DebugLog.DEBUG.println("ResourcesPool", "missing " + path + ": " + e);
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					DebugLog.DEBUG.println("ResourcesPool", "close " + path + ": " + e);
				}
			}
		}
	}

	/** 按 sx, sy 缩放后的图片 */
	public static Bitmap CreatBitmap(int type, String name, String folder, float sx, float sy) {
		Bitmap bitmap = CreatBitmap(type, name, folder);
		if (bitmap == null || (sx == 1f && sy == 1f)) {
			return bitmap;
		}
		// Rounds each side and keeps it at least 1 pixel: width 3 at sx 0.1 rounds to 0 and
		// becomes 1.
		int w = Math.max(1, Math.round(bitmap.getWidth() * sx));
		int h = Math.max(1, Math.round(bitmap.getHeight() * sy));
		return Bitmap.createScaledBitmap(bitmap, w, h, true);
	}

	/**
	 * 以 pngNames 的图片依次为帧的动画; 一张都读不到时返回 null
	 */
	public static QSprite CreatQsprite(int type, String spriteName, String[] pngNames, String folder) {
		return CreatQsprite(type, spriteName, pngNames, folder, 1f, 1f);
	}

	public static QSprite CreatQsprite(int type, String spriteName, String[] pngNames, String folder,
			float sx, float sy) {
		if (pngNames == null) {
			DebugLog.DEBUG.println("ResourcesPool", "no images for sprite " + spriteName);
			return null;
		}
		Bitmap[] imgList = new Bitmap[pngNames.length];
		boolean loaded = false;
		for (int i = 0; i < pngNames.length; i++) {
			imgList[i] = CreatBitmap(type, pngNames[i], folder, sx, sy);
			// Frames that fail stay null in imgList; the sprite is still built if at least one
			// frame loads.
			loaded |= imgList[i] != null;
		}
		if (!loaded) {
			DebugLog.DEBUG.println("ResourcesPool", "no images for sprite " + spriteName);
			return null;
		}
		return new QSprite(type, pngNames, imgList, folder, sx, sy);
	}

	/** 共用已读入的图片 imgList (同一组 png) */
	public static QSprite CreatQsprite(int type, String spriteName, String[] pngNames, Bitmap[] imgList,
			String folder) {
		return CreatQsprite(type, spriteName, pngNames, imgList, folder, 1f, 1f);
	}

	public static QSprite CreatQsprite(int type, String spriteName, String[] pngNames, Bitmap[] imgList,
			String folder, float sx, float sy) {
		return new QSprite(type, pngNames, imgList, folder, sx, sy);
	}
}
