package com.torvanex.game.ui.custom;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.torvanex.constant.AnimationConfig;
import com.torvanex.constant.Param;
import com.torvanex.game.object.CityInformation;
import com.torvanex.game.tool.Vec2;
import com.torvanex.game.ui.istyle.BackGround;
import com.torvanex.game.ui.istyle.Button;
import com.torvanex.game.ui.istyle.ButtonListener;
import com.torvanex.game.ui.istyle.TextLabel;
import com.torvanex.game.ui.system.ParentWindow;
import com.torvanex.game.ui.system.Windows;

/**
 * 城池信息, 数据取自 Param.majorCityInformation
 */
public class CityInfoUIWindow extends ParentWindow {

	public CityInfoUIWindow(int idWindow) {
		super(idWindow);

		addComponentUI(new BackGround("taskbg", AnimationConfig.TASK_BG_PNG, 190, 120));
		addComponentUI(new TextLabel("城池信息", 270, 140, 300, 30, 0xFF00E4FF, 24, 5));
		CityInformation info = Param.getInstance().majorCityInformation;
		String text = info.getCityName() + "  Lv" + info.getLevel()
				+ (info.getNation() != null ? "  " + info.getNation() : "")
				+ "\n战力: " + info.getFightNum() + "  VIP" + info.getViplevel()
				+ "\n经验: " + info.getExp() + "/" + info.getMaxExp()
				+ "\n军功: " + info.getJunGong() + "  声望: " + info.getReputation()
				+ "\n军令: " + info.getJunLing() + "/" + info.getJunLingMax()
				+ "\n元宝: " + info.getGold() + "  银两: " + info.getMoney();
		addComponentUI(new TextLabel(text, 230, 185, 360, 200, 0xffffffff, 18, 5));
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
