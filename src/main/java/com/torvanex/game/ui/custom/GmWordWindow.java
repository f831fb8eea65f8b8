/*
 * Builds a small, non-full-screen feedback dialog with a background, a fixed prompt, a tappable
 * input box, a send button and a close button. Tapping the input box starts TextFeildEditActivity.
 * Each update() then copies the static TextFeildEditActivity.textContent into tlChatMessage and
 * clears it, so the typed text appears here once. The send button closes the window first. If the
 * label holds text, it turns on the network loading indicator, sends the text through NetEmail and
 * empties the label.
 */
package com.torvanex.game.ui.custom;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.torvanex.constant.AnimationConfig;
import com.torvanex.game.lshf.dl.GameActivity;
import com.torvanex.game.lshf.dl.TextFeildEditActivity;
import com.torvanex.game.net.NetEmail;
import com.torvanex.game.tool.ResourcesPool;
import com.torvanex.game.tool.Vec2;
import com.torvanex.game.ui.istyle.BackGround;
import com.torvanex.game.ui.istyle.Button;
import com.torvanex.game.ui.istyle.ButtonListener;
import com.torvanex.game.ui.istyle.TextLabel;
import com.torvanex.game.ui.system.ManageWindow;
import com.torvanex.game.ui.system.ParentWindow;
import com.torvanex.game.ui.system.Windows;

/**
 * 反馈
 */
public class GmWordWindow extends ParentWindow {
	/**
	 * Message to be sent; update() fills it from the edit activity and the send button clears it
	 * after sending.
	 */
	public TextLabel tlChatMessage = null;// 聊天内容

	public GmWordWindow(int idWindow) {
		super(idWindow);

		addComponentUI(new BackGround("taskbg", AnimationConfig.TASK_BG_PNG,
				190, 120));
		addComponentUI(new BackGround("xx_dk",
				AnimationConfig.FRIEND_DES_BG_PNG, 220, 130));
		addComponentUI(new TextLabel("您有意见我来修改!\n我们认真听取您提出的每条意见。", 270,
				180, 400, 60, 0xFF00E4FF, 18, 5));

		titleButton(259, 109);
		wordButton(463, 292);
		wordBgButton(303, 293);
		// Placed at (308, 295), just inside the input box that wordBgButton puts at (303, 293).
		tlChatMessage = new TextLabel(null, 308, 295, 132, 18, 0xffffffff, 18,
				5);
		addComponentUI(tlChatMessage);
		closeButton(570, 100);

		bFullScreen = false;
	}

	private void closeButton(int iX, int iY) {
		Button b = new Button();
		b.setScale(false);
		b.setButtonBack("X");
		b.setLocation(new Vec2(iX, iY));
		this.addComponentUI(b);
		b.addOnClickListener(new ButtonListener() {
			@Override
			public void buttonOnClickAction(int buttonID, String strData) {
				close();
			}
		});
	}

	private void titleButton(int iX, int iY) {
		Button b = new Button();
		b.setScale(false);
		b.setButtonBack("yjfk_wz_yjfk");
		b.setLocation(new Vec2(iX, iY));
		this.addComponentUI(b);
	}

	private void wordButton(int iX, int iY) {
		Bitmap bIcon = ResourcesPool.CreatBitmap(2, "yjfk_wz_liuyan", "ui_menu");
		Button b = new Button();
		b.setScale(false);
		b.setIcon(bIcon);
		b.setButtonBack("anniuhuang_zuixiao1");
		b.setButtonPressedEffect("anniuhuang_zuixiao2");
		b.setLocation(new Vec2(iX, iY));
		this.addComponentUI(b);
		b.addOnClickListener(new ButtonListener() {

			@Override
			public void buttonOnClickAction(int buttonID, String strData) {
				// 发送留言
				close();

				// Skips the send only when the label or its text is null; close() has already run,
				// so the window is removed from Windows before the request goes out.
				if (tlChatMessage != null
						&& tlChatMessage.getLabelText() != null) {
					ManageWindow.getManageWindow().setNetLoad(true);
					NetEmail.getInstance()
							.sendReplyPacket_email_chat_send_message(
									5, 0,
									tlChatMessage.getLabelText(), (byte) 0);
					// Emptying the label keeps a second tap on send from resending the same text.
					tlChatMessage.setLabelText(null);
				}
			}
		});

	}

	private void wordBgButton(int iX, int iY) {
		Button bFocus = new Button();
		bFocus.setButtonBack("yjfk_shurukuang");
		bFocus.setScale(false);
		bFocus.setLocation(new Vec2(iX, iY));
		this.addComponentUI(bFocus);
		// The activity does not return its text here directly; it arrives through the static field
		// that update() polls.
		bFocus.addOnClickListener(new ButtonListener() {

			@Override
			public void buttonOnClickAction(int buttonID, String strData) {
				// 编辑留言内容
				GameActivity.getInstance().startActivity(new Intent(GameActivity.getInstance(),
						TextFeildEditActivity.class));
			}
		});

	}

	@Override
	public boolean loadResource(int resourceId) {
		return false;
	}

	@Override
	public void ready() {
		// Only sets the current-frame flag; no resources are loaded, since loadResource returns
		// false and getResourceCount returns 0.
		setCurrentFrameShowWindow(true);// 窗口自己处理自己的
	}

	@Override
	public void onClick() {

	}

	@Override
	public boolean onTouchEventDown(MotionEvent event, float mouseX, float mouseY) {

		super.onTouchEventDown(event, mouseX, mouseY);
		// Reports the touch as handled whatever the parent returned; the other touch handlers do
		// the same.
		return true;
	}

	@Override
	public boolean onTouchEventMove(MotionEvent event, float mouseX, float mouseY) {
		super.onTouchEventMove(event, mouseX, mouseY);

		return true;
	}

	@Override
	public boolean onTouchEventPointerDown(MotionEvent event, float mouseX,
			float mouseY) {
		super.onTouchEventPointerDown(event, mouseX, mouseY);

		return true;
	}

	@Override
	public boolean onTouchEventUp(MotionEvent event, float mouseX, float mouseY) {
		super.onTouchEventUp(event, mouseX, mouseY);

		return true;
	}

	@Override
	public boolean paint(Canvas canvas) {

		return false;
	}

	@Override
	public void update() {
		// Polled on every update: for example, typing "hi" sets textContent to "hi", the next
		// update shows "hi" and nulls the field, so later updates leave the label alone.
		if (TextFeildEditActivity.textContent != null && tlChatMessage !=null) {
			tlChatMessage.setLabelText(TextFeildEditActivity.textContent);
			TextFeildEditActivity.textContent = null;

		}
	}

	@Override
	public int getResourceCount() {

		return 0;
	}

	@Override
	public void close() {
		// Removes the window from Windows by its id; hideWindow does nothing, so this is the only
		// way the dialog goes away.
		Windows.getInstance().removeWindows(windowID);
	}

	@Override
	public void hideWindow() {

	}

	@Override
	public void showWindow() {
		super.showWindow();
	}

}
