/*
 * Holds one hero's battle state and progression data and draws it as a squad of 1, 3, 6 or 9
 * copies of the same sprite. setDrawModelCount picks a grid layout and resets the slot lists.
 * setAliveRole shrinks the live slots as effect HP falls, and resetAliveRole refills them from the
 * dead list. Both draw methods fade out dropped slots and record them in vectorDeadList. update
 * advances the sprite and returns one-shot actions to idle. cloneHeroBaseData builds a screen copy
 * that shares sprite images with a fighting hero that uses the same png id when one is found.
 */
package com.torvanex.game.object.role;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Region;

import com.torvanex.constant.ResourceQueueManager;
import com.torvanex.constant.VariableUtil;
import com.torvanex.game.animation.QSprite;
import com.torvanex.game.object.SkillConfig;
import com.torvanex.game.object.attack.Effect;
import com.torvanex.game.tool.Common;
import com.torvanex.game.tool.ResourcesPool;
import com.torvanex.game.tool.TrackingTrajectory;
import com.torvanex.game.ui.custom.DrawBase;
import com.torvanex.game.ui.maps.NewFightMap;

import java.util.ArrayList;
import java.util.Vector;

/**
 * A role whose look is driven by sprInstance and whose HP-driven squad size comes from
 * geteffectProperty() compared with rolePro.getMaxHP().
 */
public class Hero extends SuperRole implements IRoleDefine {

	/***************************预留参数***进阶战技和进阶用  begin*******************************/
	private int jobLevel;//升级到那一进阶了
	private String jobName;//升级到那一进阶名字了
	private String jobNeedItemName;//升级到某一进阶需要的物品名字
	private int jobNeedItemid;// 进阶需要的物品id
	private int jobNeedItemNum;//升级某一进阶需要的物品数量
	private int jobNeedLevel;//升级某一进阶需要的等级
	private int jobNeedgrowUp;//升级到某一进阶需要的成长值
	private int peiyangItemId;//培养设备id
	private int peiyangItemNum;//培养设备数量
    private int peiyangItemIcon;//培养设备的图标id
    private String peiyangItemName;//培养设备名字
    private int growUpMax;//成长上限预留
	private int iGrowUp;//成长值预留
	private int peiyangSuccessRate;//培养成功率
	private String jobNextName;//进阶下一阶label
	private int guanjueIcon;//官阶icon id
	private int fengguanid;// 封官id
	private Bitmap bGuanJueIcon;
	public  QSprite spJob = null;
	
	private int atkCurrentIntensify;//当前攻击强化等级CurrentIntensify
	private int hpCurrentIntensify;//当前血量强化等级
	private int defCurrentIntensify;//当前防御强化等级
	
	private int atkIntensify;//攻击强化数值
	private int hpIntensify;//血量强化数值
	private int defIntensify;//防御强化数值
	
	private int atkIntensifyMoney;//攻击强化金钱
	private int hpIntensifyMoney;// 血量强化金钱
	private int defIntensifyMoney;//防御强化金钱
	private int maxIntensify;//最大强化等级
	
	/**
	 * The setter stores the caller's array as is, so cloneHeroBaseData leaves the clone and the
	 * source holding the same array.
	 */
	private int skillId[];// 技能编号
	
	
	private ArrayList<SkillConfig> tempSkill;
	private Effect effect;
	private Effect hurtEffect;

	public void setAtkCurrentIntensify(int atkCurrentIntensify) {
		this.atkCurrentIntensify = atkCurrentIntensify;
	}
	public int getAtkCurrentIntensify() {
		return atkCurrentIntensify;
	}
	public void setDefCurrentIntensify(int defCurrentIntensify) {
		this.defCurrentIntensify = defCurrentIntensify;
	}
	public int getDefCurrentIntensify() {
		return defCurrentIntensify;
	}
	public void setHpCurrentIntensify(int hpCurrentIntensify) {
		this.hpCurrentIntensify = hpCurrentIntensify;
	}
	public int getHpCurrentIntensify() {
		return hpCurrentIntensify;
	}
	public void setAtkIntensify(int atkIntensify) {
		this.atkIntensify = atkIntensify;
	}
	public int getAtkIntensify() {
		return atkIntensify;
	}
	public void setDefIntensify(int defIntensify) {
		this.defIntensify = defIntensify;
	}
	public int getDefIntensify() {
		return defIntensify;
	}
	public void setHpIntensify(int hpIntensify) {
		this.hpIntensify = hpIntensify;
	}
	public int getHpIntensify() {
		return hpIntensify;
	}
	public void setAtkIntensifyMoney(int atkIntensifyMoney) {
		this.atkIntensifyMoney = atkIntensifyMoney;
	}
	public int getAtkIntensifyMoney() {
		return atkIntensifyMoney;
	}
	public void setDefIntensifyMoney(int defIntensifyMoney) {
		this.defIntensifyMoney = defIntensifyMoney;
	}
	public int getDefIntensifyMoney() {
		return defIntensifyMoney;
	}
	public void setHpIntensifyMoney(int hpIntensifyMoney) {
		this.hpIntensifyMoney = hpIntensifyMoney;
	}
	public int getHpIntensifyMoney() {
		return hpIntensifyMoney;
	}
	public void setMaxIntensify(int maxIntensify) {
		this.maxIntensify = maxIntensify;
	}
	public int getMaxIntensify() {
		return maxIntensify;
	}
	/***************************预留参数  end******************************/
	public int[] getSkillId() {
		return skillId;
	}
	public void setSkillId(int[] skillId) {
		this.skillId = skillId;
	}

	//****************************攻城属性***************************
	private int iAddSpeed;//添加的播放动画速度



	/**
	 * Any value other than 1, 3 or 6 falls into the 9-model layout in setDrawModelCount.
	 */
	private int iDrawModelCount;//实际绘制模型
	private int[] iLiveList;//存活的模型索引值
	private int[] iTotleList;//总模型的索引值
	/**
	 * Fixed slot index tables; setDrawModelCount points iTotleList, and at first iLiveList, at one
	 * of them.
	 */
	private int[] iT9List={0,1,2,3,4,5,6,7,8};
	private int[] iT6List={0,1,2,3,4,5};
	private int[] iT3List={0,1,2};
	private int[] iT1List={0};
	
	/**
	 * Grid cell size, column count and origin offset; a slot i is drawn at column i % iDrawModeCol
	 * and row i / iDrawModeCol.
	 */
	private int iDrawModeWidth;
	private int iDrawModeHeight;
	private int iDrawModeCol;
	private int iDrawModelOffsetX;//定位偏移量
	private int iDrawModelOffsetY;//定位偏移量
	
	/**
	 * Formation order labels indexed 0 to 8; drawOrder draws nothing for an index outside that
	 * range.
	 */
	public static String strOrderList[]={"一手","二手","三手","四手","五手","六手","七手","八手","九手"};

	/**
	 * Slot indices whose fade-out has finished; bRoleDead checks it so a slot is added once, and
	 * resetAliveRole takes entries from the front.
	 */
	private Vector<Integer> vectorDeadList=new Vector<Integer>();//游戏人物死亡
	/**
	 * Shared by every model of the squad, and its alpha is set again before each model is drawn.
	 */
	private Paint p=new Paint();
	/**
	 * Set to 255 when the live count changes, then lowered by 10 per draw call, so a dropped slot
	 * fades over about 26 calls (255 to -5).
	 */
	private int iAlpha=0;//透明度

	/**
	 * Chooses a block of six animation ids, and it takes effect at the next switchActionState.
	 */
	public void addSpeed(int speed) {
		this.iAddSpeed = speed;
	}

	public int getAddSpeed() {
		return this.iAddSpeed;
	}
	
	public int getDrawModelCount() {
		return iDrawModelCount;
	}
	
	/**
	 * Resets iLiveList to every slot, so all models show again, and dead slots from before are not
	 * cleared from vectorDeadList. bScale chooses the second size table.
	 */
	public void setDrawModelCount(int _iDrawModelCount,boolean bScale) {
		this.iDrawModelCount = _iDrawModelCount;

		// Two columns give three rows; for example, unscaled slot 3 sits at column 1 and row 1, so
		// x = 62 + 80 and y = 62 + 52.
		if (iDrawModelCount==6) {//6模型
			iTotleList=iT6List;
			iLiveList=iTotleList;
			iDrawModeCol=2;
			if (bScale) {
				iDrawModeWidth=64;
				iDrawModeHeight=42;
				iDrawModelOffsetX=32;
				iDrawModelOffsetY=42;
			}else{
				iDrawModeWidth=80;
				iDrawModeHeight=52;
				iDrawModelOffsetX=62;
				iDrawModelOffsetY=62;
			}
		}else if (iDrawModelCount==3) {//3模型
			iTotleList=iT3List;
			iLiveList=iTotleList;
			iDrawModeCol=1;
			if (bScale) {
				iDrawModeWidth=140;
				iDrawModeHeight=47;
				iDrawModelOffsetX=70;
				iDrawModelOffsetY=42;
			}else{
				iDrawModeWidth=115;
				iDrawModeHeight=52;
				iDrawModelOffsetX=104;
				iDrawModelOffsetY=62;
			}

		}else if (iDrawModelCount==1) {//1模型
			iTotleList=iT1List;
			iLiveList=iTotleList;
			iDrawModeCol=1;
			if (bScale) {
				iDrawModeWidth=140;
				iDrawModeHeight=47;
				iDrawModelOffsetX=70;
				iDrawModelOffsetY=140;
			}else{
				iDrawModeWidth=115;
				iDrawModeHeight=42;
				iDrawModelOffsetX=104;
				iDrawModelOffsetY=128;
			}

		}else{//9模型
			// Three columns; for example, unscaled slot 5 sits at column 2 and row 1, so x = realX
			// + 54 + 96 and y = realY + 70 + 48.
			iTotleList=iT9List;
			iLiveList=iTotleList;
			iDrawModeCol=3;
			if (bScale) {
				iDrawModeWidth=47;
				iDrawModeHeight=47;
				iDrawModelOffsetX=20;
				iDrawModelOffsetY=40;
			}else{
				iDrawModeWidth=48;
				iDrawModeHeight=48;
				iDrawModelOffsetX=54;
				iDrawModelOffsetY=70;
			}
		}
	}
	/**
	 * 构造函数 
	 */
	public Hero() {				
		// The sprite and the slot lists are not made here, so drawModel needs setDrawModelCount
		// first, and setAction needs a sprite loaded by addHeroResource or cloneHeroResource.
		nowAction = 0 ;
		rolePro = new RoleProperty(this);
		rolePro.setiDelay(1);
		addValue = new  Vector<>();
		trajectory=new Vector<TrackingTrajectory>();
		hurtEffect = new Effect();
		rolePro.setiDelay(1);

	}
	/**
	 * 设定官階icon
	 * */
	public void setGuanJueIcon(int iGuanJueIcon){
		
		guanjueIcon=iGuanJueIcon;
		
	}
	/**
	 * 获得官階icon
	 * */
	public int getGuanJueIcon(){
		
		return guanjueIcon;
		
	}
	/**
	 * 设定当前成长值
	 * */
	public void setGrowUp(int iGrowUp){
		
		this.iGrowUp=iGrowUp;
		
	}
	/**
	 * 获得当前成长值
	 * */
	public int getGrowUp(){
		
		return iGrowUp;
		
	}
	/**
	 * 设定当前阶数
	 * */
	public void setJobLevel(int iJoblevel){
		
		this.jobLevel=iJoblevel;
		
	}
	/**
	 * 获得当前阶数
	 * */
	public int getJobLevel(){
		
		return jobLevel;
		
	}
	/**
	 * 设定成长值上限
	 * */
	public void setGrowUpMax(int iGrowUpMax){
		
		this.growUpMax=iGrowUpMax;
		
	}
	/**
	 * 获得成长值上限
	 * */
	public int getGrowUpMax(){
		
		return growUpMax;
		
	}
	/**
	 * 设定培养设备id
	 * */
	public void setPeiyangItemId(int iPeiyangItemId){
		
		this.peiyangItemId=iPeiyangItemId;
		
	}
	/**
	 * 获得培养设备id
	 * */
	public int getPeiyangItemId(){
		
		return peiyangItemId;
		
	}
	/**
	 * 设定培养设备名字
	 * */
	public void setPeiyangItemName(String spPeiyangItemName){
		
		this.peiyangItemName=spPeiyangItemName;
		
	}
	/**
	 * 获得培养设备名字
	 * */
	public String getPeiyangItemName(){
		
		return peiyangItemName;
		
	}
	/**
	 * 设定培养设备icon id
	 * */
	public void setPeiyangItemIcon(int iPeiyangItemIcon){
		
		this.peiyangItemIcon=iPeiyangItemIcon;
		
	}
	/**
	 * 获得培养设备icon id
	 * */
	public int getPeiyangItemIcon(){
		
		return peiyangItemIcon;
		
	}
	/**
	 * 设定培养设备(元石)数量
	 * */
	public void setPeiyangItemNum(int iPeiyangItemNum){
		
		this.peiyangItemNum=iPeiyangItemNum;
		
	}
	/**
	 * 获得培养设备(元石)数量
	 * */
	public int getPeiyangItemNum(){
		
		return peiyangItemNum;
		
	}
	/**
	 * 设定培养成功 率
	 * */
	public void setPeiyangSuccessRate(int iPeiyangSuccessRate){
		
		this.peiyangSuccessRate=iPeiyangSuccessRate;
		
	}
	/**
	 * 获得培养成功率
	 * */
	public int getPeiyangSuccessRate(){
		
		return peiyangSuccessRate;
		
	}
	/**
	 * 设定当前阶级名字
	 * */
	public void setJobName(String spJobName){
		
		this.jobName=spJobName;
		
	}
	/**
	 * 获得当前阶级名字
	 * */
	public String getJobName(){
		
		return jobName;
		
	}
	/**
	 * 设定下一阶级名字
	 * */
	public void setNextJobName(String spJobnextName){
		
		this.jobNextName=spJobnextName;
		
	}
	/**
	 * 获得下一阶级名字
	 * */
	public String getNextJobName(){
		
		return jobNextName;
		
	}
	/**
	 * 设定下一阶级需要等级
	 * */
	public void setJobNeedLevel(int iJobneedlvel){
		
		this.jobNeedLevel=iJobneedlvel;
		
	}
	/**
	 * 获得下一阶级需要等级
	 * */
	public int getJobNeedLevel(){
		
		return jobNeedLevel;
		
	}
	/**
	 * 设定下一阶级需要成长值
	 * */
	public void setJobNeedgrowUp(int iJobneedGrowUp){
		
		this.jobNeedgrowUp=iJobneedGrowUp;
		
	}
	/**
	 * 获得下一阶级需要成长值
	 * */
	public int getJobNeedgrowUp(){
		
		return jobNeedgrowUp;
		
	}
	/**
	 *下一阶级需要物品名字 
	 * */
	public void setJobNeedItemName(String spJobneeditemName){
		
		this.jobNeedItemName=spJobneeditemName;
		
	}
	/**
	 * 获得下一阶级需要物品名字
	 * */
	public String getJobNeedItemName(){
		
		return jobNeedItemName;
		
	}
	/**
	 * 设定下一阶级需要物品id
	 * */
	public void setJobNeedItemid(int iJobNeedItemid){
		
		this.jobNeedItemid=iJobNeedItemid;
		
	}
	/**
	 * 获得下一阶级需要物品id
	 * */
	public int getJobNeedItemid(){
		
		return jobNeedItemid;
		
	}
	/**
	 * 设定下一阶级需要物品d数量
	 * */
	public void setJobNeedItemNum(int iJobNeedItemNum){
		
		this.jobNeedItemNum=iJobNeedItemNum;
		
	}
	/**
	 * 获得下一阶级需要物品数量
	 * */
	public int getJobNeedItemNum(){
		
		return jobNeedItemNum;
		
	}
	/**
	 * 设定封官id
	 * @param fengguanid 封官id
	 */
	public void setPositionId(int fengguanid){
		
		this.fengguanid =fengguanid;
	}
	/**
	 * 获取封官id
	 * @return 封官id
	 */
	public int getPositionId(){
		
		return this.fengguanid;
	}
	
	
	
	
	
	
	
	//动画是否播放完毕
	@Override
	public boolean isPlayDone(){
		
		return sprInstance.bActionDone();
	}
	
	/**
	 * 为人物添加图片资源
	 */
	public void addHeroResource(String bitId,int anuId){ 
		// Always loads with the screen scale ratios, and bitId is a comma-separated list of image
		// ids.
		sprInstance=ResourcesPool.CreatQsprite(2,""+anuId,Common.parseStringBySeparator(bitId,','),
				"hero",VariableUtil.SCREEN_WIDTH_SCOLE_RATIO,VariableUtil.SCREEN_HEIGHT_SCOLE_RATIO);
	}
	
	@Override
	public void setAliveRole() {
		// Keeps the old count so a change in squad size can start the fade below.
		int ilen=iLiveList.length;

		// Target live count = effectHp * total / maxHP, plus 1 while HP is above 0. With 9
		// models, effectHp 50 and maxHP 100: 50*9/100 = 4, +1 = 5 models. maxHP must not
		// be 0. At 0 HP the target is 0.
		iLiveList=Common.getRandomInt(iLiveList,
				geteffectProperty().getEffectHp()>0?
						geteffectProperty().getEffectHp()*iTotleList.length/(rolePro.getMaxHP())+1
						:(geteffectProperty().getEffectHp()*iTotleList.length/(rolePro.getMaxHP())));
		// Only slots that are not in the new live list and not yet dead are drawn at iAlpha, so
		// this starts their fade.
		if (ilen!=iLiveList.length) {//模型数量发生变化
			iAlpha=255;
		}

	}
	
	public void resetAliveRole() {
		// Nothing is restored at zero HP, and the live list is left as it is.
		if (geteffectProperty().getEffectHp()<=0) {
			return;
		}

		if (geteffectProperty().getEffectHp()>=rolePro.getMaxHP()) {
			// At or above max HP there is no +1, so 100 of 100 HP with 9 models gives exactly 9.
			int iDrawCount=geteffectProperty().getEffectHp()*iTotleList.length/(rolePro.getMaxHP());
			if (iDrawCount>iLiveList.length) {
				int iNewLive[]=new int[iDrawCount];
				int i;
				for (i = 0; i < iLiveList.length; i++) {
					if (i<iNewLive.length) {
						iNewLive[i]=iLiveList[i];
					}
				}
				// The list only grows: existing live slots keep the front positions, and the new
				// tail positions are filled from the back.
				int iCount=iDrawCount-iLiveList.length;//需要恢复模型数量
				if (iCount>0) {
					// With 9 models, 60 of 100 HP and 4 live slots, iDrawCount is 6 and iCount is
					// 2, so the two oldest dead slots go to positions 5 and 4 while the dead list
					// lasts.
					for (i = 0; i < iCount && vectorDeadList.size() > 0; i++) {
						iNewLive[iDrawCount-1-i]=vectorDeadList.elementAt(0);
						vectorDeadList.remove(0);
					}
				}
				iLiveList=iNewLive;
			}
		}else{
			// Below max HP the +1 matches setAliveRole, so a restore and a loss agree on the
			// target count.
			int iDrawCount=geteffectProperty().getEffectHp()*iTotleList.length/(rolePro.getMaxHP())+1;
			if (iDrawCount>iLiveList.length) {
				int iNewLive[]=new int[iDrawCount];
				int i;
				for (i = 0; i < iLiveList.length; i++) {
					if (i<iNewLive.length) {
						iNewLive[i]=iLiveList[i];
					}
				}
				int iCount=iDrawCount-iLiveList.length;//需要恢复模型数量
				if (iCount>0) {
					for (i = 0; i < iCount && vectorDeadList.size() > 0; i++) {
						iNewLive[iDrawCount-1-i]=vectorDeadList.elementAt(0);
						vectorDeadList.remove(0);
					}
				}
				iLiveList=iNewLive;
			}
		}
	}

	@Override
	public void setAction(byte direction, byte action) {
		
		// The action state must change first, because setAnimation reads nowAction and
		// faceDirection.
		switchActionState(action, direction);
		setAnimation();
	}

	private void updateHeroSprite() {
		if (null != sprInstance) {// 更新帧数据
			sprInstance.update();
		}
	}
	/**
	 * 设定人物动画
	 * @param partId	未使用
	 * @param loop	循环设定
	 */
	public void setRoleSpriteAnimation(int partId,int loop){
		

		// Forwards without forcing, so an animation that is already running is not restarted.
		this.setRoleSpriteAnimation(loop,false);
	}
	
	
	/**
	 * 设定人物动画
	 * @param loop	循环设定
	 * @param forcePlay	是否强制重新设定动画
	 */
	public void setRoleSpriteAnimation(int loop,boolean forcePlay){
		int SprAnimation = getAnimId(faceDirection, nowAction);
		
		// Sets a new animation only for a valid id that differs from the current one, or for any
		// valid id when forcePlay is set. sprInstance must not be null.
		if((SprAnimation != -1)&&(SprAnimation != sprInstance.getAnimation()) || (forcePlay && SprAnimation != -1)){
			sprInstance.setLoopOffset(loop);
			sprInstance.setAnimation(SprAnimation);
			
		}
	}
	
	/**
	 * 获得人物动画id
	 * @param _direction
	 * @param _actionstate
	 * @return
	 */
	private int getAnimId(byte _direction , byte _actionstate){

		// Direction 1 adds nothing and direction 0 adds 3. With iAddSpeed 1, action 3 gives
		// nowAction 7 and facing 0 gives id 10, so each speed block holds 6s plus 0 to 5.
		return _actionstate + (1-_direction) * 3;
	}
	
	
	@Override
	public void setActionSequence() {
		int loop=0;
		// Steps 1 and 2 within a speed block play once, and step 0 loops.
		if(nowAction%6==2 || nowAction%6==1){
			loop= 1;
		}else{
			loop= -1;
		}
		
		this.setRoleSpriteAnimation(loop,true);//设定是否强制每次都重新设定值
		
		
	}

	@Override
	public void switchActionState(byte action, byte direction) {

		// Records the previous direction and state before the new ones overwrite them.
		oldDirection = faceDirection;
		oldAction = nowAnimState;
		nowAnimState = action;
		faceDirection = direction;
		// Actions 0, 5 and 7 map to step 0, 3 to step 1 and 6 to step 2. Other actions keep the
		// old nowAction but still change the direction. The byte cast needs iAddSpeed * 6 + 2 to
		// stay within 127.
		switch (action) {
		case 0:
		case 5:
		case 7:
			nowAction=(byte) (iAddSpeed*6+0);
			break;
		case 3:
			nowAction=(byte) (iAddSpeed*6+1);
			break;
		case 6:
			nowAction=(byte) (iAddSpeed*6+2);
			break;
		default:
			break;
		}

			
	}
	/**
	 * 播放动画
	 */
	@Override
	public void setAnimation() {
		// 设置播放动画			
		setActionSequence();
	}

	@Override
	public void update() {
		// With a delay of 1 the modulo is always 0, so the sprite advances on every tick.
		iDelay=1;

		if(VariableUtil.iRunCount % (iDelay) == 0 )
		{
			updateHeroSprite();

			//播完一遍归零
			if((nowAction%6 == 1 || nowAction%6 == 2) && sprInstance.bActionDone()){
				setAction(faceDirection, (byte) 0);
			}
		}
		// These run on every tick whatever the delay.
		updateAttackHp();
		updateTracking();
		updateHurtSkill();//影响技能
	}

	@Override
	public void drawModel(Canvas _canvas) { //绘制攻城人物模型
		if (null == sprInstance ) {
			return;
		}

		// drawFormationModel lowers the same counter, so calling both draw methods in one frame
		// fades twice as fast.
		iAlpha-=10;
		for (int i = 0; i < iTotleList.length; i++) {
			if (bRoleAlive(i)) {
				p.setAlpha(255);
				sprInstance.drawAnimation(_canvas, rolePro.getrealX()+iDrawModelOffsetX+i%iDrawModeCol*iDrawModeWidth, rolePro.getrealY()+iDrawModelOffsetY+i/iDrawModeCol*iDrawModeHeight,p);
			}else{
				// A slot that has dropped out and is not yet dead fades at iAlpha. Once iAlpha
				// reaches 0 it joins the dead list and is skipped from then on.
				if (!bRoleDead(i)) {
					if (iAlpha>0) {
						p.setAlpha(iAlpha);
						sprInstance.drawAnimation(_canvas, rolePro.getrealX()+iDrawModelOffsetX+i%iDrawModeCol*iDrawModeWidth, rolePro.getrealY()+iDrawModelOffsetY+i/iDrawModeCol*iDrawModeHeight,p);
					}
					// Kept as a separate check so the frame where alpha reaches 0 or below both
					// skips the draw and records the slot.
					if (iAlpha<=0) {						
						vectorDeadList.add(i);
					}
				}
			}
		}

		drawTrajectory(_canvas);
		// The job sprite, job name, rank icon, HP bar, anger bar and name are placed around this
		// anchor and are hidden once effect HP is 0.
		float iNameX=rolePro.getrealX()+95;

		if(geteffectProperty().getEffectHp()>0)
		{

			float iNameY=rolePro.getrealY()-rolePro.getModelHeight()+64;

				if (spJob != null) {
					spJob.drawAnimation(_canvas, iNameX, iNameY);
				}
				if (getJobLevel() > 1) {
					// The job title is drawn only above level 1, 58 px above the anchor.
					drawJob(_canvas, iNameX, iNameY - 58);
				}
				if (guanjueIcon > 0 && bGuanJueIcon != null) {
					_canvas.drawBitmap(bGuanJueIcon, iNameX - 100, iNameY - 60, DrawBase.paint);
				}
			showRoleHp(_canvas, iNameX, iNameY, geteffectProperty().getEffectHp(), rolePro.getMaxHP(), rolePro.getMatrixType());
			drawAnger(_canvas, (int)(iNameX)-65, (int)(iNameY)+6, rolePro.getNuQi());
			drawName(_canvas, iNameX, iNameY-30);
		}
		// Floating values are drawn even after HP reaches 0.
		drawAddValue(_canvas, (int)(iNameX), (int)(rolePro.getrealY()-24));
	}
	public void drawAnger(Canvas canvas,int iX,int iY,int iAnger)
	{
		// save and restore bracket both clip changes, so later drawing is not clipped.
		canvas.save();
		if (DrawBase.bitmapBg != null) {
			// REPLACE makes each clip discard the one before it rather than intersect with it. The
			// first clip limits the background to its own width.
			canvas.clipRect(iX, iY, iX + DrawBase.bitmapBg.getWidth(), iY + VariableUtil.screenHeight, Region.Op.REPLACE);
			if (DrawBase.bitmapBg != null){
				canvas.drawBitmap(DrawBase.bitmapBg, iX, iY, paint);
			}
			// The fill bitmap is loaded once and kept in the static DrawBase field for every hero.
			if (DrawBase.bAnger == null) {
				DrawBase.bAnger = ResourcesPool.CreatBitmap(0, "banger", "ui_menu");
			}
			if (iAnger>0 && DrawBase.bitmapBg != null && DrawBase.bAnger != null) {
				// The clip width is anger/100 of the bar, centred in the background. For a 120 px
				// bar and anger 50, 60 px show. The long cast keeps the product from overflowing
				// int.
				canvas.clipRect(iX + (DrawBase.bitmapBg.getWidth() - DrawBase.bAnger.getWidth()) / 2, iY,
						iX + (DrawBase.bitmapBg.getWidth() - DrawBase.bAnger.getWidth()) / 2 + (long) iAnger * DrawBase.bAnger.getWidth()
								/ 100, VariableUtil.screenHeight, Region.Op.REPLACE);
				canvas.drawBitmap(DrawBase.bAnger, iX + (DrawBase.bitmapBg.getWidth() - DrawBase.bAnger.getWidth()) / 2, iY
						+ (DrawBase.bitmapBg.getHeight() - DrawBase.bAnger.getHeight()) / 2, paint);
			}
		}
		canvas.restore();
	}
	
	public void drawFormationModel(Canvas _canvas,int iOrder) { //绘制布阵人物模型
		if (null == sprInstance) {
			return;
		}

		// Uses the same slot, fade and dead-list rules as drawModel.
		iAlpha-=10;
		for (int i = 0; i < iTotleList.length; i++) {
			if (bRoleAlive(i)) {
				p.setAlpha(255);
				sprInstance.drawAnimation(_canvas, rolePro.getrealX()+iDrawModelOffsetX+i%iDrawModeCol*iDrawModeWidth, rolePro.getrealY()+iDrawModelOffsetY+i/iDrawModeCol*iDrawModeHeight,p);
			}else{
				if (!bRoleDead(i)) {
					if (iAlpha>0) {
						p.setAlpha(iAlpha);
						sprInstance.drawAnimation(_canvas, rolePro.getrealX()+iDrawModelOffsetX+i%iDrawModeCol*iDrawModeWidth, rolePro.getrealY()+iDrawModelOffsetY+i/iDrawModeCol*iDrawModeHeight,p);
					}
					if (iAlpha<=0) {
						vectorDeadList.add(i);
					}
				}
			}
		}

		drawTrajectory(_canvas);

		int iNameX=(int) rolePro.getrealX()+60;
		// Centres the vertical name on realY + 102 with 32 px per character, so a 4-character name
		// starts at realY + 38 and ends at realY + 134.
		int iNameY=(int) (rolePro.getrealY()+102-rolePro.getNickname().length()*32/2);
		drawVerticalName(_canvas,iNameX,iNameY);
		// The order label sits 30 px right of the name and starts at realY + 72.
		drawOrder( iOrder, _canvas, iNameX+30, (int) (rolePro.getrealY()+102-30));
	}
	
	public void drawVerticalName( Canvas canvas,int iX,int iY)
	{		if(rolePro.getNickname()!=null){
		for (int i = 0; i < rolePro.getNickname().length(); i++) {
			// One character per line, 32 px apart, coloured by the role's color value.
			DrawBase.drawText(canvas, rolePro.getNickname().charAt(i)+"",iX, iY+i*32, 30, Common.getHeroColor(rolePro.getColor()),20);
		}
		}
	}
	public void drawOrder(int iorder, Canvas canvas,int iX,int iY)
	{			if(iorder>=0&&iorder<strOrderList.length){
		for (int i = 0; i < strOrderList[iorder].length(); i++) {
			DrawBase.drawText(canvas, strOrderList[iorder].charAt(i)+"",iX, iY+i*32, 25,Color.YELLOW,20);
		}
	}
	}

	public void drawJob(Canvas canvas, float x, float y)
	{

		DrawBase.drawText(canvas, getJobName(), x, y,24, Common.getHeroColor(getJobLevel()), 17);
	}

	public void drawModel(Canvas _canvas, float _x ,float _y) { 
		if (null == sprInstance) {
			return;
		}
		sprInstance.drawAnimation(_canvas, _x, _y);
	}
	
	//判断人物是否存活
	public boolean bRoleAlive(int idx)
	{
		boolean bAlive=false;
		// A linear scan of at most 9 entries; a slot counts as alive if it appears anywhere in the
		// list.
		for (int i = 0; i < iLiveList.length; i++) {
			if (iLiveList[i]==idx) {
				bAlive=true;
				break;
			}
		}
		return bAlive;
	}
	
	//判断人物是否死亡
	public boolean bRoleDead(int idx)
	{
		boolean bDead=false;
		for (int i = 0; i < vectorDeadList.size(); i++) {
			// The Integer unboxes here, so values are compared and not references.
			if (vectorDeadList.elementAt(i)==idx) {
				bDead=true;
				break;
			}
		}
		return bDead;
	}

	public Hero cloneHeroBaseData(boolean bScale){
		// A new Hero starts with its own rolePro, effect list and trajectory vector. Intensify
		// values, iAddSpeed and the dead list are not copied, so they start at their defaults.
		Hero hero = new Hero();
		//设定角色数据
		hero.rolePro.setLevel(this.rolePro.getLevel());
		hero.rolePro.setUseID(this.rolePro.getUseID());
		hero.rolePro.setAtk(this.rolePro.getAtk());
		hero.rolePro.setDef(this.rolePro.getDef());
		hero.rolePro.setMaxHP(this.rolePro.getMaxHP());//最大血量
		hero.rolePro.setCritOdds(this.rolePro.getCritOdds()); 		
		hero.rolePro.setFightAtk(this.rolePro.getFightAtk());      
        hero.rolePro.setFightDef(this.rolePro.getFightDef());      
        hero.rolePro.setType(this.rolePro.getType());              
        hero.rolePro.setAnuID(this.rolePro.getAnuID());
        hero.rolePro.setPngID(this.rolePro.getPngID());
        hero.rolePro.setJobAnu(rolePro.getJobAnu());
        hero.rolePro.setJobPng(rolePro.getJobPng());
        // Shares the source's skill id array instead of copying it.
        hero.setSkillId(getSkillId());
		hero.rolePro.setBeKilledDropoutWood(rolePro.getBeKilledDropoutWood());
		hero.rolePro.setBeKilledDropoutWoodOdds(rolePro.getBeKilledDropoutWoodOdds());
		hero.rolePro.setBeKilledDropoutSliver(rolePro.getBeKilledDropoutSliver());
		hero.rolePro.setBeKilledDropoutSliverOdds(rolePro.getBeKilledDropoutSliverOdds());
		hero.setGuanJueIcon(guanjueIcon);
        
        // Must run before setAction below, since setRoleSpriteAnimation uses sprInstance without a
        // null check.
        hero.cloneHeroResource(this.rolePro.getPngID(),this.rolePro.getAnuID(),bScale);
        hero.rolePro.setLocation(RoleProperty.LOCATION_SCREEN);
        hero.rolePro.setMatrixType((byte) 0); 
        // Direction 1 with action 0 gives the looping idle animation for speed block 0.
        hero.setAction( (byte) 1, (byte) 0);
		hero.rolePro.setwakeUp(true);
		hero.rolePro.setIonID(this.rolePro.getIonID());
		hero.rolePro.setBigIconId(this.rolePro.getBigIconId());
		hero.rolePro.setModelWidth(this.rolePro.getModelWidth());
		hero.rolePro.setModelHeight(this.rolePro.getModelHeight());
		hero.setAttackFrame(this.getAttackFrame());
		hero.rolePro.setNickname(this.rolePro.getNickname());
		hero.rolePro.setUpgradeNeedExp(this.rolePro.getUpgradeNeedExp());
	    hero.rolePro.setExp(this.rolePro.getExp());
	    hero.rolePro.setCritOdds(this.rolePro.getCritOdds());
		hero.rolePro.setWreck(this.rolePro.getWreck());   	
		hero.rolePro.setResistance(this.rolePro.getResistance());
		hero.rolePro.setTenacity(this.rolePro.getTenacity());      
		hero.rolePro.setDodge(this.rolePro.getDodge());            
		hero.rolePro.setScore(this.rolePro.getScore());           
		hero.rolePro.setAnger(this.rolePro.getAnger());            
		hero.rolePro.setColor(this.rolePro.getColor());         
		hero.rolePro.setFightNum(this.rolePro.getFightNum());       
		
		hero.rolePro.setNuQi(this.rolePro.getNuQi());

		hero.rolePro.setIsUsed(rolePro.getIsUsed());
		hero.rolePro.setUnittype(rolePro.getUnittype());


		hero.rolePro.setDiscrib(rolePro.getDiscrib());

        // This resets the clone to all slots alive; the effect HP copied below does not recompute
        // them, because setAliveRole is not called here.
        hero.setDrawModelCount(getDrawModelCount(),bScale);
        hero.setGrowUp(iGrowUp);   
        hero.setJobLevel(jobLevel);
        hero.setGrowUpMax(growUpMax);
        hero.setPeiyangItemId(peiyangItemId);
        hero.setPeiyangItemName(peiyangItemName);
        hero.setPeiyangItemIcon(peiyangItemIcon);
        hero.setPeiyangItemNum(peiyangItemNum);
        hero.setPeiyangSuccessRate(peiyangSuccessRate);
        hero.setJobName(jobName);
        hero.setNextJobName(jobNextName);
        hero.setJobNeedLevel(jobNeedLevel);
        hero.setJobNeedgrowUp(jobNeedgrowUp);
        hero.setJobNeedItemName(jobNeedItemName);
        hero.setJobNeedItemid(jobNeedItemid);
        hero.setJobNeedItemNum(jobNeedItemNum);
        hero.setPositionId(fengguanid);
        // Only the source is checked; the clone's effect property is used directly.
        if (this.geteffectProperty()!= null) {
			hero.geteffectProperty().setEffectHp(this.geteffectProperty().getEffectHp());
		}
		return hero;
	}

	public void cloneHeroResource(String bitId,int anuId,boolean bScale){
		//从当前出站英雄获取资源
		Hero hero = null;
		// The scan does not stop, so if several fighting roles share the png id, the last one
		// wins.
		if (NewFightMap.drawroleList != null) {
			for (int i = 0; i < NewFightMap.drawroleList.size(); i++) {
				SuperRole role = NewFightMap.drawroleList.elementAt(i);
				// Any role that matches must be a Hero, because the cast is unchecked.
				if (role != null && role.rolePro.getPngID() != null && role.rolePro.getPngID().equals(bitId)) {
					hero = (Hero) role;//为了节省内存，同一出站人物图片公用
				}
			}
		}
		// Reuses the found hero's loaded image list only when its first image exists; otherwise
		// the images are loaded fresh.
		if (hero != null && hero.sprInstance != null && hero.sprInstance.imgList != null && hero.sprInstance.imgList[0] != null){
			// bScale chooses the overload that applies the screen width and height ratios.
			if (bScale) {
				sprInstance=ResourcesPool.CreatQsprite(2,""+anuId,Common.parseStringBySeparator(bitId,','),hero.sprInstance.imgList,
						"hero",VariableUtil.SCREEN_WIDTH_SCOLE_RATIO,VariableUtil.SCREEN_HEIGHT_SCOLE_RATIO);
			}else{
				sprInstance=ResourcesPool.CreatQsprite(2,""+anuId,Common.parseStringBySeparator(bitId,','),hero.sprInstance.imgList,
						"hero");
			}
		}else{
			if (bScale) {
				sprInstance=ResourcesPool.CreatQsprite(2,""+anuId,Common.parseStringBySeparator(bitId,','),
						"hero",VariableUtil.SCREEN_WIDTH_SCOLE_RATIO,VariableUtil.SCREEN_HEIGHT_SCOLE_RATIO);
			}else{
				sprInstance=ResourcesPool.CreatQsprite(2,""+anuId,Common.parseStringBySeparator(bitId,','),
						"hero");
			}
		}
		// The job sprite is built once, only when a non-empty job animation id is set, and starts
		// at animation 0.
		if (spJob == null) {
			if (rolePro.getJobAnu()!=null && !rolePro.getJobAnu().equals("") ) {
				spJob = ResourcesPool.CreatQsprite(2, "" + rolePro.getJobAnu(),
						Common.parseStringBySeparator(rolePro.getJobPng(), ','), "hero");
				spJob.setAnimation(0);
			}
		}
		// The rank icon bitmap is loaded once, only for a positive icon id.
		if (guanjueIcon > 0 && bGuanJueIcon == null) {
			bGuanJueIcon = ResourcesPool.CreatBitmap(2, guanjueIcon + "", "prop");
		}
	}
	
	
	
	public void setQspriteAlpha(int alpha){
		//设定角色透明度
		if(sprInstance!= null){
			sprInstance.setAnimationAlpha(alpha);
		}
	}
	
	@Override
	public int getCurFrame(){
		//获得动画帧数
		if(sprInstance!= null){
			return sprInstance.getCurrentFrame();
		}
		
		// -1 marks that no sprite is loaded.
		return -1;
	}
	/***********************************************异常技能特效************************************************/
	
	
	private void updateTracking() {
		if (trajectory==null||trajectory.isEmpty()) {
			return;
		}
		// k advances only when nothing is removed, so the element that shifts into slot k is still
		// checked.
		for (int k = 0; k < trajectory.size(); ) {//清理已经完成的轨迹
			if (!trajectory.elementAt(k).update()) {
				int targetID=trajectory.elementAt(k).getTargetID();
				removeBullet(targetID);
				// The bullet tied to the finished trajectory's target is dropped before the
				// trajectory itself is removed.
				trajectory.removeElementAt(k);
			}else {
				k++;
			}
		}
	}
	
	public void drawTrajectory(Canvas canvas) {
		if (trajectory==null||trajectory.isEmpty()) {
			return;
		}
		for (int k = 0; k < trajectory.size(); k++) {
			trajectory.elementAt(k).draw(canvas);
		}
	}
	
	public void addArcherBullet(){
	}
	@Override
	public void skillHurtJudge() {
		if (getHurtSkillList()==null||getHurtSkillList().isEmpty()) {
			return;
		}
		// Null entries are skipped; every other skill has its effect applied to this hero through
		// hurtEffect.
		for (int i = 0; i < getHurtSkillList().size(); i++) {
			SkillConfig skill =  getHurtSkillList().get(i);

			if(null != skill){
				hurtEffect.addSkillEffect(this,skill);
			}
		}
	}

	private void updateHurtSkill() {
		if (getHurtSkillList()==null||getHurtSkillList().isEmpty()) {
			return;
		}
		for (int i = 0; i < getHurtSkillList().size(); i++) {
			SkillConfig skill =  getHurtSkillList().get(i);
			if ( skill ==null || skill.getSkillEffect()==null) {
				continue;
			}
			
			//如何获取此技能的动画
			int _type = 0;
			// Own-side skills use type 1 when the matrix type is 0 and type 0 otherwise. Enemy
			// skills use the matrix type itself, and any other target keeps 0.
			if(skill.getSkillEffect().getTarget()==0){//己方
				if (rolePro.getMatrixType()==0) {
					_type = 1;
				}else {
					_type = 0;
				}
			}else if(skill.getSkillEffect().getTarget()==1){//敌方
				_type = rolePro.getMatrixType();
			}
			// The animation is looked up by skill id, side type and caster use id.
			SkillsAnimation anima = ResourceQueueManager.getInstance().getSkillAnimation(skill.getSkillId(),_type,skill.getUseID());
			
			// A skill is cleared once its animation has data and a roop count of 0 or below.
			if( anima!=null && anima.getSkillData()!=null && anima.getRoop()<=0){
				if (skill==null) {
					continue;
				}
				// Property effects are cleared before the skill leaves the hurt list.
				hurtEffect.cleanProperryEffect(this);
				removeHurtSkill(skill.getSkillId());
			}
		}
	}
	
	private void addSKillModel(){
	}

	public void cleanRolePartRes(){
			if(sprInstance!=null){
				// Only the sprite's memory is released; addHeroRes loads it again.
				sprInstance.releaseMemory();
			}
		
	}

	public void addHeroRes(){
		// Reloads unscaled from the role's own png and animation ids, sharing images with a
		// fighting hero that uses the same png id when one exists.
		cloneHeroResource(rolePro.getPngID(),rolePro.getAnuID(),false);
	}
}
