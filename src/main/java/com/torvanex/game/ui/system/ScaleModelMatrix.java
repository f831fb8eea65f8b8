/*
 * Keeps a map's zoom and pan as one scale plus a screen offset, and turns one- and two-finger
 * moves into pans and pinch zooms. actionDown starts a drag; later move events update the offset
 * with one finger, or the scale around the fingers' midpoint with two, until an up event ends it.
 * After each change fixTrans clamps the offset against the show rectangle, and getMatrix builds an
 * android Matrix from the current values.
 */
package com.torvanex.game.ui.system;

import android.graphics.Matrix;
import android.view.MotionEvent;

import com.torvanex.constant.VariableUtil;
import com.torvanex.game.ui.custom.CustomUI;

/**
 * 主城地图的平移缩放矩阵. 地图坐标经 scale 缩放再平移 (transX, transY) 得到屏幕坐标 (基准 1280x720).
 * 作为地图窗口的组件接收移动事件: actionDown 之后单指拖动平移, 双指缩放; 缩放限制在 setLimitScale 之间,
 * 平移限制为可显示区域 (setShowRect) 盖满可见区域, 区域比屏幕小时居中.
 */
public class ScaleModelMatrix extends CustomUI {

	private final Matrix matrix = new Matrix();
	private float scale = 1f;
	private float transX;
	private float transY;
	private float minScale = 1f;
	private float maxScale = 1f;

	/** 可显示的地图区域 */
	private float showLeft;
	private float showRight;
	private float showTop;
	private float showBottom;
	/** 可见区域 (屏幕) 大小 */
	private float viewWidth;
	private float viewHeight;

	/** actionDown 之后到抬起之前为真 */
	private boolean bDrag;
	private int lastPointerCount;
	private float lastX;
	private float lastY;
	private float lastDistance;

	/** 加为地图窗口的组件以收到移动和抬起事件; 可显示区域初始为一屏 */
	public ScaleModelMatrix(ParentWindow map) {
		showRight = VariableUtil.SCREEN_WIDTH_BASE;
		showBottom = VariableUtil.SCREEN_HEIGHT_BASE;
		setVisibleRegion();
		map.addComponentUI(this);
	}

	/** 可见区域取屏幕基准大小 */
	public void setVisibleRegion() {
		viewWidth = VariableUtil.SCREEN_WIDTH_BASE;
		viewHeight = VariableUtil.SCREEN_HEIGHT_BASE;
		fixTrans();
	}

	public void setShowRect(int left, float right, int top, float bottom) {
		showLeft = left;
		showRight = right;
		showTop = top;
		showBottom = bottom;
		fixTrans();
	}

	public void setLimitScale(float min, float max) {
		minScale = min;
		maxScale = max;
		// Pulls the current scale into the new range. Example: scale 3 with limits 0.5 to 2
		// becomes 2, and 0.2 becomes 0.5.
		scale = Math.max(minScale, Math.min(maxScale, scale));
		fixTrans();
	}

	/** 地图点 (x, y) 放到屏幕左上角 */
	public void setStartPoint(int x, int y) {
		// Example: point (100, 50) at scale 2 gives trans (-200, -100), which fixTrans may then
		// pull back inside the show rectangle.
		transX = -x * scale;
		transY = -y * scale;
		fixTrans();
	}

	/** 平移 dx, dy (屏幕坐标) */
	public void setMoveTransXY(float dx, float dy) {
		transX += dx;
		transY += dy;
		fixTrans();
	}

	/** 把屏幕点 (x, y) 移到屏幕中心 */
	public void setMoveScreenCenter(float x, float y) {
		setMoveTransXY(viewWidth / 2 - x, viewHeight / 2 - y);
	}

	public Matrix getMatrix() {
		// Rebuilt on each call into the same Matrix object, so a caller holding it sees later
		// changes after the next call.
		matrix.setScale(scale, scale);
		matrix.postTranslate(transX, transY);
		return matrix;
	}

	public float getScaleX() {
		return scale;
	}

	public float getTransX() {
		return transX;
	}

	public float getTransY() {
		return transY;
	}

	/** 屏幕坐标转地图坐标 */
	public float[] getMatrixMapXY(float screenX, float screenY) {
		// Inverse of getMatrix. Example: scale 2, trans (-200, -100): screen (0, 0) maps to map
		// (100, 50).
		return new float[] { (screenX - transX) / scale, (screenY - transY) / scale };
	}

	/** 地图上按下, 开始拖动 */
	public void actionDown(MotionEvent event) {
		bDrag = true;
		setReference(event);
	}

	@Override
	public boolean onTouchEventMove(MotionEvent event, float x, float y) {
		if (!bDrag) {
			return false;
		}
		// A finger added or lifted changes the count; the new set becomes the reference and this
		// event moves nothing, so the jump from one finger to another is not taken as a pan.
		if (event.getPointerCount() != lastPointerCount) {
			setReference(event);
			return false;
		}
		if (lastPointerCount >= 2) {
			float distance = distance(event);
			// A zero reference distance, from two touches at the same point, skips scaling so
			// nothing is divided by zero.
			if (lastDistance > 0) {
				float newScale = Math.max(minScale, Math.min(maxScale, scale * distance / lastDistance));
				float midX = (screenX(event, 0) + screenX(event, 1)) / 2;
				float midY = (screenY(event, 0) + screenY(event, 1)) / 2;
				// 以两指中点为中心缩放
				transX = midX - (midX - transX) * newScale / scale;
				transY = midY - (midY - transY) * newScale / scale;
				scale = newScale;
				fixTrans();
			}
			lastDistance = distance;
		} else {
			float cx = screenX(event, 0);
			float cy = screenY(event, 0);
			setMoveTransXY(cx - lastX, cy - lastY);
			lastX = cx;
			lastY = cy;
		}
		// 不消费事件, 地图自己的处理照常进行
		return false;
	}

	@Override
	public boolean onTouchEventUp(MotionEvent event, float x, float y) {
		// Clears the drag, so moves are ignored until actionDown is called again.
		bDrag = false;
		return false;
	}

	/** 记下当前触点作为拖动或缩放的起点 */
	private void setReference(MotionEvent event) {
		lastPointerCount = event.getPointerCount();
		lastX = screenX(event, 0);
		lastY = screenY(event, 0);
		lastDistance = lastPointerCount >= 2 ? distance(event) : 0;
	}

	private static float screenX(MotionEvent event, int index) {
		// Raw event coordinates are divided by the screen ratio to give base-resolution values,
		// the same units as trans and the view size.
		return event.getX(index) / VariableUtil.SCREEN_WIDTH_SCOLE_RATIO;
	}

	private static float screenY(MotionEvent event, int index) {
		return event.getY(index) / VariableUtil.SCREEN_HEIGHT_SCOLE_RATIO;
	}

	private static float distance(MotionEvent event) {
		float dx = screenX(event, 0) - screenX(event, 1);
		float dy = screenY(event, 0) - screenY(event, 1);
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	/** 限制平移: 区域大于屏幕时不露出区域外, 小于屏幕时居中 */
	private void fixTrans() {
		transX = fix(transX, showLeft * scale, showRight * scale, viewWidth);
		transY = fix(transY, showTop * scale, showBottom * scale, viewHeight);
	}

	private static float fix(float trans, float start, float end, float view) {
		// Content no wider than the view is centred. Example: view 1280, start 0, end 1000 gives
		// (1280 - 1000) / 2 - 0 = 140.
		if (end - start <= view) {
			return (view - (end - start)) / 2 - start;
		}
		// Otherwise the content must cover the view. Example: view 1280, start 0, end 2560 allows
		// trans from -1280 to 0, so -1500 becomes -1280.
		return Math.max(view - end, Math.min(-start, trans));
	}
}
