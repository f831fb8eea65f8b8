/*
 * Draws bitmaps and text positioned by anchor bits, using static Paint objects shared by every
 * caller. offsetX turns the horizontal bits into a left offset, and drawBitmap and drawText turn
 * the vertical bits into a top or a baseline. drawTextWordMove wraps text into lines and draws
 * each one through drawText. drawText restores bold, style and stroke width but leaves the sPaint
 * text size and color changed, so getStringWidth and getHeight measure with whatever size was set
 * last.
 */
package com.torvanex.game.ui.custom;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;

/**
 * 绘制工具: 文字与图片. anchor 为 J2ME Graphics 锚点 (HCENTER 1, VCENTER 2, LEFT 4, RIGHT 8, TOP 16,
 * BOTTOM 32); LEFT 优先于 HCENTER, 无垂直位时按 TOP; BOTTOM 时 y 为文字基线.
 */
public class DrawBase {

	private static final int HCENTER = 1;
	private static final int VCENTER = 2;
	private static final int LEFT = 4;
	private static final int RIGHT = 8;
	/**
	 * TOP has no constant because it is the default when neither BOTTOM nor VCENTER is set.
	 */
	private static final int BOTTOM = 32;

	/** 文字画笔 */
	public static Paint sPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** 图片画笔 */
	public static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** 怒气条背景与怒气值图片, 各武将共用 */
	public static Bitmap bitmapBg;
	public static Bitmap bAnger;
	/** 常用文字颜色 */
	public static int[] listColors = { Color.WHITE, Color.BLACK, Color.RED, Color.GREEN, Color.BLUE,
			Color.YELLOW, Color.CYAN, Color.MAGENTA, Color.GRAY, 0xffff9900, 0xffc040ff, 0xff3c9bff,
			0xff996633, 0xffff99cc, 0xff008000, 0xffffcc00 };

	/** 水平锚点对应的 x 偏移 */
	private static float offsetX(int anchor, float width) {
		// The check order settles mixed bits: LEFT beats the rest and HCENTER beats RIGHT, so
		// width 100 with HCENTER|RIGHT gives -50.
		if ((anchor & LEFT) != 0) {
			return 0;
		} else if ((anchor & HCENTER) != 0) {
			return -width / 2;
		} else if ((anchor & RIGHT) != 0) {
			return -width;
		}
		return 0;
	}

	public static void drawBitmap(Canvas canvas, Bitmap bitmap, int x, int y, int anchor) {
		if (bitmap == null) {
			return;
		}
		float top = y;
		if ((anchor & BOTTOM) != 0) {
			top -= bitmap.getHeight();
		} else if ((anchor & VCENTER) != 0) {
			// For example, height 40 at y 100 with VCENTER puts the top at 80.
			top -= bitmap.getHeight() / 2f;
		}
		canvas.drawBitmap(bitmap, x + offsetX(anchor, bitmap.getWidth()), top, paint);
	}

	public static void drawText(Canvas canvas, String str, float x, float y, int size, int color, int anchor) {
		drawText(canvas, str, x, y, size, color, false, anchor, false);
	}

	public static void drawText(Canvas canvas, String str, float x, float y, int size, int color,
			boolean bold, int anchor) {
		drawText(canvas, str, x, y, size, color, bold, anchor, false);
	}

	public static void drawText(Canvas canvas, String str, float x, float y, int size, int color, int anchor,
			boolean outline) {
		drawText(canvas, str, x, y, size, color, false, anchor, outline);
	}

	/**
	 * @param bold 粗体
	 * @param outline 黑色描边
	 */
	public static void drawText(Canvas canvas, String str, float x, float y, int size, int color,
			boolean bold, int anchor, boolean outline) {
		if (str == null) {
			return;
		}
		// Saved because sPaint is shared; these are restored at the end.
		boolean oldBold = sPaint.isFakeBoldText();
		Paint.Style oldStyle = sPaint.getStyle();
		float oldStroke = sPaint.getStrokeWidth();

		sPaint.setTextSize(size);
		sPaint.setFakeBoldText(bold);
		Paint.FontMetrics fm = sPaint.getFontMetrics();
		float left = x + offsetX(anchor, sPaint.measureText(str));
		float baseline;
		if ((anchor & BOTTOM) != 0) {
			baseline = y;
		} else if ((anchor & VCENTER) != 0) {
			// Centers the glyph box on y: ascent -20 and descent 6 give a baseline of y + 7 and a
			// box from y - 13 to y + 13.
			baseline = y - (fm.ascent + fm.descent) / 2;
		} else {
			baseline = y - fm.ascent;
		}
		// The black stroke is drawn first so that the fill pass covers its inner half, leaving
		// only an edge.
		if (outline) {
			sPaint.setStyle(Paint.Style.STROKE);
			sPaint.setStrokeWidth(3);
			sPaint.setColor(Color.BLACK);
			canvas.drawText(str, left, baseline, sPaint);
		}
		sPaint.setStyle(Paint.Style.FILL);
		sPaint.setColor(color);
		canvas.drawText(str, left, baseline, sPaint);

		sPaint.setFakeBoldText(oldBold);
		sPaint.setStyle(oldStyle);
		sPaint.setStrokeWidth(oldStroke);
	}

	/** 多段文字, 每段另起一行, 见 {@link #drawTextWordMove(Canvas, String, int, int, int, int, int, int, int, boolean)} */
	public static int drawTextWordMove(Canvas canvas, String[] strList, int x, int y, int width, int height,
			int color, int size, int anchor, boolean outline) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < strList.length; i++) {
			if (i > 0) {
				sb.append('\n');
			}
			sb.append(strList[i]);
		}
		return drawTextWordMove(canvas, sb.toString(), x, y, width, height, color, size, anchor, outline);
	}

	/**
	 * 在宽 width 内自动换行 ('\n' 强制换行) 绘制文字, 超出高 height 的行不画; 锚点作用于整块文字.
	 *
	 * @return 所画文字的高度
	 */
	public static int drawTextWordMove(Canvas canvas, String str, int x, int y, int width, int height,
			int color, int size, int anchor, boolean outline) {
		if (str == null) {
			return 0;
		}
		sPaint.setTextSize(size);
		ArrayList<String> lines = new ArrayList<String>();
		// A limit of -1 keeps trailing empty pieces, so "a\n" gives a second, empty line.
		for (String para : str.split("\n", -1)) {
			int start = 0;
			do {
				// Each line takes at least one character even if it is wider than width, so start
				// always advances. With 20-pixel characters and width 50, end grows to 2 and the
				// line holds two characters.
				int end = start + 1;
				while (end < para.length() && sPaint.measureText(para, start, end + 1) <= width) {
					end++;
				}
				// An empty paragraph gets end 1, clamped to 0, which yields one empty line.
				end = Math.min(end, para.length());
				lines.add(para.substring(start, end));
				start = end;
			} while (start < para.length());
		}
		int lineHeight = getHeight();
		// Only whole lines that fit are drawn: height 100 with line height 28 draws 3 lines, and a
		// height below one line draws none.
		int count = lineHeight > 0 ? Math.min(lines.size(), height / lineHeight) : lines.size();
		int total = count * lineHeight;
		int top = y;
		if ((anchor & BOTTOM) != 0) {
			top -= total;
		} else if ((anchor & VCENTER) != 0) {
			top -= total / 2;
		}
		// Vertical bits are dropped so that each line is placed by its top at its own row.
		int hAnchor = anchor & (LEFT | HCENTER | RIGHT);
		for (int i = 0; i < count; i++) {
			drawText(canvas, lines.get(i), x, top + i * lineHeight, size, color, false, hAnchor, outline);
		}
		return total;
	}

	/** 按 sPaint 当前字号量出的文字宽度 */
	public static int getStringWidth(String str) {
		return (int) sPaint.measureText(str);
	}

	/** 按 sPaint 当前字号的行高 */
	public static int getHeight() {
		Paint.FontMetrics fm = sPaint.getFontMetrics();
		return (int) Math.ceil(fm.descent - fm.ascent);
	}
}
