package com.torvanex.game.object;

public class FightActive {
}
