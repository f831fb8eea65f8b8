/*
 * Builds a server-selection screen from `Param.getInstance().serverList`, turning each entry into
 * a row (player level, server name, state text, role name) in a `ServerButtonList`. Tapping a row
 * stores its index. The confirm button then reads that entry, records its id and name in static
 * fields, and points `NetManager` at its address and port. An entry with no role name consumes the
 * next queued guide dialog; otherwise an enter-game packet is sent and the frame is marked as
 * loading. The back button and `close()` both rebuild main menu window 8, clear
 * `MessageDos.blnStartNet` and clean `NetManager`.
 */
package com.torvanex.game.ui.custom;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.torvanex.constant.AnimationConfig;
import com.torvanex.constant.Param;
import com.torvanex.constant.VariableUtil;
import com.torvanex.game.net.MessageDos;
import com.torvanex.game.net.NetLogin;
import com.torvanex.game.net.NetManager;
import com.torvanex.game.object.ItemsMenu;
import com.torvanex.game.tool.Common;
import com.torvanex.game.tool.RichItem;
import com.torvanex.game.tool.Sound;
import com.torvanex.game.tool.Vec2;
import com.torvanex.game.ui.istyle.BackGround;
import com.torvanex.game.ui.istyle.Button;
import com.torvanex.game.ui.istyle.ButtonListener;
import com.torvanex.game.ui.istyle.GuiButtonListListener;
import com.torvanex.game.ui.istyle.ServerButtonList;
import com.torvanex.game.ui.system.ManageWindow;
import com.torvanex.game.ui.system.ParentWindow;
import com.torvanex.game.ui.system.Windows;

import java.util.Vector;

public class ServerListWindow extends ParentWindow {
	
	/**
	 * Built once in the constructor; `setListener` does nothing while this is still null.
	 */
	private ServerButtonList guiButtonList=null;

	private Vector vctTitle = new Vector();
	
		
	//选择的服务器
	public static int idServer;
	//选择的服务器名
	public static String severName;
	/**
	 * Built as "address:port" by the confirm handler and passed to `NetManager` with connection
	 * type byte 2.
	 */
	public static String strUrl;
	
	
	//服务器列表中的ID
	private int idxServer;
	
	private RichItem richitem;
	/**
	 * Set from the chosen entry's `playerID` on confirm, in both the new-role and the enter-game
	 * branch.
	 */
	public static int playerID=0;
		
	@SuppressWarnings("unchecked")
	public ServerListWindow(int idWindow,int iLastLoginServer) {
		super(idWindow);
		this.addComponentUI(new BackGround("serverlistbg", AnimationConfig.SERVER_LIST_BG_PNG, 0, 0));
		this.addComponentUI(new BackGround("slistbg", AnimationConfig.SERVER_MIDDLE_BG_PNG, 0, 0));
		goBackButton(300,670);
		enterGameButton(820,670);
		if(guiButtonList==null){
			float buttonListX = 250;
			float buttonListY = 220;
			// With an empty server list, `itemList` stays null and `ServerButtonList` is given a
			// null array.
			int size = Param.getInstance().serverList.size();
			ItemsMenu[] itemList = null;
			if (size > 0) {
				itemList = new ItemsMenu[size];
				for (int i = 0; i < itemList.length; i++) {
					itemList[i] = new ItemsMenu();
					NetLogin.UST_SERVERLIST_LOGIN_SERVERLIST severItem = Param.getInstance().serverList.get(i);
					itemList[i].level = ""+severItem.PlayerLevel;
					itemList[i].titleName = severItem.serverName;
					// State 1 shows the smooth text, 0 the maintenance text and any other value
					// the busy text; state 0 also blocks entry in the confirm handler.
					if (severItem.serverState == 1) {
						itemList[i].info = "流畅";
					} else if (severItem.serverState == 0) {
						itemList[i].info = "维护中";
					} else {
						itemList[i].info = "火爆";
					}

					itemList[i].roleName = severItem.PlayerName;
				}
			}
			guiButtonList = new ServerButtonList(itemList,buttonListX,buttonListY,420,"severselectbg1","severselectbg");
			guiButtonList.setShowRect(0,0,780,420);
			this.addComponentUI(guiButtonList);
		}
		updateLastLoginServer(iLastLoginServer);
		// Background music is paused only when `Sound.iSetting` is positive.
		if(Sound.iSetting>0){
			Common.pauseMusic();	
		}
		setCurrentFrameShowWindow(true);
		setFocus(true);
		
		setListener();
		
		this.bFullScreen = false;
		this.setQuickClose(true);
	}
	public void updateLastLoginServer( int idLastServer )
	{
	}
	
	private void lastLoginServerButton(int iX, int iY)
	{
		Button b=new Button();
		b.setButtonBack("lastloginserver");
		b.setScale(false);
		b.setLocation(new Vec2(iX, iY));
		addComponentUI(b);
	}
	
	private void lastLoginServerBgButton(int iX, int iY)
	{
		Button b=new Button();
		b.setButtonBack("lastloginbg");
		b.setScale(false);
		b.setLocation(new Vec2(iX, iY));
		addComponentUI(b);
	}
	
	
	private void goBackButton(int iX, int iY)
	{
		Button b=new Button();
		b.setScale(false);
		b.setButtonBack("serverlistback1");
		b.setButtonPressedEffect("serverlistback2");
		b.setLocation(new Vec2(iX, iY));
		addComponentUI(b);

		b.addOnClickListener(new ButtonListener() {
			@Override
			public void buttonOnClickAction(int buttonID, String strData) {
				// Clears the window stack before adding a fresh main menu with id 8 and making it
				// the current frame; `close()` repeats exactly these steps.
				Windows.getInstance().removeAllWindows();
				Windows.getInstance().removeWindowsAboveID(8);
				MainMenuWindow land = new MainMenuWindow(
						8,MainMenuWindow.btMainMenuState);
				Windows.getInstance().addWindows(land);
				ManageWindow.getManageWindow().setCurrentFrame(land);
				
				MessageDos.blnStartNet = false;
				
				NetManager.getInstance().clean();
				
			}
		});
	}
	

	private void enterGameButton(int iX, int iY)
	{
		Button b=new Button();
		b.setScale(false);
		b.setButtonBack("confirm1");
		b.setButtonPressedEffect("confirm2");
		b.setLocation(new Vec2(iX, iY));
		addComponentUI(b);

		b.addOnClickListener(new ButtonListener() {
			@Override
			public void buttonOnClickAction(int buttonID, String strData) {
				
				// `idxServer` starts at 0, so confirming without a tap picks the first server;
				// with an empty list (size 0, index 0) this returns and nothing happens.
				if (idxServer >= Param.getInstance().serverList.size()) {
					return;
				}
				NetLogin.UST_SERVERLIST_LOGIN_SERVERLIST severItem = Param.getInstance().serverList.get(idxServer);
					// The static id and name are recorded before the maintenance check, so a
					// blocked server still overwrites them.
					idServer = severItem.serverid;
					severName = severItem.serverName;
				if (severItem.serverState == 0) {
					// A non-empty server description is shown in place of the default maintenance
					// message.
					if(severItem.serverDesc!=null&&!severItem.serverDesc.equals(""))
					{PopDialog.showDialog(severItem.serverDesc);}else{
					PopDialog.showDialog("服务器临时维护中！");}
					return;
				}
				strUrl = severItem.serverAddress+":"+severItem.serverPort;
				// The existing connection is cleaned before switching to the chosen address.
				NetManager.getInstance().clean();
				NetManager.getInstance().setConnectionType((byte)2,strUrl);
				// A null or empty role name means no character exists on that server; no
				// enter-game packet is sent in this branch.
				if(severItem.PlayerName==null||severItem.PlayerName.equals("")){   //角色没创建
					playerID=severItem.playerID;
					if(Param.getInstance().talkFlushList!=null&&Param.getInstance().talkFlushList.size()>0){	
						// The head of `talkFlushList` is removed, and its '#'-separated pieces are
						// appended to `talkLowerList`. The head of `talkLowerList` is then split
						// on '*' and needs at least 8 fields. For "1*x*10*20*a*b*c*0": type 1,
						// ints 10 and 20 from fields 2–3, texts a, b, c from fields 4–6, and 0
						// from field 7.
						String[] strTalkList = Common.parseStringBySeparator(Param.getInstance().talkFlushList.elementAt(0),'#');
						Param.getInstance().talkFlushList.removeElementAt(0);
						if(strTalkList!=null){
							for(int i=0;i<strTalkList.length;i++){
								Param.getInstance().talkLowerList.add(strTalkList[i]);
							}
							String[] strTalk = Common.parseStringBySeparator(Param.getInstance().talkLowerList.elementAt(0),'*');
							if(strTalk!=null&&strTalk.length>=8){
								int iType = Integer.parseInt(strTalk[0] );
								strTalk=Common.parseStringBySeparator(Param.getInstance().talkLowerList.elementAt(0),'*');
								Param.getInstance().talkLowerList.removeElementAt(0);							
								if(strTalk!=null&&strTalk.length>=3){					
									GuideDialog pd = new GuideDialog(
											94, strTalk[4],
											strTalk[5], strTalk[6],
											Integer.parseInt(strTalk[2]), Integer
													.parseInt(strTalk[3]), iType,Integer.parseInt(strTalk[7]));
									pd.setFillColor(true);
									pd.setTextSize(28);
									// The guide dialog is added with argument 0 and made the
									// current frame so it receives input.
									Windows.getInstance().addWindows(pd,0);
									ManageWindow.getManageWindow().setCurrentFrame(pd);
								}									
							}								
						}
					}
				}else{
				// Turns on the net-loading state, then sends the enter-game packet for the chosen
				// player. It stores the id in `VariableUtil.userId` and sets the going-fight flag.
				ManageWindow.getManageWindow().setNetLoad(true);
				NetLogin.getInstance().sendReplyPacket_login_entergame(severItem.playerID, (byte)0);
				VariableUtil.userId = severItem.playerID;
				playerID=severItem.playerID;
				ManageWindow.getManageWindow().setGoingFight(true);
				}
			}
		});
	}
	
	public void setListener(){
		if(guiButtonList!=null){
			guiButtonList.addOnClickSelectIndexListener(new GuiButtonListListener() {
				@Override
				public void onClickSelectIndex(int selectIndex) {	
					// An index at or beyond the list size is ignored, so `idxServer` keeps its
					// previous value.
					if(selectIndex<Param.getInstance().serverList.size()){
						idxServer = selectIndex;
				}				
				}
				@Override
				public void onClickSelectIndex(int selectIndex,int idxButton) {	
			}
			});
		}
	}
	
	private void closeButton(int iX, int iY)
	{
		Button b=new Button();
		b.setScale(false);
		b.setButtonBack("X");
		b.setLocation(new Vec2(iX, iY));
		addComponentUI(b);

		b.addOnClickListener(new ButtonListener() {
			@Override
			public void buttonOnClickAction(int buttonID, String strData) {
				close();
			}
		});
	}
	
	@Override
	public void ready() {

	}

	@Override
	public int getResourceCount() {
		return 0;
	}

	@Override
	public void hideWindow() {

	}

	@Override
	public boolean loadResource(int resourceId) {
		return false;
	}

	@Override
	public boolean paint(Canvas canvas) {
		return false;
	}
	
	@Override
	public void close()
	{
		Windows.getInstance().removeAllWindows();
		Windows.getInstance().removeWindowsAboveID(8);
		MainMenuWindow land = new MainMenuWindow(
				8,MainMenuWindow.btMainMenuState);
		Windows.getInstance().addWindows(land);
		ManageWindow.getManageWindow().setCurrentFrame(land);
		
		MessageDos.blnStartNet = false;
		
		NetManager.getInstance().clean();
	}

	@Override
	public void onClick() {
	}
	
	@Override
	public void showWindow() {
		super.showWindow();
	}
	
	/**
	 * Each touch handler forwards to the parent, then returns true regardless, so this window
	 * consumes every touch event.
	 */
	@Override
	public boolean onTouchEventDown(MotionEvent event, float mouseX, float mouseY) {
		super.onTouchEventDown(event, mouseX, mouseY);
		return true;
	}

	@Override
	public boolean onTouchEventMove(MotionEvent event, float mouseX, float mouseY) {
		super.onTouchEventMove(event, mouseX, mouseY);
		return true;
	}

	@Override
	public boolean onTouchEventPointerDown(MotionEvent event, float mouseX, float mouseY) {
		super.onTouchEventPointerDown(event, mouseX, mouseY);
		return true;
	}

	@Override
	public boolean onTouchEventUp(MotionEvent event, float mouseX, float mouseY) {
		super.onTouchEventUp(event, mouseX, mouseY);
		return true;
	}
	
}
