package com.torvanex.game.object;

import com.torvanex.game.tool.CountdownTimer;

/**
 * 军营数据
 */
public class MineItem {

	public int userid;			//玩家id
	public String userName;		//玩家名字
	public String name;			//矿名
	public int money;			//每日元宝
	public String icon1;
	public String icon2;
	public String icon3;
	public int shengwang;		//可获得的声望
	public int ressilver;		//可获得的资源银币
	public int index;			//第几个
	public int state;			//状态（0：已被占领，1：可占领）
	public int page;			//第几页
	
	public int x = 0;
	public int y = 0;
	
	/**
	 * Stays null until a caller assigns a timer, so readers must check for null before use.
	 */
	public CountdownTimer cdFightTime;
	
}
