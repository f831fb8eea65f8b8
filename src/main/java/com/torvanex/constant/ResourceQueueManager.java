/*
 * Gives lookups and small updates over the shared game state. Each method fetches the current
 * field from Param.getInstance() at call time, so it sees whatever collection is stored there at
 * that moment. Most lookups treat a null collection as empty and return null, 0 or a new empty
 * Vector. Apart from getHeroList, they build new result collections rather than handing back
 * Param's own. Beyond Param, the class writes the remembered accounts to SharedPreferences and
 * sets guide arrows on buildings found by useID.
 */
package com.torvanex.constant;

import android.content.Context;
import android.content.SharedPreferences;

import com.torvanex.game.lshf.dl.GameActivity;
import com.torvanex.game.net.NetSystem;
import com.torvanex.game.net.NetTask;
import com.torvanex.game.object.ChatMessage;
import com.torvanex.game.object.PackageObject;
import com.torvanex.game.object.Task;
import com.torvanex.game.object.role.Building;
import com.torvanex.game.object.role.Hero;
import com.torvanex.game.object.role.SkillsAnimation;
import com.torvanex.game.object.role.SuperRole;
import com.torvanex.game.tool.Common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * 查询 Param 中数据的工具方法。
 */
public class ResourceQueueManager {

    /**
     * Built at class load, so getInstance never returns null; the class holds no state of its own.
     */
    private static final ResourceQueueManager instance = new ResourceQueueManager();

    public static ResourceQueueManager getInstance() {
        return instance;
    }

    private ResourceQueueManager() {
    }

    /**
     * Saves the account in the "base65" preferences as comma separated lists under backUserName
     * and backPassword, which MainMenuWindow reads back. The account goes last (the most recent);
     * an earlier entry with the same name is dropped.
     */
    public void addRemneberRoleNamePwd(String roleName, String password) {
        SharedPreferences sp = GameActivity.getInstance().getSharedPreferences("base65",
                Context.MODE_PRIVATE);
        // The two stored strings come back as arrays paired by index below. names may be null, and
        // pwds may be null or shorter than names.
        String[] names = Common.parseStringBySeparator(sp.getString(VariableUtil.backUserName, null), ',');
        String[] pwds = Common.parseStringBySeparator(sp.getString(VariableUtil.backPassword, null), ',');
        StringBuilder sbName = new StringBuilder();
        StringBuilder sbPwd = new StringBuilder();
        if (names != null) {
            for (int i = 0; i < names.length; i++) {
                // Skipping the same name moves it to the end: with a,b,c stored, logging in as b
                // gives a,c,b.
                if (names[i].equals(roleName)) {
                    continue;
                }
                sbName.append(names[i]).append(',');
                // The password at the same index goes along, so the two lists stay paired, and a
                // missing one becomes a single space. For example, names a,b with passwords x,
                // after adding c with password p, give the passwords "x, ,p".
                sbPwd.append(pwds != null && i < pwds.length ? pwds[i] : " ").append(',');
            }
        }
        // The new entry gets no trailing comma, so each list has exactly one comma fewer than it
        // has entries.
        sbName.append(roleName);
        sbPwd.append(password);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(VariableUtil.backUserName, sbName.toString());
        editor.putString(VariableUtil.backPassword, sbPwd.toString());
        // commit writes synchronously, so both lists are stored by the time the method returns.
        editor.commit();
    }

    /**
     * 背包中某物品的总数量（同一物品可占多个格子）。
     */
    public int getCountById(int itemId) {
        int count = 0;
        Hashtable<Integer, PackageObject> table = Param.getInstance().hsPackageTable;
        if (table != null) {
            for (PackageObject item : table.values()) {
                // There is no early exit, because the same itemID can fill several slots: slots of
                // 99 and 20 give 119. An absent item or a null table gives 0.
                if (item.getItemID() == itemId) {
                    count += item.getCount();
                }
            }
        }
        return count;
    }

    /**
     * 某频道的聊天消息（按 ChatMessage 的 childType），按收到的顺序。
     */
    public Vector<ChatMessage> getChatMessageByType(int type) {
        // A new Vector is built on each call, so changing the result leaves vChatMessage
        // untouched; when nothing matches it is returned empty.
        Vector<ChatMessage> list = new Vector<ChatMessage>();
        Vector<ChatMessage> all = Param.getInstance().vChatMessage;
        if (all != null) {
            for (int i = 0; i < all.size(); i++) {
                ChatMessage msg = all.elementAt(i);
                if (msg != null && msg.getChildType() == type) {
                    list.add(msg);
                }
            }
        }
        return list;
    }

    /**
     * 屏幕滚动的系统消息：居中显示，iSysY 从 0 开始计帧。
     */
    public void addSystemtMessageList(ChatMessage msg) {
        // Uses the design width screenWidth, not the device size: with 1280 the message starts
        // centered at x 640. msg must not be null.
        msg.iSysX = VariableUtil.screenWidth / 2;
        msg.iSysY = 0;
        // There is no null check on vScrollSystemMessage; Param creates it empty.
        Param.getInstance().vScrollSystemMessage.add(msg);
    }

    /**
     * Same drawing order as MajorCityMap.adjustRoleOrder: larger realY first. Like it, this only
     * sets elements in place (a sorted copy written back), so a list that another thread changes
     * meanwhile is never a ConcurrentModificationException on the game thread.
     */
    public void adjustRoleOrder(ArrayList<SuperRole> roleList) {
        // A null list or one with fewer than two roles is already in order.
        if (roleList == null || roleList.size() < 2) {
            return;
        }
        // Arrays.sort on objects is stable, so roles with equal realY keep their current relative
        // order.
        SuperRole[] roles = roleList.toArray(new SuperRole[0]);
        Arrays.sort(roles, new Comparator<SuperRole>() {
            @Override
            public int compare(SuperRole a, SuperRole b) {
                // The arguments are reversed to get descending order, so realY 300 sorts before
                // 120. Every role and its rolePro must be non-null.
                return Float.compare(b.rolePro.getrealY(), a.rolePro.getrealY());
            }
        });
        // Bounded by both lengths, so a list that got shorter after the copy is not written past
        // its end.
        for (int i = 0; i < roles.length && i < roleList.size(); i++) {
            roleList.set(i, roles[i]);
        }
    }

    /**
     * 某区域的菜单图标，按服务器下发顺序；bSort 为 true 时按图标id升序。
     */
    public Vector<NetSystem.UST_ICONLIST_SYSTEM_ICONINFO> getIconListByArea(int area, boolean bSort) {
        Vector<NetSystem.UST_ICONLIST_SYSTEM_ICONINFO> list = new Vector<NetSystem.UST_ICONLIST_SYSTEM_ICONINFO>();
        List<NetSystem.UST_ICONLIST_SYSTEM_ICONINFO> all = Param.getInstance().IconList;
        if (all != null) {
            for (int i = 0; i < all.size(); i++) {
                NetSystem.UST_ICONLIST_SYSTEM_ICONINFO icon = all.get(i);
                // Null entries are skipped, and the area filter keeps server order.
                if (icon != null && icon.iconArea == area) {
                    list.add(icon);
                }
            }
        }
        if (bSort) {
            // Collections.sort is stable, so icons with the same iconID keep their server order.
            Collections.sort(list, new Comparator<NetSystem.UST_ICONLIST_SYSTEM_ICONINFO>() {
                @Override
                public int compare(NetSystem.UST_ICONLIST_SYSTEM_ICONINFO a,
                                   NetSystem.UST_ICONLIST_SYSTEM_ICONINFO b) {
                    return a.iconID < b.iconID ? -1 : (a.iconID == b.iconID ? 0 : 1);
                }
            });
        }
        return list;
    }

    /**
     * 按图标id查找，没有时为 null。
     */
    public NetSystem.UST_ICONLIST_SYSTEM_ICONINFO getIconListById(int iconId) {
        List<NetSystem.UST_ICONLIST_SYSTEM_ICONINFO> all = Param.getInstance().IconList;
        if (all != null) {
            for (int i = 0; i < all.size(); i++) {
                NetSystem.UST_ICONLIST_SYSTEM_ICONINFO icon = all.get(i);
                // If the same iconID appears twice, the first match in list order wins.
                if (icon != null && icon.iconID == iconId) {
                    return icon;
                }
            }
        }
        return null;
    }

    public Hashtable<Integer, Hero> getHeroList() {
        // Returns Param's own table, not a copy, or null while Param.hsRoleHero is null; changes
        // made through the result change the shared data.
        return Param.getInstance().hsRoleHero;
    }

    /**
     * 按任务id在任务字典中查找，没有时为 null。
     */
    public Task getTaskById(int idTask) {
        Vector<Task> tasks = Param.getInstance().vTaskDictionary;
        if (tasks != null) {
            for (int i = 0; i < tasks.size(); i++) {
                Task task = tasks.elementAt(i);
                // The first match wins; a null or empty vTaskDictionary gives null.
                if (task != null && task.getTaskId() == idTask) {
                    return task;
                }
            }
        }
        return null;
    }

    /**
     * True when the step has no next step in guideList (nextIndex not above 0 or past the end).
     */
    public boolean lastIndexGuide(NetTask.UST_GUIDELIST_TASK_GUIDETASK step) {
        List<NetTask.UST_GUIDELIST_TASK_GUIDETASK> guideList = Param.getInstance().guideList;
        // With 5 steps, nextIndex 3 is not the last step, while 5 (past index 4) and 0 are. A null
        // guideList makes every step the last without reading step.
        return guideList == null || step.nextIndex <= 0
                || step.nextIndex >= guideList.size();
    }

    /**
     * 建筑引导：在 useID 为 idBuilding 的建筑上显示引导，icon 为引导箭头方向。
     */
    public void setBuildingGuide(int idBuilding, int icon) {
        // Nothing happens when no building has this useID.
        Building building = getBuildingById(idBuilding);
        if (building != null) {
            building.setGuide(true, icon);
        }
    }

    /**
     * 采集引导：在 useID 为 idBuilding 的建筑的收获图标上显示引导。
     */
    public void setBuildingHarvestGuide(int idBuilding, int icon) {
        Building building = getBuildingById(idBuilding);
        if (building != null) {
            building.setHarvestGuide(true, icon);
        }
    }

    private Building getBuildingById(int idBuilding) {
        Vector<Building> buildings = Param.getInstance().vRoleBuilding;
        if (buildings != null) {
            for (int i = 0; i < buildings.size(); i++) {
                Building building = buildings.elementAt(i);
                // Matches on rolePro.getUseID(), taking the first in vRoleBuilding order, so every
                // listed building must have a rolePro.
                if (building != null && building.rolePro.getUseID() == idBuilding) {
                    return building;
                }
            }
        }
        return null;
    }

    /**
     * 技能动画，键为 skillId_type_useID；没有时为 null。
     */
    public SkillsAnimation getSkillAnimation(int skillId, int type, int useID) {
        Hashtable<String, SkillsAnimation> map = Param.getInstance().skillAnimation;
        if (map == null) {
            return null;
        }
        // Joins the three numbers with underscores: skill 12, type 3 and useID 7 look up "12_3_7",
        // and any other spelling of the key misses.
        return map.get(skillId + "_" + type + "_" + useID);
    }
}
