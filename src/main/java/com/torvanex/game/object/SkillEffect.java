/*
 * Holds a skill's cooldown length and target side, plus a public CDTime timer that code outside
 * this class assigns and reads directly.
 */
package com.torvanex.game.object;

import com.torvanex.game.tool.CountdownTimer;

/**
 * 技能效果
 */
public class SkillEffect {

	/** 冷却计时, 未冷却时为 null */
	public CountdownTimer CDTime;
	private int magicCd;		// 冷却时间(毫秒)
	private int target;			// 作用目标: 0 己方, 1 敌方

	public void setMagicCd(int magicCd) {
		this.magicCd = magicCd;
	}

	public int getMagicCd() {
		return magicCd;
	}

	public void setTarget(int target) {
		this.target = target;
	}

	public int getTarget() {
		return target;
	}
}
