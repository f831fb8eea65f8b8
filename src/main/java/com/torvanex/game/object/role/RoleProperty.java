/*
 * A plain attribute record for one role. Each private field has a getter and a setter that stores
 * any value unchecked, and only getrealX and getrealY compute anything. SuperRole holds two
 * instances for the same role, rolePro and effectProperty, and both are built with that role as
 * owner. Nothing in this class copies values from one instance into the other.
 */
package com.torvanex.game.object.role;

/**
 * 角色属性。坐标有两套: 地图格子坐标(tileX, tileY)供主城建筑使用,
 * 屏幕坐标(screenX, screenY)供战斗与布阵使用; location 为 2 时取屏幕坐标。
 */
public class RoleProperty {

	/** 坐标类型: 使用屏幕坐标 */
	public static final int LOCATION_SCREEN = 2;

	/**
	 * This back reference is fixed at construction and has no setter, so the owner cannot change
	 * later.
	 */
	private SuperRole role;			// 所属角色
	/**
	 * Only the value LOCATION_SCREEN is tested; 0, 1 or any other value selects the tile pair.
	 */
	private int location;			// 坐标类型
	/**
	 * Tile coordinates are ints while screen coordinates are floats, so getrealX widens the tile
	 * value; for example, tileX 7 is returned as 7.0.
	 */
	private int tileX;				// 地图坐标
	private int tileY;
	private float screenX;			// 屏幕坐标
	private float screenY;
	private int useID;			// 编号(建筑类型/战斗站位)
	private int level;			// 等级
	private int exp;				// 当前经验
	private int upgradeNeedExp;	// 升级所需经验
	/**
	 * nickname, discrib, pngID, jobAnu and jobPng stay null until their setters run.
	 */
	private String nickname;		// 名字
	private String discrib;		// 描述
	private int type;			// 类型
	private int unittype;		// 兵种类型(2为近战,攻击时移动到目标身旁)
	/**
	 * SuperRole.drawName passes this to Common.getHeroColor, where 0 to 6 index the quality color
	 * table and any other value falls back to white.
	 */
	private int color;			// 品质颜色
	private int ionID;			// 头像图标id
	private int bigIconId;		// 大图标id
	private int anuID;			// 动画id
	/**
	 * When this is split with Common.parseStringBySeparator, as AttackAnimation does for its image
	 * lists, a trailing comma yields no empty image name.
	 */
	private String pngID;		// 图片id列表(逗号分隔)
	private String jobAnu;		// 进阶动画id
	private String jobPng;		// 进阶图片id列表(逗号分隔)
	private int atk;				// 攻击
	private int def;				// 防御
	private int maxHP;		// 最大血量
	private int fightAtk;		// 战斗攻击
	private int fightDef;		// 战斗防御
	private int critOdds;		// 暴击几率
	private int wreck;			// 破击
	private int resistance;		// 抵抗
	private int tenacity;		// 韧性
	private int dodge;			// 闪避
	private int score;			// 评分
	private int anger;			// 怒气
	/**
	 * The setter applies no cap at 100, so a value of 150 is stored as given.
	 */
	private int nuQi;			// 当前怒气(怒气条按 100 计满)
	private int fightNum;		// 战斗力
	private int isUsed;			// 使用状态
	/**
	 * This matches the byte matrixType parameter of SuperRole.showRoleHp, which draws a green bar
	 * only for 0 and a red bar for every other value.
	 */
	private byte matrixType;		// 阵营类型
	/**
	 * The drop amounts and their odds are stored as separate fields, and nothing in this class
	 * combines them.
	 */
	private int beKilledDropoutWood;	// 被击杀掉落木材
	private int beKilledDropoutWoodOdds;	// 被击杀掉落木材几率
	private int beKilledDropoutSliver;	// 被击杀掉落银币
	private int beKilledDropoutSliverOdds;	// 被击杀掉落银币几率
	private int state;			// 状态(建筑:大于0为未开放)
	private int area;			// 所在区域
	/**
	 * The setter and getter pass the same array reference with no copy, so writes through either
	 * side are shared. Common.getOpenLevel takes the minimum of this array and gives 0 for null or
	 * empty.
	 */
	private int[] openFuctionLevelList;	// 功能开放等级
	private float modelWidth;	// 模型宽
	private float modelHeight;	// 模型高
	/**
	 * This field is separate from SuperRole's own iDelay; setting one does not change the other.
	 */
	private int iDelay;			// 动画延时
	private boolean wakeUp;		// 是否激活
	private int effectHp;		// 战斗中剩余血量(效果属性使用)

	/**
	 * Every instance needs its owner up front. SuperRole creates its effectProperty with new
	 * RoleProperty(this) during field initialization, which runs before any subclass constructor
	 * body.
	 */
	public RoleProperty(SuperRole role) {
		this.role = role;
	}

	public void setLocation(int location) {
		this.location = location;
	}

	public int getLocation() {
		return location;
	}

	public void settileX(int tileX) {
		this.tileX = tileX;
	}

	public int gettileX() {
		return tileX;
	}

	public void settileY(int tileY) {
		this.tileY = tileY;
	}

	public int gettileY() {
		return tileY;
	}

	public void setScreenX(float screenX) {
		this.screenX = screenX;
	}

	public float getScreenX() {
		return screenX;
	}

	public void setScreenY(float screenY) {
		this.screenY = screenY;
	}

	public float getScreenY() {
		return screenY;
	}

	/** 实际坐标: location 为 2 时为屏幕坐标, 否则为地图坐标 */
	public float getrealX() {
		// Example: with location 2, screenX 120.5 and tileX 3, this returns 120.5; with location 0
		// and the same values, it returns 3.0.
		return location == LOCATION_SCREEN ? screenX : tileX;
	}

	/**
	 * Uses the same location test as getrealX, so both axes always come from the same coordinate
	 * pair.
	 */
	public float getrealY() {
		return location == LOCATION_SCREEN ? screenY : tileY;
	}

	public void setUseID(int useID) {
		this.useID = useID;
	}

	public int getUseID() {
		return useID;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getLevel() {
		return level;
	}

	public void setExp(int exp) {
		this.exp = exp;
	}

	public int getExp() {
		return exp;
	}

	public void setUpgradeNeedExp(int upgradeNeedExp) {
		this.upgradeNeedExp = upgradeNeedExp;
	}

	public int getUpgradeNeedExp() {
		return upgradeNeedExp;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getNickname() {
		return nickname;
	}

	public void setDiscrib(String discrib) {
		this.discrib = discrib;
	}

	public String getDiscrib() {
		return discrib;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public void setUnittype(int unittype) {
		this.unittype = unittype;
	}

	public int getUnittype() {
		return unittype;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}

	public void setIonID(int ionID) {
		this.ionID = ionID;
	}

	public int getIonID() {
		return ionID;
	}

	public void setBigIconId(int bigIconId) {
		this.bigIconId = bigIconId;
	}

	public int getBigIconId() {
		return bigIconId;
	}

	public void setAnuID(int anuID) {
		this.anuID = anuID;
	}

	public int getAnuID() {
		return anuID;
	}

	public void setPngID(String pngID) {
		this.pngID = pngID;
	}

	public String getPngID() {
		return pngID;
	}

	public void setJobAnu(String jobAnu) {
		this.jobAnu = jobAnu;
	}

	public String getJobAnu() {
		return jobAnu;
	}

	public void setJobPng(String jobPng) {
		this.jobPng = jobPng;
	}

	public String getJobPng() {
		return jobPng;
	}

	public void setAtk(int atk) {
		this.atk = atk;
	}

	public int getAtk() {
		return atk;
	}

	public void setDef(int def) {
		this.def = def;
	}

	public int getDef() {
		return def;
	}

	public void setMaxHP(int maxHP) {
		this.maxHP = maxHP;
	}

	public int getMaxHP() {
		return maxHP;
	}

	public void setFightAtk(int fightAtk) {
		this.fightAtk = fightAtk;
	}

	public int getFightAtk() {
		return fightAtk;
	}

	public void setFightDef(int fightDef) {
		this.fightDef = fightDef;
	}

	public int getFightDef() {
		return fightDef;
	}

	public void setCritOdds(int critOdds) {
		this.critOdds = critOdds;
	}

	public int getCritOdds() {
		return critOdds;
	}

	public void setWreck(int wreck) {
		this.wreck = wreck;
	}

	public int getWreck() {
		return wreck;
	}

	public void setResistance(int resistance) {
		this.resistance = resistance;
	}

	public int getResistance() {
		return resistance;
	}

	public void setTenacity(int tenacity) {
		this.tenacity = tenacity;
	}

	public int getTenacity() {
		return tenacity;
	}

	public void setDodge(int dodge) {
		this.dodge = dodge;
	}

	public int getDodge() {
		return dodge;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getScore() {
		return score;
	}

	public void setAnger(int anger) {
		this.anger = anger;
	}

	public int getAnger() {
		return anger;
	}

	public void setNuQi(int nuQi) {
		this.nuQi = nuQi;
	}

	public int getNuQi() {
		return nuQi;
	}

	public void setFightNum(int fightNum) {
		this.fightNum = fightNum;
	}

	public int getFightNum() {
		return fightNum;
	}

	public void setIsUsed(int isUsed) {
		this.isUsed = isUsed;
	}

	public int getIsUsed() {
		return isUsed;
	}

	public void setMatrixType(byte matrixType) {
		this.matrixType = matrixType;
	}

	public byte getMatrixType() {
		return matrixType;
	}

	public void setBeKilledDropoutWood(int beKilledDropoutWood) {
		this.beKilledDropoutWood = beKilledDropoutWood;
	}

	public int getBeKilledDropoutWood() {
		return beKilledDropoutWood;
	}

	public void setBeKilledDropoutWoodOdds(int beKilledDropoutWoodOdds) {
		this.beKilledDropoutWoodOdds = beKilledDropoutWoodOdds;
	}

	public int getBeKilledDropoutWoodOdds() {
		return beKilledDropoutWoodOdds;
	}

	public void setBeKilledDropoutSliver(int beKilledDropoutSliver) {
		this.beKilledDropoutSliver = beKilledDropoutSliver;
	}

	public int getBeKilledDropoutSliver() {
		return beKilledDropoutSliver;
	}

	public void setBeKilledDropoutSliverOdds(int beKilledDropoutSliverOdds) {
		this.beKilledDropoutSliverOdds = beKilledDropoutSliverOdds;
	}

	public int getBeKilledDropoutSliverOdds() {
		return beKilledDropoutSliverOdds;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getState() {
		return state;
	}

	public void setArea(int area) {
		this.area = area;
	}

	public int getArea() {
		return area;
	}

	public void setOpenFuctionLevelList(int[] openFuctionLevelList) {
		this.openFuctionLevelList = openFuctionLevelList;
	}

	public int[] getOpenFuctionLevelList() {
		return openFuctionLevelList;
	}

	public void setModelWidth(float modelWidth) {
		this.modelWidth = modelWidth;
	}

	public float getModelWidth() {
		return modelWidth;
	}

	public void setModelHeight(float modelHeight) {
		this.modelHeight = modelHeight;
	}

	public float getModelHeight() {
		return modelHeight;
	}

	public void setiDelay(int iDelay) {
		this.iDelay = iDelay;
	}

	public int getiDelay() {
		return iDelay;
	}

	public void setwakeUp(boolean wakeUp) {
		this.wakeUp = wakeUp;
	}

	public boolean getwakeUp() {
		return wakeUp;
	}

	public void setEffectHp(int effectHp) {
		this.effectHp = effectHp;
	}

	public int getEffectHp() {
		return effectHp;
	}
}
