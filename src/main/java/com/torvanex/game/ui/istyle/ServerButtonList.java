/*
 * ScrollList of fixed-height server rows. The row height and width come from the item background
 * (780 by 80 when it is missing), and the selected row uses the other background. A click updates
 * iSelectIndex before notifying the listener.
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
 * 服务器列表: 每项一行(服务器名、状态、角色名与等级), 可上下拖动;
 * 点击一项即选中并通知监听者 onClickSelectIndex(index)
 */
public class ServerButtonList extends ScrollList<ItemsMenu> {

	/** 没有底图时的行宽与行高 */
	private static final int DEFAULT_ROW_W = 780;
	private static final int DEFAULT_ROW_H = 80;

	private float fX;
	private Bitmap bSelectBg;
	private Bitmap bItemBg;
	/** 选中项; 与窗口的默认选择一致, 起始为第一项 */
	private int iSelectIndex;
	private GuiButtonListListener listener;
	private final Paint paint = new Paint();

	public ServerButtonList(ItemsMenu[] itemList, float x, float y, int height, String selectBgName, String itemBgName) {
		this.rows = itemList;
		this.fX = x;
		this.fY = y;
		bSelectBg = ResourcesPool.CreatBitmap(2, selectBgName, "ui_menu");
		bItemBg = ResourcesPool.CreatBitmap(2, itemBgName, "ui_menu");
		iRowH = bItemBg != null ? bItemBg.getHeight() : DEFAULT_ROW_H;
		showRect.set(x, y, x + (bItemBg != null ? bItemBg.getWidth() : DEFAULT_ROW_W), y + height);
		setFocus(true);
	}

	/** 可见区域, 相对列表原点 */
	public void setShowRect(float left, float top, float right, float bottom) {
		// Offsets here are relative to (fX, fY), unlike RewardItemList. For example, left 0 and
		// top 20 on a list at (100, 50) start at (100, 70).
		showRect.set(fX + left, fY + top, fX + right, fY + bottom);
	}

	public void addOnClickSelectIndexListener(GuiButtonListListener listener) {
		this.listener = listener;
	}

	@Override
	protected void drawRow(Canvas canvas, ItemsMenu item, int i, float rowY) {
		// If the selected background failed to load, the selected row is drawn with no background.
		Bitmap bg = i == iSelectIndex ? bSelectBg : bItemBg;
		if (bg != null) {
			canvas.drawBitmap(bg, fX, rowY, paint);
		}
		// Columns sit at fX + 20, 260 and 400, with the text centred for size 24.
		int textY = (int) rowY + (iRowH - 24) / 2;
		if (item.titleName != null) {
			DrawBase.drawText(canvas, item.titleName, (int) fX + 20, textY, 24, Color.WHITE, 5);
		}
		if (item.info != null) {
			DrawBase.drawText(canvas, item.info, (int) fX + 260, textY, 24, Color.YELLOW, 5);
		}
		// Role and level appear only when the role name is non-empty.
		if (item.roleName != null && item.roleName.length() > 0) {
			DrawBase.drawText(canvas, item.roleName + " Lv" + item.level, (int) fX + 400, textY, 24, Color.WHITE, 5);
		}
	}

	@Override
	protected void onClickRow(int index) {
		// Set before the callback, so the listener and the next draw agree on the selection.
		iSelectIndex = index;
		if (listener != null) {
			listener.onClickSelectIndex(index);
		}
	}

	@Override
	public void close() {
		rows = null;
		bSelectBg = null;
		bItemBg = null;
	}
}
