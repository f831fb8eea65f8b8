/*
 * Holds the sprite, icon id, position, draw type and loop count for one animated icon, as public
 * fields.
 */
package com.torvanex.game.object;

import com.torvanex.game.animation.QSprite;

/**
 * 物体中图标的ANU动画
 */
public class IconAnimationObject {
	public QSprite spPropmt;//升级增益图标动画Sprite
	public int iIconId;//升级增益属性图标Id
	public int iX;
	public int iY;
	public int iType; // 为0参照X，Y直接画。1以前n座标为基准做上下移动。2以屏幕x,y为基准做上下移动
	public int iCount; // 计时，FLY动画最多循环3轮
}
