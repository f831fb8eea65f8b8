package com.torvanex.game.ui.custom;

public class TowerBabelWindow {
}
