package com.torvanex.game.object.role;

/**
 * 角色定义(由 Hero 实现)。Hero 目前不用任何不带限定的常量, 因此没有成员。
 */
public interface IRoleDefine {
}
