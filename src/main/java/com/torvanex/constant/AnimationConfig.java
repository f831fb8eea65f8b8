/*
 * Holds, as static string arrays, the png names that make up each sprite of the game's screens,
 * grouped by screen area; the names in an array are that sprite's frames in playing order. Apart
 * from MAJOR_AREA_MAP_ANU, every array here has a single name, so a QSprite given one of them
 * keeps showing frame 0 on every update. Two tables cover the same four area maps:
 * MAJOR_AREA_MAP_ANU lists the names flat, while MAJOR_AREA_MAP_PNG gives each area its own
 * one-frame array.
 */
package com.torvanex.constant;

/**
 * 精灵图片配置：每个 *_PNG 是组成一个精灵的 png 名（按帧顺序）。
 */
public class AnimationConfig {

    // 界面背景
    public static final String[] UI_BACKGROUND_PNG = {"background"};
    public static final String[] TASK_BG_PNG = {"taskbg"};
    public static final String[] TASK_TOP_PNG = {"tasktop"};
    public static final String[] FRIEND_DES_BG_PNG = {"xx_dk"};
    public static final String[] CONTACT_CHAT_BG_PNG = {"chatbg"};
    public static final String[] ANNOURCE_BG_PNG = {"systemmessage"};
    public static final String[] FLUSH_UPDATE_PNG = {"updateani"};
    public static final String[] GAME_NAME_PNG = {"gamename"};

    // 登录、服务器列表
    public static final String[] SERVER_LIST_BG_PNG = {"serverlistbg"};
    public static final String[] SERVER_MIDDLE_BG_PNG = {"slistbg"};

    // 主城
    public static final String[] MAJOR_CITY_PNG = {"mapdata"};
    public static final String[] MAJOR_TITLE_BG_PNG = {"majortitlebg"};
    public static final String[] OCCUPY_BG_PNG = {"beizhanling"};
    public static final String[] VIP_TOP_PNG = {"viptop"};
    public static final String[] AUTO_TEAM_PNG_STRING = {"arrestani"};
    public static final String[] MONEY_PRODUCE_PNG = {"moneyproduceani"};
    public static final String[] ACTIVE_PRODUCE_PNG = {"activeproduceani"};
    // 四个区域地图，按区域号1..4：政府、军事、商业、战斗
    public static final String[] MAJOR_AREA_MAP_ANU = {"areamap1", "areamap2", "areamap3", "areamap4"};
    /**
     * The row index is the area number minus one: area 3, the commercial area in the comment
     * above, is row 2, which holds {"areamap3"}.
     */
    public static final String[][] MAJOR_AREA_MAP_PNG = {
            {"areamap1"}, {"areamap2"}, {"areamap3"}, {"areamap4"}};

    // 各窗口
    public static final String[] GOVERNMENT_BG_PNG = {"governmentbg"};
    public static final String[] GOVERN_STATE_PNG = {"governoperated"};
    public static final String[] FORMATION_BG_PNG = {"sfbg"};
    public static final String[] SEVEN_REWARD_BG_PNG = {"sevenrewardbg"};
    public static final String[] CAMP_WAR_REWARD_BG_PNG = {"campwarrewardbg"};

    // 战斗
    public static final String[] FIGHT_START_BG_PNG = {"fightstartani"};
    public static final String[] FIGHT_UI_BG_PNG = {"fightui"};
    public static final String[] FIGHT_DEF_PNG = {"fightdef"};
}
