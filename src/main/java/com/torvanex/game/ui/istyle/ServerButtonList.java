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
 * 服务器列表: 每项一行(服务器名、状态、角色名与等级), 可上下拖动;
 * 点击一项即选中并通知监听者 onClickSelectIndex(index)
 */
public class ServerButtonList extends CustomUI {

	/** 没有底图时的行宽与行高 */
	private static final int DEFAULT_ROW_W = 780;
	private static final int DEFAULT_ROW_H = 80;
	/** 手指移动超过此距离算拖动, 不算点击 */
	private static final int DRAG_DISTANCE = 10;

	private ItemsMenu[] itemList;
	private float fX, fY;
	private Bitmap bSelectBg;
	private Bitmap bItemBg;
	private int iRowH;
	/** 可见区域, 相对列表原点的左、上、右、下 */
	private final RectF showRect = new RectF();
	/** 选中项; 与窗口的默认选择一致, 起始为第一项 */
	private int iSelectIndex;
	private float fScrollY;
	private boolean bDown, bDrag;
	private float fDownY, fDownScrollY;
	private GuiButtonListListener listener;
	private final Paint paint = new Paint();

	public ServerButtonList(ItemsMenu[] itemList, float x, float y, int height, String selectBgName, String itemBgName) {
		this.itemList = itemList;
		this.fX = x;
		this.fY = y;
		bSelectBg = ResourcesPool.CreatBitmap(2, selectBgName, "ui_menu");
		bItemBg = ResourcesPool.CreatBitmap(2, itemBgName, "ui_menu");
		iRowH = bItemBg != null ? bItemBg.getHeight() : DEFAULT_ROW_H;
		showRect.set(0, 0, bItemBg != null ? bItemBg.getWidth() : DEFAULT_ROW_W, height);
		setFocus(true);
	}

	/** 可见区域, 相对列表原点 */
	public void setShowRect(float left, float top, float right, float bottom) {
		showRect.set(left, top, right, bottom);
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

	private boolean isInShowRect(float x, float y) {
		return x >= fX + showRect.left && x < fX + showRect.right && y >= fY + showRect.top && y < fY + showRect.bottom;
	}

	@Override
	public void draw(Canvas canvas) {
		ItemsMenu[] list = itemList;
		if (!getFocus() || list == null) {
			return;
		}
		canvas.save();
		canvas.clipRect(fX + showRect.left, fY + showRect.top, fX + showRect.right, fY + showRect.bottom);
		for (int i = 0; i < list.length; i++) {
			float rowY = fY + i * iRowH - fScrollY;
			if (rowY + iRowH < fY + showRect.top || rowY > fY + showRect.bottom || list[i] == null) {
				continue;
			}
			Bitmap bg = i == iSelectIndex ? bSelectBg : bItemBg;
			if (bg != null) {
				canvas.drawBitmap(bg, fX, rowY, paint);
			}
			int textY = (int) rowY + (iRowH - 24) / 2;
			ItemsMenu item = list[i];
			if (item.titleName != null) {
				DrawBase.drawText(canvas, item.titleName, (int) fX + 20, textY, 24, Color.WHITE, 5);
			}
			if (item.info != null) {
				DrawBase.drawText(canvas, item.info, (int) fX + 260, textY, 24, Color.YELLOW, 5);
			}
			if (item.roleName != null && item.roleName.length() > 0) {
				DrawBase.drawText(canvas, item.roleName + " Lv" + item.level, (int) fX + 400, textY, 24, Color.WHITE, 5);
			}
		}
		canvas.restore();
	}

	@Override
	public boolean onTouchEventDown(MotionEvent event, float x, float y) {
		if (!getFocus() || !isInShowRect(x, y)) {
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
		if (!bDrag && isInShowRect(x, y)) {
			int idx = (int) ((y - fY + fScrollY) / iRowH);
			if (idx >= 0 && idx < getCount()) {
				iSelectIndex = idx;
				if (listener != null) {
					listener.onClickSelectIndex(idx);
				}
			}
		}
		return true;
	}

	@Override
	public void close() {
		itemList = null;
		bSelectBg = null;
		bItemBg = null;
	}
}
