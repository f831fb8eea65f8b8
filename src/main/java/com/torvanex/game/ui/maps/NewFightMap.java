/*
 * Plays back a fight that arrives already decided, as an animated replay. The caller supplies
 * heroes, an ordered queue of attack logs and a result. update() then works through the queue one
 * log at a time while paint() draws the matching frame. Heroes go into the static drawroleList at
 * a slot given by useID on an 18-slot grid: the first nine slots are the own side and the rest the
 * opponent's. Each log moves through atkState 0 (animations queued), 1 (animations playing) and 2
 * (timed wait) before it is removed, and both methods serve the four animation lists in one fixed
 * priority. When the queue, the current log and the attack animations are all empty, a
 * non-negative result opens the reward window; otherwise the map closes and may show a guide
 * dialog.
 */
package com.torvanex.game.ui.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.torvanex.constant.AnimationConfig;
import com.torvanex.constant.Param;
import com.torvanex.constant.ResourceQueueManager;
import com.torvanex.constant.VariableUtil;
import com.torvanex.game.animation.QSprite;
import com.torvanex.game.net.NetCombat;
import com.torvanex.game.net.NetSystem;
import com.torvanex.game.object.AttackLog;
import com.torvanex.game.object.ChatMessage;
import com.torvanex.game.object.FightResultObject;
import com.torvanex.game.object.Task;
import com.torvanex.game.object.role.AttackAnimation;
import com.torvanex.game.object.role.Hero;
import com.torvanex.game.object.role.RoleProperty;
import com.torvanex.game.object.role.SuperRole;
import com.torvanex.game.tool.Common;
import com.torvanex.game.tool.ResourcesPool;
import com.torvanex.game.tool.Sound;
import com.torvanex.game.tool.Vec2;
import com.torvanex.game.ui.custom.FightResultRewardWindow;
import com.torvanex.game.ui.custom.GuideDialog;
import com.torvanex.game.ui.custom.HeroGroupWindow;
import com.torvanex.game.ui.istyle.Button;
import com.torvanex.game.ui.istyle.ButtonListener;
import com.torvanex.game.ui.istyle.FightExpBar;
import com.torvanex.game.ui.istyle.TextImageLabel;
import com.torvanex.game.ui.istyle.TextLabel;
import com.torvanex.game.ui.system.ManageWindow;
import com.torvanex.game.ui.system.ParentWindow;
import com.torvanex.game.ui.system.Windows;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class NewFightMap extends ParentWindow
{
	/**
	 * Shared with the caller, not copied: update() removes each log from the front after its wait,
	 * and the skip button empties it, so the caller's Vector is emptied as playback runs.
	 */
	private Vector<AttackLog> attackLogList;// 攻击列表
	/**
	 * Static, so every NewFightMap instance draws and changes the same roles; close() empties and
	 * nulls it, and setEmbattleAttackerHero() recreates it when null.
	 */
	public static Vector<SuperRole> drawroleList = new Vector<SuperRole>();// 存储屏幕上显示的role
	/**
	 * Attack, defence, skill-name and soldier-prop animations are kept apart because update() and
	 * paint() serve only one group per frame, in the order soldier-prop, skill-name, attack,
	 * defence.
	 */
	public ArrayList<AttackAnimation> attackAnimationList = new ArrayList<AttackAnimation>();// 技能攻击动画
	public ArrayList<AttackAnimation> defAnimationList = new ArrayList<AttackAnimation>();// 防御头上金光闪烁动画
	private ArrayList<AttackAnimation> skillNameAnimationList = new ArrayList<AttackAnimation>();// 武功名动画
	private ArrayList<AttackAnimation> soilderPropAnimationList = new ArrayList<AttackAnimation>();// 兵装效果动画

	/**
	 * Log being played; it stays element 0 of attackLogList until its post-animation wait ends,
	 * and null means the next update() fetches the head of the queue.
	 */
	private AttackLog cAttackLog;// 攻击log
	/**
	 * Time in milliseconds when an attack animation finished; 0 means no wait is running.
	 */
	private long lPlayTime;// 计时
	/**
	 * Static, so the chosen speed carries over to the next fight; this class only ever pairs false
	 * with speed 1 and true with speed 2 or 3, and the speed feeds animation action indexes and
	 * role addSpeed() calls.
	 */
	public static boolean bQuickSpeed = false;// 是否加速
	public static int iFightAddSpeed = 1;// 速度
	public Button bAddSpeed;// 加速按钮
	/**
	 * Set once the opening animation has finished and cleared when the replay ends; the skip
	 * button acts only while it is true.
	 */
	private boolean bFightPlay;// 是否正在播放战斗
	private QSprite spriteBg;// 战斗背景图片
	/**
	 * show() clears it while a guide dialog is open, and all fight logic in update() then waits
	 * until setPlayerStart(true) is called.
	 */
	private boolean bFightStart = true; // 是否开始战斗
	private QSprite spriteFightStartAni;// 战斗开始动画
	private QSprite spriteFightUiAni;// ui图片
	/**
	 * Side totals start as the sum of max HP and only grow later when a heal pushes the current
	 * value above them; current values fall in excuteFight() and rise in excuteAddHp().
	 */
	private int iEnemyTotelHp;// 总血量
	private int iEnemyCurHp;// 当前血量
	private int iMyTotelHp;// 总血量
	private int iMyCurHp;// 当前血量
	private FightExpBar myHpExp;// 己方血条
	private FightExpBar enemyHpExp;// 对方血条
	private TextImageLabel tlRoundCount;// 当前是第几回合

	/**
	 * Set by setAttackResult(); when playback ends a null result is handled like a negative one.
	 */
	private FightResultObject fro;// 战斗结果
	// 英雄位置
	private int[][] iHeroPosition = new int[][] { { 370, 225 }, { 370, 380 }, { 370, 535 },
			{ 215, 225 }, { 215, 380 }, { 215, 535 }, { 60, 225 }, { 60, 380 }, { 60, 535 },
			{ 698, 225 }, { 698, 380 }, { 698, 535 }, { 853, 225 }, { 853, 380 }, { 853, 535 },
			{ 1008, 225 }, { 1008, 380 }, { 1008, 535 }, };
	private List<Hero> heroDetailList;// 所有英雄详细数据
	/**
	 * Frames of shake left; paint() counts it down and update() sets it to 5 when a target's
	 * attack-type field is 1.
	 */
	private int iTransTime = 0;// 震屏剩余帧数
	/**
	 * Horizontal offset for a shaken frame; paint() flips its sign after each one, so the map
	 * moves 5, -5, 5 pixels on successive frames.
	 */
	private int iTransX;// 移动幅度
	private List<NetCombat.UST_SOLDIERLIST_COMBAT_NEWATTACK> heroList; // 所有英雄摘要数据
	/**
	 * Filled by setHeroGroupButton(): entries with type 0 go to the own side, any other type to
	 * the opponent; button data holds the index into these lists.
	 */
	private List<NetCombat.UST_YUANFENLIST_COMBAT_NEWATTACK> myHeroGroup = new ArrayList<NetCombat.UST_YUANFENLIST_COMBAT_NEWATTACK>(); // 己方缘分数据
	private List<NetCombat.UST_YUANFENLIST_COMBAT_NEWATTACK> emenyHeroGroup = new ArrayList<NetCombat.UST_YUANFENLIST_COMBAT_NEWATTACK>();// 对手缘分数据
	private int mapId = -1;
	/**
	 * A value of 0 or less lets the skip button skip, 1 shows the button but only a hint, and
	 * above 1 no skip button is created.
	 */
	public int jumpAttack;

	/**
	 * Builds only the fixed UI (skip and speed buttons, HP bars, round label, soldier-prop
	 * button); heroes, logs and result come later through the setters, and show() registers the
	 * window.
	 */
	public NewFightMap(int idWindow, int jumpAttack)
	{
		super(idWindow);
		bFullScreen = true;
		this.jumpAttack = jumpAttack;
		// 跳过动画
		if (jumpAttack <= 1) {
			// Created only when jumpAttack is 1 or less; the listener checks again whether a click
			// skips or only hints.
			quickFight(640, 620);
		}

		// 加速
		quickSecondFight(550, 620);

		setLevelComponent(false);
		// Switches the shared frame pacing to the fight value; close() in this class does not
		// change it back.
		ManageWindow.normEachFrame = VariableUtil.STATIC_FIGHT_FRAME;
		// Shake starts at +5 pixels and alternates sign on each shaken frame.
		iTransX = 5;

		spriteFightStartAni = ResourcesPool.CreatQsprite(2, "fightstartani",
				AnimationConfig.FIGHT_START_BG_PNG, "ui_menu");
		if (spriteFightStartAni != null) {
			spriteFightStartAni.setAnimation(0);
			spriteFightStartAni.setLoopOffset(0);
		}

		spriteFightUiAni = ResourcesPool.CreatQsprite(2, "fightui",
				AnimationConfig.FIGHT_UI_BG_PNG, "ui_menu");
		if (spriteFightUiAni != null)
			spriteFightUiAni.setAnimation(0);

		myHpExp = new FightExpBar("fighthpbg", "fighthpvalue", 0, 0, 170, 35);
		this.addComponentUI(myHpExp);
		enemyHpExp = new FightExpBar("fighthpbg", "fighthpvalue", 828, 35, false);
		this.addComponentUI(enemyHpExp);

		tlRoundCount = new TextImageLabel(1, 640, 47, "roundnum");
		tlRoundCount.setBottom(true);
		this.addComponentUI(tlRoundCount);

		// Fight music plays only when the sound setting is 0; close() switches to city music under
		// the same check.
		if (Sound.iSetting == 0) {
			Common.playMusic("fight.mp3");
		}

		// The soldier-prop button has no click listener attached and is display only.
		soilderPropFight(570, 145);

	}

	public void show(int iReturnServer)
	{
		// Releases the main city (window 0) and all other windows before registering this one,
		// then makes this map the current frame.
		MajorCityMap mcm = (MajorCityMap) Windows.getInstance().getWindowByID(0);
		if (mcm != null) {
			mcm.releaseMajorCityMemory();
		}
		Windows.getInstance().releaseAllWindows();
		ManageWindow.getManageWindow().removeAllAniList();
		setCurrentFrameShowWindow(true);
		Windows.getInstance().addWindows(this);

		ManageWindow.getManageWindow().setCurrentFrame(this);

		// A background set earlier through setFightBg() is kept; otherwise the default battlefield
		// sprite is loaded.
		if (spriteBg == null) {
			setFightBg("4", "4,8", "battlefield");
		}

		// A queued guide line is shown only while no window 190 is open. Its '*'-separated fields
		// must number at least 8, or the method returns without showing the line and without
		// removing it.
		if(Param.getInstance().talkLowerList != null && Param.getInstance().talkLowerList.size() > 0
				&& !Windows.getInstance().isContains(190))
		{
			String strTalkList[] = Common.parseStringBySeparator(Param.getInstance().talkLowerList.elementAt(0), '*');
			
			if(strTalkList == null || strTalkList.length < 8)
				return;
			
			int iType = Integer.parseInt(strTalkList[0]);
			strTalkList = Common.parseStringBySeparator(Param.getInstance().talkLowerList.elementAt(0), '*');
			
			// The line is removed only after the field count passes, so each shown line appears
			// once.
			Param.getInstance().talkLowerList.removeElementAt(0);
			
			if(strTalkList == null || strTalkList.length < 3)
				return;
			
			// Field 0 is the type, fields 4 to 6 are text, and fields 1, 2, 3 and 7 are parsed as
			// integers, so a non-numeric value there throws NumberFormatException.
			GuideDialog pd = new GuideDialog(94, strTalkList[4],strTalkList[5], strTalkList[6],
					Integer.parseInt(strTalkList[2]),Integer.parseInt(strTalkList[3]),iType, 
					Integer.parseInt(strTalkList[1]),Integer.parseInt(strTalkList[7]));
			Windows.getInstance().addWindows(pd,0);
			ManageWindow.getManageWindow().setCurrentFrame(pd);
			// Pauses the fight logic in update() while the dialog is current.
			setPlayerStart(false);
		}
		
	}

	public void setPlayerStart(boolean bFightStart) {
		this.bFightStart = bFightStart;
	}

	public boolean getPlayerStart() {
		return bFightStart;
	}

	public void setAttackLog(Vector<AttackLog> attackLogList)
	{
		// Must be called before the opening animation ends, because update() reads the queue
		// without a null check.
		this.attackLogList = attackLogList;
	}

	public void setPlayerName(String myName, String enemyName)
	{
		// The names sit under the two icons: own side at x 235, opponent at x 1010.
		TextLabel tLabelMyTextLabel = new TextLabel(myName, 235, 100, 250, 80, -1, 30, 17);
		this.addComponentUI(tLabelMyTextLabel);
		TextLabel tl = new TextLabel(enemyName, 1010, 100, 250, 80, -1, 30, 17);
		this.addComponentUI(tl);
	}

	public void setIconButton(int myIcon, int eIcon)
	{
		Button b = new Button();
		b.setFocus(true);
		b.setScale(false);
		b.setButtonBack("" + myIcon);
		// 15 * 2 + 1 and 16 * 2 give (31, 32); the opponent icon sits at (1143, 32).
		b.setLocation(new Vec2(15 * 2 + 1, 16 * 2));
		this.addComponentUI(b);

		Button b1 = new Button();
		b1.setFocus(true);
		b1.setScale(false);
		b1.setButtonBack("" + eIcon);
		b1.setLocation(new Vec2(1143, 32));
		this.addComponentUI(b1);
	}

	/**
	 * 设置缘分按钮
	 * 
	 * @param yuanfenlist
	 *            所有缘分列表
	 */
	public void setHeroGroupButton(List<NetCombat.UST_YUANFENLIST_COMBAT_NEWATTACK> yuanfenlist)
	{
		// Buttons are stacked 60 pixels apart from y 215, so entry 2 lands at y 335; x is 5 for
		// the own side and 1215 for the opponent.
		int iX = 5;
		int iY = 215;
		int iH = 60;
		for (int i = 0; i < yuanfenlist.size(); i++) {
			NetCombat.UST_YUANFENLIST_COMBAT_NEWATTACK t = yuanfenlist.get(i);
			// Entries are appended; the two lists are not cleared first.
			if (t.type == 0) {
				myHeroGroup.add(t);
			} else {
				emenyHeroGroup.add(t);
			}
		}
		for (int i = 0; i < myHeroGroup.size(); i++) {
			Button b = new Button();
			b.setFocus(true);
			b.setScale(false);
			Bitmap bitmap = ResourcesPool.CreatBitmap(2, "" + myHeroGroup.get(i).icon, "prop");
			b.setButtonBack(bitmap);
			// The index is stored as button data and parsed back in the listener, so one listener
			// body serves every button.
			b.setData("" + i);
			b.setLocation(new Vec2(iX, i * iH + iY));
			this.addComponentUI(b);
			b.addOnClickListener(new ButtonListener() {
				@Override
				public void buttonOnClickAction(int buttonID, String strData) {
					int idx = Integer.parseInt(strData);
					if (idx < myHeroGroup.size()) {
						// The popup opens 30 pixels above its button (idx 1 gives y 245) at x 65;
						// the opponent version uses x 945 and passes 1 instead of 2. Its id 212 is
						// accepted by update() and paint() alongside 2, so the replay keeps
						// running while it is open.
						HeroGroupWindow window = new HeroGroupWindow(
								212, 2, 65, idx * 60 + 215 - 30,
								myHeroGroup.get(idx));
						Windows.getInstance().addWindows(window);
						ManageWindow.getManageWindow().setCurrentFrame(window);
					}
				}
			});
		}

		iX = 1215;
		for (int i = 0; i < emenyHeroGroup.size(); i++) {
			Button b = new Button();
			b.setFocus(true);
			b.setScale(false);
			Bitmap bitmap = ResourcesPool.CreatBitmap(2, "" + emenyHeroGroup.get(i).icon, "prop");
			b.setButtonBack(bitmap);
			b.setLocation(new Vec2(iX, i * iH + iY));
			b.setData("" + i);
			this.addComponentUI(b);
			b.addOnClickListener(new ButtonListener() {
				@Override
				public void buttonOnClickAction(int buttonID, String strData) {
					int idx = Integer.parseInt(strData);
					if (idx < emenyHeroGroup.size()) {
						HeroGroupWindow window = new HeroGroupWindow(
								212, 1, 945, idx * 60 + 215 - 30,
								emenyHeroGroup.get(idx));
						Windows.getInstance().addWindows(window);
						ManageWindow.getManageWindow().setCurrentFrame(window);
					}
				}
			});
		}
	}

	public void setAttackResult(FightResultObject fro)
	{
		this.fro = fro;

		// The speed button's focus follows the sign of the result: a non-negative value gives
		// focus, a negative one removes it.
		if (this.fro.resultValue >= 0) {
			if (bAddSpeed != null) {
				bAddSpeed.setFocus(true);
			}
		} else {
			if (bAddSpeed != null) {
				bAddSpeed.setFocus(false);
			}
		}
	}

	/**
	 * 设置所有英雄数据
	 * 
	 * @param heroDetailList
	 *            英雄详细数据
	 */
	public void setEmbattleAttackerHero(List<Hero> heroDetailList)
	{
		// Keeps the caller's list, but the object drawn and changed for each hero is what
		// cloneHeroBaseData(false) returns, not the hero itself.
		this.heroDetailList = heroDetailList;
		Hero role = null;
		for (int i = 0; i < this.heroDetailList.size(); i++) {
			role = heroDetailList.get(i);
			role = role.cloneHeroBaseData(false);

			if (NewFightMap.drawroleList == null) {
				NewFightMap.drawroleList = new Vector<SuperRole>();
			}
			// A null clone stops the loop, so later heroes are neither drawn nor counted in the HP
			// totals.
			if (role == null) { break; }

			// useID indexes the 18-slot grid and must be 0 to 17. Slots 0 to 8 are the own side
			// (columns at x 370, 215, 60) and 9 to 17 the opponent (x 698, 853, 1008); useID 4
			// lands at (215, 380) and useID 12 at (853, 225).
			role.rolePro.setScreenX(iHeroPosition[role.rolePro.getUseID()][0]);
			role.rolePro.setScreenY(iHeroPosition[role.rolePro.getUseID()][1]);
			role.rolePro.setLocation(RoleProperty.LOCATION_SCREEN);
			role.addSpeed(iFightAddSpeed - 1);
			// Facing is 1 for slots below 9 and 0 otherwise, with action 0 as the idle start; the
			// same length / 2 test decides the side everywhere in this class.
			role.setAction(role.rolePro.getUseID() < iHeroPosition.length / 2 ? (byte) 1
					: (byte) 0, (byte) 0);
			// The per-side sums of max HP become both the bar total and the starting current
			// value.
			if (role.rolePro.getUseID() < iHeroPosition.length / 2) {
				iMyTotelHp += role.rolePro.getMaxHP();
			} else {
				iEnemyTotelHp += role.rolePro.getMaxHP();
			}

			// A role already in the static list is not added a second time.
			if (!NewFightMap.drawroleList.contains(role))
				NewFightMap.drawroleList.add(role);
		}

		this.iEnemyCurHp = iEnemyTotelHp;
		this.iMyCurHp = iMyTotelHp;

		if (this.myHpExp != null) {
			this.myHpExp.setExpValue(this.iMyCurHp, this.iMyTotelHp);
		}

		if (this.enemyHpExp != null) {
			this.enemyHpExp.setExpValue(this.iEnemyCurHp, this.iEnemyTotelHp);
		}
	}

	public boolean paint(Canvas canvas)
	{
		if (canvas == null) return false;

		// A shaken frame translates the whole canvas, background included; every path below
		// translates back once before returning.
		boolean bShake = iTransTime > 0;
		if (bShake) {
			iTransTime--;
			canvas.translate(iTransX, 0);
		}

		if (spriteBg != null) {
			spriteBg.drawAnimation(canvas, 0, 0);
		}

		if (spriteFightUiAni != null) {
			spriteFightUiAni.drawAnimation(canvas, 0, 0);
		}

		// True when any role is in action 3 at normal speed. Only background and roles are drawn
		// then, matching update(), which holds log progress in that case.
		boolean bRoleActionDone = false;
		SuperRole _soldier;
		if (drawroleList != null && drawroleList.isEmpty() == false) {
			for (int i = 0; i < drawroleList.size(); i++) {
				_soldier = null;
				_soldier = drawroleList.get(i);
				if (_soldier != null) {
					_soldier.drawModel(canvas);
					if (bQuickSpeed == false && _soldier.getActionState() == 3) {
						bRoleActionDone = true;
					}

				}
			}
		}

		// Effects are drawn only while window 2 or the hero-group popup 212 is current.
		if (bRoleActionDone == false
				&& (Windows.getInstance().getCurrentWindowID() == 2
				|| Windows.getInstance().getCurrentWindowID() == 212)) {

			int index;
			AttackAnimation _animation;
			// One animation group is drawn per frame, chosen in the same priority update() uses to
			// advance them.
			if (soilderPropAnimationList != null && soilderPropAnimationList.isEmpty() == false) {
				for (int i = 0; i < soilderPropAnimationList.size(); i++) {
					_animation = null;
					_animation = soilderPropAnimationList.get(i);
					if (_animation != null)
						_animation.drawSkill(canvas);
				}
			} else if (skillNameAnimationList != null && skillNameAnimationList.isEmpty() == false) {
				if(cAttackLog != null && cAttackLog.skillNameAnu > 0)
				{
					// During a skill-name animation the scene under the name is dimmed with a
					// semi-transparent black fill (ARGB alpha 0x88).
					canvas.drawColor(0x88000000);
				}
				for (index = 0; index < skillNameAnimationList.size(); index++) {
					_animation = null;
					_animation = skillNameAnimationList.get(index);
					if (_animation != null) {
						if (_animation.getSkillQsprite() != null) {
							_animation.drawSkill(canvas);
						}
					}
				}
			} else {
				// Attack animations hide the defence flashes; those are drawn only once every
				// attack animation is gone.
				if (attackAnimationList != null && attackAnimationList.isEmpty() == false) {
					for (index = 0; index < attackAnimationList.size(); index++) {
						_animation = null;
						_animation = attackAnimationList.get(index);
						if (_animation != null) {
							if (_animation.getSkillQsprite() != null) {
								_animation.drawSkill(canvas);
							}
						}
					}
				} else if (defAnimationList != null && defAnimationList.isEmpty() == false) {

					for (index = 0; index < defAnimationList.size(); index++) {
						_animation = null;
						_animation = defAnimationList.get(index);
						if (_animation != null) {
							if (_animation.getSkillQsprite() != null) {
								_animation.drawSkill(canvas);
							}
						}
					}
				}

				// Undoes the shake and flips the offset, so the next shaken frame moves the other
				// way.
				if (bShake) {
					canvas.translate(-iTransX, 0);
					iTransX = -iTransX;
				}

				// The opening animation is drawn on top while it runs, and only when window 2
				// itself is current, not the popup.
				if (spriteFightStartAni != null && spriteFightStartAni.bActionDone() == false
						&& Windows.getInstance().getCurrentWindowID() == 2) {
					spriteFightStartAni.drawAnimation(canvas, 0, 0);
				}

				// Only this branch returns true; the soldier-prop and skill-name branches and a
				// held role action all fall through to false.
				return true;
			}
		}
		// Same undo for the paths that did not return early, so each shaken frame translates back
		// exactly once.
		if (bShake) {
			canvas.translate(-iTransX, 0);
			iTransX = -iTransX;
		}
		return false;
	}

	/**
	 * 跳过
	 * 
	 * @param iX
	 * @param iY
	 */
	public void quickFight(int iX, int iY)
	{
		Button b = new Button();
		b.setFocus(true);
		b.setScale(false);
		b.setButtonBack("quickoverfight1");
		b.setButtonPressedEffect("quickoverfight2");

		b.setLocation(new Vec2(iX, iY));

		this.addComponentUI(b);
		b.addOnClickListener(new ButtonListener()
		{
			public void buttonOnClickAction(int buttonID, String strData)
			{
				// 是否跳过动画
				if (jumpAttack <= 0) {
					// While playback runs, skipping clears the current log, all four animation
					// lists and the queue. The next update() then finds everything empty and ends
					// the fight as if it had played out, without applying the skipped damage or
					// heals to the HP bars.
					if (bFightPlay) {
						cAttackLog = null;
						attackAnimationList.clear();
						defAnimationList.clear();
						skillNameAnimationList.clear();
						soilderPropAnimationList.clear();

						attackLogList.removeAllElements();
					}
				} else {
					// 提示跳过
					ChatMessage cMessage = new ChatMessage();
					// Reached with jumpAttack 1: the click only queues a system message and the
					// fight goes on.
					cMessage.setChatMessageContent("胜利后再次战斗可跳过动画");
					cMessage.setMoveDirect(1);
					ResourceQueueManager.getInstance().addSystemtMessageList(cMessage);

				}
			}
		});
	}

	/**
	 * 加速按钮，在各档速度间切换
	 * 
	 * @param iX
	 * @param iY
	 */
	public void quickSecondFight(int iX, int iY)
	{

		// The icon shows the speed the next click switches to: at speed 1 it shows secondspeed, at
		// speed 2 threespeed when triple speed is unlocked and normalspeed otherwise, and at speed
		// 3 normalspeed.
		bAddSpeed = new Button();
		bAddSpeed.setFocus(true);
		bAddSpeed.setScale(false);
		if (NewFightMap.bQuickSpeed) {
			boolean bOpenSpeed = false;
			if (Param.getInstance().quickList != null) {
				NetSystem.UST_QUICKLIST_SYSTEM_FIGHTQUICK quickItem = null;
				for (int i = 0; i < Param.getInstance().quickList.size(); i++) {
					// Entries with rtype 2 unlock speed 3 and entries with rtype 1 unlock speed 2;
					// value 1 means unlocked, and only the first entry of each rtype counts.
					if (Param.getInstance().quickList.get(i).rtype == 2) {
						quickItem = Param.getInstance().quickList.get(i);
						if (quickItem.value == 1) {
							bOpenSpeed = true;
						}
						break;
					}
				}
			}

			if (bOpenSpeed && NewFightMap.iFightAddSpeed == 2) {
				if (NewFightMap.iFightAddSpeed == 2) {
					bAddSpeed.setButtonBack("threespeed");
					bAddSpeed.setButtonPressedEffect("threespeedp");
				}
			} else {
				bAddSpeed.setButtonBack("normalspeed");
				bAddSpeed.setButtonPressedEffect("normalspeedp");
			}

		} else {
			bAddSpeed.setButtonBack("secondspeed");
			bAddSpeed.setButtonPressedEffect("secondspeedp");
		}
		bAddSpeed.setLocation(new Vec2(iX, iY));
		this.addComponentUI(bAddSpeed);

		bAddSpeed.addOnClickListener(new ButtonListener() {
			public void buttonOnClickAction(int buttonID, String strData) {
				// With both unlocked a click cycles 1 to 2 to 3 to 1; with only rtype 1 unlocked
				// it cycles 1 to 2 to 1. Without rtype 1 unlocked the speed never changes and
				// messages are queued instead.
				boolean bOpenSpeed = false;
				NetSystem.UST_QUICKLIST_SYSTEM_FIGHTQUICK quickItem = null;
				if (Param.getInstance().quickList != null) {
					for (int i = 0; i < Param.getInstance().quickList.size(); i++) {
						if (Param.getInstance().quickList.get(i).rtype == 1) {
							quickItem = Param.getInstance().quickList.get(i);
							if (quickItem.value == 1) {
								bOpenSpeed = true;
							}
							break;
						}
					}
				}

				if (bOpenSpeed) {
					if (!bQuickSpeed) {
						NewFightMap.bQuickSpeed = true;
						NewFightMap.iFightAddSpeed = 2;

						{

							// Chooses the icon for the next step right after entering speed 2,
							// with the same rule used for the initial icon.
							bOpenSpeed = false;
							if (Param.getInstance().quickList != null) {
								for (int i = 0; i < Param.getInstance().quickList.size(); i++) {
									if (Param.getInstance().quickList.get(i).rtype == 2) {
										if (Param.getInstance().quickList.get(i).value == 1) {
											bOpenSpeed = true;
										}
										break;
									}
								}
							}

							if (bOpenSpeed && NewFightMap.iFightAddSpeed == 2) {
								if (NewFightMap.iFightAddSpeed == 2) {
									bAddSpeed.setButtonBack("threespeed");
									bAddSpeed.setButtonPressedEffect("threespeedp");
								}
							} else {

								bAddSpeed.setButtonBack("normalspeed");
								bAddSpeed.setButtonPressedEffect("normalspeedp");
							}
						}
					} else if (NewFightMap.iFightAddSpeed == 3) {
						// From speed 3 a click always returns to normal speed.
						NewFightMap.bQuickSpeed = false;
						NewFightMap.iFightAddSpeed = 1;

						bAddSpeed.setButtonBack("secondspeed");
						bAddSpeed.setButtonPressedEffect("secondspeedp");
					} else {

						bOpenSpeed = false;
						if (Param.getInstance().quickList != null) {
							for (int index = 0; index < Param.getInstance().quickList.size(); index++) {
								if (Param.getInstance().quickList.get(index).rtype == 2) {
									quickItem = Param.getInstance().quickList.get(index);
									if (quickItem.value == 1) {
										bOpenSpeed = true;
									}
									break;
								}
							}
						}

						if (bOpenSpeed) {

							// At speed 2 with triple speed unlocked, move to 3 and show
							// normalspeed as the next step; otherwise drop back to 1.
							if (NewFightMap.iFightAddSpeed == 2) {

								bAddSpeed.setButtonBack("normalspeed");
								bAddSpeed.setButtonPressedEffect("normalspeedp");

								NewFightMap.bQuickSpeed = true;
								NewFightMap.iFightAddSpeed = 3;
							} else {

								bAddSpeed.setButtonBack("secondspeed");
								bAddSpeed.setButtonPressedEffect("secondspeedp");
								NewFightMap.bQuickSpeed = false;
								NewFightMap.iFightAddSpeed = 1;
							}
						} else {
							// With triple speed locked, speed 2 returns to 1; any other state is
							// left as it is.
							if (NewFightMap.iFightAddSpeed == 2) {
								bAddSpeed.setButtonBack("secondspeed");
								bAddSpeed.setButtonPressedEffect("secondspeedp");
								NewFightMap.bQuickSpeed = false;
								NewFightMap.iFightAddSpeed = 1;
							}
						}
					}

					// Every drawn role gets addSpeed(speed - 1) and has its current action set
					// again with its side's facing, so the new speed reaches roles already on
					// screen. The cast assumes every drawn role is a Hero.
					if (NewFightMap.drawroleList != null && NewFightMap.drawroleList.isEmpty() == false) {
						Hero _soldier;
						for (int index = 0; index < NewFightMap.drawroleList.size(); index++) {
							_soldier = null;
							_soldier = (Hero) NewFightMap.drawroleList.get(index);
							if (_soldier != null) {
								_soldier.addSpeed(NewFightMap.iFightAddSpeed - 1);
								_soldier.setAction(
										_soldier.rolePro.getUseID() < iHeroPosition.length / 2 ? (byte) 1
												: (byte) 0,
										_soldier.getActionState());
							}
						}
					}
				} else {
					// Speed 2 is locked: queue the rtype 1 entry's msg if that entry exists, then
					// the msg of the first rtype 2 entry, whatever its value.
					if (quickItem != null) {
						ChatMessage cMessage = new ChatMessage();
						cMessage.setChatMessageContent(quickItem.msg);
						cMessage.setMoveDirect(1);
						ResourceQueueManager.getInstance().addSystemtMessageList(cMessage);
						quickItem = null;
					}

					if (Param.getInstance().quickList != null) {
						for (int index = 0; index < Param.getInstance().quickList.size(); index++) {
							if (Param.getInstance().quickList.get(index).rtype == 2) {
								quickItem = Param.getInstance().quickList.get(index);
								break;
							}
						}

					}

					if (quickItem != null) {
						ChatMessage cMessage = new ChatMessage();
						cMessage.setChatMessageContent(quickItem.msg);
						cMessage.setMoveDirect(1);
						ResourceQueueManager.getInstance().addSystemtMessageList(cMessage);
					}
				}

			}

		});
	}

	public void quickThreeFight(int iX, int iY)
	{

	}

	/**
	 * 兵装按钮
	 * 
	 * @param iX
	 * @param iY
	 */
	public void soilderPropFight(int iX, int iY)
	{
		Button b = new Button();
		b.setFocus(true);
		b.setScale(false);
		b.setButtonBack("soilderprop");

		b.setLocation(new Vec2(iX, iY));
		this.addComponentUI(b);

	}

	public void update()
	{

		// Roles animate on every frame, but the log state machine runs only while bFightStart is
		// true and window 2 or 212 is current.
		super.update();
		if (spriteBg != null)
			spriteBg.update();
		// Sorting by realY before the loop makes paint() draw roles lower on the screen over those
		// above them.
		adjustRoleOrder(drawroleList); // 设置人物显示顺序
		SuperRole _soldier;
		boolean bRoleActionDone = false;
		if (drawroleList != null && drawroleList.isEmpty() == false) {
			for (int i = 0; i < drawroleList.size(); i++) {
				_soldier = null;
				_soldier = drawroleList.get(i);

				if (_soldier != null) {
					// Action 3 is the attacker's action; when it finishes, the role returns to
					// idle 0 with its side's facing.
					if (_soldier.getActionState() == 3) {
						bRoleActionDone = true;
						if (_soldier.isPlayDone()) {
							_soldier.setAction(
									_soldier.rolePro.getUseID() < iHeroPosition.length / 2 ? (byte) 1
											: (byte) 0, (byte) 0);
						}
					} else if (_soldier.getActionState() == 6) {
						// Action 6 is the hit reaction set by excuteFight() and returns to idle
						// the same way.
						if (_soldier.isPlayDone()) {
							_soldier.setAction(
									_soldier.rolePro.getUseID() < iHeroPosition.length / 2 ? (byte) 1
											: (byte) 0, (byte) 0);
						}
					}

					_soldier.update();
				}
			}
		}

		if (bFightStart
				&& (Windows.getInstance().getCurrentWindowID() == 2 || Windows
						.getInstance().getCurrentWindowID() == 212)) {

			if (spriteFightUiAni != null) {
				spriteFightUiAni.update();
			}

			if (spriteFightStartAni != null) {
				spriteFightStartAni.update();
				if (spriteFightStartAni.bActionDone()) {
					// Playback begins only after the opening animation completes.
					bFightPlay = true;
				}
			}

			// At normal speed a log never advances while any role is still in action 3; at quick
			// speed the attacker's action overlaps the next steps.
			if (bFightPlay == false || (bRoleActionDone == true && bQuickSpeed == false)) { return; }

			int j;
			// Takes the head log without removing it and shows its boutNum on the round label; an
			// empty queue leaves cAttackLog null.
			if (cAttackLog == null) {
				if (attackLogList.size() > 0) {
					cAttackLog = attackLogList.elementAt(0);
					if (tlRoundCount != null)
						tlRoundCount.setLabelText("" + cAttackLog.boutNum);
				}
			} else if (cAttackLog.atkState == 0) { // 开始攻击
												// 角色移动
				cAttackLog.atkState = 1;

				// atkState 0 is handled once per log: it is set to 1 first, then the animations
				// for every target and the attacker are queued in this single pass.
				for (int i = 0; i < drawroleList.size(); i++) {
					SuperRole role = drawroleList.get(i);

					if (role.rolePro.getUseID() == cAttackLog.HeroIdAtk) {
						role.rolePro.setNuQi(cAttackLog.nuqi);
					}

					// strAttackList holds 5 fields per target: id, attack type, damage, a flag
					// that sets action 5 when the attack animation ends, and the target's new
					// nuqi. Ten entries mean two targets, and leftover entries past a multiple of
					// 5 are ignored.
					for (j = 0; j < cAttackLog.strAttackList.length / 5; j++) {
						int id = Integer.parseInt(cAttackLog.strAttackList[j * 5 + 0]);
						if (role != null && role.rolePro.getUseID() == id) {
							AttackAnimation skillAnma = new AttackAnimation();

							skillAnma.addResource(cAttackLog.skillanu, cAttackLog.skillpng);
							// Effects are drawn at the target slot minus (710, 410): target slot
							// 10 at (698, 380) gives (-12, -30).
							skillAnma.setDrawPositon(iHeroPosition[id][0] - 710,
									iHeroPosition[id][1] - 410);
							skillAnma.setRoleId(role.rolePro.getUseID());
							skillAnma.setHp(Integer.parseInt(cAttackLog.strAttackList[j * 5 + 2])); // 当前攻击目标掉血
							// Attack type "1" marks a hit that shakes the screen and later shows
							// the SuperRole.ADD_VALUE_CRIT number style.
							skillAnma.setShake(cAttackLog.strAttackList[j * 5 + 1].equals("1") ? true
									: false);
							skillAnma.setAttackType(Integer
									.parseInt(cAttackLog.strAttackList[j * 5 + 1]));
							// The action index is (speed - 1) * 2, plus 1 for an own-side target
							// and 0 otherwise; speed 3 on an own-side target uses 5, and speed 2
							// on an opponent uses 2.
							skillAnma
									.setAction(role.rolePro.getUseID() < iHeroPosition.length / 2 ? (iFightAddSpeed - 1)
											* 2 + 1
											: (iFightAddSpeed - 1) * 2
													+ 0);
							attackAnimationList.add(skillAnma);

							role.rolePro
									.setNuQi(Integer.parseInt(cAttackLog.strAttackList[j * 5 + 4])); // 当前攻击目标怒气

							// 防御头上闪光
							AttackAnimation dedAnimation = new AttackAnimation();
							dedAnimation.addResource("fightdef", AnimationConfig.FIGHT_DEF_PNG);
							dedAnimation.setDrawPositon(iHeroPosition[id][0] - 710,
									iHeroPosition[id][1] - 410);
							dedAnimation
									.setAction(role.rolePro.getUseID() < iHeroPosition.length / 2 ? (iFightAddSpeed - 1)
											* 2 + 1
											: (iFightAddSpeed - 1) * 2
													+ 0);
							defAnimationList.add(dedAnimation);

							// The skill-name animation is placed at the attacker's slot but queued
							// once for each matching target, so a multi-target skill queues
							// several.
							if (cAttackLog.skillNameAnu > 0) {
								AttackAnimation skillNameAnimation = new AttackAnimation();
								skillNameAnimation.addResource(cAttackLog.skillNameAnu,
										cAttackLog.skillNamePng);
								skillNameAnimation
										.setDrawPositon(
												iHeroPosition[cAttackLog.HeroIdAtk][0] - 710,
												iHeroPosition[cAttackLog.HeroIdAtk][1] - 410);
								skillNameAnimation
										.setAction(role.rolePro.getUseID() < iHeroPosition.length / 2 ? (iFightAddSpeed - 1)
												* 2 + 1
												: (iFightAddSpeed - 1) * 2
														+ 0);
								skillNameAnimationList.add(skillNameAnimation);
							}
						}
					}

					// The attacker gets its action, movement or soldier-prop effect only when the
					// log has no skill-name animation.
					if (role == null || (cAttackLog != null && cAttackLog.skillNameAnu > 0)
							|| role.rolePro.getUseID() != cAttackLog.HeroIdAtk) {
						// 什么也不做
					} else {

						// Without a soldier-prop effect, attack action 3 starts now; with one, it
						// starts when that effect finishes, further down in update().
						if (cAttackLog.soilderPropAnu == 0) {
							role.setAction(
									role.rolePro.getUseID() < iHeroPosition.length / 2 ? (byte) 1
											: (byte) 0, (byte) 3);
						}

						// 兵种类型2：移动到第一个目标身旁
						if (role.rolePro.getUnittype() == 2) {
							// Unit type 2 stands 155 pixels in front of the first target: an
							// own-side attacker at target x - 155, an opponent at x + 155. Against
							// slot 10 (698, 380), an own-side attacker moves to (543, 380).
							int id = Integer.parseInt(cAttackLog.strAttackList[0]);
							if (role.rolePro.getUseID() < iHeroPosition.length / 2) {
								role.rolePro.setScreenX(iHeroPosition[id][0] - 155);
								role.rolePro.setScreenY(iHeroPosition[id][1]);
							} else {
								role.rolePro.setScreenX(iHeroPosition[id][0] + 155);
								role.rolePro.setScreenY(iHeroPosition[id][1]);
							}

							if (cAttackLog.soilderPropAnu > 0) {
								AttackAnimation soilderPropAnimation = new AttackAnimation();
								soilderPropAnimation.addResource(cAttackLog.soilderPropAnu,
										cAttackLog.soilderPropPng);
								// The soldier-prop effect uses offset (840, 410) instead of (710,
								// 410), and its action index is speed - 1 on both sides.
								soilderPropAnimation.setDrawPositon(
										(int) role.rolePro.getScreenX() - 840,
										(int) role.rolePro.getScreenY() - 410);
								soilderPropAnimation.setAction(iFightAddSpeed - 1
										+ 0);
								soilderPropAnimationList.add(soilderPropAnimation);
							}
						} else {
							if (cAttackLog.soilderPropAnu > 0) {
								AttackAnimation soilderPropAnimation = new AttackAnimation();
								soilderPropAnimation.addResource(cAttackLog.soilderPropAnu,
										cAttackLog.soilderPropPng);
								soilderPropAnimation.setDrawPositon(
										iHeroPosition[cAttackLog.HeroIdAtk][0] - 840,
										iHeroPosition[cAttackLog.HeroIdAtk][1] - 410);
								soilderPropAnimation.setAction(iFightAddSpeed - 1
										+ 0);
								soilderPropAnimationList.add(soilderPropAnimation);
							}
						}
					}
				}
			} else if (cAttackLog.atkState == 2) // 普通攻击表演完毕
												// 动画等待
			{

				// lPlayTime 0 means no attack animation has finished yet, so atkState 2 keeps
				// waiting.
				if (lPlayTime > 0) {
					if (bQuickSpeed) {
						// At quick speed the wait is sleepTime seconds divided by the speed:
						// sleepTime 3 at speed 2 needs more than 1500 ms.
						if (System.currentTimeMillis() - lPlayTime > cAttackLog.sleepTime * 1000
								/ iFightAddSpeed) {

							for (j = 0; j < drawroleList.size(); j++) {
								SuperRole role = drawroleList.get(j);
								if (role != null && role.rolePro.getUseID() == cAttackLog.HeroIdAtk) {
									role.setAction(
											role.rolePro.getUseID() < iHeroPosition.length / 2 ? (byte) 1
													: (byte) 0, (byte) 0);
									role.rolePro.setScreenX(iHeroPosition[role.rolePro.getUseID()][0]);
									role.rolePro.setScreenY(iHeroPosition[role.rolePro.getUseID()][1]);
								}
							}

							// Ending the wait sends the attacker back to idle at its home slot,
							// drops the log and clears the timer, so the next update() fetches the
							// following log.
							cAttackLog = null;
							attackLogList.removeElementAt(0);
							lPlayTime = 0;
						}
					} else {
						if (System.currentTimeMillis() - lPlayTime > cAttackLog.sleepTime * 1000) {
							for (j = 0; j < drawroleList.size(); j++) {
								SuperRole role = drawroleList.get(j);
								if (role != null && role.rolePro.getUseID() == cAttackLog.HeroIdAtk) {
									role.setAction(
											role.rolePro.getUseID() < iHeroPosition.length / 2 ? (byte) 1
													: (byte) 0, (byte) 0);
									role.rolePro.setScreenX(iHeroPosition[role.rolePro.getUseID()][0]);
									role.rolePro.setScreenY(iHeroPosition[role.rolePro.getUseID()][1]);
								}
							}

							cAttackLog = null;
							attackLogList.removeElementAt(0);
							lPlayTime = 0;
						}
					}
				}
			}

			// Animations advance in the same priority paint() draws them in; lower groups stay
			// frozen until the higher ones are empty.
			if (soilderPropAnimationList != null && soilderPropAnimationList.isEmpty() == false) {
				for (int i = 0; i < soilderPropAnimationList.size(); i++) {
					AttackAnimation _animation = soilderPropAnimationList.get(i);
					if (_animation != null) {
						_animation.updateSkill();
						if (_animation.checkSpriteDone()) {
							soilderPropAnimationList.remove(i);

							for (j = 0; j < drawroleList.size(); j++) {
								SuperRole role = drawroleList.get(j);
								if (role != null && role.rolePro.getUseID() == cAttackLog.HeroIdAtk) {
									// A finished soldier-prop effect starts the attacker's action
									// 3, which atkState 0 held back.
									role.setAction(
											role.rolePro.getUseID() < iHeroPosition.length / 2 ? (byte) 1
													: (byte) 0, (byte) 3);
									break;
								}
							}
						}
					}
				}
			} else if (skillNameAnimationList != null && skillNameAnimationList.isEmpty() == false) {
				for (int i = 0; i < skillNameAnimationList.size(); i++) {
					AttackAnimation _animation = skillNameAnimationList.get(i);
					if (_animation != null) {
						_animation.updateSkill();
						if (_animation.checkSpriteDone()) {
							skillNameAnimationList.remove(i);
						}
					}
				}
			} else {
				if (attackAnimationList != null && attackAnimationList.isEmpty() == false) {
					// 暴击时震动地图
					if (iTransTime <= 0 && cAttackLog != null && cAttackLog.strAttackList != null) {
						// Shake starts only when none is running: the first target with attack
						// type "1" sets 5 frames, which paint() counts down.
						boolean bTransTime = false;
						for (j = 0; j < cAttackLog.strAttackList.length / 5; j++) {
							bTransTime = cAttackLog.strAttackList[j * 5 + 1].equals("1") ? true : false;
							if (bTransTime) {
								iTransTime = 5;
								break;
							}
						}
					}

					boolean bAddHp = false;
					for (int i = 0; i < attackAnimationList.size(); i++) {
						AttackAnimation _animation = attackAnimationList.get(i);

						if (_animation != null) {
							_animation.updateSkill();

							// Damage lands at frame 0 at quick speed and at the log's
							// skillAttackStep frame otherwise, checked after updateSkill() has
							// advanced the animation.
							if (bQuickSpeed) {
								if (_animation.getCurFrame() == 0) {
									excuteFight(_animation);
									bAddHp = true;
								}
							} else if (_animation.getCurFrame() == cAttackLog.skillAttackStep) {
								excuteFight(_animation);
								bAddHp = true;
							}

							// Each finished attack animation sets atkState 2 and restarts the wait
							// timer, so the wait runs from the most recent finish.
							if (_animation.checkSpriteDone() && cAttackLog != null) // 动画播放完毕
							{
								cAttackLog.atkState = 2; // 攻击表演结束
								lPlayTime = System.currentTimeMillis(); // 记录动作播放完毕时间
								_animation.cleanSprite();
								attackAnimationList.remove(i);

								// Targets whose fourth field is 1 switch to action 5 once the
								// animation ends.
								for (int k = 0; k < drawroleList.size(); k++) {
									SuperRole role = drawroleList.get(k);
									for (j = 0; j < cAttackLog.strAttackList.length / 5; j++) {
										int id = Integer.parseInt(cAttackLog.strAttackList[j * 5 + 0]);
										if (role != null && role.rolePro.getUseID() == id
												&& Integer.parseInt(cAttackLog.strAttackList[j * 5 + 3]) == 1) {
											role.setAction(
													role.rolePro.getUseID() < iHeroPosition.length / 2 ? (byte) 1
															: (byte) 0, (byte) 5);
										}
									}
								}
							}
						}
					}
					// Heals from the log are applied after the hit loop; excuteAddHp() clears
					// them, so they apply at most once per log.
					if (bAddHp) {

						excuteAddHp();

					}
				} else if (defAnimationList != null && defAnimationList.isEmpty() == false) {
					// Defence flashes advance only after all attack animations are gone.
					for (int i = 0; i < defAnimationList.size(); i++) {
						AttackAnimation _animation = defAnimationList.get(i);
						if (_animation != null) {
							_animation.updateSkill();
							if (_animation.checkSpriteDone()) {
								defAnimationList.remove(i);
							}
						}
					}
				}

				// The replay ends when there is no current log, no attack animation and no queued
				// log. Defence, skill-name and soldier-prop animations still in their lists do not
				// delay it.
				if (cAttackLog == null && attackAnimationList.size() == 0 && attackLogList.size() == 0
						&& bFightPlay) {
					bFightPlay = false;

					// A non-negative result closes any hero-group popup and opens reward window
					// 36; its last argument is true only when resultValue is exactly 0.
					if (fro != null && fro.resultValue >= 0) {

						Task task = new Task();
						task.setRewardExp(fro.exp);
						task.setRewardcoin(fro.coin);
						task.setHeroExp(fro.heroExp);
						task.setJunGong(fro.jungong);
						task.setReputation(fro.reputation);
						task.setAttackHun(fro.hun);

						if (task != null) {
							Windows.getInstance().removeWindows(212);
							FightResultRewardWindow reward = new FightResultRewardWindow(
									36, task, heroList, fro.po,
									fro.resultValue <= 0);
							Windows.getInstance().addWindows(reward);
							ManageWindow.getManageWindow().setCurrentFrame(reward);
						}
					} else {
						// A negative or missing result closes the map. The first flush entry is
						// then split on '#' into guide lines, and the first of those lines is
						// shown as a dialog.
						this.close();

						if (Param.getInstance().talkFlushList != null ) {
							if(Param.getInstance().talkFlushList.size() > 0)
							{
								String strTalkList[] = Common.parseStringBySeparator(Param.getInstance().talkFlushList.elementAt(0), '#');
								Param.getInstance().talkFlushList.removeElementAt(0);
								
								if(strTalkList != null)
								{
									for(int i = 0; i < strTalkList.length; i++)
									{
										Param.getInstance().talkLowerList.add(strTalkList[i]);
									}
								}
								if(Param.getInstance().talkLowerList != null && Param.getInstance().talkLowerList.size() > 0)
								{
									// Same '*' layout and 8-field minimum as in show(); a short
									// line returns without being removed.
									strTalkList = Common.parseStringBySeparator(Param.getInstance().talkLowerList.elementAt(0), '*');
									
									if(strTalkList == null)
										return;
									
									if(strTalkList.length < 8) 
									{
										return;
									}
									
									int iType = Integer.parseInt(strTalkList[0]);
									strTalkList = Common.parseStringBySeparator(Param.getInstance().talkLowerList.elementAt(0), '*');
									
									Param.getInstance().talkLowerList.removeElementAt(0);
									if(strTalkList == null || strTalkList.length < 3)
										return;
									
									GuideDialog	pd = new GuideDialog(94, strTalkList[4],strTalkList[5], strTalkList[6],
											Integer.parseInt(strTalkList[2]),Integer.parseInt(strTalkList[3]),iType, 
											Integer.parseInt(strTalkList[1]),Integer.parseInt(strTalkList[7]));
									
									// Unlike the dialog in show(), this one fills its background
									// and uses text size 28.
									pd.setFillColor(true);
									pd.setTextSize(28);
									
									Windows.getInstance().addWindows(pd,0);
									ManageWindow.getManageWindow().setCurrentFrame(pd);
								}
								

							}
						}

					}
				}
			}
		}
	}

	/**
	 * Applies one animation's hit to its single target: sets action 6, shows the floating number,
	 * and lowers that side's bar by the damage capped at the target's remaining effectHp.
	 */
	private void excuteFight(AttackAnimation _animation)
	{
		for (int j = 0; j < drawroleList.size(); j++) {
			SuperRole role = drawroleList.get(j);
			if (role == null || role.rolePro.getUseID() != _animation.getRoleId()) continue;

			role.setAction(role.faceDirection, (byte) 6);

			// Attack type 2 shows 0 and type 3 shows no number; any other type shows the damage.
			if (_animation.getAttackType() == 2) {
				role.addAttackNum(0,
						_animation.getShake() == false ? (byte) 21
								: SuperRole.ADD_VALUE_CRIT);
			} else if (_animation.getAttackType() != 3) {
				role.addAttackNum(_animation.getHp(),
						_animation.getShake() == false ? (byte) 21
								: SuperRole.ADD_VALUE_CRIT);
			}

			// The bar drops by at most the remaining HP. With effectHp 30, a 50-point hit lowers
			// the bar by 30, while effectHp itself becomes -20.
			if (_animation.getHp() < role.geteffectProperty().getEffectHp()) {

				if (role.rolePro.getUseID() < iHeroPosition.length / 2) {
					iMyCurHp -= _animation.getHp();
					if (myHpExp != null)
						myHpExp.setExpValue(iMyCurHp, iMyTotelHp);
				} else {
					iEnemyCurHp -= _animation.getHp();
					if (enemyHpExp != null)
						enemyHpExp.setExpValue(iEnemyCurHp, iEnemyTotelHp);
				}
			} else {
				if (role.rolePro.getUseID() < iHeroPosition.length / 2) {
					iMyCurHp -= role.geteffectProperty().getEffectHp();
					if (myHpExp != null)
						myHpExp.setExpValue(iMyCurHp, iMyTotelHp);
				} else {
					iEnemyCurHp -= role.geteffectProperty().getEffectHp();
					if (enemyHpExp != null)
						enemyHpExp.setExpValue(iEnemyCurHp, iEnemyTotelHp);
				}
			}
			role.geteffectProperty().setEffectHp(
					role.geteffectProperty().getEffectHp() - _animation.getHp());
			role.setAliveRole();
			// Only the first role with the animation's id is hit.
			break;
		}
	}

	public void excuteAddHp()
	{
		for (int j = 0; j < drawroleList.size(); j++) {
			Hero role = (Hero) drawroleList.get(j);

			if (role != null && cAttackLog != null && cAttackLog.strAddHpList != null) {

				// strAddHpList is flat (id, amount) pairs: {"3", "40"} heals the role in slot 3 by
				// 40. Every pair that matches a drawn role is applied, and the cast above assumes
				// all drawn roles are Hero.
				for (int i = 0; i < cAttackLog.strAddHpList.length; i += 2) {
					if (Integer.parseInt(cAttackLog.strAddHpList[i]) == role.rolePro.getUseID()) {
						int iHp = Integer.parseInt(cAttackLog.strAddHpList[i + 1]);
						if (iHp != 0) {
							role.addAttackNum(iHp, SuperRole.ADD_VALUE_HEAL);
						}

						// The heal is capped at getMaxHP() - effectHp. With 100 and 80 a heal
						// of 50 counts as 20, although the floating number above still shows 50.
						if (iHp > role.rolePro.getMaxHP() - role.geteffectProperty().getEffectHp()) {
							iHp = role.rolePro.getMaxHP()
									- role.geteffectProperty().getEffectHp();
						}

						// If a heal lifts the current value above the side total, the total is
						// raised to match, so current and total stay equal at the top.
						if (role.rolePro.getUseID() < iHeroPosition.length / 2) {
							iMyCurHp += iHp;
							if (iMyCurHp > iMyTotelHp) {
								iMyTotelHp = iMyCurHp;
							}
							if (myHpExp != null)
								myHpExp.setExpValue(iMyCurHp, iMyTotelHp);
						} else {
							iEnemyCurHp += iHp;
							if (iEnemyCurHp > iEnemyTotelHp) {
								iEnemyTotelHp = iEnemyCurHp;
							}
							if (enemyHpExp != null)
								enemyHpExp.setExpValue(iEnemyCurHp, iEnemyTotelHp);
						}

						role.geteffectProperty().setEffectHp(
								role.geteffectProperty().getEffectHp() + iHp);
						role.resetAliveRole();
					}
				}
			}
		}

		// Heals are consumed once per log, so a later attack frame in the same log adds nothing. The
		// log may have ended earlier in this update (cAttackLog null), as the loop above allows.
		if (cAttackLog != null) {
			cAttackLog.strAddHpList = null;
		}

	}

	/**
	 * 调整人物显示顺序
	 * 
	 * @param alRoleDrawList
	 */
	public void adjustRoleOrder(Vector<SuperRole> alRoleDrawList)
	{
		// Selection sort by ascending realY, done in place on the shared list; a null or empty
		// list is left as it is.
		if (alRoleDrawList == null) return;
		if (alRoleDrawList.isEmpty() == true) return;

		int size = alRoleDrawList.size();
		for (int i = 0; i < size - 1; i++) {
			int iMin = i;

			SuperRole rMin = alRoleDrawList.get(i);

			for (int j = i + 1; j < size; j++) {
				SuperRole roleTemp = alRoleDrawList.get(j);
				// The strict comparison keeps the earlier of two roles with equal realY as the
				// minimum.
				if (rMin.rolePro.getrealY() > roleTemp.rolePro.getrealY()) {
					rMin = roleTemp;
					iMin = j;
				}
			}

			if (i != iMin) {
				SuperRole roleTemp = alRoleDrawList.get(i);
				alRoleDrawList.set(i, rMin);
				alRoleDrawList.set(iMin, roleTemp);
			}

		}
	}

	// ------------------------------------------------------------------------------

	public boolean loadResource(int id)
	{
		return false;
	}

	public void onClick()
	{

	}

	public void onTouch(MotionEvent event)
	{

	}

	public boolean onTouchEventDown(MotionEvent event, float mouseX, float mouseY)
	{
		// Each touch handler passes the event to the parent window and then returns true,
		// consuming it.
		super.onTouchEventDown(event, mouseX, mouseY);
		return true;
	}

	public boolean onTouchEventMove(MotionEvent event, float mouseX, float mouseY)
	{
		super.onTouchEventMove(event, mouseX, mouseY);
		return true;
	}

	public boolean onTouchEventPointerDown(MotionEvent event, float mouseX, float mouseY)
	{
		super.onTouchEventPointerDown(event, mouseX, mouseY);
		return true;
	}

	public boolean onTouchEventUp(MotionEvent event, float mouseX, float mouseY)
	{
		super.onTouchEventUp(event, mouseX, mouseY);
		return true;
	}

	public void setFightBg(String anuId, String pngId1, String path)
	{
		// pngId1 is comma-separated: "4,8" becomes {"4", "8"} for the sprite's image list.
		spriteBg = ResourcesPool.CreatQsprite(2, anuId, pngId1.split(","), path);
		if (spriteBg != null) {
			spriteBg.setAnimation(0);
		}
	}

	public void close()
	{
		// Closes hero-group popups first, then releases role sprites and every animation list. The
		// lists and the static drawroleList end up null, and only drawroleList is recreated later,
		// by setEmbattleAttackerHero().
		Windows.getInstance().removeWindows(212);

		int i;
		if (drawroleList != null && drawroleList.isEmpty() == false) {
			for (i = 0; i < drawroleList.size(); i++) {
				SuperRole _soldier = drawroleList.get(i);
				if (_soldier != null) {
					if (_soldier.sprInstance != null)
						_soldier.sprInstance.releaseMemory();
				}
			}
		}
		if (drawroleList != null)
			drawroleList.removeAllElements();
		// Nulling the static list affects every instance at once.
		drawroleList = null;

		if (attackAnimationList != null && attackAnimationList.isEmpty() == false) {
			for (i = 0; i < attackAnimationList.size(); i++) {
				AttackAnimation _animation = attackAnimationList.get(i);
				if (_animation != null) {
					_animation.cleanSprite();
				}
			}
		}
		if (attackAnimationList != null)
			attackAnimationList.clear();
		attackAnimationList = null;

		if (defAnimationList != null && defAnimationList.isEmpty() == false) {
			for (i = 0; i < defAnimationList.size(); i++) {
				AttackAnimation _animation = defAnimationList.get(i);
				if (_animation != null) {
					_animation.cleanSprite();
				}
			}
		}
		if (defAnimationList != null)
			defAnimationList.clear();
		defAnimationList = null;

		if (skillNameAnimationList != null && skillNameAnimationList.isEmpty() == false) {
			for (i = 0; i < skillNameAnimationList.size(); i++) {
				AttackAnimation _animation = skillNameAnimationList.get(i);
				if (_animation != null) {
					_animation.cleanSprite();
				}
			}
		}
		if (skillNameAnimationList != null)
			skillNameAnimationList.clear();
		skillNameAnimationList = null;

		if (soilderPropAnimationList != null && soilderPropAnimationList.isEmpty() == false) {
			for (i = 0; i < soilderPropAnimationList.size(); i++) {
				AttackAnimation _animation = soilderPropAnimationList.get(i);
				if (_animation != null) {
					_animation.cleanSprite();
				}
			}
		}
		if (soilderPropAnimationList != null)
			soilderPropAnimationList.clear();
		soilderPropAnimationList = null;

		if (spriteBg != null)
			spriteBg.releaseMemory();
		spriteBg = null;

		if (spriteFightStartAni != null)
			spriteFightStartAni.releaseMemory();
		spriteFightStartAni = null;

		if (spriteFightUiAni != null)
			spriteFightUiAni.releaseMemory();
		spriteFightUiAni = null;

		// Removes this map's own window, switches back to city music under the same sound check as
		// the constructor, and reloads the remaining windows.
		Windows.getInstance().removeWindows(getWindowID());

		if (Sound.iSetting == 0) {
			Common.playMusic("city.mp3");
		}

		Windows.getInstance().reloadAllWindows();

	}

	public void hideWindow()
	{

	}

	public void showWindow()
	{
		super.showWindow();
	}

	public void ready()
	{

	}

	public int getResourceCount()
	{
		return 0;
	}

	/**
	 * 将所有英雄摘要设置
	 * 
	 * @param soldierList
	 *            所有英雄
	 */
	public void setHeroListId(List<NetCombat.UST_SOLDIERLIST_COMBAT_NEWATTACK> soldierList)
	{
		// Stored only to be passed to the reward window when the replay ends.
		this.heroList = soldierList;
	}


}
