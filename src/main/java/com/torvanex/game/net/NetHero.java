package com.torvanex.game.net;

import com.torvanex.constant.Param;
import com.torvanex.game.object.role.Hero;
import com.torvanex.game.tool.DebugLog;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Hashtable;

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
            if (typeID == MessageDos.CSPT_HERO_HEROLIST) {
                // 武将按编号存放
                Hashtable<Integer, Hero> heroes = new Hashtable<Integer, Hero>();
                int nOfHero = dis.readInt();
                for (int i = 0; i < nOfHero; i++) {
                    Hero hero = new Hero();
                    hero.rolePro.setUseID(dis.readInt());
                    hero.rolePro.setNickname(dis.readUTF());
                    hero.rolePro.setLevel(dis.readInt());
                    hero.rolePro.setColor(dis.readInt());
                    hero.rolePro.setIonID(dis.readInt());
                    hero.rolePro.setType(dis.readInt());
                    heroes.put(hero.rolePro.getUseID(), hero);
                }
                Param.getInstance().hsRoleHero = heroes;
            }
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
