/*
 * Full-screen role creation screen. It shows one of two random names held in Param, chosen by a
 * coin flip, and keeps it in strRoleName. The random button raises the network-loading state and
 * asks NetLogin for another batch. The create button sends strRoleName with
 * ServerListWindow.playerID.
 */
package com.torvanex.game.ui.custom;

import com.torvanex.constant.AnimationConfig;
import com.torvanex.constant.Param;
import com.torvanex.game.net.NetLogin;
import com.torvanex.game.tool.Vec2;
import com.torvanex.game.ui.istyle.BackGround;
import com.torvanex.game.ui.istyle.Button;
import com.torvanex.game.ui.istyle.ButtonListener;
import com.torvanex.game.ui.istyle.TextLabel;
import com.torvanex.game.ui.system.ManageWindow;
import com.torvanex.game.ui.system.ParentWindow;

import java.util.Random;

/**
 * 创建角色: 显示一个随机名字, 可换一批随机名, 确定后以该名字创建角色
 */
public class InputRoleNameWindow extends ParentWindow {
	/**
	 * Only nextBoolean is used, to choose between the male and female name.
	 */
	private final Random random = new Random();
	/** 显示的名字, 创建时发送 */
	private String strRoleName;
	private TextLabel tlRoleName;

	public InputRoleNameWindow(int idWindow) {
		super(idWindow);
		bModal = true;

		addComponentUI(new BackGround("background", AnimationConfig.UI_BACKGROUND_PNG, 0, 0));
		addComponentUI(new TextLabel("创建角色", 560, 20, 400, 40, 0xFF00E4FF, 30, 5));
		tlRoleName = new TextLabel(null, 490, 300, 300, 40, 0xffffffff, 24, 5);
		addComponentUI(tlRoleName);
		// tlRoleName must exist before this call, because the call writes the chosen name into it.
		updateRoleName();
		randomButton(800, 290);
		createButton(560, 400);
		addCloseButton(1195, 12);
	}

	/** 从男女两个随机名中任取一个显示 */
	public void updateRoleName() {
		// If Param holds no name for the chosen side, strRoleName is null, and the create button
		// then returns without sending.
		strRoleName = random.nextBoolean() ? Param.getInstance().strMaleRandomName
				: Param.getInstance().strFemaleRandomName;
		tlRoleName.setLabelText(strRoleName);
	}

	/** 换一批随机名, 回包后 NetLogin 调用 updateRoleName */
	private void randomButton(int iX, int iY) {
		Button b = new Button();
		b.setScale(false);
		b.setButtonBack("anniuhuang_zuixiao1");
		b.setButtonPressedEffect("anniuhuang_zuixiao2");
		b.setBtnText("随机");
		b.setLocation(new Vec2(iX, iY));
		addComponentUI(b);
		b.addOnClickListener(new ButtonListener() {
			@Override
			public void buttonOnClickAction(int buttonID, String strData) {
				// The network-loading state is raised before the request goes out.
				ManageWindow.getManageWindow().setNetLoad(true);
				NetLogin.getInstance().sendReplyPacket_login_randomplayername((byte) 0);
			}
		});
	}

	/** 以显示的名字创建角色; 账号 id 是服务器列表里选中服务器的 playerID */
	private void createButton(int iX, int iY) {
		Button b = new Button();
		b.setScale(false);
		b.setButtonBack("anniuhuang_zuixiao1");
		b.setButtonPressedEffect("anniuhuang_zuixiao2");
		b.setBtnText("创建");
		b.setLocation(new Vec2(iX, iY));
		addComponentUI(b);
		b.addOnClickListener(new ButtonListener() {
			@Override
			public void buttonOnClickAction(int buttonID, String strData) {
				// This guard stops a request when no name was ever filled in from Param.
				if (strRoleName == null) {
					return;
				}
				ManageWindow.getManageWindow().setNetLoad(true);
				// The trailing 0, 0 and (byte) 0 are fixed arguments; only the account id and the
				// name vary.
				NetLogin.getInstance().sendReplyPacket_login_createplayer(
						ServerListWindow.playerID, strRoleName, 0, 0, (byte) 0);
			}
		});
	}
}
