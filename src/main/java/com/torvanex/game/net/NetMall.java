/*
 * Receives mall-module messages and sends one mall request. readStream reads and logs only the
 * leading type byte and leaves any later payload unread. The request is only the module and type
 * bytes from NetManager.getDOS, queued with addPacket. The method returns 0 whether or not queuing
 * worked and logs failures.
 */
package com.torvanex.game.net;

import com.torvanex.game.tool.DebugLog;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class NetMall implements MessageInterface {
    private static NetMall netMall;

    public static NetMall getInstance() {
        if (netMall == null) {
            netMall = new NetMall();
        }
        return netMall;
    }

    @Override
    public void readStream(DataInputStream dis) {
        try {
            byte typeID = dis.readByte();
            DebugLog.INFO.println("NetMall Message ID = " + typeID + "  SystemTime = " + System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int sendReplyPacket_mall_buycashinfo(byte noUse) {
        try {
            NetManager.getDOS(MessageDos.message_mall,
                    MessageDos.CSPT_MALL_BUYCASHINFO);
            NetManager.getInstance().addPacket();
        } catch (Exception e) {
            DebugLog.DEBUG.println("Exception gtery ------------------- "
                    + e);
        }
        return 0;
    }
}
