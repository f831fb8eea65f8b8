package com.torvanex.game.object;

import com.torvanex.game.tool.CountdownTimer;

/**
 * 生产建筑的一个生产格
 */
public class ProduceBuildingObject {
	public int boxIndex;			// 格子序号
	public int openLevel;			// 开放所需主城等级
	public int productionNum;		// 每小时产量
	public int boxProductionMax;	// 产量上限
	public int isUpgread;			// 是否升级中, 大于 0 为升级中
	public CountdownTimer updateTime;	// 升级剩余时间
}
