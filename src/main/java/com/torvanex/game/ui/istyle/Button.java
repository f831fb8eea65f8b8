/*
 * A touchable game button that draws a background or pressed bitmap, a centred icon, a count, a
 * caption and a skill cooldown bar, and reports presses to a ButtonListener. Each frame, update()
 * works out the click area and advances the sideways slide offset. draw() then saves the canvas,
 * may step a Y-axis flip animation and hands off to drawSelf, whose final restore balances that
 * save. The touch handlers hit-test the point against location and buttonBack_Width/Height; a
 * click fires only when both the down and the up land inside. Call setScale before loading
 * bitmaps, because the loaders read bScale to choose screen-ratio scaling.
 */
package com.torvanex.game.ui.istyle;

import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.view.MotionEvent;

import com.torvanex.constant.VariableUtil;
import com.torvanex.game.object.SkillEffect;
import com.torvanex.game.tool.Common;
import com.torvanex.game.tool.ResourcesPool;
import com.torvanex.game.tool.Vec2;
import com.torvanex.game.ui.custom.CustomUI;
import com.torvanex.game.ui.custom.DrawBase;

/**
 * 
 * @ClassName: Button
 * @Description: 按钮
 */
public class Button extends CustomUI {

	/** 按钮背景 */
	private Bitmap				buttonBack;												// 按钮背景资源文件
	/** 按钮图标, 按钮内侧图标 */
	private Bitmap				icon;																	// 按钮图标
	private int						IconID;
	/** 按钮按下效果 */
	private Bitmap				bPressedEffect;															// 按钮按下后效果
	/** 按钮关闭时渐变生命值 */
	private int						iAlpha				= 0;
	/** 放大缩小倍数(0~1),0表示消失,1表示原型 */
	private float					fScale;		// 按钮按下后放大效果
	/** 放大缩小速度,默认值1 */
	private int						iStep				= 1;
	/**
	 * Colour for the caption and the count; 0 means white is used instead.
	 */
	private int						iColor;
	private String				btnText;															// 按钮文本
	private Paint					paint;															// 画笔
	private int						textSize			= 20;									// 文字大小
	/**
	 * Size of the last non-null icon, used to centre it on the background and as the click area
	 * when there is no background.
	 */
	private float					icon_width;																// 图标大小
	private float					icon_heigh;
	private ButtonListener		listener;																// 点击事件监听

	/** 按钮的坐标 */
	private Vec2					location;
	/** 按钮后台地址 */
	private String				strButtonBack;
	@SuppressWarnings ("unused")
	private String				strIcon;															// 按钮地址,临时变量
	/** 按钮是否自动放大,默认false */
	private boolean				bZoom,
			/** 是否缩放, */
			bScale;	// 是否缩放
	/**
	 * Set by a touch-down inside the click area and cleared on every touch-up; while set, drawSelf
	 * shows the pressed bitmap.
	 */
	private boolean				bPressed;																// 是否被按下
	/** 是否移动,移动时点转效果 */
	private boolean				bMove;																	// 是否移动
	/** 按钮行数 */
	public int						row;
	public int						defaultRow;
	/** 按钮背景宽高 */
	private float					buttonBack_Width,
			buttonBack_Height;						// 按钮后台
	private int						iTextWidth;															// 文字宽度
	private String				strPath;																// 按钮背景路径
	private String				strPressButtonBack;// 按钮按住后的地址
	/** 按钮属性字段 */
	private String				strData;
	public boolean				bFadeOut;
	/** 按钮是否可以被移动 */
	public boolean				bMoveListiner		= true;
	/** 按钮放大后是否填充满 */
	private boolean				bFillOut				= true;
	/** 按钮旋转动画是否启动 */
	private boolean				bRotateY				= false;
	/**
	 * Current Y rotation of the flip animation, stepped down from 180 by 30 on each draw.
	 */
	int								degrees				= 180;											// 按钮按下后用来旋转值
	/** 是否左右移动 */
	private boolean				moveLR;
	/** 上下移动 */
	private boolean				moveUD;
	/**
	 * Sideways slide offset in screen pixels, added to every drawing position; MoveY is only ever
	 * set to 0 in this class.
	 */
	private int						moveX, MoveY;
	private int						iNum;																			// 表示计数值
	private Camera					camera;

	public Button() {
		// The paint is the shared DrawBase.sPaint, so the alpha and text size that drawSelf sets
		// on it also reach every other user of that Paint.
		paint = DrawBase.sPaint;
		moveX = 0;
		MoveY = 0;
		// Buttons start focused, so they draw and take touches until setFocus(false).
		setFocus(true);
		camera = new Camera();
	}

	public Button(String title) {
		// this() assigns paint, which setBtnText measures the text with.
		this();
		setBtnText(title);
	}

	/**
	 * 设置放大,缩小效果
	 */
	public void setZoom(boolean bZoom) {
		this.bZoom = bZoom;
	}

	/**
	 * 传递设置放大缩小速度
	 */
	public void setZoomStep(int iStep) {
		this.iStep = iStep;
	}

	/**
	 * Passing false sets fScale to 2, so the next zoom shrinks from 2 down to 1; passing true
	 * leaves fScale as it is, which starts at 0 so the zoom grows to 1.
	 */
	public void setFillOut(boolean bFillOut) {
		// 如果是缩小事件,缩小系数为2
		if (!bFillOut) {
			fScale = 2;
		}
		this.bFillOut = bFillOut;
	}

	public void setRotateY(boolean bRotateY) {
		this.bRotateY = bRotateY;
		// Resetting degrees to 180 restarts the flip from its start, so the 90 and 0 callbacks
		// fire again.
		if (bRotateY) {
			degrees = 180;
		}
	}

	public boolean getRotateY() {
		return bRotateY;
	}

	public boolean getFillOut() {
		return bFillOut;
	}

	public boolean getZoom() {
		return bZoom;
	}

	public boolean isMoveLR() {
		return moveLR;
	}

	/**
	 * Toggles the slide direction; update() then moves moveX toward its limit or back to 0 step by
	 * step.
	 */
	public void setMoveLR() {
		this.moveLR = !moveLR;
	}

	public void setNum(int iNum) {
		this.iNum = iNum;
	}

	public int getNum() {
		return iNum;
	}

	public boolean isMoveUD() {
		return moveUD;
	}

	public void setColor(int iColor) {
		this.iColor = iColor;
	}

	public int getColor() {
		return iColor;
	}

	public void setMoveUD() {
		this.moveUD = !moveUD;
	}

	private SkillEffect	skillEffect;

	public int getBgImgID() {
		return IconID;
	}

	public void setBgImgID(int bgImgID) {
		IconID = bgImgID;
	}

	public SkillEffect getSkillEffect() {
		return skillEffect;
	}

	public void setSkillEffect(SkillEffect skillEffect) {
		this.skillEffect = skillEffect;
	}

	@Override
	public void draw(Canvas canvas) {
		// Every path restores this save once: the not-focused branch below, the early returns in
		// drawSelf, or the restore at the end of drawSelf.
		canvas.save();
		if (bRotateY) {
			if (buttonBack != null) {
				float x = (0.5f - Math.abs(9.5f)) * buttonBack.getWidth();
				// At 30 degrees per frame the angle runs 150, 120, 90, 60, 30, 0, so the midpoint
				// callback (-1) fires on the third frame and the end callback (-2) on the sixth,
				// which also stops the flip.
				degrees -= 30;
				if (degrees <= 0) {
					degrees = 0;
					bRotateY = false;
					if (listener != null) {
						listener.buttonOnClickAction(-2, strData);
					}

				}
				// Exactly 90 is reached only because the start of 180 and the step of 30 divide
				// evenly; another step could skip this callback.
				if (degrees == 90) {
					// 动画执行至中间时，触发按钮弹出
					if (listener != null) {
						listener.buttonOnClickAction(-1, strData);
					}
				}
				Matrix tmpMatrix = canvas.getMatrix();
				camera.save();
				camera.rotateY(degrees);// 沿Y轴进行旋转
				camera.getMatrix(tmpMatrix);
				camera.restore();
				// Shifting by the negative bitmap centre before the rotation and back after it
				// makes the flip turn about the centre of the button, not the canvas origin.
				tmpMatrix.preTranslate(-(location.x + buttonBack.getWidth() / 2), -(location.y + buttonBack.getHeight() / 2));
				tmpMatrix.postTranslate(location.x + buttonBack.getWidth() / 2, location.y + buttonBack.getHeight() / 2);
				canvas.setMatrix(tmpMatrix);
			} else {
				// Without a background bitmap there is nothing to size the pivot from, so the flip
				// is dropped without sending either callback.
				bRotateY = false;
			}
		}
		if (!getFocus()) {
			canvas.restore();
		} else {
			super.draw(canvas);
			drawSelf(canvas);
		}
	}

	@Override
	public boolean onTouchEventDown(MotionEvent event, float x, float y) {
		boolean ret = super.onTouchEventDown(event, x, y);
		if (getFocus()) {
			if (location != null) {
				// The hit test uses the raw location and click area, not the screen-ratio
				// positions used for drawing in scaled mode.
				if (Common.IsPointerDown(x, y, location.x, location.y, buttonBack_Width, buttonBack_Height)) {
					if (listener != null) {
						listener.buttonOnDownAction(1, strData);
						ret = true;
					}
					// The press is recorded even with no listener, so the pressed bitmap still
					// shows; ret becomes true only when a listener took the event.
					bPressed = true;
				}
			}
		}

		return ret;
	}

	/**
	 * 设置是否移动
	 */
	public void setUnMove(boolean bMove) {
		bMoveListiner = bMove;
	}

	@Override
	public boolean onTouchEventMove(MotionEvent event, float x, float y) {
		boolean ret = super.onTouchEventMove(event, x, y);
		if (getFocus()) {
			if (location != null) {
				if (listener != null) {
					// Move handling needs both a listener and bMoveListiner (cleared through
					// setUnMove(false)); it only sets bMove and reports the event as consumed.
					if (bMoveListiner) {
						if (Common.IsPointerDown(x, y, location.x, location.y, buttonBack_Width, buttonBack_Height)) {

							bMove = true;
							ret = true;
						}
					}
				}
			}
		}
		return ret;
	}

	@Override
	public boolean onTouchEventUp(MotionEvent event, float x, float y) {
		boolean ret = super.onTouchEventUp(event, x, y);
		if (getFocus()) {
			if (location != null) {
				if (Common.IsPointerDown(x, y, location.x, location.y, buttonBack_Width, buttonBack_Height)) {
					// A click needs the up inside the area and a down that also began inside, so
					// dragging onto the button from elsewhere does not click it.
					if (bPressed) {
						if (listener != null) {
							listener.buttonOnClickAction(1, strData);
							ret = true;
						}
					}
				}
			}
			// Cleared whether or not the finger ended inside, so releasing outside cancels the
			// press.
			bPressed = false;
			if (getFocus()) {
				bMove = false;
			}
		}
		return ret;

	}

	@Override
	public void close() {
		// Drops references to bitmaps that are not recycled without recycling them; whatever else
		// holds them keeps them alive.
		if (icon != null && !icon.isRecycled()) {
			icon = null;
		}
		if (buttonBack != null && !buttonBack.isRecycled()) {
			buttonBack = null;
		}
		if (bPressedEffect != null && !bPressedEffect.isRecycled()) {
			bPressedEffect = null;
		}
	}

	/**
	 * 设置按钮点击区域大小
	 */
	public void setBackArea(int iW, int iH) {
		this.buttonBack_Width = iW;
		this.buttonBack_Height = iH;
	}

	@Override
	public void update() {
		// With no background and no size set through setBackArea, the click area falls back to the
		// icon size.
		if (buttonBack == null) {
			if (buttonBack_Width <= 0) {
				buttonBack_Width = icon_width;
				buttonBack_Height = icon_heigh;
			}
		}
		if (moveLR) {
			// The step grows with the screen width ratio, and the compound add truncates to int:
			// with ratio 1.5 and width 60, moveX gains 12 per update and stops at 240 after 20
			// updates.
			moveX += 8 * VariableUtil.SCREEN_WIDTH_SCOLE_RATIO;
			if (moveX >= buttonBack_Width * 4) {
				moveX = (int) (buttonBack_Width * 4);
			}
		} else {
			moveX -= 8 * VariableUtil.SCREEN_WIDTH_SCOLE_RATIO;
			if (moveX <= 0) {
				moveX = 0;
			}
		}
	}

	public Vec2 getLocation() {
		return location;
	}

	@Override
	public int getLocationX() {
		return (int) location.x;
	}

	@Override
	public int getLocationY() {
		return (int) location.y;
	}

	public void setLocation(Vec2 location) {
		this.location = location;
	}

	public void setData(String str) {
		strData = str;
	}

	public String getData() {
		return strData;
	}

	public Paint getPaint() {
		return paint;
	}

	public void setPaint(Paint paint) {
		this.paint = paint;
	}

	public String getBtnText() {
		return btnText;
	}

	public void setBtnText(String btnText) {
		this.btnText = btnText;
		if (btnText != null) {
			// Measured with the paint's current text size, not textSize, which drawSelf only
			// applies to the paint at draw time.
			iTextWidth = (int) paint.measureText(btnText);
		}
	}

	public void setBtnText(String btnText, int textSize) {
		this.btnText = btnText;
		if (btnText != null) {
			iTextWidth = (int) paint.measureText(btnText);
		}
		this.textSize = textSize;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public Bitmap getIcon() {
		return icon;
	}

	public void setIcon(Bitmap icon) {
		if (this.icon != null) {
			if (!this.icon.isRecycled()) {
				this.icon = null;
			}
		}
		this.icon = icon;
		// A null icon keeps the previous icon_width and icon_heigh, and those still size the click
		// area below.
		if (icon != null) {
			icon_width = this.icon.getWidth();
			icon_heigh = this.icon.getHeight();
		}

		// Without a background, the click area follows the icon, so setButtonBack after setIcon
		// replaces it with the bitmap size.
		if (buttonBack == null) {
			buttonBack_Width = icon_width;
			buttonBack_Height = icon_heigh;
		}
	}

	public void setScale(boolean bScale) {
		this.bScale = bScale;
	}

	public boolean getScale() {
		return bScale;
	}

	public void setFadeOut(boolean b) {
		bFadeOut = b;
		if (bFadeOut) {
			// Resets the fade so the icon fades in again from alpha 0.
			iAlpha = 0;
		}
	}

	public Bitmap getButtonBack() {
		return buttonBack;
	}

	public void setButtonBackNull() {
		this.buttonBack = null;
	}

	public void setButtonBack(Bitmap buttonBack) {
		this.buttonBack = buttonBack;
		if (this.buttonBack != null) {
			this.buttonBack_Width = this.buttonBack.getWidth();
			this.buttonBack_Height = this.buttonBack.getHeight();
		}
	}

	public void setButtonBack(String strBack) {
		if (buttonBack != null) {
			if (!buttonBack.isRecycled()) {
				buttonBack = null;
			}
		}
		// bScale must be set before this call; otherwise the bitmap loads at its unscaled size and
		// the click area is measured from that.
		if (bScale) {
			buttonBack = ResourcesPool.CreatBitmap(2, strBack, "ui_menu", VariableUtil.SCREEN_WIDTH_SCOLE_RATIO, VariableUtil.SCREEN_HEIGHT_SCOLE_RATIO);
		} else {
			buttonBack = ResourcesPool.CreatBitmap(2, strBack, "ui_menu");
		}
		// If loading fails the old click size stays, but strPath below still records the path that
		// failed.
		if (buttonBack != null) {
			this.buttonBack_Width = buttonBack.getWidth();
			this.buttonBack_Height = buttonBack.getHeight();
		}
		this.strPath = strBack;
	}

	public String getBackPath() {
		return strPath;
	}

	public void setButtonPressedEffect(String path) {
		if (bPressedEffect != null) {
			if (!bPressedEffect.isRecycled()) {
				bPressedEffect = null;
			}
		}
		if (path != null) {
			if (bScale) {
				// 不同分辨率适配缩放
				bPressedEffect = ResourcesPool.CreatBitmap(2, path, "ui_menu", VariableUtil.SCREEN_WIDTH_SCOLE_RATIO, VariableUtil.SCREEN_HEIGHT_SCOLE_RATIO);
			} else {
				bPressedEffect = ResourcesPool.CreatBitmap(2, path, "ui_menu");
			}
		} else {
			bPressedEffect = null;
		}
	}

	public float getWidth() {
		return buttonBack_Width;
	}

	public float getHeight() {
		return buttonBack_Height;
	}

	public ButtonListener getListener() {
		return listener;
	}

	public void addOnClickListener(ButtonListener listener) {
		this.listener = listener;
	}

	public int getRow() {
		return row;
	}

	public void setRow(int index) {
		row = index;
	}

	public void setDefaultRow(int index) {
		defaultRow = index;
	}

	/**
	 * 自身绘画方法 return void 参数 Canvas canvas
	 */
	public void drawSelf(Canvas canvas) {
		// fScale changes only on frames where VariableUtil.iRunCount is a multiple of iStep.
		// Growing from 0 it runs 0.3, 0.6, 0.9, 1.2, then clamps to 1 on the next frame and ends
		// the zoom. Shrinking from 2 it runs 1.7, 1.4, 1.1, 0.8, then clamps to 1.
		if (bZoom) {
			if (bFillOut) {
				if (fScale < 1 && (VariableUtil.iRunCount % iStep) == 0) {
					fScale += 0.3f;
				} else if (fScale >= 1) {
					fScale = 1;
					bZoom = false;
				}
			} else {
				if (fScale > 1 && (VariableUtil.iRunCount % iStep) == 0) {
					fScale -= 0.3f;
				} else if (fScale <= 1) {
					fScale = 1;
					bZoom = false;
				}
			}
			// Scales about the centre of the click area; location must be non-null here, because
			// this runs before the null check in the scaled branch.
			canvas.scale(fScale, fScale, location.x + buttonBack_Width / 2, location.y + buttonBack_Height / 2);
		}
		if (bScale) {
			if (location == null) {
				canvas.restore();
				return;
			}
			if (!getFocus()) {
				canvas.restore();
				return;
			}
			if (bPressed) {
				if (bPressedEffect != null) {// 按下效果
					// In scaled mode the stored location is in unscaled units and is multiplied by
					// the screen ratios here; the slide offset is already in screen pixels.
					canvas.drawBitmap(bPressedEffect, location.x * VariableUtil.SCREEN_WIDTH_SCOLE_RATIO + moveX, location.y * VariableUtil.SCREEN_HEIGHT_SCOLE_RATIO + MoveY, paint);
				} else if (buttonBack != null) {
					canvas.drawBitmap(buttonBack, location.x * VariableUtil.SCREEN_WIDTH_SCOLE_RATIO + moveX, location.y * VariableUtil.SCREEN_HEIGHT_SCOLE_RATIO + MoveY, paint);
				}
			} else if (buttonBack != null) {
				canvas.drawBitmap(buttonBack, location.x * VariableUtil.SCREEN_WIDTH_SCOLE_RATIO + moveX, location.y * VariableUtil.SCREEN_HEIGHT_SCOLE_RATIO + MoveY, paint);
			}
			if (icon != null) {
				canvas.drawBitmap(icon, location.x * VariableUtil.SCREEN_WIDTH_SCOLE_RATIO + moveX + buttonBack_Width / 2 - icon_width / 2, location.y * VariableUtil.SCREEN_HEIGHT_SCOLE_RATIO + MoveY + buttonBack_Height / 2
						- icon_heigh / 2, paint);
			}

			// 需要显示表示数值
			if (iNum > 0) {
				// The count is drawn right-aligned against the right edge of the area, 25 pixels
				// above its bottom (20 in the unscaled branch).
				String str = "" + iNum;
				if (iColor != 0) {
					DrawBase.drawText(canvas, str, (location.x) * VariableUtil.SCREEN_WIDTH_SCOLE_RATIO + moveX + buttonBack_Width
							- DrawBase.getStringWidth(str), (location.y) * VariableUtil.SCREEN_HEIGHT_SCOLE_RATIO + MoveY
							+ buttonBack_Height - 25, textSize, iColor, true, 5, true);
				} else {
					DrawBase.drawText(canvas, str, (location.x) * VariableUtil.SCREEN_WIDTH_SCOLE_RATIO + moveX + buttonBack_Width
							- DrawBase.getStringWidth(str), (location.y) * VariableUtil.SCREEN_HEIGHT_SCOLE_RATIO + MoveY
							+ buttonBack_Height - 25, textSize, Color.WHITE, true, 5, true);
				}
			}
			if (btnText != null) {
				paint.setTextSize(textSize);
				// Centres the caption horizontally: width 120 with text 50 wide gives an offset of
				// (120 - 50) >> 1 = 35.
				DrawBase.drawText(canvas, btnText, (location.x) * VariableUtil.SCREEN_WIDTH_SCOLE_RATIO + moveX + (((int) (buttonBack_Width - paint.measureText(btnText))) >> 1), (location.y) * VariableUtil.SCREEN_HEIGHT_SCOLE_RATIO + MoveY
						+ buttonBack_Height - textSize, textSize, Color.WHITE, true, 36, true);
			}

			if (getSkillEffect() != null) {
				if (getSkillEffect().CDTime != null) {
					float CDTimeMax = getSkillEffect().getMagicCd();
					float heighTime = getSkillEffect().CDTime.getSurplusMillis();
					// Bar height is the share of getSurplusMillis in getMagicCd times the icon
					// height: icon 80, cooldown 10000 and 2500 left give 20.
					float heightKey = (heighTime * icon_heigh / CDTimeMax);

					float x = (location.x) * VariableUtil.SCREEN_WIDTH_SCOLE_RATIO + buttonBack_Width / 2 - icon_width / 2 - 3;
					float y = (location.y) * VariableUtil.SCREEN_HEIGHT_SCOLE_RATIO + buttonBack_Height / 2 - icon_heigh / 2 - 4;
					float width = icon_width + 3 * 2;
					float height = icon_heigh + 4 * 2;
					height = height * VariableUtil.SCREEN_HEIGHT_SCOLE_RATIO;
					// 技能CD组件绘制
					canvas.save();
					// The bottom edge works out to y + heightKey, so the scaled height computed
					// above cancels out, and the bar spans the icon width plus 3 on each side.
					canvas.drawRect(x, y, x + width, y + height - (height - heightKey), paint);
					canvas.restore();
				}
			}

			if (location != null) {
				// Outlines the click area in black around the scaled location, without the slide
				// offset.
				Paint tmpPaint = new Paint();
				tmpPaint.setStyle(Style.STROKE);
				tmpPaint.setColor(Color.BLACK);
				canvas.drawRect((location.x) * VariableUtil.SCREEN_WIDTH_SCOLE_RATIO, (location.y) * VariableUtil.SCREEN_HEIGHT_SCOLE_RATIO, (location.x) * VariableUtil.SCREEN_WIDTH_SCOLE_RATIO + buttonBack_Width, (location.y)
						* VariableUtil.SCREEN_HEIGHT_SCOLE_RATIO + buttonBack_Height, tmpPaint);
			}

		} else {

			if (bPressed && bPressedEffect != null) {// 按下效果
				// Alpha is reset to opaque before each bitmap draw because the fade below may have
				// left a lower alpha on the shared paint.
				paint.setAlpha(0xff);
				canvas.drawBitmap(bPressedEffect, (location.x + moveX), (location.y + MoveY), paint);
			} else if (buttonBack != null && !buttonBack.isRecycled() && location != null) {
				paint.setAlpha(0xff);
				canvas.drawBitmap(buttonBack, (location.x + moveX), (location.y + MoveY), paint);

			}
			if (icon != null) {
				if (bFadeOut) {
					// Alpha runs 50, 100, 150, 200, 250, and the icon is drawn on those five
					// frames; from the sixth on it clamps to 255 and the icon is skipped until
					// setFadeOut(true) resets it.
					iAlpha += 50;
					if (iAlpha > 255) {
						iAlpha = 255;
					} else {
						paint.setAlpha(iAlpha);
						canvas.drawBitmap(icon, (location.x + moveX) + buttonBack_Width / 2 - icon_width / 2, (location.y + MoveY) + buttonBack_Height / 2 - icon_heigh / 2, paint);
					}
				} else {
					// Draws with whatever alpha the paint currently holds; without a background it
					// is not reset first in this path.
					canvas.drawBitmap(icon, (location.x + moveX) + buttonBack_Width / 2 - icon_width / 2, (location.y + MoveY) + buttonBack_Height / 2 - icon_heigh / 2, paint);
				}
			}

			// 需要显示表示数值
			if (iNum > 0) {
				paint.setAlpha(0xff);
				String str = "" + iNum;
				DrawBase.drawText(canvas, str, location.x + moveX + buttonBack_Width - DrawBase.getStringWidth(str), location.y + MoveY + buttonBack_Height - 20, textSize, Color.WHITE, 5, true);
			}
			if (btnText != null) {
				paint.setTextSize(textSize);
				paint.setAlpha(0xff);
				if (iColor != 0) {
					// Vertical placement is (height + textSize) >> 1 below the top: height 60 and
					// size 20 give 40, and a coloured caption sits 2 pixels higher.
					DrawBase.drawText(canvas, btnText, location.x + moveX + (((int) (buttonBack_Width - paint.measureText(btnText))) >> 1), location.y + MoveY + (((int) buttonBack_Height + textSize) >> 1) - 2, textSize, iColor, true,
							36, true);
				} else {
					DrawBase.drawText(canvas, btnText, location.x + moveX + (((int) (buttonBack_Width - paint.measureText(btnText))) >> 1), location.y + MoveY + (((int) buttonBack_Height + textSize) >> 1) , textSize, Color.WHITE, true,
							36, true);
				}
			}
			if (getSkillEffect() != null) {
				if (getSkillEffect().CDTime != null) {
					float CDTimeMax = getSkillEffect().getMagicCd();
					float heighTime = getSkillEffect().CDTime.getSurplusMillis();
					float heightKey = (heighTime * icon_heigh / CDTimeMax);

					// Same cooldown bar as the scaled branch, at the raw location and without the
					// slide offset.
					float x = location.x + buttonBack_Width / 2 - icon_width / 2 - 3;
					float y = location.y + buttonBack_Height / 2 - icon_heigh / 2 - 4;
					float width = icon_width + 3 * 2;
					float height = icon_heigh + 4 * 2;
					// 技能CD组件绘制
					canvas.save();
					canvas.drawRect(x, y, x + width, y + height - (height - heightKey), paint);
					canvas.restore();
				}
			}
		}
		// Balances the save made in draw; calling drawSelf without that save would restore a state
		// the caller did not push.
		canvas.restore();
	}

	@Override
	public void release() {
	}

	@Override
	public void reload() {
	}
}
