package com.torvanex.game.ui.istyle;

import static org.junit.Assert.assertEquals;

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
	private final StringBuilder events = new StringBuilder();

	@Before
	public void setUp() {
		button = new Button();
		button.setLocation(new Vec2(100, 200));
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
		up(170, 230);
		assertEquals("down:b1 click:b1 ", events.toString());
	}

	@Test
	public void releaseOutsideOrWithoutPressDoesNotClick() {
		down(110, 210);
		up(300, 300);
		up(110, 210);
		down(10, 10);
		up(110, 210);
		assertEquals("down:b1 ", events.toString());
	}

	@Test
	public void unfocusedButtonIgnoresTouches() {
		button.setFocus(false);
		down(110, 210);
		up(110, 210);
		assertEquals("", events.toString());
	}
}
