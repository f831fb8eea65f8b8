package com.torvanex.constant;

public class Param {
}
