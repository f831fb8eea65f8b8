package com.torvanex.game.animation;

public class QSprite {
}
