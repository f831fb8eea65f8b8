/*
 * Builds the pop-up panel for one mine point in the resource war. It places itself beside the
 * tapped mine and adds a background, the mine's icon, labels, a countdown and buttons. updateInfo
 * then sets button focus, button images and label visibility from the mine's state and from
 * ResourceWarWindows flags. The fight, guwu, retreat and auto-join buttons send requests through
 * NetCombat and switch on the network-load indicator. updateMineData swaps in fresh data for the
 * same mine, and updateAutoJoin re-reads the shared static fields, which every instance reads.
 * update recomputes the accumulated silver each frame, and a tap outside the panel closes it.
 */
package com.torvanex.game.ui.custom;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;

import com.torvanex.constant.VariableUtil;
import com.torvanex.game.net.NetCombat;
import com.torvanex.game.object.MineItem;
import com.torvanex.game.tool.ResourcesPool;
import com.torvanex.game.tool.Vec2;
import com.torvanex.game.ui.istyle.Button;
import com.torvanex.game.ui.istyle.ButtonListener;
import com.torvanex.game.ui.istyle.ConutdownTimeItem;
import com.torvanex.game.ui.istyle.TextLabel;
import com.torvanex.game.ui.system.ManageWindow;
import com.torvanex.game.ui.system.ParentWindow;
import com.torvanex.game.ui.system.Windows;

/**
 * 点击矿点出现的矿点信息框
 *
 */
public class MineInfoWindow extends ParentWindow{
	/**
	 * Top-left corner of the panel; every child is offset from it, and onTouchEventUp uses it for
	 * the outside-tap test.
	 */
	private int iWindowX;
	private int iWindowY;
	
	private MineItem item;
	
	private Button bFight;
	private Button bGuwu;
	private Button bGiveUp;
	private Button bAutoJoin;
	
	private ConutdownTimeItem cdFightTimer;
	
	private TextLabel tlMineDes;
	private TextLabel tlMineRoleName;
	private TextLabel tlGuwuDes;
	private TextLabel tlRessilverDes;
	private TextLabel tlDoubleDes;
	
	private Bitmap bIcon;
	
	/**
	 * Read only once, into tlDoubleDes's text, when the constructor runs; later changes do not
	 * reach an already open window.
	 */
	public static int iDoubleMoney;
	/**
	 * Treated as 0 or 1: above zero shows the auto-join icon, and a click requests 1 minus this
	 * value, so 0 sends 1 and 1 sends 0.
	 */
	public static int iDoubleIsOpen = 0;
	/**
	 * Shown in tlGuwuDes when the window is built and set again by updateAutoJoin.
	 */
	public static String strGuwuDes;
	
	public static int guwuState;//鼓舞的状态:0：没有鼓舞 1：有鼓舞
	
	public MineInfoWindow(int idWindow,MineItem item)
	{
		super(idWindow);
		
		this.item = item;
		
		if(item != null){
			// A mine right of x=400 gets the panel on its left, otherwise on its right; for
			// example x=500 gives 254 and x=300 gives 386.
			if(item.x > 400){
				iWindowX = item.x - 246;
			}else{
				iWindowX = item.x +86;
			}	
		
			iWindowY = 86;
		}else{
			iWindowX = 285;
			iWindowY = 86;
		}
		/* 背景图 */
		bgButton(iWindowX,iWindowY);
		
		/* 矿点道具的图标 */
		itemIconButton(iWindowX + 20,iWindowY + 20);
		
		/* 矿点名字和类型 */
		tlMineDes = new TextLabel(null, iWindowX + 110, iWindowY + 22, 150, 100, Color.WHITE, 14, 5);
		addComponentUI(tlMineDes);
		
		/* 矿点当前占领玩家信息 */
		tlMineRoleName = new TextLabel(null, iWindowX + 80, iWindowY + 265, 150, 100, Color.RED, 14, 5);
		addComponentUI(tlMineRoleName);
		
		/* 矿点手动鼓舞描述 */
		tlGuwuDes = new TextLabel(strGuwuDes, iWindowX + 30, iWindowY +323, 170, 50, Color.RED, 12, 5);
		addComponentUI(tlGuwuDes);
		
		/* 矿点当前累计银两描述 */
		tlRessilverDes = new TextLabel(null, iWindowX + 130, iWindowY + 145, 170, 50, Color.WHITE, 12, 17);
		addComponentUI(tlRessilverDes);
		
		/* 矿点当前双倍奖励描述 */
		tlDoubleDes = new TextLabel("双倍奖励（每占领两分钟自动扣除" + iDoubleMoney + "元宝)", iWindowX + 65, iWindowY + 265, 150, 100, Color.RED, 14, 5);
		addComponentUI(tlDoubleDes);
		
		/* 资源战撤退 */
		giveUpButton(iWindowX + 70,iWindowY + 320);
		
		/* 鼓舞按钮 */
		guwuButton(iWindowX + 20,iWindowY + 290);
		
		/* 攻战 */
		fightButton(iWindowX + 125,iWindowY +290);
		
		/* 自动加入 */
		autoJoinButton(iWindowX + 35,iWindowY + 280);
		// bIcon is only assigned here, after autoJoinButton has already run, so the icon is
		// applied by the updateAutoJoin call below.
		bIcon = ResourcesPool.CreatBitmap(2, "autojicon", "ui_menu");
		
		/* 副本循环次数 */
		addComponentUI(new TextLabel(""+ResourceWarWindows.iLoopTime, iWindowX + 45, iWindowY + 180, 150, 100, Color.WHITE, 12, 5));
		
		/* 每日元宝 */
		addComponentUI(new TextLabel(item == null ? null : ""+item.money, iWindowX + 125, iWindowY + 205, 150, 100, Color.WHITE, 12, 5));
		
		/* 声望 */
		addComponentUI(new TextLabel(item == null ? null : ""+item.shengwang, iWindowX + 125, iWindowY + 235, 150, 100, Color.WHITE, 12, 5));
		
		/* 倒计时 */
		cdFightTimer = new ConutdownTimeItem(null, iWindowX + 150, iWindowY + 100);
		addComponentUI(cdFightTimer);
		
		// Must come after every button and label is created, because updateInfo dereferences them
		// all without null checks.
		updateInfo();
		// Runs after updateInfo so its guwu image, which also checks guwuState, is the one that
		// stays.
		updateAutoJoin();
		
		/* 关闭按钮 */
		closeButton(iWindowX + 200,iWindowY -20);
		
		bFullScreen = false;

		setCurrentFrameShowWindow(true);
		
		setFocus(true);
	}
	 
	/**
	 * 攻战
	 * @param iX
	 * @param iY
	 */
	private void fightButton(int iX,int iY)
	{
		bFight = new Button();
		bFight.setScale(false);
		bFight.setButtonBack("rwgongzhan0");
		bFight.setButtonPressedEffect("rwgongzhan1");
		bFight.setLocation(new Vec2(iX, iY));
		bFight.setFocus(false);
		this.addComponentUI(bFight);
		
		bFight.addOnClickListener(new ButtonListener()
		{
			@Override
			public void buttonOnClickAction(int buttonID, String strData)
			{
				// Fighting needs a mine and an open war period; otherwise the click does nothing.
				if(item == null)
					return;
				
				if(ResourceWarWindows.iOpenState <= 0)//不是开放时间
					return;
				
				if(item.state == 2)//战斗中
				{
					// When the mine is already under attack the request waits for confirmation;
					// the window closes before the packet is sent.
					PopDialog.showDialog("该矿区正在被其他玩家攻打。多人\n同时攻打一个矿区时，先获胜的玩家\n获得该矿区占领权。是否继续？")
					.addOnClickListener(new ButtonListener()
					{
						@Override
						public void buttonOnClickAction(int buttonID, String strData)
						{
							MineInfoWindow.this.close();
							
							NetCombat.getInstance().sendReplyPacket_combat_ziyuanwarbegin(item.index, (byte)0);
							ManageWindow.getManageWindow().setNetLoad(true);
						}
					});
				}
				else{
					NetCombat.getInstance().sendReplyPacket_combat_ziyuanwarbegin(item.index, (byte)0);
					ManageWindow.getManageWindow().setNetLoad(true);
					MineInfoWindow.this.close();
				}
			} 
		});
	}
	
	/**
	 * 鼓舞
	 * @param iX
	 * @param iY
	 */
	private void guwuButton(int iX,int iY)
	{
		bGuwu = new Button();
		bGuwu.setScale(false);
		bGuwu.setButtonBack("rwguwu0");
		bGuwu.setButtonPressedEffect("rwguwu1");
		bGuwu.setLocation(new Vec2(iX, iY));
		bGuwu.setFocus(false);
		this.addComponentUI(bGuwu);
		
		bGuwu.addOnClickListener(new ButtonListener()
		{
			@Override
			public void buttonOnClickAction(int buttonID, String strData)
			{
				if(item == null)
					return;
				
				// A value of 1 blocks repeat guwu requests, as does an ongoing fight or a closed
				// period.
				if(guwuState == 1)//有鼓舞
					return;
				
				if(ResourceWarWindows.bInFight)//战斗中
					return;
				
				if(ResourceWarWindows.iOpenState <= 0)//不是开放时间
					return;
				
				NetCombat.getInstance().sendReplyPacket_combat_ziyuanwarguwu((byte)0);
				ManageWindow.getManageWindow().setNetLoad(true);
			} 
		});
	}
	
	public  void autoJoinButton(int iX,int iY)
	{
		bAutoJoin = new Button();
		bAutoJoin.setScale(false);
		
		if(iDoubleIsOpen > 0){
			bAutoJoin.setIcon(bIcon);
		}
		
		bAutoJoin.setButtonBack("autojbg");
		bAutoJoin.setLocation(new Vec2(iX, iY));
		this.addComponentUI(bAutoJoin);
		
		bAutoJoin.addOnClickListener(new ButtonListener()
		{
			@Override
			public void buttonOnClickAction(int buttonID, String strData)
			{
				// Requests the opposite of the current double-reward setting; the window's icon
				// only changes when updateAutoJoin runs again.
				NetCombat.getInstance().sendReplyPacket_combat_doublemoney(1-iDoubleIsOpen, (byte)0);
				ManageWindow.getManageWindow().setNetLoad(true);
			} 
		});
	}
	
	/**
	 * 撤退按钮
	 * @param iX
	 * @param iY
	 */
	private void giveUpButton(int iX,int iY)
	{
		bGiveUp = new Button();
		bGiveUp.setScale(false);
		bGiveUp.setButtonBack("rwchetui0");
		bGiveUp.setButtonPressedEffect("rwchetui1");
		bGiveUp.setLocation(new Vec2(iX, iY));
		bGiveUp.setFocus(false);
		this.addComponentUI(bGiveUp);
		
		bGiveUp.addOnClickListener(new ButtonListener()
		{
			@Override
			public void buttonOnClickAction(int buttonID, String strData)
			{
				if(item == null)
					return;
				
				// Retreat always asks for confirmation first, and only the dialog's button sends
				// the request and closes the window.
				PopDialog.showDialog("撤退后，不能获得累计开采银两，\n是否撤退？")
				.addOnClickListener(new ButtonListener()
				{
					@Override
					public void buttonOnClickAction(int buttonID, String strData)
					{
						NetCombat.getInstance().sendReplyPacket_combat_ziyuanwarback((byte)0);
						ManageWindow.getManageWindow().setNetLoad(true);
						MineInfoWindow.this.close();
					}
				});
			} 
		});
	}
	
	/**
	 * 关闭窗体按钮
	 * @param iX
	 * @param iY
	 */
	private void closeButton(int iX,int iY)
	{
		Button b = new Button();
		b.setScale(false);
		b.setButtonBack("X");
		b.setLocation(new Vec2(iX, iY));
		this.addComponentUI(b);
		
		b.addOnClickListener(new ButtonListener()
		{
			@Override
			public void buttonOnClickAction(int buttonID, String strData)
			{
				// Removes the window registered under id 124, whereas close() uses this window's
				// own windowID.
				Windows.getInstance().removeWindows(124);
			} 
		});
	}
	
	/**
	 * 窗体背景图按钮
	 * @param iX
	 * @param iY
	 */
	private void bgButton(int iX,int iY)
	{
		// The background is a button with no listener, so it draws the panel image without
		// reacting to clicks.
		Button b = new Button();
		b.setScale(false);
		b.setButtonBack("mineinfobg");
		b.setLocation(new Vec2(iX, iY));
		this.addComponentUI(b);
	}
	
	/**
	 * 道具图标按钮
	 * @param iX
	 * @param iY
	 */
	private void itemIconButton(int iX,int iY)
	{
		// This local bIcon shadows the field; the icon is looked up from "prop" by item.icon3 and
		// is left out when there is no mine.
		Bitmap bIcon = item == null ? null : ResourcesPool.CreatBitmap(0,""+item.icon3, "prop");
		Button b = new Button();
		b.setScale(false);
		if(bIcon != null)
			b.setIcon(bIcon);
		b.setLocation(new Vec2(iX, iY));
		this.addComponentUI(b);
	}

	@Override
	public boolean loadResource(int resourceId)
	{
		return false;
	}

	@Override
	public void onClick()
	{
		
	}

	@Override
	public void ready()
	{
		setCurrentFrameShowWindow(true);
	}

	@Override
	public boolean onTouchEventDown(MotionEvent event, float pX, float pY)
	{
		// Returning true reports the event as handled whatever the parent returned, and the same
		// holds for the other touch handlers.
		super.onTouchEventDown(event, pX, pY);
		return true;
	}

	@Override
	public boolean onTouchEventMove(MotionEvent event, float pX, float pY)
	{
		super.onTouchEventMove(event, pX, pY);
		return true;
	}

	@Override
	public boolean onTouchEventPointerDown(MotionEvent event, float pX,
			float pY)
	{
		super.onTouchEventPointerDown(event, pX, pY);
		return true;
	}

	@Override
	public boolean onTouchEventUp(MotionEvent event, float pX, float pY)
	{
		// ok is false when no child component took the release.
		boolean ok = super.onTouchEventUp(event, pX, pY);
		
		// 点击窗体区域以外时关闭
		if(!ok && (pX<iWindowX || pX>(iWindowX+230) || pY<iWindowY || pY>(iWindowY+340)))
		{
			close();
		}
		
		return true;
	}

	@Override
	public boolean paint(Canvas g)
	{
		return false;
	}

	@Override
	public void update()
	{
		// Accumulated silver is elapsed time times the mine's rate, for example 120 × 5 = 600; it
		// is computed only while someone holds the mine and it has a fight timer.
		if(item != null && item.userid > 0 && tlRessilverDes != null &&item.cdFightTime != null)
			tlRessilverDes.setLabelText("" + (item.cdFightTime.getPassedTime() * item.ressilver));
	}

	@Override
	public void close()
	{
		Windows.getInstance().removeWindows(windowID);
	}

	@Override
	public void hideWindow()
	{
		
	}

	@Override
	public void showWindow()
	{
		super.showWindow();
	}
	
	@Override
	public int getResourceCount()
	{
		return 0;
	}
	
	private void updateInfo()
	{
		if(item == null)
			return;
		// A state above zero means the mine is held, so the description adds the holder's name and
		// the occupied text.
		if(item.state > 0)
		{
			StringBuffer sb = new StringBuffer();
			sb.append(item.name);
			sb.append("\n");
			sb.append(item.userName);sb.append("\n");
			sb.append("占领中");
			tlMineDes.setLabelText(sb.toString());
			sb.delete(0, sb.length());
			
			// The holder can only retreat and toggle auto-join; the fight and guwu controls and
			// their texts are turned off.
			if(item.userid == VariableUtil.userId)
			{
				bGiveUp.setFocus(true);
				bGuwu.setFocus(false);
				tlGuwuDes.setVisiable(false);
				bFight.setFocus(false);
				tlMineRoleName.setLabelText(null);
				
				tlDoubleDes.setVisiable(true);
				bAutoJoin.setFocus(true);
			}else{
				// Anyone else sees the holder's name and can fight or guwu, while the retreat and
				// double-reward parts are turned off.
				tlMineRoleName.setLabelText(item.userName+"占领中");
				sb.delete(0, sb.length());
				
				bGiveUp.setFocus(false);
				bGuwu.setFocus(true);
				bFight.setFocus(true);
				tlGuwuDes.setVisiable(true);
				
				tlDoubleDes.setVisiable(false);
				bAutoJoin.setFocus(false);
				
				// Guwu shows the active images and its text only outside a fight and during an
				// open period; otherwise it gets "guwu2" and the text is hidden.
				if(!ResourceWarWindows.bInFight && ResourceWarWindows.iOpenState > 0){
					bGuwu.setButtonBack("rwguwu0");
					bGuwu.setButtonPressedEffect("rwguwu1");
					tlGuwuDes.setVisiable(true);
				}else{
					bGuwu.setButtonBack("guwu2");
					bGuwu.setButtonPressedEffect("guwu2");
					tlGuwuDes.setVisiable(false);
				}
				
				// Fight switches to the "gongzhan2" image outside the open period, matching the
				// click guard that then ignores it.
				if(ResourceWarWindows.iOpenState <= 0){
					bFight.setButtonBack("gongzhan2");
					bFight.setButtonPressedEffect("gongzhan2");
				}else{
					bFight.setButtonBack("rwgongzhan0");
					bFight.setButtonPressedEffect("rwgongzhan1");
				}
			}
		}else{
			// An unheld mine shows only its name and gets the same fight and guwu rules as a mine
			// held by someone else.
			tlMineDes.setLabelText(item.name);
			tlMineRoleName.setLabelText(null);
			
			bGiveUp.setFocus(false);
			bGuwu.setFocus(true);
			bFight.setFocus(true);
			tlGuwuDes.setVisiable(true);
			
			tlDoubleDes.setVisiable(false);
			bAutoJoin.setFocus(false);

			if(!ResourceWarWindows.bInFight && ResourceWarWindows.iOpenState > 0){
				bGuwu.setButtonBack("rwguwu0");
				bGuwu.setButtonPressedEffect("rwguwu1");
				tlGuwuDes.setVisiable(true);
			}else{
				bGuwu.setButtonBack("guwu2");
				bGuwu.setButtonPressedEffect("guwu2");
				tlGuwuDes.setVisiable(false);
			}
			if(ResourceWarWindows.iOpenState <= 0){
				bFight.setButtonBack("gongzhan2");
				bFight.setButtonPressedEffect("gongzhan2");
			}else{
				bFight.setButtonBack("rwgongzhan0");
				bFight.setButtonPressedEffect("rwgongzhan1");
			}
		}
		// The countdown runs only while a player holds the mine; passing null clears it.
		if(item.userid > 0)
			cdFightTimer.setCdTime(item.cdFightTime);
		else
			cdFightTimer.setCdTime(null);
	}
	
	public void updateAutoJoin()
	{
		// The icon shows only when the double reward is on.
		if(iDoubleIsOpen > 0){
			bAutoJoin.setIcon(bIcon);
		}else{
			bAutoJoin.setIcon(null);
		}
		
		if(tlGuwuDes != null){
			tlGuwuDes.setLabelText(strGuwuDes);
		}
		
		// Unlike updateInfo, this also greys out guwu when guwuState is 1.
		if(guwuState != 1 && !ResourceWarWindows.bInFight && ResourceWarWindows.iOpenState > 0){
			bGuwu.setButtonBack("rwguwu0");
			bGuwu.setButtonPressedEffect("rwguwu1");
		}else{
			bGuwu.setButtonBack("guwu2");
			bGuwu.setButtonPressedEffect("guwu2");
		}
	}
	
	public void updateMineData(MineItem mine)
	{
		// Data for any other mine index is ignored, and so is all data when the window was built
		// with no mine; mine itself must not be null.
		if(item != null && mine.index == item.index){
			item = mine;
			
			updateInfo();
		}
	}
}
