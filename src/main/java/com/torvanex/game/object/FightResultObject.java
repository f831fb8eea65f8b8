package com.torvanex.game.object;

/**
 * 战斗结果
 */
public class FightResultObject {
	public int resultValue;		// 结果, 大于等于 0 时显示奖励
	public int exp;				// 经验
	public int coin;			// 银币
	public int heroExp;			// 武将经验
	public int jungong;			// 军功
	public int reputation;		// 声望
	public int hun;				// 魂
	public int po;				// 魄
}
