package com.torvanex.game.ui.custom;

import com.torvanex.constant.AnimationConfig;
import com.torvanex.game.ui.istyle.BackGround;
import com.torvanex.game.ui.istyle.TextLabel;
import com.torvanex.game.ui.system.ParentWindow;

/**
 * 任务对话 (主城任务面板打开)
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
		addCloseButton(570, 100);

		bFullScreen = false;
	}
}
