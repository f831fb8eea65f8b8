package com.torvanex.game.object;

public class PeachFlower {
}
