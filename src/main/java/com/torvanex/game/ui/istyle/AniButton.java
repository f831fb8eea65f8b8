/*
 * setIcon loads a QSprite through ResourcesPool and starts animation 0. setLocation gives the draw
 * point, and update and draw step and paint the sprite only while focused. Nothing shows until
 * both an icon and a location are set. close drops the sprite, so both methods do nothing until
 * setIcon is called again.
 */
package com.torvanex.game.ui.istyle;

import android.graphics.Canvas;

import com.torvanex.game.animation.QSprite;
import com.torvanex.game.tool.ResourcesPool;
import com.torvanex.game.tool.Vec2;
import com.torvanex.game.ui.custom.CustomUI;

/**
 * 动画按钮: 在 location 处播放一个精灵动画, 只在有焦点时画
 */
public class AniButton extends CustomUI {

	private QSprite sprite;
	private Vec2 location;

	public AniButton() {
		setFocus(true);
	}

	/** 由一组图片建立动画 */
	public void setIcon(String spriteName, String[] pngNames, String folder) {
		sprite = ResourcesPool.CreatQsprite(2, spriteName, pngNames, folder);
		if (sprite != null) {
			sprite.setAnimation(0);
		}
	}

	/** 图标编号即 ui_menu 中的图片名 */
	public void setIcon(int iconID) {
		// Example: iconID 12 loads a single frame named "12" from the ui_menu folder under the
		// sprite name "12".
		setIcon("" + iconID, new String[] { "" + iconID }, "ui_menu");
	}

	/** 设置循环方式并从头播放 */
	public void setOffsetLoop(int loop) {
		if (sprite != null) {
			sprite.setLoopOffset(loop);
			sprite.setAnimation(0);
		}
	}

	public void setLocation(Vec2 location) {
		this.location = location;
	}

	@Override
	public void draw(Canvas canvas) {
		if (getFocus() && sprite != null && location != null) {
			sprite.drawAnimation(canvas, location.x, location.y);
		}
	}

	@Override
	public void update() {
		if (getFocus() && sprite != null) {
			sprite.update();
		}
	}

	@Override
	public void close() {
		sprite = null;
	}
}
