package com.torvanex.game.net;

import com.torvanex.game.tool.DebugLog;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class NetHero implements MessageInterface {
    private static NetHero netHero;

    public static NetHero getInstance() {
        if (netHero == null) {
            netHero = new NetHero();
        }
        return netHero;
    }

    @Override
    public void readStream(DataInputStream dis) {
        try {
            byte typeID = dis.readByte();
            DebugLog.INFO.println("NetHero Message ID = " + typeID + "  SystemTime = " + System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int sendReplyPacket_hero_newjiuguanmsg(byte noUse) {
        try {
            NetManager.getDOS(MessageDos.message_hero,
                    MessageDos.CSPT_HERO_NEWJIUGUANMSG);
            NetManager.getInstance().addPacket();
        } catch (Exception e) {
            DebugLog.DEBUG.println("Exception gtery ------------------- "
                    + e);
        }
        return 0;
    }

    public static class UST_GUANJUELIST_HERO_GUANJUEINFOLIST {
        public int gID;
        public String name;
    }

    public static class UST_ZHENLIST_HERO_ZHENLISTINFO {
        public int gID;
        public String locationOpenState;
    }
}
