package com.torvanex.game.ui.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torvanex.constant.Param;
import com.torvanex.constant.ResourceQueueManager;
import com.torvanex.game.net.MessageDos;
import com.torvanex.game.net.NetEmail;
import com.torvanex.game.net.NetSystem;
import com.torvanex.game.play.Play;
import com.torvanex.game.play.PlaySurfaceShadow;
import com.torvanex.game.tool.Sound;
import com.torvanex.game.ui.custom.AlchemyWindow;
import com.torvanex.game.ui.custom.GrowthFundWindow;
import com.torvanex.game.ui.custom.GuideDialog;
import com.torvanex.game.ui.custom.HeroMainMenuWindows;
import com.torvanex.game.ui.custom.NewTaskWindow;
import com.torvanex.game.ui.custom.PopDialog;
import com.torvanex.game.ui.custom.TaskUIWindow;
import com.torvanex.game.ui.system.ManageWindow;
import com.torvanex.game.ui.system.ParentWindow;
import com.torvanex.game.ui.system.Windows;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Vector;

/** City menus and building taps (issue 6): the server's icon list, an icon, a building. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi", shadows = PlaySurfaceShadow.class)
public class CityMenusTest {

	/**
	 * Sign-in, 蜀山一区, the city with one hero; icons 炼丹 and 武将 in the arrow row (area 1, in that
	 * order), 政务 and 任务 on the left (area 2), 邮件 in the column (area 8); next 国战, no online reward.
	 * The city holds 竞技场. Requests for the alchemy and the arena's opponents are answered.
	 */
	private static final String WORLD = ""
			+ "on message_login CSPT_LOGIN_LOGIN with s s s s s b s s i\n"
			+ "  send message_login CSPT_LOGIN_LOGIN b:0 s:$2 s:$3 i:1\n"
			+ "  send message_login CSPT_LOGIN_SERVERLIST i:1 i:1 s:蜀山一区 i:1001 s:刘备 i:12 i:1"
			+ " s:127.0.0.1 i:${port} s:\"\" i:1 s:赵云 s:貂蝉 s:guest s:123456 s:\"\" s:http://127.0.0.1/kefu\n"
			+ "on message_login CSPT_LOGIN_ENTERGAME\n"
			+ "  send message_login CSPT_LOGIN_ENTERGAME b:0\n"
			+ "  send message_building CSPT_BUILDING_CITYINFO s:成都 i:12 i:3400 i:5000 s:蜀 i:3 i:15800"
			+ " i:260 i:45 i:100 i:888 i:99990 i:30000 i:20000 i:500 i:0 i:1 i:2 i:3 i:15\n"
			+ "  send message_hero CSPT_HERO_HEROLIST i:1 i:1 s:关羽 i:12 i:5 i:101 i:1 i:3200 s:hm1a,hm1b i:1 i:3\n"
			+ "  send message_system CSPT_SYSTEM_ICONINFO i:5"
			+ " i:10000035 s:炼丹 s:\"\" i:1 i:1 s:\"\" i:10000001 s:武将 s:\"\" i:1 i:3 s:\"\""
			+ " i:10000013 s:政务 s:\"\" i:2 i:1 s:\"\" i:10000011 s:任务 s:\"\" i:2 i:1 s:\"\""
			+ " i:10000089 s:邮件 s:\"\" i:8 i:1 s:\"\""
			+ " i:10000025 s:国战 s:15级开启 i:-1\n"
			+ "  send message_building CSPT_BUILDING_BUILDINGLIST i:1"
			+ " i:4 s:竞技场 i:5 i:0 i:1 i:5 i:520 i:520 i:220 i:180 i:4 s:b4 i:204 i:172 i:0 i:0\n"
			+ "on message_building CSPT_BUILDING_LIANDANINFO\n"
			+ "  send message_building CSPT_BUILDING_LIANDANINFO\n"
			+ "on message_combat CSPT_COMBAT_REFRESHARENAPLAYER\n"
			+ "  send message_combat CSPT_COMBAT_REFRESHARENAPLAYER i:3\n";

	private final Play play = new Play(new File("target/test-play"), System.out);

	@Before
	public void clear() throws Exception {
		Play.newProcess();
		Sound.iSetting = 0;
		Param.getInstance().arenaPlayerList = null;
		Param.getInstance().emailListnew.clear();
	}

	@After
	public void stop() {
		play.stop();
	}

	private MajorCityMap enter() throws Exception {
		play.start(WORLD);
		play.serverList();
		play.tap(900, 695);
		play.until(() -> Windows.getInstance().getCurrentWindow() == Windows.getInstance().getMajorCityMap()
				&& !ManageWindow.getManageWindow().getNetLoad());
		return Windows.getInstance().getMajorCityMap();
	}

	private static String ids(Vector<NetSystem.UST_ICONLIST_SYSTEM_ICONINFO> icons) {
		StringBuilder sb = new StringBuilder();
		for (NetSystem.UST_ICONLIST_SYSTEM_ICONINFO icon : icons) {
			sb.append(icon.iconID).append(' ');
		}
		return sb.toString().trim();
	}

	@Test
	public void theIconListPlacesTheMenusAndCountsUnreadMail() throws Exception {
		MajorCityMap city = enter();
		ResourceQueueManager rqm = ResourceQueueManager.getInstance();
		// by area: in the server's order, or sorted by id
		assertEquals("10000035 10000001", ids(rqm.getIconListByArea(1, false)));
		assertEquals("10000001 10000035", ids(rqm.getIconListByArea(1, true)));
		assertEquals("10000011 10000013", ids(rqm.getIconListByArea(2, true)));
		assertEquals("", ids(rqm.getIconListByArea(3, true)));
		// by id
		assertEquals(3, rqm.getIconListById(10000001).iconPageOpenLevel);
		assertNull(rqm.getIconListById(10000017));

		// the arrow row keeps the server's order; the left buttons are sorted: 任务 at y 200, 政务 at 310
		assertEquals(10000035, city.guiMenuArrows.horizontalItemList[0].id);
		assertEquals(200f, city.getIconAnimationPos(10000011).y, 0.001f);
		assertEquals(310f, city.getIconAnimationPos(10000013).y, 0.001f);
		// the next function is 国战; without an online reward the timer is hidden
		assertEquals(10000025, Param.getInstance().iconNextInfo.iconID);
		assertNull(Param.getInstance().onLineReward);
		assertNull(MajorCityMap.onLineTime);

		// the unread mail count (status 0) goes on the mail icon
		for (int status : new int[] { 0, 1, 0 }) {
			NetEmail.UST_EMAILLISTNEW_EMAIL_EMAIL_LIST_NEW mail = new NetEmail.UST_EMAILLISTNEW_EMAIL_EMAIL_LIST_NEW();
			mail.emailStatus = status;
			Param.getInstance().emailListnew.add(mail);
		}
		city.updateMenuArrow();
		assertEquals(10000089, city.guiMenuArrows.verticalItemList[0].id);
		assertEquals(2, city.guiMenuArrows.verticalItemList[0].area);
	}

	@Test
	public void iconsOpenTheirWindowsOrAskTheServer() throws Exception {
		MajorCityMap city = enter();
		// 武将, second in the arrow row from the right
		play.tap(1010, 638);
		assertTrue(Windows.getInstance().getCurrentWindow() instanceof HeroMainMenuWindows);
		play.tap(595, 125);
		assertTrue(Windows.getInstance().getCurrentWindow() == city);

		// 炼丹 asks for the alchemy information; the answer opens the alchemy window
		play.tap(1115, 638);
		play.eventually(() -> {
			assertTrue(play.server().received().contains(MessageDos.message_building + " " + MessageDos.CSPT_BUILDING_LIANDANINFO));
			assertTrue(Windows.getInstance().getCurrentWindow() instanceof AlchemyWindow);
			assertFalse(ManageWindow.getManageWindow().getNetLoad());
		});
		play.tap(595, 125);

		// the growth fund button beside the top icons
		play.tap(995, 125);
		assertTrue(Windows.getInstance().getCurrentWindow() instanceof GrowthFundWindow);
		play.tap(595, 125);

		// no online reward: the operation says so
		city.operateButton(10000017);
		play.until(() -> Windows.getInstance().getCurrentWindow() instanceof PopDialog);
		assertTrue(Windows.getInstance().getCurrentWindow() instanceof PopDialog);
	}

	@Test
	public void theTaskListShowsTheTasksAndOneOpensItsPanelWithItsRewardsAndTalk() throws Exception {
		play.enterCity(Play.demoWorld());
		// 任务, first of the left buttons
		play.tap(45, 245);
		ParentWindow list = Windows.getInstance().getCurrentWindow();
		assertTrue(list instanceof NewTaskWindow);
		assertEquals("任务|主公，先去民居收取银两吧。|经验: 100  银两: 500  武将经验: 50  军功: 10  声望: 5  魂: 0|"
				+ "升级官府，可开启更多功能。|经验: 200  银两: 800  武将经验: 80  军功: 20  声望: 10  魂: 1|", Play.texts(list));

		// the second task: its talk, then its panel with its rewards
		play.tap(640, 240);
		assertTrue(Windows.getInstance().getCurrentWindow() instanceof GuideDialog);
		assertTrue(Play.texts(Windows.getInstance().getCurrentWindow()).contains("升级官府，可开启更多功能。"));
		play.tap(640, 600);
		ParentWindow panel = Windows.getInstance().getCurrentWindow();
		assertTrue(panel instanceof TaskUIWindow);
		assertEquals("任务|经验: 200\n银两: 800\n武将经验: 80\n军功: 20\n声望: 10\n魂: 1|", Play.texts(panel));
	}

	@Test
	public void theArenaAsksForOpponentsThenForItsRanking() throws Exception {
		enter();
		String ranking = MessageDos.message_system + " " + MessageDos.CSPT_SYSTEM_ARENARANKING;
		play.tap(630, 470);
		play.eventually(() -> {
			assertTrue(play.server().received().contains(MessageDos.message_combat + " " + MessageDos.CSPT_COMBAT_REFRESHARENAPLAYER));
			assertEquals(3, Param.getInstance().arenaPlayerList.size());
			assertFalse(ManageWindow.getManageWindow().getNetLoad());
		});
		assertFalse(play.server().received().contains(ranking));
		play.tap(630, 470);
		play.eventually(() -> assertTrue(play.server().received().contains(ranking)));
	}
}
