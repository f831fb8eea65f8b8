package com.downjoy;

public class Downjoy {
}
