/*
 * Tests of fight playback in NewFightMap. The first test walks the demo world from the city to a
 * mine attack and watches the fight run to its reward window and back to the city. The others
 * start and stop Play so the game loop does not run, then set up a map by hand through fight().
 * That map has two heroes of 1000 hp in slots 0 and 9 and hand-written AttackLogs, and the test
 * calls update(), draw() and the touch handlers itself. Private hp counters are read by reflection
 * through field().
 */
package com.torvanex.game.ui.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torvanex.constant.Param;
import com.torvanex.game.net.NetCombat;
import com.torvanex.game.object.AttackLog;
import com.torvanex.game.object.FightResultObject;
import com.torvanex.game.object.role.Hero;
import com.torvanex.game.object.role.SuperRole;
import com.torvanex.game.play.Play;
import com.torvanex.game.play.PlaySurfaceShadow;
import com.torvanex.game.tool.Sound;
import com.torvanex.game.ui.custom.FightResultRewardWindow;
import com.torvanex.game.ui.custom.HeroGroupWindow;
import com.torvanex.game.ui.custom.ResourceWarWindows;
import com.torvanex.game.ui.system.Windows;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/** Fight playback (J17): the demo world's fight report after a mine attack, and update()'s rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi", shadows = PlaySurfaceShadow.class)
public class NewFightMapTest {

	private final Play play = new Play(new File("target/test-play"), System.out);

	@Before
	public void clear() throws Exception {
		Play.newProcess();
		// 1 is the value the sound test in MajorCityMapTest stores after switching the music off.
		Sound.iSetting = 1;
		// These are statics that survive between tests in the same process, and some tests here
		// change them, setting the speed to 2 for instance.
		NewFightMap.bQuickSpeed = false;
		NewFightMap.iFightAddSpeed = 1;
		Param.getInstance().talkLowerList.clear();
		Param.getInstance().talkFlushList.clear();
	}

	@After
	public void stop() {
		play.stop();
	}

	private static int rgb(int pixel) {
		return pixel & 0xffffff;
	}

	/**
	 * Reads a private int by name, so renaming that field makes the test throw
	 * NoSuchFieldException.
	 */
	private static int field(NewFightMap map, String name) throws Exception {
		Field f = NewFightMap.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.getInt(map);
	}

	@Test
	public void anAttackPlaysTheReportToItsRewardAndBackToTheCity() throws Exception {
		play.enterCity(Play.demoWorld());
		MajorCityMap city = Windows.getInstance().getMajorCityMap();
		// 军事区, 金矿, 西岭金矿, 攻占
		play.tap(1080, 415);
		play.tap(660, 260);
		play.until(() -> Windows.getInstance().getCurrentWindow() instanceof ResourceWarWindows);
		play.tap(610, 300);
		play.tap(484, 394);
		// the map in front and shown, so that it takes touches
		play.until(() -> Windows.getInstance().getCurrentWindow() instanceof NewFightMap
				&& Windows.getInstance().getCurrentWindow().getShowState());

		NewFightMap map = (NewFightMap) Windows.getInstance().getCurrentWindow();
		// Window id 2 is the fight map. The later checks on isContains(2) and getCurrentWindowID()
		// == 2 depend on it.
		assertEquals(2, map.windowID);
		assertEquals(4, NewFightMap.drawroleList.size());
		for (SuperRole role : NewFightMap.drawroleList) {
			if (role.rolePro.getUseID() == 10) {
				assertEquals(698f, role.rolePro.getScreenX(), 0.01f);
				assertEquals(380f, role.rolePro.getScreenY(), 0.01f);
			}
		}
		// The own side's starting hp is the sum of its squads' hp in the demo report, and the end
		// of this test subtracts the 600 and 500 they lose.
		assertEquals(3000 + 2600, field(map, "iMyTotelHp"));

		// a bond of the own side opens over the fight, the speed goes to double
		play.tap(33, 243);
		assertTrue(Windows.getInstance().getCurrentWindow() instanceof HeroGroupWindow);
		play.tap(340, 200);
		assertTrue(Windows.getInstance().getCurrentWindow() == map);
		play.tap(592, 648);
		assertEquals(2, NewFightMap.iFightAddSpeed);

		play.until(() -> Windows.getInstance().getCurrentWindow() instanceof FightResultRewardWindow);
		assertTrue(Windows.getInstance().getCurrentWindow() instanceof FightResultRewardWindow);
		assertEquals(0, field(map, "iEnemyCurHp"));
		assertEquals(3000 + 2600 - 600 - 500, field(map, "iMyCurHp"));

		play.tap(595, 125);
		play.until(() -> Windows.getInstance().getCurrentWindow() == city);
		assertTrue(Windows.getInstance().getCurrentWindow() == city);
		assertFalse(Windows.getInstance().isContains(2));
	}

	/** A squad of nine on a slot, with hp. */
	private static Hero hero(int slot, int hp, String png) {
		// The slot is stored as the use id, the one the logs name as attacker and target. Max hp
		// and current hp start equal, so the squad is at full health.
		Hero hero = new Hero();
		hero.rolePro.setUseID(slot);
		hero.rolePro.setNickname("兵" + slot);
		hero.rolePro.setMaxHP(hp);
		hero.geteffectProperty().setEffectHp(hp);
		hero.rolePro.setPngID(png);
		hero.setDrawModelCount(9, false);
		return hero;
	}

	/** An attack from one slot: targets in fives (slot, type, hp, falls, nuqi), heals in pairs. */
	private static AttackLog log(int attacker, String targets, String heals) {
		AttackLog log = new AttackLog();
		log.boutNum = 1;
		log.HeroIdAtk = attacker;
		log.skillanu = 1;
		log.skillpng = "sk1";
		// "9,0,300,0,20" is read as slot 9, type 0, 300 hp, no fall and 20 nuqi. A null heals
		// argument stays null instead of being split.
		log.strAttackList = targets.split(",");
		log.strAddHpList = heals == null ? null : heals.split(",");
		return log;
	}

	/** The map alone on the window stack, its update driven here (the game loop stopped). */
	private NewFightMap fight(Vector<AttackLog> logs, int result) throws Exception {
		// Play is started and stopped again, so the map is updated only from the test thread.
		play.start(null);
		play.stop();
		Windows.getInstance().removeAllWindows();
		// Window id 2, which the tests later check with isContains(2) and getCurrentWindowID().
		NewFightMap map = new NewFightMap(2, 0);
		map.setEmbattleAttackerHero(new ArrayList<Hero>(Arrays.asList(hero(0, 1000, "fm1"), hero(9, 1000, "fm2"))));
		map.setHeroListId(new ArrayList<NetCombat.UST_SOLDIERLIST_COMBAT_NEWATTACK>());
		map.setAttackLog(logs);
		FightResultObject fro = new FightResultObject();
		fro.resultValue = result;
		map.setAttackResult(fro);
		// Marks the map as shown, which is what lets it take touches, as in the first test.
		map.setCurrentFrameShowWindow(true);
		Windows.getInstance().addWindows(map);
		return map;
	}

	private static void updateWhile(NewFightMap map, List<AttackLog> logs, int size) throws Exception {
		// Each update is expected to take a log off the list when it finishes. The 2 ms sleep lets
		// time-based steps move on, and the limit of 200 ends the loop so a stuck fight fails the
		// assertions instead of hanging.
		for (int i = 0; i < 200 && logs.size() > size; i++) {
			map.update();
			Thread.sleep(2);
		}
	}

	@Test
	public void anAttacksDamageAndHealMoveTheBarsAndTheFightEndsWithItsLogs() throws Exception {
		Vector<AttackLog> logs = new Vector<AttackLog>();
		// 0 hits 9 for 300 and 9 heals 100; then 9 hits 0 for 1200, more than 0 has
		logs.add(log(0, "9,0,300,0,20", "9,100"));
		logs.add(log(9, "0,0,1200,1,0", null));
		NewFightMap map = fight(logs, 1);

		updateWhile(map, logs, 1);
		// 1000 − 300 + 100 healed = 800 for the enemy side, while the own side is not yet hit.
		assertEquals(800, field(map, "iEnemyCurHp"));
		assertEquals(1000, field(map, "iMyCurHp"));
		// the enemy bar (828, 35, 280 wide) drains from its left: 20% of it is empty
		Bitmap screen = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
		map.draw(new Canvas(screen));
		// 800 / 1000 leaves 20% of 280 px = 56 px empty from the left edge at 828. Offset 50 is
		// therefore dark and offset 62 red.
		assertEquals(0x2A2A2A, rgb(screen.getPixel(828 + 50, 47)));
		assertEquals(0xD03030, rgb(screen.getPixel(828 + 62, 47)));

		// the bar loses only what the squad had left; the last log ends the fight with the reward
		updateWhile(map, logs, 0);
		// After the last log, the map needs more updates before the reward window replaces window
		// 2.
		for (int i = 0; i < 50 && Windows.getInstance().getCurrentWindowID() == 2; i++) {
			map.update();
			Thread.sleep(2);
		}
		// 1200 against 1000 hp is expected to leave 0 here, not −200.
		assertEquals(0, field(map, "iMyCurHp"));
		assertTrue(Windows.getInstance().getCurrentWindow() instanceof FightResultRewardWindow);
	}

	@Test
	public void skippingDropsTheLogsLeftAndEndsTheFight() throws Exception {
		Vector<AttackLog> logs = new Vector<AttackLog>();
		logs.add(log(0, "9,0,300,0,20", null));
		logs.add(log(9, "0,0,300,0,20", null));
		NewFightMap map = fight(logs, 1);
		map.update();
		map.update();
		// (695, 648) is the skip button. The down and the up are both needed for the tap to count.
		MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 695, 648, 0);
		MotionEvent up = MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 695, 648, 0);
		map.onTouchEventDown(down, 695, 648);
		map.onTouchEventUp(up, 695, 648);
		assertEquals(0, logs.size());
		for (int i = 0; i < 10 && Windows.getInstance().getCurrentWindowID() == 2; i++) {
			map.update();
		}
		assertTrue(Windows.getInstance().getCurrentWindow() instanceof FightResultRewardWindow);
	}

	@Test
	public void atDoubleSpeedAnAttackEndsInIdleAndAFullHealRevivesEveryDeadModel() throws Exception {
		NewFightMap.iFightAddSpeed = 2;
		fight(new Vector<AttackLog>(), 1);
		Hero hero = (Hero) NewFightMap.drawroleList.get(0);
		// State 3 is an attack action. Looping update() at double speed must bring it back to 0
		// (idle) within 500 steps.
		hero.setAction((byte) 1, (byte) 3);
		for (int i = 0; i < 500 && hero.getActionState() == 3; i++) {
			hero.update();
		}
		assertEquals(0, hero.getActionState());

		// 300 of 1000 leaves three of nine standing; the other six fade out, then all come back
		hero.geteffectProperty().setEffectHp(300);
		hero.setAliveRole();
		Canvas canvas = new Canvas(Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 30; i++) {
			hero.drawModel(canvas);
		}
		hero.geteffectProperty().setEffectHp(1000);
		hero.resetAliveRole();
		for (int i = 0; i < 9; i++) {
			assertTrue("model " + i, hero.bRoleAlive(i));
		}
	}

	@Test
	public void aTalkLineOfSixFieldsOpensNoTalkOverTheFightOrAfterItsLoss() throws Exception {
		// The talk entry has six '*'-separated fields, and the test expects no talk window (id 94)
		// to open for it over the fight.
		Param.getInstance().talkLowerList.add("0*0*0*0*诸葛亮*主公");
		NewFightMap map = fight(new Vector<AttackLog>(), -1);
		map.show(0);
		assertFalse(Windows.getInstance().isContains(94));
		// A line added after a lost fight with no logs left must not open a talk either, as the
		// map closes.
		Param.getInstance().talkFlushList.add("0*0*0*0*诸葛亮*再战");
		for (int i = 0; i < 5; i++) {
			map.update();
		}
		assertFalse(Windows.getInstance().isContains(2));
		assertFalse(Windows.getInstance().isContains(94));
	}

	@Test
	public void aLostFightWithNoLogsLeftClosesTheMap() throws Exception {
		NewFightMap map = fight(new Vector<AttackLog>(), -1);
		for (int i = 0; i < 5; i++) {
			map.update();
		}
		assertFalse(Windows.getInstance().isContains(2));
	}
}
