/*
 * Full-screen strengthening screen for one building. It draws a background, a title and a label
 * with the building's nickname and level, taken once at construction. updatePackageUI lets the
 * window receive package-change notifications, and its body is empty.
 */
package com.torvanex.game.ui.custom;

import com.torvanex.constant.AnimationConfig;
import com.torvanex.game.object.role.Building;
import com.torvanex.game.ui.istyle.BackGround;
import com.torvanex.game.ui.istyle.TextLabel;
import com.torvanex.game.ui.system.ParentWindow;

/**
 * 强化 (建筑功能 7)
 */
public class IntensityWindow extends ParentWindow {
	/** 选中的建筑 */
	private Building building;

	public IntensityWindow(int idWindow, Building building) {
		super(idWindow);
		bModal = true;
		this.building = building;

		addComponentUI(new BackGround("background", AnimationConfig.UI_BACKGROUND_PNG, 0, 0));
		addComponentUI(new TextLabel("强化", 560, 20, 400, 40, 0xFF00E4FF, 30, 5));
		// building and its rolePro must be non-null.
		addComponentUI(new TextLabel(building.rolePro.getNickname() + " Lv" + building.rolePro.getLevel(),
				560, 70, 400, 40, 0xffffffff, 24, 5));
		addCloseButton(1195, 12);
	}

	/** 背包变化时由 ManageWindow.updateWindowPackageUI 调用; 窗口没有显示背包内容, 无需刷新 */
	public void updatePackageUI() {
	}
}
