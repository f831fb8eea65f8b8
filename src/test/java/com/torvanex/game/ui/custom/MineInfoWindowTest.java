package com.torvanex.game.ui.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torvanex.game.net.MessageDos;
import com.torvanex.game.play.Play;
import com.torvanex.game.play.PlaySurfaceShadow;
import com.torvanex.game.tool.Sound;
import com.torvanex.game.ui.maps.NewFightMap;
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
import java.util.Collections;
import java.util.List;

/** The mine war (J16) against the demo world: 军事区's 金矿, its mine list and a mine's info window. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi", shadows = PlaySurfaceShadow.class)
public class MineInfoWindowTest {

	private final Play play = new Play(new File("target/test-play"), System.out);

	@Before
	public void clear() throws Exception {
		Play.newProcess();
		Sound.iSetting = 1;
	}

	@After
	public void stop() {
		play.stop();
	}

	/** Enters 蜀山一区, closes the two notices and opens 军事区's 金矿: the mine list. */
	private void openMineList() throws Exception {
		play.enterCity(Play.demoWorld());
		play.tap(1080, 415);
		play.tap(660, 260);
		play.until(() -> Windows.getInstance().getCurrentWindow() instanceof ResourceWarWindows);
	}

	private int count(String frame) {
		return Collections.frequency(play.server().received(), frame);
	}

	private DataInputStream lastPayload(String frame) {
		List<String> received = play.server().received();
		return new DataInputStream(new ByteArrayInputStream(
				play.server().receivedPayloads().get(received.lastIndexOf(frame))));
	}

	@Test
	public void theGoldMineOpensTheMineListAndAMineItsInfo() throws Exception {
		openMineList();
		String mineInfo = MessageDos.message_combat + " " + MessageDos.CSPT_COMBAT_GOLDMINEINFO;
		assertEquals(1, lastPayload(mineInfo).readInt());
		ParentWindow list = Windows.getInstance().getCurrentWindow();
		assertTrue(list instanceof ResourceWarWindows);
		assertEquals(1, ResourceWarWindows.iOpenState);
		assertEquals(3, ResourceWarWindows.iLoopTime);
		assertFalse(ResourceWarWindows.bInFight);
		assertEquals(10, MineInfoWindow.iDoubleMoney);
		assertEquals("东山金矿|袁绍占领|西岭金矿|南坡银矿|刘备占领|", Play.texts(list).replace("资源战|", ""));

		// 东山金矿, held by 袁绍: its info window beside it, with the holder and the inspire text
		play.tap(250, 300);
		ParentWindow info = Windows.getInstance().getCurrentWindow();
		assertEquals(124, info.windowID);
		assertTrue(Play.texts(info).contains("东山金矿\n袁绍\n占领中|袁绍占领中|鼓舞需20元宝，攻击+10%|"));
		play.tap(511, 91);
		assertTrue(Windows.getInstance().getCurrentWindow() == list);
	}

	@Test
	public void anInfoWindowWithoutAMineOpensAtItsDefaultPlace() throws Exception {
		play.start(null);
		assertEquals(124, new MineInfoWindow(124, null).windowID);
	}

	@Test
	public void theInfoWindowsButtonsAskUnderItsChecksAndTheAnswersAreRead() throws Exception {
		openMineList();
		String guwu = MessageDos.message_combat + " " + MessageDos.CSPT_COMBAT_ZIYUANWARGUWU;
		String doubleMoney = MessageDos.message_combat + " " + MessageDos.CSPT_COMBAT_DOUBLEMONEY;
		String back = MessageDos.message_combat + " " + MessageDos.CSPT_COMBAT_ZIYUANWARBACK;
		String begin = MessageDos.message_combat + " " + MessageDos.CSPT_COMBAT_ZIYUANWARBEGIN;

		// inspire once: the answer marks it done, so a second tap asks nothing
		play.tap(250, 300);
		play.tap(340, 394);
		play.eventually(() -> {
			assertEquals(1, MineInfoWindow.guwuState);
			assertEquals("已鼓舞，攻击+10%", MineInfoWindow.strGuwuDes);
		});
		play.tap(340, 394);
		assertEquals(1, count(guwu));
		play.tap(511, 91);

		// the own 南坡银矿: the double reward switched on, then the retreat after its question
		play.tap(970, 300);
		play.tap(724, 381);
		play.eventually(() -> {
			assertEquals(1, lastPayload(doubleMoney).readInt());
			assertEquals(1, MineInfoWindow.iDoubleIsOpen);
		});
		play.tap(789, 424);
		assertEquals(0, count(back));
		play.tap(490, 455);
		play.eventually(() -> {
			assertEquals(1, count(back));
			assertFalse(Play.texts(Windows.getInstance().getCurrentWindow()).contains("刘备占领"));
		});

		// the free 西岭金矿: no attack out of the opening time, then the attack opens the fight
		ResourceWarWindows.iOpenState = 0;
		play.tap(610, 300);
		play.tap(484, 394);
		assertEquals(0, count(begin));
		play.tap(511 + 28, 91);
		ResourceWarWindows.iOpenState = 1;
		play.tap(610, 300);
		play.tap(484, 394);
		play.eventually(() -> {
			assertEquals(1, lastPayload(begin).readInt());
			assertTrue(Windows.getInstance().getCurrentWindow() instanceof NewFightMap);
		});
	}
}
