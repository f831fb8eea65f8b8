// Stand-in for the Downjoy sign-in SDK's callback type: the SDK answers login and logout through it.
package com.downjoy;

import android.os.Bundle;

/**
 * Every callback does nothing unless overridden, so a caller overrides only those it needs.
 */
public abstract class CallbackListener {

    /** Bundle keys: dj_mid, dj_username, dj_nickname, dj_token. */
    public void onLoginSuccess(Bundle data) {
    }

    public void onLoginError(DownjoyError error) {
    }

    public void onLogoutSuccess() {
    }

    public void onLogoutError(DownjoyError error) {
    }

    public void onError(Error error) {
    }
}
