package com.torvanex.game.tool;

public class DebugLog {
}
