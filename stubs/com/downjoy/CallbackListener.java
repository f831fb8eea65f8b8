package com.downjoy;

public interface CallbackListener {
}
