package com.torvanex.constant;

public class VariableUtil {
}
