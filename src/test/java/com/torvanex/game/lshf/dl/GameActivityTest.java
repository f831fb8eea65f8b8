/*
 * Robolectric tests that start the game activity through the Play harness in a 1280x720 landscape
 * configuration. They check the splash and menu, login music, device ID, SDK sign-in, the back
 * key, pause and resume, SDK exit and the no-network prompt. clear resets the process state before
 * each test and stop ends the harness's game loop after it. Results are read from screen pixels,
 * the window stack, the sound player's private field, shared preferences, toasts, dialogs and the
 * frames the scripted server received.
 */
package com.torvanex.game.lshf.dl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;

import com.tencent.stat.StatService;
import com.torvanex.constant.VariableUtil;
import com.torvanex.game.net.MessageDos;
import com.torvanex.game.play.Play;
import com.torvanex.game.play.PlaySurfaceShadow;
import com.torvanex.game.tool.Sound;
import com.torvanex.game.ui.custom.MainMenuWindow;
import com.torvanex.game.ui.custom.PopDialog;
import com.torvanex.game.ui.system.Windows;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi", shadows = PlaySurfaceShadow.class)
public class GameActivityTest {

	private final Play play = new Play(new File("target/test-play"), System.out);

	@Before
	public void clear() throws Exception {
		// A new process: no window and no music left from the test before.
		Play.newProcess();
		// Without this property SDK sign-in fails, as failedSignInShowsTheSdkError expects.
		System.clearProperty("downjoy.account");
	}

	@After
	public void stop() {
		play.stop();
	}

	private static boolean musicPlaying() throws Exception {
		// Reflection on Sound's private player; no player counts as silent.
		Field f = Sound.class.getDeclaredField("player");
		f.setAccessible(true);
		MediaPlayer player = (MediaPlayer) f.get(Sound.getInstence());
		return player != null && player.isPlaying();
	}

	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	@Test
	public void startShowsTheSplashThenTheMenuWithLoginMusic() throws Exception {
		play.start(null);
		play.frames(2);
		// A white pixel at (10, 10) during the first frames marks the splash; once the menu is on
		// top that pixel must differ.
		assertEquals(Color.WHITE, play.screen().getPixel(10, 10));
		assertTrue(musicPlaying());
		play.menu();
		assertTrue(Windows.getInstance().getCurrentWindow() instanceof MainMenuWindow);
		assertTrue(play.screen().getPixel(10, 10) != Color.WHITE);
	}

	@Test
	public void theSplashPaintsItsLogoAgainAfterItsWindowIsHiddenAndShown() throws Exception {
		play.start(null);
		MainMenuWindow menu = new MainMenuWindow(8, MainMenuWindow.btFlushState);
		menu.hideWindow();
		menu.showWindow();
		Bitmap screen = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
		menu.paint(new Canvas(screen));
		assertEquals(Color.WHITE, screen.getPixel(10, 10));
		assertTrue(screen.getPixel(640, 360) != Color.WHITE);
	}

	@Test
	public void soundOffKeepsTheMenuSilent() throws Exception {
		// The sound setting is stored before start, so startup reads it before any music could
		// begin.
		app().getSharedPreferences("base65", Context.MODE_PRIVATE).edit()
				.putInt(VariableUtil.iSoundSetting, 1).commit();
		play.start(null);
		play.frames(2);
		assertFalse(musicPlaying());
	}

	@Test
	public void deviceIdIsMadeOnceAndReused() throws Exception {
		play.start(null);
		String id = app().getSharedPreferences("base65", Context.MODE_PRIVATE)
				.getString(VariableUtil.strDeviceId, null);
		// A new ID is longer than one character, starts with "1", and is both stored and copied
		// into VariableUtil.deviceId.
		assertTrue(id, id.length() > 1 && id.startsWith("1"));
		assertEquals(id, VariableUtil.deviceId);

		// Overwrites the stored ID; the second start must reuse it rather than make a new one.
		app().getSharedPreferences("base65", Context.MODE_PRIVATE).edit()
				.putString(VariableUtil.strDeviceId, "1kept").commit();
		play.stop();
		// the second start's game loop is stopped too, or it would go on updating later tests' windows
		Play again = new Play(new File("target/test-play"), System.out);
		try {
			again.start(null);
			assertEquals("1kept", VariableUtil.deviceId);
		} finally {
			again.stop();
		}
	}

	@Test
	public void signInSendsTheLoginRequestWithTheSdkAccount() throws Exception {
		System.setProperty("downjoy.account", "9001,liubei,玄德,tok123");
		// The script lists the login request with no reply, so only what the client sent is
		// checked.
		play.start("on message_login CSPT_LOGIN_LOGIN\n");
		play.menu();
		play.tap(640, 360);
		play.until(() -> !play.server().received().isEmpty());

		assertEquals("1 " + MessageDos.CSPT_LOGIN_LOGIN, play.server().received().get(0));
		// Payload read in order: device ID, two unchecked strings, a version string, another
		// string, one unchecked byte, then the property's first and last comma-separated fields.
		DataInputStream in = new DataInputStream(
				new ByteArrayInputStream(play.server().receivedPayloads().get(0)));
		assertEquals(VariableUtil.deviceId, in.readUTF());
		in.readUTF();
		in.readUTF();
		assertEquals("0.9.8.0711", in.readUTF());
		assertEquals("103", in.readUTF());
		in.readByte();
		assertEquals("9001", in.readUTF());
		assertEquals("tok123", in.readUTF());
		// After sign-in window 8 is no longer on the stack.
		assertNull(Windows.getInstance().getWindowByID(8));
	}

	@Test
	public void failedSignInShowsTheSdkError() throws Exception {
		play.start(null);
		play.menu();
		play.tap(640, 360);
		play.until(() -> ShadowToast.getTextOfLatestToast() != null);
		// The SDK's error comes back as a toast and window 8, the menu, stays.
		assertEquals("onLoginError:1|no account", ShadowToast.getTextOfLatestToast());
		assertNotNull(Windows.getInstance().getWindowByID(8));
	}

	@Test
	public void backOnTheMenuAsksAndConfirmingEndsTheApp() throws Exception {
		play.start(null);
		play.menu();
		play.back();
		assertTrue(Windows.getInstance().getCurrentWindow() instanceof PopDialog);
		assertFalse(play.ended());
		// The point these tests tap to confirm a PopDialog; ending happens later, hence until.
		play.tap(490, 455);
		play.until(play::ended);
		assertTrue(play.ended());
	}

	@Test
	public void pauseAndResumeDriveMusicAndSdksAndDestroyLogsOut() throws Exception {
		GameActivity activity = play.start(null);
		// Cleared after start so only the pause and resume calls are recorded.
		StatService.records.clear();
		play.controller().pause();
		assertFalse(musicPlaying());
		play.controller().resume();
		// the resumed activity's new game view takes the surface over from the old one
		play.frames(1);
		assertTrue(musicPlaying());
		assertEquals("[onPause, onResume]", StatService.records.toString());

		// Pausing, stopping and destroying logs out, shown by the toast, and clears the activity's
		// SDK field.
		play.controller().pause().stop().destroy();
		assertEquals("logout ok", ShadowToast.getTextOfLatestToast());
		assertNull(activity.downjoy);
	}

	@Test
	public void sdkExitLogsOutAndEndsTheApp() throws Exception {
		GameActivity activity = play.start(null);
		activity.ucSdkExit();
		play.until(play::ended);
		assertEquals("logout ok", ShadowToast.getTextOfLatestToast());
		assertTrue(play.ended());
	}

	@Test
	public void noNetworkAsksToOpenTheSettings() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, start shows the settings prompt.
		shadowOf(cm).setActiveNetworkInfo(null);
		play.start(null);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("设置", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		play.press("设置");
		// Pressing the button records an intent for the system settings screen in play.opened.
		assertEquals(android.provider.Settings.ACTION_SETTINGS, play.opened.get(0).getAction());
	}
}
