package com.torvanex.constant;

public class AnimationConfig {
}
