package com.torvanex.game.tool;

/**
 * 倒计时, 时长以毫秒计. start() 之后按系统时间递减.
 */
public class CountdownTimer {

	/** 总时长 毫秒 */
	private final long totalMillis;
	/** 开始时刻, 未开始为 -1 */
	private long startTime = -1;

	public CountdownTimer(long millis) {
		this.totalMillis = millis;
	}

	/** 从现在开始计时 */
	public void start() {
		startTime = System.currentTimeMillis();
	}

	/** 已过去的毫秒, 未开始为 0, 最大为总时长 */
	private long getPassedMillis() {
		return startTime < 0 ? 0 : Math.min(totalMillis, System.currentTimeMillis() - startTime);
	}

	/** 剩余毫秒, 最小为 0 */
	public long getSurplusMillis() {
		return totalMillis - getPassedMillis();
	}

	/** 已过去的秒数 */
	public long getPassedTime() {
		return getPassedMillis() / 1000;
	}
}
