/*
 * Shows a modal panel whose body label joins the bulletin text and the pMsg of each login message,
 * one per line.
 */
package com.torvanex.game.ui.custom;

import com.torvanex.constant.AnimationConfig;
import com.torvanex.game.net.NetLogin;
import com.torvanex.game.ui.istyle.BackGround;
import com.torvanex.game.ui.istyle.TextLabel;
import com.torvanex.game.ui.system.ParentWindow;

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
		bModal = true;
		this.bulletinContent = bulletinContent;
		this.msgList = msgList;

		addComponentUI(new BackGround("taskbg", AnimationConfig.TASK_BG_PNG, 190, 120));
		addComponentUI(new TextLabel("公告", 270, 140, 300, 30, 0xFF00E4FF, 24, 5));
		StringBuffer sb = new StringBuffer();
		if (bulletinContent != null) {
			sb.append(bulletinContent);
		}
		// msgList must not be null. Each message is preceded by a line break, so bulletin "A" with
		// messages "x" and "y" gives "A\nx\ny", and a null bulletin makes the text start with a
		// break.
		for (int i = 0; i < msgList.size(); i++) {
			sb.append('\n').append(msgList.get(i).pMsg);
		}
		addComponentUI(new TextLabel(sb.toString(), 230, 185, 360, 200, 0xffffffff, 18, 5));
		addCloseButton(570, 100);

		bFullScreen = false;
	}
}
