package com.torvanex.game.ui.custom;

import com.torvanex.constant.AnimationConfig;
import com.torvanex.game.object.PackageObject;
import com.torvanex.game.ui.istyle.BackGround;
import com.torvanex.game.ui.istyle.TextLabel;
import com.torvanex.game.ui.system.ParentWindow;

/**
 * 物品信息
 */
public class ItemInfoWindow extends ParentWindow {
	private PackageObject item;
	/** 调用方传 -1 */
	private int iIndex;

	public ItemInfoWindow(int idWindow, PackageObject item, int iIndex) {
		super(idWindow);
		bModal = true;
		this.item = item;
		this.iIndex = iIndex;

		addComponentUI(new BackGround("taskbg", AnimationConfig.TASK_BG_PNG, 190, 120));
		addComponentUI(new TextLabel("物品信息", 259, 130, 300, 40, 0xFF00E4FF, 24, 5));
		addComponentUI(new TextLabel(item.getItemname(), 270, 190, 400, 40, 0xffffffff, 20, 5));
		addCloseButton(570, 100);

		bFullScreen = false;
	}
}
