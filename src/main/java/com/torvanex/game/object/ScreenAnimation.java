package com.torvanex.game.object;

/**
 * 全屏层上播放一遍的动画, 可要求在其下方加半透明遮罩
 */
public class ScreenAnimation extends FightActive {

	private boolean bMask;		// 是否加遮罩

	/**
	 * @param name		动画名
	 * @param pngList	图片名列表
	 * @param x			绘制位置
	 * @param y
	 * @param bMask		是否加遮罩
	 */
	public ScreenAnimation(String name, String[] pngList, float x, float y, boolean bMask) {
		super(name, pngList, x, y);
		this.bMask = bMask;
	}

	/** 播放完毕; 没有资源或已关闭的动画视为已播完 */
	public boolean bActionDone() {
		return bFightActiveOver();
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
