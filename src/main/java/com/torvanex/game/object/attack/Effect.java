package com.torvanex.game.object.attack;

public class Effect {
}
