/*
 * Receives dungeon-module messages and sends one dungeon request. readStream reads and logs only
 * the leading type byte, so any payload after it is left unread. The request carries no data
 * beyond module and type: it is built through NetManager.getDOS and queued with addPacket. The
 * method always returns 0 and logs any failure.
 */
package com.torvanex.game.net;

import com.torvanex.game.tool.DebugLog;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class NetDungeon implements MessageInterface {
    private static NetDungeon netDungeon;

    public static NetDungeon getInstance() {
        if (netDungeon == null) {
            netDungeon = new NetDungeon();
        }
        return netDungeon;
    }

    @Override
    public void readStream(DataInputStream dis) {
        try {
            byte typeID = dis.readByte();
            DebugLog.INFO.println("NetDungeon Message ID = " + typeID + "  SystemTime = " + System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int sendReplyPacket_dungeon_dungeonhdinfo(byte noUse) {
        try {
            NetManager.getDOS(MessageDos.message_dungeon,
                    MessageDos.CSPT_DUNGEON_DUNGEONHDINFO);
            NetManager.getInstance().addPacket();
        } catch (Exception e) {
            DebugLog.DEBUG.println("Exception gtery ------------------- "
                    + e);
        }
        return 0;
    }
}
