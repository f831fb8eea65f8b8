package com.torvanex.game.net;

public class NetManager {
}
