/*
 * Draws a number string from a digit strip in ui_menu, placing each digit's cell to the right of
 * the previous one from (iX, iY). setLabelText replaces the text, and setBottom chooses which edge
 * y marks.
 */
package com.torvanex.game.ui.istyle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.torvanex.game.tool.ResourcesPool;
import com.torvanex.game.ui.custom.CustomUI;

/**
 * 图片数字: 用一张横排 0~9 的数字图画出文字中的数字, 非数字字符跳过
 */
public class TextImageLabel extends CustomUI {

	private Bitmap bNumber;
	private String strText;
	private int iX, iY;
	/** 为真时 y 为数字的底边, 否则为顶边 */
	private boolean bBottom;
	private final Paint paint = new Paint();
	private final Rect srcRect = new Rect();
	private final Rect dstRect = new Rect();

	public TextImageLabel(int value, int x, int y, String imageName) {
		this.strText = "" + value;
		this.iX = x;
		this.iY = y;
		bNumber = ResourcesPool.CreatBitmap(2, imageName, "ui_menu");
		setFocus(true);
	}

	public void setLabelText(String text) {
		strText = text;
	}

	public void setBottom(boolean bBottom) {
		this.bBottom = bBottom;
	}

	@Override
	public void draw(Canvas canvas) {
		String text = strText;
		if (!getFocus() || text == null || bNumber == null) {
			return;
		}
		// The strip is cut into ten equal cells: width 200 gives cells of 20, so digit 7 takes
		// source x 140..160.
		int w = bNumber.getWidth() / 10;
		int h = bNumber.getHeight();
		int y = bBottom ? iY - h : iY;
		int x = iX;
		for (int i = 0; i < text.length(); i++) {
			int n = text.charAt(i) - '0';
			// Skipped characters do not advance x, so "-12" is drawn as "12" with no gap.
			if (n < 0 || n > 9) {
				continue;
			}
			srcRect.set(n * w, 0, n * w + w, h);
			dstRect.set(x, y, x + w, y + h);
			canvas.drawBitmap(bNumber, srcRect, dstRect, paint);
			x += w;
		}
	}
}
