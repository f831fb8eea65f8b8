/*
 * Shows a dialog at the bottom of the screen that advances one sentence on each touch release.
 * When its queue runs out, it closes and calls setPlayerStart(true) on each NewFightMap. Lines are
 * taken by removing them from the front of the shared Param lists, so reading the dialog empties
 * those lists. Every touch handler returns true, so the dialog claims all input while it is open.
 */
package com.torvanex.game.ui.custom;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.torvanex.constant.Param;
import com.torvanex.game.tool.Common;
import com.torvanex.game.tool.ResourcesPool;
import com.torvanex.game.ui.istyle.TextLabel;
import com.torvanex.game.ui.maps.NewFightMap;
import com.torvanex.game.ui.system.ManageWindow;
import com.torvanex.game.ui.system.ParentWindow;
import com.torvanex.game.ui.system.Windows;

import java.util.Vector;

/**
 * 引导对话框: 屏幕下方的对话, 点一下换下一句, 说完关闭并让暂停中的战斗继续.
 * 两种来源:
 * showDialog() 逐句显示 Param.talkList 中的文字;
 * 构造方法显示一条对话记录 (以 '*' 分隔: 类型*?*?*?*名字*内容*头像*?), 之后接着显示
 * Param.talkLowerList 中余下的记录; 在服务器列表上打开时, 说完后打开创建角色窗口.
 */
public class GuideDialog extends ParentWindow {

	/**
	 * Id given to dialogs opened by showDialog.
	 */
	private static final int WINDOW_ID = 94;
	/** 服务器列表与创建角色窗口的编号 */
	private static final int SERVER_LIST_ID = 71;
	private static final int INPUT_ROLE_NAME_ID = 189;
	/** 一条对话记录至少的字段数 */
	private static final int RECORD_FIELDS = 8;
	/** 对话框区域: 屏幕下方 */
	private static final int BOX_Y = 470, BOX_H = 250;
	private static final int TEXT_X = 220, TEXT_W = 1020;
	private static final int DEFAULT_TEXT_SIZE = 24;

	/** 为真时下一句取自 talkLowerList 的对话记录, 否则取自 talkList */
	private final boolean bTalkRecord;
	private TextLabel tlName;
	private TextLabel tlTalk;
	private Bitmap bHead;
	private boolean bFillColor;
	private final Paint paint = new Paint();

	/** 显示 talkList 中的对话; 已有这样的对话框时由它接着显示, 没有对话时不显示 */
	public static void showDialog() {
		if (Param.getInstance().talkList.isEmpty()) {
			return;
		}
		// A talkList dialog that is already open will reach the new lines through next(), so no
		// second one is made; an open record dialog doesn't block this.
		for (ParentWindow window : Windows.getInstance().getWindowList().toArray(new ParentWindow[0])) {
			if (window instanceof GuideDialog && !((GuideDialog) window).bTalkRecord) {
				return;
			}
		}
		GuideDialog dialog = new GuideDialog(WINDOW_ID, false);
		// Shows the first line before the window is added; talkList is non-empty here, so next()
		// can't finish at once.
		dialog.next();
		Windows.getInstance().addWindows(dialog);
		ManageWindow.getManageWindow().setCurrentFrame(dialog);
	}

	/**
	 * 显示一条对话记录. 记录中的数字字段 (第 2、3、7 项与类型) 由调用者照原样传入, 对话框不使用.
	 *
	 * @param strName 说话人名字(第 4 项)
	 * @param strTalk 对话内容(第 5 项)
	 * @param strHead 头像图片名(第 6 项)
	 */
	public GuideDialog(int idWindow, String strName, String strTalk, String strHead, int iField2, int iField3, int iType, int iField7) {
		this(idWindow, true);
		setTalk(strName, strTalk, strHead);
	}

	/** 同上, 另带记录的第 1 项 */
	public GuideDialog(int idWindow, String strName, String strTalk, String strHead, int iField2, int iField3, int iType, int iField1,
			int iField7) {
		this(idWindow, strName, strTalk, strHead, iField2, iField3, iType, iField7);
	}

	private GuideDialog(int idWindow, boolean bTalkRecord) {
		super(idWindow);
		this.bTalkRecord = bTalkRecord;
		bFullScreen = false;
		// Both labels start with no text; setTalk fills them.
		tlName = new TextLabel(null, TEXT_X, BOX_Y + 20, TEXT_W, 40, Color.YELLOW, 26, 5);
		addComponentUI(tlName);
		tlTalk = new TextLabel(null, TEXT_X, BOX_Y + 65, TEXT_W, BOX_H - 80, Color.WHITE, DEFAULT_TEXT_SIZE, 5);
		addComponentUI(tlTalk);
	}

	private void setTalk(String strName, String strTalk, String strHead) {
		tlName.setLabelText(strName);
		tlTalk.setLabelText(strTalk);
		// Images come from the ui_menu folder; a null name, or an image CreatBitmap can't load,
		// leaves no head for paint to draw.
		bHead = strHead == null ? null : ResourcesPool.CreatBitmap(2, strHead, "ui_menu");
	}

	/** 为真时对话框区域铺上底色 */
	public void setFillColor(boolean bFillColor) {
		this.bFillColor = bFillColor;
	}

	public void setTextSize(int textSize) {
		String text = tlTalk.getLabelText();
		// Replaces the label with a new one at the new size, keeping its text and box.
		removeComponentUI(tlTalk);
		tlTalk = new TextLabel(text, TEXT_X, BOX_Y + 65, TEXT_W, BOX_H - 80, Color.WHITE, textSize, 5);
		addComponentUI(tlTalk);
	}

	/** 换下一句; 没有了就关闭 */
	private void next() {
		if (bTalkRecord) {
			Vector<String> list = Param.getInstance().talkLowerList;
			while (!list.isEmpty()) {
				String[] fields = Common.parseStringBySeparator(list.remove(0), '*');
				// Malformed records, whether unparsed or with fewer than 8 fields, are removed and
				// skipped. From a*b*c*d*N*T*H*e, the name is N, the text is T and the head is H.
				if (fields != null && fields.length >= RECORD_FIELDS) {
					setTalk(fields[4], fields[5], fields[6]);
					return;
				}
			}
		} else {
			Vector<String> list = Param.getInstance().talkList;
			if (!list.isEmpty()) {
				// Plain lines have no speaker or head, so both are cleared.
				setTalk(null, list.remove(0), null);
				return;
			}
		}
		finish();
	}

	/**
	 * 关闭, 并让因对话暂停的战斗继续. 若对话是在服务器列表上(尚无角色时)打开的,
	 * 说完后打开创建角色窗口.
	 */
	private void finish() {
		close();
		// Runs only for record dialogs while window 71 is current, and only if window 189 isn't
		// already open, so a second one isn't added.
		if (bTalkRecord && Windows.getInstance().getCurrentWindowID() == SERVER_LIST_ID
				&& !Windows.getInstance().isContains(INPUT_ROLE_NAME_ID)) {
			InputRoleNameWindow window = new InputRoleNameWindow(INPUT_ROLE_NAME_ID);
			Windows.getInstance().addWindows(window);
			ManageWindow.getManageWindow().setCurrentFrame(window);
		}
		// Iterates a copied array and resumes each NewFightMap found, not just the first.
		for (ParentWindow window : Windows.getInstance().getWindowList().toArray(new ParentWindow[0])) {
			if (window instanceof NewFightMap) {
				((NewFightMap) window).setPlayerStart(true);
			}
		}
	}

	@Override
	public boolean paint(Canvas canvas) {
		if (bFillColor) {
			// Alpha C0 is 192 of 255, giving a mostly opaque black band from y 470 to 720 across x
			// 0 to 1280.
			paint.setColor(0xC0000000);
			canvas.drawRect(0, BOX_Y, 1280, BOX_Y + BOX_H, paint);
		}
		if (bHead != null) {
			canvas.drawBitmap(bHead, 30, BOX_Y + 20, paint);
		}
		// 画的是底框, 组件画在其上
		return true;
	}

	@Override
	public void close() {
		Windows.getInstance().getWindowList().remove(this);
	}

	/** 模态: 吞掉所有触摸, 抬起时换下一句 */
	@Override
	public boolean onTouchEventDown(MotionEvent event, float x, float y) {
		return true;
	}

	@Override
	public boolean onTouchEventPointerDown(MotionEvent event, float x, float y) {
		return true;
	}

	@Override
	public boolean onTouchEventMove(MotionEvent event, float x, float y) {
		return true;
	}

	@Override
	public boolean onTouchEventUp(MotionEvent event, float x, float y) {
		// Each release advances the dialog; after the last line, next() calls finish, which closes
		// it.
		next();
		return true;
	}
}
