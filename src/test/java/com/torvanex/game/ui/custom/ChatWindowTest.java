/*
 * Drives chat and GM feedback through Play in the demo world's city: taps at fixed screen
 * coordinates open windows and press buttons, typing goes through the text-entry activity, and the
 * requests that GameServer records are decoded to check what was sent. Two tests build a
 * ChatWindow or draw the scrolling line without entering the city, and one feeds a hand-built chat
 * answer straight into NetEmail. Each test starts from cleared windows and chat vectors, because
 * statics outlive a test within one JVM.
 */
package com.torvanex.game.ui.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torvanex.constant.Param;
import com.torvanex.constant.ResourceQueueManager;
import com.torvanex.game.lshf.dl.TextFeildEditActivity;
import com.torvanex.game.net.MessageDos;
import com.torvanex.game.net.NetEmail;
import com.torvanex.game.object.ChatMessage;
import com.torvanex.game.play.Play;
import com.torvanex.game.play.PlaySurfaceShadow;
import com.torvanex.game.ui.istyle.Button;
import com.torvanex.game.ui.system.ManageWindow;
import com.torvanex.game.ui.system.Windows;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Vector;

/** Chat (J12) and GM feedback (J13) in the demo world's city, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi", shadows = PlaySurfaceShadow.class)
public class ChatWindowTest {

	/**
	 * Shots go under target/test-play, and the host's log goes to standard output.
	 */
	private final Play play = new Play(new File("target/test-play"), System.out);

	@Before
	public void clear() {
		// Without this, windows and messages left over from an earlier test in the same JVM would
		// be counted here.
		Windows.getInstance().removeAllWindows();
		Param.getInstance().vChatMessage.clear();
		Param.getInstance().vScrollChatMessage.clear();
		Param.getInstance().vScrollSystemMessage.clear();
		// The same account that Play.newProcess sets, so each test signs in as 9001.
		System.setProperty("downjoy.account", "9001,liubei,玄德,tok123");
	}

	@After
	public void stop() {
		// Drops the surface and stops the server, so that nothing of this test keeps running into
		// the next one.
		play.stop();
	}

	/** Signs in, enters 蜀山一区 and closes the two notices. */
	private void enterCity() throws Exception {
		play.enterCity(Play.demoWorld());
	}

	/** Touches (x, y), types the text in the text-entry screen, confirms it and waits for the game to take it. */
	private void type(float x, float y, String text) throws Exception {
		play.tap(x, y);
		play.text(1, text);
		play.press("确定");
		// textContent returning to null is taken as the sign that the game has taken the typed
		// text; if it never does, until gives up after BOUND_MS instead of failing.
		play.until(() -> TextFeildEditActivity.textContent == null);
	}

	private DataInputStream lastChatRequest() {
		List<String> got = play.server().received();
		// The request log and the payload list are read at the same index, so the payload returned
		// belongs to the chat send that was just checked.
		assertEquals(MessageDos.message_email + " " + MessageDos.CSPT_EMAIL_CHAT_SEND_MESSAGE, got.get(got.size() - 1));
		return new DataInputStream(new ByteArrayInputStream(play.server().receivedPayloads().get(got.size() - 1)));
	}

	@Test
	public void typedMessageIsSentEchoedAndShownThenShouted() throws Exception {
		enterCity();
		// Opens the chat window, which is then found by its ID, 97.
		play.tap(55, 680);
		ChatWindow window = (ChatWindow) Windows.getInstance().getWindowByID(97);
		type(500, 630, "大家好");
		assertEquals("大家好", window.tlChatMessage.getLabelText());

		play.tap(915, 618);
		play.eventually(() -> assertEquals("刘备:大家好", Windows.getInstance().getMajorCityMap().tlChatMessage.getLabelText()));
		DataInputStream in = lastChatRequest();
		// Payload layout: the channel type as an int, an int that is skipped, then the text as
		// UTF; type 0 is the world channel read back below.
		assertEquals(0, in.readInt());
		in.readInt();
		assertEquals("大家好", in.readUTF());
		// Once the message is sent, the entry label is emptied.
		assertNull(window.tlChatMessage.getLabelText());
		Vector<ChatMessage> world = ResourceQueueManager.getInstance().getChatMessageByType(0);
		assertEquals("大家好", world.lastElement().getChatMessageContent());

		type(500, 630, "招募盟友");
		int sent = play.server().received().size();
		// The shout button only opens a dialog; nothing is sent until the confirm tap at 490,455.
		play.tap(1075, 618);
		assertEquals("the shout waits for the dialog", sent, play.server().received().size());
		play.tap(490, 455);
		play.eventually(() -> assertEquals("招募盟友",
				Param.getInstance().vScrollChatMessage.lastElement().getChatMessageContent()));
		in = lastChatRequest();
		// A shout goes out as type 4.
		assertEquals(4, in.readInt());
		in.readInt();
		assertEquals("招募盟友", in.readUTF());
	}

	@Test
	public void theTabsKeepTheirImagesWhenTheWindowIsHiddenAndShownAgain() throws Exception {
		play.start(null);
		ChatWindow window = new ChatWindow(97);
		// Hiding and then showing the window must leave the tab bitmaps unrecycled; titleButton is
		// private, so it is read by reflection.
		window.hideWindow();
		window.showWindow();
		Field f = ChatWindow.class.getDeclaredField("titleButton");
		f.setAccessible(true);
		for (Button tab : (Button[]) f.get(window)) {
			assertFalse(tab.getButtonBack().isRecycled());
		}
	}

	@Test
	public void aScrollingMessageLeavesOnceItHasWhollyPassed() throws Exception {
		play.start(null);
		// Starting and then stopping leaves ManageWindow in place with the surface down, so
		// drawScrollMessage can be called directly on a plain canvas.
		play.stop();
		ChatMessage message = new ChatMessage();
		message.setChatMessageContent("招募盟友共讨董卓");
		Param.getInstance().vScrollChatMessage.add(message);
		Canvas canvas = new Canvas(Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888));
		int frames = 0;
		// The 1000-frame cap stops a message that never leaves from looping forever.
		while (!Param.getInstance().vScrollChatMessage.isEmpty() && frames < 1000) {
			ManageWindow.getManageWindow().drawScrollMessage(canvas);
			frames++;
		}
		// 6 px a frame from x 950; it goes once its last pixel, drawn at size 30, has passed x 350
		DrawBase.sPaint.setTextSize(30);
		// Example: a text 240 px wide gives (950 - 350 + 240) / 6 + 1 = 141 frames.
		assertEquals((950 - 350 + DrawBase.getStringWidth("招募盟友共讨董卓")) / 6 + 1, frames);
	}

	@Test
	public void chatAnswerGoesByTypeAndChannel() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bytes);
		// Written in the order NetEmail reads an answer: the subtype byte, a count, then for each
		// message its type, channel, name, time, text, two ints and two strings.
		dos.writeByte(MessageDos.CSPT_EMAIL_CHAT_SEND_MESSAGE);
		dos.writeInt(3);
		// Each row is {type, channel, text}: 世 is world chat, 喊 is a type-4 shout, and 系 is type 0
		// on channel 6.
		Object[][] messages = { { 0, 0, "世" }, { 4, 0, "喊" }, { 0, 6, "系" } };
		for (Object[] m : messages) {
			dos.writeInt((Integer) m[0]);
			dos.writeInt((Integer) m[1]);
			dos.writeUTF("刘备");
			dos.writeUTF("20:00");
			dos.writeUTF((String) m[2]);
			dos.writeInt(0);
			dos.writeInt(0);
			dos.writeUTF("");
			dos.writeUTF("");
		}
		NetEmail.getInstance().readStream(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));

		// All three are kept; the type-0 list holds 世 and 系, shouts go only to the scrolling chat
		// line, and channel 6 goes to the system line.
		assertEquals(3, Param.getInstance().vChatMessage.size());
		assertEquals(2, ResourceQueueManager.getInstance().getChatMessageByType(0).size());
		assertEquals(0, ResourceQueueManager.getInstance().getChatMessageByType(1).size());
		assertEquals(1, Param.getInstance().vScrollChatMessage.size());
		assertEquals("喊", Param.getInstance().vScrollChatMessage.get(0).getChatMessageContent());
		assertEquals(1, Param.getInstance().vScrollSystemMessage.size());
		assertEquals("系", Param.getInstance().vScrollSystemMessage.get(0).getChatMessageContent());
	}

	@Test
	public void gmFeedbackSendsTypeFiveAndNothingWithoutText() throws Exception {
		enterCity();
		int sent = play.server().received().size();
		// Opens the GM feedback window; 543,314 is its send button, which with empty text sends
		// nothing and starts no network wait.
		play.tap(45, 465);
		assertTrue(Windows.getInstance().getCurrentWindow() instanceof GmWordWindow);
		play.tap(543, 314);
		assertEquals("no text sends nothing", sent, play.server().received().size());
		assertFalse("and waits for nothing", ManageWindow.getManageWindow().getNetLoad());

		play.tap(45, 465);
		type(378, 308, "建议增加武将");
		play.tap(543, 314);
		// The server's request count rising past sent marks the feedback's arrival; it goes out as
		// type 5 with 0 as its second int, and window 198 then closes.
		play.until(() -> play.server().received().size() > sent);
		DataInputStream in = lastChatRequest();
		assertEquals(5, in.readInt());
		assertEquals(0, in.readInt());
		assertEquals("建议增加武将", in.readUTF());
		play.eventually(() -> assertFalse(Windows.getInstance().isContains(198)));
	}
}
