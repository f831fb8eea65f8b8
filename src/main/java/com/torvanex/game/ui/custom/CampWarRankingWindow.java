/*
 * Shows the camp-war reward window: four reward slots, each with a "got reward" marker and an
 * animated prompt, plus claim and close buttons. The constructor builds the slots first and then
 * calls updateRewardState, which fills them from the static compWarItemList and the static
 * rewStaus. Both statics are assigned outside this class and are read once at construction and
 * again whenever updateRewardState is called. Tapping a filled slot opens an item info window
 * built from the matching list entry. The claim button sends a combat reward request only when
 * rewStaus is above zero.
 */
package com.torvanex.game.ui.custom;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.torvanex.constant.AnimationConfig;
import com.torvanex.game.net.NetCombat;
import com.torvanex.game.object.PackageObject;
import com.torvanex.game.tool.ResourcesPool;
import com.torvanex.game.tool.Vec2;
import com.torvanex.game.ui.istyle.AniButton;
import com.torvanex.game.ui.istyle.BackGround;
import com.torvanex.game.ui.istyle.Button;
import com.torvanex.game.ui.istyle.ButtonListener;
import com.torvanex.game.ui.system.ManageWindow;
import com.torvanex.game.ui.system.ParentWindow;
import com.torvanex.game.ui.system.Windows;

import java.util.List;

public class CampWarRankingWindow extends ParentWindow {
    
    /**
     * One slot per list index 0 to 3; index i always shows compWarItemList.get(i) when the list
     * has that many entries.
     */
    private Button [] rewardItem = new Button[4];
    
    private Button [] gotReward = new Button[4];

    private AniButton[] getRewardPrompt=new AniButton[4];

    public static List<NetCombat.UST_ITEMLIST_COMBAT_ZHENYINGZHANREWITEMINFO> compWarItemList;

    public static List<NetCombat.UST_RANKINGLIST_COMBAT_QUNXIONG_WINRANKING> rankingList;
    
    /**
     * Window-wide reward state: 0 or less means nothing is claimable, 1 makes claimable items show
     * their prompt, 2 makes them show the got marker; updateRewardState checks each item's own
     * rewStaus against this.
     */
    public static int rewStaus;
    
    public CampWarRankingWindow(int iWinID) {
        super(iWinID);
        addComponentUI(new BackGround("campwarrewardbg", AnimationConfig.CAMP_WAR_REWARD_BG_PNG, 0, 0));
        // Must run before updateRewardState, which dereferences rewardItem[i] and
        // getRewardPrompt[i] without null checks and only guards gotReward[i].
        addItemButtonList();
        updateRewardState();
        getRewardButton(560, 575);
        closeButton(870, 90);
        bFullScreen = false;
    }
    
    public void addItemButtonList () {
        // Slots 0 to 2 form a row at y 430 and slot 3 sits above slot 0 at (420, 250); the loop
        // count comes from this array, so it must not exceed the four-element fields.
        int [] iXList = new int[] {420, 585, 750, 420};
        int [] iYList = new int[] {430, 430, 430, 250};
        for (int i=0; i < iXList.length; i++) {
            rewardItem[i] = new Button();
            rewardItem[i].setScale(false);
            rewardItem[i].setLocation(new Vec2(iXList[i], iYList[i]));
            addComponentUI(rewardItem[i]);
            rewardItem[i].addOnClickListener(new ButtonListener() {
                @Override
                public void buttonOnClickAction(int buttonID, String strData) {
                    // The id comes from setData in updateRewardState, which stores the item's
                    // itemId as text; a slot that the list did not fill has none.
                    if (strData == null) {
                        return;
                    }
                    // parseInt would throw on non-numeric text, but setData only ever stores an
                    // int converted to text.
                    int id = Integer.parseInt(strData);
                    if (compWarItemList != null) {
                        NetCombat.UST_ITEMLIST_COMBAT_ZHENYINGZHANREWITEMINFO temp = null;
                        // Linear search that stops at the first entry with that itemId, so with
                        // duplicate ids the first one wins; no match opens nothing.
                        for (int j = 0; j < compWarItemList.size(); j++) {
                            if (compWarItemList.get(j).itemId == id) {
                                temp = compWarItemList.get(j);
                                break;
                            }
                        }
                        if (temp != null) {
                            PackageObject item = new PackageObject();
                            item.setIcon(temp.itemIcon);
                            item.setTrait(temp.trait);
                            item.setDescription(temp.itemdesc);
                            item.setItemname(temp.itemName);
                            item.setItemttype(temp.itemtype);
                            // 61 is the window id the info window is created with; -1 is passed
                            // unchanged as its third argument.
                            ItemInfoWindow iWindow = new ItemInfoWindow(61, item, -1);
                            Windows.getInstance().addWindows(iWindow);
                            ManageWindow.getManageWindow().setCurrentFrame(iWindow);
                        }
                    }
                }
            });
            
            gotReward[i] = new Button();
            gotReward[i].setScale(false);
            gotReward[i].setButtonBack("towergotreward");
            // The marker is offset (+15, +50) from its slot and the prompt (+60, +108), so both
            // move with the slot coordinates above.
            gotReward[i].setLocation(new Vec2(iXList[i] + 15, iYList[i] + 50));
            gotReward[i].setFocus(false);
            addComponentUI(gotReward[i]);

            getRewardPrompt[i] = new AniButton();
            getRewardPrompt[i].setIcon("tasktop", AnimationConfig.TASK_TOP_PNG, "ui_menu");
            addComponentUI(getRewardPrompt[i]);
            getRewardPrompt[i].setLocation(new Vec2(iXList[i] + 60, iYList[i] + 108));
            getRewardPrompt[i].setFocus(false);
        }
    }
    
    public void updateRewardState () {
        // Slots past the end of the list, or every slot while the list is null, keep their
        // previous icon, data and focus.
        for (int i = 0; i < gotReward.length; i++) {
            if (gotReward[i] != null && compWarItemList != null) {
                if (i < compWarItemList.size()) {
                    NetCombat.UST_ITEMLIST_COMBAT_ZHENYINGZHANREWITEMINFO temp = compWarItemList.get(i);
                    // Example: rewStaus 2 and item 1 has rewStaus 1, so gotReward[1] gets focus
                    // true and getRewardPrompt[1] false; with rewStaus 1 the two flags swap. A
                    // window state above 2 changes neither flag but still sets the icon and data.
                    if (rewStaus <= 0 ) {
                        gotReward[i].setFocus(false);
                        getRewardPrompt[i].setFocus(false);
                    } else if (rewStaus == 1) {
                        if (temp.rewStaus == 1) {
                            gotReward[i].setFocus(false);
                            getRewardPrompt[i].setFocus(true);
                        } else {
                            gotReward[i].setFocus(false);
                            getRewardPrompt[i].setFocus(false);
                        }
                    } else if (rewStaus == 2){
                        if (temp.rewStaus == 1) {
                            gotReward[i].setFocus(true);
                            getRewardPrompt[i].setFocus(false);
                        } else {
                            gotReward[i].setFocus(false);
                            getRewardPrompt[i].setFocus(false);
                        }
                    }
                    // The icon id is turned into text to name a bitmap in the "prop" group; itemId
                    // stored as data is what the slot click handler looks up.
                    rewardItem[i].setIcon(ResourcesPool.CreatBitmap(2, temp.itemIcon + "", "prop"));
                    rewardItem[i].setData(temp.itemId + "");
                }
            }
        }
    }
    
    private void closeButton(int iX, int iY) {
        Button b = new Button();
        b.setScale(false);
        b.setButtonBack("guanbi1");
        b.setButtonPressedEffect("guanbi2");
        b.setLocation(new Vec2(iX, iY));
        addComponentUI(b);
        b.addOnClickListener(new ButtonListener() {

            @Override
            public void buttonOnClickAction(int buttonID, String strData) {
                // Removes window id 99 rather than windowID, which close() uses.
                Windows.getInstance().removeWindows(99);
            }
        });
    }
    
    private void getRewardButton(int iX, int iY) {
        Button bGetReward = new Button();
        bGetReward.setScale(false);
        bGetReward.setButtonBack("gettaskreward1");
        bGetReward.setButtonPressedEffect("gettaskreward2");
        bGetReward.setLocation(new Vec2(iX, iY));
        addComponentUI(bGetReward);
        bGetReward.addOnClickListener(new ButtonListener() {
            @Override
            public void buttonOnClickAction(int buttonID, String strData) {
                // A zero or negative state only shows a dialog; any positive state sends the
                // request with arguments 0 and 0 and raises the network loading flag.
                if (rewStaus <= 0) {
                    PopDialog.showDialog("奖励不能领取!");
                } else {
                    NetCombat.getInstance().sendReplyPacket_combat_zhenyingzhanrewarditem(0, (byte) 0);
                    ManageWindow.getManageWindow().setNetLoad(true);
                }
            }
        });
    }

    @Override
    public boolean loadResource(int iProgress) {
        return false;
    }

    @Override
    public void onClick() {

    }

    @Override
    public void ready() {
        setCurrentFrameShowWindow(true);
    }

    @Override
    public boolean onTouchEventDown(MotionEvent e, float x, float y) {
        // Each touch handler passes the event to the parent and then returns true, so the window
        // always reports the event as handled.
        super.onTouchEventDown(e, x, y);
        return true;
    }

    @Override
    public boolean onTouchEventMove(MotionEvent e, float x, float y) {
        super.onTouchEventMove(e, x, y);
        return true;
    }

    @Override
    public boolean onTouchEventPointerDown(MotionEvent e, float x, float y) {
        super.onTouchEventPointerDown(e, x, y);
        return true;
    }

    @Override
    public boolean onTouchEventUp(MotionEvent e, float x, float y) {
        super.onTouchEventUp(e, x, y);
        return true;
    }

    @Override
    public boolean paint(Canvas canvas) {
        return false;
    }

    @Override
    public void close() {
        // Removes the window by its own id, which differs from the fixed id the close button uses.
        Windows.getInstance().removeWindows(windowID);
    }

    @Override
    public void hideWindow() {

    }

    @Override
    public void showWindow() {

    }

    @Override
    public int getResourceCount() {
        return 0;
    }

}
