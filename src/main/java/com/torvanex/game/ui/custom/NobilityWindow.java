/*
 * Modal, non-full-screen rank panel built from Param at construction. It lists every entry of
 * guanjueList, one per 40 px row, and highlights the row whose gID equals the city's position id.
 * The reputation is shown to the right.
 */
package com.torvanex.game.ui.custom;

import com.torvanex.constant.AnimationConfig;
import com.torvanex.constant.Param;
import com.torvanex.game.net.NetHero;
import com.torvanex.game.ui.istyle.BackGround;
import com.torvanex.game.ui.istyle.TextLabel;
import com.torvanex.game.ui.system.ParentWindow;

/**
 * 爵位 (政务窗口上打开)
 */
public class NobilityWindow extends ParentWindow {
	public NobilityWindow(int idWindow) {
		super(idWindow);
		bModal = true;

		addComponentUI(new BackGround("taskbg", AnimationConfig.TASK_BG_PNG, 420, 210));
		addComponentUI(new TextLabel("爵位", 440, 222, 300, 40, 0xFF00E4FF, 24, 5));
		// 爵位列表, 当前爵位标黄
		int positionId = Param.getInstance().majorCityInformation.getPositionId();
		// If the rank list is null, only the title, the reputation and the close button appear.
		if (Param.getInstance().guanjueList != null) {
			for (int i = 0; i < Param.getInstance().guanjueList.size(); i++) {
				NetHero.UST_GUANJUELIST_HERO_GUANJUEINFOLIST temp = Param.getInstance().guanjueList.get(i);
				// With position id 3 and gIDs 1 to 5, the third row (i = 2, y 350) turns yellow
				// and gets " (当前)" appended.
				boolean bCurrent = temp.gID == positionId;
				addComponentUI(new TextLabel(bCurrent ? temp.name + " (当前)" : temp.name, 470, 270 + i * 40,
						300, 40, bCurrent ? 0xFFF6D80A : 0xffffffff, 22, 5));
			}
		}
		addComponentUI(new TextLabel("声望: " + Param.getInstance().majorCityInformation.getReputation(), 660, 270,
				180, 40, 0xFFF6D80A, 22, 5));
		addCloseButton(835, 190);

		bFullScreen = false;
	}
}
