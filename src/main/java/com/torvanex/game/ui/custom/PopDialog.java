/*
 * Modal popup that paints its own filled and outlined rectangle and adds its labels and buttons as
 * ordinary components. The static showDialog overloads build it, add it to the Windows list and
 * mark it shown for the current frame. The caller then attaches one ButtonListener, which each
 * button click notifies after closing the popup. All popups share window id 200, so close removes
 * this exact instance from the window list.
 */
package com.torvanex.game.ui.custom;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;

import com.torvanex.game.tool.Vec2;
import com.torvanex.game.ui.istyle.Button;
import com.torvanex.game.ui.istyle.ButtonListener;
import com.torvanex.game.ui.istyle.TextLabel;
import com.torvanex.game.ui.system.ParentWindow;
import com.torvanex.game.ui.system.Windows;

import java.util.ArrayList;
import java.util.List;

/**
 * 模态提示框: 标题(可无)、按宽度折行的内容与一到两个按钮. showDialog 把它放到窗口栈顶并显示,
 * 网络线程与游戏线程都可调用. 确定按钮回调 buttonOnClickAction(intSureID, null),
 * 取消按钮回调 buttonCancelAction; 两者都先关闭提示框.
 */
public class PopDialog extends ParentWindow {

	/** 确定按钮的编号 */
	public static final int intSureID = 1;
	/**
	 * This value is passed as the button id to buttonCancelAction.
	 */
	private static final int CANCEL_ID = 2;
	private static final int WINDOW_ID = 200;
	private static final String[] DEFAULT_BUTTONS = { "确定", "取消" };

	/** 提示框位置与大小, 居中于 1280x720 */
	private static final int DIALOG_X = 340, DIALOG_Y = 210, DIALOG_W = 600, DIALOG_H = 300;
	private static final int BUTTON_W = 160, BUTTON_H = 60;

	private ButtonListener listener;
	private final List<Button> buttonList = new ArrayList<Button>();
	private final Paint paint = new Paint();

	public static PopDialog showDialog(String text) {
		return show(text, null, DEFAULT_BUTTONS);
	}

	public static PopDialog showDialog(String text, String title) {
		return show(text, title, DEFAULT_BUTTONS);
	}

	/** buttons 为按钮文字: 第一个是确定, 第二个(若有)是取消 */
	public static PopDialog showDialog(String text, String[] buttons) {
		return show(text, null, buttons);
	}

	private static PopDialog show(String text, String title, String[] buttons) {
		PopDialog dialog = new PopDialog(text, title, buttons);
		Windows.getInstance().addWindows(dialog);
		// The listener is attached only after show returns. A click before that, or with no
		// listener at all, just closes the popup.
		dialog.setCurrentFrameShowWindow(true);
		return dialog;
	}

	private PopDialog(String text, String title, String[] buttons) {
		super(WINDOW_ID);
		bModal = true;
		bFullScreen = false;
		if (title != null) {
			// The title is anchored at the dialog's horizontal centre, x 640, rather than at the
			// left inset used for the text.
			addComponentUI(new TextLabel(title, DIALOG_X + DIALOG_W / 2, DIALOG_Y + 20, DIALOG_W - 80, 40, Color.YELLOW, 28, 17));
		}
		addComponentUI(new TextLabel(text, DIALOG_X + 40, DIALOG_Y + 70, DIALOG_W - 80, 140, Color.WHITE, 24, 5));

		// The buttons sit 25 px above the bottom edge: 210 + 300 - 60 - 25 = 425.
		int buttonY = DIALOG_Y + DIALOG_H - BUTTON_H - 25;
		if (buttons.length > 1) {
			// With two labels, the buttons are centred on the quarter points: the left one at x
			// 340 + 150 - 80 = 410 and the right one at 340 + 450 - 80 = 710.
			addButton(buttons[0], DIALOG_X + DIALOG_W / 4 - BUTTON_W / 2, buttonY, true);
			addButton(buttons[1], DIALOG_X + DIALOG_W * 3 / 4 - BUTTON_W / 2, buttonY, false);
		} else {
			// A single label is centred at x 340 + (600 - 160) / 2 = 560. buttons must hold at
			// least one label.
			addButton(buttons[0], DIALOG_X + (DIALOG_W - BUTTON_W) / 2, buttonY, true);
		}
	}

	private void addButton(String text, int x, int y, final boolean bSure) {
		Button b = new Button();
		b.setScale(false);
		b.setBackArea(BUTTON_W, BUTTON_H);
		b.setBtnText(text, 24);
		b.setLocation(new Vec2(x, y));
		addComponentUI(b);
		buttonList.add(b);
		b.addOnClickListener(new ButtonListener() {
			@Override
			public void buttonOnClickAction(int buttonID, String strData) {
				// The popup leaves the window list before the listener runs, whichever button was
				// pressed.
				close();
				if (listener != null) {
					if (bSure) {
						listener.buttonOnClickAction(intSureID, null);
					} else {
						listener.buttonCancelAction(CANCEL_ID, null);
					}
				}
			}
		});
	}

	public void addOnClickListener(ButtonListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean paint(Canvas canvas) {
		// One Paint is reused: it fills the translucent body first, then switches to stroke for
		// the border and every button frame.
		paint.setStyle(Style.FILL);
		paint.setColor(0xE0202830);
		canvas.drawRect(DIALOG_X, DIALOG_Y, DIALOG_X + DIALOG_W, DIALOG_Y + DIALOG_H, paint);
		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(3);
		paint.setColor(0xFFC8A050);
		canvas.drawRect(DIALOG_X, DIALOG_Y, DIALOG_X + DIALOG_W, DIALOG_Y + DIALOG_H, paint);
		// 按钮底框, 文字由按钮自己画
		for (Button b : buttonList) {
			Vec2 v = b.getLocation();
			canvas.drawRect(v.x, v.y, v.x + b.getWidth(), v.y + b.getHeight(), paint);
		}
		// 画的是底框, 组件画在其上
		return true;
	}

	/** 只移除这个提示框, 同时弹出的其他提示框不受影响 */
	@Override
	public void close() {
		Windows.getInstance().getWindowList().remove(this);
	}

	/** 模态: 触摸事件交给按钮后一律吞掉 */
}
