/*
 * The constructor loads a sprite from the ui_menu folder and starts animation 0. draw then paints
 * it at the fixed (iX, iY) while focused, and close drops it.
 */
package com.torvanex.game.ui.istyle;

import android.graphics.Canvas;

import com.torvanex.game.animation.QSprite;
import com.torvanex.game.tool.ResourcesPool;
import com.torvanex.game.ui.custom.CustomUI;

/**
 * 背景: 由一组 ui_menu 图片组成的精灵, 画在 (x, y)
 */
public class BackGround extends CustomUI {

	private QSprite sprite;
	private int iX, iY;

	public BackGround(String spriteName, String[] pngNames, int x, int y) {
		this.iX = x;
		this.iY = y;
		sprite = ResourcesPool.CreatQsprite(2, spriteName, pngNames, "ui_menu");
		if (sprite != null) {
			sprite.setAnimation(0);
		}
		setFocus(true);
	}

	@Override
	public void draw(Canvas canvas) {
		if (getFocus() && sprite != null) {
			sprite.drawAnimation(canvas, iX, iY);
		}
	}

	@Override
	public void update() {
		// Unlike draw, frames advance here even without focus.
		if (sprite != null) {
			sprite.update();
		}
	}

	@Override
	public void close() {
		sprite = null;
	}
}
