package com.downjoy;

public class DownjoyError {
}
