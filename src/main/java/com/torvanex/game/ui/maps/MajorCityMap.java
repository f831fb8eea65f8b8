/*
 * Runs the scrollable, zoomable main-city screen. It draws either the city or one of four sub-area
 * backgrounds with the buildings of the current area, adds a heads-up layer of resource labels,
 * menu buttons and a chat line, and turns taps into windows or server requests. The constructor
 * builds the sprite and building lists, then initRes lays out the controls; update advances
 * animations, upgrade timers and the flying new-function icon each frame, and paint draws the map
 * under scaleTrans's matrix. The static iMapArea is read by every building filter and by
 * getTargetBuilding, so the lists must be rebuilt after it changes, as enterMapArea does.
 * Touch-down picks a building or harvest bubble, touch-up opens that building's window only for a
 * short tap, and operateButton maps menu icon ids to the window or request each one opens.
 */
package com.torvanex.game.ui.maps;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.util.FloatMath;
import android.view.MotionEvent;

import com.torvanex.constant.AnimationConfig;
import com.torvanex.constant.IConst;
import com.torvanex.constant.Param;
import com.torvanex.constant.ResourceQueueManager;
import com.torvanex.constant.VariableUtil;
import com.torvanex.game.animation.QSprite;
import com.torvanex.game.lshf.dl.GameActivity;
import com.torvanex.game.lshf.dl.TextFeildEditActivity;
import com.torvanex.game.net.NetBuilding;
import com.torvanex.game.net.NetCombat;
import com.torvanex.game.net.NetDungeon;
import com.torvanex.game.net.NetEmail;
import com.torvanex.game.net.NetHero;
import com.torvanex.game.net.NetMall;
import com.torvanex.game.net.NetSocial;
import com.torvanex.game.net.NetSystem;
import com.torvanex.game.net.NetTask;
import com.torvanex.game.object.ChatMessage;
import com.torvanex.game.object.IconAnimationObject;
import com.torvanex.game.object.ItemsMenu;
import com.torvanex.game.object.MatrixFormation;
import com.torvanex.game.object.OccupyObject;
import com.torvanex.game.object.ProduceBuildingObject;
import com.torvanex.game.object.Task;
import com.torvanex.game.object.role.Building;
import com.torvanex.game.object.role.Hero;
import com.torvanex.game.object.role.MouseJoint;
import com.torvanex.game.object.role.SuperRole;
import com.torvanex.game.tool.Common;
import com.torvanex.game.tool.CountdownTimer;
import com.torvanex.game.tool.ResourcesPool;
import com.torvanex.game.tool.Sound;
import com.torvanex.game.tool.Vec2;
import com.torvanex.game.ui.custom.ActiveRewardWindow;
import com.torvanex.game.ui.custom.ActiveWindow;
import com.torvanex.game.ui.custom.ActivityHallWindow;
import com.torvanex.game.ui.custom.BuyResourceWindow;
import com.torvanex.game.ui.custom.ChatWindow;
import com.torvanex.game.ui.custom.CityInfoUIWindow;
import com.torvanex.game.ui.custom.CityMessageWindow;
import com.torvanex.game.ui.custom.DrawBase;
import com.torvanex.game.ui.custom.EveryDayRewardWindow;
import com.torvanex.game.ui.custom.ExerciseWindows;
import com.torvanex.game.ui.custom.FirstRechangeWindow;
import com.torvanex.game.ui.custom.FormationWindow;
import com.torvanex.game.ui.custom.FriendUI;
import com.torvanex.game.ui.custom.FuctionOpenWindow;
import com.torvanex.game.ui.custom.GmWordWindow;
import com.torvanex.game.ui.custom.GovernmentWindow;
import com.torvanex.game.ui.custom.GrowthFundWindow;
import com.torvanex.game.ui.custom.GuideDialog;
import com.torvanex.game.ui.custom.HeroIntensityWindow;
import com.torvanex.game.ui.custom.HeroMainMenuWindows;
import com.torvanex.game.ui.custom.HeroTrainWindow;
import com.torvanex.game.ui.custom.IconTwoLevelWindow;
import com.torvanex.game.ui.custom.IntensityWindow;
import com.torvanex.game.ui.custom.MailListWindow;
import com.torvanex.game.ui.custom.NewMallWindow;
import com.torvanex.game.ui.custom.NewTaskWindow;
import com.torvanex.game.ui.custom.OnLineRewardWindow;
import com.torvanex.game.ui.custom.PopDialog;
import com.torvanex.game.ui.custom.ProduceBuildingWindow;
import com.torvanex.game.ui.custom.RechargeWindow;
import com.torvanex.game.ui.custom.RoundWindow;
import com.torvanex.game.ui.custom.ServerListWindow;
import com.torvanex.game.ui.custom.SevenRewardWindow;
import com.torvanex.game.ui.custom.SoulSocietyWindow;
import com.torvanex.game.ui.custom.StoreHouseWindow;
import com.torvanex.game.ui.custom.TaskUIWindow;
import com.torvanex.game.ui.custom.TechnologyWindow;
import com.torvanex.game.ui.custom.ThreeInviteWindow;
import com.torvanex.game.ui.custom.TowerBabelWindow;
import com.torvanex.game.ui.custom.UpdateStrengthWindow;
import com.torvanex.game.ui.custom.VipWindow;
import com.torvanex.game.ui.istyle.AniButton;
import com.torvanex.game.ui.istyle.BackGround;
import com.torvanex.game.ui.istyle.Button;
import com.torvanex.game.ui.istyle.ButtonListener;
import com.torvanex.game.ui.istyle.ConutdownTimeItem;
import com.torvanex.game.ui.istyle.FightExpBar;
import com.torvanex.game.ui.istyle.FuctionPromptList;
import com.torvanex.game.ui.istyle.GuiMenuArrows;
import com.torvanex.game.ui.istyle.GuiMenuArrowsListener;
import com.torvanex.game.ui.istyle.TextImageLabel;
import com.torvanex.game.ui.istyle.TextLabel;
import com.torvanex.game.ui.system.ManageWindow;
import com.torvanex.game.ui.system.ParentWindow;
import com.torvanex.game.ui.system.ScaleModelMatrix;
import com.torvanex.game.ui.system.Windows;
import com.tencent.stat.StatGameUser;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * Extends ParentWindow: every control goes into its component list through addComponentUI, and its
 * touch handlers see each event first, so the map reacts only to touches no control consumed.
 */
public class MajorCityMap extends ParentWindow implements IConst {
	
	/**
	 * Holds the map's pan and zoom. paint draws under its matrix and touch points are mapped back
	 * through it, so it must exist before initRes sets its zoom limits.
	 */
	public ScaleModelMatrix scaleTrans = null;
	float textX = 0;
	float textY = 0;
	Matrix matrix = null;
	Canvas canvas = null;
	/**
	 * Static, so every instance shares the same timers; onLineTime is the one handed to
	 * cdOnLineTimer in initRes.
	 */
	public static CountdownTimer onLineTotleTime;
	public static CountdownTimer onLineTime;
	public static int iFaction;
	/**
	 * Set nowhere in this class; kept as a public field for other code.
	 */
	public int idTargetBuilding;		//点击目标建筑icon ID
	public static int iTipsType;		//提示类型
	public GuiMenuArrows guiMenuArrows = null;
	public Button bWorldChatMessage = null;
	public BackGround occupyPrompt = null;
	/**
	 * The area codes chain upward from 1: MAP_GOVERMENT_AREA is 1, MAP_MILITARY_AREA 2,
	 * MAP_BUSSINISS_AREA 3, MAP_FIGHT_AREA 4 and MAP_MAJORCITY_AREA 5. enterMapArea treats any
	 * code up to 4 as a sub-area whose background sits at array index code-1.
	 */
	public  static int MAP_GOVERMENT_AREA = 1;
	public  static int MAP_MILITARY_AREA = MAP_GOVERMENT_AREA + 1;
	public  static int MAP_BUSSINISS_AREA = MAP_MILITARY_AREA + 1;
	public  static int MAP_FIGHT_AREA = MAP_BUSSINISS_AREA + 1;
	public  static int MAP_MAJORCITY_AREA = MAP_FIGHT_AREA + 1;
	/**
	 * Static, so it is shared by all instances and read by the static getTargetBuilding as well as
	 * by both list filters. A building belongs to the current view only when its getArea equals
	 * this value.
	 */
	public  static int iMapArea = MAP_MAJORCITY_AREA;
	
	/**
	 * Last touch point, written on both down and up.
	 */
	private int saveDownX;
	private int saveDownY;
	/**
	 * Pan directions for checkAutoMoveMap; buildTouchUp always resets the state to AUTO_MOVE_NONE.
	 */
	private static final int AUTO_MOVE_NONE = 0;
	private static final int AUTO_MOVE_LEFT = 1;
	private static final int AUTO_MOVE_RIGHT = 2;
	private static final int AUTO_MOVE_TOP = 3;
	private static final int AUTO_MOVE_BUTTOM = 4;
	
	private AniButton bNextIcon;
	public Button bOpenFuction;
	public Button bActiveReward;
	public ConutdownTimeItem cdOnLineTimer;
	
	private Button bBackCity;
	private Button bNation;		
	private Button bVipValue;
	private Button bSound;
	private Button bNextIconClose;
	private Button bNextIconBg;
	private Button bCallSend;
	
	private TextLabel tlNextIconName = null;		//下一功能名称
	private TextLabel tlNextIconDes = null;		//下一功能描述
	
	/**
	 * Position of the occupy prompt background created in initRes.
	 */
	private int iOccupyX = 112;
	private int iOccupyY = 93;
	private int iOccupyW = 54;
	private int iOccupyH = 64;
	
	/**
	 * Tap rectangle of the city info panel at the top left, 290 by 70 from the origin.
	 * buildTouchUp also accepts a taller strip below it.
	 */
	private int iCityInfoX = 0;
	private int iCityInfoY = 0;
	private int iCityInfoW = 290;
	private int iCityInfoH = 70;
	
	/**
	 * Top menu row: button i sits at x = 315 + 105*i, y = 80, so the six buttons have left edges
	 * from 315 to 840.
	 */
	private int iTopMenuX = 315;
	private int iTopMenuY = 80;
	private int iTopMenuW = 105;
	
	/**
	 * Time the chat line last showed a message; update calls setChatMessager once more than 5000
	 * ms have passed since then.
	 */
	private long lUpdateChatMessageTime;
	
	/**
	 * Four left-column menu slots, filled from area-2 icons by updateMenuArrow; icons beyond the
	 * fourth are not shown.
	 */
	private Button[] bLeftButtonList = new Button[4];
	public TextLabel tlChatMessage = null;		//世界聊天
	public TextLabel tlMajorName = null;				//主城名称
	public TextLabel tlMajorLevel = null;				//主城等级
	public TextLabel tlMajorJunGong = null;			//军功
	public TextLabel tlMajorActiveNum = null;			//军令
	public TextLabel tlMajorGold = null;				//金币
	public TextLabel tlMajorMoney = null;
	public TextLabel tlMajorFightNum = null;			//主城战斗力
	public FightExpBar heroMainExp = null;		//主角经验条
	
	private OccupyObject occupyObject = null;
	public int iMenuTopX = 1127;
	public int iMenuTopY = 0;
	public int iMenuTopW = 68;
	public int iMenuTopH = 68;

	private QSprite mapQsprite;
	private QSprite mapMajorSprite;
	public short testLevel;
	private float fFirstTouchX;
	private float fFirstTouchY;
	/**
	 * Buildings hit-tested by buildTouchDown; updateBuildingList points it at Param's
	 * vRoleBuilding.
	 */
	public Vector<Building> buildingOnMapMap;	//建筑列表
	/**
	 * Buildings of the current area with use id below 1000, rebuilt on every area change.
	 */
	public ArrayList<SuperRole> roleDrawList;	//角色list
	/**
	 * Buildings of the current area with use id above 1000, drawn after roleDrawList so they sit
	 * on top.
	 */
	public ArrayList<SuperRole> buildingTopAniList;

	/**
	 * Five jail sprites. Only the first getJailUseNum of them are updated and drawn, each placed
	 * by the matching entry of the two offset arrays.
	 */
	public QSprite[] arrestAnimation = new QSprite[5];
	/**
	 * Offsets from the jail building's tile point. Sprite i is drawn at (tileX +
	 * iArrestOffsetX[i], tileY - iArrestOffsetY[i]), so sprite 0 sits 157 to the right and 180 up.
	 */
	private int[] iArrestOffsetX = {157, 82, 37, 212, 153};
	private int[] iArrestOffsetY = {180, 134, 70, 110, 54};
	/**
	 * Building with use id 14 in the current area, looked up again whenever the lists are rebuilt;
	 * paint draws the jail sprites only while it is non-null.
	 */
	private Building arrest;
	private int iArrestX = 0;
	private int iArrestY = 0;
	
	private boolean bLoginTalk = false;
	/**
	 * Static building picked on touch-down. buildTouchUp consumes it and sets it back to null.
	 */
	public static Building targetBuild;		//build 点中建筑
	private Button[] bTopMenu = new Button[6];
	
	/**
	 * Starts as an empty Building and is later assigned only non-null values, so
	 * getCurSelectBuilding returns an object even before the first tap.
	 */
	private Building targetCurSelectBuild = new Building();		//缓存选中的建筑物
	private TextImageLabel tlFightNum;
	/**
	 * Current pan direction; checkAutoMoveMap reads it on each call.
	 */
	int blnAutoMoveState = AUTO_MOVE_NONE;
	/**
	 * Map units moved per checkAutoMoveMap call.
	 */
	private float autoMoveSpeed = 5f;
	/**
	 * When this is 1, setBuildingFrameState opens nothing for any building.
	 */
	public byte majorCityType;

	public MajorCityMap(Vector<Building> buildingMap,ArrayList<SuperRole> roleDrawList,byte type, int idWindow){
		super(idWindow);
		
		Windows.getInstance().releaseAllWindows();
		
		
		// Music plays only when Sound.iSetting is 0; soundButton toggles the value between 0 and
		// 1.
		if(Sound.iSetting == 0)
		Common.playMusic("city.mp3");
		
		// Loads the main-city background once. enterMapArea later releases and reloads its bitmap
		// instead of recreating it.
		if(mapMajorSprite==null){
			mapMajorSprite = ResourcesPool.CreatQsprite(5, "mapdata", AnimationConfig.MAJOR_CITY_PNG, "mapdata");
			mapMajorSprite.setAnimation(0);
		}
		this.buildingOnMapMap = buildingMap;
		// A new map opens on the main city, whatever area the last one showed.
		iMapArea = MAP_MAJORCITY_AREA;
		// iMapArea has to be set before this because both filters keep only buildings whose area
		// equals it. The draw list is built from the argument, while the top-animation list comes
		// from Param's alRoleDrawList.
		this.roleDrawList = getRoleDrawList(roleDrawList);
		this.buildingTopAniList = getBuildingTopAniList(Param.getInstance().alRoleDrawList);
		// Caches the tile point of the use-id-14 building as the jail sprites' anchor; if none
		// exists in this area, arrest stays null and paint skips the jail sprites.
		arrest = getTargetBuilding(14);
		if(arrest!=null){
			iArrestX = arrest.rolePro.gettileX();
			iArrestY = arrest.rolePro.gettileY();
		}
		

		majorCityType = type;
		
		// Created before initRes, which sets its zoom limits and start point.
		scaleTrans = new ScaleModelMatrix(this);
		scaleTrans.setVisibleRegion();
		
		// Reports the player to the Tencent stat service, with the city name as world name, the
		// player id as account and the city level as level, then logs a login event.
		StatGameUser gameUser = new StatGameUser();
		gameUser.setWorldName(Param.getInstance().majorCityInformation.getCityName());
		gameUser.setAccount(ServerListWindow.playerID+"");
		gameUser.setLevel("" + Param.getInstance().majorCityInformation.getLevel());

		StatService.reportGameUser(GameActivity.getInstance(),gameUser);
		StatService.trackCustomEvent(GameActivity.getInstance(), "login","true");
		bFullScreen = true;
		initRes();
		
	}
	
	public ScaleModelMatrix getScaleModelMatrix(){
		return scaleTrans;
	}
	//要绘制的建筑
	public  ArrayList<SuperRole> getRoleDrawList(ArrayList<SuperRole> alRoleDrawList){
		// Keeps buildings of the current area whose use id is below 1000 and reloads each kept
		// sprite's bitmap so it can be drawn. Every element is cast to Building, so the source
		// list must hold only buildings. Returns a new list, empty for null input. A use id of
		// exactly 1000 lands in neither this list nor the top-animation list.
		ArrayList<SuperRole> roleList = new ArrayList<SuperRole>();
		if(alRoleDrawList!=null){
			for(int i=0;i<alRoleDrawList.size();i++){
				Building building=(Building)alRoleDrawList.get(i);
				if(building!=null && building.getArea()==MajorCityMap.iMapArea && building.rolePro.getUseID() <1000){
					if(building.sprInstance!=null)
						building.sprInstance.reloadBitMap();
					roleList.add(building);
				}
			}
	    	return roleList;
		}else {
			return roleList;
		}
		
	}
    //要绘制的建筑 头顶动画
	public  ArrayList<SuperRole> getBuildingTopAniList(ArrayList<SuperRole> alRoleDrawList){
		// Same filter as getRoleDrawList but keeps use ids above 1000, which paint draws after the
		// ordinary buildings.
		ArrayList<SuperRole> roleList = new ArrayList<SuperRole>();
		if(alRoleDrawList!=null){
			for(int i=0;i<alRoleDrawList.size();i++){
				Building building=(Building)alRoleDrawList.get(i);
				if(building!=null && building.getArea()==MajorCityMap.iMapArea && building.rolePro.getUseID()>1000){
					if(building.sprInstance!=null)
						building.sprInstance.reloadBitMap();
					roleList.add(building);
				}
			}
	    	return roleList;
		}else {
			return roleList;
		}
		
	}
	
	/**
	 * 
	 * @param iArea
	 * 1：内政
	 * 2：军事
	 * 3：商圈
	 * 4：擂台
	 * 5：主城
	 */
	public  void enterMapArea(int iArea){	
		// Codes 1 to 4 load that area's background from MAJOR_AREA_MAP_ANU and MAJOR_AREA_MAP_PNG
		// at index code-1; for example, code 3 uses index 2. Any larger code returns to the main
		// city. The back-to-city button gets focus only inside a sub-area.
		iMapArea = iArea;
		if(iArea<=4){
			if(bBackCity!=null)
				bBackCity.setFocus(true);
			
			// Both backgrounds are released before the new area sprite is created, and mapQsprite
			// is recreated on every sub-area entry.
			if(mapMajorSprite!=null){
				mapMajorSprite.releaseMemory();
			}
			if(mapQsprite!=null){
				mapQsprite.releaseMemory();
			}
			
			mapQsprite = ResourcesPool.CreatQsprite(5, AnimationConfig.MAJOR_AREA_MAP_ANU[iMapArea-1], AnimationConfig.MAJOR_AREA_MAP_PNG[iMapArea-1], "mapdata");
			mapQsprite.setAnimation(0);
		}else{
			if(bBackCity!=null)
				bBackCity.setFocus(false);
			// Back in the main city, the area sprite is released and the kept main-city sprite
			// reloads its bitmap.
			if(mapQsprite!=null){
				mapQsprite.releaseMemory();
			}
			if(mapMajorSprite!=null){		
				mapMajorSprite.reloadBitMap();
			}
		}
		//进入地图先让其他建筑释放
		if(roleDrawList!=null){
			// Frees the bitmaps of the old area's buildings before the lists are rebuilt. clear
			// empties only this window's own list, since getRoleDrawList always returns a fresh
			// one.
			for(int i=0;i<roleDrawList.size();i++){
				SuperRole _superRole=roleDrawList.get(i);
				if (_superRole instanceof Building) {
					Building _building = (Building) _superRole;
					if (_building.sprInstance != null)
						_building.sprInstance.releaseMemory();
				}
			}
			roleDrawList.clear();
		}
		
		
		// Rebuilt from Param's shared list using the new iMapArea, which also reloads the bitmaps
		// of the buildings kept. The jail anchor is looked up again for the new area.
		roleDrawList = getRoleDrawList(Param.getInstance().alRoleDrawList);
		buildingTopAniList = getBuildingTopAniList(Param.getInstance().alRoleDrawList);
		arrest = getTargetBuilding(14);
		if(arrest!=null){
			iArrestX = arrest.rolePro.gettileX();
			iArrestY = arrest.rolePro.gettileY();
		}
		//切换区域后重置地图显示位置
		scaleTrans.setStartPoint(0, 0);
		scaleTrans.setShowRect(0, 1280.0F, 0, 720.0F);
	}
	
	/**
	 * Empty; showWindow calls it last, after the bitmaps are reloaded.
	 */
	public  void reloadMapObject(){
	}
	/**
	 * Releases both background bitmaps; releaseMajorCityMemory calls it after freeing the building
	 * sprites.
	 */
	public void setReleaseMemory(){
		if(mapMajorSprite!=null)
		mapMajorSprite.releaseMemory();
		if(mapQsprite!=null)
		mapQsprite.releaseMemory();
	}

	@Override
	public void ready() {
		setCurrentFrameShowWindow(true);
	}
	

	/**
	 * update hides occupyPrompt while this object's state is above 0 and shows it otherwise,
	 * including when none is set.
	 */
	public void setOccupyObject(OccupyObject occupyObject){
		this.occupyObject = occupyObject;
	}
	/**
	 * 刷新建筑列表
	 * 挂接建筑物
	 */
	public void updateBuildingList(){
		// Re-reads the building vector and both draw lists from Param for the current area. Call
		// it after Param's building data changes, because the lists held here are separate copies.
		buildingOnMapMap = Param.getInstance().vRoleBuilding;
		roleDrawList = getRoleDrawList(Param.getInstance().alRoleDrawList);
		buildingTopAniList = getBuildingTopAniList(Param.getInstance().alRoleDrawList);
		arrest = getTargetBuilding(14);
		if(arrest!=null){
			iArrestX = arrest.rolePro.gettileX();
			iArrestY = arrest.rolePro.gettileY();
		}
	}
	
	
	public void updateBuildingProduce(){
		// For each building with a box list, sums productionNum and boxProductionMax over the
		// boxes already open at the city's level. Example: boxes (openLevel 1, 10, 100) and
		// (openLevel 5, 20, 200) with city level 3 give speed 10 and maximum 100.
		if(Param.getInstance().alRoleDrawList==null)
			return;
			for (int i = 0; i < Param.getInstance().alRoleDrawList.size(); i++) {
				Building building =(Building)Param.getInstance().alRoleDrawList.get(i);
				if(building==null)
					continue;
				ArrayList<ProduceBuildingObject> boxlist = Param.getInstance().boxlistMap.get(building.rolePro.getUseID());
				if(boxlist == null)
					continue;
				int iProduceSpeed = 0;
				int iMaxProduce = 0;
				// Expects a produce count under the same use id in boxlistProduceNum whenever
				// boxlistMap has a box list for that building.
				int iCurproduce = Param.getInstance().boxlistProduceNum.get(building.rolePro.getUseID())
																						.intValue(); 
				for (int j = 0 ; j < boxlist.size(); j++) {
					ProduceBuildingObject t = boxlist.get(j);
					if(Param.getInstance().majorCityInformation == null)
						continue;
					// Boxes whose open level is above the city level add nothing, so a building
					// with every box locked gets speed 0 and maximum 0.
					if(t.openLevel <= Param.getInstance().majorCityInformation.getLevel() ){
						iProduceSpeed += t.productionNum;
						iMaxProduce += t.boxProductionMax;
					}
				}
				building.setProduceData(iMaxProduce,  iCurproduce);
				building.setProduceSpeed(iProduceSpeed);
			}
	}
	
	

	@Override
	public void update() {
		super.update();
		if(mapMajorSprite!=null)
			mapMajorSprite.update();
		
		// Every building in Param's vector advances each frame, whatever area is shown. The loops
		// further down also update the buildings of the current area through their draw lists.
		if((Param.getInstance().vRoleBuilding!=null)&&(!Param.getInstance().vRoleBuilding.isEmpty())){
			for (int i = 0; i < Param.getInstance().vRoleBuilding.size(); i++) {
				Building building =Param.getInstance().vRoleBuilding.elementAt(i);
				if(building !=null){			
					 building.updateBuilding();
				}
			}
		}
		
		// Only the first getJailUseNum sprites animate, capped by the five slots; paint draws the
		// same count.
		for (int i = 0; i < arrestAnimation.length; i++) {
			if(Param.getInstance().majorCityInformation == null)
				continue;
			if(i < (Param.getInstance().majorCityInformation).getJailUseNum()){
				arrestAnimation[i].update();
			}
		}
		
		// Acts once per pending Param.iconInfo: when the topmost window has window ID 0 and the
		// icon's area is not 5, it opens FuctionOpenWindow, queues the '#'-separated talk lines
		// into talkList for GuideDialog, and clears iconInfo so the next frame does not open it
		// again.
		if(Param.getInstance().iconInfo != null && Windows.getInstance().getWindowByIndex(
				Windows.getInstance().getWindowList().size()-1).windowID == 0
				&& Param.getInstance().iconInfo.iconArea != 5){
				FuctionOpenWindow foWindow = new FuctionOpenWindow(93, Param.getInstance().iconInfo);
				Windows.getInstance().addWindows(foWindow);
				ManageWindow.getManageWindow().setCurrentFrame(foWindow);
				if(Param.getInstance().iconInfo.talk!=null&&Param.getInstance().iconInfo.talk.length()>0){
				String[] strTalkList = Common.parseStringBySeparator(Param.getInstance().iconInfo.talk, '#');
				for(int i=0;i<strTalkList.length;i++){
					Param.getInstance().talkList.add(strTalkList[i]);
				}
				GuideDialog.showDialog();
				}
				Param.getInstance().iconInfo = null;
		}	
		
		// The occupy prompt gets focus unless an occupy object with a state above 0 is set.
		if(occupyObject!=null){
			if(occupyObject.state>0){
				occupyPrompt.setFocus(false);
			}else{
				occupyPrompt.setFocus(true);
			}
		}else{
			occupyPrompt.setFocus(true);
		}
		
		ResourceQueueManager.getInstance().adjustRoleOrder(roleDrawList);
		if((roleDrawList!=null&&!roleDrawList.isEmpty())){
		// Per-frame update of the current area's buildings only, after the draw list has been
		// reordered.
		for(int i=0;i<roleDrawList.size();i++){
			SuperRole _superRole = roleDrawList.get(i);
			if(_superRole instanceof Building){
				Building _building = (Building) _superRole;
				_building.update();
			}
		}
		}
		if((buildingTopAniList!=null&&!buildingTopAniList.isEmpty())){
		for(int i=0;i<buildingTopAniList.size();i++){
			SuperRole _superRole = buildingTopAniList.get(i);
			if(_superRole instanceof Building){
				Building _building = (Building) _superRole;
				_building.update();
			}
		}
		}
		
		// TextFeildEditActivity.textContent is a static handoff from the text-entry activity. It
		// is shown in the chat line and then nulled so it is used once; while the label does not
		// exist yet, the text stays waiting.
		if(TextFeildEditActivity.textContent!=null){
			if(tlChatMessage!=null){
				tlChatMessage.setLabelText(TextFeildEditActivity.textContent);
				TextFeildEditActivity.textContent=null;
			}
		}
		// lUpdateChatMessageTime changes only when a message is actually shown, so while the
		// newest message is filtered out, this check passes on every frame.
		if(System.currentTimeMillis() - lUpdateChatMessageTime > 5000){
			setChatMessager();
		}
		// Moves the new-function icon toward its target in iStep frames, each frame covering the
		// remaining distance divided by the steps left. Example: start 0, end 100, step 4 puts the
		// button at 0, 25, 50 and 75, start reaches 100 as step hits 0, and foIcon is cleared.
		if(Param.getInstance().foIcon !=null){
			if(bOpenFuction.getButtonBack()== null){
				// The icon image is taken from foIcon only on the first frame of the flight, while
				// the button still has no background.
				bOpenFuction.setButtonBack(Param.getInstance().foIcon.bIcon);
			}
			bOpenFuction.setFocus(true);
			bOpenFuction.setLocation(new Vec2(Param.getInstance().foIcon.iXStart, Param.getInstance().foIcon.iYStart));
			Param.getInstance().foIcon.iXStart += (Param.getInstance().foIcon.iXEnd-Param.getInstance().foIcon.iXStart)/Param.getInstance().foIcon.iStep;
			Param.getInstance().foIcon.iYStart += (Param.getInstance().foIcon.iYEnd-Param.getInstance().foIcon.iYStart)/Param.getInstance().foIcon.iStep;
			Param.getInstance().foIcon.iStep--;
			if(Param.getInstance().foIcon.iStep <= 0){
				Param.getInstance().foIcon = null;
			}
		}else{
			// With no flight pending, the button is hidden and its image dropped, so the next
			// flight sets a new one.
			if(bOpenFuction != null){
				bOpenFuction.setFocus(false);
				bOpenFuction.setButtonBackNull();
			}
		}
		
		// Polls every production box under upgrade; once its timer has no time left, it reports
		// the finish to the server with the building's key and box index.
		if(Param.getInstance().boxlistMap !=null && !Param.getInstance().boxlistMap.isEmpty()){
			Iterator<Map.Entry<Integer,ArrayList<ProduceBuildingObject>>> iter = Param.getInstance().boxlistMap.entrySet().iterator();
	        while (iter.hasNext()) {
	            Map.Entry<Integer,ArrayList<ProduceBuildingObject>> entry = iter.next();
	            ArrayList<ProduceBuildingObject> boxlist =  entry.getValue();
	            for (int i = 0 ;i < boxlist.size();i ++) {
	            	ProduceBuildingObject p = boxlist.get(i);
					if(p != null ){
						if(p.isUpgread > 0 ){
							if(p.updateTime.getSurplusMillis() <= 0 )
							{
								// The flag is cleared before the request so each finished upgrade
								// is reported once rather than on every frame.
								p.isUpgread = 0;
								NetBuilding.getInstance().sendReplyPacket_building_buildhandle(entry.getKey().intValue(), p.boxIndex, 6, (byte)0);
							}
						}
					}
				}
	        }
			}	
	}
	
	public void setChatMessager(){
		// Shows only the newest entry of vChatMessage as sender:content. It skips the entry when
		// its child type is 6 or its message type is 12, and the timestamp moves only when text is
		// set.
		if((Param.getInstance().vChatMessage!=null)&&(Param.getInstance().vChatMessage.size() > 0)){
			ChatMessage cMessage = Param.getInstance().vChatMessage.elementAt(Param.getInstance().vChatMessage.size()-1);
			if(cMessage!=null&&tlChatMessage!=null&&cMessage.getChildType()!=6&&cMessage.getChatMessageType()!=12){
				tlChatMessage.setLabelText(cMessage.getFromName()+":"+cMessage.getChatMessageContent());
				lUpdateChatMessageTime = System.currentTimeMillis();
			}
		}
	}
	
		
	/**
	 * 遍历默认阵型 统计兵种和武将数量
	 */
	public void checkAutoTeamPrompt(){

		// One counter per soldier type. A type-1 entry with id n increments index n-1, so ids must
		// lie between 1 and 12; type-0 entries count heroes.
		int iSoilderTypeCount[] = new int[12];

		int iHeroCount = 0;
		if((Param.getInstance().defaultFormationMatrix ==null)||(Param.getInstance().defaultFormationMatrix.isEmpty()))
			return;
		for (int i = 0; i < Param.getInstance().defaultFormationMatrix.size(); i++) {
			MatrixFormation matrixSingle = Param.getInstance().defaultFormationMatrix.get(i);
			if (matrixSingle != null) {
				if (matrixSingle.type == 1)
					iSoilderTypeCount[matrixSingle.id - 1] += 1;
				else if (matrixSingle.type == 0)
					iHeroCount += 1;
			}
		}
	}
	
	/**
	 * 按照y排序
	 * @param alRoleDrawList
	 */
	public void adjustRoleOrder(ArrayList<SuperRole> alRoleDrawList){
		// Selection sort by descending realY, in place. Example: realY values [3, 7, 5] first swap
		// 7 to the front, giving [7, 3, 5], then 5 and 3, giving [7, 5, 3]. Entries with equal
		// realY keep no guaranteed order.
		if(alRoleDrawList == null ||alRoleDrawList.isEmpty()){
			return;
		}
			int size = alRoleDrawList.size();
			for(int i = 0 ; i < size-1 ;i++){
				int iMin = i;
				SuperRole rMin = alRoleDrawList.get(i);
				for(int j = i + 1 ;j < size ; j++){
					SuperRole roleTemp = alRoleDrawList.get(j);
					if (rMin.rolePro.getrealY() < roleTemp.rolePro.getrealY()) {
						rMin = roleTemp;
						iMin = j;
					}
				}
				if(i != iMin){
					SuperRole roleTemp = alRoleDrawList.get(i);
					alRoleDrawList.set(i, rMin);
					alRoleDrawList.set(iMin, roleTemp);
				}
			}
		
	}
	
	@Override
	public boolean paint(Canvas canvas){
		// Saves the canvas and installs scaleTrans's matrix, so everything drawn below is in map
		// coordinates; restore at the end returns the canvas to its earlier matrix.
		canvas.save();
		canvas.drawColor(Color.TRANSPARENT);
		//校准 转换
		
		canvas.setMatrix(scaleTrans.getMatrix());
		// Only one background is drawn: the main-city sprite in area 5, otherwise the current
		// sub-area sprite.
		if(iMapArea == MAP_MAJORCITY_AREA){
			if(mapMajorSprite!=null)
				mapMajorSprite.drawAnimation(canvas,0,0);			
		}else{
			if(mapQsprite!=null)
				mapQsprite.drawAnimation(canvas,0,0);
		}
		
		//绘制建筑icon
		if((roleDrawList!=null&&!roleDrawList.isEmpty())){
			// Re-sorted every frame because buildings can move. The building with the largest
			// realY is drawn first, and those with smaller realY are drawn over it.
			adjustRoleOrder(roleDrawList);
		for(int i=0;i<roleDrawList.size();i++){
			SuperRole _superRole = roleDrawList.get(i);
			if(_superRole instanceof Building){
				Building _building = (Building) _superRole;
				_building.drawModel(canvas, scaleTrans);
			}
		}
		
		//绘制建筑指引
		for(int i=0;i<roleDrawList.size();i++){
			SuperRole _superRole = roleDrawList.get(i);
			if(_superRole instanceof Building){
				Building _building = (Building) _superRole;
				_building.drawGuide(canvas,_building.rolePro.gettileX(),_building.rolePro.gettileY());
			}
		}
		
		}
		if((buildingTopAniList!=null&&!buildingTopAniList.isEmpty())){
			adjustRoleOrder(buildingTopAniList);
		for(int i=0;i<buildingTopAniList.size();i++){
			SuperRole _superRole = buildingTopAniList.get(i);
			if(_superRole instanceof Building){
				Building _building = (Building) _superRole;
				_building.drawModel(canvas, scaleTrans);
			}
		}
		}
		//绘制监狱
		if(arrest!=null){
			// Each active jail sprite is placed relative to the cached anchor, using the two
			// offset arrays.
			for (int i = 0; i < arrestAnimation.length; i++) {
				if(Param.getInstance().majorCityInformation == null)
					continue;
				if(i < (Param.getInstance().majorCityInformation).getJailUseNum())
				arrestAnimation[i].drawAnimation(canvas, iArrestX + iArrestOffsetX[i], iArrestY - iArrestOffsetY[i]);
			}
		}
		
		
		
		canvas.restore();
		return true;
	}
	
	
	@Override
	public void onClick(){
		
	}
	
	@Override
	public int getResourceCount(){
		return 0;
	}
	
	private boolean initRes(){
		try {
			// Lower zoom bound. For base sizes 960 by 540 it is min(0.96, 0.54) = 0.54; wider
			// bases above 960 use a fixed 0.5. The upper bound is always 2.0.
			float minScale = (float) Math.min(VariableUtil.SCREEN_WIDTH_BASE*0.001, VariableUtil.SCREEN_HEIGHT_BASE*0.001);
			if(VariableUtil.SCREEN_WIDTH_BASE>960){
				scaleTrans.setLimitScale(0.5f, 2.0f);
			}else{
				scaleTrans.setLimitScale(minScale, 2.0f);
			}
			scaleTrans.setStartPoint(0, 0);
			
			
			// update calls setFocus on this prompt without a null check, so update relies on
			// initRes having reached this point.
			occupyPrompt = new BackGround("beizhanling", AnimationConfig.OCCUPY_BG_PNG, iOccupyX, iOccupyY);
			addComponentUI(occupyPrompt);
			
			Building arrest =getTargetBuilding(14);
			if(arrest!=null){
				arrest.rolePro.gettileX();
				arrest.rolePro.gettileY();
			}
			// All five jail sprites use the same animation; only their positions differ.
			for (int i = 0; i < arrestAnimation.length; i++) {
				arrestAnimation[i]=ResourcesPool.CreatQsprite(5, "arrestani",AnimationConfig.AUTO_TEAM_PNG_STRING , "ui_menu"); 
				arrestAnimation[i].setAnimation(0);
			}
			
			addComponentUI(new BackGround("majortitlebg", AnimationConfig.MAJOR_TITLE_BG_PNG, 0, 0));
			countyButton(5, -2);
			// The labels read majorCityInformation directly. If it is null the exception is caught
			// below, and the controls after that point are not created.
			tlMajorLevel = new TextLabel(""+Param.getInstance().majorCityInformation.getLevel(), 122,18, 220, 45, -1, 24, 5);
			addComponentUI(tlMajorLevel);
			tlMajorName = new TextLabel(Param.getInstance().majorCityInformation.getCityName(), 200,18, 220,45,-1,24, 5);
			addComponentUI(tlMajorName);
			tlMajorJunGong = new TextLabel(""+Param.getInstance().majorCityInformation.getJunGong(), 1135,18, 220, 45, -1, 24, 5);
			addComponentUI(tlMajorJunGong);
			tlMajorActiveNum = new TextLabel(""+Param.getInstance().majorCityInformation.getJunLing(), 513,18, 220, 45, -1, 24, 5);
			addComponentUI(tlMajorActiveNum);
			StringBuffer sb = new StringBuffer();
			sb.append(Param.getInstance().majorCityInformation.getGold());
			tlMajorGold = new TextLabel(sb.toString(), 955, 18, 220, 45, -1, 24, 5);
			addComponentUI(tlMajorGold);
			
			StringBuffer sb1 = new StringBuffer();
			// Amounts above 10000 are shown divided by 10000 with the 万 suffix. Exactly 10000 is
			// shown in full because the test is strictly greater.
			if(Param.getInstance().majorCityInformation.getMoney()>10000){
				sb1.append(Param.getInstance().majorCityInformation.getMoney()/10000+"万");
			}else{
				sb1.append(Param.getInstance().majorCityInformation.getMoney());
			}
			tlMajorMoney = new TextLabel(sb1.toString(), 730, 18, 220, 45, -1, 24, 5);
			addComponentUI(tlMajorMoney);
			
			tlFightNum = new TextImageLabel(Param.getInstance().majorCityInformation.getFightNum(), 182, 92,"frshuzi");
			addComponentUI(tlFightNum);
			soundButton(15, 75);
			vipBgButton(12, 145);
			vipValueButton(72, 157);
			vipTopButton(12, 145);			
			czhButton(133, 145);
			growthFundButton(950, 80);
			activeRewardButton(1055, 80);
			addActiveNumButton(415, 11);
			addMoneyButton(620, 11);
			addGoldButton(840, 11);
			
			// Creates and places the six top buttons. Their icons and data are assigned later by
			// updateMenuArrow, and a click parses that data back into the icon id for
			// operateButton.
			for(int i=0;i<bTopMenu.length;i++){
				bTopMenu[i] = new Button();
				bTopMenu[i].setLocation(new Vec2(iTopMenuX+iTopMenuW*i, iTopMenuY));
				bTopMenu[i].setFocus(true);
				addComponentUI(bTopMenu[i]);
				bTopMenu[i].addOnClickListener(new ButtonListener() {
					
					@Override
					public void buttonOnClickAction(int buttonID, String strData) {
						int idx = Integer.parseInt(strData);
						operateButton(idx);
						
					}
				});
			}
			// Created without a position; updateMenuArrow places it under the top button whose
			// icon id is 10000017, or hides it.
			cdOnLineTimer = new ConutdownTimeItem(onLineTime, -1, -1);
			addComponentUI(cdOnLineTimer);
			
			leftButtonListButton();
			
			heroMainExp = new FightExpBar("majorexpbg", "majorexpvalue", Param.getInstance().majorCityInformation.getExp(),
					Param.getInstance().majorCityInformation.getMaxExp(), 540, 687);
			addComponentUI(heroMainExp);
			
			openFuctionButton(-1, -1);
			
			// operateButton switches on icon ids, so the index each menu selection passes here
			// must itself be an icon id.
			if(guiMenuArrows==null){
				guiMenuArrows = new GuiMenuArrows(VariableUtil.screenWidth, VariableUtil.screenHeight-20);
				guiMenuArrows.addOnClickSelectIndexListener(new GuiMenuArrowsListener() {			
					@Override
					public void onClickVerticalSelectIndex(int selectIndex) {
						operateButton(selectIndex);						
					}			
					@Override
					public void onClickHorizontalSelectIndex(int selectIndex) {
						operateButton(selectIndex);						
					}
					
					@Override
					public void onClickButtonState() {
						
					}
				});
				addComponentUI(guiMenuArrows);
			}
			// Runs after the left buttons, top buttons, timer and arrow menu exist, because it
			// fills all of them from the icon lists.
			updateMenuArrow();			
			textBgButton(0,640);
			nextIconBgButton(73, 545);
			nextIconButton(127, 575);
			nextIconCloseButton(305, 530);
			// The name and description labels must exist before updateNextIconInfo runs below,
			// since it writes to them.
			addNextIconName();
			tlChatMessage = new TextLabel(null, 123, 682, 360, 25, -1, 20, 5);
			addComponentUI(tlChatMessage);
			bBackCity(1140, 80);
			
			addComponentUI(new FuctionPromptList());
			updateNextIconInfo();
			return true;
		} catch (Exception exception) {
			// Any failure while building the controls is only printed, and initRes reports false;
			// the constructor does not check that result.
			exception.printStackTrace();
		}
		return false;
	}
	
	public void updateMajorInfo(){
		// The nation icon depends on the nation name: containing 魏 gives mcountry1, containing 蜀
		// gives mcountry2, and any other name gives mcountry3. It is the same rule countyButton
		// applies at start.
		if(Param.getInstance().majorCityInformation!=null &&
				Param.getInstance().majorCityInformation.getNation()!=null &&
				bNation!=null){
			if(Param.getInstance().majorCityInformation.getNation().indexOf("魏")>=0){
				bNation.setButtonBack("mcountry1");
			}else if(Param.getInstance().majorCityInformation.getNation().indexOf("蜀")>=0){
				bNation.setButtonBack("mcountry2");
			}else{
				bNation.setButtonBack("mcountry3");
			}
		}
		
		// From here on, majorCityInformation is read without a null check, so this method needs it
		// set.
		if(tlMajorName!=null){
			tlMajorName.setLabelText(Param.getInstance().majorCityInformation.getCityName());
		}
		if(tlMajorLevel!=null){
			tlMajorLevel.setLabelText(""+Param.getInstance().majorCityInformation.getLevel());
		}
		if(tlMajorJunGong!=null){
			tlMajorJunGong.setLabelText(""+Param.getInstance().majorCityInformation.getJunGong());
		}
		if(tlMajorActiveNum!=null){
			tlMajorActiveNum.setLabelText(""+Param.getInstance().majorCityInformation.getJunLing());
		}
		StringBuffer sb = new StringBuffer();
		sb.append(Param.getInstance().majorCityInformation.getGold());
		if(tlMajorGold!=null)
			tlMajorGold.setLabelText(sb.toString());	
		
		StringBuffer sb1 = new StringBuffer();
		// Same money shortening as initRes: only values strictly above 10000 get the 万 form.
		if(Param.getInstance().majorCityInformation.getMoney()>10000){
			sb1.append(Param.getInstance().majorCityInformation.getMoney()/10000+"万");
		}else{
			sb1.append(Param.getInstance().majorCityInformation.getMoney());
		}
		
		if(tlMajorMoney!=null)
			tlMajorMoney.setLabelText(sb1.toString());	
		
		sb1 = new StringBuffer();
		if(Param.getInstance().majorCityInformation.getFood()>10000){
			sb1.append(Param.getInstance().majorCityInformation.getFood()/10000+"万");
		}else{
			sb1.append(Param.getInstance().majorCityInformation.getFood());
		}
		
		sb1 = new StringBuffer();
		if(Param.getInstance().majorCityInformation.getWood()>10000){
			sb1.append(Param.getInstance().majorCityInformation.getWood()/10000+"万");
		}else{
			sb1.append(Param.getInstance().majorCityInformation.getWood());
		}
		
		if(tlFightNum!=null){
			tlFightNum.setLabelText(""+Param.getInstance().majorCityInformation.getFightNum());
		}
		// The VIP background name is vipnum followed by the level, so level 3 shows vipnum3.
		if(bVipValue!=null)
			bVipValue.setButtonBack("vipnum"+Param.getInstance().majorCityInformation.getViplevel());	
		if(heroMainExp != null)
			heroMainExp.setExpValue(Param.getInstance().majorCityInformation.getExp(),
					Param.getInstance().majorCityInformation.getMaxExp());
	}
	
	/**
	 * 更新菜单图标
	 */
	public void updateMenuArrow(){
		// Rebuilds every menu from the icon lists: area 1 fills the horizontal arrow menu, area 8
		// the vertical one, area 2 the four left slots and area 3 the six top slots. It also
		// refreshes the unread-mail badge, the online countdown and, if open, window 188.
		ItemsMenu[] _horizontalItemList = null;
		ItemsMenu[] verticalItemList = null;
		if(guiMenuArrows!=null){
			Vector<NetSystem.UST_ICONLIST_SYSTEM_ICONINFO> vIconHorizon = ResourceQueueManager.getInstance().
			getIconListByArea(1, false);
			int horizontalCount = 0;
			if(vIconHorizon!=null)
				horizontalCount = vIconHorizon.size();
			_horizontalItemList = new ItemsMenu[horizontalCount];
			for (int i = 0; i < horizontalCount; i++) {
				_horizontalItemList[i] = new ItemsMenu();
				_horizontalItemList[i].titleName = vIconHorizon.elementAt(i).iconName;
				// The pressed image is the icon id plus one, so icon 10000005 uses image 10000005
				// and effect 10000006.
				_horizontalItemList[i].setStringIcon(vIconHorizon.elementAt(i).iconID+"");
				_horizontalItemList[i].setEffectIcon(vIconHorizon.elementAt(i).iconID+1+"");
				_horizontalItemList[i].id = vIconHorizon.elementAt(i).iconID;
			}
			
			Vector<NetSystem.UST_ICONLIST_SYSTEM_ICONINFO> vIconTop = ResourceQueueManager.getInstance().
			getIconListByArea(8, false);
			int verticalCount = 0;
			if(vIconTop!=null)
				verticalCount = vIconTop.size();
			verticalItemList = new ItemsMenu[verticalCount];
			for(int i=0 ;i<verticalCount;i++){
				verticalItemList[i] = new ItemsMenu();
				verticalItemList[i].titleName = vIconTop.elementAt(i).iconName;
				verticalItemList[i].setStringIcon(vIconTop.elementAt(i).iconID+"");
				verticalItemList[i].setEffectIcon(vIconTop.elementAt(i).iconID+1+"");
				verticalItemList[i].id = vIconTop.elementAt(i).iconID;
			}
			guiMenuArrows.setItemsMenuArray(_horizontalItemList, verticalItemList);
		}
		
		

		// Counts entries with emailStatus 0 and stores the count in the area field of whichever
		// menu item has id 10000089, the id for which operateButton opens MailListWindow.
		if(Param.getInstance().emailListnew!=null){
			int iUnreadCount = 0;
			for (int i = 0; i < Param.getInstance().emailListnew.size(); i++) {
				NetEmail.UST_EMAILLISTNEW_EMAIL_EMAIL_LIST_NEW t = Param.getInstance().emailListnew.get(i);
				if(t.emailStatus == 0)
					iUnreadCount++;
			}	
			
			// Goes through Windows' registered map rather than this instance, so the badge is
			// written only while a map is registered there.
			if(Windows.getInstance().getMajorCityMap() !=null&&
					Windows.getInstance().getMajorCityMap().guiMenuArrows.horizontalItemList!=null &&
					Windows.getInstance().getMajorCityMap().guiMenuArrows.verticalItemList!=null){
				for(int i=0;i<Windows.getInstance().getMajorCityMap().guiMenuArrows.horizontalItemList.length;i++){
					if(Windows.getInstance().getMajorCityMap().guiMenuArrows.horizontalItemList[i].id == 10000089){
						Windows.getInstance().getMajorCityMap().guiMenuArrows.horizontalItemList[i].area = iUnreadCount;
						break;
					}
				}
				for(int i=0;i<Windows.getInstance().getMajorCityMap().guiMenuArrows.verticalItemList.length;i++){
					if(Windows.getInstance().getMajorCityMap().guiMenuArrows.verticalItemList[i].id == 10000089){
						Windows.getInstance().getMajorCityMap().guiMenuArrows.verticalItemList[i].area = iUnreadCount;
						break;
					}
				}
			}
		}
		
		
		if(bLeftButtonList!=null){
			Vector<NetSystem.UST_ICONLIST_SYSTEM_ICONINFO> vIconHorizon = ResourceQueueManager.getInstance().
			getIconListByArea(2, true);

			// When the area-2 list is empty or missing, the left slots keep whatever they showed
			// before.
			if(vIconHorizon!=null&&!vIconHorizon.isEmpty()){
			int iX = 0;
			int iY = 200;
			int iH = 110;
			
			for(int i=0;i<bLeftButtonList.length;i++){
				
				if(i<vIconHorizon.size()){
					bLeftButtonList[i].setFocus(true);
					bLeftButtonList[i].setButtonBack(vIconHorizon.elementAt(i).iconID+"");
					bLeftButtonList[i].setButtonPressedEffect(vIconHorizon.elementAt(i).iconID+1+"");
					bLeftButtonList[i].setData(vIconHorizon.elementAt(i).iconID+"");				
					// Left slots stack downward from y = 200 in 110-pixel steps, so slots 0 to 3
					// sit at y 200, 310, 420 and 530.
					bLeftButtonList[i].setLocation(new Vec2(iX, i*iH+iY));
						if(vIconHorizon.elementAt(i).iconID==10000011){
						}
				}else{
					bLeftButtonList[i].setFocus(false);
				}
 
			}
		}
		}
		
		if(bTopMenu!=null){
			Vector<NetSystem.UST_ICONLIST_SYSTEM_ICONINFO> vIconHorizon;
			int idx = -1;
			vIconHorizon = ResourceQueueManager.getInstance().getIconListByArea(3, true);
			// An empty area-3 list hides all six top buttons but leaves the countdown's focus
			// unchanged.
			if(vIconHorizon!=null&&!vIconHorizon.isEmpty()){
			boolean bOnline = false;
			for(int i=0;i<bTopMenu.length;i++){				
				if(i<vIconHorizon.size()){
					bTopMenu[i].setFocus(true);
					bTopMenu[i].setButtonBack(vIconHorizon.elementAt(i).iconID+"");
					bTopMenu[i].setButtonPressedEffect(vIconHorizon.elementAt(i).iconID+1+"");
					bTopMenu[i].setData(vIconHorizon.elementAt(i).iconID+"");	
					
				}else{
					bTopMenu[i].setFocus(false);
				}
				// Remembers which top slot holds icon 10000017, so the countdown can be placed
				// under it.
				if((vIconHorizon!=null)&&(i<vIconHorizon.size())&&vIconHorizon.get(i).iconID==10000017){
					idx = i;
					bOnline = true;
				}
			}
				NetSystem.UST_ICONLIST_SYSTEM_ICONINFO icon = ResourceQueueManager.getInstance().getIconListById(10000017);
				if(cdOnLineTimer!=null){
					if(icon!=null&&bOnline){
						if(Windows.getInstance().getMajorCityMap()!=null){
							cdOnLineTimer.setFocus(true);
							// The countdown goes 50 pixels right of the slot's left edge and at y
							// 160. Slot 2, for example, puts it at x = 315 + 210 + 50 = 575.
							cdOnLineTimer.setLocationXY(iTopMenuX+iTopMenuW*idx + 50,iTopMenuY+80);
						}
					}else{
						cdOnLineTimer.setFocus(false);
					}
				}
			}else{
				for(int i=0;i<bTopMenu.length;i++){	
					bTopMenu[i].setFocus(false);
				}
			}
		}
		// Window 188 is the two-level icon window that operateButton opens; if it is open, it
		// refreshes its own list too.
		IconTwoLevelWindow itWindow = (IconTwoLevelWindow) Windows.getInstance().getWindowByID(
						188);
		if(itWindow!=null)
			itWindow.updateIconList();
	}
	
	public Vec2 getActiveIconAnimationPos(){
		// Returns the active-reward button's location only while it has focus; otherwise it
		// returns (0,0).
		if(bActiveReward!=null&&bActiveReward.getFocus()){
			return bActiveReward.getLocation();
		}else{
			return new Vec2(0, 0);
		}
	}
	
	public Vec2 getIconAnimationPos(NetSystem.UST_ICONLIST_SYSTEM_ICONINFO iconInfo){
		// Finds where an icon sits, depending on its area: a left slot shifted by (-22,-13), a top
		// slot or an arrow-menu item shifted by (-15,-8). A null icon or an unmatched area gives
		// (0,0). An area-3 icon with no top slot gives (-16,-9), because the slot lookups return
		// -1.
		int iX = 0;
		int iY = 0;
		if(iconInfo == null){
			return new Vec2(iX, iY);
		}
		if(iconInfo.iconArea == 2){
			int id = iconInfo.iconID;
			if(Windows.getInstance().getMajorCityMap()!=null){
				for(int i=0;i<Windows.getInstance().getMajorCityMap().bLeftButtonList.length;i++){
					Button b = Windows.getInstance().getMajorCityMap().bLeftButtonList[i];
					if(b!=null&&b.getData()!=null&&(b.getData().equals(id+""))){
						// Example: the second left slot at (0,310) yields (-22,297).
						iX = b.getLocationX()-22;
						iY = b.getLocationY()-13;
						
						break;
					}
				}
			}
		}else if(iconInfo.iconArea == 3){
			if(Windows.getInstance().getMajorCityMap()!=null){
				iX = getTopXIndexByIcon(iconInfo.iconID)-15;
				iY = getTopYIndexByIcon(iconInfo.iconID)-8;
			}
			
		}else if(iconInfo.iconArea == 1){
			if(Windows.getInstance().getMajorCityMap()!=null){
				iX = Windows.getInstance().getMajorCityMap().guiMenuArrows.getHorizontalXById(iconInfo.iconID)-15;
				iY = Windows.getInstance().getMajorCityMap().guiMenuArrows.getHorizontalYById(iconInfo.iconID)-8;
			}
		}else if(iconInfo.iconArea == 8){
			if(Windows.getInstance().getMajorCityMap()!=null){
				iX = Windows.getInstance().getMajorCityMap().guiMenuArrows.getVerticalXById(iconInfo.iconID)-15;
				iY = Windows.getInstance().getMajorCityMap().guiMenuArrows.getVerticalYById(iconInfo.iconID)-8;
			}
		}
		
		return new Vec2(iX, iY);
	}
	
	public Vec2 getIconAnimationPos(int idIcon){
		// Searches without offsets in a fixed order: left slots, top slots, horizontal menu,
		// vertical menu. A top or horizontal match counts as found only when its x is above 0, and
		// the vertical result is taken as the last resort whatever it is.
		int iX = 0;
		int iY = 0;
		boolean bFind = false;
		if(Windows.getInstance().getMajorCityMap()!=null){
			for(int i=0;i<Windows.getInstance().getMajorCityMap().bLeftButtonList.length;i++){
				Button b = Windows.getInstance().getMajorCityMap().bLeftButtonList[i];
				if(b!=null&&b.getData()!=null&&(b.getData().equals(idIcon+""))){
					iX = b.getLocationX();
					iY = b.getLocationY();
					bFind = true;
					break;
				}
			}
		}
		
		if(!bFind){
			if(Windows.getInstance().getMajorCityMap()!=null){
				iX = getTopXIndexByIcon(idIcon);
				iY = getTopYIndexByIcon(idIcon);
				if(iX>0)
					bFind = true;
			}
		}
		
		if(!bFind){
			if(Windows.getInstance().getMajorCityMap()!=null){
				iX = Windows.getInstance().getMajorCityMap().guiMenuArrows.getHorizontalXById(idIcon);
				iY = Windows.getInstance().getMajorCityMap().guiMenuArrows.getHorizontalYById(idIcon);
				if(iX>0)
					bFind = true;
			}
		}
		
		if(!bFind){
			if(Windows.getInstance().getMajorCityMap()!=null){
				iX = Windows.getInstance().getMajorCityMap().guiMenuArrows.getVerticalXById(idIcon);
				iY = Windows.getInstance().getMajorCityMap().guiMenuArrows.getVerticalYById(idIcon);
			}
		}
		return new Vec2(iX, iY);
	}
	
	public int getTopXIndexByIcon(int idxIcon){
		// Compares each top slot's data, parsed as an integer, with the icon id; returns -1 when
		// no slot matches, or when slots hold no data yet.
		int iX = -1;
		for(int i = 0; i<bTopMenu.length; i++){
			if(bTopMenu[i].getData()!=null&&Integer.parseInt(bTopMenu[i].getData())==idxIcon){
				iX = bTopMenu[i].getLocationX();
				break;
			}
		}
		return iX;
	}
	
	public int getTopYIndexByIcon(int idxIcon){
		// Same search as getTopXIndexByIcon, returning the matching slot's y or -1.
		int iY = -1;
		for(int i = 0; i<bTopMenu.length; i++){
			if(bTopMenu[i].getData()!=null&&Integer.parseInt(bTopMenu[i].getData())==idxIcon){
				iY = bTopMenu[i].getLocationY();
				break;
			}
		}
		return iY;
	}
	
	public void updateIconPrompt(){
		// Moves every pending icon animation onto its icon's current spot. An id not in the icon
		// list gives a null icon and so the position (0,0).
		for(int i=0;i<Param.getInstance().iconAnimationList.size();i++){
			IconAnimationObject iconInfo = Param.getInstance().iconAnimationList.elementAt(i);
			NetSystem.UST_ICONLIST_SYSTEM_ICONINFO icon = ResourceQueueManager.getInstance().getIconListById(iconInfo.iIconId);
			if (iconInfo != null && Windows.getInstance().getMajorCityMap() != null){
				Vec2 v = Windows.getInstance().getMajorCityMap().getIconAnimationPos(icon);
				iconInfo.iX = (int) v.x;
				iconInfo.iY = (int) v.y;
			}
		}
	}
	
	public void updateNextIconInfo(){
		// The next-function prompt is shown only when iconNextInfo exists with a positive icon id.
		// Both other cases hide it.
		if(Param.getInstance().iconNextInfo!=null){
			if(Param.getInstance().iconNextInfo.iconID>0){
				closeNextIconPrompt(true);
				bNextIcon.setIcon(Param.getInstance().iconNextInfo.iconID);
				tlNextIconName.setLabelText(Param.getInstance().iconNextInfo.iconName);
				tlNextIconDes.setLabelText(Param.getInstance().iconNextInfo.iconDesc);
			}else{
				closeNextIconPrompt(false);
			}
		}else{
			closeNextIconPrompt(false);
		}
	}
	
	public void operateButton(int idx){
		// Menu clicks are ignored while a guide step for window 2000 or 3000 is active; those
		// steps drive building guides in setBuildingFrameState instead.
		if (ManageWindow.guideStep != null
				&& (ManageWindow.guideStep.windowID == 2000 || ManageWindow.guideStep.windowID == 3000)) {
			return;
		}
		
		switch (idx) {
		case 10000001:				//武将主页
		{
			// Opens the hero window only when at least one hero exists; otherwise it shows a
			// prompt.
			Hashtable<Integer, Hero> _heroList = ResourceQueueManager.getInstance().getHeroList();
			if (_heroList != null && !_heroList.isEmpty()) {
				HeroMainMenuWindows heroInfoWindows = new HeroMainMenuWindows(
						5,  ResourceQueueManager.getInstance().getIconListById(10000001).iconPageOpenLevel);
				Windows.getInstance().addWindows(heroInfoWindows);
				ManageWindow.getManageWindow().setCurrentFrame(heroInfoWindows);
			}else {
				PopDialog.showDialog("您还没有英雄赶紧去招募一个吧");
			}
		}
			break;
		case 10000003:			//背包
			StoreHouseWindow shWindow = new StoreHouseWindow(
					45);
			Windows.getInstance().addWindows(shWindow);
			ManageWindow.getManageWindow().setCurrentFrame(shWindow);
			break;	
		case 10000005:			//布阵
			FormationWindow fWindow = new FormationWindow(128);
			Windows.getInstance().addWindows(fWindow);
			ManageWindow.getManageWindow().setCurrentFrame(fWindow);
			break;
		case 10000007:		
				FriendUI friendUi = new FriendUI(22);
				Windows.getInstance().addWindows(friendUi);
				ManageWindow.getManageWindow().setCurrentFrame(friendUi);
			break;	
		case 10000009:
		{
			NewMallWindow mwindow = new NewMallWindow(
					96, -1);
			Windows.getInstance().addWindows(mwindow);
			ManageWindow.getManageWindow().setCurrentFrame(mwindow);
		}
		break;
		// The task window opens only when the task dictionary has entries; otherwise the click
		// does nothing.
		case 10000011:
			if(Param.getInstance().vTaskDictionary!=null&&
					Param.getInstance().vTaskDictionary.size()>0){
				NewTaskWindow taskUI = new NewTaskWindow(15);
				Windows.getInstance().addWindows(taskUI);
				ManageWindow.getManageWindow().setCurrentFrame(taskUI);
		}
			
			break;
		case 10000013:					//政务
		{
				GovernmentWindow gWindow = new GovernmentWindow(
						156);

				Windows.getInstance().addWindows(gWindow);
				ManageWindow.getManageWindow().setCurrentFrame(gWindow);
		}
		break;
		// Cases that only send a request turn on the net-load state; the window for them is opened
		// elsewhere, once the server replies.
		case 10000015:
			ManageWindow.getManageWindow().setNetLoad(true);
			NetBuilding.getInstance().sendReplyPacket_building_tiantianrew((byte) 0);
			break;
		case 10000017:
			// The online-reward window needs Param.onLineReward; without it, a prompt is shown
			// instead.
			if(Param.getInstance().onLineReward!=null){
				OnLineRewardWindow olWindow = new OnLineRewardWindow(
				157);
				Windows.getInstance().addWindows(olWindow);
				ManageWindow.getManageWindow().setCurrentFrame(olWindow);
				}else{
					PopDialog.showDialog("不可以领取在线奖励");
				}
			break;
		case 10000021:
		{
			EveryDayRewardWindow everydayWindow = new EveryDayRewardWindow(
					59);
			Windows.getInstance().addWindows(everydayWindow);
			ManageWindow.getManageWindow().setCurrentFrame(everydayWindow);
		}
		break;
		case 10000023:		//城市信息
		{
			CityMessageWindow cmWindow = new CityMessageWindow(158);
			Windows.getInstance().addWindows(cmWindow);
			ManageWindow.getManageWindow().setCurrentFrame(cmWindow);
		}break;
		case 10000031:
		{
			UpdateStrengthWindow usWindow = new UpdateStrengthWindow(162);
			Windows.getInstance().addWindows(usWindow);
			ManageWindow.getManageWindow().setCurrentFrame(usWindow);
		}
		break;
		case 10000033:
			ManageWindow.getManageWindow().setNetLoad(true);
			NetSocial.getInstance().sendReplyPacket_social_guildinfo(
					(byte) 0);
			break;
		case 10000035:
			ManageWindow.getManageWindow().setNetLoad(true);
			NetBuilding.getInstance().sendReplyPacket_building_liandaninfo(
					(byte) 0);
			break;
		case 10000037:
			SoulSocietyWindow ssWindoe = new SoulSocietyWindow(
					105);
			Windows.getInstance().addWindows(ssWindoe);
			ManageWindow.getManageWindow().setCurrentFrame(ssWindoe);
			break;
		case 10000039:
			ManageWindow.getManageWindow().setNetLoad(true);
			NetCombat.getInstance().sendReplyPacket_combat_worldboss_info(
					(byte) 0);
			break;
		case 10000041:
			NetCombat.getInstance().sendReplyPacket_combat_qunxiong_playerlist((byte)0);
			ManageWindow.getManageWindow().setNetLoad(true);	
			break;
		case 10000043:
			FirstRechangeWindow frWindow = new FirstRechangeWindow(174);
			Windows.getInstance().addWindows(frWindow);
			ManageWindow.getManageWindow().setCurrentFrame(frWindow);
			break;
		case 10000045:
			ThreeInviteWindow tiWindow = new ThreeInviteWindow(176);
			Windows.getInstance().addWindows(tiWindow);
			ManageWindow.getManageWindow().setCurrentFrame(tiWindow);
			break;
		case 10000047:
			SevenRewardWindow srWindow = new SevenRewardWindow(175);
			Windows.getInstance().addWindows(srWindow);
			ManageWindow.getManageWindow().setCurrentFrame(srWindow);
			break;
		case 10000049:
			// The activity hall opens only when Param.labelList has entries.
			if(Param.getInstance().labelList!=null&&
					Param.getInstance().labelList.size()>0){
				ActivityHallWindow window = new ActivityHallWindow(183);
			Windows.getInstance().addWindows(window);
			ManageWindow.getManageWindow().setCurrentFrame(window);
		}
			break;
		case 10000051:
			NetSystem.getInstance().sendReplyPacket_system_rankiing(-1, 0, (byte) 0);
			ManageWindow.getManageWindow().setNetLoad(true);
			break;
		case 10000057:
			NetSocial.getInstance().sendReplyPacket_social_huangchenginfo(
					(byte) 0);
			ManageWindow.getManageWindow().setNetLoad(true);
			break;
		case 10000079:
			{
				IconTwoLevelWindow itWindow = new IconTwoLevelWindow(188, 0);
				Windows.getInstance().addWindows(itWindow);
				ManageWindow.getManageWindow().setCurrentFrame(itWindow);
			}
			break;
		case 10000081:
			{
				IconTwoLevelWindow itWindow = new IconTwoLevelWindow(188, 1);
				Windows.getInstance().addWindows(itWindow);
				ManageWindow.getManageWindow().setCurrentFrame(itWindow);
			}
			break;
		case 10000085:
			NetDungeon.getInstance().sendReplyPacket_dungeon_dungeonhdinfo((byte) 0);
			ManageWindow.getManageWindow().setNetLoad(true);
			break;
		case 10000087:
			{
				ActiveRewardWindow arWindow = new ActiveRewardWindow(194);
				Windows.getInstance().addWindows(arWindow);
				ManageWindow.getManageWindow().setCurrentFrame(arWindow);
			}
			break;
		case 10000089:
			MailListWindow mlWindow = new MailListWindow(196);
			Windows.getInstance().addWindows(mlWindow);
			ManageWindow.getManageWindow().setCurrentFrame(mlWindow);
			break;
		case 10000091:
			ActiveWindow awindow = new ActiveWindow(66);
			Windows.getInstance().addWindows(awindow);
			ManageWindow.getManageWindow().setCurrentFrame(awindow);			
			break;
		case 10000093:			//反馈
			GmWordWindow gmWindow = new GmWordWindow(198);
			Windows.getInstance().addWindows(gmWindow);
			ManageWindow.getManageWindow().setCurrentFrame(gmWindow);
			break;
		default:
			break;
		}
		
		// Clears the first pending icon animation for this id with type 0, and only that one. It
		// also runs for ids that matched no case.
		for(int i=0;i<Param.getInstance().iconAnimationList.size();i++){
			IconAnimationObject iconInfo = Param.getInstance().iconAnimationList.elementAt(i);
			if(iconInfo.iIconId == idx && iconInfo.iType == 0){
				Param.getInstance().iconAnimationList.removeElementAt(i);
				return;
			}
		}
	}
	
	public void removeIcon(){
		// Acts only once the move-number reward status is 0 or below. It removes every icon
		// 10000087, the id for which operateButton opens ActiveRewardWindow, from both lists; i--
		// rechecks the index that the removal shifted into.
		if(Param.getInstance().majorCityInformation!=null&&Param.getInstance().majorCityInformation.getMoveNumRewardStat()<=0){
			boolean bFound = false;
			if(Param.getInstance().IconList!=null){
				for(int i=0;i<Param.getInstance().IconList.size();i++){
					NetSystem.UST_ICONLIST_SYSTEM_ICONINFO t = Param.getInstance().IconList.get(i);
					if(t!=null&&t.iconID == 10000087){
						Param.getInstance().IconList.remove(t);
						i--;
						bFound = true;
					}
			}
			}
			if(Param.getInstance().iconAnimationList!=null){
				for(int i=0;i<Param.getInstance().iconAnimationList.size();i++){
					IconAnimationObject iconInfo = Param.getInstance().iconAnimationList.elementAt(i);
					if(iconInfo!=null&&iconInfo.iIconId == 10000087){
						Param.getInstance().iconAnimationList.removeElementAt(i);
						i--;
					}
				}
			}
			// The menus are rebuilt only if the icon list itself changed; removing animations
			// alone does not trigger a rebuild.
			if(Windows.getInstance().getMajorCityMap() != null && bFound){
				Windows.getInstance().getMajorCityMap().updateMenuArrow();
				Windows.getInstance().getMajorCityMap().updateIconPrompt();
			}
		}
	}
	
	/**
	 * 得到本层建筑
	 * @param idTypeBuilding
	 * @return
	 */
	public static Building getTargetBuilding(int idTypeBuilding){
		// Returns the first building in Param's vector with this use id and the current iMapArea,
		// or null. The result therefore changes with the area shown.
		Building targetBuilding = null;
		if((Param.getInstance().vRoleBuilding!=null)&&(!Param.getInstance().vRoleBuilding.isEmpty())){
			for (int i = 0; i < Param.getInstance().vRoleBuilding.size(); i++) {
				Building building =Param.getInstance().vRoleBuilding.elementAt(i);
				if(building!=null&&building.rolePro.getUseID()==idTypeBuilding&&building.getArea()==MajorCityMap.iMapArea){
					targetBuilding = building;
					break;
				}
				
			}
		}
	    return targetBuilding;
	}
	
	/**
	 * 在所有区域中查找建筑
	 * @param idTypeBuilding
	 * @return
	 */
	public static Building getTargetBuildingAllArea(int idTypeBuilding){
		// Like getTargetBuilding, but ignores the area and returns the first match anywhere.
		Building targetBuilding = null;
		if((Param.getInstance().vRoleBuilding!=null)&&(!Param.getInstance().vRoleBuilding.isEmpty())){
			for (int i = 0; i < Param.getInstance().vRoleBuilding.size(); i++) {
				Building building =Param.getInstance().vRoleBuilding.elementAt(i);
				if(building!=null&&building.rolePro.getUseID()==idTypeBuilding){
					targetBuilding = building;
					break;
				}
				
			}
		}
	    return targetBuilding;
	}
	
	private void vipBgButton(int iX, int iY) {
		Button b = new Button();
		
		b.setButtonBack("vipbg");

		b.setScale(false);

		b.setLocation(new Vec2(iX, iY));
		addComponentUI(b);
		// Opens the VIP window on click.
		b.addOnClickListener(new ButtonListener() {
			
			@Override
			public void buttonOnClickAction(int buttonID, String strData) {
				VipWindow window = new VipWindow(82);
				Windows.getInstance().addWindows(window);
				ManageWindow.getManageWindow().setCurrentFrame(window);
				
			}
		});
	}
	
	/**
	 * 资源加号
	 * @param iX
	 * @param iY
	 */
	private void addActiveNumButton(int iX, int iY) {
		Button b = new Button();
		
		b.setButtonBack("addresource1");

		b.setButtonPressedEffect("addresource2");
		
		b.setScale(false);

		b.setLocation(new Vec2(iX, iY));
		addComponentUI(b);
		
		b.addOnClickListener(new ButtonListener() {
			
			@Override
			public void buttonOnClickAction(int buttonID, String strData) {
				
				// The second argument picks the resource offered: this button passes 0, the money
				// button 1.
				BuyResourceWindow window = new BuyResourceWindow(177,0);
				Windows.getInstance().addWindows(window);
				ManageWindow.getManageWindow().setCurrentFrame(window);
				
			}
		});
	}
	
	private void addMoneyButton(int iX, int iY) {
		Button b = new Button();
		
		b.setButtonBack("addresource1");
		
		b.setButtonPressedEffect("addresource2");

		b.setScale(false);

		b.setLocation(new Vec2(iX, iY));
		addComponentUI(b);
		
		b.addOnClickListener(new ButtonListener() {
			
			@Override
			public void buttonOnClickAction(int buttonID, String strData) {
				
				BuyResourceWindow window = new BuyResourceWindow(177,1);
				Windows.getInstance().addWindows(window);
				ManageWindow.getManageWindow().setCurrentFrame(window);
				
			}
		});
	}
	
	private void addGoldButton(int iX, int iY) {
		Button b = new Button();
		
		b.setButtonBack("addresource1");
		
		b.setButtonPressedEffect("addresource2");

		b.setScale(false);

		b.setLocation(new Vec2(iX, iY));
		addComponentUI(b);
		
		b.addOnClickListener(new ButtonListener() {
			
			@Override
			public void buttonOnClickAction(int buttonID, String strData) {
				
				// The gold plus button opens the same recharge window as the recharge button.
				RechargeWindow mwindow = new RechargeWindow(191);
				Windows.getInstance().addWindows(mwindow);
				ManageWindow.getManageWindow().setCurrentFrame(mwindow);
				
			}
		});
	}
	
	private void buyResourceButton(int iX, int iY) {
		Button b = new Button();
		
		b.setButtonBack("buyresourcebutton1");
		
		b.setButtonPressedEffect("buyresourcebutton2");

		b.setScale(false);

		b.setLocation(new Vec2(iX, iY));
		addComponentUI(b);
		
		b.addOnClickListener(new ButtonListener() {
			
			@Override
			public void buttonOnClickAction(int buttonID, String strData) {
			}
		});
	}
	
	private void vipTopButton(int iX, int iY) {
		AniButton b = new AniButton();
		// Animated decoration drawn over the VIP background at the same spot; it has no click
		// action.
		b.setIcon("viptop", AnimationConfig.VIP_TOP_PNG, "ui_menu");
		b.setLocation(new Vec2(iX, iY));
		addComponentUI(b);
	}
	
	private void leftButtonListButton() {
					for (int i = 0; i < bLeftButtonList.length; i++) {
						bLeftButtonList[i] = new Button();
						addComponentUI(bLeftButtonList[i]);

						bLeftButtonList[i]
								.addOnClickListener(new ButtonListener() {
									@Override
									public void buttonOnClickAction(int ID, String strData) {
										// The slot's data holds an icon id set by updateMenuArrow;
										// only positive ids reach operateButton.
										int idx = Integer.parseInt(strData);
										if(idx > 0)
											operateButton(idx);
									}
								});

					}
	}
	
	public void setTaskPanelListener(int idTask) {
			// Does nothing unless the task exists. Otherwise it opens the task window, queues the
			// task's '#'-separated talk lines and shows the guide dialog.
			if(ResourceQueueManager.getInstance().getTaskById(idTask) != null){
				TaskUIWindow taskUI = new TaskUIWindow(15, idTask);
				Windows.getInstance().addWindows(taskUI);
				ManageWindow.getManageWindow().setCurrentFrame(taskUI);
				
				Task task = ResourceQueueManager.getInstance().getTaskById(
						idTask);
				if (task != null && task.getTalk() != null) {
					String[] strTalkList = Common.parseStringBySeparator(
							task.getTalk(), '#');
					for (int i = 0; i < strTalkList.length; i++) {
						Param.getInstance().talkList.add(strTalkList[i]);
					}
				}
				GuideDialog.showDialog();
		}
		
	}

	private void nextIconBgButton(int iX, int iY) {
		// Background of the next-function prompt; closeNextIconPrompt uses it to test whether the
		// prompt controls exist.
		bNextIconBg = new Button();

		bNextIconBg.setScale(false);

		bNextIconBg.setButtonBack("nexticonbg");

		bNextIconBg.setLocation(new Vec2(iX, iY));
		addComponentUI(bNextIconBg);

	}
	
	private void nextIconButton(int iX, int iY) {
		bNextIcon = new AniButton();
		bNextIcon.setLocation(new Vec2(iX, iY));
		addComponentUI(bNextIcon);
		
		

	}
	
	private void nextIconCloseButton(int iX, int iY) {
		bNextIconClose = new Button();

		bNextIconClose.setScale(false);

		bNextIconClose.setButtonBack("niconclose1");

		bNextIconClose.setButtonPressedEffect("niconclose2");

		bNextIconClose.setLocation(new Vec2(iX, iY));
		addComponentUI(bNextIconClose);
		
		bNextIconClose.addOnClickListener(new ButtonListener() {
			
			@Override
			public void buttonOnClickAction(int buttonID, String strData) {
				
				// Closing hides the prompt until updateNextIconInfo shows it again.
				closeNextIconPrompt(false);
				
			}
		});

	}
	
	public void closeNextIconPrompt(boolean bVisiable){
		// Shows or hides all five prompt controls together. Only the background is null-checked,
		// since initRes creates the other four right after it.
		if(bNextIconBg!=null){
			bNextIconBg.setFocus(bVisiable);
			bNextIcon.setFocus(bVisiable);
			bNextIconClose.setFocus(bVisiable);
			tlNextIconName.setVisiable(bVisiable);
			tlNextIconDes.setVisiable(bVisiable);
		}
	}
	
	public void addNextIconName() {
		// The name uses palette colour 15 at size 16, the description -1 at size 12; both start
		// empty and are filled by updateNextIconInfo.
		tlNextIconName = new TextLabel(null, 155, 310, 220, 25,
				DrawBase.listColors[15], 16, 5);
		addComponentUI(tlNextIconName);
		tlNextIconDes = new TextLabel(null, 155, 335, 220, 25,
				-1, 12, 5);
		addComponentUI(tlNextIconDes);
	}
	
	private void countyButton(int iX, int iY) {
		bNation = new Button();

		bNation.setScale(false);
		// With no nation set, the button gets no background at all.
		if(Param.getInstance().majorCityInformation!=null&&
				Param.getInstance().majorCityInformation.getNation()!=null){
			if(Param.getInstance().majorCityInformation.getNation().indexOf("魏")>=0){
				bNation.setButtonBack("mcountry1");
			}else if(Param.getInstance().majorCityInformation.getNation().indexOf("蜀")>=0){
				bNation.setButtonBack("mcountry2");
			}else{
				bNation.setButtonBack("mcountry3");
			}
		}
		
		bNation.setLocation(new Vec2(iX, iY));
		bNation.setFocus(true);
		addComponentUI(bNation);
	}
	
	private void bBackCity(int iX, int iY) {
		bBackCity = new Button();

		bBackCity.setScale(false);
		// Hidden at start, because the map opens in the main city; enterMapArea gives it focus
		// inside sub-areas.
		bBackCity.setFocus(false);
		bBackCity.setButtonBack("backcity1");

		bBackCity.setButtonPressedEffect("backcity2");

		bBackCity.setLocation(new Vec2(iX, iY));
		addComponentUI(bBackCity);
		
		bBackCity.addOnClickListener(new ButtonListener() {
			
			@Override
			public void buttonOnClickAction(int buttonID, String strData) {
				
				// Returns to the main city, which releases the sub-area sprite and rebuilds the
				// lists.
				enterMapArea(MAP_MAJORCITY_AREA);
				
			}
		});
	}

	private void vipValueButton(int iX, int iY) {
		bVipValue = new Button();

		bVipValue.setScale(false);

		// Picks the image from the VIP level at creation; updateMajorInfo keeps it current
		// afterwards.
		bVipValue.setButtonBack(
				"vipnum"+Param.getInstance().majorCityInformation.getViplevel());		//vip等级

		bVipValue.setLocation(new Vec2(iX, iY));
		bVipValue.setFocus(true);
		
		addComponentUI(bVipValue);

	}
	
	private void soundButton(int iX, int iY) {
		bSound = new Button();

		bSound.setScale(false);
		// The icon follows the saved setting: 0 means sound on.
		if(Sound.iSetting == 0){

			bSound.setButtonBack("soundopen");
		}else{
			bSound.setButtonBack("soundclose");
		}

		bSound.setLocation(new Vec2(iX, iY));
		
		addComponentUI(bSound);
		bSound.addOnClickListener(new ButtonListener() {			
			@Override
			public void buttonOnClickAction(int buttonID, String strData) {
				// Blocked during the same guide steps as the menu buttons.
				if (ManageWindow.guideStep != null
						&& (ManageWindow.guideStep.windowID == 2000 || ManageWindow.guideStep.windowID == 3000)) {
						return;
					}
				// 1 - iSetting flips between 0 and 1. The new value is written to the base65
				// preferences with commit, which saves it before the music changes.
				Sound.iSetting = 1-Sound.iSetting;
				GameActivity.getInstance().sharedPreferences = GameActivity.getInstance().getSharedPreferences("base65", Context.MODE_PRIVATE);  
				SharedPreferences.Editor editor = GameActivity.getInstance().sharedPreferences.edit();  
			    editor.putInt(VariableUtil.iSoundSetting, Sound.iSetting);  
			    editor.commit();
				if(Sound.iSetting == 0){
					bSound.setButtonBack("soundopen");
					GameActivity.getInstance().playMusic("city.mp3");
				}else{
					bSound.setButtonBack("soundclose");
					Sound.getInstence().pauseMusic();
				}
				
			}
		});

	}
	
	private void fightNumButton(int iX, int iY) {
		Button b = new Button();
		
		b.setScale(false);
		
		b.setButtonBack("fightnum");

		b.setLocation(new Vec2(iX, iY));
		b.setFocus(true);
		addComponentUI(b);

	}
	
	private void textBgButton(int iX, int iY) {
		bCallSend = new Button();

		bCallSend.setScale(false);

		bCallSend.setButtonBack("chaticon1");
		bCallSend.setButtonPressedEffect("chaticon2");
		bCallSend.setLocation(new Vec2(iX, iY));
		bCallSend.setFocus(true);
		addComponentUI(bCallSend);

		bCallSend.addOnClickListener(new ButtonListener() {
			@Override
			public void buttonOnClickAction(int buttonID, String strData) {
				// Opening chat is blocked during guide steps for windows 2000 and 3000.
				if (ManageWindow.guideStep != null
						&& (ManageWindow.guideStep.windowID == 2000 || ManageWindow.guideStep.windowID == 3000)) {
						return;
				}
				ChatWindow chatWindow = new ChatWindow(97);
				Windows.getInstance().addWindows(chatWindow);
				ManageWindow.getManageWindow().setCurrentFrame(chatWindow);
				
			}
		});
	}
	
	private void worldMessageBgButton(int iX, int iY) {
		bWorldChatMessage = new Button();
		bWorldChatMessage.setScale(false);
		bWorldChatMessage.setButtonBack("dhk");
		bWorldChatMessage.setLocation(new Vec2(iX, iY));
		// Created without focus and never given focus in this class.
		bWorldChatMessage.setFocus(false);
		addComponentUI(bWorldChatMessage);

	}
	
	private void czhButton(int iX, int iY) {
		Button b = new Button();
		b.setScale(false);
		b.setButtonBack("addgold1");
		b.setButtonPressedEffect("addgold2");
		b.setLocation(new Vec2(iX, iY));
		addComponentUI(b);

		b.addOnClickListener(new ButtonListener() {  //充值按钮
			@Override
			public void buttonOnClickAction(int buttonID, String strData) {
				RechargeWindow mwindow = new RechargeWindow(191);
				Windows.getInstance().addWindows(mwindow);
				ManageWindow.getManageWindow().setCurrentFrame(mwindow);
			}
		});
	}
	
	private void activeRewardButton(int iX, int iY) {
		bActiveReward = new Button();

		bActiveReward.setScale(false);

		bActiveReward.setButtonBack("a_15");
		bActiveReward.setButtonPressedEffect("ea_15");
		bActiveReward.setLocation(new Vec2(iX, iY));
		// Hidden at creation. getActiveIconAnimationPos reports its location only while it has
		// focus.
		bActiveReward.setFocus(false);
		addComponentUI(bActiveReward);
		
		bActiveReward.addOnClickListener(new ButtonListener() {
			@Override
			public void buttonOnClickAction(int buttonID, String strData) {
				// Sends the reward request and turns on the net-load state; the result comes back
				// from the server.
				NetSystem.getInstance().sendReplyPacket_system_movenumreward((byte)0);	
				ManageWindow.getManageWindow().setNetLoad(true);
				}
		});
	}
	
	private void openFuctionButton(int iX, int iY) {
		bOpenFuction = new Button();
		
		bOpenFuction.setScale(false);
		
		bOpenFuction.setLocation(new Vec2(iX, iY));
		// Starts hidden and without an image; update gives it foIcon's image and moves it during a
		// flight.
		bOpenFuction.setFocus(false);
		addComponentUI(bOpenFuction);

	}
	
	private void addActiveButton(int iX, int iY) {
		Button b = new Button();
		b.setScale(false);
		b.setButtonBack("jiahao1");
		b.setButtonPressedEffect("jiahao2");
		b.setLocation(new Vec2(iX, iY));
		addComponentUI(b);

		b.addOnClickListener(new ButtonListener() {
			@Override
			public void buttonOnClickAction(int buttonID, String strData) {
				// Asks the server for purchase info and waits under the net-load state.
				NetMall.getInstance().sendReplyPacket_mall_buycashinfo((byte)0);
				ManageWindow.getManageWindow().setNetLoad(true);
			}
		});
	}
	
	private void growthFundButton(int iX, int iY) {
		Button b = new Button();
		b.setScale(false);
		b.setButtonBack("a_22");
		b.setButtonPressedEffect("b_22");
		b.setLocation(new Vec2(iX, iY));
		addComponentUI(b);

		b.addOnClickListener(new ButtonListener() {
			@Override
			public void buttonOnClickAction(int buttonID, String strData) {
				// Opens the growth fund window on click.
				GrowthFundWindow siWindow = new GrowthFundWindow(81);
				Windows.getInstance().addWindows(siWindow);
				ManageWindow.getManageWindow().setCurrentFrame(siWindow);
			}
		});
	}
	
	public int getFirstHeroId(){
		// Returns the key of the first entry by Hashtable iteration order, which is not insertion
		// order, or -1 when there are no heroes.
		int idx = -1;
		Hashtable<Integer, Hero> _heroList = ResourceQueueManager
				.getInstance().getHeroList();
		if (_heroList != null) {
			Iterator<Map.Entry<Integer, Hero>> iter = _heroList
					.entrySet().iterator();

			if (iter.hasNext()) {
				Map.Entry<Integer, Hero> entry = iter.next();
				idx = entry.getKey();
			}
		}
		return idx;
	}
	/**
	 * 刷新地图
	 */
	public void refreshMapObject() {
		// Recomputes the visible region after the map changes.
		scaleTrans.setVisibleRegion();
	}
	
	/**
	 * 获取主城屏幕坐标
	 * @param mapx
	 * @param mapy
	 * @return
	 */
	public float[] getMatrixScreenXY(float mapx,float mapy){
		float[] pts = { mapx, mapy };
		// Maps a map point to screen space through scaleTrans's matrix; getScreen2MapPixel does
		// the reverse.
		scaleTrans.getMatrix().mapPoints(pts);
		return pts;
		
	}
	
	/**
	 * 获取主页面映射信息
	 */
	public float[] getScreen2MapPixel(float screenX, float screenY) {

		float[] mapXY = scaleTrans.getMatrixMapXY(screenX, screenY);
		// Also keeps the last mapped point in textX and textY.
		textX = mapXY[0];
		textY = mapXY[1];
		return mapXY;
	}
	
	@Override
	public void onTouch(MotionEvent event){	
		super.onTouch(event);
		
	}
	
	@Override
	public boolean onTouchEventDown(MotionEvent event, float MouseX, float MouseY) {
		// Controls get the touch first; the map acts only on touches no control consumed.
		boolean bConsumed=super.onTouchEventDown(event, MouseX, MouseY); 
		if(bConsumed)
			return bConsumed;
		// Recorded even when the window lacks focus.
		saveDownX = (int)MouseX;
		saveDownY = (int)MouseY;
		
		if (!getFocus())
			return false;
		
		// Kept as the start of the gesture, so touch-up can tell a tap from a drag.
		fFirstTouchX = MouseX;
		fFirstTouchY = MouseY;
		
		// Picks the building before the pan starts; scaleTrans.actionDown then begins its own
		// tracking of the gesture.
		buildTouchDown(event, MouseX, MouseY);

		scaleTrans.actionDown(event);
		return true;
	}
	
	@Override
	public boolean onTouchEventMove(MotionEvent event, float mouseX, float mouseY) {
		// Movement is left to the parent class; the map consumes every move.
		super.onTouchEventMove(event, mouseX, mouseY);
		
		return true;
	}
	
	@Override
	public boolean onTouchEventUp(MotionEvent event, float mouseX, float mouseY) {
		System.out.println("major");
		// Controls get the release first, as on touch-down.
		boolean bConsumed=super.onTouchEventUp(event, mouseX, mouseY);
		if(bConsumed)
			return bConsumed;
		if (!getFocus())
			return false;

			// Decides between opening the picked building and opening the city info window.
			buildTouchUp(event, mouseX, mouseY);
		saveDownX = (int)mouseX;
		saveDownY = (int)mouseY;
        	return true;
	}
	@Override
	public boolean onTouchEventPointerDown(MotionEvent event, float mouseX,
			float mouseY) {
		super.onTouchEventPointerDown(event, mouseX, mouseY);
		// Extra pointers are passed to the parent class and consumed while the window has focus.
		if (!getFocus())
			return false;
		return true;
	}
	
	/**
	 * 点下 选中主城建筑或收获
	 * @param MouseX
	 * @param MouseY
	 */
	private void buildTouchDown(MotionEvent event,float MouseX, float MouseY) {
		// Hit-tests buildings of the current area in order, and stops at the first building or
		// harvest bubble hit.
		if(buildingOnMapMap == null || buildingOnMapMap.isEmpty())
			return;
		// The touch in map coordinates, through the map's zoom as well as its pan.
		float[] mapXY = getScreen2MapPixel(MouseX/ VariableUtil.SCREEN_WIDTH_SCOLE_RATIO, MouseY/ VariableUtil.SCREEN_HEIGHT_SCOLE_RATIO);
		for (int i = 0; i < buildingOnMapMap.size(); i++) {
			// Buildings are read from Param's vRoleBuilding at the same index as in
			// buildingOnMapMap, so both must hold the same buildings, as updateBuildingList
			// arranges.
			Building _building =Param.getInstance().vRoleBuilding.elementAt(i);
			int buttomX =  _building.rolePro.gettileX();
			int buttomY = _building.rolePro.gettileY();
			
			//点中本层建筑
			if(_building.getArea() ==  MajorCityMap.iMapArea && 
					Common.IsPointerDown(mapXY[0], mapXY[1],
							buttomX, buttomY - _building.rolePro.getModelHeight(), 
					_building.rolePro.getModelWidth(), _building.rolePro.getModelHeight())){
				// During a guide, only the building whose use id equals the step's pageindex can
				// be picked, but a hit on any other building still ends the search.
				if(ManageWindow.guideStep!=null){
					if(ManageWindow.guideStep.pageindex == _building.rolePro.getUseID()){
						targetBuild = _building;
						targetBuild.setBlnShowShade(true);
					}
				}else{
					targetBuild = _building;
					targetBuild.setBlnShowShade(true);
				}
				
				break;
				
			}else if((_building.getArea() ==  MajorCityMap.iMapArea &&
					(_building.rolePro.getUseID()==1 || _building.rolePro.getUseID()==8)) &&
					Common.IsPointerDown(mapXY[0], mapXY[1],
	                         buttomX + _building.rolePro.getModelWidth()/2.0F - 45.0F, buttomY - _building.rolePro.getModelHeight() - 100.0F, 
		           90.0F, 100.0F)){
				// Harvest bubbles exist for use ids 1 and 8. The hit box is 90 by 100, centred
				// above the model: tile (400,600) with a 200 by 150 model gives x 455 to 545 and y
				// 350 to 450. A hit sends the handle request with index -1 and action 3.
				NetBuilding.getInstance().sendReplyPacket_building_buildhandle(_building.rolePro.getUseID(),-1, 3,(byte)0);
				ManageWindow.getManageWindow().setNetLoad(true);
				// If this harvest was the guided step, the guide either ends, reporting the guide
				// task and clearing the list, or moves to the step at nextIndex.
				if(_building.getHarvestGuide()){
					_building.setHarvestGuide(false, -1);
					if(ResourceQueueManager.getInstance().lastIndexGuide(ManageWindow.guideStep)){
						NetTask.getInstance().sendReplyPacket_task_guidetask((byte)0);
						Param.getInstance().guideList = null;
						ManageWindow.guideStep = null;
					}else{
						ManageWindow.guideStep = Param.getInstance().guideList.get(ManageWindow.guideStep.nextIndex);
					}
				}
				break;
			}
						
		}
		// targetBuild is static, so a building still held from an earlier touch also gets its
		// shade here.
		if(targetBuild != null)
		targetBuild.setBlnShowShade(true);
	}
	
	/**
	 * 点击建筑弹起
	 * @param MouseX
	 * @param MouseY
	 */
	private void buildTouchUp(MotionEvent event,float MouseX, float MouseY) {
		blnAutoMoveState = AUTO_MOVE_NONE;
		// A building in state 3 is dropped, so touch-up does nothing for it.
		if(targetBuild != null&&targetBuild.rolePro.getState() == 3){
			targetBuild = null;
		}
		if(targetBuild != null){
			targetCurSelectBuild = targetBuild;
			
			// Opens the building only for a tap: the finger must move less than 10 pixels. A
			// release 6 right and 7 down gives about 9.2 and opens; 6 and 8 gives exactly 10 and
			// does not.
			if(fDisTowPoints(new Point((int)MouseX, (int)MouseY), new Point((int)fFirstTouchX, (int)fFirstTouchY)) < 10.0F)
				setBuildingFrameState();
			targetBuild = null;
		}else if((MouseX > iCityInfoX && MouseX < iCityInfoX + iCityInfoW && 
				MouseY > iCityInfoY && MouseY < iCityInfoY + iCityInfoH) ||
				(MouseX > 40.0F && MouseX < iCityInfoX + iCityInfoW && 
				MouseY > iCityInfoY && MouseY < iCityInfoY + iCityInfoH + 100)){
			// Reached when no building was picked and the release falls in the city info area: x
			// between 0 and 290 with y between 0 and 70, or x between 40 and 290 with y up to 170.
			// All bounds are exclusive, so (20,100) opens nothing and (60,100) opens the window.
			CityInfoUIWindow majorCityInfoWindows = new CityInfoUIWindow(7);
			Windows.getInstance().addWindows(majorCityInfoWindows);
			ManageWindow.getManageWindow().setCurrentFrame(majorCityInfoWindows);
		}
	}
	
	private float fDisTowPoints(Point p1,Point p2){
		// Euclidean distance between the two points.
		float x = p1.x - p2.x;
		float y = p1.y - p2.y;
		return  FloatMath.sqrt(x*x+y*y);
	}
	
	/**
	 * 获得点中建筑物
	 * @return
	 */
	public Building getCurSelectBuilding() {
		// Last building opened by a tap; buildTouchUp updates it before setBuildingFrameState
		// runs.
		return targetCurSelectBuild;
	}

	/**
	 * 挂接界面
	 */
	private void setBuildingFrameState() {
		// Nothing opens when majorCityType is 1 or the building's state is above 0.
		if(majorCityType != 1){
		if(targetCurSelectBuild.rolePro.getState()<=0){
			if(ManageWindow.guideStep!=null&&
					(ManageWindow.guideStep.windowID == 2000||ManageWindow.guideStep.windowID == 3000)){
				// targetBuild is still set here, because buildTouchUp nulls it only after this
				// call; its guide marker is cleared before the guide advances.
				if (targetBuild != null) {
					targetBuild.setGuide(false, -1);
				}
				// The last step ends the guide. Otherwise the next step is loaded, and a 2000 step
				// marks the next building guide while a 3000 step marks a harvest guide.
				if(ResourceQueueManager.getInstance().lastIndexGuide(ManageWindow.guideStep)){
					NetTask.getInstance().sendReplyPacket_task_guidetask((byte)0);
					Param.getInstance().guideList = null;
					ManageWindow.guideStep = null;
				}else{
					ManageWindow.guideStep = Param.getInstance().guideList.get(ManageWindow.guideStep.nextIndex);	
					if(ManageWindow.guideStep.windowID == 2000){
						ResourceQueueManager.getInstance().setBuildingGuide(ManageWindow.guideStep.pageindex, ManageWindow.guideStep.icon);
					}
					if(ManageWindow.guideStep.windowID == 3000){
						ResourceQueueManager.getInstance().setBuildingHarvestGuide(ManageWindow.guideStep.pageindex, ManageWindow.guideStep.icon);
					}
				}
				
			}
			// Each use id opens its own window or sends its own request; use ids with no branch do
			// nothing.
			if (targetCurSelectBuild.rolePro.getUseID() == 8) {
				GovernmentWindow gWindow = new GovernmentWindow(
						156);

				Windows.getInstance().addWindows(gWindow);
				ManageWindow.getManageWindow().setCurrentFrame(gWindow);

			} else if (targetCurSelectBuild.rolePro.getUseID() == 5) {
				

				TechnologyWindow tWindow = new TechnologyWindow(
						152, targetCurSelectBuild);

				Windows.getInstance().addWindows(tWindow);
				ManageWindow.getManageWindow().setCurrentFrame(tWindow);
			} else if (targetCurSelectBuild.rolePro.getUseID() == 13) {
				
				HeroTrainWindow htWindow = new HeroTrainWindow(50,
						targetCurSelectBuild);
				Windows.getInstance().addWindows(htWindow);
				ManageWindow.getManageWindow().setCurrentFrame(htWindow);
			} else if (targetCurSelectBuild.rolePro.getUseID() == 16) {
				
				SoulSocietyWindow ssWindoe = new SoulSocietyWindow(
						105);
				Windows.getInstance().addWindows(ssWindoe);
				ManageWindow.getManageWindow().setCurrentFrame(ssWindoe);
			} else if (targetCurSelectBuild.rolePro.getUseID() == 14) {
				
				NetCombat.getInstance().sendReplyPacket_combat_jailinfo((byte)0);	
				ManageWindow.getManageWindow().setNetLoad(true);
				
			}  else if (targetCurSelectBuild.rolePro.getUseID() == 1) {
				
				ProduceBuildingWindow pbWindow = new ProduceBuildingWindow(
						150,targetCurSelectBuild);
				Windows.getInstance().addWindows(pbWindow);
				ManageWindow.getManageWindow().setCurrentFrame(pbWindow);
			}  else if (targetCurSelectBuild.rolePro.getUseID() == 6) {
				
				HeroIntensityWindow heroInfoWindows = new HeroIntensityWindow(38);
				Windows.getInstance().addWindows(heroInfoWindows);
				ManageWindow.getManageWindow().setCurrentFrame(heroInfoWindows);
			}  else if (targetCurSelectBuild.rolePro.getUseID() == 3) {
				
				NetHero.getInstance().sendReplyPacket_hero_newjiuguanmsg((byte)0);
				ManageWindow.getManageWindow().setNetLoad(true);
			}  else if (targetCurSelectBuild.rolePro.getUseID() == 10) {
				

				RoundWindow rWindow = new RoundWindow(55);
				Windows.getInstance().addWindows(rWindow);
				ManageWindow.getManageWindow().setCurrentFrame(rWindow);
			}  else if (targetCurSelectBuild.rolePro.getUseID() == 11) {
				TowerBabelWindow tbWindow = new TowerBabelWindow(60);
				Windows.getInstance().addWindows(tbWindow);
				ManageWindow.getManageWindow().setCurrentFrame(tbWindow);
			}  else if (targetCurSelectBuild.rolePro.getUseID() == 12) {//金矿
				NetCombat.getInstance().sendReplyPacket_combat_goldmineinfo(1, (byte)0);
				ManageWindow.getManageWindow().setNetLoad(true);
			} else if (targetCurSelectBuild.rolePro.getUseID() == 4) {
				// With arena players already cached, only the ranking is requested; otherwise the
				// player list is refreshed from the server.
				if(Param.getInstance().arenaPlayerList!=null && !Param.getInstance().arenaPlayerList.isEmpty()){
					NetSystem.getInstance().sendReplyPacket_system_arenaranking(
							(byte) 0);
					ManageWindow.getManageWindow().setNetLoad(true);
				}else{
					ManageWindow.getManageWindow().setNetLoad(true);
					NetCombat.getInstance().sendReplyPacket_combat_refresharenaplayer(
							(byte) 0);
			}
		}else if (targetCurSelectBuild.rolePro.getUseID() == 7) {
			// The use-id-7 window needs at least one hero; otherwise a prompt is shown.
			Hashtable<Integer, Hero> _heroList = ResourceQueueManager.getInstance().getHeroList();
			if (_heroList != null&&!_heroList.isEmpty()) {
				IntensityWindow window = new IntensityWindow(86, targetCurSelectBuild);
				Windows.getInstance().addWindows(window);
				ManageWindow.getManageWindow().setCurrentFrame(window);
			}else {
				PopDialog.showDialog("您还没有英雄赶紧去招募一个吧");
			}
		}else if(targetCurSelectBuild.rolePro.getUseID() == 15){
			// The use-id-15 window opens only when the task list exists and ExerciseWindows.type
			// is 1, 2 or 3.
			if((Param.getInstance().taskList!=null)&&(ExerciseWindows.type>0 && ExerciseWindows.type<4)){
			ExerciseWindows exWindow = new ExerciseWindows(80);
			Windows.getInstance().addWindows(exWindow);
			ManageWindow.getManageWindow().setCurrentFrame(exWindow);
			}else{
				PopDialog.showDialog("没有成就奖励可以领取");
			}
		}else if(targetCurSelectBuild.rolePro.getUseID() == 17){
			ManageWindow.getManageWindow().setNetLoad(true);
			NetBuilding.getInstance().sendReplyPacket_building_liandaninfo(
					(byte)0);
		}else if(targetCurSelectBuild.rolePro.getUseID() == 101||
				targetCurSelectBuild.rolePro.getUseID() == 20||
				targetCurSelectBuild.rolePro.getUseID() == 22){
			// Buildings 101, 20 and 22 lead to area 1; buildings 102, 19 and 23 to area 2; 103, 18
			// and 21 to area 3; and 104 to area 4.
			enterMapArea(MAP_GOVERMENT_AREA);
		}else if(targetCurSelectBuild.rolePro.getUseID() == 102||
				targetCurSelectBuild.rolePro.getUseID() == 19||
				targetCurSelectBuild.rolePro.getUseID() == 23){
			enterMapArea(MAP_MILITARY_AREA);
		}else if(targetCurSelectBuild.rolePro.getUseID() == 103||
				targetCurSelectBuild.rolePro.getUseID() == 18||
				targetCurSelectBuild.rolePro.getUseID() == 21){
			enterMapArea(MAP_BUSSINISS_AREA);
		}else if(targetCurSelectBuild.rolePro.getUseID() == 104){
			enterMapArea(MAP_FIGHT_AREA);
		} 		
		
		}
		}
	}
	
	public void setBulid(Building building,int buildingType,int buildingX,int buildingY,int itemId){
		// Puts a building into placing mode at the given tile: it loads its resources, sets action
		// 1 with its current state and alpha 100, and attaches a MouseJoint holding a clone of its
		// base data.
		targetBuild = null;
		targetBuild = building;
		targetBuild.rolePro.settileX(buildingX);
		targetBuild.rolePro.settileY(buildingY);
		
		targetBuild.addBuildingResource(targetBuild.rolePro.getPngID(),
				targetBuild.rolePro.getAnuID());
		
		targetBuild.setAction((byte) 1,
				(byte) targetBuild.rolePro.getState());
		targetBuild.sprInstance.setAnimationAlpha(100);
		MouseJoint _moseJoint = new MouseJoint();
		_moseJoint.setSuperRole(targetBuild);
		_moseJoint.setCloneRole(targetBuild.cloneBuildBaseData());
		float point[] = new float[] {targetBuild.rolePro.gettileX(),
				targetBuild.rolePro.gettileY() };
		_moseJoint.setInitial(new Vec2(point[0], point[1]));
		
		// Centres the screen on the top of the model, the real point raised by the model height.
		float screenXY[] = getMatrixScreenXY(targetBuild.rolePro.getrealX(),
				targetBuild.rolePro.getrealY() - targetBuild.rolePro.getModelHeight());
		getScaleModelMatrix().setMoveScreenCenter(screenXY[0],screenXY[1]);
		
		// Hides the arrow menu while the building is being placed, and sets the inherited
		// iPageIndex to 2.
		guiMenuArrows.setFocus(false);
		
		iPageIndex = 2;
	}

	@Override
	public void close() {	
	}
	
	public void checkAutoMoveMap(){
		// Pans the map by autoMoveSpeed in the chosen direction, for example 5 units to the right
		// of x for AUTO_MOVE_LEFT; AUTO_MOVE_NONE does nothing.
		switch (blnAutoMoveState) {
		case AUTO_MOVE_LEFT:
			if (scaleTrans != null)
				scaleTrans.setMoveTransXY(autoMoveSpeed, 0);
			break;
		case AUTO_MOVE_RIGHT:
			if (scaleTrans != null)
				scaleTrans.setMoveTransXY(-autoMoveSpeed, 0);
			break;
		case AUTO_MOVE_TOP:
			if (scaleTrans != null)
				scaleTrans.setMoveTransXY(0, autoMoveSpeed);
			break;
		case AUTO_MOVE_BUTTOM:
			if (scaleTrans != null)
				scaleTrans.setMoveTransXY(0, -autoMoveSpeed);
			break;
		default:
			break;
		}
	}

	 
	public void releaseMajorCityMemory() {
		// Releases every building sprite in Param's vector and draw list, then both backgrounds.
		// showWindow reloads what the current area needs.
		if ((Param.getInstance().vRoleBuilding != null)&&
				(!Param.getInstance().vRoleBuilding.isEmpty())) {
			for (int i = 0; i < Param.getInstance().vRoleBuilding.size(); i++) {
				Building building = Param.getInstance().vRoleBuilding.elementAt(i);
				if (building != null) {
					building.sprInstance.releaseMemory();
				}
			}

		}
		
		if(Param.getInstance().alRoleDrawList != null){
			for(int i=0;i<Param.getInstance().alRoleDrawList.size();i++){
				SuperRole _superRole=Param.getInstance().alRoleDrawList.get(i);
				if (_superRole instanceof Building) {
					Building _building = (Building) _superRole;
					if (_building.sprInstance != null)
						_building.sprInstance.releaseMemory();
				}
				}
		}
		
		setReleaseMemory();

	}

	@Override
	public void hideWindow() {
		
	}

	@Override
	public void showWindow() {
		super.showWindow();
		//指引指向本界面的菜单图标时 计算指引位置
		if(ManageWindow.guideStep!=null&&guideAnimation!=null&&ManageWindow.guideStep.windowID == windowID && 
				ManageWindow.guideStep.pageindex >= 10000001){
			// When the active guide step targets this window and points at a menu icon (pageindex
			// from 10000001 up), the guide box is laid out around that icon's position.
			ManageWindow.guideStep.lx = (int) getIconAnimationPos(ManageWindow.guideStep.pageindex).x;
			ManageWindow.guideStep.ly = (int) getIconAnimationPos(ManageWindow.guideStep.pageindex).y;
			boolean bleft = false;
			if(Windows.getInstance().getMajorCityMap()!=null){
				for(int i=0;i<Windows.getInstance().getMajorCityMap().bLeftButtonList.length;i++){
					Button b = Windows.getInstance().getMajorCityMap().bLeftButtonList[i];
					if(b!=null&&b.getData()!=null&&(b.getData().equals(ManageWindow.guideStep.pageindex+""))){
						bleft = true;
						break;
					}
				}
			}
			// The box is 105 wide; it is 97 tall for left-column icons and 110 tall otherwise.
			if(bleft){
				ManageWindow.guideStep.rx = ManageWindow.guideStep.lx + 105;
				ManageWindow.guideStep.ry = ManageWindow.guideStep.ly + 97;
			}else{
				ManageWindow.guideStep.rx = ManageWindow.guideStep.lx + 105;
				ManageWindow.guideStep.ry = ManageWindow.guideStep.ly + 110;
			}
			// The arrow point depends on icon. Example: lx 0 and ly 200 in the left column give rx
			// 105 and ry 297, so icon 1 points at (157,297), icon 2 at (157,200), icon 3 at
			// (105,248) and icon 4 at (0,248).
			if(ManageWindow.guideStep.icon == 1){
				ManageWindow.guideStep.x = ManageWindow.guideStep.rx+((ManageWindow.guideStep.rx-ManageWindow.guideStep.lx)>>1);
				ManageWindow.guideStep.y = ManageWindow.guideStep.ry;
			}else if(ManageWindow.guideStep.icon == 2){
				ManageWindow.guideStep.x = ManageWindow.guideStep.rx+((ManageWindow.guideStep.rx-ManageWindow.guideStep.lx)>>1);
				ManageWindow.guideStep.y = ManageWindow.guideStep.ly;
			}else if(ManageWindow.guideStep.icon == 3){
				ManageWindow.guideStep.x = ManageWindow.guideStep.rx;
				ManageWindow.guideStep.y = ManageWindow.guideStep.ly+((ManageWindow.guideStep.ry-ManageWindow.guideStep.ly)>>1);
			}else if(ManageWindow.guideStep.icon == 4){
				ManageWindow.guideStep.x = ManageWindow.guideStep.lx;
				ManageWindow.guideStep.y = ManageWindow.guideStep.ly+((ManageWindow.guideStep.ry-ManageWindow.guideStep.ly)>>1);
			}
			
		}
		
		// Clears any waiting net-load state when the map becomes visible again.
		ManageWindow.getManageWindow().setNetLoad(false);
		Long ltime=System.currentTimeMillis();
		// Reloads the bitmaps of the current area's buildings, pairing with the releases in
		// enterMapArea and releaseMajorCityMemory.
		if(roleDrawList!=null){
		for(int i=0;i<roleDrawList.size();i++){
			SuperRole _superRole=roleDrawList.get(i);
			if (_superRole instanceof Building) {
				Building _building = (Building) _superRole;
				if (_building.sprInstance != null)
					_building.sprInstance.reloadBitMap();
			}
		}
		}
		if(buildingTopAniList!=null){
		for(int i=0;i<buildingTopAniList.size();i++){
			SuperRole _superRole=buildingTopAniList.get(i);
			if (_superRole instanceof Building) {
				Building _building = (Building) _superRole;
				if (_building.sprInstance != null)
					_building.sprInstance.reloadBitMap();
			}
		}
		}
		// Only the background of the area shown is reloaded.
		if(iMapArea == MAP_MAJORCITY_AREA){	
			if(mapMajorSprite!=null)
				mapMajorSprite.reloadBitMap();
		}else{
			if(mapQsprite!=null)
				mapQsprite.reloadBitMap();
		}
		reloadCustomList();
		long time2 = System.currentTimeMillis();
		// time1 covers the bitmap and custom-list reloads, and the second print times
		// reloadMapObject.
		long time1 =System.currentTimeMillis()-ltime;
		System.out.println("time1 = "+time1);
		reloadMapObject();
		System.out.println("time2 = "+(System.currentTimeMillis()-time2));
	}
	@Override
	public boolean loadResource(int paramInt) {
		return false;
	}

	public void eventBuildingMove(){
		// Hides the arrow menu while a building is moved, as setBulid does.
		guiMenuArrows.setFocus(false);
	}
}
