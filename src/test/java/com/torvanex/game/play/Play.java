package com.torvanex.game.play;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.torvanex.constant.VariableUtil;
import com.torvanex.game.lshf.dl.GameActivity;
import com.torvanex.game.net.Macro;
import com.torvanex.game.tool.Sound;
import com.torvanex.game.ui.custom.MainMenuWindow;
import com.torvanex.game.ui.system.Windows;
import com.torvanex.game.ui.istyle.TextLabel;
import com.torvanex.game.ui.system.ManageWindow;
import com.torvanex.game.ui.system.ParentWindow;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import standin.GameServer;

/**
 * The host for a play: starts the server stand-in and GameActivity on a 1280x720 landscape device,
 * raises the game's surface, delivers touches and keys, runs the main looper, starts the activities
 * that the game starts, and composes what is painted into PNG shots. All behaviour is the game's.
 */
public class Play {

	/** The longest that a wait for the game's next state lasts; past it, the test's assertion speaks. */
	public static final long BOUND_MS = 60000;

	/** A state of the game that a test waits for, read on the test's thread. */
	public interface State {
		boolean holds() throws Exception;
	}

	/** A test's assertions about a state that comes in its own time (an answer, a painted frame). */
	public interface Check {
		void run() throws Exception;
	}

	private final File outDir;
	private final PrintStream log;
	private GameServer server;
	private ActivityController<GameActivity> game;
	private final Deque<ActivityController<? extends Activity>> others = new ArrayDeque<ActivityController<? extends Activity>>();
	private ManageWindow raised;
	private CharSequence lastToast;
	public final List<Intent> opened = new ArrayList<Intent>();

	public Play(File outDir, PrintStream log) {
		this.outDir = outDir;
		this.log = log;
	}

	/** Starts the stand-in server on the world file (if any), then the game. */
	public GameActivity start(String worldText) throws Exception {
		// One login address for the whole run, as the setting is read once per process.
		if (System.getProperty("torvanex.land") == null) {
			java.net.ServerSocket probe = new java.net.ServerSocket(0);
			System.setProperty("torvanex.land", "127.0.0.1:" + probe.getLocalPort());
			probe.close();
		}
		if (worldText != null) {
			// the address that the game read, whoever set it first
			String land = Macro.URL_LAND;
			server = new GameServer(worldText);
			server.start(Integer.parseInt(land.substring(land.lastIndexOf(':') + 1)));
		}
		grantDeclaredPermissions();
		// The device plays any music file (Robolectric's media player needs to be told of each one).
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		game = Robolectric.buildActivity(GameActivity.class).setup();
		step();
		return game.get();
	}

	/** What a new process starts with (statics live on between tests in one JVM), signed in as 9001. */
	public static void newProcess() throws Exception {
		Windows.getInstance().removeAllWindows();
		java.lang.reflect.Field sound = Sound.class.getDeclaredField("sound");
		sound.setAccessible(true);
		sound.set(null, null);
		System.setProperty("downjoy.account", "9001,liubei,玄德,tok123");
	}

	/** Starts on the world, signs in, enters the first server and closes the two notices over the city. */
	public void enterCity(String worldText) throws Exception {
		start(worldText);
		serverList();
		tap(900, 695);
		// the login notice and the public notice come once the city has asked for its data
		until(() -> Windows.getInstance().isContains(132) && Windows.getInstance().isContains(122));
		tap(595, 125);
		tap(595, 125);
		until(() -> Windows.getInstance().getCurrentWindow() == Windows.getInstance().getMajorCityMap());
	}

	/** Waits for the main menu past its splash: the menu window in front, painted over the white. */
	public void menu() throws Exception {
		until(() -> Windows.getInstance().getCurrentWindow() instanceof MainMenuWindow
				&& raised != null && holder(raised).frame().getPixel(10, 10) != Color.WHITE);
	}

	/** Signs in from the menu and waits for the server list (window 71). */
	public void serverList() throws Exception {
		menu();
		tap(640, 360);
		until(() -> Windows.getInstance().getCurrentWindowID() == 71);
	}

	/**
	 * Runs the host until the state holds, or BOUND_MS have passed, and says which. The test asserts
	 * the state afterwards, so one that never comes fails there.
	 */
	public boolean until(State state) throws Exception {
		long end = System.currentTimeMillis() + BOUND_MS;
		while (true) {
			step();
			if (state.holds()) {
				step();
				return true;
			}
			if (System.currentTimeMillis() > end || ended()) {
				log.println("waited in vain at " + new Throwable().getStackTrace()[1] + "; windows "
						+ Windows.getInstance().getWindowList() + (server == null ? "" : "; received " + server.received()));
				return false;
			}
			Thread.sleep(10);
		}
	}

	/**
	 * Runs the host until the check's assertions pass, or BOUND_MS have passed; then runs the check
	 * once more for its verdict.
	 */
	public void eventually(Check check) throws Exception {
		until(() -> {
			try {
				check.run();
				return true;
			} catch (AssertionError | RuntimeException e) {
				return false;
			}
		});
		check.run();
	}

	/**
	 * Waits until the game loop has run n whole turns (logic, paint, touches, keys) from now, so
	 * that what was delivered before has been handled, and painted with n > 1. Nothing to wait
	 * for while the game's surface is down.
	 */
	public void frames(int n) throws Exception {
		ManageWindow mw = raised;
		if (mw == null || !mw.getRunning()) {
			return;
		}
		int start = VariableUtil.iRunCount;
		until(() -> VariableUtil.iRunCount > start + n || raised != mw || !mw.getRunning());
	}

	/** The texts of a window's labels, each followed by '|'. */
	public static String texts(ParentWindow window) throws Exception {
		java.lang.reflect.Field f = ParentWindow.class.getDeclaredField("componentList");
		f.setAccessible(true);
		StringBuilder sb = new StringBuilder();
		for (Object c : (List<?>) f.get(window)) {
			if (c instanceof TextLabel) {
				sb.append(((TextLabel) c).getLabelText()).append('|');
			}
		}
		return sb.toString();
	}

	/** The demo world's text. */
	public static String demoWorld() throws java.io.IOException {
		return new String(java.nio.file.Files.readAllBytes(new File("stubs/world/demo.world").toPath()),
				java.nio.charset.StandardCharsets.UTF_8);
	}

	public GameServer server() {
		return server;
	}

	/** The system's hold on GameActivity's lifecycle (pause, resume, destroy). */
	public ActivityController<GameActivity> controller() {
		return game;
	}

	/** What the system does at install time for an app that targets an SDK below 23. */
	private void grantDeclaredPermissions() throws Exception {
		PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
				RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS);
		if (info.requestedPermissions != null) {
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(info.requestedPermissions);
		}
	}

	public void stop() {
		ManageWindow mw = ManageWindow.getManageWindow();
		if (mw != null && raised == mw) {
			holder(mw).setCreated(false);
		}
		raised = null;
		if (server != null) {
			server.stop();
		}
	}

	private static PlaySurfaceShadow.Holder holder(ManageWindow mw) {
		return ((PlaySurfaceShadow) Shadow.extract(mw)).holder();
	}

	/** The game ended its own process. */
	public boolean ended() {
		return ShadowProcess.wasKilled(android.os.Process.myPid());
	}

	private Activity foreground() {
		return others.isEmpty() ? game.get() : others.peek().get();
	}

	/** One host turn: the main looper, started activities, the surface, toasts. */
	private void step() {
		if (!ended()) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			launch(intent);
		}
		if (ended()) {
			if (raised != null) {
				holder(raised).setCreated(false);
				raised = null;
			}
			return;
		}
		while (!others.isEmpty() && others.peek().get().isFinishing()) {
			others.pop().pause().stop().destroy();
			if (others.isEmpty()) {
				game.restart().resume();
			}
		}
		ManageWindow mw = ManageWindow.getManageWindow();
		if (mw != raised && others.isEmpty()) {
			if (raised != null) {
				holder(raised).setCreated(false);
			}
			raised = mw;
			if (mw != null) {
				mw.requestFocus();
				holder(mw).setCreated(true);
			}
		}
		CharSequence toast = ShadowToast.getTextOfLatestToast();
		if (toast != null && toast != lastToast) {
			lastToast = toast;
			log.println("toast: " + toast);
		}
	}

	@SuppressWarnings("unchecked")
	private void launch(Intent intent) {
		String cls = intent.getComponent() == null ? null : intent.getComponent().getClassName();
		if (cls == null || !cls.startsWith(GameActivity.class.getPackage().getName()) || ended()) {
			opened.add(intent);
			log.println("opened: " + intent.toUri(0));
			return;
		}
		try {
			if (others.isEmpty()) {
				if (raised != null) {
					holder(raised).setCreated(false);
					raised = null;
				}
				game.pause().stop();
			}
			Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(cls);
			others.push(Robolectric.buildActivity(c, intent).setup());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	public void waitMs(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		do {
			step();
			Thread.sleep(10);
		} while (System.currentTimeMillis() < end);
		step();
	}

	private void touch(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent ev = MotionEvent.obtain(t, t, action, x, y, 0);
		foreground().getWindow().getDecorView().dispatchTouchEvent(ev);
	}

	/** Each touch is held until the game has taken it in; a release, until its result is painted. */
	public void tap(float x, float y) throws Exception {
		touch(MotionEvent.ACTION_DOWN, x, y);
		waitMs(120);
		frames(1);
		touch(MotionEvent.ACTION_UP, x, y);
		waitMs(200);
		frames(2);
	}

	public void drag(float x1, float y1, float x2, float y2, long ms) throws Exception {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		waitMs(100);
		frames(1);
		int steps = Math.max(2, (int) (ms / 60));
		for (int i = 1; i <= steps; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps);
			waitMs(60);
			frames(1);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		waitMs(200);
		frames(2);
	}

	/** Two fingers level on either side of (x, y), spread from d1 apart to d2 apart (d2 > d1 zooms in). */
	public void pinch(float x, float y, float d1, float d2, long ms) throws Exception {
		long t = SystemClock.uptimeMillis();
		touch2(t, MotionEvent.ACTION_DOWN, 1, x, y, d1);
		waitMs(100);
		frames(1);
		touch2(t, MotionEvent.ACTION_POINTER_2_DOWN, 2, x, y, d1);
		waitMs(100);
		frames(1);
		int steps = Math.max(2, (int) (ms / 60));
		for (int i = 1; i <= steps; i++) {
			touch2(t, MotionEvent.ACTION_MOVE, 2, x, y, d1 + (d2 - d1) * i / steps);
			waitMs(60);
			frames(1);
		}
		touch2(t, MotionEvent.ACTION_POINTER_1_UP, 2, x, y, d2);
		waitMs(100);
		frames(1);
		touch2(t, MotionEvent.ACTION_UP, -1, x, y, d2);
		waitMs(200);
		frames(2);
	}

	/**
	 * Fingers at x - d/2 (id 0) and x + d/2 (id 1): n = 1 the first, 2 both, -1 the second alone.
	 */
	private void touch2(long down, int action, int n, float x, float y, float d) {
		int first = n < 0 ? 1 : 0;
		n = Math.abs(n);
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = first + i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = props[i].id == 0 ? x - d / 2 : x + d / 2;
			coords[i].y = y;
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		MotionEvent ev = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, n, props, coords,
				0, 0, 1, 1, 0, 0, android.view.InputDevice.SOURCE_TOUCHSCREEN, 0);
		foreground().getWindow().getDecorView().dispatchTouchEvent(ev);
	}

	public void back() throws Exception {
		View decor = foreground().getWindow().getDecorView();
		if (!decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
				|| foreground() != game.get()) {
			foreground().onBackPressed();
		} else {
			decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		}
		waitMs(200);
		frames(2);
	}

	/** Types into the n-th (from 1) text field of the screen in front, once that screen is there. */
	public void text(int n, String text) throws Exception {
		until(() -> views(foreground().getWindow().getDecorView(), EditText.class, null).size() >= n);
		List<View> fields = views(foreground().getWindow().getDecorView(), EditText.class, null);
		((EditText) fields.get(n - 1)).setText(text);
		waitMs(50);
	}

	/**
	 * Presses the button labelled so, in a showing dialog or the screen in front, once it is there;
	 * returns when the game has had its turns after it.
	 */
	public void press(String label) throws Exception {
		until(() -> !buttons(label).isEmpty());
		List<View> found = buttons(label);
		if (found.isEmpty()) {
			throw new IllegalArgumentException("no button " + label);
		}
		found.get(0).performClick();
		waitMs(200);
		frames(2);
	}

	private List<View> buttons(String label) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		List<View> found = new ArrayList<View>();
		if (dialog != null && dialog.isShowing()) {
			found = views(dialog.getWindow().getDecorView(), TextView.class, label);
		}
		if (found.isEmpty()) {
			found = views(foreground().getWindow().getDecorView(), TextView.class, label);
		}
		return found;
	}

	private static List<View> views(View v, Class<?> type, String label) {
		List<View> out = new ArrayList<View>();
		if (type.isInstance(v) && v.isShown()
				&& (label == null || label.contentEquals(((TextView) v).getText()))) {
			out.add(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				out.addAll(views(((ViewGroup) v).getChildAt(i), type, label));
			}
		}
		return out;
	}

	/** What the screen shows: the game's surface or the screen in front, a showing dialog, a toast. */
	public Bitmap screen() {
		Bitmap out = Bitmap.createBitmap(PlaySurfaceShadow.WIDTH, PlaySurfaceShadow.HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		if (others.isEmpty() && raised != null) {
			canvas.drawBitmap(holder(raised).frame(), 0, 0, null);
		} else {
			canvas.drawColor(Color.WHITE);
			drawView(canvas, foreground().getWindow().getDecorView(), 0, 0);
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			View d = dialog.getWindow().getDecorView();
			canvas.drawColor(0x66000000);
			drawView(canvas, d, (PlaySurfaceShadow.WIDTH - d.getWidth()) / 2f,
					(PlaySurfaceShadow.HEIGHT - d.getHeight()) / 2f);
		}
		if (lastToast != null) {
			Paint p = new Paint();
			p.setTextSize(28);
			p.setColor(0xcc333333);
			float w = p.measureText(lastToast.toString());
			canvas.drawRect(640 - w / 2 - 20, 600, 640 + w / 2 + 20, 650, p);
			p.setColor(Color.WHITE);
			canvas.drawText(lastToast.toString(), 640 - w / 2, 635, p);
		}
		return out;
	}

	private static void drawView(Canvas canvas, View v, float x, float y) {
		if (v.getWidth() == 0) {
			v.measure(View.MeasureSpec.makeMeasureSpec(PlaySurfaceShadow.WIDTH, View.MeasureSpec.AT_MOST),
					View.MeasureSpec.makeMeasureSpec(PlaySurfaceShadow.HEIGHT, View.MeasureSpec.AT_MOST));
			v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
		}
		canvas.save();
		canvas.translate(x, y);
		v.draw(canvas);
		canvas.restore();
	}

	public File shot(String name) throws Exception {
		outDir.mkdirs();
		File f = new File(outDir, name + ".png");
		FileOutputStream out = new FileOutputStream(f);
		try {
			screen().compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
		log.println("shot: " + f);
		return f;
	}

	/** Runs one line of a play script. */
	public void run(String line) throws Exception {
		String[] w = line.trim().split("\\s+", 2);
		if (w[0].isEmpty() || w[0].startsWith("#")) {
			return;
		}
		log.println("> " + line.trim());
		if (ended()) {
			log.println("the app has ended");
			return;
		}
		String[] a = w.length > 1 ? w[1].split("\\s+") : new String[0];
		switch (w[0]) {
		case "wait":
			waitMs(Long.parseLong(a[0]));
			break;
		case "tap":
			tap(Float.parseFloat(a[0]), Float.parseFloat(a[1]));
			break;
		case "drag":
			drag(Float.parseFloat(a[0]), Float.parseFloat(a[1]), Float.parseFloat(a[2]), Float.parseFloat(a[3]),
					a.length > 4 ? Long.parseLong(a[4]) : 400);
			break;
		case "pinch":
			pinch(Float.parseFloat(a[0]), Float.parseFloat(a[1]), Float.parseFloat(a[2]), Float.parseFloat(a[3]),
					a.length > 4 ? Long.parseLong(a[4]) : 400);
			break;
		case "back":
			back();
			break;
		case "text":
			text(Integer.parseInt(a[0]), w[1].trim().split("\\s+", 2)[1]);
			break;
		case "press":
			press(w[1].trim());
			break;
		case "shot":
			shot(a[0]);
			break;
		default:
			throw new IllegalArgumentException("unknown play command: " + line);
		}
	}
}
