package com.torvanex.game.net;

import com.torvanex.game.tool.DebugLog;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class NetBuilding implements MessageInterface {
    private static NetBuilding netBuilding;

    public static NetBuilding getInstance() {
        if (netBuilding == null) {
            netBuilding = new NetBuilding();
        }
        return netBuilding;
    }

    @Override
    public void readStream(DataInputStream dis) {
        try {
            byte typeID = dis.readByte();
            DebugLog.INFO.println("NetBuilding Message ID = " + typeID + "  SystemTime = " + System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int sendReplyPacket_building_city_attack_state(int cityID, byte noUse) {
        try {
            DataOutputStream dos = NetManager.getDOS(
                    MessageDos.message_building,
                    MessageDos.CSPT_BUILDING_CITY_ATTACK_STATE);
            dos.writeInt(cityID);
            NetManager.getInstance().addPacket();
        } catch (Exception e) {
            DebugLog.DEBUG.println("Exception gtery ------------------- "
                    + e);
        }
        return 0;
    }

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
