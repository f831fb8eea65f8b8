/*
 * Holds one lazily created ScreenManager whose stack receives each activity passed to
 * pushActivity, placed on top.
 */
package com.torvanex.game.tool;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity 栈
 */
public class ScreenManager {

	private static ScreenManager screenManager;
	private final Stack<Activity> activityStack = new Stack<Activity>();

	/**
	 * Builds the instance on the first call and returns that same one afterwards.
	 */
	public static ScreenManager getScreenManager() {
		if (screenManager == null) {
			screenManager = new ScreenManager();
		}
		return screenManager;
	}

	/** 压入栈顶 */
	public void pushActivity(Activity activity) {
		activityStack.push(activity);
	}
}
