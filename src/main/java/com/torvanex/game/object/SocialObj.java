/*
 * One class serves both as the player's own record holding a friend list and as each friend inside
 * it. friendsList stays null until its setter runs.
 */
package com.torvanex.game.object;

import java.util.ArrayList;

/**
 * 社交信息: 自己的好友列表, 或列表中的一个好友
 */
public class SocialObj {

	private ArrayList<SocialObj> friendsList;		// 好友列表
	private int isOnLine;		// 是否在线, 大于 0 为在线

	public void setFriendsList(ArrayList<SocialObj> friendsList) {
		this.friendsList = friendsList;
	}

	public ArrayList<SocialObj> getFriendsList() {
		return friendsList;
	}

	public void setIsOnLine(int isOnLine) {
		this.isOnLine = isOnLine;
	}

	public int getIsOnLine() {
		return isOnLine;
	}
}
