/*
 * Keeps three references set only through setters; nothing in this class reads, copies or checks
 * them.
 */
package com.torvanex.game.object.role;

import com.torvanex.game.tool.Vec2;

/**
 * 主城拖动建筑: 被拖动的建筑、跟随显示的克隆与起始位置
 */
public class MouseJoint {

	private SuperRole superRole;	// 被拖动的角色
	private SuperRole cloneRole;	// 克隆角色
	private Vec2 initial;			// 起始位置

	public void setSuperRole(SuperRole superRole) {
		this.superRole = superRole;
	}

	public void setCloneRole(SuperRole cloneRole) {
		this.cloneRole = cloneRole;
	}

	public void setInitial(Vec2 initial) {
		this.initial = initial;
	}
}
