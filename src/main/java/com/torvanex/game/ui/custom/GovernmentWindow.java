/*
 * Builds a government-affairs panel with four slots side by side. Each slot shows the name, star
 * rating, food or gold cost, reputation value, icon and status animation of the matching entry in
 * Param.zhengwuList. Tapping a slot stores its index in idxSelected, re-highlights the slots and
 * redraws them. The execute button sends handle action 1 for the selected entry. The refresh
 * button sends action 2, asking for confirmation first when no free refreshes remain but refresh
 * items are held. The panel also shows reputation, the rank name matched by position id, and the
 * level of the building from MajorCityMap.getTargetBuildingAllArea(8), with buttons that open
 * BuildingUpdateWindow and NobilityWindow; the public update methods re-read Param so outside code
 * can refresh the labels.
 */
package com.torvanex.game.ui.custom;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.torvanex.constant.AnimationConfig;
import com.torvanex.constant.Param;
import com.torvanex.constant.ResourceQueueManager;
import com.torvanex.game.net.NetHero;
import com.torvanex.game.net.NetSystem;
import com.torvanex.game.tool.ResourcesPool;
import com.torvanex.game.tool.Vec2;
import com.torvanex.game.ui.istyle.AniButton;
import com.torvanex.game.ui.istyle.BackGround;
import com.torvanex.game.ui.istyle.Button;
import com.torvanex.game.ui.istyle.ButtonListener;
import com.torvanex.game.ui.istyle.StarLevel;
import com.torvanex.game.ui.istyle.TextLabel;
import com.torvanex.game.ui.maps.MajorCityMap;
import com.torvanex.game.ui.system.ManageWindow;
import com.torvanex.game.ui.system.ParentWindow;
import com.torvanex.game.ui.system.Windows;

/**
 * 政务处
 */
public class GovernmentWindow extends ParentWindow {

	/**
	 * Ten parallel arrays of length 4, where index i is slot i in every array;
	 * updateHeroIntensityData loops over one array's length and indexes the rest, so all must stay
	 * the same length.
	 */
	private Button[] bIntensityPropertyBg = new Button[4];
	private TextLabel[] bIntensityProperty = new TextLabel[4];
	private AniButton[] bIntensityPropertyState = new AniButton[4];
	private Button[] bIntensityPropertyIcon = new Button[4];
	private StarLevel[] bIntensityPropertyLvBg = new StarLevel[4];
	private Button[] bIntensityPropertyValueBg = new Button[4];
	private TextLabel[] tlIntensityPropertyCurValue = new TextLabel[4];
	private TextLabel[] tlIntensityPropertyNextValue = new TextLabel[4];
	private Button[] bIntensityDisscussFont = new Button[4];
	private Button[] bIntensityDisscussBg = new Button[4];

	/**
	 * Static, so it is set outside any window instance; a value above zero lets refresh send at
	 * once without the confirmation dialog.
	 */
	public static int zhengwuCount; // 政务刷新次数
    /**
     * Id passed to ResourceQueueManager.getCountById to count the held refresh items shown in
     * tlGovernItemCount.
     */
    public static int zhengwuItemId;  //政务刷新道具id
	private TextLabel tlRupotion; // 声望值
	private TextLabel tlNobilityName; // 爵位名称
	private TextLabel tlGovernItemCount;  //刷新政务道具数量
	private TextLabel tlGovernCount; // 政务刷新次数
	/**
	 * Starts at 0 to match the slot highlighted at build time; only slot taps change it, and both
	 * action buttons send it as the entry index.
	 */
	private int idxSelected = 0;// 当前选中的政务索引
	private TextLabel tlBuildingLevel;

	public GovernmentWindow(int idWindow) {
		super(idWindow);

		addComponentUI(new BackGround("governmentbg", AnimationConfig.GOVERNMENT_BG_PNG, 0, 0));
		addUpdateComponent();
		// Runs before tlGovernItemCount and tlGovernCount exist, so its call to
		// updateHeroIntensityData depends on that method's null checks for them.
		addHeroIntensityBgList();
		intensityButton(745, 610);
		intensityTenButton(935, 610);
		// Read once here; updateRepution re-reads it later.
		tlRupotion = new TextLabel("" + Param.getInstance().majorCityInformation.getReputation(), 360, 573, 150, 80, 0xFFF6D80A, 24, 5);

		addComponentUI(tlRupotion);

		updateNobilityButton(480, 625);
		String strName = null;
		// Takes the name from the first guanjueList entry whose gID equals the position id; a
		// position id of 0 or less, or a null or empty list, leaves the label text null.
		// updateRepution repeats this lookup.
		if (Param.getInstance().majorCityInformation.getPositionId() > 0 && Param.getInstance().guanjueList != null && !Param.getInstance().guanjueList.isEmpty()) {

			for (int i = 0; i < Param.getInstance().guanjueList.size(); i++) {
				NetHero.UST_GUANJUELIST_HERO_GUANJUEINFOLIST temp = Param.getInstance().guanjueList.get(i);
				if (temp != null && temp.gID == Param.getInstance().majorCityInformation.getPositionId()) {
					strName = temp.name;
					break;
				}
			}
		}
		tlNobilityName = new TextLabel(strName, 330, 622, 250, 80, 0xffffffff, 24, 5);
		addComponentUI(tlNobilityName);

		tlGovernItemCount = new TextLabel("剩余政令:" + ResourceQueueManager.getInstance().getCountById(zhengwuItemId), 920,
				560, 250, 80, 0xFFF6D80A, 20, 5);
		addComponentUI(tlGovernItemCount);

		tlGovernCount = new TextLabel("今日免费刷新次数:" + zhengwuCount, 920, 580, 650, 80, 0xFFF6D80A, 20, 5);
		addComponentUI(tlGovernCount);

		closeButton(1105, 10);
		// Unlike the feedback dialog, this window sets these flags in its constructor, so ready()
		// has nothing left to do.
		setCurrentFrameShowWindow(true);
		setFocus(true);
		setListener();
		this.bFullScreen = false;
	}

	public void addUpdateComponent() {
		int iX = 435;
		int iY = 60;
		LvButton(iX, iY); // lv

		// Read once at build time; updateBuildingLevel re-reads the same building later.
		tlBuildingLevel = new TextLabel(
				"" + MajorCityMap.getTargetBuildingAllArea(8).rolePro.getLevel(), 480, 58,
				225, 180, 0xffffff00, 24, 5);
		addComponentUI(tlBuildingLevel);

		buildingUpdateButton(540, 40); // 建筑升级
	}

	private void LvButton(int iX, int iY) {
		Button b = new Button();
		b.setScale(false);
		b.setButtonBack("lv");
		b.setLocation(new Vec2(iX, iY));
		this.addComponentUI(b);
	}

	private void buildingUpdateButton(int iX, int iY) {
		Button b = new Button();
		b.setScale(false);
		b.setButtonBack("buildingupdate1");
		b.setButtonPressedEffect("buildingupdate1");
		b.setLocation(new Vec2(iX, iY));
		this.addComponentUI(b);
		b.addOnClickListener(new ButtonListener() {

			@Override
			public void buttonOnClickAction(int buttonID, String strData) {
				// Opens the upgrade window with id 43 for the same building and makes it current,
				// then closes this panel.
				BuildingUpdateWindow rWindow = new BuildingUpdateWindow(
						43,
						MajorCityMap.getTargetBuildingAllArea(8));
				Windows.getInstance().addWindows(rWindow);
				ManageWindow.getManageWindow().setCurrentFrame(rWindow);

				close();
			}
		});
	}

	public void updateBuildingLevel() {

		// Does nothing until addUpdateComponent has created the label.
		if (tlBuildingLevel != null) {
			tlBuildingLevel.setLabelText(""
					+ MajorCityMap.getTargetBuildingAllArea(8).rolePro.getLevel());
		}

	}

	// 政务选项列表
	public void addHeroIntensityBgList() {
		// Slot i starts at x = 153 + 250 * i, so slot 0 is at 153 and slot 3 at 903; every part of
		// a slot is offset from that x.
		int iX = 153, iY = 145, iW = 250;
		for (int i = 0; i < bIntensityPropertyBg.length; i++) {
			bIntensityPropertyBg[i] = new Button();
			bIntensityPropertyBg[i].setScale(false);
			// The slot index is stored as button data so the listener can recover it with
			// parseInt(strData).
			bIntensityPropertyBg[i].setData("" + i);
			bIntensityPropertyBg[i].setLocation(new Vec2(i * iW + iX, iY));
			this.addComponentUI(bIntensityPropertyBg[i]);
			bIntensityPropertyBg[i].addOnClickListener(new ButtonListener() {

				@Override
				public void buttonOnClickAction(int buttonID, String strData) {
					int idx = Integer.parseInt(strData);
					idxSelected = idx;
					updateHeroIntensityBgTitle(idx);
					updateHeroIntensityData();
				}
			});

			bIntensityPropertyIcon[i] = new Button();
			bIntensityPropertyIcon[i].setScale(false);
			bIntensityPropertyIcon[i].setLocation(new Vec2(i * iW + iX + 10, 210));
			this.addComponentUI(bIntensityPropertyIcon[i]);

			bIntensityPropertyState[i] = new AniButton();
			bIntensityPropertyState[i].setIcon("governoperated", AnimationConfig.GOVERN_STATE_PNG, "ui_menu");
			bIntensityPropertyState[i].setOffsetLoop(1);
			bIntensityPropertyState[i].setLocation(new Vec2(i * iW + iX + 122, 380));
			this.addComponentUI(bIntensityPropertyState[i]);

			bIntensityProperty[i] = new TextLabel(null, i * iW + iX + 112, 165, 150, 80, 0xFFF6D80A, 30, 0x11);
			this.addComponentUI(bIntensityProperty[i]);

			bIntensityPropertyLvBg[i] = new StarLevel(i * iW + iX + 22, 380, "mstar", "mstarbg");
			this.addComponentUI(bIntensityPropertyLvBg[i]);

			bIntensityDisscussBg[i] = new Button();
			bIntensityDisscussBg[i].setScale(false);
			bIntensityDisscussBg[i].setButtonBack("governmentdiscussbg");
			bIntensityDisscussBg[i].setLocation(new Vec2(i * iW + iX + 22, 435));
			this.addComponentUI(bIntensityDisscussBg[i]);

			bIntensityPropertyValueBg[i] = new Button();
			bIntensityPropertyValueBg[i].setScale(false);
			bIntensityPropertyValueBg[i].setButtonBack("money1");
			bIntensityPropertyValueBg[i].setLocation(new Vec2(i * iW + iX + 87, 440));
			this.addComponentUI(bIntensityPropertyValueBg[i]);

			bIntensityDisscussFont[i] = new Button();
			bIntensityDisscussFont[i].setScale(false);
			bIntensityDisscussFont[i].setButtonBack("governmentbg3");
			bIntensityDisscussFont[i].setLocation(new Vec2(i * iW + iX + 87, 490));
			this.addComponentUI(bIntensityDisscussFont[i]);

			tlIntensityPropertyCurValue[i] = new TextLabel(null, i * iW + iX + 135, 447, 150, 80, 0xFFF6D80A, 24, 5);
			this.addComponentUI(tlIntensityPropertyCurValue[i]);

			tlIntensityPropertyNextValue[i] = new TextLabel(null, i * iW + iX + 135, 490, 150, 80, 0xFFF6D80A, 24, 5);
			this.addComponentUI(tlIntensityPropertyNextValue[i]);
		}

		// Slot 0 is highlighted first to match the initial idxSelected of 0.
		updateHeroIntensityBgTitle(0);
		updateHeroIntensityData();
	}

	private void updateHeroIntensityBgTitle(int idx) {
		// The selected slot gets sintensitybg1 and every other slot gets sintensitybg2; for
		// example, idx 2 lights slot 2 and dims slots 0, 1 and 3.
		for (int i = 0; i < bIntensityPropertyBg.length; i++) {
			if (i == idx) {
				bIntensityPropertyBg[i].setButtonBack("sintensitybg1");
			} else {
				bIntensityPropertyBg[i].setButtonBack("sintensitybg2");
			}
		}
	}

	public void updateHeroIntensityData() {

		// 政务列表更新
		if (Param.getInstance().zhengwuList != null) {
			for (int i = 0; i < tlIntensityPropertyCurValue.length; i++) {
				// Slots past the list size only hide their status animation and keep their earlier
				// text; for example, with a two-entry list, slots 2 and 3 keep their old names and
				// values.
				if (i < Param.getInstance().zhengwuList.size()) {
					NetSystem.UST_ZHENGWULIST_SYSTEM_ZHENGWU temp = Param.getInstance().zhengwuList.get(i);
					if (temp != null) {
						bIntensityProperty[i].setLabelText(temp.name);
						bIntensityPropertyLvBg[i].setData(temp.star, temp.starMax);
						// Food takes precedence over gold. Food 0 with gold 50 shows the minigold
						// icon and "50"; if both are 0, the previous icon and value stay.
						if (temp.food > 0) {
							bIntensityPropertyValueBg[i].setButtonBack("money1");
							tlIntensityPropertyCurValue[i].setLabelText("" + temp.food);
						} else if (temp.gold > 0) {
							bIntensityPropertyValueBg[i].setButtonBack("minigold");
							tlIntensityPropertyCurValue[i].setLabelText("" + temp.gold);
						}
						tlIntensityPropertyNextValue[i].setLabelText("" + temp.shengwang);
						// 获取icon图片
						bIntensityPropertyIcon[i].setButtonBack(ResourcesPool.CreatBitmap(2, "" + temp.icon, "prop"));// 按钮类里面的背景是空

						// The status animation's loop offset is reset only when focus turns on, so
						// repeated redraws do not restart it; entries with status above zero are
						// also refused by the execute button.
						if (temp.status > 0) {
							if (!bIntensityPropertyState[i].getFocus()) {
								bIntensityPropertyState[i].setFocus(true);
								bIntensityPropertyState[i].setOffsetLoop(1);
							}
						} else {
							bIntensityPropertyState[i].setFocus(false);
						}
					}
				} else {
					bIntensityPropertyState[i].setFocus(false);
				}

			}
		}

		// Null checks are needed because the first call comes from the constructor before these
		// labels are built.
		if (tlGovernCount != null) {
			tlGovernCount.setLabelText("今日免费刷新次数:" + zhengwuCount);
		}
		if (tlGovernItemCount != null) {
			tlGovernItemCount.setLabelText("剩余政令：" + ResourceQueueManager.getInstance().getCountById(zhengwuItemId));
		}
	}

	public void updateRepution() {
		// Both labels are guarded, so this can be called at any point after construction.
		if (tlRupotion != null) {
			tlRupotion.setLabelText("" + Param.getInstance().majorCityInformation.getReputation());
		}
		if (tlNobilityName != null) {
			String strName = null;
			if (Param.getInstance().majorCityInformation.getPositionId() > 0 && Param.getInstance().guanjueList != null
					&& !Param.getInstance().guanjueList.isEmpty()) {

				// 当前爵位对应名称
				for (int i = 0; i < Param.getInstance().guanjueList.size(); i++) {
					NetHero.UST_GUANJUELIST_HERO_GUANJUEINFOLIST temp = Param.getInstance().guanjueList.get(i);
					if (temp != null && temp.gID == Param.getInstance().majorCityInformation.getPositionId()) {
						strName = temp.name;
						break;
					}
				}
			}
			tlNobilityName.setLabelText(strName);
		}
	}

	private void updateNobilityButton(int iX, int iY) {
		Button b = new Button();
		b.setScale(false);
		b.setButtonBack("updatenobilty1");
		b.setButtonPressedEffect("updatenobilty2");
		b.setLocation(new Vec2(iX, iY));
		this.addComponentUI(b);

		b.addOnClickListener(new ButtonListener() {

			@Override
			public void buttonOnClickAction(int buttonID, String strData) {
				// Opens the rank window with id 153 on top; this panel stays open, unlike with the
				// building upgrade button.
				NobilityWindow window = new NobilityWindow(153);
				Windows.getInstance().addWindows(window);
				ManageWindow.getManageWindow().setCurrentFrame(window);
			}
		});
	}

	// 实行
	private void intensityButton(int iX, int iY) {
		Button b = new Button();
		b.setButtonBack("gevernoperate1");
		b.setButtonPressedEffect("gevernoperate2");
		b.setScale(false);
		b.setLocation(new Vec2(iX, iY));
		addComponentUI(b);
		b.addOnClickListener(new ButtonListener() {

			@Override
			public void buttonOnClickAction(int buttonID, String strData) {
				// 实行当前选中的政务
				if (Param.getInstance().zhengwuList != null && !Param.getInstance().zhengwuList.isEmpty()
						&& Param.getInstance().zhengwuList.size() > idxSelected
						&& Param.getInstance().zhengwuList.get(idxSelected).status <= 0) {
					ManageWindow.getManageWindow().setNetLoad(true);
					// Turns on the loading indicator before sending; the second argument is 1 here
					// and 2 from the refresh button.
					NetSystem.getInstance().sendReplyPacket_system_zhengwuhandle(idxSelected, 1, (byte) 0); // 实行
				}
			}
		});
	}

	// 刷新
	private void intensityTenButton(int iX, int iY) {
		Button b = new Button();
		b.setButtonBack("gevernrefresh1");
		b.setButtonPressedEffect("gevernrefresh2");
		b.setScale(false);
		b.setLocation(new Vec2(iX, iY));
		addComponentUI(b);
		b.addOnClickListener(new ButtonListener() {

			@Override
			public void buttonOnClickAction(int buttonID, String strData) {
				// 刷新
				if (Param.getInstance().zhengwuList != null && !Param.getInstance().zhengwuList.isEmpty()
						&& Param.getInstance().zhengwuList.size() > idxSelected) {
					// There are three paths: free refreshes left sends at once; none left with at
					// least one refresh item held asks for confirmation; none left and no items
					// sends at once without asking.
					if (zhengwuCount > 0) {
						ManageWindow.getManageWindow().setNetLoad(true);
						NetSystem.getInstance().sendReplyPacket_system_zhengwuhandle(idxSelected, 2, (byte) 0);
					} else {
						if(ResourceQueueManager.getInstance().getCountById(zhengwuItemId) > 0){
							PopDialog.showDialog("刷新奏折需要扣除一枚政令，是否刷新？").addOnClickListener(new ButtonListener() {
								
								@Override
								public void buttonOnClickAction(int buttonID, String strData) {
									// idxSelected is read when the dialog is confirmed, not when
									// refresh was tapped.
									ManageWindow.getManageWindow().setNetLoad(true);
									NetSystem.getInstance().sendReplyPacket_system_zhengwuhandle(idxSelected, 2, (byte) 0);
								}
							});
						}else{
							ManageWindow.getManageWindow().setNetLoad(true);
							NetSystem.getInstance().sendReplyPacket_system_zhengwuhandle(idxSelected, 2, (byte) 0);
						}						
					}
				}
			}
		});

	}

	// 关闭
	private void closeButton(int iX, int iY) {
		Button b = new Button();
		b.setScale(false);
		b.setButtonBack("guanbi1");
		b.setButtonPressedEffect("guanbi2");
		b.setLocation(new Vec2(iX, iY));
		this.addComponentUI(b);
		b.addOnClickListener(new ButtonListener() {

			@Override
			public void buttonOnClickAction(int buttonID, String strData) {
				// Closing only removes this window; hideWindow is empty.
				close();
			}
		});
	}

	@Override
	public boolean loadResource(int resourceId) {
		return false;
	}

	@Override
	public void ready() {

	}

	@Override
	public void onClick() {

	}

	public void setListener() {

	}

	@Override
	public boolean onTouchEventDown(MotionEvent event, float mouseX, float mouseY) {

		super.onTouchEventDown(event, mouseX, mouseY);
		// Reports every touch as handled whatever the parent returned, as the other touch handlers
		// here do.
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

	@Override
	public boolean paint(Canvas canvas) {

		return false;
	}

	@Override
	public int getResourceCount() {

		return 0;
	}

	@Override
	public void close() {
		// Removes the window from Windows by its id.
		Windows.getInstance().removeWindows(windowID);

	}

	@Override
	public void hideWindow() {

	}

	@Override
	public void showWindow() {
		super.showWindow();
	}
}
