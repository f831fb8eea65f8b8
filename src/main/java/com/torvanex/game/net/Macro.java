package com.torvanex.game.net;

public class Macro {
    /** 登录服务器地址 host:port, 可用系统属性 torvanex.land 指定 */
    public static final String URL_LAND = System.getProperty("torvanex.land", "localhost:9000");
}
