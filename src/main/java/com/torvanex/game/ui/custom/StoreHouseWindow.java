/*
 * Modal panel with the shared ui background from (0, 0), a cyan title at (560, 20) and a close
 * button at (1195, 12). Its package refresh hook is empty, so package changes do not alter what it
 * shows.
 */
package com.torvanex.game.ui.custom;

import com.torvanex.constant.AnimationConfig;
import com.torvanex.game.ui.istyle.BackGround;
import com.torvanex.game.ui.istyle.TextLabel;
import com.torvanex.game.ui.system.ParentWindow;

/**
 * 背包
 */
public class StoreHouseWindow extends ParentWindow {
	public StoreHouseWindow(int idWindow) {
		super(idWindow);
		bModal = true;

		addComponentUI(new BackGround("background", AnimationConfig.UI_BACKGROUND_PNG, 0, 0));
		addComponentUI(new TextLabel("背包", 560, 20, 400, 40, 0xFF00E4FF, 30, 5));
		addCloseButton(1195, 12);
	}

	/** 背包变化时由 ManageWindow.updateWindowPackageUI 调用; 窗口没有显示物品列表, 无需刷新 */
	public void updateItemListInfo() {
	}
}
