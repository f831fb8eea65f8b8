/*
 * Checks two reward windows against the demo world: the seven-day login reward and the camp war
 * ranking reward. Each test enters the city, opens the window by taps, and checks both what the
 * window shows and what the server received. lastPayload reads the latest payload sent under a
 * frame name. yellow() scans the rendered screen, so the claimable mark can be checked by colour
 * rather than by field. newProcess() and the static sound setting are reset before every test.
 */
package com.torvanex.game.ui.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torvanex.constant.Param;
import com.torvanex.game.net.MessageDos;
import com.torvanex.game.play.Play;
import com.torvanex.game.play.PlaySurfaceShadow;
import com.torvanex.game.tool.Sound;
import com.torvanex.game.ui.istyle.Button;
import com.torvanex.game.ui.system.ParentWindow;
import com.torvanex.game.ui.system.Windows;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

/** The seven-day reward (J18) and the camp war reward (J19) against the demo world. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi", shadows = PlaySurfaceShadow.class)
public class RewardWindowsTest {

	/**
	 * A new Play for each test instance, writing under target/test-play.
	 */
	private final Play play = new Play(new File("target/test-play"), System.out);

	@Before
	public void clear() throws Exception {
		Play.newProcess();
		// Sound.iSetting is static, so it is set before each test rather than carried over from
		// another.
		Sound.iSetting = 1;
	}

	@After
	public void stop() {
		play.stop();
	}

	/** Enters 蜀山一区 and closes the two notices. */
	private void enter() throws Exception {
		play.enterCity(Play.demoWorld());
	}

	private DataInputStream lastPayload(String frame) {
		// lastIndexOf picks the newest frame of that name; if none arrived the index is -1 and
		// get() throws, which fails the calling test.
		List<String> received = play.server().received();
		return new DataInputStream(new ByteArrayInputStream(
				play.server().receivedPayloads().get(received.lastIndexOf(frame))));
	}

	/** Yellow pixels (the 可领取 text) on the screen in the rectangle. */
	private int yellow(int left, int top, int right, int bottom) {
		// Every pixel in the rectangle is read from the current screen; left and top are
		// inclusive, right and bottom exclusive, and all must lie inside the bitmap.
		android.graphics.Bitmap screen = play.screen();
		int n = 0;
		for (int x = left; x < right; x++) {
			for (int y = top; y < bottom; y++) {
				int p = screen.getPixel(x, y);
				// In the ARGB int, bits 16-23 are red, 8-15 green and 0-7 blue; yellow here means
				// red and green above 200 and blue below 80. So 0xFFFFFF00 counts and 0xFFFFFFFF
				// does not.
				if (((p >> 16) & 0xff) > 200 && ((p >> 8) & 0xff) > 200 && (p & 0xff) < 80) {
					n++;
				}
			}
		}
		return n;
	}

	@Test
	public void theSevenDayRewardShowsTheDaysAndAClaimComesBackClaimed() throws Exception {
		enter();
		play.tap(675, 125);
		ParentWindow window = Windows.getInstance().getCurrentWindow();
		assertEquals(175, window.windowID);
		assertEquals("50000|300|2000|", Play.texts(window));
		assertEquals(7, Param.getInstance().statusList.size());
		// day 3 is claimable: its row says so in yellow
		play.eventually(() -> assertTrue(yellow(1110, 375, 1200, 415) > 0));

		play.tap(860, 410);
		play.eventually(() -> {
			// statusList is zero-based, so day 3 is entry 2: the claim sends index 2, the answer
			// sets that entry's status to 2, and the yellow mark in the same rectangle disappears.
			assertEquals(2, lastPayload(MessageDos.message_system + " " + MessageDos.CSPT_SYSTEM_LOGIN7REWARDHANDEL).readInt());
			assertEquals(2, Param.getInstance().statusList.get(2).status);
			assertEquals(0, yellow(1110, 375, 1200, 415));
		});
	}

	@Test
	public void theCampWarRewardFollowsTheQunxiongRequestAndAClaimComesBackClaimed() throws Exception {
		enter();
		// 玩法, then 群雄
		play.tap(1220, 525);
		play.tap(380, 235);
		play.until(() -> Windows.getInstance().getCurrentWindow() instanceof CampWarRankingWindow);
		ParentWindow window = Windows.getInstance().getCurrentWindow();
		assertTrue(window instanceof CampWarRankingWindow);
		assertEquals(99, window.windowID);
		assertEquals(4, CampWarRankingWindow.compWarItemList.size());

		play.tap(470, 480);
		// Tapping an item opens window 61 with its info; closing it must bring back the very same
		// ranking window instance, not a new one.
		assertEquals(61, Windows.getInstance().getCurrentWindowID());
		assertEquals("物品信息|阵营战旗|阵营战前三名的战旗。|", Play.texts(Windows.getInstance().getCurrentWindow()));
		play.tap(595, 125);
		assertTrue(Windows.getInstance().getCurrentWindow() == window);

		String claim = MessageDos.message_combat + " " + MessageDos.CSPT_COMBAT_ZHENYINGZHANREWARDITEM;
		play.tap(640, 605);
		play.eventually(() -> {
			// Exactly one claim frame is expected, and rewStaus 2 is what the answer leaves
			// behind.
			assertEquals(1, Collections.frequency(play.server().received(), claim));
			assertEquals(2, CampWarRankingWindow.rewStaus);
		});
		// 已领取 over the three items whose own state is 1, not over the fourth
		Field f = CampWarRankingWindow.class.getDeclaredField("gotReward");
		f.setAccessible(true);
		Button[] got = (Button[]) f.get(window);
		assertTrue(got[0].getFocus() && got[1].getFocus() && got[2].getFocus() && !got[3].getFocus());

		// Forcing rewStaus to 0 makes the next press hit the refusal: a dialog with the refusal
		// text and no further claim frame, so the count stays at one.
		CampWarRankingWindow.rewStaus = 0;
		play.tap(640, 605);
		assertTrue(Play.texts(Windows.getInstance().getCurrentWindow()).contains("奖励不能领取!"));
		assertEquals(1, Collections.frequency(play.server().received(), claim));
	}
}
