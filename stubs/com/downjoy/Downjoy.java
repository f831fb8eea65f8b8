// Stand-in for the Downjoy sign-in SDK. No SDK screen exists here: the login answer comes from the
// system property "downjoy.account" (mid,username,nickname,token); without it the login fails.
package com.downjoy;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Downjoy {
    /** Code of the login error given when no account is set. */
    private static final int ERROR_NO_ACCOUNT = 1;

    private static Downjoy downjoy;

    private Downjoy() {
    }

    /** One instance per process; the SDK keys are not used by the stand-in. */
    public static Downjoy getInstance(Context context, String merchantId, String appId,
                                      String serverSeqNum, String appKey) {
        if (downjoy == null) {
            downjoy = new Downjoy();
        }
        return downjoy;
    }

    /** Answers at once: onLoginSuccess with the account of "downjoy.account", else onLoginError. */
    public void openLoginDialog(Activity activity, CallbackListener listener) {
        String account = System.getProperty("downjoy.account");
        if (account == null || account.length() == 0) {
            listener.onLoginError(new DownjoyError(ERROR_NO_ACCOUNT, "no account"));
            return;
        }
        String[] keys = {"dj_mid", "dj_username", "dj_nickname", "dj_token"};
        String[] values = account.split(",", keys.length);
        Bundle data = new Bundle();
        for (int i = 0; i < values.length; i++) {
            data.putString(keys[i], values[i]);
        }
        listener.onLoginSuccess(data);
    }

    public void logout(Context context, CallbackListener listener) {
        listener.onLogoutSuccess();
    }

    // 悬浮图标、暂停与恢复：替身没有界面，无事可做
    public void showDownjoyIconAfterLogined(boolean show) {
    }

    public void setInitLocation(int location) {
    }

    public void pause() {
    }

    public void resume(Activity activity) {
    }

    public void destroy() {
        downjoy = null;
    }
}
