/*
 * Modal, non-full-screen popup for one hero group (缘分) entry. It places a background, a title, the
 * group's icon and a close button, each offset from the caller's iX, iY, so the caller positions
 * the whole popup with one anchor.
 */
package com.torvanex.game.ui.custom;

import com.torvanex.constant.AnimationConfig;
import com.torvanex.game.net.NetCombat;
import com.torvanex.game.tool.ResourcesPool;
import com.torvanex.game.tool.Vec2;
import com.torvanex.game.ui.istyle.BackGround;
import com.torvanex.game.ui.istyle.Button;
import com.torvanex.game.ui.istyle.TextLabel;
import com.torvanex.game.ui.system.ParentWindow;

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
		bModal = true;
		this.iType = iType;
		this.heroGroup = heroGroup;

		addComponentUI(new BackGround("xx_dk", AnimationConfig.FRIEND_DES_BG_PNG, iX, iY));
		addComponentUI(new TextLabel("缘分", iX + 20, iY + 10, 200, 30, 0xFF00E4FF, 24, 5));
		Button bIcon = new Button();
		bIcon.setScale(false);
		// heroGroup must be non-null here. Its icon number becomes a string key for
		// ResourcesPool.CreatBitmap with the "prop" set.
		bIcon.setButtonBack(ResourcesPool.CreatBitmap(2, "" + heroGroup.icon, "prop"));
		bIcon.setLocation(new Vec2(iX + 20, iY + 50));
		addComponentUI(bIcon);
		addCloseButton(iX + 250, iY - 10);

		bFullScreen = false;
	}
}
