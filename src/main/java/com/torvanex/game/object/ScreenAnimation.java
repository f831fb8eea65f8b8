package com.torvanex.game.object;

import android.graphics.Canvas;

import com.torvanex.game.animation.QSprite;
import com.torvanex.game.tool.ResourcesPool;

/**
 * 全屏层上播放一遍的动画, 可要求在其下方加半透明遮罩
 */
public class ScreenAnimation {

	private QSprite sprite;		// 动画
	private float x;			// 绘制位置
	private float y;
	private boolean bMask;		// 是否加遮罩

	/**
	 * @param name		动画名
	 * @param pngList	图片名列表
	 * @param x			绘制位置
	 * @param y
	 * @param bMask		是否加遮罩
	 */
	public ScreenAnimation(String name, String[] pngList, float x, float y, boolean bMask) {
		this.x = x;
		this.y = y;
		this.bMask = bMask;
		sprite = ResourcesPool.CreatQsprite(2, name, pngList, "ui_menu");
		if (sprite != null) {
			sprite.setLoopOffset(1);
			sprite.setAnimation(0);
		}
	}

	public void update() {
		if (sprite != null) {
			sprite.update();
		}
	}

	public void draw(Canvas canvas) {
		if (sprite != null) {
			sprite.drawAnimation(canvas, x, y);
		}
	}

	/** 播放完毕; 没有资源或已关闭的动画视为已播完 */
	public boolean bActionDone() {
		return sprite == null || sprite.bActionDone();
	}

	public boolean getMask() {
		return bMask;
	}

	/** 释放动画资源 */
	public void close() {
		if (sprite != null) {
			sprite.releaseMemory();
			sprite = null;
		}
	}
}
