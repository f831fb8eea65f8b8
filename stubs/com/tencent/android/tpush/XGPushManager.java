package com.tencent.android.tpush;

public class XGPushManager {
}
