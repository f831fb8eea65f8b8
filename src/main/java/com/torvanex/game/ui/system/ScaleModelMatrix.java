package com.torvanex.game.ui.system;

public class ScaleModelMatrix {
}
