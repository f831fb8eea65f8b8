/*
 * Drives the government window end to end through Play: each test enters the demo world's city,
 * taps to open the window, and reads the window's private labels and buttons by reflection.
 * handled() decodes every HANDLE frame the server received, so a test checks what the window sent.
 * The same test then checks what the answer put on screen. Before each test, clear() empties the
 * window stack and sets the account property, and stop() shuts Play down afterwards.
 */
package com.torvanex.game.ui.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torvanex.game.net.MessageDos;
import com.torvanex.game.play.Play;
import com.torvanex.game.play.PlaySurfaceShadow;
import com.torvanex.game.ui.istyle.AniButton;
import com.torvanex.game.ui.istyle.TextLabel;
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

/** Government (J15) in the demo world's city, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi", shadows = PlaySurfaceShadow.class)
public class GovernmentWindowTest {

	/**
	 * The frame name as server().received() records it: group and handling code joined by one
	 * space, which is the only form handled() compares against.
	 */
	private static final String HANDLE = MessageDos.message_system + " " + MessageDos.CSPT_SYSTEM_ZHENGWUHANDLE;

	/**
	 * JUnit makes a new instance for each test method, so each test gets its own Play writing
	 * under target/test-play.
	 */
	private final Play play = new Play(new File("target/test-play"), System.out);

	@Before
	public void clear() {
		// Emptying the stack first keeps a window left over from an earlier test from being found
		// by getWindowByID(156).
		Windows.getInstance().removeAllWindows();
		System.setProperty("downjoy.account", "9001,liubei,玄德,tok123");
	}

	@After
	public void stop() {
		play.stop();
	}

	/** Signs in, enters 蜀山一区, closes the two notices and taps 政务. */
	private GovernmentWindow open() throws Exception {
		play.enterCity(Play.demoWorld());
		play.tap(45, 355);
		// The tap's result can arrive some frames later, so this waits until ID 156 is registered;
		// the cast relies on that ID being this window.
		play.until(() -> Windows.getInstance().getWindowByID(156) != null);
		return (GovernmentWindow) Windows.getInstance().getWindowByID(156);
	}

	private static Object field(Object o, String name) throws Exception {
		// getDeclaredField finds only fields declared on GovernmentWindow itself, not inherited
		// ones; setAccessible lets the test read private ones.
		Field f = GovernmentWindow.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	private static String label(GovernmentWindow w, String name) throws Exception {
		return ((TextLabel) field(w, name)).getLabelText();
	}

	/** The four affairs as "name[+ when done]" */
	private static String affairs(GovernmentWindow w) throws Exception {
		// names and done are parallel arrays: entry i's label and its done button; the loop walks
		// names and expects done to be at least as long.
		TextLabel[] names = (TextLabel[]) field(w, "bIntensityProperty");
		AniButton[] done = (AniButton[]) field(w, "bIntensityPropertyState");
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < names.length; i++) {
			// A focused done button marks a handled affair with "+"; e.g. labels A and B with
			// focus false and true give "A B+".
			sb.append(names[i].getLabelText()).append(done[i].getFocus() ? "+ " : " ");
		}
		return sb.toString().trim();
	}

	/** The handled affairs sent so far, as "index handling" each */
	private String handled() throws Exception {
		StringBuilder sb = new StringBuilder();
		List<String> got = play.server().received();
		// Frame i in received() is paired with payload i in receivedPayloads(); each HANDLE
		// payload starts with two ints, so the first carry-out of the affair at index 1 adds "1
		// 1;".
		for (int i = 0; i < got.size(); i++) {
			if (got.get(i).equals(HANDLE)) {
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(play.server().receivedPayloads().get(i)));
				sb.append(in.readInt()).append(' ').append(in.readInt()).append(';');
			}
		}
		return sb.toString();
	}

	@Test
	public void theIconAndTheBuildingOpenItWithTheWorldsValues() throws Exception {
		GovernmentWindow w = open();
		assertEquals("500", label(w, "tlRupotion"));
		assertEquals("县尉", label(w, "tlNobilityName"));
		assertEquals("修缮城墙 安抚百姓 招募乡勇 整顿吏治+", affairs(w));
		assertEquals("今日免费刷新次数:3", label(w, "tlGovernCount"));
		assertEquals("12", label(w, "tlBuildingLevel"));

		// Closing drops ID 156 from the stack; the building tap then opens a new window, which can
		// take frames, hence until().
		play.tap(1140, 45);
		assertFalse(Windows.getInstance().isContains(156));
		// 官府
		play.tap(630, 430);
		play.until(() -> Windows.getInstance().getCurrentWindow() instanceof GovernmentWindow);
		assertTrue(Windows.getInstance().getCurrentWindow() instanceof GovernmentWindow);
	}

	@Test
	public void carryingOutAndRefreshingAreSentAndTheAnswerUpdatesTheWindow() throws Exception {
		GovernmentWindow w = open();
		// 安抚百姓 carried out: reputation +120 and the title 县令 come back with it done
		play.tap(503, 300);
		play.tap(825, 640);
		// eventually() retries these until the answer has been read, since the reputation, title
		// and done mark only change when it arrives.
		play.eventually(() -> {
			assertEquals("1 1;", handled());
			assertEquals("620", label(w, "tlRupotion"));
			assertEquals("县令", label(w, "tlNobilityName"));
			assertEquals("修缮城墙 安抚百姓+ 招募乡勇 整顿吏治+", affairs(w));
		});

		// done already: nothing is sent
		play.tap(825, 640);
		// Checked at once, not in eventually(): the affair at index 1 is still selected from the
		// earlier tap, and the list must still hold the single carry-out.
		assertEquals("1 1;", handled());

		// a free refresh brings new affairs
		play.tap(1015, 640);
		play.eventually(() -> {
			// The refresh goes out under the same frame name with handling 2 after the carry-out's
			// 1, and uses one of the three free refreshes.
			assertEquals("1 1;1 2;", handled());
			assertEquals("兴修水利 开垦荒地 审理冤案 筹集军粮", affairs(w));
			assertEquals("今日免费刷新次数:2", label(w, "tlGovernCount"));
		});
	}

	@Test
	public void nobilityAndBuildingUpgradeOpenFromTheirButtons() throws Exception {
		open();
		// The nobility window opens on top while 156 stays in the stack, so closing it returns to
		// the government window; the building upgrade button instead replaces it.
		play.tap(540, 650);
		ParentWindow nobility = Windows.getInstance().getCurrentWindow();
		assertTrue(nobility instanceof NobilityWindow);
		assertTrue(Play.texts(nobility).contains("县尉 (当前)|"));
		assertTrue(Windows.getInstance().isContains(156));
		play.tap(860, 215);
		assertTrue(Windows.getInstance().getCurrentWindow() instanceof GovernmentWindow);

		play.tap(600, 65);
		assertTrue(Windows.getInstance().getCurrentWindow() instanceof BuildingUpdateWindow);
		assertEquals("建筑升级|官府  Lv12|", Play.texts(Windows.getInstance().getCurrentWindow()));
		assertFalse(Windows.getInstance().isContains(156));
	}
}
