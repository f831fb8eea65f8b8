package com.tencent.stat;

public class StatGameUser {
}
