package com.torvanex.game.net;

import com.torvanex.game.tool.DebugLog;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class NetTask implements MessageInterface {
    private static NetTask netTask;

    public static NetTask getInstance() {
        if (netTask == null) {
            netTask = new NetTask();
        }
        return netTask;
    }

    @Override
    public void readStream(DataInputStream dis) {
        try {
            byte typeID = dis.readByte();
            DebugLog.INFO.println("NetTask Message ID = " + typeID + "  SystemTime = " + System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int sendReplyPacket_task_guidetask(byte noUse) {
        try {
            NetManager.getDOS(MessageDos.message_task,
                    MessageDos.CSPT_TASK_GUIDETASK);
            NetManager.getInstance().addPacket();
        } catch (Exception e) {
            DebugLog.DEBUG.println("Exception gtery ------------------- "
                    + e);
        }
        return 0;
    }

    public static class UST_GUIDELIST_TASK_GUIDETASK {
        public int windowID;
        public int pageindex;
        public int icon;
        public int nextIndex;
        public int lx;
        public int ly;
        public int rx;
        public int ry;
        public int x;
        public int y;
    }
}
