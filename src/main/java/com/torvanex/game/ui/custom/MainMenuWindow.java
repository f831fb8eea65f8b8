/*
 * Runs the login screen as a window: a timed splash phase of logos on white, then a menu phase
 * with falling peach-flower sprites behind the login controls. The constructor calls init, which
 * loads saved user names, passwords and the remember-password flag from shared preferences. It
 * then builds labels and buttons whose layout depends on whether a saved name exists. update
 * advances the phase counter and spawns flowers, while paint draws and also moves them, so the two
 * run in step each frame. The constructor and startGame both call removeAllGameData to wipe the
 * Param singleton's cached session state.
 */
package com.torvanex.game.ui.custom;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Message;
import android.view.MotionEvent;

import com.torvanex.constant.AnimationConfig;
import com.torvanex.constant.Param;
import com.torvanex.constant.VariableUtil;
import com.torvanex.game.animation.QSprite;
import com.torvanex.game.lshf.dl.GameActivity;
import com.torvanex.game.lshf.dl.RegistUI;
import com.torvanex.game.net.MessageDos;
import com.torvanex.game.net.NetLogin;
import com.torvanex.game.net.NetManager;
import com.torvanex.game.object.ArenaPlayer;
import com.torvanex.game.object.PeachFlower;
import com.torvanex.game.object.SocialObj;
import com.torvanex.game.tool.Common;
import com.torvanex.game.tool.ResourcesPool;
import com.torvanex.game.tool.Sound;
import com.torvanex.game.tool.Vec2;
import com.torvanex.game.ui.istyle.BackGround;
import com.torvanex.game.ui.istyle.Button;
import com.torvanex.game.ui.istyle.ButtonListener;
import com.torvanex.game.ui.istyle.TextLabel;
import com.torvanex.game.ui.maps.MajorCityMap;
import com.torvanex.game.ui.maps.NewFightMap;
import com.torvanex.game.ui.system.ManageWindow;
import com.torvanex.game.ui.system.ParentWindow;
import com.torvanex.game.ui.system.Windows;

import java.util.Vector;

public class MainMenuWindow extends ParentWindow {
	private QSprite backGround;

	/**
	 * Eight animation frames for a falling flower, loaded as peach1 to peach8; a flower's iImg
	 * indexes this array and wraps at its length.
	 */
	private Bitmap[] bPeachFlowerList = new Bitmap[8];
	private int iHorseStep = 10;
	private int iSpeed = 160;
	/**
	 * Flowers on screen; update adds them while paint moves them and removes them.
	 */
	private Vector<PeachFlower> vFlower = new Vector<PeachFlower>();
	private QSprite gameName;

	/**
	 * Counts update calls in the splash phase; paint uses it to choose which logos to show, and
	 * update leaves the phase once it passes 60.
	 */
	private int iCount;

	private Bitmap bLoginInputBg;
	private Bitmap bLoginRole;
	private Bitmap bUcLogo;

	/**
	 * The two values iState takes. The constructor's state argument picks the start, so passing
	 * btMainMenuState skips the splash and the login music.
	 */
	public static final byte btFlushState = 0;
	public static final byte btMainMenuState = 1;
	private int iState;
	private TextLabel tlUserName, tlUserPassword;
	private Button bLoginBg, bLogin, bQuickLogin, bRegister, bGameName;
	/**
	 * Placeholder texts shown when nothing is saved; the login click compares the label text
	 * against them to detect an empty field.
	 */
	private String strEnterName = "输入账号";
	private String strEnterPwd = "输入密码";
	private int idxCurName; // 当前使用的用户名在数组中的序号
	private String strUserName, strPassword;
	private int iLoginCount;
	/**
	 * Static, so every instance shares it; init reloads it from the base65 preferences file with a
	 * default of 1, and the quick-login click writes it back.
	 */
	public static int iRemenberPassword;

	/**
	 * Calls init first, since the label setup below reads the user names and passwords that init
	 * parses from preferences.
	 */
	public MainMenuWindow(int idWindow, byte state) {
		super(idWindow);
		init();
		iState = state;
		if (bLoginInputBg == null) {
			bLoginInputBg = ResourcesPool.CreatBitmap(2,
					"cplogo", "ui_menu");
		}
		if (bLoginRole == null) {
			bLoginRole = ResourcesPool.CreatBitmap(2,
					"splogo", "ui_menu");
		}

		if (bUcLogo == null) {
			bUcLogo = ResourcesPool.CreatBitmap(2,
					"uclogo", "ui_menu");
		}

		for (int i = 0; i < bPeachFlowerList.length; i++) {
			bPeachFlowerList[i] = ResourcesPool.CreatBitmap(
					2, "peach" + (i + 1), "ui_menu");
		}

		gameName = ResourcesPool.CreatQsprite(5, "gamename",
				AnimationConfig.GAME_NAME_PNG, "ui_menu");
		if (gameName != null) {
			gameName.setAnimation(0);
		}

		if (Sound.iSetting == 0 && state == btFlushState) {
			Common.playMusic("login.mp3");
		}

		loginBgButton(410, 477);
		tlUserName = new TextLabel(null, 570, 542, 140, 40, Color.WHITE,
				24, 5);
		tlUserPassword = new TextLabel(null, 570, 590, 140, 40,
				Color.WHITE, 24, 5);
		tlUserName.setVisiable(false);
		tlUserPassword.setVisiable(false);
		this.addComponentUI(tlUserName);
		this.addComponentUI(tlUserPassword);

		// When names are saved, the last entry in the array is shown: three saved names select
		// index 2. The password shown is likewise the last saved one, taken from its own array.
		if (VariableUtil.userName == null || VariableUtil.userName.length < 1) {
			tlUserName.setColor(Color.WHITE);
			tlUserName.setLabelText(strEnterName);
		} else {
			idxCurName = VariableUtil.userName.length - 1;
			strUserName = VariableUtil.userName[idxCurName];
			tlUserName.setLabelText(strUserName);
		}

		if (VariableUtil.userPassword == null
				|| VariableUtil.userPassword.length < 1) {
			tlUserPassword.setColor(Color.WHITE);
			tlUserPassword.setLabelText(strEnterPwd);
		} else {
			strPassword = VariableUtil.userPassword[VariableUtil.userPassword.length - 1];
			tlUserPassword.setLabelText(strPassword);
		}

		// Without a saved name, the login button sits at x 470 beside a quick button at 670. With
		// one, only the login button is added, at 570, and bQuickLogin stays null.
		if (strUserName == null) {
			loginButton(470, 635);
			quickLoginButton(670, 635);
		} else {
			loginButton(570, 635);
		}

		registButton(717, 542);
		Param.getInstance().bFirstEnterGame = false;
		// Clears any Param data from an earlier session before login.
		removeAllGameData();
	}

	public void init() {
		this.setFocus(true);
		GameActivity.getInstance().sharedPreferences.edit();
		// Saved names and passwords are each stored as one comma-separated string, which
		// parseStringBySeparator splits into the two arrays the constructor reads.
		VariableUtil.userName = Common
				.parseStringBySeparator(
						GameActivity.getInstance().sharedPreferences.getString(
								VariableUtil.backUserName, null), ',');
		VariableUtil.userPassword = Common
				.parseStringBySeparator(
						GameActivity.getInstance().sharedPreferences.getString(
								VariableUtil.backPassword, null), ',');
		// 读取保存的记住密码状态，默认为1
		SharedPreferences shared = GameActivity.getInstance()
				.getSharedPreferences("base65", GameActivity.MODE_PRIVATE);
		iRemenberPassword = shared.getInt(VariableUtil.savePassword, 1);

		// The background component is added before any label or button.
		this.addComponentUI(new BackGround("background",
				AnimationConfig.UI_BACKGROUND_PNG, 0, 0));
	}

	/**
	 * Fills both labels and the fields the quick button reads, so a later quick-button click logs
	 * in with these values instead of quick-registering.
	 */
	public void updateUserNameAndPassword(String strUserName,
			String strUserPassword) {
		tlUserName.setColor(Color.WHITE);
		tlUserName.setLabelText(strUserName);
		tlUserPassword.setColor(Color.WHITE);
		tlUserPassword.setLabelText(strUserPassword);
		this.strUserName = strUserName;
		strPassword = strUserPassword;
	}

	public void updateRegist() {
		startGame();
	}

	private void loginButton(int iX, int iY) {
		bLogin = new Button();
		bLogin.setScale(false);
		bLogin.setButtonBack("gamelogin1");
		bLogin.setButtonPressedEffect("gamelogin2");
		bLogin.setLocation(new Vec2(iX, iY));
		bLogin.setFocus(false);
		this.addComponentUI(bLogin);
		bLogin.addOnClickListener(new ButtonListener() {

			@Override
			public void buttonOnClickAction(int buttonID, String strData) {
				// A field still showing its placeholder, or an empty password, counts as missing
				// input and only shows a dialog.
				if (null == tlUserName || null == tlUserPassword
						|| tlUserName.getLabelText().equals(strEnterName)
						|| tlUserPassword.getLabelText().equals(strEnterPwd)
						|| tlUserPassword.getLabelText().equals("")) {
					PopDialog.showDialog("请输入正确的用户名和密码！");
				} else {
					// Valid input posts message code 10000 to the activity's handler;
					// onTouchEventUp posts the same message.
					if (GameActivity.getInstance() != null) {
						Message msg = GameActivity.getInstance().handler
								.obtainMessage();
						msg.obj = "删除失败！";
						msg.what = 10000;
						GameActivity.getInstance().handler.sendMessage(msg);
					}
				}
			}
		});
	}

	private void quickLoginButton(int iX, int iY) {
		bQuickLogin = new Button();
		bQuickLogin.setScale(false);
		// The images depend on whether a saved name exists at the moment the button is built.
		if (strUserName == null) {
			bQuickLogin.setButtonBack("quickregister1");
			bQuickLogin.setButtonPressedEffect("quickregister2");
		} else {
			bQuickLogin.setButtonBack("quicklogin1");
			bQuickLogin.setButtonPressedEffect("quicklogin2");
		}
		bQuickLogin.setLocation(new Vec2(iX, iY));
		bQuickLogin.setFocus(false);
		this.addComponentUI(bQuickLogin);
		bQuickLogin.addOnClickListener(new ButtonListener() {

			@Override
			public void buttonOnClickAction(int buttonID, String strData) {
				// With no name or password, the click quick-registers. A stored remember flag of 0
				// becomes 1 while any other value stays, the flag is committed, and the network
				// layer is cleaned before the quick-register packet is sent.
				if (strUserName == null || strPassword == null) {
					if (iRemenberPassword == 0) {
						iRemenberPassword = 1 - iRemenberPassword;
					}
					// This also replaces the activity's shared preferences field with the base65
					// file, so later reads through that field, including init's name lookup, use
					// that file.
					GameActivity.getInstance().sharedPreferences = GameActivity
							.getInstance().getSharedPreferences(
									"base65",
									GameActivity.MODE_PRIVATE);
					SharedPreferences.Editor editor = GameActivity
							.getInstance().sharedPreferences.edit();
					editor.putInt(VariableUtil.savePassword, iRemenberPassword);
					editor.commit();
					// startGame runs first, so the window is already removed and the load
					// indicator shown before the request goes out.
					startGame();
					NetManager.getInstance().clean();
					ManageWindow.getManageWindow().setNetLoad(true);
					NetLogin.getInstance().sendReplyPacket_login_quickregister(
							"0.9.8.0711", "103",
							(byte) 0);

				} else if (strPassword.equals("")) {
					PopDialog.showDialog("请输入正确的用户名和密码！");
				} else {
					// Otherwise logs in with the stored name, the password and the device id; the
					// empty strings and zeros fill the remaining packet fields.
					MainMenuWindow.this.startGame();
					NetManager.getInstance().clean();
					NetLogin.getInstance().sendReplyPacket_login_login(
							VariableUtil.deviceId, strUserName, strPassword,
							"0.9.8.0711", "103",
							(byte) 0, "", "", 0,
							(byte) 0);
				}

			}
		});
	}

	private void registButton(int iX, int iY) {
		bRegister = new Button();
		bRegister.setScale(false);
		bRegister.setButtonPressedEffect("gameregister2");
		bRegister.setButtonBack("gameregister1");
		bRegister.setLocation(new Vec2(iX, iY));
		bRegister.setFocus(false);
		this.addComponentUI(bRegister);
		bRegister.addOnClickListener(new ButtonListener() {
			@Override
			public void buttonOnClickAction(int buttonID, String strData) {
				// Opens RegistUI with change type 0 as a separate activity.
				Intent regist = new Intent();
				RegistUI.setChangeType(0);
				regist.setClass(GameActivity.getInstance(), RegistUI.class);
				GameActivity.getInstance().startActivity(regist);
			}
		});
	}

	private void gameNameButton(int iX, int iY) {
		bGameName = new Button();
		bGameName.setScale(false);
		bGameName.setButtonBack("gamename");
		bGameName.setLocation(new Vec2(iX, iY));
		this.addComponentUI(bGameName);
	}

	private void loginBgButton(int iX, int iY) {
		bLoginBg = new Button();
		bLoginBg.setScale(false);
		bLoginBg.setButtonBack("logininputbg");
		bLoginBg.setLocation(new Vec2(iX, iY));
		bLoginBg.setFocus(false);
		this.addComponentUI(bLoginBg);
	}

	@Override
	public void update() {
		super.update();
		// In the splash phase iCount rises once per call; at 61 the phase switches to the menu, so
		// the splash lasts 61 updates.
		if (iState == btFlushState) {
			iCount++;
			if (iCount > 60) {
				iState = btMainMenuState;
			}
		} else if (iState == btMainMenuState) {
			if (vFlower != null) {
				// An empty list is refilled with five flowers; a list of one to three gets a few
				// more, and four or more gets none this frame.
				if (vFlower.size() == 0) {
					for (int i = 0; i < 5; i++) {
						PeachFlower p = new PeachFlower();
						// Each flower starts at a random x and above the top edge, falls by a
						// random step each frame, and drifts sideways by getRandom(3, 6), moving
						// left when the sign draw is above 50.
						p.iX = Common.getRandom(200, 1000);
						p.iY = -Common.getRandom(50, 100);
						p.iSpeedX = (Common.getRandom(0, 100) > 50 ? -1 : 1)
								* Common.getRandom(3, 6);
						p.iSpeedY = Common.getRandom(5, 10);
						vFlower.add(p);
					}
				} else if (vFlower.size() < 4) {
					// The upper bound is drawn again on every loop test, so the number added
					// depends on each comparison rather than on one pick.
					for (int i = 0; i < Common.getRandom(1, 3); i++) {
						PeachFlower p = new PeachFlower();
						p.iX = Common.getRandom(200, 1000);
						p.iY = -Common.getRandom(50, 100);
						p.iSpeedX = (Common.getRandom(0, 100) > 50 ? -1 : 1)
								* Common.getRandom(3, 6);
						p.iSpeedY = Common.getRandom(5, 10);
						vFlower.add(p);
					}
				}
			}

			if (gameName != null) {
				gameName.update();
			}
		}
	}

	@Override
	public boolean paint(Canvas canvas) {
		if (iState == btFlushState) {
			canvas.drawColor(Color.WHITE);
			// Subtraction binds tighter than >>, so the logo offset is (screen - bitmap) / 2: for
			// a 1280-wide screen and a 400-wide logo, x is 440.
			if (iCount < 20) {
				// 第一页的logo，uc
				canvas.drawBitmap(bUcLogo, VariableUtil.screenWidth - bUcLogo.getWidth() >> 1, VariableUtil.screenHeight
						- bUcLogo.getHeight() >> 1, new Paint());
			} else {
				// From iCount 20 until the phase ends, the two other logos are drawn at fixed
				// positions.
				canvas.drawBitmap(bLoginInputBg, 660, 260, new Paint());
				canvas.drawBitmap(bLoginRole, 80, 260, new Paint());
			}
		} else if (iState == btMainMenuState) {
			if (vFlower != null) {
				// Flowers move here in paint, not in update, so their speed follows how often
				// paint runs.
				for (int i = 0; i < vFlower.size(); i++) {
					PeachFlower p = vFlower.elementAt(i);
					if (p != null) {
						canvas.drawBitmap(bPeachFlowerList[p.iImg], p.iX, p.iY,
								new Paint());

						// The frame advances every third global run count, and the check below
						// wraps it to 0 once it reaches 8.
						if (VariableUtil.iRunCount % 3 == 0) {
							p.iImg++;
						}

						p.iX += p.iSpeedX;
						p.iY += p.iSpeedY;
						if (p.iImg >= bPeachFlowerList.length) {
							p.iImg = 0;
						}

						// A flower below the bottom edge is removed, and i is stepped back so the
						// element shifted into slot i is not skipped.
						if (p.iY > VariableUtil.screenHeight) {
							vFlower.removeElementAt(i);
							i--;
						}
					}
				}
			}

			if (gameName != null) {
				gameName.drawAnimation(canvas, 0, 0);
			}

			// The prompt is hidden whenever iRunCount is a multiple of 10, so it blinks off once
			// every ten counts.
			if (VariableUtil.iRunCount % 10 != 0) {
				DrawBase.drawText(canvas, "触摸屏幕继续",
						VariableUtil.screenWidth >> 1, VariableUtil.screenHeight - 80, 30, Color.WHITE, 17);
			}
		}
		// The version text is drawn in both phases, black at the bottom right.
		DrawBase.drawText(canvas, "V0.9.8.0711", VariableUtil.screenWidth - 80,
				VariableUtil.screenHeight - 40, 24, Color.BLACK, 17);

		return false;
	}

	@Override
	public void onTouch(MotionEvent evt) {
	}

	@Override
	public void onClick() {
	}

	@Override
	public int getResourceCount() {
		return 0;
	}

	@Override
	public boolean loadResource(int resourceId) {
		return false;
	}

	float iDownX;

	@Override
	public boolean onTouchEventDown(MotionEvent event,
			float x, float y) {
		iDownX = x;
		return true;
	}

	@Override
	public boolean onTouchEventMove(MotionEvent event,
			float x, float y) {
		return true;
	}

	@Override
	public boolean onTouchEventUp(MotionEvent event,
			float x, float y) {
		// Any release in either phase posts code 10000, the same message as a valid login click,
		// and the event is consumed.
		if (GameActivity.getInstance() != null) {
			Message msg = GameActivity.getInstance().handler.obtainMessage();
			msg.obj = "删除失败！";
			msg.what = 10000;
			GameActivity.getInstance().handler.sendMessage(msg);
		}
		return true;
	}

	/**
	 * Unfocuses and unregisters this window, clears session data and shows the network load
	 * indicator. Both login paths of the quick button call it before sending their packets.
	 */
	public void startGame() {
		this.setFocus(false);
		Windows.getInstance().removeWindows(windowID);
		removeAllGameData();
		ManageWindow.getManageWindow().setNetLoad(true);
		release();
	}

	@Override
	public void ready() {
		setCurrentFrameShowWindow(true);
	}

	@Override
	public boolean onTouchEventPointerDown(MotionEvent event,
			float mouseX, float mouseY) {
		return true;
	}

	/**
	 * Most Param caches are set to null so the next session fills them again. socialSelf and
	 * arenaSelf get fresh empty objects instead. The chat, talk, icon, alchemy, fight-role and
	 * email lists are emptied in place when present, so anyone holding those references sees them
	 * cleared.
	 */
	public void removeAllGameData() {

		Param.getInstance().friendsBuildingMap = null;
		Param.getInstance().friendsRoleDrawList = null;
		Param.getInstance().friendsAllMap = null;
		Param.getInstance().friendsSocialAllMap = null;

		Param.getInstance().vRoleBuilding = null;
		Param.getInstance().hsRoleHero = null;
		Param.getInstance().heroRecruitResList = null;
		Param.getInstance().alChooseList = null;
		Param.getInstance().arenaPlayerList = null;
		Param.getInstance().defendFormationMatrix = null;
		Param.getInstance().enemyFormationMatrix = null;
		Param.getInstance().attackPlayerList = null;
		Param.getInstance().attackTargetPlayerMap = null;
		Param.getInstance().beAttackMap = null;

		Param.getInstance().skillConfigs = null;

		Param.getInstance().alRoleDrawList = null;
		Param.getInstance().hsPackageTable = null;
		Param.getInstance().hsEuipUPTable = null;
		Param.getInstance().hsEquipSkill = null;
		Param.getInstance().hsPackageSkill = null;
		Param.getInstance().hsExternalAssistList = null;
		Param.getInstance().hsExternalDefendList = null;
		Param.getInstance().hsInternalAssistList = null;
		Param.getInstance().hsInternalDefendList = null;

		Param.getInstance().vTaskDictionary = null;
		Param.getInstance().vWantedTaskDictionary = null;
		Param.getInstance().vTaskEveryTask = null;
		Param.getInstance().skillAnimation = null;
		Param.getInstance().dungeonMap = null;
		Param.getInstance().customList = null;
		Param.getInstance().socialSelf = new SocialObj();
		Param.getInstance().majorCityInformation = null;
		Param.getInstance().viceCityInformation = null;
		Param.getInstance().friendsCityInformation = null;
		Param.getInstance().arenaSelf = new ArenaPlayer();

		Param.getInstance().emailSystemMap = null;
		Param.getInstance().mallSkillMap = null;
		Param.getInstance().mallCoinMap = null;
		Param.getInstance().mallEquipMap = null;
		Param.getInstance().tempReportMap = null;
		Param.getInstance().attackResultMap = null;
		Param.getInstance().addPropertyDict = null;

		Param.getInstance().trainBoxList = null;
		Param.getInstance().recruitBoxList = null;
		Param.getInstance().guideList = null;
		Param.getInstance().IconList = null;
		ManageWindow.guideStep = null;

		MajorCityMap.targetBuild = null;
		// The city map returns to its major-city area for the next session.
		MajorCityMap.iMapArea = MajorCityMap.MAP_MAJORCITY_AREA;

		if (Param.getInstance().vScrollChatMessage != null) {
			Param.getInstance().vScrollChatMessage.removeAllElements();
		}
		if (Param.getInstance().talkList != null) {
			Param.getInstance().talkList.removeAllElements();
		}
		Param.getInstance().randomEvent = null;
		if (Param.getInstance().iconAnimationList != null) {
			Param.getInstance().iconAnimationList.removeAllElements();
		}
		if (Param.getInstance().alchemyList != null) {
			Param.getInstance().alchemyList.removeAllElements();
		}
		if (Param.getInstance().talkLoginList != null) {
			Param.getInstance().talkLoginList.removeAllElements();
		}

		if (Param.getInstance().talkLowerList != null) {
			Param.getInstance().talkLowerList.removeAllElements();
		}
		if (Param.getInstance().talkFlushList != null) {
			Param.getInstance().talkFlushList.removeAllElements();
		}
		// The user id goes back to 0 along with the cached data.
		VariableUtil.userId = 0;

		if (NewFightMap.drawroleList != null) {
			NewFightMap.drawroleList.removeAllElements();
		}

		if (Param.getInstance().emailListnew != null) {
			Param.getInstance().emailListnew.clear();
		}
	}

	private void release() {

	}

	/**
	 * Recycles the flower frames and the title sprite, then unregisters the window; afterwards the
	 * flower array is null.
	 */
	@Override
	public void close() {
		if (bPeachFlowerList != null) {
			for (int i = 0; i < bPeachFlowerList.length; i++) {
				if (bPeachFlowerList[i] != null) {
					bPeachFlowerList[i].recycle();
					bPeachFlowerList[i] = null;
				}
			}
			bPeachFlowerList = null;
		}
		if (gameName != null) {
			gameName.releaseMemory();
			gameName = null;
		}

		Windows.getInstance().removeWindows(windowID);
	}

	/**
	 * Recycles only the three splash bitmaps, skipping any already recycled, and sets them to null
	 * so showWindow can tell which to load again.
	 */
	@Override
	public void hideWindow() {
		if (backGround != null)
			backGround.releaseMemory();
		if (bLoginInputBg != null && !bLoginInputBg.isRecycled()) {
			bLoginInputBg.recycle();
			bLoginInputBg = null;
		}
		if (bLoginRole != null && !bLoginRole.isRecycled()) {
			bLoginRole.recycle();
			bLoginRole = null;
		}

		if (bUcLogo != null && !bUcLogo.isRecycled()) {
			bUcLogo.recycle();
			bUcLogo = null;
		}
	}

	@Override
	public void showWindow() {
		super.showWindow();
		if (backGround != null)
			backGround.reloadBitMap();
		// The splash logos that hideWindow recycled are loaded again.
		if (bLoginInputBg == null) {
			bLoginInputBg = ResourcesPool.CreatBitmap(2, "cplogo", "ui_menu");
		}
		if (bLoginRole == null) {
			bLoginRole = ResourcesPool.CreatBitmap(2, "splogo", "ui_menu");
		}
		if (bUcLogo == null) {
			bUcLogo = ResourcesPool.CreatBitmap(2, "uclogo", "ui_menu");
		}
		// Each time the screen reappears, the network start flag is cleared and the network
		// manager is cleaned.
		MessageDos.blnStartNet = false;
		NetManager.getInstance().clean();
	}

}
