/*
 * Keeps the client's game state in one eagerly built singleton. Other classes read and write its
 * public fields directly; it has no accessors and no locking of its own. Server data lands in
 * these fields, grouped by feature, and ResourceQueueManager looks values up in them, treating
 * most null collections as empty. The collections are Vector, Hashtable, ArrayList or List fields:
 * the Vector and Hashtable ones synchronize each single call, while the ArrayList ones do not
 * synchronize at all.
 */
package com.torvanex.constant;

import android.graphics.Bitmap;

import com.torvanex.game.net.NetCombat;
import com.torvanex.game.net.NetEmail;
import com.torvanex.game.net.NetHero;
import com.torvanex.game.net.NetLogin;
import com.torvanex.game.net.NetSystem;
import com.torvanex.game.net.NetTask;
import com.torvanex.game.object.ArenaPlayer;
import com.torvanex.game.object.ChatMessage;
import com.torvanex.game.object.CityInformation;
import com.torvanex.game.object.FightResultObject;
import com.torvanex.game.object.IconAnimationObject;
import com.torvanex.game.object.MatrixFormation;
import com.torvanex.game.object.PackageObject;
import com.torvanex.game.object.ProduceBuildingObject;
import com.torvanex.game.object.SkillConfig;
import com.torvanex.game.object.SocialObj;
import com.torvanex.game.object.Task;
import com.torvanex.game.object.role.Building;
import com.torvanex.game.object.role.Hero;
import com.torvanex.game.object.role.SkillsAnimation;
import com.torvanex.game.object.role.SuperRole;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * 游戏数据（服务器下发的数据都放在这里）。
 * Fields that GameActivity.removeAllGameData sets to null start as null; lists that are added to
 * or read without a null check start empty.
 */
public class Param {

    /**
     * Built when the class loads, so getInstance never returns null and every caller shares this
     * one object.
     */
    private static final Param instance = new Param();

    public static Param getInstance() {
        return instance;
    }

    /**
     * Private, so instance is the only Param that can exist.
     */
    private Param() {
    }

    /**
     * 新功能开启时飞向菜单的图标。MajorCityMap moves it one iStep-th of the remaining distance per
     * frame and clears foIcon when iStep reaches 0.
     */
    public static class FuctionOpenIcon {
        public Bitmap bIcon;
        public int iXStart;
        public int iYStart;
        public int iXEnd;
        public int iYEnd;
        public int iStep;
    }

    // 登录
    public boolean bFirstEnterGame;
    /**
     * Starts empty rather than null, so it can be read before any server list arrives.
     */
    public List<NetLogin.UST_SERVERLIST_LOGIN_SERVERLIST> serverList = new ArrayList<NetLogin.UST_SERVERLIST_LOGIN_SERVERLIST>();
    /**
     * Null until set, so readers must check it.
     */
    public List<NetLogin.UST_MSGLIST_LOGIN_SYSTEMUPDATEMSG> msgAnnouceList;
    public String strMaleRandomName;
    public String strFemaleRandomName;

    // 剧情对话
    public Vector<String> talkList = new Vector<String>();
    /**
     * These dialogue lists start empty, like talkList, and need no null check.
     */
    public Vector<String> talkFlushList = new Vector<String>();
    public Vector<String> talkLowerList = new Vector<String>();
    public Vector<String> talkLoginList = new Vector<String>();

    // 城池
    public CityInformation majorCityInformation;
    public CityInformation viceCityInformation;
    public CityInformation friendsCityInformation;
    /**
     * ResourceQueueManager finds a building here by its rolePro useID, taking the first match, and
     * treats a null list as having no building.
     */
    public Vector<Building> vRoleBuilding;
    /**
     * ResourceQueueManager.adjustRoleOrder can reorder an ArrayList<SuperRole> like this one in
     * place, with larger realY first.
     */
    public ArrayList<SuperRole> alRoleDrawList;
    public Vector<Building> friendsBuildingMap;
    public ArrayList<SuperRole> friendsRoleDrawList;
    public Hashtable<Integer, Hero> friendsAllMap;
    public Hashtable<Integer, SocialObj> friendsSocialAllMap;
    // 生产格子，按建筑useID
    public Hashtable<Integer, ArrayList<ProduceBuildingObject>> boxlistMap = new Hashtable<Integer, ArrayList<ProduceBuildingObject>>();
    /**
     * Hashtable throws NullPointerException on a null key or value, so a missing number or time
     * must be left out of the table, not stored as null.
     */
    public Hashtable<Integer, Integer> boxlistProduceNum = new Hashtable<Integer, Integer>();
    public Hashtable<Integer, Long> boxlistProduceTime = new Hashtable<Integer, Long>();
    public ArrayList<ProduceBuildingObject> trainBoxList;
    public ArrayList<ProduceBuildingObject> recruitBoxList;

    // 菜单图标
    public List<NetSystem.UST_ICONLIST_SYSTEM_ICONINFO> IconList;
    public NetSystem.UST_ICONLIST_SYSTEM_ICONINFO iconInfo;
    public NetSystem.UST_ICONLIST_SYSTEM_ICONINFO iconNextInfo;
    /**
     * Starts empty, unlike the icon info fields above.
     */
    public Vector<IconAnimationObject> iconAnimationList = new Vector<IconAnimationObject>();
    /**
     * Null whenever no icon is in flight, so readers must check it.
     */
    public FuctionOpenIcon foIcon;

    // 聊天、邮件、社交
    public Vector<ChatMessage> vChatMessage = new Vector<ChatMessage>();
    public Vector<ChatMessage> vScrollChatMessage = new Vector<ChatMessage>();
    /**
     * addSystemtMessageList appends here without a null check, which is why this list starts
     * empty.
     */
    public Vector<ChatMessage> vScrollSystemMessage = new Vector<ChatMessage>();
    public List<NetEmail.UST_EMAILLISTNEW_EMAIL_EMAIL_LIST_NEW> emailListnew = new ArrayList<NetEmail.UST_EMAILLISTNEW_EMAIL_EMAIL_LIST_NEW>();
    public Hashtable<Integer, ChatMessage> emailSystemMap;
    /**
     * Non-null from the start, so it needs no null check.
     */
    public SocialObj socialSelf = new SocialObj();

    // 武将、技能、阵型
    public Hashtable<Integer, Hero> hsRoleHero;
    public ArrayList<Hero> heroRecruitResList;
    public ArrayList<Hero> alChooseList;
    public Hashtable<Integer, SkillConfig> skillConfigs;
    // key: skillId_type_useID
    public Hashtable<String, SkillsAnimation> skillAnimation;
    public List<NetHero.UST_GUANJUELIST_HERO_GUANJUEINFOLIST> guanjueList;
    /**
     * These three lists start empty and are plain ArrayLists, so they are not synchronized.
     */
    public List<NetHero.UST_ZHENLIST_HERO_ZHENLISTINFO> formationlist = new ArrayList<NetHero.UST_ZHENLIST_HERO_ZHENLISTINFO>();
    public List<NetCombat.UST_JUNTUAN_COMBAT_JUNTUANLISTINFO> juntuan = new ArrayList<NetCombat.UST_JUNTUAN_COMBAT_JUNTUANLISTINFO>();
    public List<NetCombat.UST_FORMATION_COMBAT_FORMATIONLISTINFO> formation = new ArrayList<NetCombat.UST_FORMATION_COMBAT_FORMATIONLISTINFO>();
    public ArrayList<MatrixFormation> defaultFormationMatrix;
    public ArrayList<MatrixFormation> defendFormationMatrix;
    public ArrayList<MatrixFormation> enemyFormationMatrix;

    // 背包、装备
    public Hashtable<Integer, PackageObject> hsPackageTable;
    public Hashtable<Integer, PackageObject> hsEuipUPTable;
    public Hashtable<Integer, SkillConfig> hsEquipSkill;
    public Hashtable<Integer, SkillConfig> hsPackageSkill;
    public Hashtable<Integer, Integer> addPropertyDict;

    // 援军、驻防
    public Hashtable<Integer, SocialObj> hsExternalAssistList;
    public Hashtable<Integer, SocialObj> hsExternalDefendList;
    public Hashtable<Integer, SocialObj> hsInternalAssistList;
    public Hashtable<Integer, SocialObj> hsInternalDefendList;

    // 任务、引导
    public Vector<Task> vTaskDictionary;
    public Vector<Task> vWantedTaskDictionary;
    public Vector<Task> vTaskEveryTask;
    public List<Task> taskList;
    /**
     * lastIndexGuide treats a null guideList as every step being the last, and otherwise checks
     * nextIndex against its size.
     */
    public List<NetTask.UST_GUIDELIST_TASK_GUIDETASK> guideList;

    // 竞技、战斗
    public ArenaPlayer arenaSelf = new ArenaPlayer();
    /**
     * arenaSelf above is non-null from the start, but this list starts null.
     */
    public ArrayList<ArenaPlayer> arenaPlayerList;
    public ArrayList<SocialObj> attackPlayerList;
    public Hashtable<Integer, SocialObj> attackTargetPlayerMap;
    public Hashtable<Integer, ChatMessage> beAttackMap;
    public Hashtable<Integer, FightResultObject> attackResultMap;
    public Hashtable<Integer, ChatMessage> tempReportMap;
    public List<NetSystem.UST_QUICKLIST_SYSTEM_FIGHTQUICK> quickList;

    // 副本
    public Hashtable<Integer, Object> dungeonMap;
    public List<Object> dungeonList;
    public List<Object> customList;
    public List<Object> customInfoList;

    // 商城
    public Hashtable<Integer, PackageObject> mallSkillMap;
    public Hashtable<Integer, PackageObject> mallCoinMap;
    public Hashtable<Integer, PackageObject> mallEquipMap;

    // 政务、奖励、活动
    public List<NetSystem.UST_ZHENGWULIST_SYSTEM_ZHENGWU> zhengwuList;
    public List<NetSystem.UST_STATUSLIST_SYSTEM_LOGIN7REWARD> statusList;
    public List<NetSystem.UST_ITEMLIST_SYSTEM_LOGIN7REWARD> itemlist;
    public Object onLineReward;
    public List<Object> labelList;
    /**
     * Starts empty, unlike the other fields of this group.
     */
    public Vector<Object> alchemyList = new Vector<Object>();
    public Object randomEvent;
}
