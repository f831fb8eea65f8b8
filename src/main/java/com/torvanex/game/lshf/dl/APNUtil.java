package com.torvanex.game.lshf.dl;

public class APNUtil {
}
