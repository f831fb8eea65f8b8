/*
 * Holds the game's one window stack, index 0 at the bottom and the last element on top, and finds,
 * inserts and removes windows by windowID. getInstance creates the shared instance on first use.
 * Lookups and removals lock the list while they walk it; release and reload loop over a copy.
 */
package com.torvanex.game.ui.system;

import com.torvanex.game.ui.maps.MajorCityMap;

import java.util.Vector;

/**
 * 窗口栈: 后加入的窗口在上层
 */
public class Windows {

	private static Windows windows;
	private final Vector<ParentWindow> windowList = new Vector<ParentWindow>();

	public static Windows getInstance() {
		if (windows == null) {
			windows = new Windows();
		}
		return windows;
	}

	public Vector<ParentWindow> getWindowList() {
		return windowList;
	}

	public int getCount() {
		return windowList.size();
	}

	public void addWindows(ParentWindow window) {
		if (window != null) {
			windowList.add(window);
		}
	}

	/** 插入到从顶层数第 iFromTop 层之下, 0 即放在顶层 */
	public void addWindows(ParentWindow window, int iFromTop) {
		if (window != null) {
			synchronized (windowList) {
				// Example: size 5, iFromTop 2 inserts at index 3, under the top two windows; an
				// iFromTop above the size puts the window at the bottom.
				windowList.add(Math.max(0, windowList.size() - iFromTop), window);
			}
		}
	}

	public ParentWindow getWindowByIndex(int index) {
		synchronized (windowList) {
			return index >= 0 && index < windowList.size() ? windowList.get(index) : null;
		}
	}

	/** 从顶层向下找第一个编号相同的窗口 */
	public ParentWindow getWindowByID(int id) {
		synchronized (windowList) {
			for (int i = windowList.size() - 1; i >= 0; i--) {
				if (windowList.get(i).windowID == id) {
					return windowList.get(i);
				}
			}
		}
		return null;
	}

	public boolean isContains(int id) {
		return getWindowByID(id) != null;
	}

	public ParentWindow getCurrentWindow() {
		// An empty stack gives index -1, which getWindowByIndex's range check turns into null.
		return getWindowByIndex(windowList.size() - 1);
	}

	/** 顶层窗口的编号, 没有窗口时为 -1 */
	public int getCurrentWindowID() {
		ParentWindow window = getCurrentWindow();
		return window == null ? -1 : window.windowID;
	}

	public MajorCityMap getMajorCityMap() {
		synchronized (windowList) {
			for (ParentWindow window : windowList) {
				if (window instanceof MajorCityMap) {
					return (MajorCityMap) window;
				}
			}
		}
		return null;
	}

	/** 移除所有该编号的窗口 */
	public void removeWindows(int id) {
		synchronized (windowList) {
			// Walks from the top down so each removal shifts only indices already visited.
			for (int i = windowList.size() - 1; i >= 0; i--) {
				if (windowList.get(i).windowID == id) {
					windowList.remove(i);
				}
			}
		}
	}

	/** 移除该编号窗口之上的所有窗口; 没有该窗口时不动 */
	public void removeWindowsAboveID(int id) {
		synchronized (windowList) {
			for (int i = windowList.size() - 1; i >= 0; i--) {
				if (windowList.get(i).windowID == id) {
					// Cutting the size keeps the matched window on top; with two windows of that
					// ID, the upper one is the match.
					windowList.setSize(i + 1);
					return;
				}
			}
		}
	}

	public void removeAllWindows() {
		windowList.clear();
	}

	public void releaseAllWindows() {
		// Looping over a copy leaves the loop intact if a window changes the stack while it is
		// released.
		for (ParentWindow window : windowList.toArray(new ParentWindow[0])) {
			window.releaseCustomList();
		}
	}

	public void reloadAllWindows() {
		for (ParentWindow window : windowList.toArray(new ParentWindow[0])) {
			window.reloadCustomList();
		}
		// 主城的地图与建筑图片 (releaseMajorCityMemory 释放的) 在它的 showWindow 里重读
		MajorCityMap city = getMajorCityMap();
		if (city != null) {
			city.showWindow();
		}
	}
}
