/*
 * Robolectric tests that sign in through the menu against a scripted login server and follow the
 * client's answers: server list, role creation, failed login, notices, update check, timeout and
 * exit, registration, password change and the net-loading timeout. In a script, a line "on
 * message_login X" is followed by indented send lines, the replies sent when X arrives, with
 * fields written as b:, s: and i: values. Tests tap fixed screen points and wait for windows by ID
 * with play.until. Before each test the window stack is emptied and the SDK account property set.
 */
package com.torvanex.game.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.torvanex.constant.Param;
import com.torvanex.game.lshf.dl.GameActivity;
import com.torvanex.game.lshf.dl.R;
import com.torvanex.game.lshf.dl.RegistUI;
import com.torvanex.game.play.Play;
import com.torvanex.game.play.PlaySurfaceShadow;
import com.torvanex.game.ui.custom.InputRoleNameWindow;
import com.torvanex.game.ui.custom.MainMenuWindow;
import com.torvanex.game.ui.custom.PopDialog;
import com.torvanex.game.ui.istyle.Button;
import com.torvanex.game.ui.system.ManageWindow;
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

/** The login jobs against the server stand-in: sign-in, server list, new role, login messages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi", shadows = PlaySurfaceShadow.class)
public class NetLoginTest {

	/**
	 * A login reply starting with b:1 then empty strings, which failedLoginReturnsToTheMenu
	 * expects to end in the failed-login dialog.
	 */
	private static final String FAIL_LOGIN = "on message_login CSPT_LOGIN_LOGIN\n"
			+ "  send message_login CSPT_LOGIN_LOGIN b:1 s:\"\" s:\"\" i:0\n";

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

	/**
	 * Taps the screen centre, the same sign-in point GameActivityTest uses.
	 */
	private void signIn(String world) throws Exception {
		play.start(world);
		play.menu();
		play.tap(640, 360);
	}

	/** Waits for a dialog in front. */
	private void dialog() throws Exception {
		play.until(() -> Windows.getInstance().getCurrentWindow() instanceof PopDialog);
	}


	/**
	 * The cast fails unless a PopDialog is on top, so tests call dialog first.
	 */
	private static String topText() throws Exception {
		return Play.texts((PopDialog) Windows.getInstance().getCurrentWindow());
	}

	@Test
	public void serverListRefusesMaintenanceAndGoesBackToTheMenu() throws Exception {
		signIn(Play.demoWorld());
		play.until(() -> Windows.getInstance().getWindowByID(71) != null);
		assertNotNull(Windows.getInstance().getWindowByID(71));
		assertEquals(3, Param.getInstance().serverList.size());

		// Picks the entry at y 340, then taps (900, 695); this entry answers with its maintenance
		// text in a dialog, and confirming leaves window 71 on top.
		play.tap(640, 340);
		play.tap(900, 695);
		dialog();
		assertTrue(topText(), topText().contains("江东二区维护至今晚20点"));
		play.tap(490, 455);
		assertEquals(71, Windows.getInstance().getCurrentWindowID());

		// (380, 695) leaves the list: window 8 is back on top and window 71 is gone.
		play.tap(380, 695);
		assertEquals(8, Windows.getInstance().getCurrentWindowID());
		assertNull(Windows.getInstance().getWindowByID(71));
	}

	@Test
	public void serverWithoutRoleTalksThenCreatesTheRole() throws Exception {
		signIn(Play.demoWorld());
		play.until(() -> Windows.getInstance().getCurrentWindowID() == 71);
		// The entry at y 420 leads to window 94, which two taps at (640, 600) pass before the
		// role-name window 189 opens.
		play.tap(640, 420);
		play.tap(900, 695);
		play.until(() -> Windows.getInstance().getCurrentWindowID() == 94);
		assertEquals(94, Windows.getInstance().getCurrentWindowID());
		play.tap(640, 600);
		play.tap(640, 600);
		play.until(() -> Windows.getInstance().getWindowByID(189) != null);
		InputRoleNameWindow window = (InputRoleNameWindow) Windows.getInstance().getWindowByID(189);
		assertNotNull(window);

		// This tap makes the client fetch random names; the script's answer sets the male one.
		play.tap(880, 312);
		play.until(() -> Param.getInstance().strMaleRandomName != null);
		assertEquals("马超", Param.getInstance().strMaleRandomName);
		play.tap(640, 422);
		play.until(() -> play.server().received().contains("1 " + MessageDos.CSPT_LOGIN_CREATEPLAYER));
		// Found by index because other frames may come before it; its payload is an int, then the
		// chosen name, which may be either random name.
		int create = play.server().received().indexOf("1 " + MessageDos.CSPT_LOGIN_CREATEPLAYER);
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(
				play.server().receivedPayloads().get(create)));
		assertEquals(2001, in.readInt());
		String name = in.readUTF();
		assertTrue(name, name.equals("马超") || name.equals("小乔"));
		play.until(() -> Windows.getInstance().getMajorCityMap() != null);
		assertNotNull("the new role enters its city", Windows.getInstance().getMajorCityMap());
	}

	@Test
	public void aTalkLineOfSixFieldsOrNoServerLeavesTheListUsable() throws Exception {
		// A hand-written list with one server whose talk string has six '*'-separated fields.
		signIn("on message_login CSPT_LOGIN_LOGIN\n"
				+ "  send message_login CSPT_LOGIN_LOGIN b:0 s:guest s:123456 i:1\n"
				+ "  send message_login CSPT_LOGIN_SERVERLIST i:1 i:3 s:中原三区 i:2001 s:\"\" i:0 i:3"
				+ " s:127.0.0.1 i:${port} s:\"\" i:3 s:赵云 s:貂蝉 s:guest s:123456 s:0*0*0*0*诸葛亮*主公 s:\"\"\n");
		play.until(() -> Windows.getInstance().getCurrentWindowID() == 71);
		// Entering must leave window 71 on top, both with this talk string and after the server
		// list is emptied.
		play.tap(900, 695);
		assertEquals(71, Windows.getInstance().getCurrentWindowID());
		Param.getInstance().serverList.clear();
		play.tap(900, 695);
		assertEquals(71, Windows.getInstance().getCurrentWindowID());
		play.tap(380, 695);
		assertEquals(8, Windows.getInstance().getCurrentWindowID());
	}

	@Test
	public void failedLoginReturnsToTheMenu() throws Exception {
		signIn(FAIL_LOGIN);
		dialog();
		assertTrue(topText(), topText().contains("登录失败，请重新登录！"));
		assertTrue(Windows.getInstance().isContains(8));
	}

	@Test
	public void noticesOpenTheirWindows() throws Exception {
		signIn("on message_login CSPT_LOGIN_LOGIN\n"
				+ "  send message_login CSPT_LOGIN_PUBLICMSG i:0\n"
				+ "  send message_login CSPT_LOGIN_LOGINMSG s:公告 i:1 s:今日开服\n"
				+ "on message_login CSPT_LOGIN_PUBLICMSG\n"
				+ "  send message_login CSPT_LOGIN_PUBLICMSG i:2 s:一 s:二\n");
		// the frames are read in order: with the login notice open, the empty list has been read
		play.until(() -> Windows.getInstance().isContains(132));
		assertFalse("an empty notice list opens nothing", Windows.getInstance().isContains(122));
		// Sends the notice-list request by hand; the script's second answer, with two entries,
		// opens window 122 while 132 stays.
		NetLogin.getInstance().sendReplyPacket_login_publicmsg((byte) 0);
		play.until(() -> Windows.getInstance().isContains(122));
		assertTrue(Windows.getInstance().isContains(132));
		assertTrue(Windows.getInstance().isContains(122));
	}

	@Test
	public void updateCheckOpensTheUrlAndEnds() throws Exception {
		signIn("on message_login CSPT_LOGIN_LOGIN\n"
				+ "  send message_login CSPT_LOGIN_CLIENTDOWNLOADCHECK b:1 s:http://127.0.0.1/new.apk\n");
		dialog();
		assertTrue(topText(), topText().contains("有新版本"));
		// Confirming the update dialog records an intent for the URL from the script and ends the
		// app.
		play.tap(490, 455);
		play.until(play::ended);
		assertEquals("http://127.0.0.1/new.apk", play.opened.get(0).getDataString());
		assertTrue(play.ended());
	}

	@Test
	public void timeoutAndExitMessages() throws Exception {
		// Login is answered by an announcement list and then a timeout; a later exit request is
		// answered by an exit message.
		signIn("on message_login CSPT_LOGIN_LOGIN\n"
				+ "  send message_login CSPT_LOGIN_SYSTEMUPDATEMSG i:1 i:7 i:1 s:维护 s:今晚维护 s:20:00 i:0"
				+ " i:1 i:1 s:a i:1 i:1 i:2 i:2 s:b i:1 i:1 i:3 i:3 s:c i:1 i:1\n"
				+ "  send message_login CSPT_LOGIN_TIMEOUT i:1\n"
				+ "on message_login CSPT_LOGIN_EXIT\n"
				+ "  send message_login CSPT_LOGIN_EXIT i:0\n");
		dialog();
		// The second string of the announcement is kept as the first entry's pMsg.
		assertEquals("今晚维护", Param.getInstance().msgAnnouceList.get(0).pMsg);
		assertTrue(topText(), topText().contains("太长时间不动了，请重新登录。"));
		assertTrue(Windows.getInstance().isContains(8));
		assertFalse(play.ended());
		// the server's exit message, here the answer to the client's own exit request
		NetLogin.getInstance().sendReplyPacket_login_exit((byte) 0);
		play.until(play::ended);
		assertTrue(play.ended());
	}

	@Test
	public void registerButtonOpensTheAccountScreenThatRegisters() throws Exception {
		play.start("on message_login CSPT_LOGIN_REGISTER\n"
				+ "  send message_login CSPT_LOGIN_REGISTER b:1\n");
		// The menu's register button (kept unfocused on this SDK build) starts the account screen.
		Field f = MainMenuWindow.class.getDeclaredField("bRegister");
		f.setAccessible(true);
		Object menu = Windows.getInstance().getWindowByID(8);
		((Button) f.get(menu)).getListener().buttonOnClickAction(1, null);
		play.text(1, "liubei");
		play.text(2, "pw");
		play.press("确定");
		// Waiting for a different window 8 instance shows the menu was rebuilt; the frame carries
		// the two typed strings in order.
		play.until(() -> Windows.getInstance().getWindowByID(8) != menu);
		assertEquals("1 " + MessageDos.CSPT_LOGIN_REGISTER, play.server().received().get(0));
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(play.server().receivedPayloads().get(0)));
		assertEquals("liubei", in.readUTF());
		assertEquals("pw", in.readUTF());
		assertEquals("a refused registration rebuilds the menu", 8, Windows.getInstance().getCurrentWindowID());
	}

	@Test
	public void changePasswordShowsTheServersAnswer() throws Exception {
		play.start("on message_login CSPT_LOGIN_CHANGPASSWORD\n"
				+ "  send message_login CSPT_LOGIN_CHANGPASSWORD b:0\n");
		// The change type is set before the account screen starts; its fields 2 and 3 then take
		// the old and new passwords.
		RegistUI.setChangeType(2);
		GameActivity.getInstance().startActivity(new Intent(GameActivity.getInstance(), RegistUI.class));
		play.text(2, "old");
		play.text(3, "new");
		play.press("确定");
		play.eventually(() -> {
			assertEquals("1 " + MessageDos.CSPT_LOGIN_CHANGPASSWORD, play.server().received().get(0));
			assertEquals("密码修改成功",
					((TextView) RegistUI.registUI.findViewById(R.id.regist_tip)).getText().toString());
		});
	}

	@Test
	public void loadingWaitsForTheAnswerAndGivesUpAfterThirtySeconds() throws Exception {
		// Login gets no reply, so the net-loading state stays on.
		signIn("on message_login CSPT_LOGIN_LOGIN\n");
		ManageWindow mw = ManageWindow.getManageWindow();
		play.until(() -> play.server().received().contains("1 " + MessageDos.CSPT_LOGIN_LOGIN));
		assertTrue(mw.getNetLoad());
		Field t = ManageWindow.class.getDeclaredField("lCurTime");
		t.setAccessible(true);
		// Moves ManageWindow's private start time 31 seconds back, so the running wait now counts
		// as past thirty seconds.
		t.setLong(mw, System.currentTimeMillis() - 31000);
		dialog();
		assertFalse(mw.getNetLoad());
		assertTrue(topText(), topText().contains("无法连接，请稍后再试或查看官网公告"));
		// Confirming the dialog leaves window 8 on top.
		play.tap(490, 455);
		assertEquals(8, Windows.getInstance().getCurrentWindowID());
	}
}
