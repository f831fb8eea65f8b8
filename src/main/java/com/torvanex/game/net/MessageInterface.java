package com.torvanex.game.net;

public interface MessageInterface {
}
