/*
 * Shows a modal panel announcing a newly opened function: an unscaled icon button named after the
 * icon id, with the icon's name beside it.
 */
package com.torvanex.game.ui.custom;

import com.torvanex.constant.AnimationConfig;
import com.torvanex.game.net.NetSystem;
import com.torvanex.game.tool.Vec2;
import com.torvanex.game.ui.istyle.BackGround;
import com.torvanex.game.ui.istyle.Button;
import com.torvanex.game.ui.istyle.TextLabel;
import com.torvanex.game.ui.system.ParentWindow;

/**
 * 新功能开启
 */
public class FuctionOpenWindow extends ParentWindow {
	private NetSystem.UST_ICONLIST_SYSTEM_ICONINFO iconInfo;// 开启的功能图标

	public FuctionOpenWindow(int idWindow, NetSystem.UST_ICONLIST_SYSTEM_ICONINFO iconInfo) {
		super(idWindow);
		bModal = true;
		this.iconInfo = iconInfo;

		addComponentUI(new BackGround("taskbg", AnimationConfig.TASK_BG_PNG, 190, 120));
		addComponentUI(new TextLabel("新功能开启", 270, 140, 300, 30, 0xFF00E4FF, 24, 5));
		Button bIcon = new Button();
		bIcon.setScale(false);
		// The background name is the numeric id as text, so id 12 looks up "12".
		bIcon.setButtonBack("" + iconInfo.iconID);
		bIcon.setLocation(new Vec2(240, 190));
		addComponentUI(bIcon);
		// iconInfo must not be null; its name label sits to the right of the icon.
		addComponentUI(new TextLabel(iconInfo.iconName, 350, 210, 240, 30, 0xffffffff, 20, 5));
		addCloseButton(570, 100);

		bFullScreen = false;
	}
}
