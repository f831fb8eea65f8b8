/*
 * Both bitmaps are loaded from ui_menu at construction, and setExpValue stores the values. While
 * focused, draw paints the background at (iX, iY) and then a cropped part of the value image over
 * it. The six-argument constructor always grows from the left.
 */
package com.torvanex.game.ui.istyle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.torvanex.game.tool.ResourcesPool;
import com.torvanex.game.ui.custom.CustomUI;

/**
 * 数值条(经验条/血条): 底图上按 当前值/最大值 画出数值图的相应宽度
 */
public class FightExpBar extends CustomUI {

	private Bitmap bBg;
	private Bitmap bValue;
	private int iX, iY;
	private int iCurValue, iMaxValue;
	/** 为真时数值从左边长出, 否则从右边长出 */
	private boolean bLeft;
	private final Paint paint = new Paint();
	private final Rect srcRect = new Rect();
	private final Rect dstRect = new Rect();

	public FightExpBar(String bgName, String valueName, int curValue, int maxValue, int x, int y) {
		this(bgName, valueName, x, y, true);
		setExpValue(curValue, maxValue);
	}

	public FightExpBar(String bgName, String valueName, int x, int y, boolean bLeft) {
		bBg = ResourcesPool.CreatBitmap(2, bgName, "ui_menu");
		bValue = ResourcesPool.CreatBitmap(2, valueName, "ui_menu");
		this.iX = x;
		this.iY = y;
		this.bLeft = bLeft;
		setFocus(true);
	}

	public void setExpValue(int curValue, int maxValue) {
		this.iCurValue = curValue;
		this.iMaxValue = maxValue;
	}

	@Override
	public void draw(Canvas canvas) {
		if (!getFocus()) {
			return;
		}
		if (bBg != null) {
			canvas.drawBitmap(bBg, iX, iY, paint);
		}
		// A zero or negative maximum or current value draws only the background, which also keeps
		// the division below from dividing by zero; the values stay 0 until setExpValue is called.
		if (bValue != null && iMaxValue > 0 && iCurValue > 0) {
			int w = bValue.getWidth();
			int h = bValue.getHeight();
			// The long product avoids int overflow, and min draws values above the maximum at full
			// width. Example: width 200, current 30, max 120 gives 50.
			int valueW = (int) ((long) w * Math.min(iCurValue, iMaxValue) / iMaxValue);
			if (bLeft) {
				srcRect.set(0, 0, valueW, h);
				dstRect.set(iX, iY, iX + valueW, iY + h);
			} else {
				// Growing from the right takes the last valueW pixels of the image and draws them
				// at the right end. With the numbers above, source 150..200 is drawn at
				// iX+150..iX+200.
				srcRect.set(w - valueW, 0, w, h);
				dstRect.set(iX + w - valueW, iY, iX + w, iY + h);
			}
			canvas.drawBitmap(bValue, srcRect, dstRect, paint);
		}
	}
}
