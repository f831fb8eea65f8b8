/*
 * Modal panel with the shared ui background, a cyan title and a white line naming the selected
 * building and its level. For example, a level-3 building shows its nickname followed by " Lv3".
 */
package com.torvanex.game.ui.custom;

import com.torvanex.constant.AnimationConfig;
import com.torvanex.game.object.role.Building;
import com.torvanex.game.ui.istyle.BackGround;
import com.torvanex.game.ui.istyle.TextLabel;
import com.torvanex.game.ui.system.ParentWindow;

/**
 * 科技 (建筑功能 5)
 */
public class TechnologyWindow extends ParentWindow {
	/** 选中的建筑 */
	private Building building;

	public TechnologyWindow(int idWindow, Building building) {
		super(idWindow);
		bModal = true;
		this.building = building;

		addComponentUI(new BackGround("background", AnimationConfig.UI_BACKGROUND_PNG, 0, 0));
		addComponentUI(new TextLabel("科技", 560, 20, 400, 40, 0xFF00E4FF, 30, 5));
		// building and its rolePro must be non-null; the text is fixed when the window is built.
		addComponentUI(new TextLabel(building.rolePro.getNickname() + " Lv" + building.rolePro.getLevel(),
				560, 70, 400, 40, 0xffffffff, 24, 5));
		addCloseButton(1195, 12);
	}
}
