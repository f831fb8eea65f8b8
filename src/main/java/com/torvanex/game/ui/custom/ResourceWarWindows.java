/*
 * Full-screen resource war map. setMineList replaces the whole mine set: it removes every
 * component recorded in mineComponents, then adds for each mine an icon button at the mine's own
 * x, y, a name label and, if the mine is owned, an occupier label. updateMine swaps in the entries
 * with a matching index and rebuilds through setMineList. Clicking a mine opens a MineInfoWindow
 * for it and makes that window the current frame.
 */
package com.torvanex.game.ui.custom;

import com.torvanex.constant.AnimationConfig;
import com.torvanex.game.object.MineItem;
import com.torvanex.game.tool.ResourcesPool;
import com.torvanex.game.tool.Vec2;
import com.torvanex.game.ui.istyle.BackGround;
import com.torvanex.game.ui.istyle.Button;
import com.torvanex.game.ui.istyle.ButtonListener;
import com.torvanex.game.ui.istyle.TextLabel;
import com.torvanex.game.ui.system.ManageWindow;
import com.torvanex.game.ui.system.ParentWindow;
import com.torvanex.game.ui.system.Windows;

import java.util.ArrayList;
import java.util.List;

/**
 * 资源战矿点列表: 矿点画在各自的位置上, 点击打开矿点信息框 MineInfoWindow (124).
 * 静态状态由资源战消息设置, 矿点信息框读取
 */
public class ResourceWarWindows extends ParentWindow {
	/** 开放状态, 大于 0 为开放时间 */
	public static int iOpenState;
	/** 副本循环次数 */
	public static int iLoopTime;
	/** 是否战斗中 */
	public static boolean bInFight;

	/**
	 * The list starts empty, so calling updateMine before any setMineList changes nothing.
	 */
	private List<MineItem> mineList = new ArrayList<MineItem>();
	/** 矿点的按钮与文字, 列表更新时换掉 */
	private List<CustomUI> mineComponents = new ArrayList<CustomUI>();

	public ResourceWarWindows(int idWindow) {
		super(idWindow);
		bModal = true;

		addComponentUI(new BackGround("background", AnimationConfig.UI_BACKGROUND_PNG, 0, 0));
		addComponentUI(new TextLabel("资源战", 560, 20, 400, 40, 0xFF00E4FF, 30, 5));
		addCloseButton(1195, 12);
	}

	public void setMineList(List<MineItem> mineList) {
		this.mineList = mineList;
		// Only the mine components are removed; the background, the title and the close button
		// stay.
		for (int i = 0; i < mineComponents.size(); i++) {
			removeComponentUI(mineComponents.get(i));
		}
		mineComponents.clear();
		for (int i = 0; i < mineList.size(); i++) {
			addMine(mineList.get(i));
		}
	}

	/** 换掉序号相同的矿点 */
	public void updateMine(MineItem mine) {
		// updateMine works on a copy and hands it to setMineList. Every entry with the same index
		// is replaced, and a mine with a new index is not added.
		List<MineItem> list = new ArrayList<MineItem>(mineList);
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).index == mine.index) {
				list.set(i, mine);
			}
		}
		setMineList(list);
	}

	/** 矿点图标, 下面是矿名与占领者 */
	private void addMine(final MineItem mine) {
		Button b = new Button();
		b.setScale(false);
		b.setButtonBack(ResourcesPool.CreatBitmap(2, mine.icon1, "prop"));
		b.setLocation(new Vec2(mine.x, mine.y));
		addMineComponent(b);
		b.addOnClickListener(new ButtonListener() {
			@Override
			public void buttonOnClickAction(int buttonID, String strData) {
				MineInfoWindow window = new MineInfoWindow(124, mine);
				Windows.getInstance().addWindows(window);
				ManageWindow.getManageWindow().setCurrentFrame(window);
			}
		});
		// The name label sits at x + 50, y + 105 from the icon, and the owner label 30 px below
		// it.
		addMineComponent(new TextLabel(mine.name, mine.x + 50, mine.y + 105, 200, 30, 0xffffffff, 22, 17));
		// A userid of 0 or below counts as unowned, so no owner label is drawn.
		if (mine.userid > 0) {
			addMineComponent(new TextLabel(mine.userName + "占领", mine.x + 50, mine.y + 135, 200, 30, 0xffff4040, 20, 17));
		}
	}

	private void addMineComponent(CustomUI c) {
		mineComponents.add(c);
		addComponentUI(c);
	}
}
