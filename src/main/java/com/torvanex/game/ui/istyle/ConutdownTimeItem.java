/*
 * Text component that asks its CountdownTimer for the remaining time on every draw and paints it
 * in yellow size-20 text at (iX, iY). setCdTime and setLocationXY swap the timer or move the text.
 */
package com.torvanex.game.ui.istyle;

import android.graphics.Canvas;

import com.torvanex.game.tool.Common;
import com.torvanex.game.tool.CountdownTimer;
import com.torvanex.game.ui.custom.CustomUI;
import com.torvanex.game.ui.custom.DrawBase;

/**
 * 倒计时显示: 在 (x, y) 画出计时器剩余时间(时:分:秒, 不足一小时为 分:秒), 时间到或无计时器时不画
 */
public class ConutdownTimeItem extends CustomUI {

	private CountdownTimer cdTime;
	private int iX, iY;
	private static final int TEXT_SIZE = 20;
	private static final int TEXT_COLOR = 0xffffff00;

	public ConutdownTimeItem(CountdownTimer cdTime, int x, int y) {
		this.cdTime = cdTime;
		this.iX = x;
		this.iY = y;
		setFocus(true);
	}

	public void setCdTime(CountdownTimer cdTime) {
		this.cdTime = cdTime;
	}

	public void setLocationXY(int x, int y) {
		this.iX = x;
		this.iY = y;
	}

	@Override
	public void draw(Canvas canvas) {
		CountdownTimer timer = cdTime;
		if (!getFocus() || timer == null) {
			return;
		}
		// Seconds are truncated, so under 1000 ms remaining gives 0 and nothing is drawn.
		int seconds = (int) (timer.getSurplusMillis() / 1000);
		if (seconds <= 0) {
			return;
		}
		// Example: 3725 s gives hour 1, minute 3725 / 60 % 60 = 2 and second 5, so the hour is
		// prefixed. 125 s gives hour 0, so only minutes and seconds are shown.
		int hour = seconds / 3600;
		String str = Common.strFormat(seconds / 60 % 60, 2) + ":" + Common.strFormat(seconds % 60, 2);
		if (hour > 0) {
			str = hour + ":" + str;
		}
		DrawBase.drawText(canvas, str, iX, iY, TEXT_SIZE, TEXT_COLOR, 5);
	}
}
