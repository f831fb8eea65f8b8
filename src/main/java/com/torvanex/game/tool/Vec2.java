/*
 * Mutable 2D point with public float coordinates, both 0 by default.
 */
package com.torvanex.game.tool;

/**
 * 二维坐标
 */
public class Vec2 {
	public float x;
	public float y;

	public Vec2() {
	}

	public Vec2(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
