/*
 * ScrollList with rows of different heights. setItemsMenuArray turns each ItemsMenu into a Row
 * with a title, wrapped lines, a top and a height, and the overrides use these for drawing,
 * culling and hit tests. setLocationXY must come first, because wrapping uses the location width.
 * setEyeRect sets the separate area used for clipping and touch.
 */
package com.torvanex.game.ui.istyle;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.torvanex.game.object.ItemsMenu;
import com.torvanex.game.ui.custom.DrawBase;

/**
 * 聊天消息列表: 每条一行标题(发送者 titleName 与时间 info), 下面是按宽度折行的内容 describe.
 * 在可视区域内显示, 滑动模式为 1 时可上下拖动; 自动滚动时新内容出现在底部.
 * 点击一条通知监听者 onClickSelectIndex(index)
 */
public class NewChatMessageItem extends ScrollList<NewChatMessageItem.Row> {

	private static final int TITLE_SIZE = 20;
	private static final int TEXT_SIZE = 22;
	private static final int LINE_GAP = 4;
	private static final int ITEM_GAP = 10;

	/** 一条消息折好行后的样子 (包内可见: 用作父类的类型参数) */
	static class Row {
		String title;
		String[] lines;
		/**
		 * Measured from the first row's top; the screen y is fY + top - fScrollY.
		 */
		float top;
		float height;
	}

	/** 列表区域 */
	private final RectF location = new RectF();
	/** 滑动模式: 1 为上下拖动 */
	private int mMode;
	private boolean bAutoScroll;
	private float fContentHeight;
	private GuiFriendItemListener listener;
	private final Paint paint = new Paint();

	public NewChatMessageItem() {
		rows = new Row[0];
		// The body text is measured at the size it is drawn at, so wrapped lines fit the width.
		paint.setTextSize(TEXT_SIZE);
	}

	public void setLocationXY(RectF rect) {
		location.set(rect);
		fY = location.top; // 第 0 行顶端
	}

	/** 可视区域 */
	public void setEyeRect(RectF rect) {
		showRect.set(rect);
	}

	public void setmMode(int mMode) {
		this.mMode = mMode;
	}

	public void setAutoScroll(boolean bAutoScroll) {
		this.bAutoScroll = bAutoScroll;
	}

	public void addOnClickSelectIndexListener(GuiFriendItemListener listener) {
		this.listener = listener;
	}

	public void setItemsMenuArray(ItemsMenu[] itemList) {
		// A null array gives no rows; null items or fields become empty strings.
		Row[] newRows = new Row[itemList == null ? 0 : itemList.length];
		float top = 0;
		for (int i = 0; i < newRows.length; i++) {
			ItemsMenu item = itemList[i];
			Row row = new Row();
			String name = item == null || item.titleName == null ? "" : item.titleName;
			String time = item == null || item.info == null ? "" : item.info;
			row.title = name + "  " + time;
			String text = item == null || item.describe == null ? "" : item.describe;
			// With width 0, as before setLocationXY, splitLines puts each character on its own
			// line.
			row.lines = TextLabel.splitLines(text, paint, location.width());
			row.top = top;
			// Example: two body lines give 20 + 4 + 2 * 26 + 10 = 86. An empty describe still
			// yields one empty line, giving 60.
			row.height = TITLE_SIZE + LINE_GAP + row.lines.length * (TEXT_SIZE + LINE_GAP) + ITEM_GAP;
			top += row.height;
			newRows[i] = row;
		}
		rows = newRows;
		fContentHeight = top;
		// Auto-scroll jumps to the bottom so the newest message is in view. Otherwise the old
		// offset is kept, clamped to the new content height.
		fScrollY = bAutoScroll ? getMaxScroll() : Math.min(fScrollY, getMaxScroll());
	}

	@Override
	protected float getRowTop(Row row, int index) {
		return row.top;
	}

	@Override
	protected float getRowHeight(Row row) {
		return row.height;
	}

	@Override
	protected float getContentHeight() {
		return fContentHeight;
	}

	@Override
	protected int getRowAt(float contentY) {
		// Linear scan over the contiguous row spans; a y above 0 or past the last row gives -1.
		Row[] list = rows;
		for (int i = 0; i < list.length; i++) {
			if (contentY >= list[i].top && contentY < list[i].top + list[i].height) {
				return i;
			}
		}
		return -1;
	}

	/** 滑动模式为 1 时才滚动 */
	@Override
	protected boolean canScroll() {
		return mMode == 1;
	}

	@Override
	protected void drawRow(Canvas canvas, Row row, int index, float y) {
		DrawBase.drawText(canvas, row.title, (int) location.left, (int) y, TITLE_SIZE, Color.YELLOW, 5);
		y += TITLE_SIZE + LINE_GAP;
		for (String line : row.lines) {
			DrawBase.drawText(canvas, line, (int) location.left, (int) y, TEXT_SIZE, Color.WHITE, 5);
			y += TEXT_SIZE + LINE_GAP;
		}
	}

	@Override
	protected void onClickRow(int index) {
		if (listener != null) {
			listener.onClickSelectIndex(index);
		}
	}

	@Override
	public void close() {
		// An empty array rather than null keeps the length reads in getRowAt from failing.
		rows = new Row[0];
	}
}
