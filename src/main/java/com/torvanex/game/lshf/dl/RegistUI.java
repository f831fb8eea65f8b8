package com.torvanex.game.lshf.dl;

public class RegistUI {
}
