/*
 * Decodes task messages from the server and sends the guide-task request. readStream reads one
 * type byte, then either a counted list of guide steps or a counted list of tasks. A guide list
 * replaces Param's guideList and points ManageWindow.guideStep at its first step. A task list
 * replaces Param's vTaskDictionary. Each list is built locally and stored only after it has been
 * read in full.
 */
package com.torvanex.game.net;

import com.torvanex.constant.Param;
import com.torvanex.game.object.Task;
import com.torvanex.game.tool.DebugLog;
import com.torvanex.game.ui.system.ManageWindow;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class NetTask implements MessageInterface {
    private static NetTask netTask;

    public static NetTask getInstance() {
        if (netTask == null) {
            netTask = new NetTask();
        }
        return netTask;
    }

    @Override
    public void readStream(DataInputStream dis) {
        try {
            // Any type byte other than the two handled ones leaves the rest of the message unread
            // and changes nothing.
            byte typeID = dis.readByte();
            DebugLog.INFO.println("NetTask Message ID = " + typeID + "  SystemTime = " + System.currentTimeMillis());
            if (typeID == MessageDos.CSPT_TASK_GUIDETASK) {
                // 新手指引, 从第一步开始; 建筑的指引在建筑列表读入时落下
                List<UST_GUIDELIST_TASK_GUIDETASK> guideList = new ArrayList<UST_GUIDELIST_TASK_GUIDETASK>();
                // The count comes first, and zero or a negative count stores an empty list. Each
                // step is then ten big-endian ints read in field order, so this order must match
                // the sender's.
                int nOfGuideList = dis.readInt();
                for (int i = 0; i < nOfGuideList; i++) {
                    UST_GUIDELIST_TASK_GUIDETASK GUIDETASK = new UST_GUIDELIST_TASK_GUIDETASK();
                    GUIDETASK.windowID = dis.readInt();
                    GUIDETASK.pageindex = dis.readInt();
                    GUIDETASK.icon = dis.readInt();
                    GUIDETASK.nextIndex = dis.readInt();
                    GUIDETASK.lx = dis.readInt();
                    GUIDETASK.ly = dis.readInt();
                    GUIDETASK.rx = dis.readInt();
                    GUIDETASK.ry = dis.readInt();
                    GUIDETASK.x = dis.readInt();
                    GUIDETASK.y = dis.readInt();
                    guideList.add(GUIDETASK);
                }
                Param.getInstance().guideList = guideList;
                // An empty list sets guideStep to null, so no guide step is active.
                ManageWindow.guideStep = guideList.isEmpty() ? null : guideList.get(0);
            } else if (typeID == MessageDos.CSPT_TASK_TASKLIST) {
                // 任务列表: 任务图标有任务时才打开任务窗口
                Vector<Task> taskList = new Vector<Task>();
                // Each task is seven ints followed by one readUTF string, which carries its own
                // two-byte length prefix.
                int nOfTaskList = dis.readInt();
                for (int i = 0; i < nOfTaskList; i++) {
                    Task task = new Task();
                    task.setTaskId(dis.readInt());
                    task.setRewardExp(dis.readInt());
                    task.setRewardcoin(dis.readInt());
                    task.setHeroExp(dis.readInt());
                    task.setJunGong(dis.readInt());
                    task.setReputation(dis.readInt());
                    task.setAttackHun(dis.readInt());
                    task.setTalk(dis.readUTF());
                    taskList.add(task);
                }
                Param.getInstance().vTaskDictionary = taskList;
            }
        } catch (Exception e) {
            // A failed read, such as the stream ending mid-list, is only printed. The stores come
            // after the loops, so Param keeps its previous lists.
            e.printStackTrace();
        }
    }

    /**
     * The argument is never read and the result is always 0. Nothing is written between getDOS and
     * addPacket, and any exception is only logged.
     */
    public int sendReplyPacket_task_guidetask(byte noUse) {
        try {
            NetManager.getDOS(MessageDos.message_task,
                    MessageDos.CSPT_TASK_GUIDETASK);
            NetManager.getInstance().addPacket();
        } catch (Exception e) {
            DebugLog.DEBUG.println("Exception gtery ------------------- "
                    + e);
        }
        return 0;
    }

    public static class UST_GUIDELIST_TASK_GUIDETASK {
        public int windowID;
        public int pageindex;
        public int icon;
        public int nextIndex;
        public int lx;
        public int ly;
        public int rx;
        public int ry;
        public int x;
        public int y;
    }
}
