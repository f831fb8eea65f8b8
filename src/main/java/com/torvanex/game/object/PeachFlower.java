package com.torvanex.game.object;

/**
 * 主菜单飘落的桃花花瓣
 */
public class PeachFlower {
	public int iX;			// 位置
	public int iY;
	public int iSpeedX;		// 每帧位移
	public int iSpeedY;
	public int iImg;		// 当前花瓣图片序号
}
