/*
 * Modal, non-full-screen hero detail popup. Three image buttons form the portrait: a colour frame,
 * the hero icon inset by 3 px and a type badge at the frame's position. Below them come the name
 * and level in the hero's colour and the fight power. A main-general hero gets a yellow label
 * instead of a button; any other hero gets a button that tells the formation window (id 128) to
 * make it the army group main, and the popup then closes.
 */
package com.torvanex.game.ui.custom;

import com.torvanex.constant.AnimationConfig;
import com.torvanex.game.object.role.Hero;
import com.torvanex.game.tool.Common;
import com.torvanex.game.tool.Vec2;
import com.torvanex.game.ui.istyle.BackGround;
import com.torvanex.game.ui.istyle.Button;
import com.torvanex.game.ui.istyle.ButtonListener;
import com.torvanex.game.ui.istyle.TextLabel;
import com.torvanex.game.ui.system.ParentWindow;
import com.torvanex.game.ui.system.Windows;

/**
 * 武将信息 (布阵窗口点击武将打开)
 */
public class RoleInfoWindow extends ParentWindow {
	private Hero hero;
	/** 是否军团主将 */
	private boolean bSign;

	public RoleInfoWindow(int idWindow, Hero hero, boolean bSign) {
		super(idWindow);
		bModal = true;
		this.hero = hero;
		this.bSign = bSign;

		addComponentUI(new BackGround("taskbg", AnimationConfig.TASK_BG_PNG, 420, 210));
		addComponentUI(new TextLabel("武将信息", 440, 222, 300, 40, 0xFF00E4FF, 24, 5));
		Button head = new Button();
		head.setScale(false);
		// The frame image name is "rheadbg" plus the colour number, so colour 4 gives "rheadbg4".
		head.setButtonBack("rheadbg" + hero.rolePro.getColor());
		head.setLocation(new Vec2(450, 270));
		addComponentUI(head);
		Button icon = new Button();
		icon.setScale(false);
		icon.setButtonBack("" + hero.rolePro.getIonID());
		icon.setLocation(new Vec2(453, 273));
		addComponentUI(icon);
		Button type = new Button();
		type.setScale(false);
		type.setButtonBack("rstype" + hero.rolePro.getType());
		// The badge uses the frame's position and is added after the icon.
		type.setLocation(new Vec2(450, 270));
		addComponentUI(type);
		addComponentUI(new TextLabel(hero.rolePro.getNickname() + " Lv" + hero.rolePro.getLevel(),
				600, 280, 250, 40, Common.getHeroColor(hero.rolePro.getColor()), 24, 5));
		addComponentUI(new TextLabel("战力: " + hero.rolePro.getFightNum(), 600, 320, 250, 40, 0xffffffff, 20, 5));
		if (bSign) {
			addComponentUI(new TextLabel("主将", 600, 355, 250, 40, 0xFFF6D80A, 20, 5));
		} else {
			mainButton(540, 440);
		}
		addCloseButton(835, 190);

		bFullScreen = false;
	}

	/** 设为军团主将 (布阵窗口记下, 之后本窗口关闭) */
	private void mainButton(int iX, int iY) {
		Button b = new Button();
		b.setScale(false);
		b.setButtonBack("anniuhuang_zuixiao1");
		b.setButtonPressedEffect("anniuhuang_zuixiao2");
		b.setBtnText("设为主将");
		b.setLocation(new Vec2(iX, iY));
		addComponentUI(b);
		b.addOnClickListener(new ButtonListener() {
			@Override
			public void buttonOnClickAction(int buttonID, String strData) {
				// The window with id 128 is cast to FormationWindow. If none is open, nothing is
				// recorded, but this popup still closes.
				FormationWindow fWindow = (FormationWindow) Windows.getInstance().getWindowByID(128);
				if (fWindow != null) {
					// The hero is passed by its use id, not by its position in any list.
					fWindow.setArmyGroupMain(hero.rolePro.getUseID());
				}
				close();
			}
		});
	}
}
