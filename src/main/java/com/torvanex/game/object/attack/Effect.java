package com.torvanex.game.object.attack;

import com.torvanex.game.object.SkillConfig;
import com.torvanex.game.object.role.SuperRole;

/**
 * 技能对角色属性的影响
 */
public class Effect {

	/**
	 * 施加技能效果。技能数据没有携带属性增减值, 因此不改动角色属性。
	 */
	public void addSkillEffect(SuperRole role, SkillConfig skill) {
	}

	/**
	 * 清除技能带来的属性影响。addSkillEffect 不改动属性, 这里也没有要恢复的值。
	 */
	public void cleanProperryEffect(SuperRole role) {
	}
}
