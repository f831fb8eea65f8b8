/*
 * Decodes batches of chat messages from the email module into ChatMessage objects and sends chat
 * lines to the server. Every decoded message goes into Param's chat vector. It also goes into the
 * scrolling vector or the system message queue when its type or channel matches. Once the whole
 * batch is stored, the chat window is told to refresh. Sending writes the chat type, player id and
 * text after the frame header and queues the frame through NetManager.
 */
package com.torvanex.game.net;

import com.torvanex.constant.Param;
import com.torvanex.constant.ResourceQueueManager;
import com.torvanex.game.object.ChatMessage;
import com.torvanex.game.tool.DebugLog;
import com.torvanex.game.ui.custom.ChatWindow;
import com.torvanex.game.ui.system.Windows;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class NetEmail implements MessageInterface {
    private static NetEmail netEmail;

    /** 世界喊话的聊天类型 (ChatWindow 发送 4) */
    private static final int CHAT_TYPE_SHOUT = 4;
    /** 系统消息所在频道 (主城聊天行不显示) */
    private static final int CHANNEL_SYSTEM = 6;

    public static NetEmail getInstance() {
        if (netEmail == null) {
            netEmail = new NetEmail();
        }
        return netEmail;
    }

    @Override
    public void readStream(DataInputStream dis) {
        try {
            byte typeID = dis.readByte();
            DebugLog.INFO.println("NetEmail Message ID = " + typeID + "  SystemTime = " + System.currentTimeMillis());
            if (typeID == MessageDos.CSPT_EMAIL_CHAT_SEND_MESSAGE) {
                // 聊天消息: 个数, 每条 类型 频道 发送人 时间 内容 拷问称号 拷问动画 拷问图片 拷问目标
                int nOfMessage = dis.readInt();
                // Fields are read in the exact order the server writes them, so one missing or
                // extra read shifts every later message in the batch. A failure partway through
                // leaves the messages already read in the vectors.
                for (int i = 0; i < nOfMessage; i++) {
                    ChatMessage msg = new ChatMessage();
                    msg.setChatMessageType(dis.readInt());
                    msg.setChildType(dis.readInt());
                    msg.setFromName(dis.readUTF());
                    msg.setSendTime(dis.readUTF());
                    msg.setChatMessageContent(dis.readUTF());
                    msg.setTortureTitleId(dis.readInt());
                    msg.setTortureAnuId(dis.readInt());
                    msg.setTortureAnuPng(dis.readUTF());
                    msg.setTortureRoleName(dis.readUTF());
                    Param.getInstance().vChatMessage.add(msg);
                    if (msg.getChatMessageType() == CHAT_TYPE_SHOUT) {
                        // 世界喊话也在屏幕上方滚动
                        Param.getInstance().vScrollChatMessage.add(msg);
                    }
                    // This check is independent of the shout check, so one message can land in
                    // both extra lists.
                    if (msg.getChildType() == CHANNEL_SYSTEM) {
                        ResourceQueueManager.getInstance().addSystemtMessageList(msg);
                    }
                }
                // The refresh runs once per batch, after all messages are stored. It is skipped
                // when the window with this id is not open.
                ChatWindow window = (ChatWindow) Windows.getInstance().getWindowByID(97);
                if (window != null) {
                    window.setWorldChatMessage();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 whether or not the frame was queued; noUse is never read.
     */
    public int sendReplyPacket_email_chat_send_message(int chatType, int playerID, String message, byte noUse) {
        try {
            DataOutputStream dos = NetManager.getDOS(
                    MessageDos.message_email,
                    MessageDos.CSPT_EMAIL_CHAT_SEND_MESSAGE);
            dos.writeInt(chatType);
            dos.writeInt(playerID);
            dos.writeUTF(message);
            NetManager.getInstance().addPacket();
        } catch (Exception e) {
            DebugLog.DEBUG.println("Exception gtery ------------------- "
                    + e);
        }
        return 0;
    }

    public static class UST_EMAILLISTNEW_EMAIL_EMAIL_LIST_NEW {
        public int emailStatus;
    }
}
