package com.torvanex.game.ui.custom;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.torvanex.constant.AnimationConfig;
import com.torvanex.game.net.NetLogin;
import com.torvanex.game.tool.Vec2;
import com.torvanex.game.ui.istyle.BackGround;
import com.torvanex.game.ui.istyle.Button;
import com.torvanex.game.ui.istyle.ButtonListener;
import com.torvanex.game.ui.istyle.TextLabel;
import com.torvanex.game.ui.system.ParentWindow;
import com.torvanex.game.ui.system.Windows;

import java.util.List;

/**
 * 登录公告
 */
public class AnnouceWindow extends ParentWindow {
	private String bulletinContent;// 公告内容
	private List<NetLogin.UST_MSGLIST_LOGIN_LOGINMSG> msgList;// 登录消息

	public AnnouceWindow(int idWindow, String bulletinContent,
			List<NetLogin.UST_MSGLIST_LOGIN_LOGINMSG> msgList) {
		super(idWindow);
		this.bulletinContent = bulletinContent;
		this.msgList = msgList;

		addComponentUI(new BackGround("taskbg", AnimationConfig.TASK_BG_PNG, 190, 120));
		addComponentUI(new TextLabel("公告", 270, 140, 300, 30, 0xFF00E4FF, 24, 5));
		StringBuffer sb = new StringBuffer();
		if (bulletinContent != null) {
			sb.append(bulletinContent);
		}
		for (int i = 0; i < msgList.size(); i++) {
			sb.append('\n').append(msgList.get(i).pMsg);
		}
		addComponentUI(new TextLabel(sb.toString(), 230, 185, 360, 200, 0xffffffff, 18, 5));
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

	@Override
	public boolean loadResource(int resourceId) {
		return false;
	}

	@Override
	public void ready() {
		setCurrentFrameShowWindow(true);
	}

	@Override
	public void onClick() {
	}

	@Override
	public boolean onTouchEventDown(MotionEvent event, float mouseX, float mouseY) {
		super.onTouchEventDown(event, mouseX, mouseY);
		return true;
	}

	@Override
	public boolean onTouchEventMove(MotionEvent event, float mouseX, float mouseY) {
		super.onTouchEventMove(event, mouseX, mouseY);
		return true;
	}

	@Override
	public boolean onTouchEventPointerDown(MotionEvent event, float mouseX, float mouseY) {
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
	public int getResourceCount() {
		return 0;
	}

	@Override
	public void close() {
		Windows.getInstance().removeWindows(windowID);
	}

	@Override
	public void hideWindow() {
	}
}
