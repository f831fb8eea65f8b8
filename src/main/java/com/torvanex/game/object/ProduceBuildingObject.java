package com.torvanex.game.object;

public class ProduceBuildingObject {
}
