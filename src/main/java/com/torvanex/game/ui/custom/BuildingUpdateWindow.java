/*
 * Shows a modal panel naming the building to upgrade together with its level, under a title and
 * with a close button.
 */
package com.torvanex.game.ui.custom;

import com.torvanex.constant.AnimationConfig;
import com.torvanex.game.object.role.Building;
import com.torvanex.game.ui.istyle.BackGround;
import com.torvanex.game.ui.istyle.TextLabel;
import com.torvanex.game.ui.system.ParentWindow;

/**
 * 建筑升级
 */
public class BuildingUpdateWindow extends ParentWindow {
	private Building building;// 要升级的建筑

	public BuildingUpdateWindow(int idWindow, Building building) {
		super(idWindow);
		bModal = true;
		this.building = building;

		addComponentUI(new BackGround("taskbg", AnimationConfig.TASK_BG_PNG, 190, 120));
		addComponentUI(new TextLabel("建筑升级", 270, 140, 300, 30, 0xFF00E4FF, 24, 5));
		// building must not be null; nickname "X" at level 3 gives the text "X  Lv3", with two
		// spaces before Lv.
		addComponentUI(new TextLabel(building.rolePro.getNickname() + "  Lv" + building.rolePro.getLevel(), 230, 185,
				360, 200, 0xffffffff, 18, 5));
		addCloseButton(570, 100);

		bFullScreen = false;
	}
}
