/*
 * Holds one city building's data and draws it on the map. The data comes from callers and covers
 * upgrade and repair costs, stat bonuses, production queues, soldier slots and search entries. The
 * first constructor call loads the static production sprites and bitmaps once. setInitialPosition
 * places the building and builds its sprite, borrowing bitmaps from another entry in Param's
 * building list that has the same anuID. Each frame, update advances the animation and estimates
 * production for use IDs 1 and 8 from Param's time and count maps. When the upgrade countdown runs
 * out, it sends a build-handle packet. drawModel draws the sprite, the production bar, the
 * countdown and a label, and the guide setters write their coordinates into the shared
 * ManageWindow.guideStep.
 */
package com.torvanex.game.object.role;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Region;

import com.torvanex.constant.AnimationConfig;
import com.torvanex.constant.Param;
import com.torvanex.constant.VariableUtil;
import com.torvanex.game.animation.QSprite;
import com.torvanex.game.net.NetBuilding;
import com.torvanex.game.object.PackageObject;
import com.torvanex.game.tool.Common;
import com.torvanex.game.tool.CountdownTimer;
import com.torvanex.game.tool.ResourcesPool;
import com.torvanex.game.ui.custom.DrawBase;
import com.torvanex.game.ui.system.ManageWindow;
import com.torvanex.game.ui.system.ScaleModelMatrix;
import com.torvanex.game.ui.system.Windows;

import java.util.ArrayList;
import java.util.Random;

public class Building extends SuperRole {

	/**
	 * Static and shared by every Building; the constructor creates each of these five only while
	 * it is still null, so all later instances draw with the same sprite and bitmap objects.
	 */
	public static QSprite moneyProduceAni;//银币生产动画
	public static QSprite activeProduceAni;
	public static Bitmap bProduceBarBg;
	public static Bitmap bProduceBarValue;
	public static Bitmap bTextBg;
	private String strBuildingNameAnu;//建筑名字格式
	private int buildingNameIcon;//建筑名字的图标
	private String UpgradeCurrentDes;//土地当前等级属性描述
	private String UpgradeNextLvDes;//土地下一等级属性描述
	private int iTabIndex;
	private int iLevelOffsetX;
	private int iLevelOffsetY;
	private int currentLevelAddAtk;//当前加成的攻击属性
	private int currentLevelAddDef;//当前加成的防御属性
	private int currentLevelAddHp;//当前加成的血属性
	private int nextLevelAddAtk;//下一级加成的攻击属性
	private int nextLevelAddHp;//下一级加成的血属性
	private int nextLevelAddDef;//下一级加成的防御属性
	private int ScienceLevel;//科技中心的科技等级
	private int ScienceAddAtk;//科技中心已升级上去的攻击属性
	private int ScienceAddDef;//科技中心已升级上去的防御属性
	private int ScienceAddHp;//科技中心已升级上去的血属性
	/** 建筑信息的所有项 */
	public final byte askUpgrade = 1;// 起基础建设
	public final byte completeUpgrade = 2;// 完成基础建设
	public final byte recruit = 1;// 招募
	public final byte takeRecruit = 2;
	private PackageObject item;
	private int soldierType1Time;
	private int soldierType2Time;
	private int soldierType3Time;
	private int product1time;
	private int product1num;
	private int product2time;
	private int product2num;
	private int product3time;
	private int product3num;
	private int product4time;
	private int product4num;
	private int Salewood;
	private int Salesliver;
	// 是否建造中
	private int isUpgrade;
	// 升级花费需要的时间
	private int UpgradeNeedTime;
	// 升级花费需要的银币
	private int UpgradeNeedSilver;
	// 升级花费需要的木材
	private int UpgradeNeedWood;
	// 升级花费需要的金币
	private int UpgradeNeedCoin;
	// 升级花费需要的银票
	private int UpgradeNeedCash;

	private int UpgradeMaxLv;// 最大升级值
	// 修复或取消修建时需要消耗的银币
	private int fixNeedSilver;
	// 修复或取消修建时需要消耗的木材
	private int fixNeedWood;
	// 修复或取消修建时需要消耗的金币
	private int fixNeedCoin;
	// 修复或取消修建时需要消耗的银票
	private int fixNeedCash;
	// 加速需要消耗金币数
	private int removeTimeGold;
	// 开始修建的历史记录
	private String beginBuildDesc;
	// 土地区域
	private int iArea;
	// 土地管理器的建筑 数量，最大数量
	private int iCurProduce;
	/**
	 * When iProduceMax is 0 or less, drawProduction skips the bar and labels, which also keeps its
	 * division by iProduceMax from running; update only extrapolates while iCurProduce is below
	 * this cap.
	 */
	private int iProduceMax;
	/**
	 * Treated as units per hour: update divides elapsed milliseconds times this value by
	 * 3,600,000.
	 */
	private int iProduceSpeed;
	// 倒计时机器类
	public CountdownTimer countdown;
	private boolean isLandUseOk;
	// 小战车
	public int curSoldierType;
	public int curSoldierTypeNum;
	// 土地管理器的战车报名
	private byte soldierTypeOne;
	private int soldierTypeOneNum;
	private byte soldierTypeTwo;
	private int soldierTypeTwoNum;
	private byte soldierTypeThree;
	private int soldierTypeThreeNum;
	private int damageState;// 战场最初遭到的伤害 值 动态数字
	// 好友界面 主界面新手引导的完成标志
	public boolean completeFriensState;
	public boolean bGuide;
	public boolean bHarvestGuide;
	public boolean completeProduction;

	private searchObj buildingSearch1;

	private searchObj buildingSearch2;

	private searchObj buildingSearch3;

	private searchObj buildingSearch4;
	private int curProductTime;
	private int curProductNum;
	private boolean showMenu = false;// 新的菜单

	/**
	 * 建筑管理器内的建筑信息相关的项
	 */
	public class searchObj {
		/**
		 * Inner (non-static) class, so each instance belongs to an enclosing Building; the four
		 * setbuildingSearch methods create one lazily and then overwrite its fields.
		 */
		public int type;
		public int level;
		public String discribe;
	}

	public ArrayList<searchObj> searchObjList;

	/** 建筑显示的一些变量 */
	private boolean breath = false;// 是否会呼吸
	private boolean blnShowShade = false;// 是否用阴影
	private int count = 5;// 动画拆分
	/**
	 * Shared by the countdown text and the production bar bitmaps; drawConutTime sets its colour,
	 * bold, shadow and size, and these settings stay on the Paint for later draws.
	 */
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Vertical scale offset for the breathing effect; drawModel scales the sprite's height by 1 +
	 * upFrame.
	 */
	private float upFrame = 0;
	/**
	 * Breathing increment per drawn frame; drawModel flips its sign once upFrame passes 0.05 or
	 * -0.05.
	 */
	private float step = 0.002f;

	public Building() {
		// 设置动作变量
		this.nowAction = 0;
		this.rolePro = new RoleProperty(this);
		this.completeProduction = false;

		// nextFloat is in [0, 1), so the start value lies in (0, 0.05]; each building therefore
		// begins its breathing cycle at a different point.
		upFrame = 0.05f
				- (new Random().nextFloat() * 5 / 100.0f);
		_paint = new Paint();

		// Lazy creation of the shared statics: only the first Building built while a field is null
		// loads it, and setAnimation(0) selects the sprite's first animation once.
		if (moneyProduceAni == null) {
			moneyProduceAni = ResourcesPool.CreatQsprite(0,
					"moneyproduceani", AnimationConfig.MONEY_PRODUCE_PNG,
					"ui_menu");
			moneyProduceAni.setAnimation(0);
		}
		if (activeProduceAni == null) {
			activeProduceAni = ResourcesPool.CreatQsprite(0,
					"activeproduceani", AnimationConfig.ACTIVE_PRODUCE_PNG,
					"ui_menu");
			activeProduceAni.setAnimation(0);
		}
		if (bProduceBarBg == null) {
			bProduceBarBg = ResourcesPool.CreatBitmap(2,
					"producevaluebg", "ui_menu");
		}
		if (bProduceBarValue == null) {
			bProduceBarValue = ResourcesPool.CreatBitmap(
					2, "producevalue", "ui_menu");
		}
		if (bTextBg == null) {
			bTextBg = ResourcesPool.CreatBitmap(2,
					"producetextbg", "ui_menu");
		}
	}

	/**
	 * The level number is drawn by drawModel only when this is above 0 and rolePro's state is 0 or
	 * less; it is shifted left by 9 pixels from this offset.
	 */
	public void setLevelOffsetX(int iLevelOffsetX) {
		this.iLevelOffsetX = iLevelOffsetX;
	}

	public int getLevelOffsetX() {
		return iLevelOffsetX;
	}

	public void setLevelOffsetY(int iLevelOffsetY) {
		this.iLevelOffsetY = iLevelOffsetY;
	}

	public int getLevelOffsetY() {
		return iLevelOffsetY;
	}

	public void setIsUpgrade(int isUpgrade) {
		this.isUpgrade = isUpgrade;
	}

	public int getIsUpgrade() {
		return isUpgrade;
	}

	public void setBeginBuildDesc(String beginBuildDesc) {
		this.beginBuildDesc = beginBuildDesc;
	}

	public String getBeginBuildDesc() {
		return beginBuildDesc;
	}

	public void setRemoveTimeGold(int removeTimeGold) {
		this.removeTimeGold = removeTimeGold;
	}

	public int getRemoveTimeGold() {
		return removeTimeGold;
	}

	public void setArea(int iArea) {
		this.iArea = iArea;
	}

	public int getArea() {
		return iArea;
	}

	/** 设置当前等级加成的攻击属性 */
	public void setCurrentLevelAddAtk(int currentLevelAddAtk) {
		this.currentLevelAddAtk = currentLevelAddAtk;
	}

	/** 获取当前等级加成的攻击属性 */
	public int getCurrentLevelAddAtk() {
		return currentLevelAddAtk;
	}

	/** 设置当前等级加成的防御属性 */
	public void setCurrentLevelAddDef(int currentLevelAddDef) {
		this.currentLevelAddDef = currentLevelAddDef;
	}

	/** 获取当前等级加成的防御属性 */
	public int getCurrentLevelAddDef() {
		return currentLevelAddDef;
	}

	/** 设置当前等级加成的血属性 */
	public void setCurrentLevelAddHp(int currentLevelAddHp) {
		this.currentLevelAddHp = currentLevelAddHp;
	}

	/** 获取当前等级加成的血属性 */
	public int getCurrentLevelAddHp() {
		return currentLevelAddHp;
	}

	/** 设置下一等级加成的攻击属性 */
	public void setNextLevelAddAtk(int nextLevelAddAtk) {
		this.nextLevelAddAtk = nextLevelAddAtk;
	}

	/** 获取下一等级加成的攻击属性 */
	public int getNextLevelAddAtk() {
		return nextLevelAddAtk;
	}

	/** 设置下一等级加成的血属性 */
	public void setNextLevelAddHp(int nextLevelAddHp) {
		this.nextLevelAddHp = nextLevelAddHp;
	}

	/** 获取下一等级加成的血属性 */
	public int getNextLevelAddHp() {
		return nextLevelAddHp;
	}

	/** 设置下一等级加成的防御属性 */
	public void setNextLevelAddDef(int nextLevelAddDef) {
		this.nextLevelAddDef = nextLevelAddDef;
	}

	/** 获取下一等级加成的防御属性 */
	public int getNextLevelAddDef() {
		return nextLevelAddDef;
	}

	/** 科技中心的科技等级 */
	public void setScienceLevel(int ScienceLevel) {
		this.ScienceLevel = ScienceLevel;
	}

	/** 科技中心的科技等级 */
	public int getScienceLevel() {
		return ScienceLevel;
	}

	/** 科技中心已升级上去的攻击属性 */
	public void setScienceAddAtk(int ScienceAddAtk) {
		this.ScienceAddAtk = ScienceAddAtk;
	}

	/** 科技中心已升级上去的攻击属性 */
	public int getScienceAddAtk() {
		return ScienceAddAtk;
	}

	/** 科技中心已升级上去的防御属性 */
	public void setScienceAddDef(int ScienceAddDef) {
		this.ScienceAddDef = ScienceAddDef;
	}

	/** 科技中心已升级上去的防御属性 */
	public int getScienceAddDef() {
		return ScienceAddDef;
	}

	/** 科技中心已升级上去的血属性 */
	public void setScienceAddHp(int ScienceAddHp) {
		this.ScienceAddHp = ScienceAddHp;
	}

	/** 科技中心已升级上去的血属性 */
	public int getScienceAddHp() {
		return ScienceAddHp;
	}

	public void setBuildingNameAnu(String strBuildingNameAnu) {
		this.strBuildingNameAnu = strBuildingNameAnu;
	}

	public String getBuildingNameAnu() {
		return strBuildingNameAnu;
	}

	public void setBuildingNameIcon(int buildingNameIcon) {
		this.buildingNameIcon = buildingNameIcon;
	}

	public int getBuildingNameIcon() {
		return buildingNameIcon;
	}

	public void setTabIndex(int iTabIndex) {
		this.iTabIndex = iTabIndex;
	}

	public int getTabIndex() {
		return iTabIndex;
	}

	/** 新手指导使用 */
	public void setGuide(boolean bGuide, int idx) {
		this.bGuide = bGuide;

		// The box lx,ly to rx,ry is the model's bounds: the tile is the bottom-left corner, so the
		// top edge is tileY minus the height. idx picks the pointer spot: 1 is the bottom centre,
		// 2 the top centre, 3 the right middle and 4 the left middle. Other values leave x and y
		// unchanged. Example: tile (100,400), width 80 and height 60 give the box
		// (100,340)-(180,400), and idx 3 gives the point (180,370).
		if (this.bGuide) {
			ManageWindow.guideStep.icon = idx;
			ManageWindow.guideStep.lx = rolePro.gettileX();// 建筑坐标 左上右下坐标

			ManageWindow.guideStep.ly = rolePro.gettileY()
					- (int) rolePro.getModelHeight();
			ManageWindow.guideStep.rx = (int) (rolePro.gettileX() + rolePro
					.getModelWidth());
			ManageWindow.guideStep.ry = rolePro.gettileY();
			if (idx == 1) {
				ManageWindow.guideStep.x = rolePro.gettileX()
						+ ((int) rolePro.getModelWidth() >> 1);
				ManageWindow.guideStep.y = rolePro.gettileY();

			} else if (idx == 2) {
				ManageWindow.guideStep.x = rolePro.gettileX()
						+ ((int) rolePro.getModelWidth() >> 1);
				ManageWindow.guideStep.y = rolePro.gettileY()
						- (int) rolePro.getModelHeight();

			} else if (idx == 3) {
				ManageWindow.guideStep.x = rolePro.gettileX()
						+ (int) rolePro.getModelWidth();
				ManageWindow.guideStep.y = rolePro.gettileY()
						- ((int) rolePro.getModelHeight() >> 1);

			} else if (idx == 4) {
				ManageWindow.guideStep.x = rolePro.gettileX();
				ManageWindow.guideStep.y = rolePro.gettileY()
						- ((int) rolePro.getModelHeight() >> 1);

			}
			// Runs only when the major city map exists; the guide animation index is icon minus 1,
			// so icon 1 selects animation 0, and the screen is re-centred on the building's tile.
			if (Windows.getInstance().getMajorCityMap() != null) {
				Windows.getInstance().getMajorCityMap().guideAnimation
						.setAnimation(ManageWindow.guideStep.icon - 1);// 引导动画变化
				Windows.getInstance()
						.getMajorCityMap()
						.getScaleModelMatrix()
						.setMoveScreenCenter(rolePro.gettileX(),
								rolePro.gettileY());
			}
		}
	}

	/** 采集 新手指导 */

	public void setHarvestGuide(boolean bGuide, int icon) {

		bHarvestGuide = bGuide;

		// Unlike setGuide, the box is 90 pixels wide, centred on the model, and spans the 100
		// pixels above the model's top edge. Example: tile (100,400), width 80 and height 60 give
		// centre x 140 and the box (95,240)-(185,340). Icon 1 points at (140,300), 2 at (140,240),
		// 3 at (185,290) and 4 at (95,290).
		if (bHarvestGuide) {
			ManageWindow.guideStep.icon = icon;

			ManageWindow.guideStep.lx = rolePro.gettileX()
					+ ((int) rolePro.getModelWidth() >> 1) - 45;
			ManageWindow.guideStep.ly = rolePro.gettileY()
					- (int) rolePro.getModelHeight() - 100;

			ManageWindow.guideStep.rx = rolePro.gettileX()
					+ ((int) rolePro.getModelWidth() >> 1) + 45;
			ManageWindow.guideStep.ry = rolePro.gettileY()
					- (int) rolePro.getModelHeight();

			if (icon == 1) {
				ManageWindow.guideStep.x = rolePro.gettileX()
						+ ((int) rolePro.getModelWidth() >> 1);
				ManageWindow.guideStep.y = rolePro.gettileY() - 100;

			} else if (icon == 2) {
				ManageWindow.guideStep.x = rolePro.gettileX()
						+ ((int) rolePro.getModelWidth() >> 1);
				ManageWindow.guideStep.y = rolePro.gettileY()
						- (int) rolePro.getModelHeight() - 100;

			} else if (icon == 3) {
				ManageWindow.guideStep.x = rolePro.gettileX()
						+ ((int) rolePro.getModelWidth() >> 1) + 45;
				ManageWindow.guideStep.y = rolePro.gettileY()
						- (int) rolePro.getModelHeight() - 50;
			} else if (icon == 4) {
				ManageWindow.guideStep.x = rolePro.gettileX()
						+ ((int) rolePro.getModelWidth() >> 1) - 45;
				ManageWindow.guideStep.y = rolePro.gettileY()
						- (int) rolePro.getModelHeight() - 50;
			}
			if (Windows.getInstance().getMajorCityMap() != null) {
				Windows.getInstance().getMajorCityMap().guideAnimation
						.setAnimation(ManageWindow.guideStep.icon - 1);// 引导动画变化
				Windows.getInstance()
						.getMajorCityMap()
						.getScaleModelMatrix()
						.setMoveScreenCenter(rolePro.gettileX(),
								rolePro.gettileY());
			}
		}
	}

	public boolean getGuide() {
		return bGuide;
	}

	public boolean getHarvestGuide() {
		return bHarvestGuide;
	}

	/**
	 * The upgrade cost fields are plain holders filled by callers; nothing here checks them, so
	 * zero or negative values are stored and returned as given.
	 */
	public int getUpgradeNeedTime() {
		return UpgradeNeedTime;
	}

	public void setUpgradeNeedTime(int upgradeNeedTime) {
		UpgradeNeedTime = upgradeNeedTime;
	}

	public int getUpgradeNeedSilver() {
		return UpgradeNeedSilver;
	}

	public void setUpgradeNeedSilver(int upgradeNeedSilver) {
		UpgradeNeedSilver = upgradeNeedSilver;
	}

	public int getUpgradeNeedWood() {
		return UpgradeNeedWood;
	}

	public void setUpgradeNeedWood(int upgradeNeedWood) {
		UpgradeNeedWood = upgradeNeedWood;
	}

	public int getUpgradeNeedCoin() {
		return UpgradeNeedCoin;
	}

	public void setUpgradeNeedCoin(int upgradeNeedCoin) {
		UpgradeNeedCoin = upgradeNeedCoin;
	}

	public int getUpgradeNeedCash() {
		return UpgradeNeedCash;
	}

	public void setUpgradeNeedCash(int upgradeNeedCash) {
		UpgradeNeedCash = upgradeNeedCash;
	}

	public int getUpgradeMaxLv() {
		return UpgradeMaxLv;
	}

	public void setUpgradeMaxLv(int upgradeMaxLv) {
		UpgradeMaxLv = upgradeMaxLv;
	}

	/**
	 * An item whose name is null or empty is stored as null, so a null getter result means no item
	 * is needed. needItem itself must not be null.
	 */
	public void setUpgradeNeedItem(PackageObject needItem) {
		if (needItem.getItemname() == null || needItem.getItemname().equals("")) {
			item = null;
		} else {
			item = needItem;
		}
	}

	public PackageObject getUpgradeNeedItem() {
		return item;
	}

	public void setUpgradeCurrentDes(String strDes) {
		UpgradeCurrentDes = strDes;
	}

	public String getUpgradeCurrentDes() {
		return UpgradeCurrentDes;
	}

	public void setUpgradeNextDes(String strDes) {
		UpgradeNextLvDes = strDes;
	}

	public String getUpgradeNextDes() {
		return UpgradeNextLvDes;
	}

	public int getFixNeedSilver() {
		return fixNeedSilver;
	}

	public void setFixNeedSilver(int fixNeedSilver) {
		this.fixNeedSilver = fixNeedSilver;
	}

	public int getFixNeedWood() {
		return fixNeedWood;
	}

	public void setFixNeedWood(int fixNeedWood) {
		this.fixNeedWood = fixNeedWood;
	}

	public int getFixNeedCoin() {
		return fixNeedCoin;
	}

	public void setFixNeedCoin(int fixNeedCoin) {
		this.fixNeedCoin = fixNeedCoin;
	}

	public int getFixNeedCash() {
		return fixNeedCash;
	}

	public void setFixNeedCash(int fixNeedCash) {
		this.fixNeedCash = fixNeedCash;
	}

	public int getSalewood() {
		return Salewood;
	}

	public void setSalewood(int salewood) {
		Salewood = salewood;
	}

	public int getSalesliver() {
		return Salesliver;
	}

	public void setSalesliver(int salesliver) {
		Salesliver = salesliver;
	}

	public boolean isShowMenu() {
		return showMenu;
	}

	public void setShowMenu(boolean showMenu) {
		this.showMenu = showMenu;
	}

	public boolean isBreath() {
		return breath;
	}

	public void setBreath(boolean breath) {
		this.breath = breath;
	}

	/**
	 * Stores both values without clamping; while iCurProduce is below iProduceMax, update
	 * overwrites iCurProduce every frame with its own estimate.
	 */
	public void setProduceData(int iProduceMax, int iCurProduce) {
		this.iProduceMax = iProduceMax;
		this.iCurProduce = iCurProduce;
	}

	public void setProduceSpeed(int iProduceSpeed) {
		this.iProduceSpeed = iProduceSpeed;
	}

	public boolean isBlnShowShade() {
		return blnShowShade;
	}

	public void setBlnShowShade(boolean blnShowShade) {
		this.blnShowShade = blnShowShade;
	}

	public void setInitialPosition(int _id, int _x, int _y, int _anuID,
			String _pngID, float _width, int _height) {
		// addBuildingResource builds sprInstance from the ids passed in, before they are stored on
		// rolePro; setAction and drawModel use sprInstance without a null check, so this method
		// must run before them.
		rolePro.setUseID(_id);
		rolePro.settileX(_x);
		rolePro.settileY(_y);
		addBuildingResource(_pngID, _anuID);
		rolePro.setAnuID(_anuID);
		rolePro.setPngID(_pngID);
		rolePro.setModelWidth(_width);
		rolePro.setModelHeight(_height);

	}

	public boolean isLandUseOk() {
		return isLandUseOk;
	}

	public void setLandUseOk(boolean isLandUseOk) {
		this.isLandUseOk = isLandUseOk;
	}

	/** 倒计时 秒 */
	public void setCountdownTime(int time) {
		// The time is in seconds and is converted to milliseconds, so 90 starts a 90,000 ms timer;
		// 0 or a negative value drops the timer, and the expiry check then stops firing.
		if (time > 0) {
			countdown = new CountdownTimer(time * 1000);
			countdown.start();
		} else {
			countdown = null;
		}
	}

	public CountdownTimer getCountdownTime() {
		return countdown;
	}

	/** 从已有的同类建筑中复用资源 */
	public void addBuildingResource(String pngId, int anuId) {
		// 遍例该角色所在的类型，使之安全的方法获得资源
		Bitmap[] aBitmap = null;
		// Looks for another building in Param's list with the same anuID whose sprite already has
		// images, so the new sprite can share them instead of loading them again.
		if (Param.getInstance().vRoleBuilding != null
				&& !Param.getInstance().vRoleBuilding.isEmpty()) {
			// The loop never breaks, so when several entries match, the last one in the list
			// supplies the bitmaps.
			for (int i = 0; i < Param.getInstance().vRoleBuilding.size(); i++) {
				Building building = Param.getInstance().vRoleBuilding
						.elementAt(i);
				if (building != null) {
					if (building.rolePro.getAnuID() == anuId) {
						if (building.sprInstance.imgList != null) {
							aBitmap = building.sprInstance.imgList;
						}
					}
				}
			}
		}

		// The shared array is used only if its first bitmap exists; otherwise the sprite is
		// created from the comma-separated png ids alone.
		if (aBitmap != null && aBitmap[0] != null) {
			sprInstance = ResourcesPool.CreatQsprite(0, ""
					+ anuId, Common.parseStringBySeparator(pngId, ','), aBitmap,
					"building");
		} else {
			sprInstance = ResourcesPool.CreatQsprite(0, ""
					+ anuId, Common.parseStringBySeparator(pngId, ','),
					"building");
		}
	}

	@Override
	public void setAction(byte _direction, byte action) {
		this.faceDirection = _direction;
		this.switchActionState(action, _direction);
		setAnimation();

	}

	@Override
	public void setAnimation() {
		// nowAnimState has to be set before either sequence method runs, because both copy it into
		// sprAnimation.
		setActionState();
		// Action 100 uses loop offset 1 and every other action uses -1; update waits on isPlayDone
		// only for action 100 and then switches back to state 0.
		if (nowAction == 100) {
			setActionUpgradSequence();
		} else {
			setActionSequence();
		}
	}

	@Override
	public void setActionState() {
		// Several actions share one animation: for example, 0, 3, 5, 6, 7, 8 and 11 all play
		// animation 0. An action not listed here, such as 13, leaves nowAnimState at its previous
		// value.
		switch (nowAction) {
		case 0:
		case 3:
		case 5:
		case 6:
		case 7:
		case 8:
		case 11:
			nowAnimState = 0;
			break;
		case 1:
			nowAnimState = 5;
			break;
		case 2:
		case 10:
			nowAnimState = 3;
			break;
		case 4:
			nowAnimState = 4;
			break;
		case 9:
			nowAnimState = 2;
			break;
		case 12:
			nowAnimState = 1;
			break;
		case 100:
			nowAnimState = 6;
			break;
		}
	}

	@Override
	public void setActionSequence() {
		// 重新设置播放动画
		sprAnimation = nowAnimState;

		sprInstance.setLoopOffset(-1);
		sprInstance.setAnimation(sprAnimation);
	}

	public void setActionUpgradSequence() {
		// 重新设置播放动画
		sprAnimation = nowAnimState;
		sprInstance.setLoopOffset(1);
		sprInstance.setAnimation(sprAnimation);
	}

	@Override
	public void update() {
		// An sprAnimation of -1 means no animation has been chosen, so the sprite is not advanced.
		if (sprInstance != null && sprAnimation != -1) {
			sprInstance.update();
		}

		// 升级动画播放完毕后恢复为常态动作
		if (nowAction == 100) {
			// When the action-100 animation has finished, the building returns to state 0 and is
			// re-animated facing direction 1, which goes back to the looping path.
			if (sprInstance.isPlayDone()) {
				rolePro.setState(0);
				setAction((byte) 1, (byte) rolePro.getState());
			}
		}

		// Production estimate: the stored count for this use ID, plus elapsed milliseconds times
		// the hourly speed divided by 3,600,000, capped at the maximum. Example: stored 10, speed
		// 120 and 30 minutes later (1,800,000 ms) give 10 + 60 = 70, which is cut to 50 if the
		// maximum is 50. The elapsed time is a long, so the product does not overflow int.
		if (rolePro.getUseID() == 1) {
			Building.moneyProduceAni.update();
			if (iCurProduce < iProduceMax
					&& Param.getInstance().boxlistProduceTime != null
					&& !Param.getInstance().boxlistProduceTime.isEmpty()) {
				long t = Param.getInstance().boxlistProduceTime.get(rolePro
						.getUseID());
				int iProduced = Param.getInstance().boxlistProduceNum
						.get(rolePro.getUseID())
						+ (int) ((System.currentTimeMillis() - t)
								* iProduceSpeed / 3600000L);
				if (iProduced > iProduceMax) {
					iProduced = iProduceMax;
				}
				setProduceData(iProduceMax, iProduced);
			}
		} else if (rolePro.getUseID() == 8) {
			Building.activeProduceAni.update();
			if (iCurProduce < iProduceMax
					&& Param.getInstance().boxlistProduceTime != null
					&& !Param.getInstance().boxlistProduceTime.isEmpty()) {
				long t = Param.getInstance().boxlistProduceTime.get(rolePro
						.getUseID());
				int iProduced = Param.getInstance().boxlistProduceNum
						.get(rolePro.getUseID())
						+ (int) ((System.currentTimeMillis() - t)
								* iProduceSpeed / 3600000L);
				if (iProduced > iProduceMax) {
					iProduced = iProduceMax;
				}
				setProduceData(iProduceMax, iProduced);
			}

		}

		// isUpgrade is cleared before the packet goes out, so later frames skip this branch even
		// though countdown stays non-null.
		if (isUpgrade > 0 && countdown != null) {
			if (countdown.getSurplusMillis() <= 0) {
				isUpgrade = 0;
				NetBuilding.getInstance()
						.sendReplyPacket_building_buildhandle(
								rolePro.getUseID(), -1,
								6, (byte) 0);
			}
		}
	}

	/**
	 * Repeats only the expiry check from update, without advancing the animation or the production
	 * estimate.
	 */
	public void updateBuilding() {
		if (isUpgrade > 0 && countdown != null) {
			if (countdown.getSurplusMillis() <= 0) {
				isUpgrade = 0;
				NetBuilding.getInstance()
						.sendReplyPacket_building_buildhandle(
								rolePro.getUseID(), -1,
								6, (byte) 0);
			}
		}
	}

	private void drawConutTime(Canvas canvas, float _x, float _y,
			ScaleModelMatrix sm) {// 原点定为建筑图像的中下点

		if (countdown != null) {
			paint.setColor(Color.YELLOW);
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			paint.setFakeBoldText(true);
			paint.setShadowLayer(3, 2, 2, Color.BLACK);
			// The cast truncates to whole seconds: for example, 125,400 ms gives 125 s, which is
			// split into 2 minutes and 5 seconds and shown as two-digit fields joined by a colon.
			int surplusSeconds = (int) countdown.getSurplusMillis()
					/ 1000;
			short minites = (short) (surplusSeconds / 60);
			byte second = (byte) (surplusSeconds % 60);
			// Once the remaining time reaches 0 nothing is drawn; completeProduction is reset to
			// false only while time remains.
			if (surplusSeconds > 0) {
				completeProduction = false;
				// The size is divided by the map's X scale, so the text keeps the same on-screen
				// size when the map is zoomed; with a null sm, the size set last stays on the
				// paint.
				if (sm != null) {
					paint.setTextSize(25.0f
							/ sm.getScaleX());
				}
				String strTime = Common.strFormat(minites, 2) + ":"
						+ Common.strFormat(second, 2);
				// The text is centred on _x and raised half the model height plus 10 pixels; a
				// model 60 pixels high puts the baseline at _y - 40.
				int width = (int) paint.measureText(strTime);
				canvas.drawText("" + strTime, _x - width / 2, _y
						- rolePro.getModelHeight() / 2 - 10, paint);
			}

		}
	}

	Paint _paint;

	private void drawProduction(Canvas canvas, float _x, float _y) {
		// Use ID 1 draws its animation, the bar, a count label and a per-hour speed label. Use ID
		// 8 draws the same minus the speed label, and every other use ID draws nothing here.
		if (rolePro.getUseID() == 1) {
			Building.moneyProduceAni.drawAnimation(canvas,
					_x + (rolePro.getModelWidth() / 2), _y
							- rolePro.getModelHeight());
			if (iProduceMax > 0) {
				canvas.save();
				int iX = (int) (_x + (rolePro.getModelWidth() / 2) - bProduceBarBg
						.getWidth() / 2);
				int iY = (int) (_y - rolePro.getModelHeight());
				// Region.Op.REPLACE discards whatever clip was set before, so save and restore
				// around this block keep the replaced clip from leaking into later drawing.
				canvas.clipRect(iX, iY, iX + bProduceBarBg.getWidth(),
						iY + VariableUtil.screenHeight, Region.Op.REPLACE);
				if (bProduceBarBg != null) {
					canvas.drawBitmap(bProduceBarBg, iX, iY, paint);
				}
				// The second clip cuts the fill bitmap to the produced fraction, computed in long
				// to avoid overflow. Example: a fill bitmap 100 pixels wide, 30 produced and a
				// maximum of 120 leave 25 pixels visible.
				canvas.clipRect(
						iX
								+ (bProduceBarBg.getWidth() - bProduceBarValue
										.getWidth()) / 2,
						iY,
						iX
								+ (bProduceBarBg.getWidth() - bProduceBarValue
										.getWidth())
								/ 2
								+ (long) iCurProduce
								* bProduceBarValue.getWidth() / iProduceMax,
						iY + VariableUtil.screenHeight, Region.Op.REPLACE);
				canvas.drawBitmap(bProduceBarValue, iX
						+ (bProduceBarBg.getWidth() - bProduceBarValue
								.getWidth()) / 2, iY
						+ (bProduceBarBg.getHeight() - bProduceBarValue
								.getHeight()) / 2, paint);
				canvas.restore();
				// Labels are drawn after restore, so they are not cut by the bar's clip: the count
				// sits 10 pixels below the top edge and the speed 40 pixels below it.
				DrawBase.drawBitmap(
						canvas,
						bTextBg,
						(int) (_x + (rolePro.getModelWidth() / 2) - bTextBg
								.getWidth() / 2), iY + 10,
						5);
				DrawBase.drawText(canvas, new StringBuilder()
						.append(iCurProduce).append("/").append(iProduceMax)
						.toString(), _x + (rolePro.getModelWidth() / 2), iY
						+ 7, 20, Color.WHITE,
						17);

				DrawBase.drawBitmap(
						canvas,
						bTextBg,
						(int) (_x + (rolePro.getModelWidth() / 2) - bTextBg
								.getWidth() / 2), iY + 40,
						5);
				DrawBase.drawText(canvas, new StringBuilder()
						.append(iProduceSpeed).append("/小时").toString(), _x
						+ (rolePro.getModelWidth() / 2), iY + 37,
						20, Color.GREEN,
						17);
			}
		} else if (rolePro.getUseID() == 8) {
			Building.activeProduceAni.drawAnimation(canvas,
					_x + (rolePro.getModelWidth() / 2), _y
							- rolePro.getModelHeight());
			if (iProduceMax > 0) {
				canvas.save();
				int iX = (int) (_x + (rolePro.getModelWidth() / 2) - bProduceBarBg
						.getWidth() / 2);
				int iY = (int) (_y - rolePro.getModelHeight());
				canvas.clipRect(iX, iY, iX + bProduceBarBg.getWidth(),
						iY + VariableUtil.screenHeight, Region.Op.REPLACE);
				if (bProduceBarBg != null) {
					canvas.drawBitmap(bProduceBarBg, iX, iY, paint);
				}
				canvas.clipRect(
						iX
								+ (bProduceBarBg.getWidth() - bProduceBarValue
										.getWidth()) / 2,
						iY,
						iX
								+ (bProduceBarBg.getWidth() - bProduceBarValue
										.getWidth())
								/ 2
								+ (long) iCurProduce
								* bProduceBarValue.getWidth() / iProduceMax,
						iY + VariableUtil.screenHeight, Region.Op.REPLACE);
				canvas.drawBitmap(bProduceBarValue, iX
						+ (bProduceBarBg.getWidth() - bProduceBarValue
								.getWidth()) / 2, iY
						+ (bProduceBarBg.getHeight() - bProduceBarValue
								.getHeight()) / 2, paint);
				canvas.restore();
				DrawBase.drawBitmap(
						canvas,
						bTextBg,
						(int) (_x + (rolePro.getModelWidth() / 2) - bTextBg
								.getWidth() / 2), iY + 10,
						5);
				DrawBase.drawText(canvas, new StringBuilder()
						.append(iCurProduce).append("/").append(iProduceMax)
						.toString(), _x + (rolePro.getModelWidth() / 2), iY
						+ 7, 20, Color.WHITE,
						17);
			}

		}
	}

	public void drawGuide(Canvas canvas, float _x, float _y) {
	}

	@Override
	public void drawModel(Canvas canvas) {
		// Passes no scale matrix, so the countdown text keeps whatever size the paint was last
		// given.
		drawModel(canvas, null);

	}

	public void drawModel(Canvas canvas, ScaleModelMatrix sm) {
		float _buildX = rolePro.gettileX();
		float _buildY = rolePro.gettileY();

		if (isBreath()) {// 呼吸效果
			canvas.save();
			// The scale pivots on the tile point, which is the bottom of the image, so the
			// building stretches upward. step flips only after upFrame passes ±0.05, so the offset
			// swings to about ±0.052.
			canvas.scale(1, 1 + upFrame, _buildX, _buildY);
			if (upFrame > 0.05f)
				step = -0.002f;
			else if (upFrame < -0.05f)
				step = 0.002f;
			upFrame += step;
		}
		// The tile is the bottom left of the image; the sprite is drawn from its top left.
		sprInstance.drawAnimation(canvas, _buildX, _buildY - rolePro.getModelHeight());
		// The canvas is restored before the production bar and countdown are drawn, so those
		// overlays are not stretched.
		if (isBreath()) {// 呼吸效果 此处绘制恢复canvas
			canvas.restore();
		}
		drawProduction(canvas, _buildX, _buildY);
		drawConutTime(canvas, _buildX + rolePro.getModelWidth() / 2, _buildY, sm);

		// A state above 0 shows the nickname and its open level at a fixed offset from the tile;
		// otherwise the level number appears only when a level offset has been set.
		if (rolePro.getState() > 0) {
			DrawBase.drawTextWordMove(canvas,
					(rolePro.getNickname() + "\n"
							+ Common.getOpenLevel(rolePro
									.getOpenFuctionLevelList()) + "级开放"),
					(int) _buildX + 66, (int) _buildY - 101, 300, 300,
					Color.YELLOW, 24, 0x11, false);
		} else if (getLevelOffsetX() > 0) {
			DrawBase.drawTextWordMove(canvas, ""
					+ (rolePro.getLevel()), (int) _buildX + getLevelOffsetX()
					- 9, (int) _buildY - getLevelOffsetY(), 300, 300,
					Color.YELLOW, 24, 0x11, false);
		}
	}

	/**
	 * Copies only placement, resource ids, size and area, and loads the sprite by sharing bitmaps
	 * from Param's list. Costs, timers, production data, guide flags and search entries are left
	 * at their defaults. The clone is then animated facing direction 1 with its own state and
	 * marked awake.
	 */
	public Building cloneBuildBaseData() {
		Building clbuild = new Building();

		clbuild.rolePro.setUseID(rolePro.getUseID());
		clbuild.rolePro.settileX(rolePro.gettileX());
		clbuild.rolePro.settileY(rolePro.gettileY());
		clbuild.rolePro.setAnuID(rolePro.getAnuID());
		clbuild.rolePro.setPngID(rolePro.getPngID());
		clbuild.addBuildingResource(rolePro.getPngID(), rolePro.getAnuID());
		clbuild.rolePro.setModelWidth(rolePro.getModelWidth());
		clbuild.rolePro.setModelHeight(rolePro.getModelHeight());
		clbuild.rolePro.setArea(rolePro.getArea());

		clbuild.setAction((byte) 1, (byte) clbuild.rolePro
				.getState());
		clbuild.rolePro.setwakeUp(true);
		return clbuild;
	}

	public void setbuildingSearch1(int type, int level, String discribe) {
		// The searchObj is created once and then modified in place, so a reference taken from the
		// getter sees later updates; the getter returns null until the first set.
		if (this.buildingSearch1 == null) {
			buildingSearch1 = new searchObj();
		}
		this.buildingSearch1.type = type;
		this.buildingSearch1.level = level;
		this.buildingSearch1.discribe = discribe;

	}

	public void setbuildingSearch2(int type, int level, String discribe) {
		if (this.buildingSearch2 == null) {
			buildingSearch2 = new searchObj();
		}
		this.buildingSearch2.type = type;
		this.buildingSearch2.level = level;
		this.buildingSearch2.discribe = discribe;
	}

	public void setbuildingSearch3(int type, int level, String discribe) {
		if (this.buildingSearch3 == null) {
			buildingSearch3 = new searchObj();
		}
		this.buildingSearch3.type = type;
		this.buildingSearch3.level = level;
		this.buildingSearch3.discribe = discribe;
	}

	public void setbuildingSearch4(int type, int level, String discribe) {
		if (this.buildingSearch4 == null) {
			buildingSearch4 = new searchObj();
		}
		this.buildingSearch4.type = type;
		this.buildingSearch4.level = level;
		this.buildingSearch4.discribe = discribe;
	}

	public searchObj getbuildingSearch1() {
		return buildingSearch1;
	}

	public searchObj getbuildingSearch2() {
		return buildingSearch2;
	}

	public searchObj getbuildingSearch3() {
		return buildingSearch3;
	}

	public searchObj getbuildingSearch4() {
		return buildingSearch4;
	}

	/**
	 * Three soldier slots, each a type byte and an int count, stored as given; nothing in this
	 * class reads them for drawing or timing.
	 */
	public void setSoldierTypeOne(byte soldierTypeOne) {
		this.soldierTypeOne = soldierTypeOne;
	}

	public int getSoldierTypeOneNum() {
		return soldierTypeOneNum;
	}

	public void setSoldierTypeOneNum(int soldierTypeOneNum) {
		this.soldierTypeOneNum = soldierTypeOneNum;
	}

	public byte getSoldierTypeOne() {
		return soldierTypeOne;
	}

	public byte getSoldierTypeTwo() {
		return soldierTypeTwo;
	}

	public void setSoldierTypeTwo(byte soldierTypeTwo) {
		this.soldierTypeTwo = soldierTypeTwo;
	}

	public int getSoldierTypeTwoNum() {
		return soldierTypeTwoNum;
	}

	public void setSoldierTypeTwoNum(int soldierTypeTwoNum) {
		this.soldierTypeTwoNum = soldierTypeTwoNum;
	}

	public byte getSoldierTypeThree() {
		return soldierTypeThree;
	}

	public void setSoldierTypeThree(byte soldierTypeThree) {
		this.soldierTypeThree = soldierTypeThree;
	}

	public int getSoldierTypeThreeNum() {
		return soldierTypeThreeNum;
	}

	public void setSoldierTypeThreeNum(int soldierTypeThreeNum) {
		this.soldierTypeThreeNum = soldierTypeThreeNum;
	}

	/** 生产队列战车的时间 */
	public int getSoldierType1Time() {
		return soldierType1Time;
	}

	public void setSoldierType1Time(int soldierType1Time) {
		this.soldierType1Time = soldierType1Time;
	}

	public int getSoldierType2Time() {
		return soldierType2Time;
	}

	public void setSoldierType2Time(int soldierType2Time) {
		this.soldierType2Time = soldierType2Time;
	}

	public int getSoldierType3Time() {
		return soldierType3Time;
	}

	public void setSoldierType3Time(int soldierType3Time) {
		this.soldierType3Time = soldierType3Time;
	}

	public int getProduct1time() {
		return product1time;
	}

	public void setProduct1time(int product1time) {
		this.product1time = product1time;
	}

	public int getProduct1num() {
		return product1num;
	}

	public void setProduct1num(int product1num) {
		this.product1num = product1num;
	}

	public int getProduct2time() {
		return product2time;
	}

	public void setProduct2time(int product2time) {
		this.product2time = product2time;
	}

	public int getProduct2num() {
		return product2num;
	}

	public void setProduct2num(int product2num) {
		this.product2num = product2num;
	}

	public int getProduct3time() {
		return product3time;
	}

	public void setProduct3time(int product3time) {
		this.product3time = product3time;
	}

	public int getProduct3num() {
		return product3num;
	}

	public void setProduct3num(int product3num) {
		this.product3num = product3num;
	}

	public int getProduct4time() {
		return product4time;
	}

	public void setProduct4time(int product4time) {
		this.product4time = product4time;
	}

	public int getProduct4num() {
		return product4num;
	}

	public void setProduct4num(int product4num) {
		this.product4num = product4num;
	}

	public int getCurProductTime() {
		return curProductTime;
	}

	public void setCurProductTime(int curProductTime) {
		this.curProductTime = curProductTime;
	}

	public int getCurProductNum() {
		return curProductNum;
	}

	public void setCurProductNum(int curProductNum) {
		this.curProductNum = curProductNum;
	}

	public int getDamageState() {
		return damageState;
	}

	public void setDamageState(int damageState) {
		this.damageState = damageState;
	}

}
