package com.torvanex.game.net;

import com.torvanex.constant.Param;
import com.torvanex.game.tool.DebugLog;
import com.torvanex.game.ui.maps.MajorCityMap;
import com.torvanex.game.ui.system.Windows;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.List;

public class NetSystem implements MessageInterface {
    private static NetSystem netSystem;

    public static NetSystem getInstance() {
        if (netSystem == null) {
            netSystem = new NetSystem();
        }
        return netSystem;
    }

    @Override
    public void readStream(DataInputStream dis) {
        try {
            byte typeID = dis.readByte();
            DebugLog.INFO.println("NetSystem Message ID = " + typeID + "  SystemTime = " + System.currentTimeMillis());
            if (typeID == MessageDos.CSPT_SYSTEM_ICONINFO) {
                List<UST_ICONLIST_SYSTEM_ICONINFO> iconList = new ArrayList<UST_ICONLIST_SYSTEM_ICONINFO>();
                int nOfIconList = dis.readInt();
                for (int i = 0; i < nOfIconList; i++) {
                    UST_ICONLIST_SYSTEM_ICONINFO ICONINFO = new UST_ICONLIST_SYSTEM_ICONINFO();
                    ICONINFO.iconID = dis.readInt();
                    ICONINFO.iconName = dis.readUTF();
                    ICONINFO.iconDesc = dis.readUTF();
                    ICONINFO.iconArea = dis.readInt();
                    ICONINFO.iconPageOpenLevel = dis.readInt();
                    ICONINFO.talk = dis.readUTF();
                    iconList.add(ICONINFO);
                }
                Param.getInstance().IconList = iconList;
                MajorCityMap map = Windows.getInstance().getMajorCityMap();
                if (map != null) {
                    map.updateMenuArrow();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int sendReplyPacket_system_login7rewardhandel(int index, byte noUse) {
        try {
            DataOutputStream dos = NetManager.getDOS(
                    MessageDos.message_system,
                    MessageDos.CSPT_SYSTEM_LOGIN7REWARDHANDEL);
            dos.writeInt(index);
            NetManager.getInstance().addPacket();
        } catch (Exception e) {
            DebugLog.DEBUG.println("Exception gtery ------------------- "
                    + e);
        }
        return 0;
    }

    public int sendReplyPacket_system_zhengwuhandle(int index, int handleType, byte noUse) {
        try {
            DataOutputStream dos = NetManager.getDOS(
                    MessageDos.message_system,
                    MessageDos.CSPT_SYSTEM_ZHENGWUHANDLE);
            dos.writeInt(index);
            dos.writeInt(handleType);
            NetManager.getInstance().addPacket();
        } catch (Exception e) {
            DebugLog.DEBUG.println("Exception gtery ------------------- "
                    + e);
        }
        return 0;
    }

    public int sendReplyPacket_system_rankiing(int rankType, int pageIndex, byte noUse) {
        try {
            DataOutputStream dos = NetManager.getDOS(
                    MessageDos.message_system,
                    MessageDos.CSPT_SYSTEM_RANKIING);
            dos.writeInt(rankType);
            dos.writeInt(pageIndex);
            NetManager.getInstance().addPacket();
        } catch (Exception e) {
            DebugLog.DEBUG.println("Exception gtery ------------------- "
                    + e);
        }
        return 0;
    }

    public int sendReplyPacket_system_movenumreward(byte noUse) {
        try {
            NetManager.getDOS(MessageDos.message_system,
                    MessageDos.CSPT_SYSTEM_MOVENUMREWARD);
            NetManager.getInstance().addPacket();
        } catch (Exception e) {
            DebugLog.DEBUG.println("Exception gtery ------------------- "
                    + e);
        }
        return 0;
    }

    public int sendReplyPacket_system_arenaranking(byte noUse) {
        try {
            NetManager.getDOS(MessageDos.message_system,
                    MessageDos.CSPT_SYSTEM_ARENARANKING);
            NetManager.getInstance().addPacket();
        } catch (Exception e) {
            DebugLog.DEBUG.println("Exception gtery ------------------- "
                    + e);
        }
        return 0;
    }

    public static class UST_ICONLIST_SYSTEM_ICONINFO {
        public int iconID;
        public String iconName;
        public String iconDesc;
        public int iconArea;
        public int iconPageOpenLevel;
        public String talk;
    }

    public static class UST_ITEMLIST_SYSTEM_LOGIN7REWARD {
        public int day;
        public int rewarditemID;
        public int rewarditemicon;
        public int rewarditemnum;
    }

    public static class UST_QUICKLIST_SYSTEM_FIGHTQUICK {
        public int rtype;
        public int value;
        public String msg;
    }

    public static class UST_STATUSLIST_SYSTEM_LOGIN7REWARD {
        public int status;
    }

    public static class UST_ZHENGWULIST_SYSTEM_ZHENGWU {
        public String name;
        public int icon;
        public int star;
        public int starMax;
        public int food;
        public int gold;
        public int shengwang;
        public int status;
    }
}
