/*
 * Decodes building-module server messages and sends building-module requests. readStream reads one
 * type byte and decodes only that message: city stats update the shared city record in Param,
 * while the building list and per-building production boxes replace Param collections. After
 * storing data it refreshes the major city map if one exists. When the building list arrives with
 * no map yet, it queues map creation and a follow-up task on the activity handler instead. Each
 * outgoing method writes its fields to the stream NetManager.getDOS returns for this module and
 * message type, then calls addPacket.
 */
package com.torvanex.game.net;

import com.torvanex.constant.Param;
import com.torvanex.constant.ResourceQueueManager;
import com.torvanex.game.lshf.dl.GameActivity;
import com.torvanex.game.object.CityInformation;
import com.torvanex.game.object.OccupyObject;
import com.torvanex.game.object.ProduceBuildingObject;
import com.torvanex.game.object.role.Building;
import com.torvanex.game.object.role.SuperRole;
import com.torvanex.game.tool.CountdownTimer;
import com.torvanex.game.tool.DebugLog;
import com.torvanex.game.ui.custom.AlchemyWindow;
import com.torvanex.game.ui.custom.EveryDayRewardWindow;
import com.torvanex.game.ui.maps.MajorCityMap;
import com.torvanex.game.ui.system.ManageWindow;
import com.torvanex.game.ui.system.ParentWindow;
import com.torvanex.game.ui.system.Windows;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.Vector;

public class NetBuilding implements MessageInterface {
    /**
     * Single shared handler, filled in lazily by getInstance.
     */
    private static NetBuilding netBuilding;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static NetBuilding getInstance() {
        if (netBuilding == null) {
            netBuilding = new NetBuilding();
        }
        return netBuilding;
    }

    /**
     * Reads the type byte, then exactly the fields of that type, in wire order. No lengths are
     * checked, so each read must match the sender's layout. An unknown type reads nothing more.
     * Any exception, such as an EOFException on a short message, is printed and swallowed. Values
     * assigned before the failure stay applied.
     */
    @Override
    public void readStream(DataInputStream dis) {
        try {
            byte typeID = dis.readByte();
            DebugLog.INFO.println("NetBuilding Message ID = " + typeID + "  SystemTime = " + System.currentTimeMillis());
            if (typeID == MessageDos.CSPT_BUILDING_CITYINFO) {
                // An existing city record is reused and updated in place, so holders of that
                // object see the new values. A new record is created and stored only when none
                // exists yet.
                CityInformation info = Param.getInstance().majorCityInformation;
                if (info == null) {
                    info = new CityInformation();
                    Param.getInstance().majorCityInformation = info;
                }
                // The payload is two UTF strings (city name and nation) and eighteen ints, in
                // exactly this order. Inserting or reordering a read shifts every field after it.
                info.setCityName(dis.readUTF());
                info.setLevel(dis.readInt());
                info.setExp(dis.readInt());
                info.setMaxExp(dis.readInt());
                info.setNation(dis.readUTF());
                info.setViplevel(dis.readInt());
                info.setFightNum(dis.readInt());
                info.setJunGong(dis.readInt());
                info.setJunLing(dis.readInt());
                info.setJunLingMax(dis.readInt());
                info.setGold(dis.readInt());
                info.setMoney(dis.readInt());
                info.setFood(dis.readInt());
                info.setWood(dis.readInt());
                info.setReputation(dis.readInt());
                info.setJailUseNum(dis.readInt());
                info.setMoveNumRewardStat(dis.readInt());
                // 爵位, 可上阵武将数, 下次多上阵一名武将的等级 (0 为没有)
                info.setPositionId(dis.readInt());
                info.setFightHeroCount(dis.readInt());
                info.setNextAddfightHeroNumLevel(dis.readInt());
                // With no major city map open nothing is redrawn, and the values only stay in
                // Param.
                MajorCityMap map = Windows.getInstance().getMajorCityMap();
                if (map != null) {
                    map.updateMajorInfo();
                }
            } else if (typeID == MessageDos.CSPT_BUILDING_BUILDINGLIST) {
                // 建筑列表: 进入游戏时它是最后一项, 读完后结束加载并建主城 (GameActivity 消息 1)
                Vector<Building> buildings = new Vector<Building>();
                ArrayList<SuperRole> drawList = new ArrayList<SuperRole>();
                // Each record is fourteen ints and two UTF strings. A count of zero yields empty
                // lists, and the new lists replace the old ones rather than merging with them.
                int nOfBuilding = dis.readInt();
                for (int i = 0; i < nOfBuilding; i++) {
                    int useID = dis.readInt();
                    String name = dis.readUTF();
                    int level = dis.readInt();
                    int state = dis.readInt();
                    int openLevel = dis.readInt();
                    int area = dis.readInt();
                    int tileX = dis.readInt();
                    int tileY = dis.readInt();
                    int width = dis.readInt();
                    int height = dis.readInt();
                    int anuID = dis.readInt();
                    String pngID = dis.readUTF();
                    int levelOffsetX = dis.readInt();
                    int levelOffsetY = dis.readInt();
                    int isUpgrade = dis.readInt();
                    int upgradeSeconds = dis.readInt();
                    // The same Building object goes into both lists, so a change made through one
                    // list shows in the other.
                    Building building = new Building();
                    building.rolePro.setNickname(name);
                    building.rolePro.setLevel(level);
                    building.rolePro.setState(state);
                    // The single open level is wrapped in a one-element array.
                    building.rolePro.setOpenFuctionLevelList(new int[]{openLevel});
                    building.rolePro.setArea(area);
                    building.setArea(area);
                    // The argument order differs from the wire order: width and height are read
                    // before anuID and pngID but are passed after them.
                    building.setInitialPosition(useID, tileX, tileY, anuID, pngID, width, height);
                    // state is narrowed to a byte here, so only values in -128..127 keep their
                    // value. For example, 300 becomes 44, while the rolePro copy keeps 300.
                    building.setAction((byte) 1, (byte) state);
                    building.setLevelOffsetX(levelOffsetX);
                    building.setLevelOffsetY(levelOffsetY);
                    building.setIsUpgrade(isUpgrade);
                    building.setCountdownTime(upgradeSeconds);
                    buildings.add(building);
                    drawList.add(building);
                }
                // Both lists are published only after the loop finishes, so a failure partway
                // through the list leaves the previous lists in Param.
                Param.getInstance().vRoleBuilding = buildings;
                Param.getInstance().alRoleDrawList = drawList;
                // 当前的建筑指引落在它的建筑上
                if (ManageWindow.guideStep != null) {
                    // Guide window IDs 2000 and 3000 select the building guide or the harvest
                    // guide. Any other guide window, or no guide step, leaves guides untouched.
                    if (ManageWindow.guideStep.windowID == 2000) {
                        ResourceQueueManager.getInstance().setBuildingGuide(
                                ManageWindow.guideStep.pageindex, ManageWindow.guideStep.icon);
                    } else if (ManageWindow.guideStep.windowID == 3000) {
                        ResourceQueueManager.getInstance().setBuildingHarvestGuide(
                                ManageWindow.guideStep.pageindex, ManageWindow.guideStep.icon);
                    }
                }
                // With the map open, the building list is refreshed first, then production,
                // directly on this thread.
                MajorCityMap map = Windows.getInstance().getMajorCityMap();
                if (map != null) {
                    map.updateBuildingList();
                    map.updateBuildingProduce();
                } else {
                    // 消息 1 在界面线程建主城; 其后去掉加载画面并算出产量
                    GameActivity.getInstance().handler.sendEmptyMessage(1);
                    // The empty message and this runnable are queued on the same handler, so the
                    // runnable runs after message 1 is handled. The map may still be absent then,
                    // hence the null check before computing production.
                    GameActivity.getInstance().handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ManageWindow.getManageWindow().setGoingFight(false);
                            MajorCityMap city = Windows.getInstance().getMajorCityMap();
                            if (city != null) {
                                city.updateBuildingProduce();
                            }
                        }
                    });
                }
            } else if (typeID == MessageDos.CSPT_BUILDING_LIANDANINFO) {
                // 炼丹信息: 打开炼丹窗口
                openWindow(new AlchemyWindow(168));
            } else if (typeID == MessageDos.CSPT_BUILDING_TIANTIANREW) {
                // 天天奖励: 打开每日奖励窗口
                openWindow(new EveryDayRewardWindow(59));
            } else if (typeID == MessageDos.CSPT_BUILDING_PRODUCEBOX) {
                // 一个生产建筑的格子; 也是收获(3)和升级完成(6)的回答
                int buildingID = dis.readInt();
                int produceNum = dis.readInt();
                // Each box is six ints. The last int is seconds, which becomes a CountdownTimer in
                // milliseconds.
                ArrayList<ProduceBuildingObject> boxList = new ArrayList<ProduceBuildingObject>();
                int nOfBox = dis.readInt();
                for (int i = 0; i < nOfBox; i++) {
                    ProduceBuildingObject box = new ProduceBuildingObject();
                    box.boxIndex = dis.readInt();
                    box.openLevel = dis.readInt();
                    box.productionNum = dis.readInt();
                    box.boxProductionMax = dis.readInt();
                    box.isUpgread = dis.readInt();
                    // Multiplying by 1000L keeps the arithmetic in long. For example, 3,000,000
                    // seconds gives 3,000,000,000 ms, which would overflow an int. The timer
                    // starts counting when the message is received.
                    box.updateTime = new CountdownTimer(dis.readInt() * 1000L);
                    box.updateTime.start();
                    boxList.add(box);
                }
                // The three maps are keyed by building ID, so a later message for the same
                // building replaces its boxes, its produce count and its receipt time. The receipt
                // time is the local clock in milliseconds.
                Param.getInstance().boxlistMap.put(buildingID, boxList);
                Param.getInstance().boxlistProduceNum.put(buildingID, produceNum);
                Param.getInstance().boxlistProduceTime.put(buildingID, System.currentTimeMillis());
                MajorCityMap map = Windows.getInstance().getMajorCityMap();
                if (map != null) {
                    map.updateBuildingProduce();
                }
            } else if (typeID == MessageDos.CSPT_BUILDING_CITY_ATTACK_STATE) {
                // Only the state int is read. The object is discarded when no map is open.
                OccupyObject occupy = new OccupyObject();
                occupy.state = dis.readInt();
                MajorCityMap map = Windows.getInstance().getMajorCityMap();
                if (map != null) {
                    map.setOccupyObject(occupy);
                }
            }
        } catch (Exception e) {
            // Failures are only printed, and the caller is not told that the message was dropped.
            e.printStackTrace();
        }
    }

    /**
     * The window is registered with Windows before it is made the current frame.
     */
    private static void openWindow(ParentWindow window) {
        Windows.getInstance().addWindows(window);
        ManageWindow.getManageWindow().setCurrentFrame(window);
    }

    /**
     * Uses the same message type that readStream decodes into an OccupyObject. Only the city ID
     * follows the module and type given to getDOS.
     */
    public int sendReplyPacket_building_city_attack_state(int cityID, byte noUse) {
        try {
            DataOutputStream dos = NetManager.getDOS(
                    MessageDos.message_building,
                    MessageDos.CSPT_BUILDING_CITY_ATTACK_STATE);
            dos.writeInt(cityID);
            // Every request method returns 0 whether or not writing succeeded. Failures only reach
            // the debug log.
            NetManager.getInstance().addPacket();
        } catch (Exception e) {
            DebugLog.DEBUG.println("Exception gtery ------------------- "
                    + e);
        }
        return 0;
    }

    /**
     * Sends one action on one box of one building as three ints: building ID, box index, then
     * action type.
     */
    public int sendReplyPacket_building_buildhandle(int buildingID, int boxIndex, int handleType, byte noUse) {
        try {
            DataOutputStream dos = NetManager.getDOS(
                    MessageDos.message_building,
                    MessageDos.CSPT_BUILDING_BUILDHANDLE);
            dos.writeInt(buildingID);
            dos.writeInt(boxIndex);
            dos.writeInt(handleType);
            NetManager.getInstance().addPacket();
        } catch (Exception e) {
            DebugLog.DEBUG.println("Exception gtery ------------------- "
                    + e);
        }
        return 0;
    }

    /**
     * Has no payload, so the message type alone is the request. readStream opens the daily reward
     * window when this type arrives.
     */
    public int sendReplyPacket_building_tiantianrew(byte noUse) {
        try {
            NetManager.getDOS(MessageDos.message_building,
                    MessageDos.CSPT_BUILDING_TIANTIANREW);
            NetManager.getInstance().addPacket();
        } catch (Exception e) {
            DebugLog.DEBUG.println("Exception gtery ------------------- "
                    + e);
        }
        return 0;
    }

    /**
     * Has the same empty shape as the daily reward request. readStream opens the alchemy window
     * when this type arrives.
     */
    public int sendReplyPacket_building_liandaninfo(byte noUse) {
        try {
            NetManager.getDOS(MessageDos.message_building,
                    MessageDos.CSPT_BUILDING_LIANDANINFO);
            NetManager.getInstance().addPacket();
        } catch (Exception e) {
            DebugLog.DEBUG.println("Exception gtery ------------------- "
                    + e);
        }
        return 0;
    }
}
