/*
 * Base for windows and controls that defaults every hook to doing nothing. draw, update, onTouch,
 * close, release and reload have empty bodies, each onTouchEvent handler returns false, and the
 * location is (0, 0). It stores focus, full-screen and visibility flags for subclasses and callers
 * to set and read; components are visible by default.
 */
package com.torvanex.game.ui.custom;

import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * 界面组件的基类: 窗口与控件共用的焦点、显示状态、绘制、更新与触摸接口
 */
public abstract class CustomUI {

	/** 是否全屏 */
	public boolean bFullScreen;
	/** 是否拥有焦点(可响应触摸) */
	private boolean bFocus;
	/** 是否显示 */
	private boolean bShowState = true;

	public void setFocus(boolean isFocus) {
		this.bFocus = isFocus;
	}

	public boolean getFocus() {
		return bFocus;
	}

	/**
	 * Returns the same value as getFocus; both read bFocus.
	 */
	public boolean isFocus() {
		return bFocus;
	}

	public void setFullScreen(boolean isFullScreen) {
		this.bFullScreen = isFullScreen;
	}

	public boolean isFullScreen() {
		return bFullScreen;
	}

	public void setShowState(boolean isShow) {
		this.bShowState = isShow;
	}

	public boolean getShowState() {
		return bShowState;
	}

	public int getLocationX() {
		return 0;
	}

	public int getLocationY() {
		return 0;
	}

	public void draw(Canvas canvas) {
	}

	public void update() {
	}

	public void onTouch() {
	}

	public boolean onTouchEventDown(MotionEvent event, float x, float y) {
		return false;
	}

	public boolean onTouchEventPointerDown(MotionEvent event, float x, float y) {
		return false;
	}

	public boolean onTouchEventMove(MotionEvent event, float x, float y) {
		return false;
	}

	public boolean onTouchEventUp(MotionEvent event, float x, float y) {
		return false;
	}

	public void close() {
	}

	/** 释放图片资源 */
	public void release() {
	}

	/** 重新加载图片资源 */
	public void reload() {
	}
}
