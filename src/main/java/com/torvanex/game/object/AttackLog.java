/*
 * Holds one battle attack step as plain public fields. It has no methods or checks, so whoever
 * fills it decides each value and whoever reads it takes the values as given.
 */
package com.torvanex.game.object;

public class AttackLog {
	
	public String skillNamePng;			// 主角释放的技能名称png的key值
	public int skillNameAnu;			// 主角技能名称anu的key值
	public String skillpng;				// 主角释放的技能特效png的key值
	public int skillanu;				// 主角释放的的技能anu的key值
	public int skillrange;				// 技能攻击范围（0单一1全体）
	public int skillAttackStep;			// 技能释放帧位置
	public int atkState;				// 技能攻击状态（0无系别，1木，2金，3土）
	public int boutNum;					// 对打回合
	public int nuqi;					// 技能怒气值
	public int atkType;					// 是否有技能攻击（1普攻，2技能攻击）
	public int sleepTime;
	public int HeroIdAtk;
	public String[] strAttackList;
	public String[] strAddHpList;
	public int soilderPropAnu;
	public String soilderPropPng;
}
