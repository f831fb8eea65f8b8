package com.torvanex.game.object;

/**
 * 竞技场玩家信息
 */
public class ArenaPlayer {
}
