// Stand-in for the Tencent XG push SDK's activity that opens a notification; it does nothing here.
package com.tencent.android.tpush;

import android.app.Activity;

public class XGPushActivity extends Activity {
}
