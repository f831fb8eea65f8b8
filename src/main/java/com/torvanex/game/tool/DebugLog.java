/*
 * Sends log messages through android.util.Log at a fixed priority; the shared INFO and DEBUG
 * instances write under the tag "game" unless a tag is given.
 */
package com.torvanex.game.tool;

import android.util.Log;

/**
 * 日志输出: INFO 用 Log.i, DEBUG 用 Log.d
 */
public class DebugLog {

	public static final DebugLog INFO = new DebugLog(Log.INFO);
	public static final DebugLog DEBUG = new DebugLog(Log.DEBUG);

	private static final String TAG = "game";

	private final int priority;

	private DebugLog(int priority) {
		this.priority = priority;
	}

	public void println(String msg) {
		println(TAG, msg);
	}

	public void println(String tag, String msg) {
		Log.println(priority, tag, String.valueOf(msg));
	}
}
