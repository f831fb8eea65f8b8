/*
 * Contract through which each network module decodes the incoming messages addressed to it.
 */
package com.torvanex.game.net;

import java.io.DataInputStream;

/**
 * 模块消息处理: 流位于消息类型字节处.
 */
public interface MessageInterface {
    void readStream(DataInputStream dis);
}
