/*
 * Modal second-level icon menu. updateIconList asks ResourceQueueManager for the icons of area 5 +
 * iType and lays them out as a grid of buttons. Each click forwards the icon id to the major city
 * map's operateButton. vIconButton tracks the current buttons so a refresh can remove the old set
 * before it adds the new one.
 */
package com.torvanex.game.ui.custom;

import com.torvanex.constant.AnimationConfig;
import com.torvanex.constant.ResourceQueueManager;
import com.torvanex.game.net.NetSystem;
import com.torvanex.game.tool.Vec2;
import com.torvanex.game.ui.istyle.BackGround;
import com.torvanex.game.ui.istyle.Button;
import com.torvanex.game.ui.istyle.ButtonListener;
import com.torvanex.game.ui.istyle.TextLabel;
import com.torvanex.game.ui.system.ParentWindow;
import com.torvanex.game.ui.system.Windows;

import java.util.Vector;

/**
 * 二级图标窗口: 列出一组功能图标, 点击图标交给主城 operateButton 处理
 */
public class IconTwoLevelWindow extends ParentWindow {
	/** 图标组, 主城传 0 或 1 */
	private int iType;
	private final Vector<Button> vIconButton = new Vector<Button>();

	public IconTwoLevelWindow(int idWindow, int iType) {
		super(idWindow);
		bModal = true;
		this.iType = iType;

		addComponentUI(new BackGround("taskbg", AnimationConfig.TASK_BG_PNG, 190, 120));
		addComponentUI(new TextLabel("更多功能", 259, 130, 300, 40, 0xFF00E4FF, 24, 5));
		updateIconList();
		addCloseButton(570, 100);

		bFullScreen = false;
	}

	/**
	 * 按图标组重建图标按钮: 区域 5 + iType 的图标, 每行 4 个. 按钮的数据是图标 id, 与主城菜单相同.
	 */
	public void updateIconList() {
		// The old buttons must be removed first, or each refresh would stack a second set on top
		// of the first.
		for (Button b : vIconButton) {
			removeComponentUI(b);
		}
		vIconButton.clear();
		Vector<NetSystem.UST_ICONLIST_SYSTEM_ICONINFO> vIcon = ResourceQueueManager.getInstance().
				getIconListByArea(5 + iType, true);
		if (vIcon == null) {
			return;
		}
		for (int i = 0; i < vIcon.size(); i++) {
			Button b = new Button();
			b.setScale(false);
			b.setButtonBack(vIcon.elementAt(i).iconID + "");
			// The pressed image name is the icon id plus one, added as an int before the string is
			// built: id 3001 gives "3002".
			b.setButtonPressedEffect(vIcon.elementAt(i).iconID + 1 + "");
			b.setData(vIcon.elementAt(i).iconID + "");
			// The grid has four columns 105 px apart. Index 5 lands in column 1, row 1, at x 335,
			// y 295.
			b.setLocation(new Vec2(230 + (i % 4) * 105, 190 + (i / 4) * 105));
			b.addOnClickListener(new ButtonListener() {
				@Override
				public void buttonOnClickAction(int buttonID, String strData) {
					// If there is no city map, the click is dropped.
					if (Windows.getInstance().getMajorCityMap() != null) {
						Windows.getInstance().getMajorCityMap().operateButton(Integer.parseInt(strData));
					}
				}
			});
			vIconButton.add(b);
			addComponentUI(b);
		}
	}
}
