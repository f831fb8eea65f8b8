/*
 * Decodes system-module replies into Param and window statics: government affairs, seven-day login
 * rewards, fight speed options and the feature icon list. It also sends five system requests.
 * readStream reads the type byte, then runs only the block whose constant it equals. Each block
 * reads fields in the server's order, and where a window or map is open, asks it to refresh after
 * the data is stored. Two replies share the login-reward status list through readLogin7Status.
 */
package com.torvanex.game.net;

import com.torvanex.constant.Param;
import com.torvanex.game.tool.CountdownTimer;
import com.torvanex.game.tool.DebugLog;
import com.torvanex.game.ui.custom.GovernmentWindow;
import com.torvanex.game.ui.custom.SevenRewardWindow;
import com.torvanex.game.ui.maps.MajorCityMap;
import com.torvanex.game.ui.system.ManageWindow;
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
            if (typeID == MessageDos.CSPT_SYSTEM_ZHENGWU) {
                // 政务: 四项政务, 然后免费刷新次数与刷新道具; 也是实行、刷新的回答
                List<UST_ZHENGWULIST_SYSTEM_ZHENGWU> zhengwuList = new ArrayList<UST_ZHENGWULIST_SYSTEM_ZHENGWU>();
                // The list is assigned before the two trailing ints are read. If those reads fail,
                // Param already holds the new list while the window statics keep their old values.
                int nOfZhengwu = dis.readInt();
                for (int i = 0; i < nOfZhengwu; i++) {
                    UST_ZHENGWULIST_SYSTEM_ZHENGWU zhengwu = new UST_ZHENGWULIST_SYSTEM_ZHENGWU();
                    zhengwu.name = dis.readUTF();
                    zhengwu.icon = dis.readInt();
                    zhengwu.star = dis.readInt();
                    zhengwu.starMax = dis.readInt();
                    zhengwu.food = dis.readInt();
                    zhengwu.gold = dis.readInt();
                    zhengwu.shengwang = dis.readInt();
                    zhengwu.status = dis.readInt();
                    zhengwuList.add(zhengwu);
                }
                Param.getInstance().zhengwuList = zhengwuList;
                // These two ints follow the list in the stream, so they must be read after the
                // loop.
                GovernmentWindow.zhengwuCount = dis.readInt();
                GovernmentWindow.zhengwuItemId = dis.readInt();
                // Refresh happens only if the window with this id is open; otherwise only the
                // stored data changes.
                GovernmentWindow window = (GovernmentWindow) Windows.getInstance().getWindowByID(156);
                if (window != null) {
                    window.updateHeroIntensityData();
                    window.updateRepution();
                }
            }
            if (typeID == MessageDos.CSPT_SYSTEM_LOGIN7REWARD) {
                // 七日登录奖励: 登录天数, 武将头像, 三项合计, 每天的状态(1 可领取), 每天的奖励
                SevenRewardWindow.loginDay = dis.readInt();
                SevenRewardWindow.heroIcon = dis.readUTF();
                SevenRewardWindow.allMoney = dis.readUTF();
                SevenRewardWindow.allJungong = dis.readUTF();
                SevenRewardWindow.allFood = dis.readUTF();
                // Status entries come before items in the stream. readLogin7Status consumes its
                // count and entries, so item reading starts right after.
                Param.getInstance().statusList = readLogin7Status(dis);
                List<UST_ITEMLIST_SYSTEM_LOGIN7REWARD> itemlist = new ArrayList<UST_ITEMLIST_SYSTEM_LOGIN7REWARD>();
                int nOfItem = dis.readInt();
                for (int i = 0; i < nOfItem; i++) {
                    UST_ITEMLIST_SYSTEM_LOGIN7REWARD item = new UST_ITEMLIST_SYSTEM_LOGIN7REWARD();
                    item.day = dis.readInt();
                    item.rewarditemID = dis.readInt();
                    item.rewarditemicon = dis.readInt();
                    item.rewarditemnum = dis.readInt();
                    itemlist.add(item);
                }
                Param.getInstance().itemlist = itemlist;
            } else if (typeID == MessageDos.CSPT_SYSTEM_LOGIN7REWARDHANDEL) {
                // 领取七日奖励: 每天的新状态
                Param.getInstance().statusList = readLogin7Status(dis);
                SevenRewardWindow window = (SevenRewardWindow) Windows.getInstance().getWindowByID(175);
                if (window != null) {
                    window.updateSevenRewardItemList();
                }
                // Clears the busy flag here; NetManager's reader clears it again after readStream
                // returns.
                ManageWindow.getManageWindow().setNetLoad(false);
            } else if (typeID == MessageDos.CSPT_SYSTEM_FIGHTQUICK) {
                // 战斗加速: 每档 类型(1 二倍, 2 三倍) 是否开放(1) 未开放时的提示
                List<UST_QUICKLIST_SYSTEM_FIGHTQUICK> quickList = new ArrayList<UST_QUICKLIST_SYSTEM_FIGHTQUICK>();
                // The list replaces Param.quickList whole, with rtype and value stored as
                // received.
                int nOfQuick = dis.readInt();
                for (int i = 0; i < nOfQuick; i++) {
                    UST_QUICKLIST_SYSTEM_FIGHTQUICK quick = new UST_QUICKLIST_SYSTEM_FIGHTQUICK();
                    quick.rtype = dis.readInt();
                    quick.value = dis.readInt();
                    quick.msg = dis.readUTF();
                    quickList.add(quick);
                }
                Param.getInstance().quickList = quickList;
            }
            if (typeID == MessageDos.CSPT_SYSTEM_ICONINFO) {
                // Replaces Param.IconList whole once every entry has been read.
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
                // 下一个将开放的功能 (iconID 为 0 时没有), 然后在线奖励的剩余秒数 (-1 为没有在线奖励)
                UST_ICONLIST_SYSTEM_ICONINFO next = new UST_ICONLIST_SYSTEM_ICONINFO();
                next.iconID = dis.readInt();
                next.iconName = dis.readUTF();
                next.iconDesc = dis.readUTF();
                Param.getInstance().iconNextInfo = next;
                int onLineSeconds = dis.readInt();
                // Cleared first, so a negative count removes any timer left from an earlier reply
                // instead of keeping it.
                MajorCityMap.onLineTime = null;
                if (onLineSeconds >= 0) {
                    // Seconds become milliseconds in long arithmetic, so large counts do not
                    // overflow int. For example, 90 becomes 90000, and 3,000,000 becomes
                    // 3,000,000,000, which is past Integer.MAX_VALUE.
                    MajorCityMap.onLineTime = new CountdownTimer(onLineSeconds * 1000L);
                    MajorCityMap.onLineTime.start();
                }
                // Param and the map static hold the same timer object, or are both null.
                Param.getInstance().onLineReward = MajorCityMap.onLineTime;
                MajorCityMap map = Windows.getInstance().getMajorCityMap();
                if (map != null) {
                    // The countdown view may not exist yet; the arrow and next-icon updates run
                    // either way.
                    if (map.cdOnLineTimer != null) {
                        map.cdOnLineTimer.setCdTime(MajorCityMap.onLineTime);
                    }
                    map.updateMenuArrow();
                    map.updateNextIconInfo();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a count, then one int per day; a count of 0 gives an empty list. A short stream throws
     * to the caller, so readStream's catch ends the whole message.
     */
    private List<UST_STATUSLIST_SYSTEM_LOGIN7REWARD> readLogin7Status(DataInputStream dis) throws java.io.IOException {
        List<UST_STATUSLIST_SYSTEM_LOGIN7REWARD> statusList = new ArrayList<UST_STATUSLIST_SYSTEM_LOGIN7REWARD>();
        int nOfStatus = dis.readInt();
        for (int i = 0; i < nOfStatus; i++) {
            UST_STATUSLIST_SYSTEM_LOGIN7REWARD status = new UST_STATUSLIST_SYSTEM_LOGIN7REWARD();
            status.status = dis.readInt();
            statusList.add(status);
        }
        return statusList;
    }

    /**
     * index is the only data. readStream handles messages of this same type by replacing
     * statusList.
     */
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

    /**
     * Writes rankType then pageIndex. Like the other senders, it returns 0 even when queuing
     * failed.
     */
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

    /**
     * Module and type only, no data; noUse is not read here or in arenaranking.
     */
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

    /**
     * Six fields per list entry, in stream order. The next-feature entry reuses this type with
     * only the first three filled.
     */
    public static class UST_ICONLIST_SYSTEM_ICONINFO {
        public int iconID;
        public String iconName;
        public String iconDesc;
        public int iconArea;
        public int iconPageOpenLevel;
        public String talk;
    }

    /**
     * Fields mirror the read order of one reward entry.
     */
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

    /**
     * Fields mirror the eight reads per affair entry, in order.
     */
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
