/*
 * ScrollList with fixed-height rows. The constructor loads the row background and takes the row
 * height and list width from it (700 by 100 when it is missing). The visible area starts at (x, y)
 * with the given height. drawRow paints the day label, the icons with their counts and the
 * claimable mark.
 */
package com.torvanex.game.ui.istyle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.torvanex.game.object.ItemsMenu;
import com.torvanex.game.tool.ResourcesPool;
import com.torvanex.game.ui.custom.DrawBase;

/**
 * 奖励列表: 第 i 项为第 i+1 天, 一行画出该天的奖励图标(imgItemIcon)与数量(itemValue),
 * 状态 iState 为 1 时标出可领取. 可上下拖动, 点击一项通知监听者 onClickSelectIndex(index)
 */
public class RewardItemList extends ScrollList<ItemsMenu> {

	/** 没有底图时的行宽与行高 */
	private static final int DEFAULT_ROW_W = 700;
	private static final int DEFAULT_ROW_H = 100;
	/** 奖励图标的起点与间距 */
	private static final int ICON_X = 120;
	private static final int ICON_W = 100;

	private float fX;
	private Bitmap bItemBg;
	private GuiButtonListListener listener;
	private final Paint paint = new Paint();

	public RewardItemList(ItemsMenu[] itemList, float x, float y, int height, String itemBgName) {
		this.rows = itemList;
		this.fX = x;
		this.fY = y;
		bItemBg = ResourcesPool.CreatBitmap(2, itemBgName, "ui_menu");
		iRowH = bItemBg != null ? bItemBg.getHeight() : DEFAULT_ROW_H;
		// Width comes from the bitmap and height from the argument. For example, x 100, y 50 and
		// height 400 with no bitmap give 100..800 by 50..450.
		showRect.set(x, y, x + (bItemBg != null ? bItemBg.getWidth() : DEFAULT_ROW_W), y + height);
		setFocus(true);
	}

	/** 可见区域, 屏幕坐标 */
	public void setShowRect(float left, float top, float right, float bottom) {
		showRect.set(left, top, right, bottom);
	}

	public void setItemsMenuArray(ItemsMenu[] itemList) {
		this.rows = itemList;
		// Clamping keeps the offset valid when the new list is shorter.
		fScrollY = Math.min(fScrollY, getMaxScroll());
	}

	public void addOnClickSelectIndexListener(GuiButtonListListener listener) {
		this.listener = listener;
	}

	@Override
	protected void drawRow(Canvas canvas, ItemsMenu item, int i, float rowY) {
		if (bItemBg != null) {
			canvas.drawBitmap(bItemBg, fX, rowY, paint);
		}
		// Centres 24-pixel text in the row; a row height of 100 gives an offset of 38.
		int textY = (int) rowY + (iRowH - 24) / 2;
		DrawBase.drawText(canvas, "第" + (i + 1) + "天", (int) fX + 15, textY, 24, Color.WHITE, 5);
		if (item.imgItemIcon != null) {
			for (int j = 0; j < item.imgItemIcon.length; j++) {
				// Icon j sits at fX + 120 + j * 100, with its count 30 pixels above the row
				// bottom. A count is drawn only for indexes that itemValue covers.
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
			// Placed 100 pixels left of the visible area's right edge, so it moves with
			// setShowRect.
			DrawBase.drawText(canvas, "可领取", (int) (showRect.right - 100), textY, 24, Color.YELLOW, 5);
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
		rows = null;
		bItemBg = null;
	}
}
