package com.torvanex.game.object;

public class SocialObj {
}
