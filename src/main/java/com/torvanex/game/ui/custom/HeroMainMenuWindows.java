package com.torvanex.game.ui.custom;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.torvanex.constant.AnimationConfig;
import com.torvanex.constant.ResourceQueueManager;
import com.torvanex.game.object.role.Hero;
import com.torvanex.game.tool.Vec2;
import com.torvanex.game.ui.istyle.BackGround;
import com.torvanex.game.ui.istyle.Button;
import com.torvanex.game.ui.istyle.ButtonListener;
import com.torvanex.game.ui.istyle.TextLabel;
import com.torvanex.game.ui.system.ParentWindow;
import com.torvanex.game.ui.system.Windows;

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
		this.iconPageOpenLevel = iconPageOpenLevel;

		addComponentUI(new BackGround("taskbg", AnimationConfig.TASK_BG_PNG, 190, 120));
		addComponentUI(new TextLabel("武将", 270, 140, 300, 30, 0xFF00E4FF, 24, 5));
		tlHeroList = new TextLabel(null, 230, 185, 360, 200, 0xffffffff, 18, 5);
		addComponentUI(tlHeroList);
		updateHeroEquipList();
		closeButton(570, 100);

		bFullScreen = false;
	}

	private void closeButton(int iX, int iY) {
		Button b = new Button();
		b.setScale(false);
		b.setButtonBack("X");
		b.setLocation(new Vec2(iX, iY));
		this.addComponentUI(b);
		b.addOnClickListener(new ButtonListener() {
			@Override
			public void buttonOnClickAction(int buttonID, String strData) {
				close();
			}
		});
	}

	/**
	 * 背包变化时调用: 重新读取武将列表
	 */
	public void updateHeroEquipList() {
		StringBuffer sb = new StringBuffer();
		Hashtable<Integer, Hero> heroList = ResourceQueueManager.getInstance().getHeroList();
		if (heroList != null) {
			for (Hero hero : heroList.values()) {
				if (sb.length() > 0) {
					sb.append('\n');
				}
				sb.append(hero.rolePro.getNickname()).append("  Lv").append(hero.rolePro.getLevel());
			}
		}
		tlHeroList.setLabelText(sb.toString());
	}

	@Override
	public boolean loadResource(int resourceId) {
		return false;
	}

	@Override
	public void ready() {
		setCurrentFrameShowWindow(true);
	}

	@Override
	public void onClick() {
	}

	@Override
	public boolean onTouchEventDown(MotionEvent event, float mouseX, float mouseY) {
		super.onTouchEventDown(event, mouseX, mouseY);
		return true;
	}

	@Override
	public boolean onTouchEventMove(MotionEvent event, float mouseX, float mouseY) {
		super.onTouchEventMove(event, mouseX, mouseY);
		return true;
	}

	@Override
	public boolean onTouchEventPointerDown(MotionEvent event, float mouseX, float mouseY) {
		super.onTouchEventPointerDown(event, mouseX, mouseY);
		return true;
	}

	@Override
	public boolean onTouchEventUp(MotionEvent event, float mouseX, float mouseY) {
		super.onTouchEventUp(event, mouseX, mouseY);
		return true;
	}

	@Override
	public boolean paint(Canvas canvas) {
		return false;
	}

	@Override
	public int getResourceCount() {
		return 0;
	}

	@Override
	public void close() {
		Windows.getInstance().removeWindows(windowID);
	}

	@Override
	public void hideWindow() {
	}
}
