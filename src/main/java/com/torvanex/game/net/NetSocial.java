/*
 * Decodes the friends list from the social module into SocialObj entries and sends three social
 * requests. For the friends list, readStream builds a new list and hands it to Param's socialSelf
 * only after every entry is read. A stream that fails partway leaves the old list in place. Each
 * request writes the frame header through NetManager.getDOS, adds any data, and queues the frame
 * with addPacket. Each returns 0 and logs failures.
 */
package com.torvanex.game.net;

import com.torvanex.constant.Param;
import com.torvanex.game.object.SocialObj;
import com.torvanex.game.tool.DebugLog;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;

public class NetSocial implements MessageInterface {
    private static NetSocial netSocial;

    public static NetSocial getInstance() {
        if (netSocial == null) {
            netSocial = new NetSocial();
        }
        return netSocial;
    }

    @Override
    public void readStream(DataInputStream dis) {
        try {
            byte typeID = dis.readByte();
            DebugLog.INFO.println("NetSocial Message ID = " + typeID + "  SystemTime = " + System.currentTimeMillis());
            if (typeID == MessageDos.CSPT_SOCIAL_FRIENDS_LIST) {
                ArrayList<SocialObj> friends = new ArrayList<SocialObj>();
                int nOfFriend = dis.readInt();
                for (int i = 0; i < nOfFriend; i++) {
                    SocialObj friend = new SocialObj();
                    // Each friend entry carries only the online flag in this stream; no other
                    // SocialObj field is set here.
                    friend.setIsOnLine(dis.readInt());
                    friends.add(friend);
                }
                Param.getInstance().socialSelf.setFriendsList(friends);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int sendReplyPacket_social_friends_list(int pageIndex, byte noUse) {
        try {
            DataOutputStream dos = NetManager.getDOS(
                    MessageDos.message_social,
                    MessageDos.CSPT_SOCIAL_FRIENDS_LIST);
            // pageIndex is the only data. readStream decodes messages of this same type into the
            // friends list.
            dos.writeInt(pageIndex);
            NetManager.getInstance().addPacket();
        } catch (Exception e) {
            DebugLog.DEBUG.println("Exception gtery ------------------- "
                    + e);
        }
        return 0;
    }

    /**
     * Sends module and type only, with no data; noUse is not read here or in the next method.
     */
    public int sendReplyPacket_social_guildinfo(byte noUse) {
        try {
            NetManager.getDOS(MessageDos.message_social,
                    MessageDos.CSPT_SOCIAL_GUILDINFO);
            NetManager.getInstance().addPacket();
        } catch (Exception e) {
            DebugLog.DEBUG.println("Exception gtery ------------------- "
                    + e);
        }
        return 0;
    }

    public int sendReplyPacket_social_huangchenginfo(byte noUse) {
        try {
            NetManager.getDOS(MessageDos.message_social,
                    MessageDos.CSPT_SOCIAL_HUANGCHENGINFO);
            NetManager.getInstance().addPacket();
        } catch (Exception e) {
            DebugLog.DEBUG.println("Exception gtery ------------------- "
                    + e);
        }
        return 0;
    }
}
