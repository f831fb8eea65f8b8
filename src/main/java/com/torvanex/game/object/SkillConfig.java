/*
 * Links a skill id and its user's id to one SkillEffect. The getter returns that same stored
 * object, so changes made to its CDTime through any holder are shared.
 */
package com.torvanex.game.object;

/**
 * 技能配置
 */
public class SkillConfig {

	private int skillId;				// 技能编号
	private int useID;					// 使用者编号
	private SkillEffect skillEffect;	// 技能效果

	public void setSkillId(int skillId) {
		this.skillId = skillId;
	}

	public int getSkillId() {
		return skillId;
	}

	public void setUseID(int useID) {
		this.useID = useID;
	}

	public int getUseID() {
		return useID;
	}

	public void setSkillEffect(SkillEffect skillEffect) {
		this.skillEffect = skillEffect;
	}

	public SkillEffect getSkillEffect() {
		return skillEffect;
	}
}
