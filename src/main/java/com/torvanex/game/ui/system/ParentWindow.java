/*
 * Base for game windows: it holds a window number, a list of CustomUI components, and the draw,
 * update and touch paths for them. draw renders the subclass's paint into one screen-sized layer
 * shared by all windows, then stacks that layer above or below the components according to paint's
 * return value. Touch events enter through onSysTouchEvent*, which drop them unless the window is
 * shown this frame, then reach each visible component from the last added to the first. Every loop
 * runs over an array snapshot, so a handler may add or remove components during the loop.
 */
package com.torvanex.game.ui.system;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;

import com.torvanex.constant.VariableUtil;
import com.torvanex.game.animation.QSprite;
import com.torvanex.game.tool.ResourcesPool;
import com.torvanex.game.tool.Vec2;
import com.torvanex.game.ui.custom.CustomUI;
import com.torvanex.game.ui.istyle.Button;
import com.torvanex.game.ui.istyle.ButtonListener;

import java.util.Vector;

/**
 * 窗口基类: 窗口编号, 组件列表, 绘制与触摸分发. ManageWindow 每帧调用 update, draw 和 onSysTouchEvent*.
 */
public abstract class ParentWindow {

	/** 数字角标背景 */
	public static Bitmap bNumBg;

	public int windowID;
	/** 全屏窗口之下的窗口不绘制 */
	public boolean bFullScreen;
	/** 资源加载中 */
	public boolean beginLoading;
	/** 当前页 */
	public int iPageIndex;
	/** 指引动画: Building.setGuide 按箭头方向设它的动画; 没有指引图片, 它不画出什么 */
	public QSprite guideAnimation = new QSprite(2, new String[0], new Bitmap[0], "ui_menu", 1f, 1f);

	/**
	 * Kept in add order: the last added is drawn last, so on top, and is offered touches first.
	 * Null is never added; a component added twice is kept twice.
	 */
	private final Vector<CustomUI> componentList = new Vector<CustomUI>();
	private boolean bReadyClose;
	private boolean bMasking = true;
	private boolean bQuickClose;
	private boolean bLevelComponent = true;
	/** paint 先画到这里, 再按其返回值与组件排序 */
	private static Bitmap paintLayer;
	private boolean bFocus;
	private boolean bShowState;
	/** 模态窗口吞掉所有触摸, 下层窗口收不到 */
	protected boolean bModal;

	/**
	 * New windows start full-screen and focused; the shared badge background is loaded only while
	 * the static field is still null, so once for all windows.
	 */
	public ParentWindow(int idWindow) {
		this.windowID = idWindow;
		this.bFullScreen = true;
		setFocus(true);
		if (bNumBg == null) {
			bNumBg = ResourcesPool.CreatBitmap(2, "numbg", "ui_menu");
		}
	}

	public void setFocus(boolean bFocus) {
		this.bFocus = bFocus;
	}

	public boolean getFocus() {
		return bFocus;
	}

	public boolean getShowState() {
		return bShowState;
	}

	public int getWindowID() {
		return windowID;
	}

	public void addComponentUI(CustomUI component) {
		if (component != null) {
			componentList.add(component);
		}
	}

	public void removeComponentUI(CustomUI component) {
		// Removes only the first occurrence, so a component added twice remains once.
		componentList.remove(component);
	}

	/** 窗口在当前帧显示 */
	public void setCurrentFrameShowWindow(boolean bShow) {
		this.bShowState = bShow;
	}

	public boolean getReadyClose() {
		return bReadyClose;
	}

	public void setReadyClose(boolean bReadyClose) {
		this.bReadyClose = bReadyClose;
	}

	/** 非全屏窗口下方是否加半透明遮罩 */
	public boolean getMasking() {
		return bMasking;
	}

	public void setMasking(boolean bMasking) {
		this.bMasking = bMasking;
	}

	/** 为真时只绘制顶层、全屏与正在关闭的窗口 */
	public boolean quickDraw() {
		return bQuickClose;
	}

	public void setQuickClose(boolean bQuickClose) {
		this.bQuickClose = bQuickClose;
	}

	/** 组件是否画在窗口内容之上 */
	public void setLevelComponent(boolean bLevelComponent) {
		this.bLevelComponent = bLevelComponent;
	}

	public void releaseCustomList() {
		for (CustomUI c : components()) {
			c.release();
		}
	}

	public void reloadCustomList() {
		for (CustomUI c : components()) {
			c.reload();
		}
	}

	/**
	 * A fresh array per call, so draw, update and touch loops are not broken by a callback that
	 * changes the Vector while they iterate.
	 */
	private CustomUI[] components() {
		return componentList.toArray(new CustomUI[0]);
	}

	/**
	 * paint 返回 true 表示它画的是窗口的底层(如地图), 组件画在其上; 返回 false 时组件在下, paint 的内容
	 * 盖在组件上. setLevelComponent(false) 的窗口组件总在最上.
	 */
	public void draw(Canvas canvas) {
		// Windows with components on top skip the offscreen layer and draw straight onto the
		// screen canvas.
		if (!bLevelComponent) {
			paint(canvas);
			drawComponents(canvas);
			return;
		}
		// Static, so every ParentWindow shares this one bitmap; it is cleared before each paint,
		// or the previous window's pixels would show through.
		if (paintLayer == null) {
			paintLayer = Bitmap.createBitmap(VariableUtil.screenWidth, VariableUtil.screenHeight,
					Bitmap.Config.ARGB_8888);
		}
		paintLayer.eraseColor(Color.TRANSPARENT);
		// Example: a map window returns true, so the layer goes down first and its buttons draw
		// over it; the default paint returns false and draws nothing, so only the components show.
		boolean bGround = paint(new Canvas(paintLayer));
		if (bGround) {
			canvas.drawBitmap(paintLayer, 0, 0, null);
			drawComponents(canvas);
		} else {
			drawComponents(canvas);
			canvas.drawBitmap(paintLayer, 0, 0, null);
		}
	}

	private void drawComponents(Canvas canvas) {
		for (CustomUI c : components()) {
			if (c.getShowState()) {
				c.draw(canvas);
			}
		}
	}

	public void update() {
		for (CustomUI c : components()) {
			c.update();
		}
	}

	public void showWindow() {
		setCurrentFrameShowWindow(true);
	}

	public void onTouch(MotionEvent event) {
	}

	public boolean onSysTouchEventDown(MotionEvent event, float x, float y) {
		// A window not shown this frame returns false without calling the handler, so it neither
		// handles nor consumes the event.
		return getShowState() && onTouchEventDown(event, x, y);
	}

	public boolean onSysTouchEventPointerDown(MotionEvent event, float x, float y) {
		return getShowState() && onTouchEventPointerDown(event, x, y);
	}

	public boolean onSysTouchEventMove(MotionEvent event, float x, float y) {
		return getShowState() && onTouchEventMove(event, x, y);
	}

	public boolean onSysTouchEventUp(MotionEvent event, float x, float y) {
		return getShowState() && onTouchEventUp(event, x, y);
	}

	/** 组件从上到下都收到事件, 有一个消费(或窗口为模态)即返回真 */
	public boolean onTouchEventDown(MotionEvent event, float x, float y) {
		// The loop does not stop at the first consumer, so overlapping components all see the
		// event. Example: three visible components returning false, true, false give true; if none
		// consume, a modal window still returns true.
		boolean ret = false;
		CustomUI[] list = components();
		for (int i = list.length - 1; i >= 0; i--) {
			if (list[i].getShowState()) {
				ret |= list[i].onTouchEventDown(event, x, y);
			}
		}
		return ret || bModal;
	}

	public boolean onTouchEventPointerDown(MotionEvent event, float x, float y) {
		boolean ret = false;
		CustomUI[] list = components();
		for (int i = list.length - 1; i >= 0; i--) {
			if (list[i].getShowState()) {
				ret |= list[i].onTouchEventPointerDown(event, x, y);
			}
		}
		return ret || bModal;
	}

	public boolean onTouchEventMove(MotionEvent event, float x, float y) {
		boolean ret = false;
		CustomUI[] list = components();
		for (int i = list.length - 1; i >= 0; i--) {
			if (list[i].getShowState()) {
				ret |= list[i].onTouchEventMove(event, x, y);
			}
		}
		return ret || bModal;
	}

	public boolean onTouchEventUp(MotionEvent event, float x, float y) {
		boolean ret = false;
		CustomUI[] list = components();
		for (int i = list.length - 1; i >= 0; i--) {
			if (list[i].getShowState()) {
				ret |= list[i].onTouchEventUp(event, x, y);
			}
		}
		return ret || bModal;
	}

	public boolean loadResource(int resourceId) {
		return false;
	}

	/** 没有资源要加载的窗口就绪即显示 */
	public void ready() {
		setCurrentFrameShowWindow(true);
	}

	public void onClick() {
	}

	public boolean paint(Canvas canvas) {
		return false;
	}

	public int getResourceCount() {
		return 0;
	}

	/** 按编号移出窗口栈 */
	public void close() {
		// Removes every window in the stack with this windowID, not only this instance.
		Windows.getInstance().removeWindows(windowID);
	}

	public void hideWindow() {
	}

	/** 右上角的关闭按钮 */
	protected void addCloseButton(int iX, int iY) {
		// The button's listener calls close, so clicking it removes every window with this
		// window's ID.
		Button b = new Button();
		b.setScale(false);
		b.setButtonBack("X");
		b.setLocation(new Vec2(iX, iY));
		addComponentUI(b);
		b.addOnClickListener(new ButtonListener() {
			@Override
			public void buttonOnClickAction(int buttonID, String strData) {
				close();
			}
		});
	}
}
