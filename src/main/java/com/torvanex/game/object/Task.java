/*
 * Carries one task's id, six reward amounts and its dialogue text. NetTask fills them in wire
 * order: id, exp, coin, hero exp, merit, reputation, soul, then talk. The setters store values
 * unchecked, and talk stays null until it is set.
 */
package com.torvanex.game.object;

/**
 * 任务(战斗结算也用它携带奖励)
 */
public class Task {

	private int taskId;		// 任务id
	private int rewardExp;		// 奖励经验
	private int rewardcoin;		// 奖励银币
	private int heroExp;		// 奖励武将经验
	private int junGong;		// 奖励军功
	private int reputation;		// 奖励声望
	private int attackHun;		// 奖励魂
	/**
	 * No method in this class splits the text on '#'; callers receive the whole joined string.
	 */
	private String talk;		// 任务对话, 多句以 '#' 分隔

	public void setTaskId(int taskId) {
		this.taskId = taskId;
	}

	public int getTaskId() {
		return taskId;
	}

	public void setRewardExp(int rewardExp) {
		this.rewardExp = rewardExp;
	}

	public int getRewardExp() {
		return rewardExp;
	}

	public void setRewardcoin(int rewardcoin) {
		this.rewardcoin = rewardcoin;
	}

	public int getRewardcoin() {
		return rewardcoin;
	}

	public void setHeroExp(int heroExp) {
		this.heroExp = heroExp;
	}

	public int getHeroExp() {
		return heroExp;
	}

	public void setJunGong(int junGong) {
		this.junGong = junGong;
	}

	public int getJunGong() {
		return junGong;
	}

	public void setReputation(int reputation) {
		this.reputation = reputation;
	}

	public int getReputation() {
		return reputation;
	}

	public void setAttackHun(int attackHun) {
		this.attackHun = attackHun;
	}

	public int getAttackHun() {
		return attackHun;
	}

	public void setTalk(String talk) {
		this.talk = talk;
	}

	public String getTalk() {
		return talk;
	}
}
