/*
 * Lists each formation in Param.formationlist as a button in a modal panel and marks the current
 * one by id. A click hands the chosen formation id to window 128, treated as a FormationWindow,
 * and then closes this list.
 */
package com.torvanex.game.ui.custom;

import com.torvanex.constant.AnimationConfig;
import com.torvanex.constant.Param;
import com.torvanex.game.net.NetHero;
import com.torvanex.game.tool.Vec2;
import com.torvanex.game.ui.istyle.BackGround;
import com.torvanex.game.ui.istyle.Button;
import com.torvanex.game.ui.istyle.ButtonListener;
import com.torvanex.game.ui.istyle.TextLabel;
import com.torvanex.game.ui.system.ParentWindow;
import com.torvanex.game.ui.system.Windows;

/**
 * 阵法列表, 点选一个阵法后阵型窗口换用该阵法
 */
public class FormationListWindow extends ParentWindow {
	private int zhenID;// 军团当前阵法

	public FormationListWindow(int idWindow, int zhenID) {
		super(idWindow);
		bModal = true;
		this.zhenID = zhenID;

		addComponentUI(new BackGround("taskbg", AnimationConfig.TASK_BG_PNG, 420, 210));
		addComponentUI(new TextLabel("阵法", 440, 222, 300, 30, 0xFF00E4FF, 24, 5));
		for (int i = 0; i < Param.getInstance().formationlist.size(); i++) {
			// Buttons stack 55 pixels apart starting at y 270, so index 2 sits at y 380.
			formationButton(560, 270 + i * 55, Param.getInstance().formationlist.get(i));
		}
		addCloseButton(835, 190);

		bFullScreen = false;
	}

	private void formationButton(int iX, int iY, NetHero.UST_ZHENLIST_HERO_ZHENLISTINFO zhen) {
		Button b = new Button();
		b.setScale(false);
		b.setButtonBack("anniuhuang_zuixiao1");
		b.setButtonPressedEffect("anniuhuang_zuixiao2");
		b.setBtnText(zhen.gID == zhenID ? zhen.name + " (当前)" : zhen.name);
		// The id travels as text and is parsed back with Integer.parseInt in the listener.
		b.setData("" + zhen.gID);
		b.setLocation(new Vec2(iX, iY));
		this.addComponentUI(b);
		b.addOnClickListener(new ButtonListener() {
			@Override
			public void buttonOnClickAction(int buttonID, String strData) {
				FormationWindow fWindow = (FormationWindow) Windows.getInstance().getWindowByID(128);
				// If window 128 isn't open, the click only closes the list.
				if (fWindow != null) {
					fWindow.setArmyGroupFormation(Integer.parseInt(strData));
				}
				close();
			}
		});
	}
}
