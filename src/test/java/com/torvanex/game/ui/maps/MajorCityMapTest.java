/*
 * Robolectric tests that drive the main city through a scripted server and check the labels, the
 * screen pixels and the frames the server receives. WORLD answers sign-in, the server list, the
 * friends and attack-state requests and entering the game. A test's own frames are sent after
 * that, then BUILDINGS, whose building list comes last. enter() taps into the server and waits
 * until the city window is current and network loading has ended. State lives in singletons such
 * as Windows, Param and the static MajorCityMap.iMapArea, which the tests read directly after taps
 * or after calls made on the test thread.
 */
package com.torvanex.game.ui.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.MediaPlayer;

import com.torvanex.constant.Param;
import com.torvanex.constant.VariableUtil;
import com.torvanex.game.lshf.dl.GameActivity;
import com.torvanex.game.net.MessageDos;
import com.torvanex.game.net.NetBuilding;
import com.torvanex.game.play.Play;
import com.torvanex.game.play.PlaySurfaceShadow;
import com.torvanex.game.tool.Sound;
import com.torvanex.game.ui.custom.CityInfoUIWindow;
import com.torvanex.game.ui.custom.PopDialog;
import com.torvanex.game.ui.system.ManageWindow;
import com.torvanex.game.ui.system.Windows;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

/** The main city (J8, J9, J11, J20) entered through sign-in and the server list, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi", shadows = PlaySurfaceShadow.class)
public class MajorCityMapTest {

	/** Sign-in and a server with a role; entering sends the city, then the frames a test adds. */
	private static final String WORLD = ""
			+ "on message_login CSPT_LOGIN_LOGIN with s s s s s b s s i\n"
			+ "  send message_login CSPT_LOGIN_LOGIN b:0 s:$2 s:$3 i:1\n"
			+ "  send message_login CSPT_LOGIN_SERVERLIST i:1 i:1 s:蜀山一区 i:1001 s:刘备 i:12 i:1"
			+ " s:127.0.0.1 i:${port} s:\"\" i:1 s:赵云 s:貂蝉 s:guest s:123456 s:\"\" s:http://127.0.0.1/kefu\n"
			+ "on message_social CSPT_SOCIAL_FRIENDS_LIST\n"
			+ "  send message_social CSPT_SOCIAL_FRIENDS_LIST i:2 i:1 i:0\n"
			+ "on message_building CSPT_BUILDING_CITY_ATTACK_STATE\n"
			+ "  send message_building CSPT_BUILDING_CITY_ATTACK_STATE i:1\n"
			+ "on message_login CSPT_LOGIN_ENTERGAME\n"
			+ "  send message_login CSPT_LOGIN_ENTERGAME b:0\n"
			+ "  send message_building CSPT_BUILDING_CITYINFO s:成都 i:12 i:3400 i:5000 s:蜀 i:3 i:15800"
			+ " i:260 i:45 i:100 i:888 i:99990 i:30000 i:20000 i:500 i:0 i:1 i:2 i:3 i:15\n"
			+ "  send message_hero CSPT_HERO_HEROLIST i:1 i:1 s:关羽 i:12 i:5 i:101 i:1 i:3200 s:hm1a,hm1b i:1 i:3\n";

	/** 官府 and 民居 in the city, the gate 内政区 and, behind it, 科技. Sent last: it builds the city. */
	private static final String BUILDINGS = ""
			+ "  send message_building CSPT_BUILDING_BUILDINGLIST i:4"
			+ " i:8 s:官府 i:12 i:0 i:1 i:5 i:520 i:520 i:220 i:180 i:8 s:b8 i:204 i:172 i:0 i:0"
			+ " i:1 s:民居 i:10 i:0 i:1 i:5 i:200 i:600 i:180 i:140 i:1 s:b1 i:164 i:132 i:0 i:0"
			+ " i:101 s:内政区 i:1 i:0 i:1 i:5 i:820 i:330 i:160 i:110 i:101 s:b101 i:0 i:0 i:0 i:0"
			+ " i:5 s:科技 i:6 i:0 i:1 i:1 i:320 i:460 i:200 i:160 i:5 s:b5 i:184 i:152 i:0 i:0\n";

	/**
	 * Each test instance gets its own Play, writing under target/test-play and logging to standard
	 * output, and stop() ends it after every test.
	 */
	private final Play play = new Play(new File("target/test-play"), System.out);

	@Before
	public void clear() throws Exception {
		// Called before every test, because the game keeps its state in statics and singletons
		// that the assertions below read directly.
		Play.newProcess();
		// With 0 the sound test expects the music to be playing on entering, and its first tap
		// stores 1 and stops it.
		Sound.iSetting = 0;
	}

	@After
	public void stop() {
		play.stop();
	}

	/** Signs in, enters 蜀山一区 and waits for the city; frames go before the buildings, then the blocks. */
	private MajorCityMap enter(String frames, String blocks) throws Exception {
		// Lines of frames and BUILDINGS are indented send lines, so they join the ENTERGAME rule
		// that WORLD ends with. Blocks must therefore start with their own "on" line to add new
		// rules after them.
		play.start(WORLD + frames + BUILDINGS + blocks);
		play.serverList();
		// The tap at (900, 695) enters the listed server. The wait needs both the city window and
		// the end of network loading, and the two extra frames let the city draw before any pixel
		// is read.
		play.tap(900, 695);
		play.until(() -> Windows.getInstance().getCurrentWindow() == Windows.getInstance().getMajorCityMap()
				&& !ManageWindow.getManageWindow().getNetLoad());
		play.frames(2);
		return Windows.getInstance().getMajorCityMap();
	}

	private static int rgb(int pixel) {
		// Drops the alpha byte so colours compare as RGB: 0xFF2E7A34 becomes 0x2E7A34.
		return pixel & 0xffffff;
	}

	private static byte[] lastPayload(Play play, String frame) {
		// received() holds frame names as "type subtype" and receivedPayloads() holds their bytes
		// at the same indexes. lastIndexOf picks the newest match, and get(-1) throws
		// IndexOutOfBoundsException while the frame has not arrived.
		List<String> received = play.server().received();
		return play.server().receivedPayloads().get(received.lastIndexOf(frame));
	}

	/** A city information frame as the server sends it, with the given money. */
	private static DataInputStream cityInfo(int money) throws Exception {
		// The fields are written in WORLD's CITYINFO order: the message byte, the name as UTF,
		// three ints, the nation, then fifteen ints. Money is the seventh of those fifteen, where
		// WORLD has 99990.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bytes);
		dos.writeByte(MessageDos.CSPT_BUILDING_CITYINFO);
		dos.writeUTF("成都");
		for (int v : new int[] { 12, 3400, 5000 }) {
			dos.writeInt(v);
		}
		dos.writeUTF("蜀");
		for (int v : new int[] { 3, 15800, 260, 45, 100, 888, money, 30000, 20000, 500, 0, 1, 2, 3, 15 }) {
			dos.writeInt(v);
		}
		return new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
	}

	@Test
	public void enteringBuildsTheCityFromTheServersData() throws Exception {
		MajorCityMap city = enter("", "");
		assertTrue(Windows.getInstance().getCurrentWindow() == city);
		assertFalse(ManageWindow.getManageWindow().getNetLoad());

		assertEquals("成都", city.tlMajorName.getLabelText());
		assertEquals("12", city.tlMajorLevel.getLabelText());
		assertEquals("260", city.tlMajorJunGong.getLabelText());
		assertEquals("45", city.tlMajorActiveNum.getLabelText());
		assertEquals("888", city.tlMajorGold.getLabelText());
		// 99990 is shown as 9万, so the division by 10000 truncates. The last lines of this test
		// pin the edge: 10000 stays plain and 10001 becomes 1万.
		assertEquals("9万", city.tlMajorMoney.getLabelText());
		assertEquals(1, Param.getInstance().hsRoleHero.size());
		// nation 蜀, the exp bar filled to 3400/5000 of its 400 px, 官府 standing on its tile
		play.eventually(() -> {
			assertEquals(0x2E7A34, rgb(play.screen().getPixel(14, 37)));
			// 3400 × 400 / 5000 = 272 px of fill from x 540, so offset 260 lies inside the fill
			// and offset 290 lies past it.
			assertEquals(0x3FAF45, rgb(play.screen().getPixel(540 + 260, 696)));
			assertEquals(0x2A2A2A, rgb(play.screen().getPixel(540 + 290, 696)));
			assertEquals(0x8A6A40, rgb(play.screen().getPixel(540, 500)));
			assertEquals(0x5B7446, rgb(play.screen().getPixel(540, 560)));
		});

		// sendGameDataRequest's requests are answered and read
		play.eventually(() -> {
			assertTrue(play.server().received().contains(MessageDos.message_social + " " + MessageDos.CSPT_SOCIAL_FRIENDS_LIST));
			assertEquals(2, Param.getInstance().socialSelf.getFriendsList().size());
		});
		assertFalse(city.occupyPrompt.getFocus());

		// money is shown in 万 only above 10000
		NetBuilding.getInstance().readStream(cityInfo(10000));
		assertEquals("10000", city.tlMajorMoney.getLabelText());
		NetBuilding.getInstance().readStream(cityInfo(10001));
		assertEquals("1万", city.tlMajorMoney.getLabelText());
	}

	@Test
	public void theMapZoomsAndPansGatesSwitchAreasAndTheCityInformationOpens() throws Exception {
		MajorCityMap city = enter("", "");
		play.pinch(900, 380, 100, 300, 400);
		// The tests pin the scale at 2.0 after this outward pinch and at 0.5 after the inward one
		// further down.
		assertEquals(2.0f, city.scaleTrans.getScaleX(), 0.001f);
		// 内政区, at (820, 220)-(980, 330) on the map, is drawn twice as large around (900, 170)
		play.tap(900, 170);
		assertEquals(MajorCityMap.MAP_GOVERMENT_AREA, MajorCityMap.iMapArea);
		// The pixel at (700, 620) tells the areas apart: 0x8A6A40 in the government area and
		// 0x5B7446 in the main city.
		play.eventually(() -> assertEquals(0x8A6A40, rgb(play.screen().getPixel(700, 620))));
		play.tap(1200, 108);
		assertEquals(MajorCityMap.MAP_MAJORCITY_AREA, MajorCityMap.iMapArea);
		play.eventually(() -> assertEquals(0x5B7446, rgb(play.screen().getPixel(700, 620))));

		play.drag(700, 620, 400, 400, 400);
		// A 300 px drag to the left moves the map by −300. The following 800 px drag to the right
		// ends at 0 rather than +500, so panning is expected to stop at the left edge.
		assertEquals(-300f, city.scaleTrans.getTransX(), 1f);
		play.drag(400, 400, 1200, 400, 400);
		assertEquals(0f, city.scaleTrans.getTransX(), 0.001f);
		play.pinch(640, 620, 300, 50, 400);
		assertEquals(0.5f, city.scaleTrans.getScaleX(), 0.001f);

		// (220, 30) opens the city information window, and (595, 125) closes it, the same point
		// that closes the fight reward window in the fight tests.
		play.tap(220, 30);
		assertTrue(Windows.getInstance().getCurrentWindow() instanceof CityInfoUIWindow);
		play.tap(595, 125);
		assertTrue(Windows.getInstance().getCurrentWindow() == city);
	}

	@Test
	public void aCityBuiltAgainWhileAnAreaIsShownOpensOnTheMainCity() throws Exception {
		MajorCityMap city = enter("", "");
		// At scale 1 this is the centre of 内政区, from y 220 to 330.
		play.tap(900, 275);
		assertEquals(MajorCityMap.MAP_GOVERMENT_AREA, MajorCityMap.iMapArea);
		// Both steps go through GameActivity's handler, so the old window's removal is queued
		// before message 1, which rebuilds the city.
		GameActivity.getInstance().handler.post(() -> Windows.getInstance().removeWindows(0));
		GameActivity.getInstance().handler.sendEmptyMessage(1);
		play.until(() -> Windows.getInstance().getMajorCityMap() != null && Windows.getInstance().getMajorCityMap() != city);
		// iMapArea is static, so this checks that building the city again resets it, instead of
		// keeping the area shown on the old map.
		assertEquals(MajorCityMap.MAP_MAJORCITY_AREA, MajorCityMap.iMapArea);
		play.eventually(() -> assertEquals(0x5B7446, rgb(play.screen().getPixel(700, 620))));
	}

	@Test
	public void boxesFillHarvestAndUpgradeAndAGuideStepMarksItsBuilding() throws Exception {
		MajorCityMap city = enter(""
				+ "  send message_building CSPT_BUILDING_PRODUCEBOX i:1 i:40 i:2"
				+ " i:0 i:1 i:3600 i:100 i:0 i:0 i:1 i:20 i:1800 i:100 i:0 i:0\n"
				+ "  send message_building CSPT_BUILDING_PRODUCEBOX i:8 i:5 i:1 i:0 i:1 i:60 i:20 i:1 i:1\n"
				+ "  send message_task CSPT_TASK_GUIDETASK i:2 i:2000 i:101 i:1 i:1 i:0 i:0 i:0 i:0 i:0 i:0"
				+ " i:2000 i:5 i:2 i:0 i:0 i:0 i:0 i:0 i:0 i:0\n",
				"on message_building CSPT_BUILDING_BUILDHANDLE 2\n"
				+ "  send message_building CSPT_BUILDING_PRODUCEBOX i:1 i:0 i:2"
				+ " i:0 i:1 i:3600 i:100 i:0 i:0 i:1 i:20 i:1800 i:100 i:0 i:0\n"
				+ "  send message_building CSPT_BUILDING_CITYINFO s:成都 i:12 i:3400 i:5000 s:蜀 i:3 i:15800"
				+ " i:260 i:45 i:100 i:888 i:100030 i:30000 i:20000 i:500 i:0 i:1 i:2 i:3 i:15\n");
		String buildHandle = MessageDos.message_building + " " + MessageDos.CSPT_BUILDING_BUILDHANDLE;
		// 民居's bar: 40 of 100 at 3600 an hour, the boxes above the city level left out
		play.eventually(() -> {
			assertEquals(0x3FAF45, rgb(play.screen().getPixel(250, 466)));
			assertEquals(0x2A2A2A, rgb(play.screen().getPixel(330, 466)));
		});

		// 官府's box finishes its upgrade a second after entering: action 6
		play.eventually(() -> {
			// The payload is read as three ints: the building id, a second value and the action. 8
			// is 官府's id from BUILDINGS.
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(lastPayload(play, buildHandle)));
			assertEquals(8, in.readInt());
			assertEquals(0, in.readInt());
			assertEquals(6, in.readInt());
		});

		// harvest above 民居: action 3, then the emptied boxes and the money are read
		play.tap(290, 410);
		play.eventually(() -> {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(lastPayload(play, buildHandle)));
			assertEquals(1, in.readInt());
			assertEquals(-1, in.readInt());
			assertEquals(3, in.readInt());
			assertEquals("10万", city.tlMajorMoney.getLabelText());
			assertEquals(0x2A2A2A, rgb(play.screen().getPixel(250, 466)));
		});

		// each guide step marks its building; a tap on it goes on to the next step, the last one
		// ends the guide and reports it
		String guideTask = MessageDos.message_task + " " + MessageDos.CSPT_TASK_GUIDETASK;
		// The first GUIDETASK step points at 101, the gate, and the next one at 5, 科技, which
		// stands inside that gate's area.
		assertTrue(MajorCityMap.getTargetBuilding(101).getGuide());
		play.tap(900, 275);
		assertEquals(MajorCityMap.MAP_GOVERMENT_AREA, MajorCityMap.iMapArea);
		assertTrue(MajorCityMap.getTargetBuilding(5).getGuide());
		// The guide is reported only after its last step, so nothing has been sent yet after the
		// first one.
		assertFalse(play.server().received().contains(guideTask));
		play.tap(420, 380);
		assertNull(ManageWindow.guideStep);
		play.eventually(() -> assertTrue(play.server().received().contains(guideTask)));
	}

	@Test
	public void theSoundButtonSavesTheSettingAndSwitchesTheMusic() throws Exception {
		enter("", "");
		// player is a private field of Sound, read by reflection to see whether the music really
		// plays.
		Field f = Sound.class.getDeclaredField("player");
		f.setAccessible(true);
		Context app = RuntimeEnvironment.getApplication();
		assertTrue(((MediaPlayer) f.get(Sound.getInstence())).isPlaying());

		play.tap(40, 100);
		// The setting is saved in the "base65" preferences under VariableUtil.iSoundSetting. −1 is
		// only the default, so it would show that nothing was saved.
		assertEquals(1, app.getSharedPreferences("base65", Context.MODE_PRIVATE).getInt(VariableUtil.iSoundSetting, -1));
		assertFalse(((MediaPlayer) f.get(Sound.getInstence())).isPlaying());
		// Pausing and resuming the activity must not restart music that the setting turned off.
		play.controller().pause();
		play.controller().resume();
		play.frames(2);
		assertFalse("off stays off when the app comes back", ((MediaPlayer) f.get(Sound.getInstence())).isPlaying());
		play.tap(40, 100);
		assertEquals(0, app.getSharedPreferences("base65", Context.MODE_PRIVATE).getInt(VariableUtil.iSoundSetting, -1));
		assertTrue(((MediaPlayer) f.get(Sound.getInstence())).isPlaying());
	}

	@Test
	public void backClosesAnOpenWindowThenAsksBeforeLeaving() throws Exception {
		MajorCityMap city = enter("", "");
		play.tap(220, 30);
		assertTrue(Windows.getInstance().getCurrentWindow() instanceof CityInfoUIWindow);
		play.back();
		assertTrue(Windows.getInstance().getCurrentWindow() == city);

		play.back();
		assertTrue(Windows.getInstance().getCurrentWindow() instanceof PopDialog);
		assertTrue(Play.texts(Windows.getInstance().getCurrentWindow()).contains("你要外出了吗？"));
		// (790, 455) cancels the leave prompt and keeps the city, while (490, 455) below confirms
		// it.
		play.tap(790, 455);
		assertTrue(Windows.getInstance().getCurrentWindow() == city);

		play.back();
		play.tap(490, 455);
		// Leaving puts window 8 on top and drops the city map, but the app itself does not end.
		assertEquals(8, Windows.getInstance().getCurrentWindowID());
		assertNull(Windows.getInstance().getMajorCityMap());
		assertFalse(play.ended());
	}
}
