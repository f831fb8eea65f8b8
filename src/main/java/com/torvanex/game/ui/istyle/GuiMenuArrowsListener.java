/*
 * Implementers get one callback for each kind of click; the int arguments are menu item ids, not
 * positions.
 */
package com.torvanex.game.ui.istyle;

/**
 * GuiMenuArrows 的点击监听: 纵向/横向菜单项(参数为菜单项 id)与收放按钮
 */
public interface GuiMenuArrowsListener {

	void onClickVerticalSelectIndex(int selectIndex);

	void onClickHorizontalSelectIndex(int selectIndex);

	void onClickButtonState();
}
