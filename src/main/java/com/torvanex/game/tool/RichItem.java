package com.torvanex.game.tool;

/**
 * 富文本项 (ServerListWindow 只持有其引用, 未使用任何成员)
 */
public class RichItem {
}
