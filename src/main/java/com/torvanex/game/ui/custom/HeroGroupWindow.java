package com.torvanex.game.ui.custom;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.torvanex.constant.AnimationConfig;
import com.torvanex.game.net.NetCombat;
import com.torvanex.game.tool.ResourcesPool;
import com.torvanex.game.tool.Vec2;
import com.torvanex.game.ui.istyle.BackGround;
import com.torvanex.game.ui.istyle.Button;
import com.torvanex.game.ui.istyle.ButtonListener;
import com.torvanex.game.ui.istyle.TextLabel;
import com.torvanex.game.ui.system.ParentWindow;
import com.torvanex.game.ui.system.Windows;

/**
 * 缘分
 */
public class HeroGroupWindow extends ParentWindow {
	/** 调用处己方传 2, 对方传 1 */
	private int iType;
	private NetCombat.UST_YUANFENLIST_COMBAT_NEWATTACK heroGroup;// 缘分数据

	public HeroGroupWindow(int idWindow, int iType, int iX, int iY,
			NetCombat.UST_YUANFENLIST_COMBAT_NEWATTACK heroGroup) {
		super(idWindow);
		this.iType = iType;
		this.heroGroup = heroGroup;

		addComponentUI(new BackGround("xx_dk", AnimationConfig.FRIEND_DES_BG_PNG, iX, iY));
		addComponentUI(new TextLabel("缘分", iX + 20, iY + 10, 200, 30, 0xFF00E4FF, 24, 5));
		Button bIcon = new Button();
		bIcon.setScale(false);
		bIcon.setButtonBack(ResourcesPool.CreatBitmap(2, "" + heroGroup.icon, "prop"));
		bIcon.setLocation(new Vec2(iX + 20, iY + 50));
		addComponentUI(bIcon);
		closeButton(iX + 250, iY - 10);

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
