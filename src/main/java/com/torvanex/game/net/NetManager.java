/*
 * Callers must call getDOS, write the request's data into the returned stream, then call
 * addPacket. Both steps share one static buffer, so frames are built one at a time. addPacket
 * queues the frame together with the current game-loop turn, and the first call while the network
 * is off opens the connection. Each Connection runs one writer and one reader thread. The writer
 * holds each frame until its turn has passed, and the reader clears the window's network-busy flag
 * after each handled message.
 */
package com.torvanex.game.net;

import com.torvanex.constant.VariableUtil;
import com.torvanex.game.tool.DebugLog;
import com.torvanex.game.ui.system.ManageWindow;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.LinkedList;

/**
 * 网络管理: 一帧为 [int 长度][byte 模块][byte 消息类型][数据], 长度为其后的字节数.
 * 发出的帧先入队, 连接建立后由写线程依次发送; 读线程收到的帧按模块分发.
 */
public class NetManager {
    private static NetManager netManager;

    // 正在组装的帧 (模块, 类型, 数据)
    private static ByteArrayOutputStream packet;
    private static DataOutputStream packetDos;

    /**
     * Frames wait here even with no connection. clean empties the queue, but setConnectionType
     * keeps it, so pending frames go out on the new socket. Its monitor also guards sendTurns.
     */
    private final LinkedList<byte[]> sendQueue = new LinkedList<byte[]>();
    // 每帧入队时游戏循环的轮次 (VariableUtil.iRunCount), 与 sendQueue 同序
    private final LinkedList<Integer> sendTurns = new LinkedList<Integer>();
    private Connection connection;

    public static NetManager getInstance() {
        if (netManager == null) {
            netManager = new NetManager();
        }
        return netManager;
    }

    /**
     * 开始一个新帧, 写入模块号和消息类型, 返回写数据的流.
     */
    public static DataOutputStream getDOS(byte module, byte type) throws IOException {
        packet = new ByteArrayOutputStream();
        packetDos = new DataOutputStream(packet);
        packetDos.writeByte(module);
        packetDos.writeByte(type);
        return packetDos;
    }

    /**
     * 补上长度, 把当前帧放入发送队列. 网络未开始时先连接登录服务器.
     */
    public void addPacket() {
        // Example: getDOS followed by one writeInt gives a 6-byte body (module, type, four data
        // bytes). The frame is then 10 bytes starting 00 00 00 06, big-endian like the reader's
        // readInt.
        byte[] body = packet.toByteArray();
        byte[] frame = new byte[4 + body.length];
        frame[0] = (byte) (body.length >>> 24);
        frame[1] = (byte) (body.length >>> 16);
        frame[2] = (byte) (body.length >>> 8);
        frame[3] = (byte) body.length;
        System.arraycopy(body, 0, frame, 4, body.length);
        // Frame and turn are added under one lock, so the writer always removes them as a pair.
        // notifyAll wakes a writer waiting on an empty queue.
        synchronized (sendQueue) {
            sendQueue.add(frame);
            sendTurns.add(VariableUtil.iRunCount);
            sendQueue.notifyAll();
        }
        // The frame is queued before connecting, so the request that starts the network is sent
        // once the socket is up.
        if (!MessageDos.blnStartNet) {
            setConnectionType((byte) 2, Macro.URL_LAND);
        }
    }

    /**
     * 建立连接; type 2 为 socket, address 为 host:port.
     */
    public void setConnectionType(byte type, String address) {
        if (type != 2) {
            DebugLog.DEBUG.println("NetManager unknown connection type " + type);
            return;
        }
        if (connection != null) {
            connection.close();
        }
        // Host is everything before the last colon and port is the number after it. An address
        // without a colon makes substring throw.
        int idx = address.lastIndexOf(':');
        connection = new Connection(address.substring(0, idx),
                Integer.parseInt(address.substring(idx + 1)));
        MessageDos.blnStartNet = true;
        connection.start();
    }

    /**
     * 关闭连接并丢弃未发送的帧.
     */
    public void clean() {
        MessageDos.blnStartNet = false;
        synchronized (sendQueue) {
            sendQueue.clear();
            sendTurns.clear();
        }
        if (connection != null) {
            connection.close();
            connection = null;
        }
    }

    private static MessageInterface getModule(byte module) {
        switch (module) {
            case MessageDos.message_login:
                return NetLogin.getInstance();
            case MessageDos.message_building:
                return NetBuilding.getInstance();
            case MessageDos.message_combat:
                return NetCombat.getInstance();
            case MessageDos.message_dungeon:
                return NetDungeon.getInstance();
            case MessageDos.message_email:
                return NetEmail.getInstance();
            case MessageDos.message_hero:
                return NetHero.getInstance();
            case MessageDos.message_mall:
                return NetMall.getInstance();
            case MessageDos.message_social:
                return NetSocial.getInstance();
            case MessageDos.message_system:
                return NetSystem.getInstance();
            case MessageDos.message_task:
                return NetTask.getInstance();
            default:
                return null;
        }
    }

    /** 一个 socket 连接: 本线程连接后发送队列中的帧, 另一线程读取并分发. */
    private class Connection extends Thread {
        private final String host;
        private final int port;
        private volatile Socket socket;
        private volatile boolean closed;

        Connection(String host, int port) {
            super("net-write");
            this.host = host;
            this.port = port;
        }

        @Override
        public void run() {
            try {
                socket = new Socket(host, port);
                // close may have run while the connect call was blocking, when socket was still
                // null, so the socket is closed here instead.
                if (closed) {
                    socket.close();
                    return;
                }
                Thread reader = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        read();
                    }
                }, "net-read");
                reader.start();
                OutputStream out = socket.getOutputStream();
                while (true) {
                    byte[] frame;
                    int turn;
                    synchronized (sendQueue) {
                        // A loop rather than a single wait, so a wake-up with the queue still
                        // empty waits again. close sets closed and notifies to end the wait.
                        while (sendQueue.isEmpty() && !closed) {
                            sendQueue.wait();
                        }
                        if (closed) {
                            return;
                        }
                        frame = sendQueue.removeFirst();
                        turn = sendTurns.removeFirst();
                    }
                    // Writing happens outside the lock, so addPacket is not held up by a slow
                    // socket.
                    awaitTurnOver(turn);
                    out.write(frame);
                    out.flush();
                }
            } catch (Exception e) {
                if (!closed) {
                    DebugLog.DEBUG.println("NetManager connect/send " + host + ":" + port + " failed: " + e);
                }
            }
        }

        /**
         * 请求在发出它的那一轮游戏循环结束后才发送: 调用者发送后才 setNetLoad(true), 应答的
         * setNetLoad(false) 不能抢在它前面. 游戏循环没在运行时不等.
         */
        private void awaitTurnOver(int turn) throws InterruptedException {
            ManageWindow mw = ManageWindow.getManageWindow();
            // Polls every 5 ms. It also stops once the connection closes, so close never leaves
            // the writer stuck here.
            while (!closed && mw != null && mw.getRunning() && VariableUtil.iRunCount == turn) {
                Thread.sleep(5);
            }
        }

        private void read() {
            try {
                DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
                while (!closed) {
                    // length counts module, type and data. The module byte is taken here, so the
                    // body holds length - 1 bytes starting with the type byte that each handler
                    // reads first. Example: length 6 gives a 5-byte body.
                    int length = in.readInt();
                    byte module = in.readByte();
                    byte[] body = new byte[length - 1];
                    in.readFully(body);
                    MessageInterface handler = getModule(module);
                    // The body was already read, so skipping it keeps the stream aligned on the
                    // next frame.
                    if (handler == null) {
                        DebugLog.DEBUG.println("NetManager unknown module " + module);
                        continue;
                    }
                    handler.readStream(new DataInputStream(new ByteArrayInputStream(body)));
                    if (ManageWindow.getManageWindow() != null) {
                        ManageWindow.getManageWindow().setNetLoad(false);
                    }
                }
            } catch (Exception e) {
                if (!closed) {
                    DebugLog.DEBUG.println("NetManager read failed: " + e);
                }
            }
        }

        void close() {
            // Set before waking and closing, so the woken writer and the reader's failing read
            // both see closed and exit without logging.
            closed = true;
            synchronized (sendQueue) {
                sendQueue.notifyAll();
            }
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e) {
                DebugLog.DEBUG.println("NetManager close failed: " + e);
            }
        }
    }
}
