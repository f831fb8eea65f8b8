/*
 * Hosts the whole game inside one landscape, full-screen activity and keeps a static reference to
 * itself so the rest of the game can reach it through getInstance. onCreate resets network state,
 * measures the screen, builds or loads a stored device id, sets up sound, push, statistics and the
 * Downjoy login SDK, and then shows the main menu window. Other code drives the UI by posting
 * numbered messages to the handler: 10000 opens the login dialog, whose success sends the login
 * packet, and 1 builds the major city map from the shared Param data. Logout through message 20000
 * ends the process in every callback, and removeAllGameData empties the shared Param state.
 */
package com.torvanex.game.lshf.dl;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.downjoy.CallbackListener;
import com.downjoy.Downjoy;
import com.downjoy.DownjoyError;
import com.downjoy.util.Util;
import com.torvanex.constant.Param;
import com.torvanex.constant.VariableUtil;
import com.torvanex.game.net.MessageDos;
import com.torvanex.game.net.NetBuilding;
import com.torvanex.game.net.NetLogin;
import com.torvanex.game.net.NetManager;
import com.torvanex.game.net.NetSocial;
import com.torvanex.game.object.ArenaPlayer;
import com.torvanex.game.object.SocialObj;
import com.torvanex.game.tool.Common;
import com.torvanex.game.tool.DebugLog;
import com.torvanex.game.tool.ScreenManager;
import com.torvanex.game.tool.Sound;
import com.torvanex.game.ui.custom.DrawBase;
import com.torvanex.game.ui.custom.MainMenuWindow;
import com.torvanex.game.ui.custom.PopDialog;
import com.torvanex.game.ui.maps.MajorCityMap;
import com.torvanex.game.ui.system.ManageWindow;
import com.torvanex.game.ui.system.Windows;
import com.tencent.android.tpush.XGPushActivity;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushReceiver;
import com.tencent.android.tpush.service.XGPushService;
import com.tencent.stat.StatService;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class GameActivity extends Activity {

    /**
     * Holds the single live instance; onCreate finishes and replaces any older one, and
     * getInstance returns null before the first onCreate.
     */
    private static GameActivity gameActivity = null;
    public SharedPreferences sharedPreferences;
    /**
     * Threshold compared against the parsed platform SDK level when PRE_CUPCAKE is computed.
     */
    public static final int SDK_VERSION_CUPCAKE = 11;

    /**
     * Set in onCreate, so it is only valid after the activity has been created once.
     */
    public static AssetManager assets;
    /**
     * Computed once when the class loads and true only for SDK levels above 11; for example level
     * 10 gives false and level 19 gives true.
     */
    public static boolean PRE_CUPCAKE = getSDKVersionNumber() > SDK_VERSION_CUPCAKE;

    // 当乐SDK参数
    final String merchantId = "YOUR_MERCHANT_ID";
    /**
     * These four values, with merchantId above, are passed unchanged to Downjoy.getInstance in
     * onCreate.
     */
    final String appId = "YOUR_APP_ID";
    final String serverSeqNum = "1";
    final String appKey = "YOUR_APP_KEY";

    Button btnMail;
    public Downjoy downjoy;

    public static GameActivity getInstance() {
        return gameActivity;
    }

    /**
     * The Handler is built with no explicit Looper, so it is bound to the thread that constructs
     * the activity, and every case below runs on that thread.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    // msg.obj must hold a String here, or the cast throws.
                    PopDialog.showDialog((String) msg.obj);
                    break;
                }
                case 10: {

                    // Reads the message text, gravity and duration from the bundle, but this case
                    // does nothing else with them.
                    Bundle b = msg.getData();
                    String text = b.getString("message");
                    int gravity = b.getInt("gravity");
                    int time = b.getInt("time");
                    break;
                }
                case 1: {
                    msg.getData();
                    // Closes every window stacked above ID 12 before the city map is added, so the
                    // map becomes the new top window.
                    Windows.getInstance().removeWindowsAboveID(12);
                    VariableUtil.STR_INGAME_FIRST_STATE = false;

                    // Builds the city from the role's buildings and draw list in Param, so both
                    // must be loaded before message 1 is sent.
                    MajorCityMap mainCity = new MajorCityMap(
                            Param.getInstance().vRoleBuilding,
                            Param.getInstance().alRoleDrawList,
                            (byte) 0, 0);
                    Windows.getInstance().addWindows(mainCity);
                    ManageWindow.getManageWindow().setCurrentFrame(mainCity);

                    // Checks the map lookup again before updating the menu arrow, so the call is
                    // skipped if the window list has no city map.
                    if (Windows.getInstance().getMajorCityMap() != null) {
                        Windows.getInstance().getMajorCityMap().updateMenuArrow();
                    }

                    mainCity.updateIconPrompt();

                    // Only after the city is on screen are the friend list and city attack state
                    // requested from the server.
                    sendGameDataRequest();
                    break;
                }

                case 10000:
                    ucSdkLogin();
                    break;

                case 20000:
                    // Logs out only when an activity instance exists; each of the three callbacks
                    // below shows an alert and then kills the current process.
                    if (gameActivity != null) {
                        downjoy.logout(GameActivity.getInstance(),
                                new CallbackListener() {
                                    @Override
                                    public void onLogoutSuccess() {
                                        Util.alert(GameActivity.getInstance(),
                                                "logout ok");
                                        android.os.Process.killProcess(android.os.Process.myPid());

                                    }

                                    @Override
                                    public void onLogoutError(DownjoyError error) {
                                        int mErrorCode = error.getMErrorCode();

                                        String mErrorMessage = error
                                                .getMErrorMessage();
                                        Util.alert(GameActivity.getInstance(),
                                                "onLogoutError:" + mErrorCode
                                                        + "|" + mErrorMessage);
                                        android.os.Process.killProcess(android.os.Process.myPid());
                                    }

                                    @Override
                                    public void onError(Error error) {

                                        Util.alert(GameActivity.getInstance(),
                                                "onError:" + error.getMessage());
                                        android.os.Process.killProcess(android.os.Process.myPid());
                                    }
                                });
                    }
                    break;
                case 40000:
                    Toast.makeText(GameActivity.getInstance(), "注销失败",
                            Toast.LENGTH_SHORT).show();
                    break;
                // Shows a toast telling the user the operation is already running, then falls
                // through into default, which only breaks.
                case 50000:

                    Toast.makeText(GameActivity.getInstance(), "正在执行，不要重复操作",
                            Toast.LENGTH_SHORT).show();
                default:
                    break;
            }
        }
    };

    /**
     * Draws three lines of system memory info 30 pixels apart, starting at (x, y).
     */
    public void drawMemoryInfo(Canvas canvas, int x, int y) {
        ActivityManager activityManager = (ActivityManager) getSystemService(Activity.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(outInfo);

        // Shifting availMem right by 10 turns bytes into kilobytes; for example 2097152 >> 10
        // gives 2048k.
        String strAvailMem = "系统剩余内存:" + (outInfo.availMem >> 10) + "k";
        String strLowMemory = "系统是否处于低内存运行："
                + outInfo.lowMemory;
        // The threshold is printed in raw bytes, unlike the kilobyte figure above.
        String strThreshold = "当系统剩余内存低于" + outInfo.threshold
                + "时就看成低内存运行";
        DrawBase.drawText(canvas, strAvailMem, x, y, 15, 0xff0000ff,
                true, 5, true);
        DrawBase.drawText(canvas, strLowMemory, x, y + 30, 15, 0xff0000ff,
                5, true);
        DrawBase.drawText(canvas, strThreshold, x, y + 60, 15, 0xff0000ff,
                5, true);

    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Finishing the older instance first means the static reference and getInstance always
        // point at the newest activity.
        if (gameActivity != null) {
            gameActivity.finish();
            gameActivity = null;
        }

        // Resets the network start flag and clears the NetManager before anything new is sent from
        // this instance.
        MessageDos.blnStartNet = false;
        NetManager.getInstance().clean();
        Param.getInstance().bFirstEnterGame = false;
        // Must run before setContentView, because Android only accepts requestWindowFeature before
        // content is added.
        setFullScreen();
        getScreen();
        // Assigned before getDeviceInfo and the SharedPreferences read below, because both go
        // through getInstance.
        gameActivity = this;
        getDeviceInfo();
        assets = this.getAssets();
        setContentView(R.layout.mainyoyo);
        initView();

        SharedPreferences SP = GameActivity.getInstance()
                .getSharedPreferences("base65", Context.MODE_PRIVATE);
        // The stored sound setting must be loaded before initSound, which pauses music when the
        // value is above 0; it falls back to 0 when nothing is stored.
        Sound.iSetting = SP.getInt(VariableUtil.iSoundSetting, 0);

        initSound();

        // 开始用户统计
        StatService.trackCustomEvent(this, "onCreate", "");
        // 开启信鸽推送
        enableComponentIfNeeded(gameActivity, XGPushService.class.getName());
        enableComponentIfNeeded(gameActivity, XGPushReceiver.class.getName());
        enableComponentIfNeeded(gameActivity, XGPushActivity.class.getName());

        // The SDK instance is created here, so the handler's logout case, onPause, onResume and
        // onDestroy depend on onCreate having run.
        downjoy = Downjoy.getInstance(GameActivity.getInstance(), merchantId,
                appId, serverSeqNum, appKey);
        downjoy.showDownjoyIconAfterLogined(true);

        downjoy.setInitLocation(0x007);

        // 注册信鸽
        XGPushManager.registerPush(this);

        // Registers this activity with the shared ScreenManager.
        ScreenManager.getScreenManager().pushActivity(this);

        // 加载主界面
        MainMenuWindow menuWindow = new MainMenuWindow(
                8, MainMenuWindow.btFlushState);
        Windows.getInstance().addWindows(menuWindow);
        ManageWindow.getManageWindow().setCurrentFrame(menuWindow);
        // Runs last, so when there is no network the alert appears on top of the menu that is
        // already loaded.
        checkNetwork();

    }

    /**
     * Forces a manifest component in this package into the enabled state, and writes the setting
     * only when the current state differs.
     */
    private static void enableComponentIfNeeded(Context context,
                                                String compentName) {
        final PackageManager pm = context.getPackageManager();
        if (pm != null) {
            ComponentName cn = new ComponentName(context.getPackageName(),
                    compentName);
            final int pmEnable = PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
            int state = pm.getComponentEnabledSetting(cn);
            // The default state is a separate value from ENABLED, so a component never explicitly
            // set is written once here.
            if (pmEnable != state) {
                // DONT_KILL_APP keeps the running game process alive while the component state
                // changes.
                pm.setComponentEnabledSetting(cn, pmEnable,
                        PackageManager.DONT_KILL_APP);
            }
        }
    }

    /**
     * Returns false as soon as the alert is shown, because the dialog does not block; true means a
     * network was found.
     */
    public boolean checkNetwork() {
        boolean Flag = true;
        if (!APNUtil.isNetworkAvailable(this)) {

            AlertDialog.Builder ab = new AlertDialog.Builder(this);
            ab.setMessage("网络未连接,请设置网络"); // 设置提示内容

            ab.setPositiveButton("设置", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(
                            Settings.ACTION_SETTINGS);
                    // Opens the system settings screen with request code 0.
                    startActivityForResult(intent, 0);
                }
            });
            ab.setNegativeButton("退出", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The exit button ends the whole process at once instead of only finishing the
                    // activity.
                    System.exit(0);
                }
            });
            ab.show();
            Flag = false;
        }
        return Flag;
    }

    private void ucSdkInit() {
    }

    /**
     * Opens the SDK login dialog; on success the SDK's mid and token are sent to the game server
     * together with the stored device id.
     */
    private void ucSdkLogin() {
        // 打开登录界面
        downjoy.openLoginDialog(GameActivity.getInstance(),
                new CallbackListener() {

                    @Override
                    public void onLoginSuccess(Bundle data) {
                        String dj_mid = data.getString("dj_mid");
                        String dj_username = data.getString("dj_username");
                        String dj_nickname = data.getString("dj_nickname");
                        String dj_token = data.getString("dj_token");

                        // VariableUtil.deviceId comes from getDeviceInfo in onCreate, so login
                        // relies on that having run first.
                        NetLogin.getInstance()
                                .sendReplyPacket_login_login(VariableUtil.deviceId,
                                        "", "", "0.9.8.0711",
                                        "103", (byte) 0, dj_mid, dj_token, 0, (byte) 0);

                        // The menu is reached through its window ID, so startGame is skipped when
                        // no window with ID 8 is open.
                        if (Windows.getInstance().getWindowByID(8) != null) {
                            ((MainMenuWindow) Windows.getInstance()
                                    .getWindowByID(8))
                                    .startGame();
                        }
                        // Turns on network loading after the login packet has been queued.
                        ManageWindow.getManageWindow().setNetLoad(true);
                    }

                    // A login error only shows an alert; the login dialog is not reopened.
                    @Override
                    public void onLoginError(DownjoyError error) {
                        int mErrorCode = error.getMErrorCode();
                        String mErrorMessage = error.getMErrorMessage();
                        Util.alert(GameActivity.getInstance(), "onLoginError:"
                                + mErrorCode + "|" + mErrorMessage);

                    }

                    @Override
                    public void onError(Error error) {
                        Util.alert(GameActivity.getInstance(), "onError:"
                                + error.getMessage());
                    }

                }

        );

    }

    /**
     * Routes logout through the handler's 20000 case, so the process ends only after the SDK
     * reports back; nothing is sent if no instance exists.
     */
    public void ucSdkExit() {

        if (GameActivity.getInstance() != null) {
            Message message = GameActivity.getInstance().handler.obtainMessage();
            message.obj = "删除失败！";
            message.what = 20000;
            GameActivity.getInstance().handler.sendMessage(message);
        }

    }

    /**
     * Releases the cached game data held in the Param singleton so a fresh session can reload it.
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
        Param.getInstance().dungeonList = null;
        Param.getInstance().customInfoList = null;
        // The player's own social and arena records are replaced by new empty objects rather than
        // set to null, so code reading them afterwards still finds an object.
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
        // Static guide and target-building state outside Param is cleared as well.
        ManageWindow.guideStep = null;
        MajorCityMap.targetBuild = null;
        // These lists are emptied in place, each behind a null check, so the same list objects
        // stay shared with any code that holds them.
        if (Param.getInstance().vScrollChatMessage != null) {
            Param.getInstance().vScrollChatMessage.removeAllElements();
        }
        if (Param.getInstance().vScrollSystemMessage != null) {
            Param.getInstance().vScrollSystemMessage.removeAllElements();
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
        if (Param.getInstance().emailListnew != null) {
            Param.getInstance().emailListnew.clear();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only logs the new orientation; the activity itself stays locked to landscape by
        // setFullScreen.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.i("info", "landscape");
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.i("info", "portrait");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses game music, the SDK and the statistics session in that order whenever the
        // activity leaves the foreground.
        Common.pauseMusic();
        if (downjoy != null) {
            downjoy.pause();
        }

        // 停止统计
        StatService.onPause(GameActivity.getInstance());
    }

    @Override
    protected void onResume() {
        Common.resumeMusic();

        super.onResume();
        // Sets the same layout again each time the activity comes back to the foreground.
        setContentView(R.layout.mainyoyo);

        // The null check covers the time after onDestroy has released the SDK.
        if (downjoy != null) {
            downjoy.resume(GameActivity.getInstance());
        }

        // 开始记录用户统计时长
        StatService.onResume(GameActivity.getInstance());
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Common.resumeMusic();
        Display dis = this.getWindowManager().getDefaultDisplay();
        Log.i("view", "height:" + dis.getHeight() + " width:" + dis.getWidth());
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Treats the screen as a tablet when its diagonal is above 7 inches, using 160 times the
     * density as pixels per inch. For example 1280x800 at density 2.0 gives about 1509 / 320 = 4.7
     * inches, a phone, while at density 1.0 it gives about 9.4 inches, a tablet.
     */
    public boolean isTabletDevice(Context context) {
        boolean bPad = false;
        try {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The square root of a square just gives back the pixel count, so x and y are the
            // width and height.
            double x = Math.sqrt(Math.pow(dm.widthPixels, 2));
            double y = Math.sqrt(Math.pow(dm.heightPixels, 2));

            // 屏幕对角线尺寸（英寸）
            double screenInches = Math.sqrt(x * x + y * y) / (160 * dm.density);
            if (screenInches > 7) {
                bPad = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bPad;
    }

    /**
     * Returns the status bar height in pixels only on tablets, read through reflection on the
     * platform's internal dimension class; phones and any reflection failure give 0.
     */
    private int getStatusBarHeight() {
        int iStatusHeight = 0;
        if (isTabletDevice(GameActivity.this)) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(obj).toString());
                iStatusHeight = getResources().getDimensionPixelSize(x);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return iStatusHeight;
    }

    /**
     * Parses the legacy string form of the SDK level and returns 0 if it is not a number.
     */
    public static int getSDKVersionNumber() {
        int sdkVersion;
        try {
            sdkVersion = Integer.valueOf(android.os.Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            sdkVersion = 0;
        }
        return sdkVersion;
    }

    /**
     * The phone counterpart of getStatusBarHeight, which reads the height only when the device is
     * not a tablet and PRE_CUPCAKE is true, and gives 0 otherwise.
     */
    private int getPhoneStatusBarHeight() {
        int iStatusHeight = 0;
        if (!isTabletDevice(GameActivity.this) && PRE_CUPCAKE) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(obj).toString());
                iStatusHeight = getResources().getDimensionPixelSize(x);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return iStatusHeight;
    }

    public boolean platformRequest(String URL) {
        if (URL.startsWith("http://")) {
            Uri uri = Uri.parse(URL);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(it);
        } else if (URL.startsWith("tel:")) {
            Uri uri = Uri.parse(URL);
            Intent it = new Intent(Intent.ACTION_DIAL, uri);
            startActivity(it);
        }
        return true;
    }

    /**
     * Reuses the existing Sound instance and resumes its music, or creates a new one, then pauses
     * music if the saved setting is above 0.
     */
    private void initSound() {
        Sound sound = Sound.getInstence();

        if (Sound.getInstence() != null) {
            Common.resumeMusic();
        } else if (Sound.getInstence() == null) {
            sound = new Sound();
        }
        if (Sound.iSetting > 0)
            sound.pauseMusic();
    }

    public void playMusic(int uri) {
        Common.playMusic(uri);
    }

    public void playMusic(String fileName) {
        Common.playMusic(fileName);
    }

    private void initView() {
    }

    public void setViewVisible() {
        btnMail.setVisibility(View.VISIBLE);
    }

    public void setViewGone() {
        btnMail.setVisibility(View.GONE);
    }

    /**
     * Returns the MAC address from the current Wi-Fi connection info.
     */
    public String getLocalMacAddress() {
        // 获取wifi服务
        WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();
    }

    /**
     * Returns the first non-loopback address found while walking all network interfaces, which may
     * be IPv4 or IPv6. It returns null when there is none or when the interfaces cannot be read.
     */
    public String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e("WifiPreference IpAddress", ex.toString());
        }
        return null;
    }

    /**
     * Loads the device id saved in the base65 preferences, or builds and saves one the first time,
     * so later launches reuse the same id.
     */
    public void getDeviceInfo() {
        try {

            GameActivity.getInstance().sharedPreferences = GameActivity
                    .getInstance().getSharedPreferences("base65",
                            Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = GameActivity.getInstance().sharedPreferences
                    .edit();

            VariableUtil.deviceId = GameActivity.getInstance().sharedPreferences
                    .getString(VariableUtil.strDeviceId, null);

            DebugLog.INFO.println("DeviceId", "shared deviceId = "
                    + VariableUtil.deviceId);

            if (VariableUtil.deviceId == null) {
                String strMacIp = null;

                TelephonyManager telephonyManager = (TelephonyManager) this
                        .getSystemService(Context.TELEPHONY_SERVICE);
                // Tries the telephony device id first and falls back to the Wi-Fi MAC address when
                // that is null.
                strMacIp = telephonyManager.getDeviceId();

                if (strMacIp == null) {
                    strMacIp = getLocalMacAddress();
                }

                // On a model name containing sdk the model name replaces any id found; elsewhere
                // the current time in milliseconds is used only when both lookups gave null.
                if (Build.MODEL.indexOf("sdk") != -1) {
                    strMacIp = Build.MODEL;
                } else {
                    if (strMacIp == null) {
                        strMacIp = Long.toString(System.currentTimeMillis());
                    }
                }

                // A prefix of 1 is added to every newly built id; for example model sdk_phone
                // gives 1sdk_phone.
                VariableUtil.deviceId = "1" + strMacIp;

                editor.putString(VariableUtil.strDeviceId, VariableUtil.deviceId);

                // commit writes the id right away, so it survives even if the process ends soon
                // after.
                editor.commit();
            }

            DebugLog.INFO.println("DeviceId", VariableUtil.deviceId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Removes the title bar, hides the status bar and locks the screen to landscape; it is called
     * before setContentView in onCreate.
     */
    public void setFullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置窗体全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // 设置横屏
    }

    /**
     * Keeps the screen awake while the activity is shown and records the display size in
     * VariableUtil.
     */
    public void getScreen() {
        // 使得Activity的屏幕不会自动锁机
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Display dis = this.getWindowManager().getDefaultDisplay();
        Log.i("view", "height:" + dis.getHeight() + " width:" + dis.getWidth());

        DisplayMetrics dm = getResources().getDisplayMetrics();
        Log.i("view", "height" + dm.heightPixels + " width" + dm.widthPixels);

        VariableUtil.SCREEN_WIDTH_BASE = this.getWindowManager()
                .getDefaultDisplay().getWidth();
        VariableUtil.SCREEN_HEIGHT_BASE = this.getWindowManager()
                .getDefaultDisplay().getHeight();
        // The scale ratios divide the real display size by the base size in VariableUtil; for
        // example a 1600-pixel-wide display over a base of 800 gives 2.
        VariableUtil.SCREEN_WIDTH_SCOLE_RATIO = VariableUtil.SCREEN_WIDTH_BASE
                / VariableUtil.screenWidth;
        VariableUtil.SCREEN_HEIGHT_SCOLE_RATIO = VariableUtil.SCREEN_HEIGHT_BASE
                / VariableUtil.screenHeight;
    }

    /**
     * Requests page 0 of the friend list and the city attack state, and runs after the major city
     * map is shown.
     */
    public void sendGameDataRequest() {
        NetSocial.getInstance().sendReplyPacket_social_friends_list(0, (byte) 0);
        NetBuilding.getInstance().sendReplyPacket_building_city_attack_state(-1, (byte) 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Logs out of the SDK before the instance is destroyed; each callback only shows an alert
        // through the base context.
        downjoy.logout(this, new CallbackListener() {
            @Override
            public void onLogoutSuccess() {
                Util.alert(GameActivity.this.getBaseContext(), "logout ok");
            }

            @Override
            public void onLogoutError(DownjoyError error) {
                int mErrorCode = error.getMErrorCode();
                String mErrorMessage = error.getMErrorMessage();
                Util.alert(GameActivity.this.getBaseContext(), "onLogoutError:" + mErrorCode
                        + "|" + mErrorMessage);
            }

            @Override
            public void onError(Error error) {
                Util.alert(GameActivity.this.getBaseContext(), "onError:" + error.getMessage());
            }
        });
        // Destroys the SDK instance and clears the field so the null checks in onPause and
        // onResume skip it afterwards.
        if (downjoy != null) {
            downjoy.destroy();// 销毁实例
            downjoy = null;
        }
    }
}
