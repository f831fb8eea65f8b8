/*
 * Full-screen mall screen that stores the type passed in and draws the shared UI background, a
 * title and a close button at 1195, 12.
 */
package com.torvanex.game.ui.custom;

import com.torvanex.constant.AnimationConfig;
import com.torvanex.game.ui.istyle.BackGround;
import com.torvanex.game.ui.istyle.TextLabel;
import com.torvanex.game.ui.system.ParentWindow;

/**
 * 商城
 */
public class NewMallWindow extends ParentWindow {
	/** 打开时的类型, 主城传 -1 */
	private int iMallType;

	public NewMallWindow(int idWindow, int iMallType) {
		super(idWindow);
		bModal = true;
		this.iMallType = iMallType;

		addComponentUI(new BackGround("background", AnimationConfig.UI_BACKGROUND_PNG, 0, 0));
		addComponentUI(new TextLabel("商城", 560, 20, 400, 40, 0xFF00E4FF, 30, 5));
		addCloseButton(1195, 12);
	}
}
