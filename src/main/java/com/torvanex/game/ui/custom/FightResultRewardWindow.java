/*
 * Shows a modal panel with reward text built from the task and the po value; when it closes, it
 * also closes the fight map window.
 */
package com.torvanex.game.ui.custom;

import com.torvanex.constant.AnimationConfig;
import com.torvanex.game.net.NetCombat;
import com.torvanex.game.object.Task;
import com.torvanex.game.ui.istyle.BackGround;
import com.torvanex.game.ui.istyle.TextLabel;
import com.torvanex.game.ui.maps.NewFightMap;
import com.torvanex.game.ui.system.ParentWindow;
import com.torvanex.game.ui.system.Windows;

import java.util.List;

/**
 * 战斗奖励, 关闭后回到主城
 */
public class FightResultRewardWindow extends ParentWindow {
	private Task task;// 奖励
	private List<NetCombat.UST_SOLDIERLIST_COMBAT_NEWATTACK> heroList;// 参战英雄摘要
	private int po;// 魄
	/** 战斗结果值为 0 时为真 */
	private boolean bResult;

	public FightResultRewardWindow(int idWindow, Task task,
			List<NetCombat.UST_SOLDIERLIST_COMBAT_NEWATTACK> heroList, int po, boolean bResult) {
		super(idWindow);
		bModal = true;
		this.task = task;
		this.heroList = heroList;
		this.po = po;
		this.bResult = bResult;

		addComponentUI(new BackGround("taskbg", AnimationConfig.TASK_BG_PNG, 190, 120));
		addComponentUI(new TextLabel("战斗奖励", 270, 140, 300, 30, 0xFF00E4FF, 24, 5));
		// The body is TaskUIWindow.rewardText(task) followed by a line with po.
		addComponentUI(new TextLabel(TaskUIWindow.rewardText(task) + "\n魄: " + po, 230, 185, 360, 200, 0xffffffff,
				18, 5));
		addCloseButton(570, 100);

		bFullScreen = false;
	}

	@Override
	public void close() {
		// Removes itself first, then looks for a NewFightMap among the remaining windows; if
		// several exist, the one with the highest index is closed.
		Windows.getInstance().removeWindows(windowID);
		// 关闭战斗地图, 回到主城
		ParentWindow fightMap = null;
		for (int i = 0; i < Windows.getInstance().getCount(); i++) {
			if (Windows.getInstance().getWindowByIndex(i) instanceof NewFightMap) {
				fightMap = Windows.getInstance().getWindowByIndex(i);
			}
		}
		// With no fight map open, only this window goes away.
		if (fightMap != null) {
			fightMap.close();
		}
	}
}
