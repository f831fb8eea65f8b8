/*
 * Shows a seven-day login reward panel. Each entry of `Param.getInstance().statusList` becomes a
 * row holding that entry's claim status plus the icons and counts for day i+1, taken from
 * `Param.getInstance().itemlist`. The static `heroIcon`, `loginDay`, `allMoney`, `allJungong` and
 * `allFood` are read only in the constructor, so they must be set before the window is built.
 * Tapping a row whose status is 1 sends a claim packet and turns on net loading.
 * `updateSevenRewardItemList` rebuilds the rows from the current `Param` data, and `close` removes
 * only this window.
 */
package com.torvanex.game.ui.custom;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.torvanex.constant.AnimationConfig;
import com.torvanex.constant.Param;
import com.torvanex.game.net.NetSystem;
import com.torvanex.game.object.ItemsMenu;
import com.torvanex.game.tool.ResourcesPool;
import com.torvanex.game.tool.Vec2;
import com.torvanex.game.ui.istyle.BackGround;
import com.torvanex.game.ui.istyle.Button;
import com.torvanex.game.ui.istyle.ButtonListener;
import com.torvanex.game.ui.istyle.GuiButtonListListener;
import com.torvanex.game.ui.istyle.RewardItemList;
import com.torvanex.game.ui.istyle.TextLabel;
import com.torvanex.game.ui.system.ManageWindow;
import com.torvanex.game.ui.system.ParentWindow;
import com.torvanex.game.ui.system.Windows;

import java.util.ArrayList;
import java.util.List;

public class SevenRewardWindow extends ParentWindow {

	/**
	 * Used directly as the image name of the hero button.
	 */
	public static String heroIcon;
	/**
	 * Appended to "sevenrewardday" for the day prompt image, e.g. 3 gives "sevenrewardday3".
	 */
	public static int loginDay;

	private RewardItemList guiButtonList = null;

	/**
	 * These three totals become text labels at construction; later changes do not reach an open
	 * window.
	 */
	public static String allMoney;
	public static String allJungong;
	public static String allFood;

	public SevenRewardWindow(int idWindow) {
		super(idWindow);
		bFullScreen = false;
		addComponentUI(new BackGround("sevenrewardbg", AnimationConfig.SEVEN_REWARD_BG_PNG, 0, 0));
		addDayPrompt(165, 175);
		if (guiButtonList == null) {
			float buttonListX = 515;
			float buttonListY = 155;
			ItemsMenu[] itemList = null;
			// A null or empty `statusList` leaves `itemList` null, and `RewardItemList` is given a
			// null array.
			if (Param.getInstance().statusList != null) {
				int size = Param.getInstance().statusList.size();
				if (size > 0) {
					itemList = new ItemsMenu[size];
					for (int i = 0; i < itemList.length; i++) {
						itemList[i] = new ItemsMenu();
						NetSystem.UST_STATUSLIST_SYSTEM_LOGIN7REWARD item = Param.getInstance().statusList.get(i);
						itemList[i].iState = item.status;
						// Row i shows day i+1, so `statusList` index 0 is day 1.
						itemList[i].imgItemIcon=getRewardList(i+1);
						itemList[i].itemValue=getItemCount(i+1);

					}
				}
			}
			guiButtonList = new RewardItemList(itemList, buttonListX, buttonListY, 480, "sevenrewardlistbg");
			guiButtonList.setShowRect(515, 155, 1215, 635);
			this.addComponentUI(guiButtonList);
		}
		addComponentUI(new TextLabel(allMoney, 290, 418, 490, 65, -1, 24,5));
		addComponentUI(new TextLabel(allJungong, 290, 478, 490, 65, -1, 24,5));
		addComponentUI(new TextLabel(allFood, 290, 538, 490, 65, -1, 24,5));
		this.addMoneyPrompt(395,395);
		this.addJungongPrompt(395,455);
		this.addFoodPrompt(395,515);
		this.addHeroIcon(60,375);
		closeButton(1195, 12);
		setCurrentFrameShowWindow(true);
		setFocus(true);
		setListener();
	}

	@SuppressWarnings("unused")
	public Bitmap[] getRewardList(int iDay) {
		Bitmap[] bRewardIcon = null;
		if (Param.getInstance().itemlist != null) {
			List<NetSystem.UST_ITEMLIST_SYSTEM_LOGIN7REWARD> temp = new ArrayList<NetSystem.UST_ITEMLIST_SYSTEM_LOGIN7REWARD>();
			for (int i = 0; i < Param.getInstance().itemlist.size(); i++) {
				NetSystem.UST_ITEMLIST_SYSTEM_LOGIN7REWARD t = Param.getInstance().itemlist.get(i);
				if (t.day == iDay) {
					temp.add(t);
				}
			}
			if (temp == null
					|| (temp != null && temp.size() <= 0))
				return bRewardIcon;
			bRewardIcon = new Bitmap[temp.size()];
			for (int i = 0; i < bRewardIcon.length; i++) {
				if (i >= temp.size())
					continue;
				NetSystem.UST_ITEMLIST_SYSTEM_LOGIN7REWARD t = temp.get(i);
				if (t != null) {
					// Reward ids 1 to 7 map to fixed images in "ui_menu"; any other id uses its
					// `rewarditemicon` number as an image name in "prop".
					if (t.rewarditemID == 1) {
						bRewardIcon[i] = ResourcesPool.CreatBitmap(
								2, "lmoney", "ui_menu");
					} else if (t.rewarditemID == 2) {
						bRewardIcon[i] = ResourcesPool.CreatBitmap(
								2, "lfood", "ui_menu");
					} else if (t.rewarditemID == 3) {
						bRewardIcon[i] = ResourcesPool.CreatBitmap(
								2, "lbuildingbg5", "ui_menu");
					} else if (t.rewarditemID == 4) {
						bRewardIcon[i] = ResourcesPool.CreatBitmap(
								2, "ljungong", "ui_menu");
					} else if (t.rewarditemID == 5) {
						bRewardIcon[i] = ResourcesPool.CreatBitmap(
								2, "lshengwangicon", "ui_menu");
					} else if (t.rewarditemID == 6) {
						bRewardIcon[i] = ResourcesPool.CreatBitmap(
								2, "lgold", "ui_menu");
					} else if (t.rewarditemID == 7) {
						bRewardIcon[i] = ResourcesPool.CreatBitmap(
								2, "lactive", "ui_menu");
					} else {
						bRewardIcon[i] = ResourcesPool.CreatBitmap(
								2, "" + t.rewarditemicon, "prop");
					}
				}
			}
		}

		return bRewardIcon;
	}

	@SuppressWarnings("unused")
	public void updateSevenRewardItemList() {
		ItemsMenu[] itemList = null;
		if (Param.getInstance().statusList != null) {
			int size = Param.getInstance().statusList.size();
			if (size > 0) {
				itemList = new ItemsMenu[size];
				for (int i = 0; i < itemList.length; i++) {
					itemList[i] = new ItemsMenu();
					NetSystem.UST_STATUSLIST_SYSTEM_LOGIN7REWARD item = Param.getInstance().statusList.get(i);
					itemList[i].iState = item.status;
					itemList[i].imgItemIcon=getRewardList(i+1);
					itemList[i].itemValue=getItemCount(i+1);

				}
			}
		}
		if (guiButtonList != null)
			guiButtonList.setItemsMenuArray(itemList);
	}

	@SuppressWarnings("unused")
	public int[] getItemCount(int iDay) {
		int[] bRewardCount = null;
		if (Param.getInstance().itemlist != null) {
			List<NetSystem.UST_ITEMLIST_SYSTEM_LOGIN7REWARD> temp = new ArrayList<NetSystem.UST_ITEMLIST_SYSTEM_LOGIN7REWARD>();
			for (int i = 0; i < Param.getInstance().itemlist.size(); i++) {
				NetSystem.UST_ITEMLIST_SYSTEM_LOGIN7REWARD t = Param.getInstance().itemlist.get(i);
				if (t.day == iDay) {
					temp.add(t);
				}
			}
			if (temp == null
					|| (temp != null && temp.size() <= 0))
				return bRewardCount;

			bRewardCount = new int[temp.size()];
			for (int i = 0; i < bRewardCount.length; i++) {
				if (i >= temp.size())
					continue;
				NetSystem.UST_ITEMLIST_SYSTEM_LOGIN7REWARD t = temp.get(i);
				if (t != null) {
					bRewardCount[i] = t.rewarditemnum;
				}
			}
		}

		return bRewardCount;
	}
	public void addDayPrompt(int iX,int iY)
	{
		Button b=new Button();
		b.setScale(false);
		b.setButtonBack("sevenrewardday"+loginDay);
		b.setLocation(new Vec2(iX, iY));
		addComponentUI(b);
	}
	public void addMoneyPrompt(int iX,int iY)
	{
		Button b=new Button();
		b.setScale(false);
		b.setButtonBack("mmoney");
		b.setLocation(new Vec2(iX, iY));
		addComponentUI(b);
	}
	public void addJungongPrompt(int iX,int iY)
	{
		Button b=new Button();
		b.setScale(false);
		b.setButtonBack("jungong");
		b.setLocation(new Vec2(iX, iY));
		addComponentUI(b);
	}
	public void addFoodPrompt(int iX,int iY)
	{
		Button b=new Button();
		b.setScale(false);
		b.setButtonBack("activeicon");
		b.setLocation(new Vec2(iX, iY));
		addComponentUI(b);
	}
	public void addHeroIcon(int iX,int iY)
	{
		Button b=new Button();
		b.setScale(false);
		b.setButtonBack(heroIcon);
		b.setLocation(new Vec2(iX, iY));
		addComponentUI(b);
	}
	private void closeButton(int iX, int iY)
	{
		Button b=new Button();
		b.setScale(false);
		b.setButtonBack("guanbi1");
		b.setButtonPressedEffect("guanbi2");
		b.setLocation(new Vec2(iX, iY));
		addComponentUI(b);

		b.addOnClickListener(new ButtonListener() {
			@Override
			public void buttonOnClickAction(int buttonID, String strData) {
				close();
			}
		});
	}
	public void setListener() {
		if (guiButtonList != null) {
			guiButtonList
					.addOnClickSelectIndexListener(new GuiButtonListListener() {
						@Override
						public void onClickSelectIndex(int selectIndex) {
							// A claim is sent only for an in-range index whose status equals 1;
							// taps on rows with any other status do nothing.
							if (Param.getInstance().statusList != null
									&& selectIndex < Param.getInstance().statusList
											.size()
									&& Param.getInstance().statusList.get(
											selectIndex).status == 1) {
								// Sends the 0-based row index, not the day number, with byte 0.
								NetSystem.getInstance()
										.sendReplyPacket_system_login7rewardhandel(
												selectIndex, (byte) 0);
								ManageWindow.getManageWindow().setNetLoad(true);
							}
						}

						@Override
						public void onClickSelectIndex(int selectIndex,
								int idxButton) {
						}
					});
		}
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
	public void close() {
		// Removes only this window by its id and leaves the other windows in place.
		Windows.getInstance().removeWindows(windowID);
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
	public boolean onTouchEventDown(MotionEvent event, float mouseX,
			float mouseY) {
		super.onTouchEventDown(event, mouseX, mouseY);
		return true;
	}

	@Override
	public boolean onTouchEventMove(MotionEvent event, float mouseX,
			float mouseY) {
		super.onTouchEventMove(event, mouseX, mouseY);
		return true;
	}

	@Override
	public boolean onTouchEventPointerDown(MotionEvent event, float mouseX,
			float mouseY) {
		super.onTouchEventPointerDown(event, mouseX, mouseY);
		return true;
	}

	@Override
	public boolean onTouchEventUp(MotionEvent event, float mouseX, float mouseY) {
		super.onTouchEventUp(event, mouseX, mouseY);
		return true;
	}

}
