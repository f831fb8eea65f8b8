/*
 * Shows a modal panel listing the major city's stats from Param as one multi-line text label under
 * a title.
 */
package com.torvanex.game.ui.custom;

import com.torvanex.constant.AnimationConfig;
import com.torvanex.constant.Param;
import com.torvanex.game.object.CityInformation;
import com.torvanex.game.ui.istyle.BackGround;
import com.torvanex.game.ui.istyle.TextLabel;
import com.torvanex.game.ui.system.ParentWindow;

/**
 * 城池信息, 数据取自 Param.majorCityInformation
 */
public class CityInfoUIWindow extends ParentWindow {

	public CityInfoUIWindow(int idWindow) {
		super(idWindow);
		bModal = true;

		addComponentUI(new BackGround("taskbg", AnimationConfig.TASK_BG_PNG, 190, 120));
		addComponentUI(new TextLabel("城池信息", 270, 140, 300, 30, 0xFF00E4FF, 24, 5));
		CityInformation info = Param.getInstance().majorCityInformation;
		// Six lines: name, level and nation; fight number and VIP level; exp over max exp; junGong
		// and reputation; junLing over its max; gold and money. The nation part is left out when
		// it is null.
		String text = info.getCityName() + "  Lv" + info.getLevel()
				+ (info.getNation() != null ? "  " + info.getNation() : "")
				+ "\n战力: " + info.getFightNum() + "  VIP" + info.getViplevel()
				+ "\n经验: " + info.getExp() + "/" + info.getMaxExp()
				+ "\n军功: " + info.getJunGong() + "  声望: " + info.getReputation()
				+ "\n军令: " + info.getJunLing() + "/" + info.getJunLingMax()
				+ "\n元宝: " + info.getGold() + "  银两: " + info.getMoney();
		addComponentUI(new TextLabel(text, 230, 185, 360, 200, 0xffffffff, 18, 5));
		addCloseButton(570, 100);

		bFullScreen = false;
	}
}
