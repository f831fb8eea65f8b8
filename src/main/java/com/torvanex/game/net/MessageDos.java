package com.torvanex.game.net;

public class MessageDos {
}
