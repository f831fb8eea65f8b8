/*
 * Decodes three hero-module lists from the server and stores each in Param, replacing what was
 * there; it also sends one request with no data. readStream reads the type byte to pick which list
 * to decode. Each list is built in a fresh collection and assigned only after every entry has been
 * read. A stream that fails partway therefore leaves Param's previous list in place.
 */
package com.torvanex.game.net;

import com.torvanex.constant.Param;
import com.torvanex.game.object.role.Hero;
import com.torvanex.game.tool.DebugLog;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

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
                    // The ten reads follow the server's field order, and moving any setter call
                    // misaligns every later hero in the batch.
                    hero.rolePro.setUseID(dis.readInt());
                    hero.rolePro.setNickname(dis.readUTF());
                    hero.rolePro.setLevel(dis.readInt());
                    hero.rolePro.setColor(dis.readInt());
                    hero.rolePro.setIonID(dis.readInt());
                    hero.rolePro.setType(dis.readInt());
                    // 战力 (自动布阵按它排), 布阵模型: 图片(逗号分隔)、动画编号、模型个数
                    hero.rolePro.setFightNum(dis.readInt());
                    hero.rolePro.setPngID(dis.readUTF());
                    hero.rolePro.setAnuID(dis.readInt());
                    hero.setDrawModelCount(dis.readInt(), false);
                    heroes.put(hero.rolePro.getUseID(), hero);
                }
                // A count of 0 still replaces the stored table, with an empty one.
                Param.getInstance().hsRoleHero = heroes;
            } else if (typeID == MessageDos.CSPT_HERO_ZHENLISTINFO) {
                // 阵法: 编号、名字、开放的格子 (如 "1,3,4")
                List<UST_ZHENLIST_HERO_ZHENLISTINFO> zhenList = new ArrayList<UST_ZHENLIST_HERO_ZHENLISTINFO>();
                int nOfZhen = dis.readInt();
                for (int i = 0; i < nOfZhen; i++) {
                    UST_ZHENLIST_HERO_ZHENLISTINFO zhen = new UST_ZHENLIST_HERO_ZHENLISTINFO();
                    zhen.gID = dis.readInt();
                    zhen.name = dis.readUTF();
                    zhen.locationOpenState = dis.readUTF();
                    zhenList.add(zhen);
                }
                // locationOpenState is stored as the raw text received, without parsing.
                Param.getInstance().formationlist = zhenList;
            } else if (typeID == MessageDos.CSPT_HERO_GUANJUEINFOLIST) {
                // 爵位: 编号、名字
                List<UST_GUANJUELIST_HERO_GUANJUEINFOLIST> guanjueList = new ArrayList<UST_GUANJUELIST_HERO_GUANJUEINFOLIST>();
                int nOfGuanjue = dis.readInt();
                for (int i = 0; i < nOfGuanjue; i++) {
                    UST_GUANJUELIST_HERO_GUANJUEINFOLIST guanjue = new UST_GUANJUELIST_HERO_GUANJUEINFOLIST();
                    guanjue.gID = dis.readInt();
                    guanjue.name = dis.readUTF();
                    guanjueList.add(guanjue);
                }
                Param.getInstance().guanjueList = guanjueList;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends only the module and type bytes. Returns 0 whether or not queuing succeeded, and noUse
     * is not read.
     */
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

    /**
     * Holder for one guanjue entry, with fields in the order they are read.
     */
    public static class UST_GUANJUELIST_HERO_GUANJUEINFOLIST {
        public int gID;
        public String name;
    }

    /**
     * Holder for one formation entry, with fields in the order they are read.
     */
    public static class UST_ZHENLIST_HERO_ZHENLISTINFO {
        public int gID;
        public String name;
        public String locationOpenState;
    }
}
