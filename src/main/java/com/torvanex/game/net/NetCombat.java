/*
 * Decodes combat-module server messages and sends combat-module requests. readStream reads one
 * type byte and decodes only that message. Army and formation lists go into Param, resource war
 * and camp war values go into static fields of their window classes, and a battle report is turned
 * into a new fight map. Windows are looked up by fixed IDs (99, 123, 124, 128) and are created or
 * refreshed only after their data is stored. The resource war, camp war and battle branches end by
 * clearing the network-loading flag. Each outgoing method writes an ordered payload to the stream
 * from NetManager.getDOS and then calls addPacket.
 */
package com.torvanex.game.net;

import com.torvanex.constant.Param;
import com.torvanex.game.object.ArenaPlayer;
import com.torvanex.game.object.AttackLog;
import com.torvanex.game.object.FightResultObject;
import com.torvanex.game.object.MineItem;
import com.torvanex.game.object.role.Hero;
import com.torvanex.game.tool.Common;
import com.torvanex.game.tool.CountdownTimer;
import com.torvanex.game.tool.DebugLog;
import com.torvanex.game.ui.custom.CampWarRankingWindow;
import com.torvanex.game.ui.custom.MineInfoWindow;
import com.torvanex.game.ui.custom.ResourceWarWindows;
import com.torvanex.game.ui.maps.NewFightMap;
import com.torvanex.game.ui.system.ManageWindow;
import com.torvanex.game.ui.custom.FormationWindow;
import com.torvanex.game.ui.system.Windows;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class NetCombat implements MessageInterface {
    /**
     * Single shared handler, filled in lazily by getInstance.
     */
    private static NetCombat netCombat;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static NetCombat getInstance() {
        if (netCombat == null) {
            netCombat = new NetCombat();
        }
        return netCombat;
    }

    /**
     * Reads the type byte, then exactly that message's fields, in wire order. Nothing checks
     * lengths, so every read must match the sender. Any exception, including a short stream or a
     * window ID holding a window of another class (ClassCastException), is printed and swallowed.
     * Static fields and Param values already assigned before the failure stay set.
     */
    @Override
    public void readStream(DataInputStream dis) {
        try {
            byte typeID = dis.readByte();
            DebugLog.INFO.println("NetCombat Message ID = " + typeID + "  SystemTime = " + System.currentTimeMillis());
            if (typeID == MessageDos.CSPT_COMBAT_JUNTUANLISTINFO) {
                // 军团: 编号、阵法、主将
                List<UST_JUNTUAN_COMBAT_JUNTUANLISTINFO> juntuan = new ArrayList<UST_JUNTUAN_COMBAT_JUNTUANLISTINFO>();
                // Each army entry is three ints. The new list replaces Param.juntuan even when the
                // count is zero.
                int nOfJuntuan = dis.readInt();
                for (int i = 0; i < nOfJuntuan; i++) {
                    UST_JUNTUAN_COMBAT_JUNTUANLISTINFO tuan = new UST_JUNTUAN_COMBAT_JUNTUANLISTINFO();
                    tuan.tuanID = dis.readInt();
                    tuan.zhenID = dis.readInt();
                    tuan.tHeroid = dis.readInt();
                    juntuan.add(tuan);
                }
                Param.getInstance().juntuan = juntuan;
            } else if (typeID == MessageDos.CSPT_COMBAT_FORMATIONLISTINFO) {
                // 上阵武将: 军团、武将、格子; 也是保存阵型的回答, 布阵窗口按它重排
                List<UST_FORMATION_COMBAT_FORMATIONLISTINFO> formation = new ArrayList<UST_FORMATION_COMBAT_FORMATIONLISTINFO>();
                // Each formation entry is three ints. The whole list replaces Param.formation
                // before the window is touched.
                int nOfFormation = dis.readInt();
                for (int i = 0; i < nOfFormation; i++) {
                    UST_FORMATION_COMBAT_FORMATIONLISTINFO item = new UST_FORMATION_COMBAT_FORMATIONLISTINFO();
                    item.tuanID = dis.readInt();
                    item.heroID = dis.readInt();
                    item.bIndex = dis.readInt();
                    formation.add(item);
                }
                Param.getInstance().formation = formation;
                FormationWindow window = (FormationWindow) Windows.getInstance().getWindowByID(128);
                if (window != null) {
                    // Formation data is applied before the role list refresh, and only if window
                    // 128 is open.
                    window.setFormationData();
                    window.setUpdateRoleList();
                }
            }
            if (typeID == MessageDos.CSPT_COMBAT_REFRESHARENAPLAYER) {
                // 竞技场对手: 个数 (主城只看列表是否为空)
                ArrayList<ArenaPlayer> players = new ArrayList<ArenaPlayer>();
                // Only the count is read. Each entry is a blank ArenaPlayer, so no per-player
                // bytes are consumed, and only the list size carries information.
                int nOfPlayer = dis.readInt();
                for (int i = 0; i < nOfPlayer; i++) {
                    players.add(new ArenaPlayer());
                }
                Param.getInstance().arenaPlayerList = players;
            }
            if (typeID == MessageDos.CSPT_COMBAT_GOLDMINEINFO) {
                // 资源战: 开放状态、循环次数、是否战斗中、双倍奖励元宝与开关、鼓舞描述与状态, 然后矿点
                ResourceWarWindows.iOpenState = dis.readInt();
                // These static fields keep the latest values between messages, whether or not
                // their windows are open. The order is three war values, then four values for the
                // mine info window, then the mine records.
                ResourceWarWindows.iLoopTime = dis.readInt();
                ResourceWarWindows.bInFight = dis.readBoolean();
                MineInfoWindow.iDoubleMoney = dis.readInt();
                MineInfoWindow.iDoubleIsOpen = dis.readInt();
                MineInfoWindow.strGuwuDes = dis.readUTF();
                MineInfoWindow.guwuState = dis.readInt();
                List<MineItem> mineList = new ArrayList<MineItem>();
                // Each mine is one full readMine record. A count of zero gives the window an empty
                // list.
                int nOfMine = dis.readInt();
                for (int i = 0; i < nOfMine; i++) {
                    mineList.add(readMine(dis));
                }
                ResourceWarWindows window = (ResourceWarWindows) Windows.getInstance().getWindowByID(123);
                // A new window gets its mine list before it is registered and made current. An
                // already open window just takes the new list.
                if (window == null) {
                    window = new ResourceWarWindows(123);
                    window.setMineList(mineList);
                    Windows.getInstance().addWindows(window);
                    ManageWindow.getManageWindow().setCurrentFrame(window);
                } else {
                    window.setMineList(mineList);
                }
                MineInfoWindow info = (MineInfoWindow) Windows.getInstance().getWindowByID(124);
                if (info != null) {
                    // Every mine is passed to the open info window one at a time, and the
                    // auto-join state is refreshed afterwards.
                    for (int i = 0; i < mineList.size(); i++) {
                        info.updateMineData(mineList.get(i));
                    }
                    info.updateAutoJoin();
                }
                // The loading flag is cleared only after both windows have been updated.
                ManageWindow.getManageWindow().setNetLoad(false);
            } else if (typeID == MessageDos.CSPT_COMBAT_ZIYUANWARGUWU) {
                // 鼓舞: 鼓舞状态与描述
                MineInfoWindow.guwuState = dis.readInt();
                // This message carries the state before the description, the reverse of their
                // order in the resource war message.
                MineInfoWindow.strGuwuDes = dis.readUTF();
                updateMineInfoWindow();
            } else if (typeID == MessageDos.CSPT_COMBAT_DOUBLEMONEY) {
                // 双倍奖励开关
                MineInfoWindow.iDoubleIsOpen = dis.readInt();
                // Only the double-reward flag changes. updateMineInfoWindow refreshes the window
                // and clears the loading flag.
                updateMineInfoWindow();
            } else if (typeID == MessageDos.CSPT_COMBAT_ZIYUANWARBACK) {
                // 撤退: 撤出后的矿点
                MineItem mine = readMine(dis);
                // One mine record in the readMine layout. The war window is updated only if it is
                // open, but the loading flag is cleared either way.
                ResourceWarWindows window = (ResourceWarWindows) Windows.getInstance().getWindowByID(123);
                if (window != null) {
                    window.updateMine(mine);
                }
                ManageWindow.getManageWindow().setNetLoad(false);
            } else if (typeID == MessageDos.CSPT_COMBAT_NEWATTACK) {
                // The battle report is decoded in full by readNewAttack, which also shows the
                // fight map.
                readNewAttack(dis);
            } else if (typeID == MessageDos.CSPT_COMBAT_ZHENYINGZHANREWITEMINFO) {
                // 阵营战奖励: 领取状态, 奖励道具, 排行
                CampWarRankingWindow.rewStaus = dis.readInt();
                // Each reward item is five ints and two UTF strings: ID, icon, name, description,
                // type, trait and claim status.
                List<UST_ITEMLIST_COMBAT_ZHENYINGZHANREWITEMINFO> itemList = new ArrayList<UST_ITEMLIST_COMBAT_ZHENYINGZHANREWITEMINFO>();
                int nOfItem = dis.readInt();
                for (int i = 0; i < nOfItem; i++) {
                    UST_ITEMLIST_COMBAT_ZHENYINGZHANREWITEMINFO item = new UST_ITEMLIST_COMBAT_ZHENYINGZHANREWITEMINFO();
                    item.itemId = dis.readInt();
                    item.itemIcon = dis.readInt();
                    item.itemName = dis.readUTF();
                    item.itemdesc = dis.readUTF();
                    item.itemtype = dis.readInt();
                    item.trait = dis.readInt();
                    item.rewStaus = dis.readInt();
                    itemList.add(item);
                }
                CampWarRankingWindow.compWarItemList = itemList;
                // 排行只有条数, 窗口不读它的内容
                List<UST_RANKINGLIST_COMBAT_QUNXIONG_WINRANKING> rankingList = new ArrayList<UST_RANKINGLIST_COMBAT_QUNXIONG_WINRANKING>();
                // Only the ranking count is read, and each entry is an empty object.
                int nOfRanking = dis.readInt();
                for (int i = 0; i < nOfRanking; i++) {
                    rankingList.add(new UST_RANKINGLIST_COMBAT_QUNXIONG_WINRANKING());
                }
                CampWarRankingWindow.rankingList = rankingList;
                // A new window is created and made current if window 99 is closed. Otherwise only
                // its reward state is refreshed.
                CampWarRankingWindow window = (CampWarRankingWindow) Windows.getInstance().getWindowByID(99);
                if (window == null) {
                    window = new CampWarRankingWindow(99);
                    Windows.getInstance().addWindows(window);
                    ManageWindow.getManageWindow().setCurrentFrame(window);
                } else {
                    window.updateRewardState();
                }
                ManageWindow.getManageWindow().setNetLoad(false);
            } else if (typeID == MessageDos.CSPT_COMBAT_ZHENYINGZHANREWARDITEM) {
                // 领取阵营战奖励: 新的领取状态
                CampWarRankingWindow.rewStaus = dis.readInt();
                // Only the claim status is read. The open window is refreshed from the static
                // field, and loading is cleared even if it is closed.
                CampWarRankingWindow window = (CampWarRankingWindow) Windows.getInstance().getWindowByID(99);
                if (window != null) {
                    window.updateRewardState();
                }
                ManageWindow.getManageWindow().setNetLoad(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the chosen mine index as the only int after the header from getDOS.
     */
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

    /**
     * Has no payload. The answer type is decoded in readStream as a state int followed by a
     * description.
     */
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

    /**
     * Sends the requested flag as one int. readStream later stores the flag the server returns,
     * not this argument.
     */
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

    /**
     * Has no payload. The reply of the same type carries one mine record in the readMine layout.
     */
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

    /**
     * Sends the index of the camp war reward item to claim. The reply of the same type carries the
     * new claim status.
     */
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

    /**
     * The payload is army ID, action type and hero count, then one heroID and slot index pair per
     * hero, then formation ID and tHeroid. An empty list writes a count of 0 and no pairs. A null
     * list throws before addPacket is called, and the exception is only logged.
     */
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

    /**
     * Has no payload; the message type alone is the request.
     */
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

    /**
     * Has no payload; the message type alone is the request.
     */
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

    /**
     * Has no payload; the message type alone is the request.
     */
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

    /**
     * Sends the mine type as one int. The reply of the same type is decoded by the resource war
     * branch of readStream.
     */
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

    /**
     * Has no payload. The reply of the same type is decoded as the arena player count.
     */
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

    /** 矿点: 序号 页 名字 三个图标 每日元宝 声望 银两 状态 占领者id与名字 位置 占领剩余秒数 */
    private MineItem readMine(DataInputStream dis) throws java.io.IOException {
        // Reads ten ints and five UTF strings. Both the resource war list and the retreat reply
        // use this record, so the two layouts must stay identical.
        MineItem mine = new MineItem();
        mine.index = dis.readInt();
        mine.page = dis.readInt();
        mine.name = dis.readUTF();
        mine.icon1 = dis.readUTF();
        mine.icon2 = dis.readUTF();
        mine.icon3 = dis.readUTF();
        mine.money = dis.readInt();
        mine.shengwang = dis.readInt();
        mine.ressilver = dis.readInt();
        mine.state = dis.readInt();
        mine.userid = dis.readInt();
        mine.userName = dis.readUTF();
        mine.x = dis.readInt();
        mine.y = dis.readInt();
        int seconds = dis.readInt();
        // Zero or negative seconds create no timer and leave cdFightTime as a new MineItem has it.
        // For example, 90 seconds gives a started 90,000 ms timer.
        if (seconds > 0) {
            mine.cdFightTime = new CountdownTimer(seconds * 1000L);
            mine.cdFightTime.start();
        }
        return mine;
    }

    /**
     * Shared tail of the encouragement and double-reward replies. It refreshes auto-join on the
     * open info window, then clears the loading flag.
     */
    private void updateMineInfoWindow() {
        MineInfoWindow info = (MineInfoWindow) Windows.getInstance().getWindowByID(124);
        if (info != null) {
            info.updateAutoJoin();
        }
        ManageWindow.getManageWindow().setNetLoad(false);
    }

    /**
     * 战报: 可否跳过, 双方名字与头像, 武将, 缘分, 攻击记录, 结果. 战斗地图盖在主城上, 关闭后回到主城.
     */
    private void readNewAttack(DataInputStream dis) throws java.io.IOException {
        // Every field is read before any window is changed, so a short stream throws before the
        // current windows are removed.
        int jumpAttack = dis.readInt();
        String myName = dis.readUTF();
        String enemyName = dis.readUTF();
        int myIcon = dis.readInt();
        int enemyIcon = dis.readInt();
        List<UST_SOLDIERLIST_COMBAT_NEWATTACK> soldierList = new ArrayList<UST_SOLDIERLIST_COMBAT_NEWATTACK>();
        List<Hero> heroList = new ArrayList<Hero>();
        // The soldier list and the hero list are filled in step, so index i in each refers to the
        // same fighter.
        int nOfSoldier = dis.readInt();
        for (int i = 0; i < nOfSoldier; i++) {
            UST_SOLDIERLIST_COMBAT_NEWATTACK soldier = new UST_SOLDIERLIST_COMBAT_NEWATTACK();
            soldier.sIndex = dis.readInt();
            soldier.name = dis.readUTF();
            soldier.color = dis.readInt();
            soldier.hp = dis.readInt();
            soldier.nuqi = dis.readInt();
            soldier.anuID = dis.readInt();
            soldier.png = dis.readUTF();
            soldier.unittype = dis.readInt();
            soldier.modelCount = dis.readInt();
            soldierList.add(soldier);

            Hero hero = new Hero();
            hero.rolePro.setUseID(soldier.sIndex);
            hero.rolePro.setNickname(soldier.name);
            hero.rolePro.setColor(soldier.color);
            hero.rolePro.setMaxHP(soldier.hp);
            // The received HP is both the maximum and the current effect HP, so each hero starts
            // at full health.
            hero.geteffectProperty().setEffectHp(soldier.hp);
            hero.rolePro.setNuQi(soldier.nuqi);
            hero.rolePro.setAnuID(soldier.anuID);
            hero.rolePro.setPngID(soldier.png);
            hero.rolePro.setUnittype(soldier.unittype);
            hero.setDrawModelCount(soldier.modelCount, false);
            heroList.add(hero);
        }
        List<UST_YUANFENLIST_COMBAT_NEWATTACK> yuanfenList = new ArrayList<UST_YUANFENLIST_COMBAT_NEWATTACK>();
        int nOfYuanfen = dis.readInt();
        for (int i = 0; i < nOfYuanfen; i++) {
            UST_YUANFENLIST_COMBAT_NEWATTACK yuanfen = new UST_YUANFENLIST_COMBAT_NEWATTACK();
            yuanfen.type = dis.readInt();
            yuanfen.icon = dis.readInt();
            yuanfenList.add(yuanfen);
        }
        // 攻击记录: 回合 攻击者 攻击类型 怒气 技能特效(anu png) 技能名(anu png) 生效帧 范围 停顿秒数
        // 兵装(anu png), 目标(每个目标五项) 与加血(站位与血量成对), 均以逗号分隔
        Vector<AttackLog> logList = new Vector<AttackLog>();
        // Each log entry is ten ints and five UTF strings, read in the order of the comment above.
        int nOfLog = dis.readInt();
        for (int i = 0; i < nOfLog; i++) {
            AttackLog log = new AttackLog();
            log.boutNum = dis.readInt();
            log.HeroIdAtk = dis.readInt();
            log.atkType = dis.readInt();
            log.nuqi = dis.readInt();
            log.skillanu = dis.readInt();
            log.skillpng = dis.readUTF();
            log.skillNameAnu = dis.readInt();
            log.skillNamePng = dis.readUTF();
            log.skillAttackStep = dis.readInt();
            log.skillrange = dis.readInt();
            log.sleepTime = dis.readInt();
            log.soilderPropAnu = dis.readInt();
            log.soilderPropPng = dis.readUTF();
            // The target and heal strings are split on commas here, so commas cannot appear inside
            // a single value.
            log.strAttackList = Common.parseStringBySeparator(dis.readUTF(), ',');
            log.strAddHpList = Common.parseStringBySeparator(dis.readUTF(), ',');
            logList.add(log);
        }
        FightResultObject fro = new FightResultObject();
        // The result is eight ints: outcome, player exp, coin, hero exp, jungong, reputation, hun
        // and po.
        fro.resultValue = dis.readInt();
        fro.exp = dis.readInt();
        fro.coin = dis.readInt();
        fro.heroExp = dis.readInt();
        fro.jungong = dis.readInt();
        fro.reputation = dis.readInt();
        fro.hun = dis.readInt();
        fro.po = dis.readInt();

        // The map is fully configured before the existing windows are touched.
        NewFightMap fightMap = new NewFightMap(2, jumpAttack);
        fightMap.setPlayerName(myName, enemyName);
        fightMap.setIconButton(myIcon, enemyIcon);
        fightMap.setHeroListId(soldierList);
        fightMap.setEmbattleAttackerHero(heroList);
        fightMap.setHeroGroupButton(yuanfenList);
        fightMap.setAttackLog(logList);
        fightMap.setAttackResult(fro);
        // Windows above ID 0 are removed, then the loading flag is cleared, and only then is the
        // map shown.
        Windows.getInstance().removeWindowsAboveID(0);
        ManageWindow.getManageWindow().setNetLoad(false);
        fightMap.show(0);
    }

    /**
     * Outgoing hero slot that saveformation writes as heroID then sIndex.
     */
    public static class UST_HEROFORMATION_COMBAT_SAVEFORMATION {
        public int heroID;
        public int sIndex;
    }

    /**
     * Formation entry filled in wire order and stored in Param.formation.
     */
    public static class UST_FORMATION_COMBAT_FORMATIONLISTINFO {
        public int tuanID;
        public int heroID;
        public int bIndex;
    }

    /**
     * Camp war reward item that is stored in CampWarRankingWindow.compWarItemList.
     */
    public static class UST_ITEMLIST_COMBAT_ZHENYINGZHANREWITEMINFO {
        public int itemId;
        public int itemIcon;
        public String itemName;
        public String itemdesc;
        public int itemtype;
        public int trait;
        public int rewStaus;
    }

    /**
     * Army entry that is stored in Param.juntuan.
     */
    public static class UST_JUNTUAN_COMBAT_JUNTUANLISTINFO {
        public int tuanID;
        public int zhenID;
        public int tHeroid;
    }

    /**
     * Has no fields. Only the number of instances is kept, as the camp war ranking list.
     */
    public static class UST_RANKINGLIST_COMBAT_QUNXIONG_WINRANKING {
    }

    /** 参战武将: 站位 名字 品质 血量 怒气 动画(anu png) 兵种类型 模型数 */
    public static class UST_SOLDIERLIST_COMBAT_NEWATTACK {
        /**
         * Each field is also copied into a Hero built alongside it in readNewAttack.
         */
        public int sIndex;
        public String name;
        public int color;
        public int hp;
        public int nuqi;
        public int anuID;
        public String png;
        public int unittype;
        public int modelCount;
    }

    /**
     * Bond entry, read as type then icon, and handed to the fight map's group buttons.
     */
    public static class UST_YUANFENLIST_COMBAT_NEWATTACK {
        public int type;
        public int icon;
    }
}
