/*
 * Unit tests for Common's string splitting and rectangle hit test, and for CountdownTimer's count
 * down from its start.
 */
package com.torvanex.game.tool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CommonTest {

	@Test
	public void parseSplitsOnTheSeparatorAndDropsTrailingEmptyParts() {
		// Empty parts between separators are kept, trailing ones are dropped, an empty string
		// gives no parts, and null gives null.
		assertArrayEquals(new String[] { "1", "张飞", "", "4" },
				Common.parseStringBySeparator("1*张飞**4", '*'));
		assertArrayEquals(new String[] { "a", "b" }, Common.parseStringBySeparator("a,b,,", ','));
		assertArrayEquals(new String[] { "a#b" }, Common.parseStringBySeparator("a#b", ','));
		assertEquals(0, Common.parseStringBySeparator("", ',').length);
		assertNull(Common.parseStringBySeparator(null, ','));
	}

	@Test
	public void pointerHitIncludesTheEdges() {
		// The box is at 100,200 and is 80 by 40, so 100,200 and 180,240 hit while 181 and 199
		// miss: both edges count.
		assertTrue(Common.IsPointerDown(100, 200, 100, 200, 80, 40));
		assertTrue(Common.IsPointerDown(180, 240, 100, 200, 80, 40));
		assertTrue(!Common.IsPointerDown(181, 220, 100, 200, 80, 40));
		assertTrue(!Common.IsPointerDown(120, 199, 100, 200, 80, 40));
	}

	@Test
	public void countdownRunsDownToZeroOnlyAfterStart() throws Exception {
		// Sleeping before start uses none of the 60 ms; 80 ms after start the remainder clamps to
		// 0. The 61000 ms timer shows that values above 60000 are not capped.
		CountdownTimer timer = new CountdownTimer(60);
		Thread.sleep(80);
		assertEquals(60, timer.getSurplusMillis());
		timer.start();
		long left = timer.getSurplusMillis();
		assertTrue(left > 0 && left <= 60);
		Thread.sleep(80);
		assertEquals(0, timer.getSurplusMillis());
		assertEquals(0, timer.getPassedTime());
		CountdownTimer minute = new CountdownTimer(61000);
		minute.start();
		assertTrue(minute.getSurplusMillis() > 60000);
	}
}
