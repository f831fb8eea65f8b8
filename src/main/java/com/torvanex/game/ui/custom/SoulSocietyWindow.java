/*
 * Modal panel built wholly in its constructor: the shared ui background from (0, 0), a cyan
 * size-30 title at (560, 20) and a close button at (1195, 12).
 */
package com.torvanex.game.ui.custom;

import com.torvanex.constant.AnimationConfig;
import com.torvanex.game.ui.istyle.BackGround;
import com.torvanex.game.ui.istyle.TextLabel;
import com.torvanex.game.ui.system.ParentWindow;

/**
 * 冥界 (建筑功能 16)
 */
public class SoulSocietyWindow extends ParentWindow {
	public SoulSocietyWindow(int idWindow) {
		super(idWindow);
		bModal = true;

		addComponentUI(new BackGround("background", AnimationConfig.UI_BACKGROUND_PNG, 0, 0));
		addComponentUI(new TextLabel("冥界", 560, 20, 400, 40, 0xFF00E4FF, 30, 5));
		addCloseButton(1195, 12);
	}
}
