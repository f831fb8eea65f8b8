/*
 * Modal, non-full-screen item detail popup built once from a PackageObject. It shows the item's
 * icon as a non-scaling button, the item name beside it and the description in a taller label
 * below. Nothing is refreshed afterwards, so the popup shows the item as it was when opened.
 */
package com.torvanex.game.ui.custom;

import com.torvanex.constant.AnimationConfig;
import com.torvanex.game.object.PackageObject;
import com.torvanex.game.tool.ResourcesPool;
import com.torvanex.game.tool.Vec2;
import com.torvanex.game.ui.istyle.BackGround;
import com.torvanex.game.ui.istyle.Button;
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
		Button bIcon = new Button();
		bIcon.setScale(false);
		// item must be non-null. Its icon number becomes a string key for
		// ResourcesPool.CreatBitmap with the "prop" set.
		bIcon.setButtonBack(ResourcesPool.CreatBitmap(2, "" + item.getIcon(), "prop"));
		bIcon.setLocation(new Vec2(230, 180));
		addComponentUI(bIcon);
		addComponentUI(new TextLabel(item.getItemname(), 350, 190, 240, 40, 0xffffffff, 20, 5));
		addComponentUI(new TextLabel(item.getDescription(), 230, 300, 360, 100, 0xffffffff, 18, 5));
		addCloseButton(570, 100);

		bFullScreen = false;
	}
}
