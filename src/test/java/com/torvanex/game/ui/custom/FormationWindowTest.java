package com.torvanex.game.ui.custom;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torvanex.constant.Param;
import com.torvanex.game.net.MessageDos;
import com.torvanex.game.object.role.Hero;
import com.torvanex.game.play.Play;
import com.torvanex.game.play.PlaySurfaceShadow;
import com.torvanex.game.ui.istyle.TextLabel;
import com.torvanex.game.ui.system.ManageWindow;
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
import java.util.List;

/** Formation (J14) in the demo world's city, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi", shadows = PlaySurfaceShadow.class)
@SuppressWarnings("unchecked")
public class FormationWindowTest {

	private static final String SAVE = MessageDos.message_combat + " " + MessageDos.CSPT_COMBAT_SAVEFORMATION;

	private final Play play = new Play(new File("target/test-play"), System.out);

	@Before
	public void clear() {
		Windows.getInstance().removeAllWindows();
		System.setProperty("downjoy.account", "9001,liubei,玄德,tok123");
	}

	@After
	public void stop() {
		play.stop();
	}


	/** The demo world whose saves are answered with the groups only, so the window keeps what it did. */
	private static String rulesWorld() throws Exception {
		return Play.demoWorld().replace("on message_combat CSPT_COMBAT_SAVEFORMATION", "on message_combat 99")
				+ "\non message_combat CSPT_COMBAT_SAVEFORMATION\n"
				+ "  send message_combat CSPT_COMBAT_JUNTUANLISTINFO i:1 i:1 i:1 i:1\n";
	}

	/** Signs in, enters 蜀山一区, closes the two notices and taps 布阵. */
	private FormationWindow open(String world) throws Exception {
		play.enterCity(world);
		play.tap(905, 638);
		play.until(() -> Windows.getInstance().getWindowByID(128) != null);
		return (FormationWindow) Windows.getInstance().getWindowByID(128);
	}

	/** Waits for the answer to the save just sent: it ends the loading that the save started. */
	private void answered() throws Exception {
		play.until(() -> !ManageWindow.getManageWindow().getNetLoad());
	}

	private static Object field(Object o, String name) throws Exception {
		Field f = FormationWindow.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	private static String label(FormationWindow w, String name) throws Exception {
		return ((TextLabel) field(w, name)).getLabelText();
	}

	/** The names in the roster's cells */
	private static String shown(FormationWindow w) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (TextLabel name : (TextLabel[]) field(w, "heroNameList")) {
			sb.append(name.getLabelText()).append(' ');
		}
		return sb.toString().trim();
	}

	/** The heroes of the roster, all pages */
	private static String roster(FormationWindow w) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (Hero hero : (List<Hero>) field(w, "vHeroList")) {
			sb.append(hero.rolePro.getNickname()).append(' ');
		}
		return sb.toString().trim();
	}

	/** The last save as "group handling [hero@slot ..] formation hero". */
	private String lastSave() throws Exception {
		List<String> got = play.server().received();
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(
				play.server().receivedPayloads().get(got.lastIndexOf(SAVE))));
		StringBuilder sb = new StringBuilder(in.readInt() + " " + in.readInt() + " [");
		int n = in.readInt();
		for (int i = 0; i < n; i++) {
			sb.append(i > 0 ? " " : "").append(in.readInt()).append('@').append(in.readInt());
		}
		return sb.append("] ").append(in.readInt()).append(' ').append(in.readInt()).toString();
	}

	private int saves() {
		int n = 0;
		for (String s : play.server().received()) {
			n += s.equals(SAVE) ? 1 : 0;
		}
		return n;
	}

	@Test
	public void theIconOpensTheGroupWithTheWorldsHeroesAndTheRosterPages() throws Exception {
		FormationWindow w = open(Play.demoWorld());
		// 锋矢阵 opens slots 1,3,4,5,7; 关羽 stands in 4; 3 may fight, one more at level 15
		assertArrayEquals(new int[] { 0, 1, 0, 1, 1, 1, 0, 1, 0 }, (int[]) field(w, "iFormationData"));
		assertArrayEquals(new int[] { -1, -1, -1, -1, 1, -1, -1, -1, -1 }, (int[]) field(w, "iHeroId"));
		assertEquals("1/3", label(w, "tlFormationHero"));
		assertEquals("15级可多上阵1名武将", label(w, "tlNextAddHeroLevel"));
		assertEquals("周仓 关平 法正 庞统 姜维 魏延 马超 黄忠", shown(w));

		play.tap(240, 668);
		assertEquals("2", label(w, "tlPage"));
		assertTrue(shown(w).startsWith("赵云 张飞"));
		play.tap(240, 668);
		assertEquals("2", label(w, "tlPage"));
		play.tap(95, 668);
		assertEquals("1", label(w, "tlPage"));
		assertTrue(shown(w).startsWith("周仓"));
		// back from the first page wraps to the last
		play.tap(95, 668);
		assertEquals("2", label(w, "tlPage"));
		assertTrue(shown(w).startsWith("赵云 张飞"));
	}

	@Test
	public void aDragAutoArrangeAndTakingOffEachSaveAndTheAnswerIsShown() throws Exception {
		FormationWindow w = open(Play.demoWorld());
		// 姜维 from the roster onto slot 1
		play.drag(105, 465, 770, 390, 300);
		answered();
		play.eventually(() -> {
			assertEquals("1 1 [7@1 1@4] 1 7", lastSave());
			assertArrayEquals(new int[] { -1, 7, -1, -1, 1, -1, -1, -1, -1 }, (int[]) field(w, "iHeroId"));
			assertEquals("2/3", label(w, "tlFormationHero"));
			assertFalse(roster(w).contains("姜维"));
		});

		play.tap(1000, 475);
		answered();
		play.eventually(() -> {
			assertEquals("1 1 [1@1 3@3 2@4] 1 1", lastSave());
			assertArrayEquals(new int[] { -1, 1, -1, 3, 2, -1, -1, -1, -1 }, (int[]) field(w, "iHeroId"));
			assertEquals("3/3", label(w, "tlFormationHero"));
		});

		// 张飞 dragged off the grid
		play.drag(610, 390, 200, 400, 300);
		answered();
		play.eventually(() -> {
			assertEquals("1 1 [1@1 3@3] 1 1", lastSave());
			assertArrayEquals(new int[] { -1, 1, -1, 3, -1, -1, -1, -1, -1 }, (int[]) field(w, "iHeroId"));
			assertEquals("2/3", label(w, "tlFormationHero"));
		});
		assertFalse(ManageWindow.getManageWindow().getNetLoad());
	}

	@Test
	public void autoArrangePutsTheStrongestIntoOpenSlotsInSlotOrderUpToTheLimit() throws Exception {
		FormationWindow w = open(rulesWorld());
		play.tap(1000, 475);
		answered();
		// 关羽 3200, 赵云 3000, 张飞 2900 of eleven; limit 3
		assertArrayEquals(new int[] { -1, 1, -1, 3, 2, -1, -1, -1, -1 }, (int[]) field(w, "iHeroId"));
		assertEquals("1 1 [1@1 3@3 2@4] 1 1", lastSave());

		Param.getInstance().majorCityInformation.setFightHeroCount(5);
		play.tap(1000, 475);
		answered();
		// then 姜维 2700 and 马超 2600; slots 1,3,4,5,7 are the open ones
		assertArrayEquals(new int[] { -1, 1, -1, 3, 2, 7, -1, 5, -1 }, (int[]) field(w, "iHeroId"));
		assertEquals(5, w.getFormationHeroCount());
		assertFalse(roster(w).contains("姜维"));
	}

	@Test
	public void closedSlotsTheLimitSwapsAndReplacing() throws Exception {
		FormationWindow w = open(rulesWorld());
		// slot 0 is closed in 锋矢阵: 周仓 stays in the roster, the save is sent all the same
		play.drag(105, 225, 770, 232, 300);
		answered();
		assertEquals("1 1 [1@4] 1 1", lastSave());
		assertTrue(roster(w).startsWith("周仓"));

		play.drag(105, 225, 770, 390, 300);
		answered();
		// 关羽 from slot 4 onto 周仓 in slot 1: they change places
		play.drag(610, 390, 770, 390, 300);
		answered();
		assertArrayEquals(new int[] { -1, 1, -1, -1, 11, -1, -1, -1, -1 }, (int[]) field(w, "iHeroId"));
		assertEquals("1 1 [1@1 11@4] 1 1", lastSave());

		play.drag(105, 225, 610, 232, 300);
		answered();
		assertEquals(3, w.getFormationHeroCount());
		int sent = saves();
		// full: 法正 onto the open, empty slot 5 is refused
		play.drag(105, 225, 610, 552, 300);
		play.until(() -> Windows.getInstance().getCurrentWindow() instanceof PopDialog);
		assertTrue(Play.texts(Windows.getInstance().getCurrentWindow()).contains("上阵武将数量已达上限"));
		assertEquals(sent, saves());
		assertEquals(-1, ((int[]) field(w, "iHeroId"))[5]);
		play.tap(490, 455);
		// a tap on 周仓 in slot 4 (his info closed again) leaves no swap behind for the next drop
		play.tap(610, 390);
		play.tap(860, 215);

		// but onto 关平 in slot 3 it replaces him, and 关平 goes back to the roster
		play.drag(105, 225, 610, 232, 300);
		answered();
		assertEquals(9, ((int[]) field(w, "iHeroId"))[3]);
		assertTrue(roster(w).contains("关平"));
		assertEquals("1 1 [1@1 9@3 11@4] 1 1", lastSave());
	}

	@Test
	public void theFormationListChangesTheFormationAndRoleInfoSetsTheMainHero() throws Exception {
		FormationWindow w = open(rulesWorld());
		// as FormationWindow's change button opens it
		FormationListWindow list = new FormationListWindow(146, 1);
		Windows.getInstance().addWindows(list);
		ManageWindow.getManageWindow().setCurrentFrame(list);
		play.frames(2);
		// 鹤翼阵 opens 0,2,4,6,8; 关羽 moves to the first open slot
		play.tap(640, 347);
		assertFalse(Windows.getInstance().isContains(146));
		assertArrayEquals(new int[] { 1, 0, 1, 0, 1, 0, 1, 0, 1 }, (int[]) field(w, "iFormationData"));
		assertArrayEquals(new int[] { 1, -1, -1, -1, -1, -1, -1, -1, -1 }, (int[]) field(w, "iHeroId"));
		play.tap(1000, 475);
		answered();
		assertEquals("1 1 [1@0 3@2 2@4] 2 1", lastSave());

		// a tap on 关羽, the main hero, shows him marked
		play.tap(770, 232);
		ParentWindow info = Windows.getInstance().getCurrentWindow();
		assertTrue(info instanceof RoleInfoWindow);
		assertTrue(Play.texts(info).contains("关羽 Lv12|战力: 3200|主将|"));
		play.tap(860, 215);
		// 赵云 is made the main hero
		play.tap(770, 552);
		assertFalse(Play.texts(Windows.getInstance().getCurrentWindow()).contains("主将|"));
		play.tap(620, 462);
		assertFalse(Windows.getInstance().isContains(16));
		play.tap(770, 552);
		assertTrue(Play.texts(Windows.getInstance().getCurrentWindow()).contains("赵云 Lv11|战力: 3000|主将|"));
	}
}
