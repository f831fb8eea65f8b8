package com.torvanex.game.net;

import com.torvanex.game.tool.DebugLog;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class NetEmail implements MessageInterface {
    private static NetEmail netEmail;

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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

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
