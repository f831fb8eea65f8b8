/*
 * Static helpers for the UI and game logic: a string splitter, a rectangle hit test with inclusive
 * edges, random picks drawn from one shared Random, zero padding, a quality-color lookup, the
 * lowest open level, and music calls that do nothing when Sound has no instance.
 */
package com.torvanex.game.tool;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Random;

/**
 * 通用工具: 字符串拆分, 点击判断, 随机数, 音乐
 */
public class Common {

	private static final Random random = new Random();

	/** 武将品质颜色, 下标为品质等级 */
	private static final int[] HERO_COLORS = { Color.WHITE, Color.WHITE, Color.GREEN, 0xff3c9bff,
			0xffc040ff, 0xffff9900, Color.RED };

	/**
	 * 按分隔符拆分字符串, 末尾的空段丢弃; null 返回 null. 例: "a,b," 按 ',' 得到 {"a", "b"}
	 */
	public static String[] parseStringBySeparator(String str, char separator) {
		if (str == null) {
			return null;
		}
		ArrayList<String> list = new ArrayList<String>();
		int start = 0;
		// Each separator closes the segment before it, so inner empty segments survive: "a,,b"
		// gives {"a", "", "b"}. An empty string or ",," ends as an empty array.
		for (int i = 0; i < str.length(); i++) {
			if (str.charAt(i) == separator) {
				list.add(str.substring(start, i));
				start = i + 1;
			}
		}
		list.add(str.substring(start));
		while (!list.isEmpty() && list.get(list.size() - 1).length() == 0) {
			list.remove(list.size() - 1);
		}
		return list.toArray(new String[list.size()]);
	}

	/** 点 (px, py) 是否落在矩形 (x, y, w, h) 内 */
	public static boolean IsPointerDown(float px, float py, float x, float y, float w, float h) {
		return px >= x && px <= x + w && py >= y && py <= y + h;
	}

	/** min 到 max 之间的随机整数, 含两端 */
	public static int getRandom(int min, int max) {
		// nextInt needs a positive bound, so a max below min throws. For (3, 5) the bound is 3,
		// giving 3, 4 or 5.
		return min + random.nextInt(max - min + 1);
	}

	/**
	 * 从 list 中随机取 count 个不同元素; count 不小于长度时原样返回
	 */
	public static int[] getRandomInt(int[] list, int count) {
		if (count >= list.length) {
			// This returns the caller's own array, so changes to the result also change the input.
			return list;
		}
		int[] pool = list.clone();
		int[] result = new int[Math.max(count, 0)];
		for (int i = 0; i < result.length; i++) {
			// A partial Fisher-Yates shuffle on a copy: slot i swaps with a random slot from i to
			// the end, so picks never repeat. A negative count yields an empty array.
			int j = i + random.nextInt(pool.length - i);
			int t = pool[i];
			pool[i] = pool[j];
			pool[j] = t;
			result[i] = pool[i];
		}
		return result;
	}

	/** 数字补零到 len 位, 例: strFormat(5, 2) 为 "05" */
	public static String strFormat(int value, int len) {
		StringBuilder sb = new StringBuilder().append(value);
		while (sb.length() < len) {
			sb.insert(0, '0');
		}
		return sb.toString();
	}

	/** 武将品质对应的文字颜色, 未知品质为白色 */
	public static int getHeroColor(int color) {
		if (color < 0 || color >= HERO_COLORS.length) {
			return Color.WHITE;
		}
		return HERO_COLORS[color];
	}

	/** 功能开放等级表中最低的等级; 表为空时为 0 */
	public static int getOpenLevel(int[] levelList) {
		if (levelList == null || levelList.length == 0) {
			return 0;
		}
		int level = levelList[0];
		for (int i = 1; i < levelList.length; i++) {
			level = Math.min(level, levelList[i]);
		}
		return level;
	}

	public static void playMusic(String fileName) {
		if (Sound.getInstence() != null) {
			Sound.getInstence().playMusic(fileName);
		}
	}

	public static void playMusic(int resId) {
		if (Sound.getInstence() != null) {
			Sound.getInstence().playMusic(resId);
		}
	}

	public static void pauseMusic() {
		if (Sound.getInstence() != null) {
			Sound.getInstence().pauseMusic();
		}
	}

	/** 声音设置为关时不恢复 */
	public static void resumeMusic() {
		// Only iSetting 0 allows resuming; the play methods make no such check.
		if (Sound.getInstence() != null && Sound.iSetting == 0) {
			Sound.getInstence().resumeMusic();
		}
	}
}
