package com.torvanex.game.object;

/**
 * 阵型中的一格
 */
public class MatrixFormation {
	public int type;	// 类型: 0 武将, 1 兵种
	public int id;		// 编号, 兵种从 1 开始
}
