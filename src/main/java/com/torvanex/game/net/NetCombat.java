package com.torvanex.game.net;

import com.torvanex.game.tool.DebugLog;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.List;

public class NetCombat implements MessageInterface {
    private static NetCombat netCombat;

    public static NetCombat getInstance() {
        if (netCombat == null) {
            netCombat = new NetCombat();
        }
        return netCombat;
    }

    @Override
    public void readStream(DataInputStream dis) {
        try {
            byte typeID = dis.readByte();
            DebugLog.INFO.println("NetCombat Message ID = " + typeID + "  SystemTime = " + System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int sendReplyPacket_combat_ziyuanwarbegin(int mineIndex, byte noUse) {
        try {
            DataOutputStream dos = NetManager.getDOS(
                    MessageDos.message_combat,
                    MessageDos.CSPT_COMBAT_ZIYUANWARBEGIN);
            dos.writeInt(mineIndex);
            NetManager.getInstance().addPacket();
        } catch (Exception e) {
            DebugLog.DEBUG.println("Exception gtery ------------------- "
                    + e);
        }
        return 0;
    }

    public int sendReplyPacket_combat_ziyuanwarguwu(byte noUse) {
        try {
            NetManager.getDOS(MessageDos.message_combat,
                    MessageDos.CSPT_COMBAT_ZIYUANWARGUWU);
            NetManager.getInstance().addPacket();
        } catch (Exception e) {
            DebugLog.DEBUG.println("Exception gtery ------------------- "
                    + e);
        }
        return 0;
    }

    public int sendReplyPacket_combat_doublemoney(int isOpen, byte noUse) {
        try {
            DataOutputStream dos = NetManager.getDOS(
                    MessageDos.message_combat,
                    MessageDos.CSPT_COMBAT_DOUBLEMONEY);
            dos.writeInt(isOpen);
            NetManager.getInstance().addPacket();
        } catch (Exception e) {
            DebugLog.DEBUG.println("Exception gtery ------------------- "
                    + e);
        }
        return 0;
    }

    public int sendReplyPacket_combat_ziyuanwarback(byte noUse) {
        try {
            NetManager.getDOS(MessageDos.message_combat,
                    MessageDos.CSPT_COMBAT_ZIYUANWARBACK);
            NetManager.getInstance().addPacket();
        } catch (Exception e) {
            DebugLog.DEBUG.println("Exception gtery ------------------- "
                    + e);
        }
        return 0;
    }

    public int sendReplyPacket_combat_zhenyingzhanrewarditem(int itemIndex, byte noUse) {
        try {
            DataOutputStream dos = NetManager.getDOS(
                    MessageDos.message_combat,
                    MessageDos.CSPT_COMBAT_ZHENYINGZHANREWARDITEM);
            dos.writeInt(itemIndex);
            NetManager.getInstance().addPacket();
        } catch (Exception e) {
            DebugLog.DEBUG.println("Exception gtery ------------------- "
                    + e);
        }
        return 0;
    }

    public int sendReplyPacket_combat_saveformation(int tuanID, int handleType, List<UST_HEROFORMATION_COMBAT_SAVEFORMATION> heroFormation, int zhenID, int tHeroid,
            byte noUse) {
        try {
            DataOutputStream dos = NetManager.getDOS(
                    MessageDos.message_combat,
                    MessageDos.CSPT_COMBAT_SAVEFORMATION);
            dos.writeInt(tuanID);
            dos.writeInt(handleType);
            dos.writeInt(heroFormation.size());
            for (int i = 0; i < heroFormation.size(); i++) {
                UST_HEROFORMATION_COMBAT_SAVEFORMATION item = heroFormation.get(i);
                dos.writeInt(item.heroID);
                dos.writeInt(item.sIndex);
            }
            dos.writeInt(zhenID);
            dos.writeInt(tHeroid);
            NetManager.getInstance().addPacket();
        } catch (Exception e) {
            DebugLog.DEBUG.println("Exception gtery ------------------- "
                    + e);
        }
        return 0;
    }

    public int sendReplyPacket_combat_worldboss_info(byte noUse) {
        try {
            NetManager.getDOS(MessageDos.message_combat,
                    MessageDos.CSPT_COMBAT_WORLDBOSS_INFO);
            NetManager.getInstance().addPacket();
        } catch (Exception e) {
            DebugLog.DEBUG.println("Exception gtery ------------------- "
                    + e);
        }
        return 0;
    }

    public int sendReplyPacket_combat_qunxiong_playerlist(byte noUse) {
        try {
            NetManager.getDOS(MessageDos.message_combat,
                    MessageDos.CSPT_COMBAT_QUNXIONG_PLAYERLIST);
            NetManager.getInstance().addPacket();
        } catch (Exception e) {
            DebugLog.DEBUG.println("Exception gtery ------------------- "
                    + e);
        }
        return 0;
    }

    public int sendReplyPacket_combat_jailinfo(byte noUse) {
        try {
            NetManager.getDOS(MessageDos.message_combat,
                    MessageDos.CSPT_COMBAT_JAILINFO);
            NetManager.getInstance().addPacket();
        } catch (Exception e) {
            DebugLog.DEBUG.println("Exception gtery ------------------- "
                    + e);
        }
        return 0;
    }

    public int sendReplyPacket_combat_goldmineinfo(int mineType, byte noUse) {
        try {
            DataOutputStream dos = NetManager.getDOS(
                    MessageDos.message_combat,
                    MessageDos.CSPT_COMBAT_GOLDMINEINFO);
            dos.writeInt(mineType);
            NetManager.getInstance().addPacket();
        } catch (Exception e) {
            DebugLog.DEBUG.println("Exception gtery ------------------- "
                    + e);
        }
        return 0;
    }

    public int sendReplyPacket_combat_refresharenaplayer(byte noUse) {
        try {
            NetManager.getDOS(MessageDos.message_combat,
                    MessageDos.CSPT_COMBAT_REFRESHARENAPLAYER);
            NetManager.getInstance().addPacket();
        } catch (Exception e) {
            DebugLog.DEBUG.println("Exception gtery ------------------- "
                    + e);
        }
        return 0;
    }

    public static class UST_HEROFORMATION_COMBAT_SAVEFORMATION {
        public int heroID;
        public int sIndex;
    }

    public static class UST_FORMATION_COMBAT_FORMATIONLISTINFO {
        public int tuanID;
        public int heroID;
        public int bIndex;
    }

    public static class UST_ITEMLIST_COMBAT_ZHENYINGZHANREWITEMINFO {
        public int itemId;
        public int itemIcon;
        public String itemName;
        public String itemdesc;
        public int itemtype;
        public int trait;
        public int rewStaus;
    }

    public static class UST_JUNTUAN_COMBAT_JUNTUANLISTINFO {
        public int tuanID;
        public int zhenID;
        public int tHeroid;
    }

    public static class UST_RANKINGLIST_COMBAT_QUNXIONG_WINRANKING {
    }

    public static class UST_SOLDIERLIST_COMBAT_NEWATTACK {
    }

    public static class UST_YUANFENLIST_COMBAT_NEWATTACK {
        public int type;
        public int icon;
    }
}
