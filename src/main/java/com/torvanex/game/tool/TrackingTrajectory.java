/*
 * Moves a projectile in a straight line from a start point to an end point over a fixed number of
 * steps. Each update advances one step until it returns false. draw renders a short white line
 * that ends at the current position and points along the flight.
 */
package com.torvanex.game.tool;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * 飞行轨迹: 子弹从起点匀速飞向目标, 每次 update 走一步, 到达后结束.
 */
public class TrackingTrajectory {

	/** 子弹画出的长度 */
	private static final float BULLET_LENGTH = 20;

	private final int targetID;
	private final float startX;
	private final float startY;
	private final float endX;
	private final float endY;
	private final int steps;
	private int step;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * @param targetID 目标编号
	 * @param steps 飞行步数 (update 次数)
	 */
	public TrackingTrajectory(int targetID, float startX, float startY, float endX, float endY, int steps) {
		this.targetID = targetID;
		this.startX = startX;
		this.startY = startY;
		this.endX = endX;
		this.endY = endY;
		this.steps = steps;
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(2);
	}

	public int getTargetID() {
		return targetID;
	}

	/** 前进一步; 到达目标后返回 false */
	public boolean update() {
		if (step >= steps) {
			return false;
		}
		step++;
		return true;
	}

	/** 沿飞行方向画一段线表示子弹 */
	public void draw(Canvas canvas) {
		// Fraction of the path covered: step 4 of 10 gives 0.4; zero steps counts as arrived.
		float t = steps > 0 ? (float) step / steps : 1f;
		float x = startX + (endX - startX) * t;
		float y = startY + (endY - startY) * t;
		float dx = endX - startX;
		float dy = endY - startY;
		float len = (float) Math.sqrt(dx * dx + dy * dy);
		// Equal start and end points have no direction, so nothing is drawn.
		if (len == 0) {
			return;
		}
		canvas.drawLine(x - dx / len * BULLET_LENGTH, y - dy / len * BULLET_LENGTH, x, y, paint);
	}
}
