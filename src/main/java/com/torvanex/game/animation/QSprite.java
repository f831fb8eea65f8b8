/*
 * Plays a frame sequence: update moves a frame index through the png names, and drawAnimation
 * draws the matching bitmap from imgList. loopOffset decides whether a pass repeats or stops, and
 * setAnimation restarts from frame 0. releaseMemory drops the bitmaps, and reloadBitMap rebuilds
 * them through ResourcesPool from the png names, folder, type and scales kept from construction.
 */
package com.torvanex.game.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.torvanex.game.tool.ResourcesPool;

/**
 * 帧动画: 每帧一张图片, 按顺序每次 update 前进一帧. 图片左上角画在给定坐标.
 * 只有一组帧, setAnimation 的编号只作记录并从第一帧重新播放.
 */
public class QSprite {

	/** 帧图片, releaseMemory 后为 null */
	public Bitmap[] imgList;

	private final int type;
	private final String[] pngNames;
	private final String folder;
	private final float scaleX;
	private final float scaleY;

	private int animation;
	private int frame;
	/** 小于 0 循环播放; 否则播放 loopOffset 遍 (至少一遍) 后停在最后一帧 */
	private int loopOffset = -1;
	/** 已播完的遍数 */
	private int playCount;
	private boolean bDone;
	private final Paint paint = new Paint();

	public QSprite(int type, String[] pngNames, Bitmap[] imgList, String folder, float scaleX, float scaleY) {
		this.type = type;
		this.pngNames = pngNames;
		this.imgList = imgList;
		this.folder = folder;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	/** 从第一帧开始播放 */
	public void setAnimation(int animation) {
		this.animation = animation;
		frame = 0;
		playCount = 0;
		bDone = false;
	}

	public int getAnimation() {
		return animation;
	}

	public void setLoopOffset(int loopOffset) {
		this.loopOffset = loopOffset;
	}

	public void setFrame(int frame) {
		// There is no range check here; drawAnimation simply draws nothing while frame is outside
		// imgList.
		this.frame = frame;
	}

	public int getCurrentFrame() {
		return frame;
	}

	/** 播放完毕 (循环播放时总为 false) */
	public boolean bActionDone() {
		return bDone;
	}

	public boolean isPlayDone() {
		return bDone;
	}

	public void setAnimationAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	/** 前进一帧 */
	public void update() {
		// With no png names, nothing advances and bDone never turns true.
		if (bDone || pngNames.length == 0) {
			return;
		}
		if (frame < pngNames.length - 1) {
			frame++;
			return;
		}
		// A pass ends on the update after the last frame. With 3 names and loopOffset 2, frames
		// 0,1,2,0,1,2 show, and then bDone keeps frame 2; a loopOffset of 0 counts as 1.
		playCount++;
		if (loopOffset >= 0 && playCount >= Math.max(1, loopOffset)) {
			bDone = true;
		} else {
			frame = 0;
		}
	}

	public void drawAnimation(Canvas canvas, float x, float y) {
		drawAnimation(canvas, x, y, paint);
	}

	public void drawAnimation(Canvas canvas, float x, float y, Paint p) {
		if (imgList != null && frame >= 0 && frame < imgList.length && imgList[frame] != null) {
			canvas.drawBitmap(imgList[frame], x, y, p);
		}
	}

	/** 释放图片引用 (不回收, 其他动画可能共用) */
	public void releaseMemory() {
		imgList = null;
	}

	/** 释放后重新读入图片 */
	public void reloadBitMap() {
		if (imgList != null) {
			return;
		}
		imgList = new Bitmap[pngNames.length];
		for (int i = 0; i < pngNames.length; i++) {
			imgList[i] = ResourcesPool.CreatBitmap(type, pngNames[i], folder, scaleX, scaleY);
		}
	}
}
