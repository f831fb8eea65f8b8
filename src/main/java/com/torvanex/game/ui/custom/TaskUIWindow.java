/*
 * Modal dialog on the task background at (190, 120). It holds a cyan title, the task's rewards as
 * a white multi-line label at (230, 185) and a close button at (570, 100). The reward string is
 * built once in the constructor, so the label keeps those values until the window is rebuilt.
 */
package com.torvanex.game.ui.custom;

import com.torvanex.constant.AnimationConfig;
import com.torvanex.constant.ResourceQueueManager;
import com.torvanex.game.object.Task;
import com.torvanex.game.ui.istyle.BackGround;
import com.torvanex.game.ui.istyle.TextLabel;
import com.torvanex.game.ui.system.ParentWindow;

/**
 * 任务对话 (主城任务面板打开): 任务的奖励; 对话由引导对话框逐句显示
 */
public class TaskUIWindow extends ParentWindow {
	/** 任务 id */
	private int idTask;

	public TaskUIWindow(int idWindow, int idTask) {
		super(idWindow);
		bModal = true;
		this.idTask = idTask;

		addComponentUI(new BackGround("taskbg", AnimationConfig.TASK_BG_PNG, 190, 120));
		addComponentUI(new TextLabel("任务", 259, 130, 300, 40, 0xFF00E4FF, 24, 5));
		// getTaskById must return a task here, because rewardText reads it without a null check;
		// its six lines are split on '\n' by TextLabel.
		addComponentUI(new TextLabel(rewardText(ResourceQueueManager.getInstance().getTaskById(idTask)), 230, 185,
				360, 200, 0xffffffff, 18, 5));
		addCloseButton(570, 100);

		bFullScreen = false;
	}

	/** 任务的奖励, 一项一行 */
	static String rewardText(Task task) {
		return "经验: " + task.getRewardExp() + "\n银两: " + task.getRewardcoin()
				+ "\n武将经验: " + task.getHeroExp() + "\n军功: " + task.getJunGong()
				+ "\n声望: " + task.getReputation() + "\n魂: " + task.getAttackHun();
	}
}
