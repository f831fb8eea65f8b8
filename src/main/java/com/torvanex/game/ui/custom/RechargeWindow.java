/*
 * Full-screen recharge screen that draws the shared UI background at 0, 0, a title and a close
 * button at 1195, 12, and keeps no state.
 */
package com.torvanex.game.ui.custom;

import com.torvanex.constant.AnimationConfig;
import com.torvanex.game.ui.istyle.BackGround;
import com.torvanex.game.ui.istyle.TextLabel;
import com.torvanex.game.ui.system.ParentWindow;

/**
 * 充值
 */
public class RechargeWindow extends ParentWindow {
	public RechargeWindow(int idWindow) {
		super(idWindow);
		bModal = true;

		addComponentUI(new BackGround("background", AnimationConfig.UI_BACKGROUND_PNG, 0, 0));
		addComponentUI(new TextLabel("充值", 560, 20, 400, 40, 0xFF00E4FF, 30, 5));
		addCloseButton(1195, 12);
	}
}
