package com.torvanex.game.ui.istyle;

/**
 * 按钮列表的选择监听
 */
public interface GuiButtonListListener {

	/** 点击了第 selectIndex 项 */
	void onClickSelectIndex(int selectIndex);

	/** 点击了第 selectIndex 项中的第 idxButton 个按钮 */
	void onClickSelectIndex(int selectIndex, int idxButton);
}
