package com.torvanex.game.object;

import android.graphics.Canvas;

import com.torvanex.game.animation.QSprite;
import com.torvanex.game.tool.ResourcesPool;

/**
 * 战斗提示特效, 在所有窗口之上播放一遍
 */
public class FightActive {

	protected QSprite sprite;		// 动画
	private float x;			// 绘制位置
	private float y;

	/**
	 * @param name		动画名
	 * @param pngList	图片名列表
	 * @param x			绘制位置
	 * @param y
	 */
	public FightActive(String name, String[] pngList, float x, float y) {
		this.x = x;
		this.y = y;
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

	/** 播放完毕; 没有资源的特效视为已播完 */
	public boolean bFightActiveOver() {
		return sprite == null || sprite.bActionDone();
	}
}
