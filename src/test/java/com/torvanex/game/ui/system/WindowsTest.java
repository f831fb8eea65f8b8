/*
 * Tests the Windows stack singleton with GmWordWindow instances, and ManageWindow's handling of
 * touches and of input-method text. clear() empties the stack before each test. open() adds a
 * window and calls ready() on it, and the last test shows that a window that was added but is not
 * ready refuses touches. A window id can repeat on the stack. Lookups by id return the topmost
 * match, and removals by id take every match.
 */
package com.torvanex.game.ui.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.text.SpannableString;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;

import com.torvanex.game.ui.custom.GmWordWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WindowsTest {

	private final Windows windows = Windows.getInstance();

	@Before
	public void clear() {
		windows.removeAllWindows();
	}

	private GmWordWindow open(int id) {
		GmWordWindow window = new GmWordWindow(id);
		windows.addWindows(window);
		window.ready();
		return window;
	}

	@Test
	public void stackKeepsOrderAndFindsTopmostById() {
		GmWordWindow menu = open(8);
		open(12);
		// Two windows share id 12, so the lookup must return this later one.
		GmWordWindow second = open(12);
		GmWordWindow top = open(5);

		assertEquals(4, windows.getCount());
		assertSame(top, windows.getCurrentWindow());
		assertEquals(5, windows.getCurrentWindowID());
		assertSame(second, windows.getWindowByID(12));
		assertSame(menu, windows.getWindowByIndex(0));
		assertNull(windows.getWindowByID(77));
		assertNull(windows.getMajorCityMap());

		// Removing id 12 takes both of those windows, which leaves 4 − 2 = 2.
		windows.removeWindows(12);
		assertFalse(windows.isContains(12));
		assertEquals(2, windows.getCount());
	}

	@Test
	public void removeAboveIdKeepsThatWindowAndIgnoresUnknownIds() {
		GmWordWindow menu = open(8);
		open(12);
		open(5);

		// With an id that is not on the stack, nothing is removed.
		windows.removeWindowsAboveID(99);
		assertEquals(3, windows.getCount());

		windows.removeWindowsAboveID(8);
		assertEquals(1, windows.getCount());
		assertSame(menu, windows.getCurrentWindow());

		windows.removeAllWindows();
		// An empty stack reports −1 as the current id.
		assertEquals(-1, windows.getCurrentWindowID());
	}

	@Test
	public void touchGoesToTheTopWindowOnly() {
		// Both windows have their close button at (570, 100); the top one is modal.
		GmWordWindow lower = open(3);
		GmWordWindow upper = open(4);
		ManageWindow manage = new ManageWindow(org.robolectric.RuntimeEnvironment.getApplication());

		long t = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 570, 100, 0);
		manage.onTouch(manage, down);
		// once delivered, the view's event goes back to the pool, and the next one may reuse it
		down.recycle();
		// This event may reuse the recycled down with (10, 10) as its point. If ManageWindow kept
		// a reference instead of the values, the down would now land away from the close button.
		MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 10, 0);
		manage.TouchLogic();
		assertFalse("the down was claimed", manage.TouchDown);
		// An up at the same point finishes the tap on the top window's close button. The lower
		// window, under the same point, must not close as well.
		manage.onTouch(manage, MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 570, 100, 0));
		manage.TouchLogic();

		assertFalse(windows.isContains(upper.windowID));
		assertSame(lower, windows.getCurrentWindow());
	}

	@Test
	public void styledTextFromTheInputMethodIsTaken() {
		ManageWindow manage = new ManageWindow(org.robolectric.RuntimeEnvironment.getApplication());
		// A SpannableString stands for styled text from a keyboard. The input text is expected to
		// end with its characters.
		manage.onCreateInputConnection(new EditorInfo()).commitText(new SpannableString("赵云"), 1);
		assertTrue(ManageWindow.getInputKeyText().endsWith("赵云"));
	}

	@Test
	public void hiddenWindowGetsNoTouch() {
		GmWordWindow window = new GmWordWindow(3);
		windows.addWindows(window);
		long t = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 570, 100, 0);
		// The same down event is refused before ready() and accepted after it.
		assertFalse(window.onSysTouchEventDown(down, 570, 100));
		window.ready();
		assertTrue(window.onSysTouchEventDown(down, 570, 100));
	}
}
