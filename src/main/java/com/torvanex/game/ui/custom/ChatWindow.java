/*
 * Shows the chat window: two channel tabs, a scrolling list of messages for the chosen channel, a
 * text input line and two send buttons. Messages come from ResourceQueueManager by channel index
 * iChatType, and vChatMessage keeps the same order as the list rows so a selected row index can be
 * looked up in it. Text is entered in a separate TextFeildEditActivity started by tapping the
 * input area; update copies that activity's static result into the label once and then clears it.
 * Tab bitmaps are recycled when the window hides and reloaded when it shows, and the tab buttons
 * are then given the new bitmaps.
 */
package com.torvanex.game.ui.custom;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.torvanex.constant.AnimationConfig;
import com.torvanex.constant.Param;
import com.torvanex.constant.ResourceQueueManager;
import com.torvanex.constant.VariableUtil;
import com.torvanex.game.lshf.dl.GameActivity;
import com.torvanex.game.lshf.dl.TextFeildEditActivity;
import com.torvanex.game.net.NetEmail;
import com.torvanex.game.object.ChatMessage;
import com.torvanex.game.object.ItemsMenu;
import com.torvanex.game.object.SocialObj;
import com.torvanex.game.object.TortureObject;
import com.torvanex.game.tool.ResourcesPool;
import com.torvanex.game.tool.Vec2;
import com.torvanex.game.ui.istyle.BackGround;
import com.torvanex.game.ui.istyle.Button;
import com.torvanex.game.ui.istyle.ButtonListener;
import com.torvanex.game.ui.istyle.GuiFriendItemListener;
import com.torvanex.game.ui.istyle.NewChatMessageItem;
import com.torvanex.game.ui.istyle.TextLabel;
import com.torvanex.game.ui.system.ManageWindow;
import com.torvanex.game.ui.system.ParentWindow;
import com.torvanex.game.ui.system.Windows;

import java.util.ArrayList;
import java.util.Vector;

public class ChatWindow extends ParentWindow {

    private NewChatMessageItem guiChatItem = null;

    private Button bSendMessage;

    /**
     * Index 0 and 1 are the two channel tabs; the index is stored as the button's data and becomes
     * iChatType when the tab is clicked.
     */
    private Button []  titleButton = new Button[2];

    /**
     * Highlighted tab images; unItemTypeList holds the plain images for unselected tabs, each
     * indexed like titleButton.
     */
    private Bitmap[] itemTypeList = new Bitmap[2];

    private Bitmap[] unItemTypeList = new Bitmap[2];

    /**
     * Channel index; starts at 0, changes only on a tab click, and picks both the message list and
     * the channel the send button uses.
     */
    private int iChatType;

    public TextLabel tlChatMessage = null;

    /**
     * Input box from (160, 600) to (855, 660); the caret and the label both start at its top-left
     * corner.
     */
    private int iInputX = 160, iInputY = 600, iInputW = 695, iInputH = 60;

    private ChatMessage curChat;

    /**
     * Target player id passed on every send; the code shown only ever resets it to 0.
     */
    private int iPlayerId;

    private Vector<ChatMessage> vChatMessage = new Vector<>();

    public ChatWindow(int iWinID) {
        super(iWinID);
        bFullScreen = false;
        addComponentUI(new BackGround("chatbg", AnimationConfig.CONTACT_CHAT_BG_PNG, 0, 0));
        // Loads bitmaps first because addTitleList ends with updateTitle(0), which puts
        // itemTypeList and unItemTypeList images on the tabs.
        loadItemTypeName();
        addTitleList();
        closeButton(1105, 20);//关闭按钮
        sendMessagerButton(840, 590);
        asSendMessagerButton(1000, 590);
        // The field initializer has just set this to null, so the list is always created here.
        if (guiChatItem == null) {
            guiChatItem = new NewChatMessageItem();
            //创建可视区域
            RectF rect = new RectF(180, 230, 1080, 550);
            guiChatItem.setLocationXY(rect);
            guiChatItem.setEyeRect(rect);
            //设置滑动模式
            guiChatItem.setmMode(1);
            guiChatItem.setAutoScroll(true);
            guiChatItem.setFocus(true);
            addComponentUI(guiChatItem);
        }
        setWorldChatMessage();
        // Fetches type 0 again; iChatType is still 0 here, so this matches the list just built.
        vChatMessage = ResourceQueueManager.getInstance().getChatMessageByType(0);
        tlChatMessage = new TextLabel(null, iInputX, iInputY, 600, 40, Color.WHITE, 24, 5);
        addComponentUI(tlChatMessage);
        setCurrentFrameShowWindow(true);
        setFocus(true);
        // Must run after guiChatItem is created, since it adds its listener to that list.
        setListener();
    }


    private void sendMessagerButton(int iX, int iY) {
        bSendMessage = new Button();
        bSendMessage.setScale(false);
        bSendMessage.setButtonBack("sendmessage1");
        bSendMessage.setButtonPressedEffect("sendmessage2");
        bSendMessage.setLocation(new Vec2(iX, iY));
        bSendMessage.setFocus(true);
        addComponentUI(bSendMessage);
        bSendMessage.addOnClickListener(new ButtonListener() {
            @Override
            public void buttonOnClickAction(int buttonID, String strData) {
                // A null label means nothing was typed, so nothing is sent.
                if (tlChatMessage != null && tlChatMessage.getLabelText() != null) {
                    // Channel index 1 is sent as type 2; every other index, in practice 0, is sent
                    // unchanged. The label is cleared after sending so the same text is not sent
                    // twice.
                    if (iChatType == 1) {
                        NetEmail.getInstance().sendReplyPacket_email_chat_send_message(2, iPlayerId, tlChatMessage.getLabelText(), (byte)0);
                        tlChatMessage.setLabelText(null);
                    } else {
                        NetEmail.getInstance().sendReplyPacket_email_chat_send_message(iChatType, iPlayerId, tlChatMessage.getLabelText(), (byte)0);
                        tlChatMessage.setLabelText(null);
                    }
                }
            }
        });
    }

    private void asSendMessagerButton(int iX, int iY) {
        Button b = new Button();
        b.setScale(false);
        b.setButtonBack("alsendmessage1");
        b.setButtonPressedEffect("alsendmessage2");
        b.setLocation(new Vec2(iX, iY));
        b.setFocus(true);
        addComponentUI(b);
        b.addOnClickListener(new ButtonListener() {
            @Override
            public void buttonOnClickAction(int buttonID, String strData) {
                if (tlChatMessage != null && tlChatMessage.getLabelText() != null) {
                    // The dialog text includes the current count of the item whose id
                    // majorCityInformation gives; the message is sent only from the dialog's own
                    // listener.
                    PopDialog.showDialog("世界喊话每次需要消耗1个喇叭或10元宝，是否继续？（世界喊话优先扣除喇叭）\n当前喇叭数量：" + ResourceQueueManager.getInstance().getCountById(Param.getInstance().majorCityInformation.getLabaItemID())).addOnClickListener(new ButtonListener() {
                        @Override
                        public void buttonOnClickAction(int buttonID, String strData) {
                            // Reads the label when the dialog is confirmed, not when the button
                            // was pressed, then sends it as type 4 and resets the target id.
                            NetEmail.getInstance().sendReplyPacket_email_chat_send_message(4, iPlayerId, tlChatMessage.getLabelText(), (byte)0);
                            tlChatMessage.setLabelText(null);
                            iPlayerId = 0;
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds a button with only a back image and no listener.
     */
    private void autoScrollButton(int iX, int iY) {
        Button b = new Button();
        b.setScale(false);
        b.setButtonBack("zidonggunping");
        b.setLocation(new Vec2(iX, iY));
        addComponentUI(b);
    }

    private void loadItemTypeName() {
        // Only empty slots are filled, so calling this again after releaseItemTypeName reloads
        // just what was recycled. Image names are the prefix plus 1 or 2, matching the tab index
        // plus one.
        if (unItemTypeList != null) {
            for (int i=0; i < unItemTypeList.length; i++) {
                if (unItemTypeList[i] == null) {
                    unItemTypeList[i] = ResourcesPool.CreatBitmap(2, "unchattitle" + (i+1), "ui_menu");
                }
            }
        }
        if (itemTypeList != null) {
            for (int i=0; i < itemTypeList.length; i++) {
                if (itemTypeList[i] == null) {
                    itemTypeList[i] = ResourcesPool.CreatBitmap(2, "chattitle" + (i+1), "ui_menu");
                }
            }
        }
    }

    public void setWorldChatMessage() {
        vChatMessage = ResourceQueueManager.getInstance().getChatMessageByType(iChatType);
        // The row array is exactly as long as the message vector; a null message still gets an
        // empty row, which keeps row index i pointing at vChatMessage element i for the click
        // listener.
        ItemsMenu[] chatItemList = new ItemsMenu[vChatMessage.size()];
        for (int i=0; i < chatItemList.length; i++) {
            chatItemList[i] = new ItemsMenu();
            ChatMessage cMessage = vChatMessage.elementAt(i);
            if (cMessage != null) {
                chatItemList[i].describe = cMessage.getChatMessageContent();
                chatItemList[i].titleName = cMessage.getFromName();
                chatItemList[i].info = cMessage.getSendTime();
            }
        }
        guiChatItem.setItemsMenuArray(chatItemList);
    }

    /**
     * Returns only friends whose getIsOnLine() is above zero, or an empty list when the friends
     * list is null.
     */
    public ArrayList<SocialObj> getFriendOnlineList () {
        ArrayList<SocialObj> arraySocialObj = new ArrayList<>();
        if (Param.getInstance().socialSelf.getFriendsList() != null) {
            for (int i = 0; i < Param.getInstance().socialSelf.getFriendsList().size(); i++) {
                SocialObj role = Param.getInstance().socialSelf.getFriendsList().get(i);
                if (role.getIsOnLine() > 0) {
                    arraySocialObj.add(role);
                }
            }
        }
        return arraySocialObj;
    }

    private void releaseItemTypeName() {
        if (unItemTypeList != null) {
            for (int i=0; i < unItemTypeList.length; i++) {
                // Each bitmap is recycled and its slot set to null, so a later load creates a new
                // one; an already recycled bitmap is left in place.
                if (unItemTypeList[i] != null && !unItemTypeList[i].isRecycled()) {
                    unItemTypeList[i].recycle();
                    unItemTypeList[i] = null;
                }
            }
        }
        if (itemTypeList != null) {
            for (int i=0; i < itemTypeList.length; i++) {
                if (itemTypeList[i] != null && !itemTypeList[i].isRecycled()) {
                    itemTypeList[i].recycle();
                    itemTypeList[i] = null;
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
                Windows.getInstance().removeWindows(97);
            }
        });
    }

    /**
     * Places a single button showing the "liaotianzi" image, with no listener.
     */
    private void titleButton(int iX, int iY) {
        Button b = new Button();
        b.setScale(false);
        b.setButtonBack("liaotianzi");
        b.setLocation(new Vec2(iX, iY));
        addComponentUI(b);
    }

    @Override
    public boolean loadResource(int iProgress) {
        return false;
    }

    public void setStoreHouse() {
    }

    public void addTitleList () {
        for(int i=0; i < titleButton.length; i++) {
            titleButton[i] = new Button();
            titleButton[i].setScale(false);
            // The index is stored as text so the click handler can parse it back into the channel
            // number.
            titleButton[i].setData(i + "");
            addComponentUI(titleButton[i]);
            titleButton[i].addOnClickListener(new ButtonListener() {
                @Override
                public void buttonOnClickAction(int buttonID, String strData) {
                    iChatType = Integer.parseInt(strData);
                    updateTitle(iChatType);
                    // setWorldChatMessage fetches the same list again by iChatType, so this line
                    // only matters if that call changes.
                    vChatMessage = ResourceQueueManager.getInstance().getChatMessageByType(iChatType);
                    setWorldChatMessage();
                }
            });
        }
        updateTitle(0);
    }

    private void updateTitle(int idx) {
        // Tabs are laid out left to right: the selected tab sits at y 118 and takes 190 px, and
        // the others sit at y 135 and take 142 px. Example for idx 1: tab 0 goes to (150, 135),
        // then tab 1 goes to (292, 118).
        int iX = 150, iY = 135, iW = 142;
        if (titleButton != null) {
            for(int i=0; i < titleButton.length; i++) {
                if (i == idx) {
                    titleButton[i].setButtonBack(itemTypeList[i]);
                    titleButton[i].setLocation(new Vec2(iX, 118));
                    iX += 190;
                } else {
                    titleButton[i].setButtonBack(unItemTypeList[i]);
                    titleButton[i].setLocation(new Vec2(iX, iY));
                    iX += iW;
                }

            }
        }
    }

    public void setListener() {
        guiChatItem.addOnClickSelectIndexListener(new GuiFriendItemListener() {
            @Override
            public void onClickSelectIndex(int selectIndex) {
                System.err.println("selectIndex = " + selectIndex);
                // The bounds check keeps a stale index from reading past the end after the list
                // has been replaced.
                if (vChatMessage != null && selectIndex >= 0 && selectIndex < vChatMessage.size()) {
                    curChat = vChatMessage.elementAt(selectIndex);
                    if (curChat != null) {
                        // A positive torture title id takes priority, so a message with one never
                        // reaches the type 10 or type 11 branches; messages matching none of the
                        // three do nothing.
                        if (curChat.getTortureTitleId() > 0) {
                            TortureObject to = new TortureObject();
                            to.type = curChat.getTortureTitleId();
                            to.anu = curChat.getTortureAnuId();
                            to.png = curChat.getTorturePng();
                            to.targetname= curChat.getTortureRoleName();
                            TortureWindow window = new TortureWindow(137, to);
                            Windows.getInstance().addWindows(window);
                            ManageWindow.getManageWindow().setCurrentFrame(window);
                        } else if (curChat.getChatMessageType() == 10) {
                            ImmortalWindow window = new ImmortalWindow(119);
                            Windows.getInstance().addWindows(window);
                            ManageWindow.getManageWindow().setCurrentFrame(window);
                        } else if (curChat.getChatMessageType() == 11) {
                            PeachBanquetWindow window = new PeachBanquetWindow(120);
                            Windows.getInstance().addWindows(window);
                            ManageWindow.getManageWindow().setCurrentFrame(window);
                        }
                    } else {
                        // Only a null message at a valid index resets the target id.
                        iPlayerId = 0;
                    }
                }
            }
        });
    }

    @Override
    public boolean paint(Canvas canvas) {
        // Blinking caret while nothing is typed: it is drawn on the frames where the run counter
        // is a multiple of 3.
        if (tlChatMessage.getLabelText() == null) {
            if (VariableUtil.iRunCount % 3 == 0) {
                DrawBase.drawText(canvas, "|", iInputX, iInputY, 20, Color.YELLOW, true, 5);
            }
        }
        return false;
    }

    @Override
    public void update() {
        super.update();
        // The edit activity leaves its result in a static field; it is cleared after copying so
        // the same text is applied only once.
        if (TextFeildEditActivity.textContent != null && tlChatMessage != null) {
            tlChatMessage.setLabelText(TextFeildEditActivity.textContent);
            TextFeildEditActivity.textContent = null;
        }
    }

    @Override
    public void close() {
        Windows.getInstance().removeWindows(windowID);
    }

    @Override
    public void ready() {

    }

    @Override
    public void onClick() {

    }

    @Override
    public void hideWindow() {
        // Frees the tab bitmaps; showWindow must reload them before the tabs are drawn again.
        releaseItemTypeName();
    }

    @Override
    public void showWindow() {
        super.showWindow();
        loadItemTypeName();
        // Puts the newly loaded bitmaps back on the tabs, which still hold the ones recycled on
        // hide.
        updateTitle(iChatType);
    }

    @Override
    public boolean onTouchEventDown(MotionEvent e, float x, float y) {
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
        // Strict bounds, so a release exactly on the box edge does not open the editor. The check
        // runs after the parent has handled the release, and the event is always reported as
        // handled.
        if (x > iInputX && x < iInputX + iInputW && y > iInputY && y < iInputY + iInputH) {//打开文字输入
            GameActivity.getInstance().startActivity(new Intent(GameActivity.getInstance(),TextFeildEditActivity.class));
        }
        return true;
    }
    @Override
    public int getResourceCount() {
        return 0;
    }

}
