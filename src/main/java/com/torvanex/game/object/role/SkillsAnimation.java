/*
 * Pairs one skill QSprite with a remaining play count. Both are plain stored values, and this
 * class neither decrements nor checks the count.
 */
package com.torvanex.game.object.role;

import com.torvanex.game.animation.QSprite;

/**
 * 技能动画: 动画精灵与剩余播放次数
 */
public class SkillsAnimation {

	private QSprite skillData;	// 技能动画
	private int roop;			// 剩余播放次数, 小于等于 0 时播放结束

	public void setSkillData(QSprite skillData) {
		this.skillData = skillData;
	}

	public QSprite getSkillData() {
		return skillData;
	}

	public void setRoop(int roop) {
		this.roop = roop;
	}

	public int getRoop() {
		return roop;
	}
}
