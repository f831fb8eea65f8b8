/*
 * Shows a modal, non-full-screen panel with the task background, a title and a close button; the
 * static type is shared by all instances and is not read in this class.
 */
package com.torvanex.game.ui.custom;

import com.torvanex.constant.AnimationConfig;
import com.torvanex.game.ui.istyle.BackGround;
import com.torvanex.game.ui.istyle.TextLabel;
import com.torvanex.game.ui.system.ParentWindow;

/**
 * 成就奖励
 */
public class ExerciseWindows extends ParentWindow {
	/** 奖励类型, 主城建筑只在 1 到 3 时打开本窗口 */
	public static int type;

	public ExerciseWindows(int idWindow) {
		super(idWindow);
		bModal = true;

		addComponentUI(new BackGround("taskbg", AnimationConfig.TASK_BG_PNG, 190, 120));
		addComponentUI(new TextLabel("成就奖励", 270, 140, 300, 30, 0xFF00E4FF, 24, 5));
		addCloseButton(570, 100);

		bFullScreen = false;
	}
}
