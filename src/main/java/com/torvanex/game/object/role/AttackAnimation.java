/*
 * Wraps one QSprite effect together with damage data. A caller loads the sprite with one of the
 * two addResource overloads, positions it, and starts an action with setAction. It then calls
 * updateSkill and drawSkill each frame until checkSpriteDone is true, and finally calls
 * cleanSprite. Target, damage, shake and attack type are carried alongside and never affect
 * drawing.
 */
package com.torvanex.game.object.role;

import android.graphics.Canvas;

import com.torvanex.game.animation.QSprite;
import com.torvanex.game.tool.Common;
import com.torvanex.game.tool.ResourcesPool;

/**
 * 战斗中的一段特效动画(技能、防御闪光、技能名、兵装), 播放一遍后结束。
 * 攻击特效另带目标、伤害与攻击类型, 供伤害结算使用。
 */
public class AttackAnimation {

	private QSprite skillQsprite;	// 特效动画
	private int iDrawX;				// 绘制位置
	private int iDrawY;
	private int roleId;				// 目标站位
	private int hp;					// 目标掉血
	private boolean bShake;			// 是否震屏(暴击)
	private int attackType;			// 攻击类型

	/**
	 * 技能特效资源
	 * @param anu	动画id
	 * @param png	图片id列表(逗号分隔)
	 */
	public void addResource(int anu, String png) {
		// The numeric animation id becomes the sprite name as text, and the image list is split on
		// commas with trailing empty names dropped.
		skillQsprite = ResourcesPool.CreatQsprite(2, "" + anu, Common.parseStringBySeparator(png, ','), "skill");
	}

	/**
	 * 界面特效资源
	 * @param name		动画名
	 * @param pngList	图片名列表
	 */
	public void addResource(String name, String[] pngList) {
		skillQsprite = ResourcesPool.CreatQsprite(2, name, pngList, "ui_menu");
	}

	public void setDrawPositon(int x, int y) {
		iDrawX = x;
		iDrawY = y;
	}

	/** 设定播放的动画, 只播放一遍 */
	public void setAction(int action) {
		// With no sprite loaded this does nothing, so addResource must be called first.
		if (skillQsprite != null) {
			skillQsprite.setLoopOffset(1);
			skillQsprite.setAnimation(action);
		}
	}

	public QSprite getSkillQsprite() {
		return skillQsprite;
	}

	public void updateSkill() {
		if (skillQsprite != null) {
			skillQsprite.update();
		}
	}

	public void drawSkill(Canvas canvas) {
		if (skillQsprite != null) {
			skillQsprite.drawAnimation(canvas, iDrawX, iDrawY);
		}
	}

	/** 动画播放完毕; 没有资源的特效视为已播完 */
	public boolean checkSpriteDone() {
		return skillQsprite == null || skillQsprite.bActionDone();
	}

	public int getCurFrame() {
		if (skillQsprite != null) {
			return skillQsprite.getCurrentFrame();
		}
		// -1 marks that no sprite is loaded.
		return -1;
	}

	public void cleanSprite() {
		if (skillQsprite != null) {
			skillQsprite.releaseMemory();
			// Nulling after the release makes repeat calls do nothing and makes checkSpriteDone
			// report true.
			skillQsprite = null;
		}
	}

	public void setRoleId(int roleId) {
		this.roleId = roleId;
	}

	public int getRoleId() {
		return roleId;
	}

	public void setHp(int hp) {
		this.hp = hp;
	}

	public int getHp() {
		return hp;
	}

	public void setShake(boolean bShake) {
		this.bShake = bShake;
	}

	public boolean getShake() {
		return bShake;
	}

	public void setAttackType(int attackType) {
		this.attackType = attackType;
	}

	public int getAttackType() {
		return attackType;
	}
}
