/*
 * Modal hero home panel that lists every hero in the ResourceQueueManager hero table inside one
 * multi-line label. Each hero takes one line with its nickname and level. The constructor fills
 * the label once, and updateHeroEquipList rebuilds the text from the current table whenever it is
 * called again.
 */
package com.torvanex.game.ui.custom;

import com.torvanex.constant.AnimationConfig;
import com.torvanex.constant.ResourceQueueManager;
import com.torvanex.game.object.role.Hero;
import com.torvanex.game.ui.istyle.BackGround;
import com.torvanex.game.ui.istyle.TextLabel;
import com.torvanex.game.ui.system.ParentWindow;

import java.util.Hashtable;

/**
 * 武将主页
 */
public class HeroMainMenuWindows extends ParentWindow {
	/** 图标 10000001 的 iconPageOpenLevel */
	private int iconPageOpenLevel;
	private TextLabel tlHeroList;// 武将列表

	public HeroMainMenuWindows(int idWindow, int iconPageOpenLevel) {
		super(idWindow);
		bModal = true;
		this.iconPageOpenLevel = iconPageOpenLevel;

		addComponentUI(new BackGround("taskbg", AnimationConfig.TASK_BG_PNG, 190, 120));
		addComponentUI(new TextLabel("武将", 270, 140, 300, 30, 0xFF00E4FF, 24, 5));
		tlHeroList = new TextLabel(null, 230, 185, 360, 200, 0xffffffff, 18, 5);
		addComponentUI(tlHeroList);
		updateHeroEquipList();
		addCloseButton(570, 100);

		bFullScreen = false;
	}

	/**
	 * 背包变化时调用: 重新读取武将列表
	 */
	public void updateHeroEquipList() {
		StringBuffer sb = new StringBuffer();
		Hashtable<Integer, Hero> heroList = ResourceQueueManager.getInstance().getHeroList();
		// A null table leaves the label with an empty string. Line order is whatever the Hashtable
		// iteration yields.
		if (heroList != null) {
			for (Hero hero : heroList.values()) {
				// The newline goes only between entries, so two heroes give "A  Lv3\nB  Lv5" with
				// no trailing break.
				if (sb.length() > 0) {
					sb.append('\n');
				}
				sb.append(hero.rolePro.getNickname()).append("  Lv").append(hero.rolePro.getLevel());
			}
		}
		tlHeroList.setLabelText(sb.toString());
	}
}
