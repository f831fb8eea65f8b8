package com.tencent.stat;

public class StatService {
}
