package com.torvanex.game.object;

/**
 * 主城被占领信息
 */
public class OccupyObject {
	public int state;	// 占领状态, 大于 0 为被占领
}
