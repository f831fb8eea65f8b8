/*
 * Handles the login channel's messages in both directions. readStream reads a one-byte sub-type
 * and then that sub-type's fields in a fixed order. It stores what it reads in the static holders
 * VariableUtil and Param, and swaps windows through Windows and ManageWindow. Each sendReplyPacket
 * method gets a DataOutputStream from NetManager.getDOS for message_login and a sub-type, writes
 * that request's fields, and then queues the packet with NetManager.addPacket. The class is
 * reached through one lazily created instance, and every exception is caught and logged, so no
 * caller sees a failure.
 */
package com.torvanex.game.net;

import android.os.Message;

import com.torvanex.constant.Param;
import com.torvanex.constant.ResourceQueueManager;
import com.torvanex.constant.VariableUtil;
import com.torvanex.game.lshf.dl.GameActivity;
import com.torvanex.game.lshf.dl.RegistUI;
import com.torvanex.game.object.CityInformation;
import com.torvanex.game.tool.Common;
import com.torvanex.game.tool.DebugLog;
import com.torvanex.game.ui.custom.AnnouceWindow;
import com.torvanex.game.ui.custom.GameNoticeWindow;
import com.torvanex.game.ui.custom.InputRoleNameWindow;
import com.torvanex.game.ui.custom.MainMenuWindow;
import com.torvanex.game.ui.custom.PopDialog;
import com.torvanex.game.ui.custom.ServerListWindow;
import com.torvanex.game.ui.istyle.ButtonListener;
import com.torvanex.game.ui.system.ManageWindow;
import com.torvanex.game.ui.system.Windows;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Has no instance fields. All state it reads or changes lives in static holders (VariableUtil,
 * Param, MessageDos) or in the Windows and NetManager singletons.
 */
public class NetLogin implements MessageInterface {
    /**
     * Set by the first getInstance call and reused afterwards.
     */
    private static NetLogin netLogin;

    /**
     * Returns the shared instance, creating it on the first call.
     */
    public static NetLogin getInstance() {
        if (netLogin == null) {
            netLogin = new NetLogin();
        }
        return netLogin;
    }

    /**
     * DataInputStream carries no field framing, so each branch must read exactly the fields the
     * server wrote, in the same order and with the same types. Reading one too few or one too many
     * shifts every later value. Any exception, such as EOFException on a short packet, is caught
     * at the end. The rest of that message is dropped, but state written before the failing read
     * stays.
     */
    @Override
    public void readStream(DataInputStream dis) {
        try {
            // This first byte selects the branch. A value that matches no branch reads nothing
            // further.
            byte typeID = dis.readByte();
            DebugLog.INFO.println("NetLogin Message ID = " + typeID + "  SystemTime = " + System.currentTimeMillis());
            if (typeID == MessageDos.CSPT_LOGIN_LOGINAUTO) {
                byte retVal = dis.readByte();
                String roleName = dis.readUTF();
                String password = dis.readUTF();
                int playerid = dis.readInt();
            } else if (typeID == MessageDos.CSPT_LOGIN_LOGIN) {
                byte retVal = dis.readByte();
                String roleName = dis.readUTF();
                String password = dis.readUTF();
                int playerid = dis.readInt();
                // Zero means the login succeeded, and the returned player id is stored as
                // VariableUtil.headIcon.
                if (retVal == 0){
                    VariableUtil.headIcon = playerid;
                }else {
                    // Any nonzero result clears the stored credentials and rebuilds the window
                    // stack around a new main menu window with ID 8. It then points NetManager at
                    // connection type 2 with Macro.URL_LAND and shows a login-failure dialog.
                    VariableUtil.roleName = "";
                    VariableUtil.password = "";
                    VariableUtil.headIcon = 0;
                    VariableUtil.signName = "";
                    // Both removals run before addWindows, so the new menu is not cleared away
                    // with the old windows.
                    Windows.getInstance().removeAllWindows();
                    Windows.getInstance().removeWindowsAboveID(8);
                    MainMenuWindow land = new MainMenuWindow(8, MainMenuWindow.btMainMenuState);
                    Windows.getInstance().addWindows(land);
                    NetManager.getInstance().setConnectionType(
                            (byte) 2,
                            Macro.URL_LAND);
                    // The new menu is made the current frame after it is added, so the dialog
                    // opens over it.
                    ManageWindow.getManageWindow().setCurrentFrame(land);
                    PopDialog.showDialog("登录失败，请重新登录！");
                }
            } else if (typeID == MessageDos.CSPT_LOGIN_CHANGEINFO) {
                // Result codes 0 to 4 each map to a status text. Code 0 picks one of two success
                // texts based on STATE_MODIFY_HEAD; any other code leaves str empty. For example,
                // retVal 3 selects the e-mail-already-exists text, and retVal 0 with
                // STATE_MODIFY_HEAD 1 selects the first success text.
                byte retVal = dis.readByte();
                String str = "";
                if (retVal ==0){
                    if (VariableUtil.STATE_MODIFY_HEAD ==1){
                        str = "信息修改成功";
                    }else {
                        str = "信息已补全";
                    }
                }else if (retVal ==1){
                    str = "用户名不合法";
                }else if (retVal ==2){
                    str = "用户名已存在,修改失败";
                }else if (retVal ==3){
                    str = "电子邮件已存在,修改失败";
                }else if (retVal ==4){
                    str = "玩家修改失败，请重试";
                }
                // The flag is reset whatever the result. The next CHANGEINFO reply gets the second
                // success text unless the flag is set to 1 again before it arrives.
                VariableUtil.STATE_MODIFY_HEAD = 0;
                // The text and result code go to the RegistUI handler as a Message, with obj
                // holding the text and what holding the code, so the screen is updated on that
                // handler's thread. When RegistUI.registUI is null, nothing is shown.
                if(RegistUI.registUI!=null){
                    Message msg = RegistUI.registUI.handler.obtainMessage();
                    msg.obj = str;
                    msg.what =retVal;
                    RegistUI.registUI.handler.sendMessage(msg);
                }
            } else if (typeID == MessageDos.CSPT_LOGIN_CHANGPASSWORD) {
                // Code 0 sends the success text and any other code sends the failure text. Both
                // paths need a live RegistUI instance.
                byte retVal = dis.readByte();
                String str = "";
                if (retVal == 0){
                    if(RegistUI.registUI!=null){
                        str = "密码修改成功";
                        Message msg = RegistUI.registUI.handler.obtainMessage();
                        msg.obj = str;
                        msg.what =retVal;
                        RegistUI.registUI.handler.sendMessage(msg);
                    }
                }else if(RegistUI.registUI!=null){
                    str = "密码修改失败,原始密码是否正确？";
                    Message msg = RegistUI.registUI.handler.obtainMessage();
                    msg.obj = str;
                    msg.what =retVal;
                    RegistUI.registUI.handler.sendMessage(msg);
                }
            } else if (typeID == MessageDos.CSPT_LOGIN_CLIENTDOWNLOADCHECK) {
                byte updateStateCode = dis.readByte();
                String updateUrl = dis.readUTF();
                // Both values are stored before the dialog opens, because the click listener reads
                // CLIENT_UPDATE_URL when the button is pressed, not from this local.
                VariableUtil.btCurUpdateState = updateStateCode;
                VariableUtil.CLIENT_UPDATE_URL = updateUrl;
                String strTitle ="有新版本，现在是否升级?";
                String[] strButton = new String[2];
                strButton[0] = "确定";
                strButton[1] = "取消";
                // Either button ends the process. Confirm first hands the URL to platformRequest,
                // and does nothing at all if the stored URL is null. Cancel kills the process
                // directly.
                PopDialog.showDialog(strTitle, strButton).addOnClickListener(new ButtonListener() {
                    @Override
                    public void buttonOnClickAction(int buttonID, String strData) {
                        if(VariableUtil.CLIENT_UPDATE_URL!=null){
                            GameActivity.getInstance().platformRequest(VariableUtil.CLIENT_UPDATE_URL);
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    }

                    @Override
                    public void buttonOnDownAction(int buttonID, String strData) {

                    }

                    @Override
                    public void buttonCancelAction(int buttonID, String strData) {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                });
            } else if (typeID == MessageDos.CSPT_LOGIN_REGISTER) {
                // A nonzero result returns to a fresh main menu window with ID 8. It then clears
                // MessageDos.blnStartNet and calls NetManager.clean(). A zero result changes
                // nothing in this branch.
                byte retVal = dis.readByte();
                if (retVal !=0){
                    Windows.getInstance().removeAllWindows();
                    MainMenuWindow land = new MainMenuWindow(8, MainMenuWindow.btMainMenuState);
                    Windows.getInstance().addWindows(land);
                    ManageWindow.getManageWindow().setCurrentFrame(land);
                    MessageDos.blnStartNet = false;
                    NetManager.getInstance().clean();
                }
            } else if (typeID == MessageDos.CSPT_LOGIN_QUICKREGISTER) {
                byte retVal = dis.readByte();
                String roleName = dis.readUTF();
                String password = dis.readUTF();
            } else if (typeID == MessageDos.CSPT_LOGIN_SERVERLIST) {
                // Layout is an int count, then per entry nine fields in the order shown, then an
                // int and six strings. For example, a count of 2 means 18 field reads before
                // recentAreaID.
                List<UST_SERVERLIST_LOGIN_SERVERLIST> serverList = new ArrayList<UST_SERVERLIST_LOGIN_SERVERLIST>();
                int nOfServerList = dis.readInt();
                for (int i = 0; i < nOfServerList; i++) {
                    UST_SERVERLIST_LOGIN_SERVERLIST SERVERLIST = new UST_SERVERLIST_LOGIN_SERVERLIST();
                    SERVERLIST.serverid = dis.readInt();
                    SERVERLIST.serverName = dis.readUTF();
                    SERVERLIST.playerID = dis.readInt();
                    SERVERLIST.PlayerName = dis.readUTF();
                    SERVERLIST.PlayerLevel = dis.readInt();
                    SERVERLIST.serverState = dis.readInt();
                    SERVERLIST.serverAddress = dis.readUTF();
                    SERVERLIST.serverPort = dis.readInt();
                    SERVERLIST.serverDesc = dis.readUTF();
                    serverList.add(SERVERLIST);
                }
                int recentAreaID = dis.readInt();
                String randomNameBoy = dis.readUTF();
                String randomNameGirl = dis.readUTF();
                String accountName = dis.readUTF();
                String pwd = dis.readUTF();
                String juqingTalk = dis.readUTF();
                String customerUrl = dis.readUTF();
                // The server list and both random names replace the earlier values outright.
                Param.getInstance().serverList = serverList;
                Param.getInstance().strMaleRandomName = randomNameBoy;
                Param.getInstance().strFemaleRandomName = randomNameGirl;
                // The plot text is split on '&' and appended to talkFlushList. The list is not
                // cleared here, so repeated SERVERLIST replies add to it. An empty string skips
                // the split.
                if(juqingTalk!=null&&juqingTalk.length()>0){
                    String strTalkList[] = Common.parseStringBySeparator(juqingTalk, '&');
                    for (int i = 0; i < strTalkList.length; i++) {
                        Param.getInstance().talkFlushList.add(strTalkList[i]);
                    }
                }
                // The same ID 71 is used for the lookup and the constructor, so they must stay
                // equal. A new window is built only when none is open, and only then does
                // NetManager.clean() run. An open window keeps its old recentAreaID.
                ServerListWindow window = (ServerListWindow) Windows
                        .getInstance().getWindowByID(71);
                if (window == null) {
                    window = new ServerListWindow(71, recentAreaID);
                    Windows.getInstance().addWindows(window);
                    ManageWindow.getManageWindow().setCurrentFrame(window);
                    NetManager.getInstance().clean();
                }
                // The account name and password from the server overwrite the values held in
                // VariableUtil.
                VariableUtil.roleName = accountName;
                VariableUtil.password = pwd;
                // Creates a CityInformation only when none exists, so an existing one is kept.
                if(Param.getInstance().majorCityInformation==null
                        ){
                    Param.getInstance().majorCityInformation = new CityInformation();
                }
                // With iRemenberPassword equal to 1, both name and password are saved. Otherwise
                // the password is saved as a single space, so no real password is kept.
                if(MainMenuWindow.iRemenberPassword==1){
                    ResourceQueueManager.getInstance().addRemneberRoleNamePwd(VariableUtil.roleName, VariableUtil.password);
                }else{
                    ResourceQueueManager.getInstance().addRemneberRoleNamePwd(VariableUtil.roleName, " ");
                }
            } else if (typeID == MessageDos.CSPT_LOGIN_CREATEPLAYER) {
                // All three fields are read before the result check so the stream stays aligned on
                // failure. Only result 0 clears the windows, stores userId and appends the
                // '#'-separated entries to talkLowerList.
                byte retval = dis.readByte();
                int userid = dis.readInt();
                String flushTalkList = dis.readUTF();
                if (retval == 0) {
                    Windows.getInstance().removeAllWindows();
                    VariableUtil.userId = userid;
                    String strTalkList[] = Common.parseStringBySeparator(flushTalkList, '#');
                    // The null check guards the loop when parseStringBySeparator returns no array.
                    if(strTalkList!=null){
                        for (int i = 0; i < strTalkList.length; i++) {
                            Param.getInstance().talkLowerList.add(strTalkList[i]);
                        }
                    }
                }
            } else if (typeID == MessageDos.CSPT_LOGIN_RANDOMPLAYERNAME) {
                String randomNameBoy = dis.readUTF();
                String randomNameGirl = dis.readUTF();
                // Stores the new random names, then asks the role-name window with ID 189 to
                // refresh, but only if that window is open.
                Param.getInstance().strMaleRandomName = randomNameBoy;
                Param.getInstance().strFemaleRandomName = randomNameGirl;
                InputRoleNameWindow window = (InputRoleNameWindow) Windows
                        .getInstance().getWindowByID(189);
                if(window!=null){
                    window.updateRoleName();
                }
            } else if (typeID == MessageDos.CSPT_LOGIN_ENTERGAME) {
                byte ret = dis.readByte();
            } else if (typeID == MessageDos.CSPT_LOGIN_TIMEOUT) {
                int userid = dis.readInt();
                // Rebuilds the window stack around a new main menu window with ID 8 and shows a
                // prompt to log in again.
                Windows.getInstance().removeAllWindows();
                MainMenuWindow land = new MainMenuWindow(8, MainMenuWindow.btMainMenuState);
                Windows.getInstance().addWindows(land);
                ManageWindow.getManageWindow().setCurrentFrame(land);
                PopDialog.showDialog("太长时间不动了，请重新登录。");
            } else if (typeID == MessageDos.CSPT_LOGIN_LOGIN_TALK) {
                String flushTalkList = dis.readUTF();
                // Entries split on '#' are appended to talkLoginList. A null or empty string adds
                // nothing.
                if(flushTalkList!=null&&flushTalkList.length()>0){
                    String strTalkList[] = Common.parseStringBySeparator(flushTalkList, '#');
                    for (int i = 0; i < strTalkList.length; i++) {
                        Param.getInstance().talkLoginList.add(strTalkList[i]);
                    }
                }
            }  else if (typeID == MessageDos.CSPT_LOGIN_PUBLICMSG) {
                List<UST_MSGLIST_LOGIN_PUBLICMSG> msgList = new ArrayList<UST_MSGLIST_LOGIN_PUBLICMSG>();
                // An int count is followed by that many strings. The notice window with ID 122
                // opens only when at least one message arrived.
                int nOfMsgList = dis.readInt();
                for (int i = 0; i < nOfMsgList; i++) {
                    UST_MSGLIST_LOGIN_PUBLICMSG PUBLICMSG = new UST_MSGLIST_LOGIN_PUBLICMSG();
                    PUBLICMSG.pMsg = dis.readUTF();
                    msgList.add(PUBLICMSG);
                }
                if(msgList.size()>0){
                    GameNoticeWindow noticeWindow = new GameNoticeWindow(122, msgList);
                    Windows.getInstance().addWindows(noticeWindow);
                    ManageWindow.getManageWindow().setCurrentFrame(noticeWindow);
                }
            } else if (typeID == MessageDos.CSPT_LOGIN_EXIT) {
                // Reads one int, then ends the app's own process straight away.
                int nIChargeNum = dis.readInt();
                android.os.Process.killProcess(android.os.Process.myPid());
            } else if (typeID == MessageDos.CSPT_LOGIN_LOGINMSG) {
                // The bulletin string comes before the count. Unlike the PUBLICMSG branch, the
                // announcement window with ID 132 opens even when the list is empty.
                String bulletinContent = dis.readUTF();
                List<UST_MSGLIST_LOGIN_LOGINMSG> msgList = new ArrayList<UST_MSGLIST_LOGIN_LOGINMSG>();
                int nOfMsgList = dis.readInt();
                for (int i = 0; i < nOfMsgList; i++) {
                    UST_MSGLIST_LOGIN_LOGINMSG LOGINMSG = new UST_MSGLIST_LOGIN_LOGINMSG();
                    LOGINMSG.pMsg = dis.readUTF();
                    msgList.add(LOGINMSG);
                }
                AnnouceWindow window = new AnnouceWindow(
                        132, bulletinContent,
                        msgList);
                Windows.getInstance().addWindows(window);
                ManageWindow.getManageWindow().setCurrentFrame(window);
            } else if (typeID == MessageDos.CSPT_LOGIN_LOGINCOMBAT) {
                int combatLength = dis.readInt();
            } else if (typeID == MessageDos.CSPT_LOGIN_SYSTEMUPDATEMSG) {
                List<UST_MSGLIST_LOGIN_SYSTEMUPDATEMSG> msgList = new ArrayList<UST_MSGLIST_LOGIN_SYSTEMUPDATEMSG>();
                // Each entry has 21 fields: pID, pType, three strings and pRewState, then three
                // item groups of four ints and one name each. That is 15 ints and 6 strings per
                // entry. The finished list replaces Param.msgAnnouceList.
                int nOfMsgList = dis.readInt();
                for (int i = 0; i < nOfMsgList; i++) {
                    UST_MSGLIST_LOGIN_SYSTEMUPDATEMSG SYSTEMUPDATEMSG = new UST_MSGLIST_LOGIN_SYSTEMUPDATEMSG();
                    SYSTEMUPDATEMSG.pID = dis.readInt();
                    SYSTEMUPDATEMSG.pType = dis.readInt();
                    SYSTEMUPDATEMSG.pTitle = dis.readUTF();
                    SYSTEMUPDATEMSG.pMsg = dis.readUTF();
                    SYSTEMUPDATEMSG.pTime = dis.readUTF();
                    SYSTEMUPDATEMSG.pRewState = dis.readInt();
                    SYSTEMUPDATEMSG.item1item = dis.readInt();
                    SYSTEMUPDATEMSG.item1icon = dis.readInt();
                    SYSTEMUPDATEMSG.item1Name = dis.readUTF();
                    SYSTEMUPDATEMSG.item1trait = dis.readInt();
                    SYSTEMUPDATEMSG.item1num = dis.readInt();
                    SYSTEMUPDATEMSG.item2item = dis.readInt();
                    SYSTEMUPDATEMSG.item2icon = dis.readInt();
                    SYSTEMUPDATEMSG.item2Name = dis.readUTF();
                    SYSTEMUPDATEMSG.item2trait = dis.readInt();
                    SYSTEMUPDATEMSG.item2num = dis.readInt();
                    SYSTEMUPDATEMSG.item3item = dis.readInt();
                    SYSTEMUPDATEMSG.item3icon = dis.readInt();
                    SYSTEMUPDATEMSG.item3Name = dis.readUTF();
                    SYSTEMUPDATEMSG.item3trait = dis.readInt();
                    SYSTEMUPDATEMSG.item3num = dis.readInt();
                    msgList.add(SYSTEMUPDATEMSG);
                }
                Param.getInstance().msgAnnouceList = msgList;
            } else if (typeID == MessageDos.CSPT_LOGIN_SYSTEMUPDATEHANDLE) {
                int pID = dis.readInt();
            }
        } catch (Exception e) {
            // Only prints the trace. Nothing is shown to the player, and no partial state is
            // undone.
            e.printStackTrace();
        }
    }

    /**
     * Every sender follows the same order: getDOS writes the header, the body fields follow in the
     * order the server expects, and addPacket queues the packet. If a write throws, for example
     * writeUTF given null, addPacket is skipped and nothing is sent. Each sender returns 0 in
     * every case, and failures are only logged.
     */
    public int sendReplyPacket_login_loginauto(String macAddress,
                                               String clientVersion, String channelVersion, byte isCheck,
                                               byte noUse) {
        try {
            DataOutputStream dos = NetManager.getDOS(
                    MessageDos.message_login,
                    MessageDos.CSPT_LOGIN_LOGINAUTO);
            dos.writeUTF(macAddress);
            dos.writeUTF(clientVersion);
            dos.writeUTF(channelVersion);
            dos.writeByte(isCheck);
            NetManager.getInstance().addPacket();
        } catch (Exception e) {
            DebugLog.DEBUG.println("Exception gtery ------------------- "
                    + e);
        }
        return 0;
    }

    /**
     * Body is five strings, the isCheck byte, two more strings and an int. The reply arrives as
     * CSPT_LOGIN_LOGIN, where a nonzero result sends the player back to the main menu.
     */
    public int sendReplyPacket_login_login(String macAddress, String accountName,
                                           String pwd, String clientVersion, String channelVersion, byte isCheck,String sdkUid,String sdkSessionid,int sdkPayType,
                                           byte noUse) {
        try {
            DataOutputStream dos = NetManager.getDOS(
                    MessageDos.message_login,
                    MessageDos.CSPT_LOGIN_LOGIN);
            dos.writeUTF(macAddress);
            dos.writeUTF(accountName);
            dos.writeUTF(pwd);
            dos.writeUTF(clientVersion);
            dos.writeUTF(channelVersion);
            dos.writeByte(isCheck);
            dos.writeUTF(sdkUid);
            dos.writeUTF(sdkSessionid);
            dos.writeInt(sdkPayType);
            NetManager.getInstance().addPacket();
        } catch (Exception e) {
            DebugLog.DEBUG.println("Exception gtery ------------------- "
                    + e);
        }
        return 0;
    }

    /**
     * Starts with an int state, and icon sits as an int between pwd and changeInfo. The reply's
     * text depends on VariableUtil.STATE_MODIFY_HEAD when the reply arrives, not when this request
     * is sent.
     */
    public int sendReplyPacket_login_changeinfo(int state,String macAddress, String accountName, String eMail, String pwd,int icon,String changeInfo,
                                                byte noUse) {
        try {
            DataOutputStream dos = NetManager.getDOS(
                    MessageDos.message_login,
                    MessageDos.CSPT_LOGIN_CHANGEINFO);
            dos.writeInt(state);
            dos.writeUTF(macAddress);
            dos.writeUTF(accountName);
            dos.writeUTF(eMail);
            dos.writeUTF(pwd);
            dos.writeInt(icon);
            dos.writeUTF(changeInfo);
            NetManager.getInstance().addPacket();
        } catch (Exception e) {
            DebugLog.DEBUG.println("Exception gtery ------------------- "
                    + e);
        }
        return 0;
    }

    /**
     * Four strings, old password before new one. Its reply is routed to RegistUI.registUI.
     */
    public int sendReplyPacket_login_changpassword(String macAddress, String accountName,String oldPassword, String pwd,
                                                byte noUse) {
        try {
            DataOutputStream dos = NetManager.getDOS(
                    MessageDos.message_login,
                    MessageDos.CSPT_LOGIN_CHANGPASSWORD);
            dos.writeUTF(macAddress);
            dos.writeUTF(accountName);
            dos.writeUTF(oldPassword);
            dos.writeUTF(pwd);
            NetManager.getInstance().addPacket();
        } catch (Exception e) {
            DebugLog.DEBUG.println("Exception gtery ------------------- "
                    + e);
        }
        return 0;
    }

    /**
     * Header only: getDOS is still called to start the packet, even though no body is written. The
     * reply opens the upgrade dialog.
     */
    public int sendReplyPacket_login_clientdownloadcheck(
            byte noUse) {
        try {
            NetManager.getDOS(MessageDos.message_login,
                    MessageDos.CSPT_LOGIN_CLIENTDOWNLOADCHECK);
            NetManager.getInstance().addPacket();
        } catch (Exception e) {
            DebugLog.DEBUG.println("Exception gtery ------------------- "
                    + e);
        }
        return 0;
    }

    /**
     * Four strings. A nonzero reply resets to the main menu and calls NetManager.clean().
     */
    public int sendReplyPacket_login_register(String username, String pwd,
                                              String clientVersion, String channelVersion,
                                              byte noUse) {
        try {
            DataOutputStream dos = NetManager.getDOS(
                    MessageDos.message_login,
                    MessageDos.CSPT_LOGIN_REGISTER);
            dos.writeUTF(username);
            dos.writeUTF(pwd);
            dos.writeUTF(clientVersion);
            dos.writeUTF(channelVersion);
            NetManager.getInstance().addPacket();
        } catch (Exception e) {
            DebugLog.DEBUG.println("Exception gtery ------------------- "
                    + e);
        }
        return 0;
    }

    /**
     * Two version strings.
     */
    public int sendReplyPacket_login_quickregister(String clientVersion,
                                                   String channelVersion, byte noUse) {
        try {
            DataOutputStream dos = NetManager.getDOS(
                    MessageDos.message_login,
                    MessageDos.CSPT_LOGIN_QUICKREGISTER);
            dos.writeUTF(clientVersion);
            dos.writeUTF(channelVersion);
            NetManager.getInstance().addPacket();
        } catch (Exception e) {
            DebugLog.DEBUG.println("Exception gtery ------------------- "
                    + e);
        }
        return 0;
    }

    /**
     * Header only. The reply fills Param.serverList, the random names and the talk list, and may
     * open window 71.
     */
    public int sendReplyPacket_login_serverlist(byte noUse) {
        try {
            NetManager.getDOS(MessageDos.message_login,
                    MessageDos.CSPT_LOGIN_SERVERLIST);
            NetManager.getInstance().addPacket();
        } catch (Exception e) {
            DebugLog.DEBUG.println("Exception gtery ------------------- "
                    + e);
        }
        return 0;
    }

    /**
     * Writes an int, a string and two ints. A zero reply stores the returned user id in
     * VariableUtil.userId.
     */
    public int sendReplyPacket_login_createplayer(int accountID,String playerName, int icon,int guojia,
                                                  byte noUse) {
        try {
            DataOutputStream dos = NetManager.getDOS(
                    MessageDos.message_login,
                    MessageDos.CSPT_LOGIN_CREATEPLAYER);
            dos.writeInt(accountID);
            dos.writeUTF(playerName);
            dos.writeInt(icon);
            dos.writeInt(guojia);
            NetManager.getInstance().addPacket();
        } catch (Exception e) {
            DebugLog.DEBUG.println("Exception gtery ------------------- "
                    + e);
        }
        return 0;
    }

    /**
     * Header only. The reply updates both random names and refreshes window 189 if it is open.
     */
    public int sendReplyPacket_login_randomplayername(
            byte noUse) {
        try {
            NetManager.getDOS(MessageDos.message_login,
                    MessageDos.CSPT_LOGIN_RANDOMPLAYERNAME);
            NetManager.getInstance().addPacket();
        } catch (Exception e) {
            DebugLog.DEBUG.println("Exception gtery ------------------- "
                    + e);
        }
        return 0;
    }

    /**
     * Body is the single user id int.
     */
    public int sendReplyPacket_login_entergame(int userid,
                                               byte noUse) {
        try {
            DataOutputStream dos = NetManager.getDOS(
                    MessageDos.message_login,
                    MessageDos.CSPT_LOGIN_ENTERGAME);
            dos.writeInt(userid);
            NetManager.getInstance().addPacket();
        } catch (Exception e) {
            DebugLog.DEBUG.println("Exception gtery ------------------- "
                    + e);
        }
        return 0;
    }

    /**
     * Header only.
     */
    public int sendReplyPacket_login_timeout(byte noUse) {
        try {
            NetManager.getDOS(MessageDos.message_login,
                    MessageDos.CSPT_LOGIN_TIMEOUT);
            NetManager.getInstance().addPacket();
        } catch (Exception e) {
            DebugLog.DEBUG.println("Exception gtery ------------------- "
                    + e);
        }
        return 0;

    }

    /**
     * Header only. The reply appends to Param.talkLoginList.
     */
    public int sendReplyPacket_login_login_talk(byte noUse) {
        try {
            NetManager.getDOS(MessageDos.message_login,
                    MessageDos.CSPT_LOGIN_LOGIN_TALK);
            NetManager.getInstance().addPacket();
        } catch (Exception e) {
            DebugLog.DEBUG.println("Exception gtery ------------------- "
                    + e);
        }
        return 0;

    }

    /**
     * Header only. The reply opens window 122 when it holds any messages.
     */
    public int sendReplyPacket_login_publicmsg(byte noUse) {
        try {
            NetManager.getDOS(MessageDos.message_login,
                    MessageDos.CSPT_LOGIN_PUBLICMSG);
            NetManager.getInstance().addPacket();
        } catch (Exception e) {
            DebugLog.DEBUG.println("Exception gtery ------------------- "
                    + e);
        }
        return 0;
    }

    /**
     * One entry of the LOGINMSG list, which is passed to AnnouceWindow with the bulletin text.
     */
    public static class UST_MSGLIST_LOGIN_LOGINMSG {
        public String pMsg;
    }

    /**
     * One entry of the PUBLICMSG list, which is passed to GameNoticeWindow.
     */
    public static class UST_MSGLIST_LOGIN_PUBLICMSG {
        public String pMsg;
    }

    /**
     * One SYSTEMUPDATEMSG entry. The fields are declared in the order readStream fills them, and
     * the list ends up in Param.msgAnnouceList.
     */
    public static class UST_MSGLIST_LOGIN_SYSTEMUPDATEMSG {
        public int pID;
        public int pType;
        public String pTitle;
        public String pMsg;
        public String pTime;
        public int pRewState;
        /**
         * Fields for the first of three item groups; each group is read as item, icon, name,
         * trait, num.
         */
        public int item1item;
        public int item1icon;
        public String item1Name;
        public int item1trait;
        public int item1num;
        public int item2item;
        public int item2icon;
        public String item2Name;
        public int item2trait;
        public int item2num;
        public int item3item;
        public int item3icon;
        public String item3Name;
        public int item3trait;
        public int item3num;
    }

    /**
     * One server entry. The fields are declared in the order readStream fills them, and the list
     * is stored in Param.serverList.
     */
    public static class UST_SERVERLIST_LOGIN_SERVERLIST {
        public int serverid;
        public String serverName;
        public int playerID;
        public String PlayerName;
        public int PlayerLevel;
        public int serverState;
        public String serverAddress;
        public int serverPort;
        public String serverDesc;
    }

    /**
     * Header only. The EXIT reply ends the process.
     */
    public int sendReplyPacket_login_exit(byte noUse) {
        try {
            NetManager.getDOS(MessageDos.message_login,
                    MessageDos.CSPT_LOGIN_EXIT);
            NetManager.getInstance().addPacket();
        } catch (Exception e) {
            DebugLog.DEBUG.println("Exception gtery ------------------- "
                    + e);
        }
        return 0;
    }

    /**
     * Header only. The reply opens the announcement window with ID 132.
     */
    public int sendReplyPacket_login_loginmsg(byte noUse) {
        try {
            NetManager.getDOS(MessageDos.message_login,
                    MessageDos.CSPT_LOGIN_LOGINMSG);
            NetManager.getInstance().addPacket();
        } catch (Exception e) {
            DebugLog.DEBUG.println("Exception gtery ------------------- "
                    + e);
        }
        return 0;
    }

    /**
     * Body is the single fightIndex int.
     */
    public int sendReplyPacket_login_logincombat(int fightIndex,
                                                 byte noUse) {
        try {
            DataOutputStream dos = NetManager.getDOS(
                    MessageDos.message_login,
                    MessageDos.CSPT_LOGIN_LOGINCOMBAT);
            dos.writeInt(fightIndex);
            NetManager.getInstance().addPacket();
        } catch (Exception e) {
            DebugLog.DEBUG.println("Exception gtery ------------------- "
                    + e);
        }
        return 0;
    }

    /**
     * Header only. The reply replaces Param.msgAnnouceList.
     */
    public int sendReplyPacket_login_systemupdatemsg(byte noUse) {
        try {
            NetManager.getDOS(MessageDos.message_login,
                    MessageDos.CSPT_LOGIN_SYSTEMUPDATEMSG);
            NetManager.getInstance().addPacket();
        } catch (Exception e) {
            DebugLog.DEBUG.println("Exception gtery ------------------- "
                    + e);
        }
        return 0;
    }

    /**
     * Body is the single pID int, in the same int form in which pID is read from SYSTEMUPDATEMSG
     * entries.
     */
    public int sendReplyPacket_login_systemupdatehandle(int pID,
                                                        byte noUse) {
        try {
            DataOutputStream dos = NetManager.getDOS(
                    MessageDos.message_login,
                    MessageDos.CSPT_LOGIN_SYSTEMUPDATEHANDLE);
            dos.writeInt(pID);
            NetManager.getInstance().addPacket();
        } catch (Exception e) {
            DebugLog.DEBUG.println("Exception gtery ------------------- "
                    + e);
        }
        return 0;
    }
}
