/*
 * Shows a modal panel whose body label joins the pMsg of each public message, one per line.
 */
package com.torvanex.game.ui.custom;

import com.torvanex.constant.AnimationConfig;
import com.torvanex.game.net.NetLogin;
import com.torvanex.game.ui.istyle.BackGround;
import com.torvanex.game.ui.istyle.TextLabel;
import com.torvanex.game.ui.system.ParentWindow;

import java.util.List;

/**
 * 游戏公告
 */
public class GameNoticeWindow extends ParentWindow {
	private List<NetLogin.UST_MSGLIST_LOGIN_PUBLICMSG> msgList;// 公告列表

	public GameNoticeWindow(int idWindow, List<NetLogin.UST_MSGLIST_LOGIN_PUBLICMSG> msgList) {
		super(idWindow);
		bModal = true;
		this.msgList = msgList;

		addComponentUI(new BackGround("taskbg", AnimationConfig.TASK_BG_PNG, 190, 120));
		addComponentUI(new TextLabel("游戏公告", 270, 140, 300, 30, 0xFF00E4FF, 24, 5));
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < msgList.size(); i++) {
			// Line breaks go only between messages, so three messages give two breaks and an empty
			// list gives an empty label; msgList must not be null.
			if (i > 0) {
				sb.append('\n');
			}
			sb.append(msgList.get(i).pMsg);
		}
		addComponentUI(new TextLabel(sb.toString(), 230, 185, 360, 200, 0xffffffff, 18, 5));
		addCloseButton(570, 100);

		bFullScreen = false;
	}
}
