package com.torvanex.game.object.role;

public class SuperRole {
}
