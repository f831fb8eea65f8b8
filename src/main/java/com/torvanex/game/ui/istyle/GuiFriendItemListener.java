package com.torvanex.game.ui.istyle;

/**
 * 消息/好友列表的选择监听
 */
public interface GuiFriendItemListener {

	/** 点击了第 selectIndex 项 */
	void onClickSelectIndex(int selectIndex);
}
