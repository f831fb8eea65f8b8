/*
 * Carries drag state from the code that picks a hero, which sets the original and its clone, to
 * the draw pass, which draws the clone at the point given to setTarget.
 */
package com.torvanex.game.object.attack;

import android.graphics.Canvas;

import com.torvanex.game.object.role.Hero;
import com.torvanex.game.tool.Vec2;

/**
 * 布阵拖动英雄: 被拖动的英雄、跟随手指绘制的克隆与绘制位置
 */
public class FightMouseJoint {

	private Hero superRole;		// 被拖动的英雄
	private Hero cloneRole;		// 克隆英雄
	private Vec2 target;		// 克隆的绘制位置

	public void setSuperRole(Hero superRole) {
		this.superRole = superRole;
	}

	public Hero getSuperRole() {
		return superRole;
	}

	public void setCloneRole(Hero cloneRole) {
		this.cloneRole = cloneRole;
	}

	public Hero getCloneRole() {
		return cloneRole;
	}

	public void setTarget(Vec2 target) {
		this.target = target;
	}

	/** 在目标位置绘制克隆 */
	public void drawClone(Canvas canvas) {
		// cloneRole and target must both be set first; if either is null this throws
		// NullPointerException.
		cloneRole.drawModel(canvas, target.x, target.y);
	}
}
