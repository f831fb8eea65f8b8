package com.torvanex.game.object;

public class Task {
}
