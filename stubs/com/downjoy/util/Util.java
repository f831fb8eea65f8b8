package com.downjoy.util;

public class Util {
}
