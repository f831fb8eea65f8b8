/*
 * Modal, non-full-screen panel for online rewards that draws the shared task background at 190,
 * 120, a title and a close button at 570, 100, with no data or actions.
 */
package com.torvanex.game.ui.custom;

import com.torvanex.constant.AnimationConfig;
import com.torvanex.game.ui.istyle.BackGround;
import com.torvanex.game.ui.istyle.TextLabel;
import com.torvanex.game.ui.system.ParentWindow;

/**
 * 在线奖励
 */
public class OnLineRewardWindow extends ParentWindow {
	public OnLineRewardWindow(int idWindow) {
		super(idWindow);
		bModal = true;

		addComponentUI(new BackGround("taskbg", AnimationConfig.TASK_BG_PNG, 190, 120));
		addComponentUI(new TextLabel("在线奖励", 259, 130, 300, 40, 0xFF00E4FF, 24, 5));
		addCloseButton(570, 100);

		bFullScreen = false;
	}
}
