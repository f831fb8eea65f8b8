/*
 * The wrapped lines are cached. draw runs splitLines on first use after construction or
 * setLabelText, then draws line i at iY + i * (size + 4). draw checks bVisiable and null text but
 * not focus. NewChatMessageItem also uses splitLines.
 */
package com.torvanex.game.ui.istyle;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.torvanex.game.ui.custom.CustomUI;
import com.torvanex.game.ui.custom.DrawBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字标签: 在宽度内自动换行, 遇 '\n' 另起一行. 文字为 null 时不画.
 */
public class TextLabel extends CustomUI {

	private String strText;
	private int iX, iY;
	/** 标签宽度, 文字按宽度换行 */
	private int iW;
	private int iColor;
	private int iTextSize;
	/** 对齐方式, 原样交给 DrawBase.drawText */
	private int iAnchor;
	private boolean bVisiable = true;
	private final Paint paint = new Paint();
	/** 折好的行, 文字变化后重算 */
	private String[] lines;

	/**
	 * @param h 标签高度; 文字不按高度裁剪
	 */
	public TextLabel(String text, int x, int y, int w, int h, int color, int textSize, int anchor) {
		this.strText = text;
		this.iX = x;
		this.iY = y;
		this.iW = w;
		this.iColor = color;
		this.iTextSize = textSize;
		this.iAnchor = anchor;
		// The paint only carries the text size for measuring in splitLines; the actual drawing
		// goes through DrawBase.
		paint.setTextSize(textSize);
	}

	public void setLabelText(String text) {
		strText = text;
		lines = null;
	}

	public String getLabelText() {
		return strText;
	}

	public void setColor(int color) {
		// The colour is read on every draw, so changing it needs no re-wrap.
		iColor = color;
	}

	public void setVisiable(boolean bVisiable) {
		this.bVisiable = bVisiable;
	}

	@Override
	public void draw(Canvas canvas) {
		String text = strText;
		if (!bVisiable || text == null) {
			return;
		}
		String[] l = lines;
		if (l == null) {
			l = splitLines(text, paint, iW);
			lines = l;
		}
		int lineHeight = iTextSize + 4;
		for (int i = 0; i < l.length; i++) {
			DrawBase.drawText(canvas, l[i], iX, iY + i * lineHeight, iTextSize, iColor, iAnchor);
		}
	}

	/**
	 * 按宽度折行: 先按 '\n' 分段, 每段再按 paint 量出的宽度断开; 每行至少一个字
	 */
	static String[] splitLines(String text, Paint paint, float width) {
		List<String> list = new ArrayList<String>();
		// The -1 limit keeps trailing empty pieces, so "a\n" yields an empty second line.
		String[] paragraphs = text.split("\n", -1);
		for (String para : paragraphs) {
			int start = 0;
			float lineWidth = 0;
			for (int i = 0; i < para.length(); i++) {
				float w = paint.measureText(para, i, i + 1);
				// i > start keeps at least one character on each line. Example: width 50 with
				// characters 20 wide splits "abcd" into "ab" and "cd".
				if (i > start && lineWidth + w > width) {
					list.add(para.substring(start, i));
					start = i;
					lineWidth = 0;
				}
				lineWidth += w;
			}
			list.add(para.substring(start));
		}
		return list.toArray(new String[0]);
	}
}
