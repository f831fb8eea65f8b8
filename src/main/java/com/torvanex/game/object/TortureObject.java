package com.torvanex.game.object;

/**
 * 拷问信息
 */
public class TortureObject {
	public int type;			// 拷问称号id
	public int anu;				// 动画id
	public String png;			// 图片id
	public String targetname;	// 目标角色名
}
