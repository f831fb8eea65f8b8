/*
 * Holds mutable static settings shared across the client: the 1280x720 design size, scale ratios,
 * frame rates and a frame counter, the key names used in the app's preferences, and the current
 * account and update state. Nothing here is final, so any class can change a value and every
 * reader sees the change.
 */
package com.torvanex.constant;

/**
 * 全局设置和状态。
 */
public class VariableUtil {

    // 设计分辨率
    public static int screenWidth = 1280;
    public static int screenHeight = 720;
    // 实际屏幕尺寸和缩放比例，由 GameActivity.getScreen 计算
    public static float SCREEN_WIDTH_BASE = 1280;
    public static float SCREEN_HEIGHT_BASE = 720;
    public static float SCREEN_WIDTH_SCOLE_RATIO = 1.0F;
    public static float SCREEN_HEIGHT_SCOLE_RATIO = 1.0F;

    // 帧率
    public static int STATIC_LIMIT_FRAME = 20;
    public static int STATIC_FIGHT_FRAME = 15;
    // 运行帧计数
    public static int iRunCount = 0;

    // SharedPreferences ("base65") 的键
    public static String strDeviceId = "deviceId";
    public static String iSoundSetting = "soundSetting";
    public static String savePassword = "savePassword";
    /**
     * Under these two keys, addRemneberRoleNamePwd keeps comma separated lists that are paired by
     * position.
     */
    public static String backUserName = "backUserName";
    public static String backPassword = "backPassword";

    // 设备和账号
    public static String deviceId;
    public static String roleName;
    public static String password;
    public static int userId;
    public static int headIcon;
    public static String signName;
    // 记住的账号和密码，最后一个是最近一次登录的
    public static String[] userName;
    public static String[] userPassword;
    // 1 修改信息，0 补全信息
    public static int STATE_MODIFY_HEAD = 0;

    // 客户端更新
    public static byte btCurUpdateState;
    public static String CLIENT_UPDATE_URL;

    // 首次进入游戏，进入主城后为false
    public static boolean STR_INGAME_FIRST_STATE = true;
}
