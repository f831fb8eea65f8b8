package com.torvanex.game.object;

public class SkillConfig {
}
