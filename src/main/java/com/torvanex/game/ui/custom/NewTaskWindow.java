/*
 * Full-screen task list built once from Param.vTaskDictionary. Each task gets a row button with a
 * title line and a reward line drawn on top of it. The button's data holds the task id, which a
 * click passes to the major city map's setTaskPanelListener.
 */
package com.torvanex.game.ui.custom;

import com.torvanex.constant.AnimationConfig;
import com.torvanex.constant.Param;
import com.torvanex.game.object.Task;
import com.torvanex.game.tool.Common;
import com.torvanex.game.tool.Vec2;
import com.torvanex.game.ui.istyle.BackGround;
import com.torvanex.game.ui.istyle.Button;
import com.torvanex.game.ui.istyle.ButtonListener;
import com.torvanex.game.ui.istyle.TextLabel;
import com.torvanex.game.ui.system.ParentWindow;
import com.torvanex.game.ui.system.Windows;

/**
 * 任务列表: 每个任务一行 (第一句对话, 没有对话时为任务 id, 及其奖励); 点一行打开主城的任务面板
 */
public class NewTaskWindow extends ParentWindow {
	public NewTaskWindow(int idWindow) {
		super(idWindow);
		bModal = true;

		addComponentUI(new BackGround("background", AnimationConfig.UI_BACKGROUND_PNG, 0, 0));
		addComponentUI(new TextLabel("任务", 560, 20, 400, 40, 0xFF00E4FF, 30, 5));
		// Rows start at y 100 and are 100 px apart, so the third task (i = 2) sits at y 300.
		for (int i = 0; i < Param.getInstance().vTaskDictionary.size(); i++) {
			taskButton(250, 100 + i * 100, Param.getInstance().vTaskDictionary.get(i));
		}
		addCloseButton(1195, 12);
	}

	private void taskButton(int iX, int iY, Task task) {
		Button b = new Button();
		b.setScale(false);
		b.setButtonBack("severselectbg");
		b.setButtonPressedEffect("severselectbg1");
		// The id is stored as text, and the click listener parses it back with Integer.parseInt.
		b.setData("" + task.getTaskId());
		b.setLocation(new Vec2(iX, iY));
		this.addComponentUI(b);
		b.addOnClickListener(new ButtonListener() {
			@Override
			public void buttonOnClickAction(int buttonID, String strData) {
				Windows.getInstance().getMajorCityMap().setTaskPanelListener(Integer.parseInt(strData));
			}
		});
		String talk = task.getTalk();
		// A null or empty talk falls back to the task id. Otherwise the title is the first
		// '#'-separated part of the talk.
		String title = talk == null || talk.length() == 0 ? "" + task.getTaskId()
				: Common.parseStringBySeparator(talk, '#')[0];
		addComponentUI(new TextLabel(title, iX + 20, iY + 10, 740, 30, 0xffffffff, 22, 5));
		// The reward text comes from TaskUIWindow, with its line breaks turned into double spaces
		// so it fits one 30 px row.
		addComponentUI(new TextLabel(TaskUIWindow.rewardText(task).replace("\n", "  "), iX + 20, iY + 45, 740, 30,
				0xFFF6D80A, 18, 5));
	}
}
