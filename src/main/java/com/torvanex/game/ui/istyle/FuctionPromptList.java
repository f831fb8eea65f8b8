/*
 * Draws and animates the prompt sprites in Param's shared iconAnimationList. update increments
 * each icon's iCount and steps its sprite. draw uses iCount to lift floating icons.
 */
package com.torvanex.game.ui.istyle;

import android.graphics.Canvas;

import com.torvanex.constant.Param;
import com.torvanex.game.object.IconAnimationObject;
import com.torvanex.game.ui.custom.CustomUI;

import java.util.Vector;

/**
 * 功能提示列表: 把 Param.iconAnimationList 中各图标的提示动画画在其 (iX, iY);
 * iType 为 0 时原地画, 1 与 2 时上下浮动
 */
public class FuctionPromptList extends CustomUI {

	/** 浮动周期(帧), 幅度为其一半(像素) */
	private static final int FLOAT_PERIOD = 20;

	public FuctionPromptList() {
		setFocus(true);
	}

	private IconAnimationObject[] prompts() {
		Vector<IconAnimationObject> list = Param.getInstance().iconAnimationList;
		if (list == null) {
			return new IconAnimationObject[0];
		}
		// Copying to an array lets both loops run over a snapshot while the shared Vector may
		// change.
		return list.toArray(new IconAnimationObject[0]);
	}

	@Override
	public void draw(Canvas canvas) {
		if (!getFocus()) {
			return;
		}
		for (IconAnimationObject icon : prompts()) {
			if (icon == null || icon.spPropmt == null) {
				continue;
			}
			int offsetY = 0;
			if (icon.iType != 0) {
				// Triangle wave of 0..10 pixels upward: iCount 0 gives 10, 10 gives 0 and 15 gives
				// 5.
				offsetY = Math.abs(icon.iCount % FLOAT_PERIOD - FLOAT_PERIOD / 2);
			}
			icon.spPropmt.drawAnimation(canvas, icon.iX, icon.iY - offsetY);
		}
	}

	@Override
	public void update() {
		for (IconAnimationObject icon : prompts()) {
			if (icon == null) {
				continue;
			}
			icon.iCount++;
			if (icon.spPropmt != null) {
				icon.spPropmt.update();
			}
		}
	}
}
