/*
 * Robolectric tests of NetManager's framing over a loopback socket: a ServerSocket on a free port
 * is the peer, and setConnectionType with type 2 and a host:port string makes NetManager connect
 * to it. One test queues two requests before connecting and checks they arrive as frames in order;
 * the other writes frames to the client and checks that unknown modules and surplus bytes are
 * skipped by length. After each test NetManager is cleaned and the peer closed.
 */
package com.torvanex.game.net;

import static org.junit.Assert.assertEquals;

import com.torvanex.constant.Param;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.ServerSocket;
import java.net.Socket;

/** The frame rules: [int length][byte module][byte type][payload], sent in order, read by length. */
@RunWith(RobolectricTestRunner.class)
public class NetManagerTest {

	private final ServerSocket peer;

	public NetManagerTest() throws Exception {
		// Port 0 picks any free port; the 5 s timeout makes accept fail rather than hang if the
		// client never connects.
		peer = new ServerSocket(0);
		peer.setSoTimeout(5000);
	}

	@After
	public void close() throws Exception {
		NetManager.getInstance().clean();
		peer.close();
	}

	private Socket connect() throws Exception {
		NetManager.getInstance().setConnectionType((byte) 2, "127.0.0.1:" + peer.getLocalPort());
		Socket s = peer.accept();
		s.setSoTimeout(5000);
		return s;
	}

	@Test
	public void requestsGoOutAsLengthPrefixedFramesInOrder() throws Exception {
		NetManager.getInstance().clean();
		// the frames wait in the queue for the connection below, not the login server's
		MessageDos.blnStartNet = true;
		NetLogin.getInstance().sendReplyPacket_login_entergame(77, (byte) 0);
		NetLogin.getInstance().sendReplyPacket_login_serverlist((byte) 0);
		DataInputStream in = new DataInputStream(connect().getInputStream());

		// Length 6 counts the module and type bytes plus the 4-byte int 77; the second frame's
		// length 2 is the two header bytes with no payload.
		assertEquals(6, in.readInt());
		assertEquals(MessageDos.message_login, in.readByte());
		assertEquals(MessageDos.CSPT_LOGIN_ENTERGAME, in.readByte());
		assertEquals(77, in.readInt());
		assertEquals(2, in.readInt());
		assertEquals(MessageDos.message_login, in.readByte());
		assertEquals(MessageDos.CSPT_LOGIN_SERVERLIST, in.readByte());
	}

	/**
	 * Each string is written with writeUTF, a 2-byte length then its bytes; the frame's length
	 * counts the module and type bytes too.
	 */
	private static byte[] frame(int module, int type, String... utf) throws Exception {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(body);
		d.writeByte(module);
		d.writeByte(type);
		for (String s : utf) {
			d.writeUTF(s);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new DataOutputStream(out).writeInt(body.size());
		body.writeTo(out);
		return out.toByteArray();
	}

	@Test
	public void answersGoToTheirModuleAndUnknownOrLongFramesDoNotDesync() throws Exception {
		Socket s = connect();
		// Module 99 has no handler, so the client must skip its body by length.
		s.getOutputStream().write(frame(99, 1, "ignored"));
		// one string more than the handler reads
		s.getOutputStream().write(frame(MessageDos.message_login, MessageDos.CSPT_LOGIN_RANDOMPLAYERNAME, "甲", "乙", "多余"));
		s.getOutputStream().write(frame(MessageDos.message_login, MessageDos.CSPT_LOGIN_RANDOMPLAYERNAME, "丙", "丁"));
		long end = System.currentTimeMillis() + 5000;
		// Polls for up to 5 s because the frames are read asynchronously.
		while (!"丙".equals(Param.getInstance().strMaleRandomName) && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		// The third frame's names show the second frame's surplus string was dropped and not read
		// as the start of the next frame.
		assertEquals("丙", Param.getInstance().strMaleRandomName);
		assertEquals("丁", Param.getInstance().strFemaleRandomName);
	}
}
