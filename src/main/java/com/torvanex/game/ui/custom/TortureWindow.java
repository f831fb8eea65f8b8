/*
 * Modal dialog on the task background with a cyan title, the torture target's name in white at
 * (270, 190) and a close button at (570, 100).
 */
package com.torvanex.game.ui.custom;

import com.torvanex.constant.AnimationConfig;
import com.torvanex.game.object.TortureObject;
import com.torvanex.game.ui.istyle.BackGround;
import com.torvanex.game.ui.istyle.TextLabel;
import com.torvanex.game.ui.system.ParentWindow;

/**
 * 拷问 (聊天消息打开)
 */
public class TortureWindow extends ParentWindow {
	private TortureObject torture;

	public TortureWindow(int idWindow, TortureObject torture) {
		super(idWindow);
		bModal = true;
		this.torture = torture;

		addComponentUI(new BackGround("taskbg", AnimationConfig.TASK_BG_PNG, 190, 120));
		addComponentUI(new TextLabel("拷问", 259, 130, 300, 40, 0xFF00E4FF, 24, 5));
		// torture must be non-null; a null targetname leaves this label blank, since
		// TextLabel.draw skips null text.
		addComponentUI(new TextLabel(torture.targetname, 270, 190, 400, 40, 0xffffffff, 20, 5));
		addCloseButton(570, 100);

		bFullScreen = false;
	}
}
