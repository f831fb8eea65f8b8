package com.tencent.android.tpush.service;

public class XGPushService {
}
