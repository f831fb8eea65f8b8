/*
 * draw clips to showRect and paints each non-null row at fY + rowTop - fScrollY, skipping rows
 * wholly outside it. A gesture starts only with a down inside showRect. A move past 10 pixels
 * turns it into a drag that changes fScrollY. An up without a drag maps its y back to a row and
 * calls onClickRow.
 */
package com.torvanex.game.ui.istyle;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.torvanex.game.ui.custom.CustomUI;

/**
 * 可上下拖动的列表: 各行 rows 在可见区域 showRect 内裁剪绘制; 按下后移动超过 DRAG_DISTANCE 算拖动并滚动,
 * 否则抬起时算点击所在的行. 默认各行等高 iRowH, 行高不等的子类改写 getRowTop/getRowHeight/getContentHeight/getRowAt
 */
public abstract class ScrollList<T> extends CustomUI {

	/** 手指移动超过此距离算拖动, 不算点击 */
	private static final int DRAG_DISTANCE = 10;

	/** 各行的数据, 为 null 时不画 */
	protected T[] rows;
	/** 可见区域, 屏幕坐标 */
	protected final RectF showRect = new RectF();
	/** 第 0 行顶端的屏幕 y */
	protected float fY;
	protected int iRowH;
	protected float fScrollY;
	private boolean bDown, bDrag;
	private float fDownY, fDownScrollY;

	/** 画一行, 行顶端在屏幕 y = rowY */
	protected abstract void drawRow(Canvas canvas, T row, int index, float rowY);

	/** 点击了第 index 行 */
	protected abstract void onClickRow(int index);

	protected int getRowCount() {
		return rows == null ? 0 : rows.length;
	}

	/** 行顶端相对第 0 行顶端的 y */
	protected float getRowTop(T row, int index) {
		return index * iRowH;
	}

	protected float getRowHeight(T row) {
		return iRowH;
	}

	protected float getContentHeight() {
		return getRowCount() * iRowH;
	}

	/** 相对第 0 行顶端的 contentY 落在哪一行, 不在任何行时为 -1 */
	protected int getRowAt(float contentY) {
		int idx = (int) (contentY / iRowH);
		return idx >= 0 && idx < getRowCount() ? idx : -1;
	}

	/** 拖动时是否滚动 */
	protected boolean canScroll() {
		return true;
	}

	protected float getMaxScroll() {
		// Example: 8 rows of 100 in a 300-high area give 500; content shorter than the area gives
		// 0.
		return Math.max(0, getContentHeight() - showRect.height());
	}

	@Override
	public void draw(Canvas canvas) {
		T[] list = rows;
		if (!getFocus() || list == null) {
			return;
		}
		canvas.save();
		canvas.clipRect(showRect);
		for (int i = 0; i < list.length; i++) {
			T row = list[i];
			if (row == null) {
				continue;
			}
			float rowY = fY + getRowTop(row, i) - fScrollY;
			// A row is skipped only when it lies wholly above or below the area; partly visible
			// rows are drawn and clipped.
			if (rowY + getRowHeight(row) < showRect.top || rowY > showRect.bottom) {
				continue;
			}
			drawRow(canvas, row, i, rowY);
		}
		canvas.restore();
	}

	@Override
	public boolean onTouchEventDown(MotionEvent event, float x, float y) {
		if (!getFocus() || !showRect.contains(x, y)) {
			return false;
		}
		bDown = true;
		bDrag = false;
		fDownY = y;
		fDownScrollY = fScrollY;
		return true;
	}

	@Override
	public boolean onTouchEventMove(MotionEvent event, float x, float y) {
		if (!bDown) {
			return false;
		}
		float dy = y - fDownY;
		// Once set, bDrag stays set for the rest of the gesture, so moving back near the start
		// still counts as a drag.
		if (Math.abs(dy) > DRAG_DISTANCE) {
			bDrag = true;
		}
		if (bDrag && canScroll()) {
			// Dragging up lowers y and raises the offset. For example, a down at 300 with offset
			// 40 followed by a move to y 250 gives 90, clamped to 0..max.
			fScrollY = Math.max(0, Math.min(getMaxScroll(), fDownScrollY - dy));
		}
		return true;
	}

	@Override
	public boolean onTouchEventUp(MotionEvent event, float x, float y) {
		if (!bDown) {
			return false;
		}
		bDown = false;
		// A drag blocks the click even where canScroll returns false.
		if (!bDrag && showRect.contains(x, y)) {
			int idx = getRowAt(y - fY + fScrollY);
			if (idx >= 0) {
				onClickRow(idx);
			}
		}
		return true;
	}
}
