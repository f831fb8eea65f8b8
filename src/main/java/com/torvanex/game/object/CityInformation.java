/*
 * Keeps the city lord's state on the client: level and experience, food, wood, money and gold,
 * orders and their limits, VIP values, hero limits, soul counts, rank and reward status flags.
 * Every value sits in a private field behind a plain getter and setter that stores and returns it
 * unchanged. There are no checks, limits or links between fields, so callers set each value on its
 * own, and any rule tying two fields together is theirs to keep.
 */
package com.torvanex.game.object;

/**
 * 城主数据 
 */
public class CityInformation {
	
	/**
	 * Nothing here keeps exp at or below maxExp, or raises level when exp reaches maxExp; both
	 * must be set by the caller.
	 */
	private int level;					  // 等级
	private int exp;					  // 当前经验
	private int maxExp;					  // 最大经验
	private int food;					  // 粮草
	private int wood;					  // 木材
	/**
	 * junling and junlingMax are independent: setJunLing accepts a value above junlingMax, and
	 * changing junlingMax leaves junling as it is.
	 */
	private int junling;			      // 军令
	private int junlingMax;			      // 军令最大值
	private int money;					  // 银两
	private int gold;                     // 元宝
	private int maxPeople;				  // 人口
	private int headIcon;				  // 头像
	private int moveNumValue;			  // 军令提升次数
	private String moveNumDesc;			  // 军令提升描述
	private int labaItemID;				  // 喇叭ID
	/**
	 * jianghunGoldNum, iHeroSoul, iSoulCount and iSoulChip are four separate fields; setting one
	 * of them never updates another.
	 */
	private int jianghunGoldNum;          // 招将魂价钱	
	private int iHeroSoul;                // 将魂
	/**
	 * iNextAddfightHeroNumLevel and addfightHeroNumLevel are stored apart; setting one leaves the
	 * other unchanged.
	 */
	private int iNextAddfightHeroNumLevel;// 下次增加上阵英雄数量的等级
	private int addfightHeroNumLevel;     // 上次增加上阵英雄数量等级
	private String cityName;              // 城池名字
	/**
	 * Read through getMoveNumRewardStat, whose own comment says it holds 1 once the daily order
	 * reward is taken and 0 before; any other int is stored without complaint.
	 */
	private int moveNumRewardStat;        // 军令每日奖励状态
	private int jailUseNum;               // 次数
	/**
	 * Read back through getFirstRechargeRewStatu, whose name differs from the setter
	 * setFirstRechargeRewStatus.
	 */
	private int FirstRechargeRewStatus;   // 首充状态
	private int guanjueRewStatus;         // 官爵状态
	private String nation;                // 国家
	private int iPositionId;              // 职位
	/**
	 * fightNum is stored as given and is never derived from the heroes counted in fightHeroNum.
	 */
	private int fightNum;                 // 战力
	private int jungong; 	// 军功
	private int reputation; // 声望
	private int heartNum; // 将心
	private int arenaPoint; // 竞技会积分
	private int vipAddMoveNum;// 每日可增加军令次数vip
	/**
	 * vipCurrentNum and vipNextNum are stored as given and are not recomputed when viplevel
	 * changes.
	 */
	private int vipCurrentNum; // vip等级影响到的跟当前vip最大值之间的差值
	private int vipNextNum; // vip等级影响到的跟下一个vip最大值之间的差值
	private int viplevel;        // VIP等级
	private int iAttackHun; // 是否拥有魂珠
	/**
	 * fightHeroNum is not checked against heroMaxNum; a count above the maximum is kept as set.
	 */
	private int fightHeroNum; // 将星上阵 出战武将数量
	private int heroMaxNum; // 将星上阵 可出战武将最大数量
	private int iFlowerCount; // 我的鲜花
	private int iSoulCount; // 将魂数量
	private int iSoulBagCount; // 将魂信物行囊
	private int iSoulChip; // 人物面板 将魂碎片
	/**
	 * Exposed as getFactionId and setFactionId; its own comment reads it as the current rank in
	 * the rookie arena.
	 */
	private int iFactionId; // 新秀擂台 当前的排名
	private String strFactionName; // 新秀擂台 获奖名字
	
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public int getExp() {
		return exp;
	}
	public void setExp(int exp) {
		this.exp = exp;
	}
	public int getMaxExp() {
		return maxExp;
	}
	public void setMaxExp(int maxExp) {
		this.maxExp = maxExp;
	}
	public int getFood() {
		return food;
	}
	public void setFood(int food) {
		this.food = food;
	}
	public int getWood() {
		return wood;
	}
	public void setWood(int wood) {
		this.wood = wood;
	}
	/**
	 * Accessed as getJunLing and setJunLing, so searching for the field name alone misses these
	 * callers.
	 */
	public int getJunLing() {
		return junling;
	}
	public void setJunLing(int junling) {
		this.junling = junling;
	}
	public int getJunLingMax() {
		return junlingMax;
	}
	public void setJunLingMax(int junlingMax) {
		this.junlingMax = junlingMax;
	}
	public int getMoney() {
		return money;
	}
	public void setMoney(int money) {
		this.money = money;
	}
	public int getMaxPeople() {
		return maxPeople;
	}
	public void setMaxPeople(int maxPeople) {
		this.maxPeople = maxPeople;
	}
	public int getHeadIcon() {
		return headIcon;
	}
	public void setHeadIcon(int headIcon) {
		this.headIcon = headIcon;
	}

	/**获取元宝**/
	public int getGold() {
		return gold;
	}
	/**设置元宝**/
	public void setGold(int gold) {
		this.gold = gold;
	}
	public void setMoveNumValue(int MoveNumValue) {
		this.moveNumValue = MoveNumValue;
	}
	public int getMoveNumValue() {
		return moveNumValue;
	}
	
	/**
	 * Stores into moveNumDesc, although the accessor pair is named MoveNumDes.
	 */
	public void setMoveNumDes(String MoveNumDesc) {
		this.moveNumDesc = MoveNumDesc;
	}
	public String getMoveNumDes() {
		return moveNumDesc;
	}
	
	public void setLabaItemID(int LabaItemID) {
		this.labaItemID = LabaItemID;
	}
	public int getLabaItemID() {
		return labaItemID;
	}
	
	public void setJiangHunGoldNum(int JianghunGoldNum) {
		this.jianghunGoldNum = JianghunGoldNum;
	}
	public int getJiangHunGoldNum() {
		return jianghunGoldNum;
	}
	
	/**
	 * Writes iHeroSoul only; the soul count read by getSoulCount lives in iSoulCount.
	 */
	public void setHeroSoul(int HeroSoul) {
		this.iHeroSoul = HeroSoul;
	}
	public int getHeroSoul() {
		return iHeroSoul;
	}
	
	public void setNextAddfightHeroNumLevel(int NextAddfightHeroNumLevel) {
		this.iNextAddfightHeroNumLevel = NextAddfightHeroNumLevel;
	}
	public int getNextAddfightHeroNumLevel() {
		return iNextAddfightHeroNumLevel;
	}
	
	public void setJailUseNum(int JailUseNum) {
		this.jailUseNum = JailUseNum;
	}
	public int getJailUseNum() {
		return jailUseNum;
	}

	
	public void setFirstRechargeRewStatus(int firstRechargeRewStatus) {
		this.FirstRechargeRewStatus = firstRechargeRewStatus;
	}
	public int getFirstRechargeRewStatu() {
		return FirstRechargeRewStatus;
	}
	
	public void setGuanJueRewStatus(int GuanJueRewStatus) {
		this.guanjueRewStatus = GuanJueRewStatus;
	}
	public int getGuanJueRewStatus() {
		return guanjueRewStatus;
	}
	
	public void setFightNum(int FightNum) {
		this.fightNum = FightNum;
	}
	public int getFightNum() {
		return fightNum;
	}
	
	public void setNation(String Nation) {
		this.nation = Nation;
	}
	public String getNation() {
		return nation;
	}
	
	public void setPositionId(int positionId) {
		this.iPositionId = positionId;
	}
	public int getPositionId() {
		return iPositionId;
	}
	
	public void setAddfightHeroNumLevel(int addfightHeroNumLevel) {
		this.addfightHeroNumLevel = addfightHeroNumLevel;
	}
	public int getAddfightHeroNumLevel() {
		return addfightHeroNumLevel;
	}
	
	public int getJunGong() {
		return jungong;
	}

	public void setJunGong(int jungong) {
		this.jungong = jungong;
	}

	public int getReputation() {
		return reputation;
	}

	public void setReputation(int reputation) {
		this.reputation = reputation;
	}

	public int getHeartNum() {
		return heartNum;
	}

	public void setHeartNum(int heartNum) {
		this.heartNum = heartNum;
	}

	public int getArenaPoint() {
		return arenaPoint;
	}

	public void setArenaPoint(int arenaPoint) {
		this.arenaPoint = arenaPoint;
	}

	public int getVipAddMoveNum() {
		return vipAddMoveNum;
	}

	public void setVipAddMoveNum(int vipAddMoveNum) {
		this.vipAddMoveNum = vipAddMoveNum;
	}

	public int getVipCurrentNum() {
		return vipCurrentNum;
	}

	public void setVipCurrentNum(int vipCurrentNum) {
		this.vipCurrentNum = vipCurrentNum;
	}

	public int getVipNextNum() {
		return vipNextNum;
	}

	public void setVipNextNum(int vipNextNum) {
		this.vipNextNum = vipNextNum;
	}
	
	public int getViplevel() {
		return viplevel;
	}

	public void setViplevel(int viplevel) {
		this.viplevel = viplevel;
	}
	
	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	
	/** 设置军令每日奖励领取状态 1为已领取 0为未领取 **/
	public void setMoveNumRewardStat(int MoveNumRewStatus) {
		this.moveNumRewardStat = MoveNumRewStatus;
	}
	/** 获取军令每日奖励领取状态 1为已领取 0为未领取 **/
	public int getMoveNumRewardStat() {
		return moveNumRewardStat;
	}
	
	/**
	 * Takes a parameter named id and stores it into iAttackHun, whose own comment reads it as
	 * whether a soul bead is owned.
	 */
	public void setAttackHun(int id) {
		iAttackHun = id;
	}
	
	public int getAttackHun() {
		return iAttackHun;
	}

	// 将星上阵 出战武将数量
	public void setFightHeroCount(int num) {
		fightHeroNum = num;
	}
	
	public int getFightHeroCount() {
		return fightHeroNum;
	}
	
	// 将星上阵 可出战武将数量
	public void setMaxHeroCount(int num) {
		heroMaxNum = num;
	}
	
	public int getMaxHeroCount() {
		return heroMaxNum;
	}
	
	// 我的鲜花
	public int getMyFlower() {
		return iFlowerCount;
	}
	
	public void setMyFlower(int flowerCount) {
		iFlowerCount = flowerCount;
	}
	
	// 获取将魂数
	public int getSoulCount() {
		return iSoulCount;
	}
	
	public void setSoulCount(int soulCount) {
		iSoulCount = soulCount;
	}
	
	// 获取将魂信物行囊
	public int getSoulBagCount() {
		return iSoulBagCount;
	}
	
	public void setSoulBagCount(int soulBagCount) {
		iSoulBagCount = soulBagCount;
	}
	
	// 获取将魂碎片
	public int getSoulChip() {
		return iSoulChip;
	}
	
	public void setSoulChip(int soulChip) {
		iSoulChip = soulChip;
	}

	// 新秀擂台 当前的排名
	public int getFactionId() {
		return iFactionId;
	}
	
	public void setFactionId(int factionId) {
		iFactionId = factionId;
	}
	
	// 新秀擂台 获奖名字
	public String getFactionName() {
		return strFactionName;
	}

	public void setFactionName(String factionName) {
		strFactionName = factionName;
	}
}
