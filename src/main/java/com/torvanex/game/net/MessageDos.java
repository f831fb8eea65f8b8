/*
 * Defines the numbers that name network messages: a module byte from 1 to 10 plus a message type
 * byte numbered from 1 within each module. Because type numbers restart in each module, a type
 * alone is ambiguous. Type 1 is CSPT_LOGIN_LOGINAUTO under module 1 but
 * CSPT_BUILDING_CITY_ATTACK_STATE under module 2, so both bytes are needed. blnStartNet is the
 * only mutable field: a shared flag read and set from outside.
 */
package com.torvanex.game.net;

public class MessageDos {
    /** 网络连接是否已开始; false 时下一个发出的包先连接登录服务器 */
    public static boolean blnStartNet = false;

    // 模块号
    public static final byte message_login = 1;
    /**
     * Module numbers run from 1 to 10 with no gaps, one per feature area, and the groups of
     * message types below follow the same order.
     */
    public static final byte message_building = 2;
    public static final byte message_combat = 3;
    public static final byte message_dungeon = 4;
    public static final byte message_email = 5;
    public static final byte message_hero = 6;
    public static final byte message_mall = 7;
    public static final byte message_social = 8;
    public static final byte message_system = 9;
    public static final byte message_task = 10;

    // login 消息类型
    public static final byte CSPT_LOGIN_LOGINAUTO = 1;
    /**
     * Login types run from 1 to 19 without gaps and go with module message_login.
     */
    public static final byte CSPT_LOGIN_LOGIN = 2;
    public static final byte CSPT_LOGIN_CHANGEINFO = 3;
    public static final byte CSPT_LOGIN_CHANGPASSWORD = 4;
    public static final byte CSPT_LOGIN_CLIENTDOWNLOADCHECK = 5;
    public static final byte CSPT_LOGIN_REGISTER = 6;
    public static final byte CSPT_LOGIN_QUICKREGISTER = 7;
    public static final byte CSPT_LOGIN_SERVERLIST = 8;
    public static final byte CSPT_LOGIN_CREATEPLAYER = 9;
    public static final byte CSPT_LOGIN_RANDOMPLAYERNAME = 10;
    public static final byte CSPT_LOGIN_ENTERGAME = 11;
    public static final byte CSPT_LOGIN_TIMEOUT = 12;
    public static final byte CSPT_LOGIN_LOGIN_TALK = 13;
    public static final byte CSPT_LOGIN_PUBLICMSG = 14;
    public static final byte CSPT_LOGIN_EXIT = 15;
    public static final byte CSPT_LOGIN_LOGINMSG = 16;
    public static final byte CSPT_LOGIN_LOGINCOMBAT = 17;
    public static final byte CSPT_LOGIN_SYSTEMUPDATEMSG = 18;
    public static final byte CSPT_LOGIN_SYSTEMUPDATEHANDLE = 19;

    // building 消息类型
    public static final byte CSPT_BUILDING_CITY_ATTACK_STATE = 1;
    /**
     * Building types run from 1 to 7 and are used with message_building.
     */
    public static final byte CSPT_BUILDING_BUILDHANDLE = 2;
    public static final byte CSPT_BUILDING_TIANTIANREW = 3;
    public static final byte CSPT_BUILDING_LIANDANINFO = 4;
    public static final byte CSPT_BUILDING_CITYINFO = 5;
    public static final byte CSPT_BUILDING_BUILDINGLIST = 6;
    public static final byte CSPT_BUILDING_PRODUCEBOX = 7;

    // combat 消息类型
    public static final byte CSPT_COMBAT_ZIYUANWARBEGIN = 1;
    /**
     * Combat types run from 1 to 15 and are used with message_combat; the dungeon and email groups
     * below each have only type 1.
     */
    public static final byte CSPT_COMBAT_ZIYUANWARGUWU = 2;
    public static final byte CSPT_COMBAT_DOUBLEMONEY = 3;
    public static final byte CSPT_COMBAT_ZIYUANWARBACK = 4;
    public static final byte CSPT_COMBAT_ZHENYINGZHANREWARDITEM = 5;
    public static final byte CSPT_COMBAT_SAVEFORMATION = 6;
    public static final byte CSPT_COMBAT_WORLDBOSS_INFO = 7;
    public static final byte CSPT_COMBAT_QUNXIONG_PLAYERLIST = 8;
    public static final byte CSPT_COMBAT_JAILINFO = 9;
    public static final byte CSPT_COMBAT_GOLDMINEINFO = 10;
    public static final byte CSPT_COMBAT_REFRESHARENAPLAYER = 11;
    public static final byte CSPT_COMBAT_JUNTUANLISTINFO = 12;
    public static final byte CSPT_COMBAT_FORMATIONLISTINFO = 13;
    public static final byte CSPT_COMBAT_NEWATTACK = 14;
    public static final byte CSPT_COMBAT_ZHENYINGZHANREWITEMINFO = 15;

    // dungeon 消息类型
    public static final byte CSPT_DUNGEON_DUNGEONHDINFO = 1;

    // email 消息类型
    public static final byte CSPT_EMAIL_CHAT_SEND_MESSAGE = 1;

    // hero 消息类型
    public static final byte CSPT_HERO_NEWJIUGUANMSG = 1;
    /**
     * Hero types run from 1 to 4 and are used with message_hero; the mall group below has only
     * type 1.
     */
    public static final byte CSPT_HERO_HEROLIST = 2;
    public static final byte CSPT_HERO_ZHENLISTINFO = 3;
    public static final byte CSPT_HERO_GUANJUEINFOLIST = 4;

    // mall 消息类型
    public static final byte CSPT_MALL_BUYCASHINFO = 1;

    // social 消息类型
    public static final byte CSPT_SOCIAL_FRIENDS_LIST = 1;
    /**
     * Social types run from 1 to 3 and are used with message_social.
     */
    public static final byte CSPT_SOCIAL_GUILDINFO = 2;
    public static final byte CSPT_SOCIAL_HUANGCHENGINFO = 3;

    // system 消息类型
    public static final byte CSPT_SYSTEM_LOGIN7REWARDHANDEL = 1;
    /**
     * System types run from 1 to 9 and are used with message_system.
     */
    public static final byte CSPT_SYSTEM_ZHENGWUHANDLE = 2;
    public static final byte CSPT_SYSTEM_RANKIING = 3;
    public static final byte CSPT_SYSTEM_MOVENUMREWARD = 4;
    public static final byte CSPT_SYSTEM_ARENARANKING = 5;
    public static final byte CSPT_SYSTEM_ICONINFO = 6;
    public static final byte CSPT_SYSTEM_ZHENGWU = 7;
    public static final byte CSPT_SYSTEM_LOGIN7REWARD = 8;
    public static final byte CSPT_SYSTEM_FIGHTQUICK = 9;

    // task 消息类型
    public static final byte CSPT_TASK_GUIDETASK = 1;
    /**
     * Task types are 1 and 2 and are used with message_task.
     */
    public static final byte CSPT_TASK_TASKLIST = 2;
}
