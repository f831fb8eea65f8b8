/*
 * Unit tests of Button's touch handling and drawing, without the rest of the game. setUp places an
 * 80x40 button at (100,200) with data "b1" and a listener that appends each callback to events, so
 * a test compares one string. down() and up() build MotionEvents and call the button's handlers
 * directly. The drawing test needs no listener for touches: it turns a titled button and draws an
 * icon-only one onto a bitmap canvas.
 */
package com.torvanex.game.ui.istyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.torvanex.game.tool.Vec2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ButtonTest {

	private Button button;
	/**
	 * Each test gets a fresh builder, so events holds only that test's callbacks.
	 */
	private final StringBuilder events = new StringBuilder();

	@Before
	public void setUp() {
		button = new Button();
		button.setLocation(new Vec2(100, 200));
		// With the location, (110,210) and (170,230) fall inside this area, while (300,300) and
		// (10,10) fall outside.
		button.setBackArea(80, 40);
		button.setData("b1");
		button.addOnClickListener(new ButtonListener() {
			@Override
			public void buttonOnDownAction(int buttonID, String strData) {
				events.append("down:").append(strData).append(' ');
			}

			@Override
			public void buttonOnClickAction(int buttonID, String strData) {
				events.append("click:").append(strData).append(' ');
			}
		});
	}

	private boolean down(float x, float y) {
		long t = SystemClock.uptimeMillis();
		return button.onTouchEventDown(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0), x, y);
	}

	private boolean up(float x, float y) {
		long t = SystemClock.uptimeMillis();
		return button.onTouchEventUp(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0), x, y);
	}

	@Test
	public void pressAndReleaseInsideClicks() {
		down(110, 210);
		// The press fires the down callback and the release inside the area fires the click.
		up(170, 230);
		assertEquals("down:b1 click:b1 ", events.toString());
	}

	@Test
	public void releaseOutsideOrWithoutPressDoesNotClick() {
		down(110, 210);
		// A release outside ends the press without a click. The following release inside has no
		// press behind it, and a press outside starts none, so only the first down is recorded.
		up(300, 300);
		up(110, 210);
		down(10, 10);
		up(110, 210);
		assertEquals("down:b1 ", events.toString());
	}

	@Test
	public void aTitledButtonTurnsEachTimeAndButtonsWithoutBackgroundSlideAndZoom() {
		Canvas canvas = new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
		Button titled = new Button("确定");
		// A button built with a title starts out focused.
		assertTrue(titled.getFocus());
		titled.setLocation(new Vec2(10, 10));
		titled.setButtonBack(Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888));
		titled.addOnClickListener(new ButtonListener() {
			@Override
			public void buttonOnClickAction(int buttonID, String strData) {
				events.append(buttonID).append(' ');
			}
		});
		// half way round it pops (-1), at the end it stops (-2); a second turn does the same
		for (int turn = 0; turn < 2; turn++) {
			titled.setRotateY(true);
			// Ten draws finish one turn, so each turn reports -2 before the next setRotateY starts
			// another.
			for (int i = 0; i < 10; i++) {
				titled.draw(canvas);
			}
		}
		assertEquals("-1 -2 -1 -2 ", events.toString());

		Button iconOnly = new Button();
		iconOnly.setLocation(new Vec2(10, 100));
		iconOnly.setIcon(Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888));
		iconOnly.setMoveLR();
		iconOnly.update();
		iconOnly.setZoom(true);
		iconOnly.draw(canvas);
		// A save count of 1 after drawing means each canvas save in draw was restored, even with
		// slide and zoom both on.
		assertEquals(1, canvas.getSaveCount());
	}

	@Test
	public void unfocusedButtonIgnoresTouches() {
		// With focus off, neither the down nor the click callback fires.
		button.setFocus(false);
		down(110, 210);
		up(110, 210);
		assertEquals("", events.toString());
	}
}
