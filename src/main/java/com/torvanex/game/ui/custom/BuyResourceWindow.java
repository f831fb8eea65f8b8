/*
 * Shows a modal purchase panel whose title and body depend on type, reading current amounts from
 * the major city information in Param.
 */
package com.torvanex.game.ui.custom;

import com.torvanex.constant.AnimationConfig;
import com.torvanex.constant.Param;
import com.torvanex.game.object.CityInformation;
import com.torvanex.game.ui.istyle.BackGround;
import com.torvanex.game.ui.istyle.TextLabel;
import com.torvanex.game.ui.system.ParentWindow;

/**
 * 购买资源: 0 军令, 1 银两
 */
public class BuyResourceWindow extends ParentWindow {
	/** 0 军令, 1 银两 */
	private int type;

	public BuyResourceWindow(int idWindow, int type) {
		super(idWindow);
		bModal = true;
		this.type = type;

		addComponentUI(new BackGround("taskbg", AnimationConfig.TASK_BG_PNG, 190, 120));
		// Only 0 selects the first title; any other value, not just 1, gets the second title and,
		// below, the money line.
		addComponentUI(new TextLabel(type == 0 ? "购买军令" : "购买银两", 270, 140, 300, 30, 0xFF00E4FF, 24, 5));
		// Values are read once here, so the label shows a snapshot taken at construction.
		CityInformation info = Param.getInstance().majorCityInformation;
		String text = type == 0 ? "当前军令: " + info.getJunLing() + "/" + info.getJunLingMax()
				: "当前银两: " + info.getMoney();
		addComponentUI(new TextLabel(text, 230, 185, 360, 30, 0xffffffff, 18, 5));
		addCloseButton(570, 100);

		bFullScreen = false;
	}
}
