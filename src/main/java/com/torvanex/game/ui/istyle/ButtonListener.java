/*
 * Callback base whose three handlers are all empty; each receives the button id and the string
 * attached to that button.
 */
package com.torvanex.game.ui.istyle;

/**
 * 按钮事件监听: 按下、点击与取消, 只需覆盖用到的方法
 */
public abstract class ButtonListener {

	public void buttonOnClickAction(int buttonID, String strData) {
	}

	public void buttonOnDownAction(int buttonID, String strData) {
	}

	public void buttonCancelAction(int buttonID, String strData) {
	}
}
