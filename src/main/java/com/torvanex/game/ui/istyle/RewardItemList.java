package com.torvanex.game.ui.istyle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.torvanex.game.object.ItemsMenu;
import com.torvanex.game.tool.ResourcesPool;
import com.torvanex.game.ui.custom.CustomUI;
import com.torvanex.game.ui.custom.DrawBase;

/**
 * 奖励列表: 第 i 项为第 i+1 天, 一行画出该天的奖励图标(imgItemIcon)与数量(itemValue),
 * 状态 iState 为 1 时标出可领取. 可上下拖动, 点击一项通知监听者 onClickSelectIndex(index)
 */
public class RewardItemList extends CustomUI {

	/** 没有底图时的行宽与行高 */
	private static final int DEFAULT_ROW_W = 700;
	private static final int DEFAULT_ROW_H = 100;
	/** 奖励图标的起点与间距 */
	private static final int ICON_X = 120;
	private static final int ICON_W = 100;
	private static final int DRAG_DISTANCE = 10;

	private ItemsMenu[] itemList;
	private float fX, fY;
	private Bitmap bItemBg;
	private int iRowH;
	/** 可见区域, 屏幕坐标的左、上、右、下 */
	private final RectF showRect = new RectF();
	private float fScrollY;
	private boolean bDown, bDrag;
	private float fDownY, fDownScrollY;
	private GuiButtonListListener listener;
	private final Paint paint = new Paint();

	public RewardItemList(ItemsMenu[] itemList, float x, float y, int height, String itemBgName) {
		this.itemList = itemList;
		this.fX = x;
		this.fY = y;
		bItemBg = ResourcesPool.CreatBitmap(2, itemBgName, "ui_menu");
		iRowH = bItemBg != null ? bItemBg.getHeight() : DEFAULT_ROW_H;
		showRect.set(x, y, x + (bItemBg != null ? bItemBg.getWidth() : DEFAULT_ROW_W), y + height);
		setFocus(true);
	}

	/** 可见区域, 屏幕坐标 */
	public void setShowRect(float left, float top, float right, float bottom) {
		showRect.set(left, top, right, bottom);
	}

	public void setItemsMenuArray(ItemsMenu[] itemList) {
		this.itemList = itemList;
		fScrollY = Math.min(fScrollY, getMaxScroll());
	}

	public void addOnClickSelectIndexListener(GuiButtonListListener listener) {
		this.listener = listener;
	}

	private int getCount() {
		return itemList == null ? 0 : itemList.length;
	}

	private float getMaxScroll() {
		return Math.max(0, getCount() * iRowH - showRect.height());
	}

	@Override
	public void draw(Canvas canvas) {
		ItemsMenu[] list = itemList;
		if (!getFocus() || list == null) {
			return;
		}
		canvas.save();
		canvas.clipRect(showRect);
		for (int i = 0; i < list.length; i++) {
			float rowY = fY + i * iRowH - fScrollY;
			if (rowY + iRowH < showRect.top || rowY > showRect.bottom || list[i] == null) {
				continue;
			}
			ItemsMenu item = list[i];
			if (bItemBg != null) {
				canvas.drawBitmap(bItemBg, fX, rowY, paint);
			}
			int textY = (int) rowY + (iRowH - 24) / 2;
			DrawBase.drawText(canvas, "第" + (i + 1) + "天", (int) fX + 15, textY, 24, Color.WHITE, 5);
			if (item.imgItemIcon != null) {
				for (int j = 0; j < item.imgItemIcon.length; j++) {
					int iconX = (int) fX + ICON_X + j * ICON_W;
					if (item.imgItemIcon[j] != null) {
						canvas.drawBitmap(item.imgItemIcon[j], iconX, rowY + 10, paint);
					}
					if (item.itemValue != null && j < item.itemValue.length) {
						DrawBase.drawText(canvas, "x" + item.itemValue[j], iconX, (int) rowY + iRowH - 30, 20, Color.WHITE, 5);
					}
				}
			}
			if (item.iState == 1) {
				DrawBase.drawText(canvas, "可领取", (int) (showRect.right - 100), textY, 24, Color.YELLOW, 5);
			}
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
		if (Math.abs(dy) > DRAG_DISTANCE) {
			bDrag = true;
		}
		if (bDrag) {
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
		if (!bDrag && showRect.contains(x, y)) {
			int idx = (int) ((y - fY + fScrollY) / iRowH);
			if (idx >= 0 && idx < getCount() && listener != null) {
				listener.onClickSelectIndex(idx);
			}
		}
		return true;
	}

	@Override
	public void close() {
		itemList = null;
		bItemBg = null;
	}
}
