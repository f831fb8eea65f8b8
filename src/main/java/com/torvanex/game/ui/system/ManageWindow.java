/*
 * Runs the game on its own thread inside a SurfaceView. Each pass of run() updates the stacked
 * windows held by the Windows singleton and the screen overlays, paints them onto the locked
 * surface canvas, then handles touch and back-key input. That input was only recorded by the
 * UI-thread callbacks. The pass ends by sleeping to hold the frame budget. Surface creation and
 * destruction start and join the thread. Painting layers a loading bar, scrolling chat and system
 * messages, fight actives and screen animations over the windows. The attribute constructor stores
 * the instance returned by getManageWindow().
 */
package com.torvanex.game.ui.system;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.torvanex.constant.AnimationConfig;
import com.torvanex.constant.Param;
import com.torvanex.constant.VariableUtil;
import com.torvanex.game.animation.QSprite;
import com.torvanex.game.lshf.dl.GameActivity;
import com.torvanex.game.net.MessageDos;
import com.torvanex.game.net.NetManager;
import com.torvanex.game.net.NetTask;
import com.torvanex.game.object.ChatMessage;
import com.torvanex.game.object.FightActive;
import com.torvanex.game.object.ScreenAnimation;
import com.torvanex.game.tool.ResourcesPool;
import com.torvanex.game.tool.Sound;
import com.torvanex.game.ui.custom.AddCompandRatioWindow;
import com.torvanex.game.ui.custom.AlchemyWindow;
import com.torvanex.game.ui.custom.DrawBase;
import com.torvanex.game.ui.custom.HeroMainMenuWindows;
import com.torvanex.game.ui.custom.IntensityWindow;
import com.torvanex.game.ui.custom.MainMenuWindow;
import com.torvanex.game.ui.custom.PopDialog;
import com.torvanex.game.ui.custom.StoreHouseWindow;
import com.torvanex.game.ui.istyle.ButtonListener;
import com.torvanex.game.ui.maps.NewFightMap;

import java.util.Calendar;
import java.util.Vector;

public class ManageWindow extends SurfaceView implements SurfaceHolder.Callback,
		View.OnTouchListener, View.OnClickListener, Runnable {

	/**
	 * Static, so the 450,90 translation in initGame is applied only when the first instance finds
	 * it null.
	 */
	public static Matrix matrix;
	private Matrix savedMatrix;
	PointF start, mid;
	private final int NONE = 0;
	private final int DRAG = 1;
	private final int ZOOM = 2;
	private int mode = NONE;
	/** 时间消耗 */
	private long startTime;
	/**
	 * Milliseconds spent in step, painting and input handling during the last pass of run(); their
	 * sum decides the sleep.
	 */
	public long logicCastTime, drawCastTime, touchCastTime;
	/**
	 * Volatile because surfaceDestroyed clears it on the UI thread while the loop thread reads it
	 * each pass.
	 */
	private volatile boolean blnRunning = false;

	/**
	 * Length of the last frame: the target period when the frame finished early, otherwise the
	 * measured cost.
	 */
	public static long lEachFrameTime;

	private SurfaceHolder mianHolder = null;
	public Canvas mainCanvas = null;
	public Rect srcRect = null;
	public Rect tagRect = null;
	Thread mainThread = null;
	/**
	 * Set by setCurrentFrame, which other threads call; volatile so the loop thread sees the
	 * newest window.
	 */
	public volatile ParentWindow currentWindow;
	private QSprite bChatMessageBg;
	public QSprite updateSprite;
	private ChatMessage cMessage;
	private ChatMessage cSystemMessage;
	private int iX, iY, iSysX, iSysY;

	/**
	 * addFightActive drops the first entry before adding, so this list holds at most one element.
	 */
	private Vector<FightActive> vFightActiveList = new Vector<FightActive>();

	/**
	 * addAnimation trims the oldest entry once the size passes two, so this list holds at most
	 * three.
	 */
	private Vector<ScreenAnimation> vAniList = new Vector<ScreenAnimation>();

	/**
	 * Frames-per-second estimate from setSleepTime; it is the limit when on budget, else 1000
	 * divided by the frame cost.
	 */
	public static long currentFrame;

	public static long normEachFrame;

	/**
	 * Set by onTouch on the UI thread and cleared only by TouchLogic when a window reports it
	 * handled that kind of event.
	 */
	public boolean TouchDown, TouchUp, TouchMove, TouchPoDown;

	public float touchX, touchY;

	public MotionEvent motionEvent;

	public static int drawImgCount = 0;

	public static NetTask.UST_GUIDELIST_TASK_GUIDETASK guideStep;

	/**
	 * Text committed by the soft keyboard through MyInputConnection, appended to and never cleared
	 * in this class.
	 */
	public static String inputString = "";

	private Bitmap bProgressBg;
	private Bitmap bProgress;
	private Bitmap bMessageBg;
	private Bitmap bProgressIcon;
	/**
	 * Top-left corner of the loading bar; iProgressTransX is how many pixels of the fill are
	 * revealed this frame.
	 */
	private int iBgX = 250, iBgY = 570;
	private int iProgressX = 345, iProgressY = 347;
	private int iProgressTransX = 0;
	private boolean bNetting;
	private boolean bScale = true;
	private boolean bGoingInFight;
	private boolean bLoginDone;
	/**
	 * Time the current network load began, checked by step for its 30-second timeout; -1 when not
	 * loading.
	 */
	private long lCurTime;

	static ManageWindow mw = null;

	public static ManageWindow getManageWindow() {
		return mw;
	}

	/**
	 * The holder callback ties the loop thread to the surface's life. The fixed size makes the
	 * drawing buffer screenWidth by screenHeight, and srcRect, the rectangle locked each frame,
	 * covers that buffer. Each sprite and bitmap is loaded only when still null.
	 */
	public void initGame() {

		mianHolder = getHolder();
		mianHolder.addCallback(this);
		mianHolder.setFixedSize(VariableUtil.screenWidth,
				VariableUtil.screenHeight);
		this.setOnClickListener(this);
		this.setOnTouchListener(this);
		setFocusable(true);
		setFocusableInTouchMode(true);

		if (matrix == null) {
			matrix = new Matrix();
			matrix.postTranslate(450.0f, 90.0f);
		}

		savedMatrix = new Matrix();

		start = new PointF();
		mid = new PointF();

		srcRect = new Rect(0, 0, VariableUtil.screenWidth,
				VariableUtil.screenHeight);
		tagRect = new Rect(0, 0, (int)VariableUtil.SCREEN_WIDTH_BASE, (int)VariableUtil.SCREEN_HEIGHT_BASE);

		if (bChatMessageBg == null) {
			bChatMessageBg = ResourcesPool.CreatQsprite(1,
					"systemmessage", AnimationConfig.ANNOURCE_BG_PNG,
					"ui_menu");
			bChatMessageBg.setAnimation(0);
			bChatMessageBg.setLoopOffset(1);
		}

		if (bProgressBg == null) {
			bProgressBg = ResourcesPool.CreatBitmap(2,
					"progressbg", "ui_menu");
		}
		if (bProgress == null) {
			bProgress = ResourcesPool.CreatBitmap(2,
					"progress", "ui_menu");
		}
		if (bProgressIcon == null) {
			bProgressIcon = ResourcesPool.CreatBitmap(2,
					"progressicon", "ui_menu");
		}
		if (bMessageBg == null) {
			bMessageBg = ResourcesPool.CreatBitmap(2,
					"messagebg", "ui_menu");
		}
		// Loads the mn.ttf font from assets into the paint shared by DrawBase, so all text drawn
		// through it uses that face.
		DrawBase.sPaint.setTypeface(Typeface.createFromAsset(GameActivity
				.getInstance().getAssets(), "mn.ttf"));
	}

	/**
	 * Restores the drawing buffer to the device size that initGame used.
	 */
	public void setSceenSize() {
		mianHolder.setFixedSize(VariableUtil.screenWidth,
				VariableUtil.screenHeight);
	}

	/**
	 * Switches the drawing buffer to the base design size instead of the device size.
	 */
	public void resetSceenSize() {
		mianHolder.setFixedSize((int)VariableUtil.SCREEN_WIDTH_BASE,
				(int)VariableUtil.SCREEN_HEIGHT_BASE);
	}

	/**
	 * 获得是否在网络加载..,可用来增加读条箭头
	 * */
	public boolean getNetLoad() {
		// mainPaint tests this same condition when deciding whether to draw the loading overlay.
		return bNetting || bGoingInFight || bLoginDone;
	}

	public void setGoingFight( boolean bGoingInFight) {
		this.bGoingInFight = bGoingInFight;
	}
	public void setLoginDone(boolean bLoginDone) {
		this.bLoginDone = bLoginDone;
	}
	

	/**
	 * The bar position resets only on a true-to-false change, so the next load starts from an
	 * empty bar.
	 */
	public void setNetLoad(boolean bNetting) {
		if (!bNetting) {
			if (this.bNetting == true) {
				this.iProgressTransX = 0;
			}
		}

		this.bNetting = bNetting;
		if (this.bNetting == true) {
			lCurTime = System.currentTimeMillis();
		} else {
			lCurTime = -1;
		}
	}

	/**
	 * A Thread can be started only once. After surfaceDestroyed nulls mainThread, the next
	 * surfaceCreated builds a fresh one here. The alive and running checks stop a second start
	 * while a loop is still active.
	 */
	public void startThread() {
		if (mainThread == null)
			mainThread = new Thread(this);
		if (mainThread != null && !mainThread.isAlive() && !blnRunning) {
			setRunning(true);
			mainThread.start();
		}
	}

	private void setRunning(boolean b) {
		blnRunning = b;
	}

	public boolean getRunning() {
		return blnRunning;
	}

	/**
	 * Only the newest fight active is kept; any existing one is discarded first.
	 */
	public void addFightActive(FightActive fa) {
		if (vFightActiveList.size() > 0) {
			vFightActiveList.removeElementAt(0);
		}
		vFightActiveList.add(fa);
	}

	/**
	 * With three entries, the oldest is removed before adding, keeping the count at three.
	 */
	public void addAnimation(ScreenAnimation fa) {
		if (vAniList.size() > 2) {
			vAniList.removeElementAt(0);
		}
		vAniList.add(fa);
	}

	/**
	 * Unlike the attribute-only constructor, this one and the next do not run initLandGame, so no
	 * holder callback is registered and mw is not set.
	 */
	public ManageWindow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ManageWindow(Context context) {
		super(context);
	}

	public ManageWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLandGame();
	}

	private int loadResourceCount;

	/**
	 * Stores this instance for getManageWindow(), takes the frame-rate target, then prepares the
	 * surface and resources.
	 */
	private void initLandGame() {
		mw = this;
		normEachFrame = VariableUtil.STATIC_LIMIT_FRAME;
		loadResourceCount = 0;
		initGame();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		System.out.println("width = " + width);
		System.out.println("height = " + height);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		startThread();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing the flag lets the loop finish its current pass. join() is retried after
		// interrupts until the thread really exits, so nothing draws after the surface is gone.
		// Nulling the thread lets startThread create a new one later.
		boolean retry = true;
		setRunning(false);
		while (retry) {
			try {
				mainThread.join();
				retry = false;
			} catch (InterruptedException e) {
				// we will try it again and again...
			}
		}
		mainThread = null;

	}

	/**
	 * Order of each pass: update state, draw it, then apply input recorded since the last pass,
	 * then sleep for the rest of the frame budget.
	 */
	public void run() {
		while (blnRunning) {
			VariableUtil.iRunCount++;
			startTime = Calendar.getInstance().getTimeInMillis();
			step();
			logicCastTime = Calendar.getInstance().getTimeInMillis()
					- startTime;
			mainPaint();

			drawCastTime = Calendar.getInstance().getTimeInMillis()
					- startTime - logicCastTime;
			TouchLogic();
			excuteKeyCode();
			// Subtracts the other two phases from the total elapsed time, leaving only the input
			// handling time.
			touchCastTime = Calendar.getInstance().getTimeInMillis()
					- drawCastTime - startTime - logicCastTime;
			setSleepTime(drawCastTime + logicCastTime + touchCastTime);
		}
	}

	/**
	 * Integer milliseconds. With normEachFrame at 25, the budget is 40: a 15 ms frame sleeps 25
	 * and reports 40 ms at the limit rate. A 50 ms frame reports 50 ms and 20 fps, then still
	 * sleeps 10 ms.
	 */
	private void setSleepTime(long castTime) {
		if (castTime < 1000 / (normEachFrame)) {
			sleep(1000 / (normEachFrame) - castTime);
			lEachFrameTime = 1000 / (normEachFrame);
			currentFrame = VariableUtil.STATIC_LIMIT_FRAME;
		} else {
			lEachFrameTime = castTime;
			// Avoids dividing by zero when the measured cost is 0.
			if (lEachFrameTime != 0)
				currentFrame = 1000 / lEachFrameTime;
			sleep(10);
		}
	}

	/**
	 * An interrupt only logs a stack trace; the loop carries on with the next frame.
	 */
	private void sleep(long sleepTime) {
		try {
			Thread.sleep(sleepTime);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	// topmost full-screen window, lowered to the first closing window if that lies below it
	public int getStartPaintId() {
		// Example with five windows: a full-screen window at 3 and a closing one at 1 give 1; a
		// closing one at 4 leaves 3. With no full-screen window the result is 0.
		int idWinFullScreen = 0;
		int i = 0;
		if (Windows.getInstance().getWindowList() != null) {
			for (i = Windows.getInstance().getWindowList().size() - 1; i >= 0; i--) {
				if (!Windows.getInstance().getWindowList().isEmpty()
						&& Windows.getInstance().getWindowByIndex(i) != null
						&& Windows.getInstance().getWindowByIndex(i).bFullScreen) {
					idWinFullScreen = i;
					break;
				}
			}
		}

		if (Windows.getInstance().getWindowList() != null) {
			for (i = 0; i < Windows.getInstance().getWindowList().size(); i++) {
				if (!Windows.getInstance().getWindowList().isEmpty()
						&& Windows.getInstance().getWindowByIndex(i) != null
						&& Windows.getInstance().getWindowByIndex(i)
								.getReadyClose()) {
					if (i < idWinFullScreen)
						idWinFullScreen = i;
					return idWinFullScreen;
				}
			}
		}
		return idWinFullScreen;
	}

	private void mainPaint() {
		// The canvas is null while the surface is unavailable, and the whole frame is then
		// skipped.
		mainCanvas = mianHolder.lockCanvas(srcRect);
		drawImgCount = 0;
		if (mainCanvas != null) {
			if (mainCanvas != null) {
				mainCanvas.clipRect(0, 0, VariableUtil.screenWidth,
						VariableUtil.screenHeight, Region.Op.REPLACE);
				mainCanvas.drawColor(Color.BLACK);
			}
			try {
				synchronized (mianHolder) {
					int i = 0;
					if (Windows.getInstance().getWindowList() != null) {
						for (i = this.getStartPaintId(); i < Windows
								.getInstance().getWindowList().size(); i++) {
							// The loop starts at the start id, so this passes only that window and
							// the top one. With five windows and a start id of 1, windows 1 and 4
							// are painted and 2 and 3 are skipped.
							if (i <= this.getStartPaintId()
									|| i >= Windows.getInstance()
											.getWindowList().size() - 1) {

								ParentWindow window = Windows
										.getInstance().getWindowList().get(i);

								// A translucent black layer dims what is below the top or closing
								// window when that window is not full-screen and asks for masking.
								if (i == Windows.getInstance().getWindowList()
										.size() - 1 || window.getReadyClose()) {
									if (!window.bFullScreen
											&& window.getMasking()) {
										mainCanvas.drawColor(0x66000000);
									}
								}
								if (window.getShowState()
										&& !Windows.getInstance()
												.getWindowList().isEmpty()) {
									// When the current window reports quickDraw, only the top,
									// full-screen or closing windows are drawn; otherwise every
									// shown window that passed the check above is drawn.
									if (Windows.getInstance()
											.getCurrentWindow().quickDraw()) {
										if (i == Windows.getInstance()
												.getWindowList().size() - 1
												|| window.bFullScreen
												|| window.getReadyClose()) {
											window.draw(mainCanvas);
										}
									} else {
										window.draw(mainCanvas);
									}
								}
							}
						}
					}
					// Logging in or going into a fight blacks out the screen; plain network
					// loading only darkens it.
					if (bNetting || bGoingInFight || bLoginDone) {
						mainCanvas.clipRect(0, 0, VariableUtil.screenWidth,
								VariableUtil.screenHeight, Region.Op.REPLACE);
								if (bGoingInFight || bLoginDone){
									mainCanvas.drawColor(Color.BLACK);
								}else{
									mainCanvas.drawColor(0x66000000);
								}
						if (bProgressIcon != null) {
							DrawBase.drawBitmap(mainCanvas, bProgressIcon, 255,
									140, 20);
						}
						if (bProgressBg != null) {
							DrawBase.drawBitmap(mainCanvas, bProgressBg, iBgX,
									iBgY, 20);
						}
						if (bProgress != null) {
							// save/restore keeps the bar's narrow clip from affecting the overlays
							// drawn after it.
							mainCanvas.save();
							mainCanvas.clipRect(iBgX, iBgY, iBgX
									+ iProgressTransX, iBgY
									+ bProgress.getHeight());
							DrawBase.drawBitmap(mainCanvas, bProgress, iBgX,
									iBgY, 20);
							// The fill widens 5 px per frame and wraps. For a 200 px bitmap it
							// draws widths 0 to 200, which is 41 frames, then reaches 205 and
							// resets to 0.
							iProgressTransX += 5;

							if (iProgressTransX > bProgress.getWidth()) {
								iProgressTransX = 0;
							}
							mainCanvas.restore();
						}
					}
					showFrame(mainCanvas);
					drawScrollMessage(mainCanvas);

					for (i = 0; i < vFightActiveList.size(); i++) {
						FightActive fa = vFightActiveList
								.elementAt(i);
						if (fa != null) {
							fa.draw(mainCanvas);
						}
					}

					// Screen animations are neither drawn here nor updated in step while Windows
					// reports isContains(2). Any one animation asking for a mask darkens the
					// screen once before all of them draw.
					if (!Windows.getInstance().isContains(2)) {
						for (i = 0; i < vAniList.size(); i++) {
							ScreenAnimation fa = vAniList
									.elementAt(i);
							if (fa != null && fa.getMask()) {
								mainCanvas.drawColor(0x66000000);
								break;
							}
						}
						for (i = 0; i < vAniList.size(); i++) {
							ScreenAnimation fa = vAniList
									.elementAt(i);
							if (fa != null) {
								fa.draw(mainCanvas);
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (mainCanvas != null) {
					mianHolder.unlockCanvasAndPost(mainCanvas);
				}
			}
		}
	}

	/**
	 * Each true call builds a new sprite replacing the old one; false leaves updateSprite
	 * unchanged.
	 */
	public void setUpdateSpritePlay(boolean bPlay) {
		if (bPlay) {
			updateSprite = ResourcesPool
					.CreatQsprite(1, "updateani",
							AnimationConfig.FLUSH_UPDATE_PNG,
							"ui_menu");
			updateSprite.setLoopOffset(1);
			updateSprite.setAnimation(0);
		}
	}

	/**
	 * A chat message starts at x 950 and moves 6 px left per frame inside the 350–950 clip. It is
	 * removed once it has fully passed x 350, measured at the size it is drawn. A 300 px text goes
	 * after (950-50)/6 = 150 frames.
	 */
	public void drawScrollMessage(Canvas canvas) {
		if (Param.getInstance().vScrollChatMessage.size() > 0) {
			// Only the head of the queue is shown; it stays there until it has scrolled out, and
			// the next message starts at x 950.
			if (cMessage == null && Param.getInstance().vScrollChatMessage != null
					&& Param.getInstance().vScrollChatMessage.size() > 0) {
				cMessage = Param.getInstance().vScrollChatMessage
						.elementAt(0);
				iX = 950;
				iY = 85;
			}
			if (cMessage != null
					&& !Windows.getInstance().isContains(2)) {
				
				
				String[] strList = { cMessage
						.getChatMessageContent() };
				
				bChatMessageBg.drawAnimation(canvas, 0, -45);
				bChatMessageBg.update();
				canvas.clipRect(350, 70, 950, 240, Region.Op.REPLACE);
				// iX is decremented before the call, so the text is drawn at its new position.
				DrawBase.drawTextWordMove(canvas, strList, iX -= 6, iY, VariableUtil.screenWidth, 180, 0xffe5f62a, 30, 5, true);
				if (iX < 350 - DrawBase.getStringWidth(cMessage.getChatMessageContent())) {
					Param.getInstance().vScrollChatMessage.removeElementAt(0);
					cMessage = null;
					bChatMessageBg.setAnimation(0);
					bChatMessageBg.setLoopOffset(1);
				}
				// Resets the clip to the full screen so later drawing is not limited to the
				// message band.
				canvas.clipRect(0, 0, VariableUtil.screenWidth,
						VariableUtil.screenHeight, Region.Op.REPLACE);
			}
		}
		
		if (Param.getInstance().vScrollSystemMessage.size() > 0) {
			// System messages stack upward from the vertical middle of the base height, newest
			// first. Each one adds its drawn text height plus 10 to the offset.
			int iY = (int)VariableUtil.SCREEN_HEIGHT_BASE / 2, iOffsetY = 0;
			for (int i = Param.getInstance().vScrollSystemMessage.size() - 1; i >= 0; i--) {
				ChatMessage cSystemMessage = Param.getInstance().vScrollSystemMessage.elementAt(i);
				if (cSystemMessage != null) {
					canvas.clipRect(0, 0, VariableUtil.screenWidth,
							VariableUtil.screenHeight, Region.Op.REPLACE);
					DrawBase.drawBitmap(canvas, bMessageBg,
							cSystemMessage.iSysX, iY - iOffsetY - 5,
							17);
					iOffsetY += DrawBase.drawTextWordMove(canvas, cSystemMessage
							.getChatMessageContent(),
							cSystemMessage.iSysX, iY - iOffsetY,
							(int)VariableUtil.SCREEN_WIDTH_BASE, 180, Color.YELLOW, 30,
							17,
							true) + 10;
					// iSysY counts the frames a message has been shown. Starting from 0, the check
					// first exceeds 15 on the 17th draw, and the message goes. Counting down, the
					// removal leaves the indexes still to visit unchanged.
					if (cSystemMessage.iSysY++ > 15) {
						Param.getInstance().vScrollSystemMessage.removeElementAt(i);
					}
				}
			}
		}
	}

	public void showFrame(Canvas canvas) {
	}

	/**
	 * Every window gets the click, from the bottom of the stack to the top, whatever its state.
	 */
	public void onClick(View v) {
		if (Windows.getInstance().getWindowList() != null
				&& !Windows.getInstance().getWindowList().isEmpty()) {
			for (int i = 0; i < Windows.getInstance().getCount(); i++) {
				Windows.getInstance().getWindowList()
						.elementAt(i).onClick();
			}
		}
	}

	/**
	 * Only flags and the event are stored here; TouchLogic() handles them on the game thread.
	 * Both hold this view's lock: a touch stored while TouchLogic() walks the windows would reach
	 * only the windows below the ones already visited. Returning false lets the view go on to
	 * deliver onClick().
	 */
	public synchronized boolean onTouch(View v, MotionEvent event) {
		touchX = event.getX();
		touchY = event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			TouchDown = true;
			break;
		}
		// A second finger going down is tracked separately so windows can handle pinch-style
		// input.
		case MotionEvent.ACTION_POINTER_2_DOWN: {
			TouchPoDown = true;
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			TouchMove = true;
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_1_UP: {
			TouchUp = true;
			break;
		}
		}
		// The framework may reuse the event after this call returns, so a copy is kept for the
		// game thread.
		this.motionEvent = MotionEvent.obtain(event);
		return false;
	}

	/**
	 * Windows are walked from the top. Each gets the raw event, then each pending flag is offered
	 * to its handler, and a handler that returns true clears that flag. A flag that no window
	 * handles stays set and is offered again next frame with the same stored event.
	 */
	public synchronized void TouchLogic() {
		boolean bReturn = false;
		if (Windows.getInstance().getWindowList() != null
				&& !Windows.getInstance().getWindowList().isEmpty()
				&& motionEvent != null) {
			for (int i = Windows.getInstance().getCount() - 1; i >= 0; i--) {
				// A handler can close windows and shrink the list during the walk, so the index is
				// checked again against the current size.
				if (i <= Windows.getInstance().getCount() - 1
						&& Windows.getInstance().getWindowList().get(i) != null) {
					Windows.getInstance().getWindowList()
							.elementAt(i).onTouch(motionEvent);

					if (TouchDown
							&& i <= Windows.getInstance().getWindowList()
									.size() - 1
							&& Windows.getInstance().getWindowList().get(i) != null) {
						bReturn = Windows.getInstance()
								.getWindowList().elementAt(i)
								.onSysTouchEventDown(motionEvent,
										motionEvent.getX(), motionEvent.getY());
						if (bReturn)
							TouchDown = false;
					}

					if (TouchPoDown
							&& i <= Windows.getInstance().getWindowList()
									.size() - 1
							&& Windows.getInstance().getWindowList().get(i) != null) {
						bReturn = Windows.getInstance()
								.getWindowList().elementAt(i)
								.onSysTouchEventPointerDown(motionEvent,
										motionEvent.getX(), motionEvent.getY());
						if (bReturn)
							TouchPoDown = false;
					}

					if (TouchMove
							&& i <= Windows.getInstance().getWindowList()
									.size() - 1
							&& Windows.getInstance().getWindowList().get(i) != null) {
						bReturn = Windows.getInstance()
								.getWindowList().elementAt(i)
								.onSysTouchEventMove(motionEvent,
										motionEvent.getX(), motionEvent.getY());
						if (bReturn)
							TouchMove = false;
					}

					if (TouchUp
							&& i <= Windows.getInstance().getWindowList()
									.size() - 1
							&& Windows.getInstance().getWindowList().get(i) != null) {
						bReturn = Windows.getInstance()
								.getWindowList().elementAt(i)
								.onSysTouchEventUp(motionEvent,
										motionEvent.getX(), motionEvent.getY());
						if (bReturn)
							TouchUp = false;
					}

					// bReturn holds the result of the last handler called for this window; when
					// true, lower windows get neither the event nor the flags.
					if (bReturn)
						return;
				}
			}
		}
	}

	private int currentProgress;
	private boolean delay;

	/**
	 * Only a window that is not already loading is checked. One with resources is marked as
	 * loading; one with none is made ready at once. A window that is already loading just becomes
	 * current.
	 */
	public void setCurrentFrame(ParentWindow _window) {

		this.currentWindow = _window;
		if (!currentWindow.beginLoading) {
			this.currentProgress = 0;
			loadResourceCount = currentWindow.getResourceCount();
			if (loadResourceCount > 0) {
				delay = false;
				currentWindow.beginLoading = true;
			} else {
				currentWindow.beginLoading = false;
				currentWindow.ready();

			}
		}

	}

	private void step() {
		int i = 0;
		if (Windows.getInstance() != null) {
			// Only shown windows are updated, from the top of the stack down.
			for (i = Windows.getInstance().getCount() - 1; i >= 0; i--) {
				if (Windows.getInstance().getWindowList()
						.get(i).getShowState()) {
					Windows.getInstance().getWindowList()
							.get(i).update();
				}
			}
		}

		for (i = 0; i < vFightActiveList.size(); i++) {
			FightActive fa = vFightActiveList.elementAt(i);
			if (fa != null) {
				fa.update();
				if (fa.bFightActiveOver()){
					vFightActiveList.removeElementAt(i);
					// Stepping the index back after a removal stops the element that slid into
					// slot i from being skipped.
					i--;
				}
			}
		}

		if (!Windows.getInstance().isContains(2)) {
			for (i = 0; i < vAniList.size(); i++) {
				ScreenAnimation fa = vAniList.elementAt(i);
				if (fa != null) {
					fa.update();
					if (fa.bActionDone()) {
						vAniList.removeElementAt(i);
						i--;
					}
				}
			}
		}


		if (bNetting){
			// setNetLoad(false) sets lCurTime to -1 first, so the dialog appears only once per
			// timed-out load. Both buttons tear down every window, reopen the main menu window
			// with id 8 and reset networking.
			if (System.currentTimeMillis() - lCurTime > 30000){
				setNetLoad(false);
				PopDialog.showDialog("无法连接，请稍后再试或查看官网公告", "提示")
				.addOnClickListener(new ButtonListener(){
					@Override
					public void buttonOnClickAction(int buttonID, String strData) {
						Windows.getInstance()
						.removeAllWindows();
				Windows.getInstance().removeWindowsAboveID(8);
				MainMenuWindow land = new MainMenuWindow(
						8,
						MainMenuWindow.btMainMenuState);
				Windows.getInstance().addWindows(land);
				ManageWindow.getManageWindow().setCurrentFrame(land);
				NetManager.getInstance().clean();
				MessageDos.blnStartNet = false;
					}

					@Override
					public void buttonCancelAction(int buttonID, String strData) {
						
						Windows.getInstance()
						.removeAllWindows();
				Windows.getInstance().removeWindowsAboveID(8);
				MainMenuWindow land = new MainMenuWindow(
						8,
						MainMenuWindow.btMainMenuState);
				Windows.getInstance().addWindows(land);
				ManageWindow.getManageWindow().setCurrentFrame(land);
				NetManager.getInstance().clean();
				MessageDos.blnStartNet = false;
						
					}

					@Override
					public void buttonOnDownAction(int buttonID, String strData) {
					}
					
				});
			}
		}
		
	}

	/**
	 * Only close() is called; the entries stay in vAniList until step finds them done and removes
	 * them.
	 */
	public void removeAllAniList() {
		for (int i = 0; i < vAniList.size(); i++) {
			ScreenAnimation fa = vAniList.elementAt(i);
			if (fa != null) {
				fa.close();
			}
		}
	}

	private int iKeyCode = -1;

	/**
	 * The back key is only recorded and returned as handled, and excuteKeyCode acts on it on the
	 * game thread. Volume keys reapply the current volume, then go to default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bReturn = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.iKeyCode = keyCode;
			bReturn = true;
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP
				|| keyCode == KeyEvent.KEYCODE_VOLUME_DOWN){
			if (Sound.getInstence() != null){
				Sound.getInstence().setCurVolume(Sound.getInstence().getCurVolume());
			}
			bReturn = super.onKeyDown(keyCode, event);
		}else{
			bReturn = super.onKeyDown(keyCode, event);
		}
		
		return bReturn;
	}

	/**
	 * If network loading is on, a back press cancels it and, when no window remains, opens the
	 * main menu. Otherwise the current window is closed, except for ids 0, 8, 31 and, during the
	 * first in-game state, 12. Id 31 only cancels loading. Ids 0, 8 and 12 in that state ask to
	 * exit.
	 */
	public void excuteKeyCode() {
		if (iKeyCode != -1) {
			if (iKeyCode == KeyEvent.KEYCODE_BACK) {
				if (bNetting){
					this.bNetting = false;
					if (Windows.getInstance().getWindowList().size() == 0) {
						MainMenuWindow land = new MainMenuWindow(
								8,
								MainMenuWindow.btMainMenuState);
						Windows.getInstance().addWindows(land);
						ManageWindow.getManageWindow().setCurrentFrame(land);
						MessageDos.blnStartNet = false;
						NetManager.getInstance().clean();
					}
				}
				else if (Windows.getInstance().getCurrentWindowID()
						 != 0
					  && Windows.getInstance().getCurrentWindowID()
						 != 8
					  && (Windows.getInstance().getCurrentWindowID() != 12
						 || !VariableUtil.STR_INGAME_FIRST_STATE)
						 ) {
					if (Windows.getInstance().getCurrentWindowID() == 31){
						this.setNetLoad(false);
					}else {
						// While a guide step is active, back does nothing for these windows.
						if (guideStep == null) {
							ParentWindow parentWindow = Windows
									.getInstance()
									.getWindowByID(
											Windows.getInstance()
													.getCurrentWindowID());
							if (parentWindow != null) {
								if (parentWindow instanceof NewFightMap){
									// Returning here leaves iKeyCode set, so the same back press
									// is looked at again on later frames.
									return;
								}
								parentWindow.close();
							}
						}
					}
				} else{
					if (Windows.getInstance().getCurrentWindowID() == 0) {
						this.backExit();
					}else{
						this.backExit();
					}
				}
			}
			iKeyCode = -1;
		}
	}

	/**
	 * Confirming in the city returns to the main menu; otherwise the process is killed.
	 */
	private void backExit(){
		PopDialog.showDialog("你要外出了吗？", "提示")
		.addOnClickListener(new ButtonListener() {
			public void buttonOnClickAction(int buttonID, String strData) {
				// Only the confirm button acts. When a major city map exists, the game goes back
				// to the main menu and networking is reset.
				if (buttonID == PopDialog.intSureID) {
					if (Windows.getInstance().getMajorCityMap() != null){
						Windows.getInstance()
								.removeAllWindows();
						MainMenuWindow land = new MainMenuWindow(
								8,
								MainMenuWindow.btMainMenuState);
						Windows.getInstance().addWindows(land);
						ManageWindow.getManageWindow().setCurrentFrame(land);
						MessageDos.blnStartNet = false;
						NetManager.getInstance().clean();
					}else{
						if(!Windows.getInstance().isContains(8)){
						 	android.os.Process.killProcess(android.os.Process.myPid()); 
						}else{
						 	android.os.Process.killProcess(android.os.Process.myPid());
						}
					}
				}
			};
		});
	}

	/**
	 * Refreshes each listed window that is currently open, looked up by fixed id; closed ones are
	 * skipped. Each cast relies on that id belonging to the named window class.
	 */
	public void updateWindowPackageUI() {
		AddCompandRatioWindow uWindow = (AddCompandRatioWindow) Windows.getInstance().getWindowByID(
				201);
		if (uWindow != null) {
			uWindow.updateItemCount();
		}

		StoreHouseWindow shWindow = (StoreHouseWindow) Windows.getInstance().getWindowByID(
				45);
		if (shWindow != null) {
			shWindow.updateItemListInfo();
		}

		IntensityWindow window = (IntensityWindow) Windows.getInstance().getWindowByID(
				86);
		if (window != null) {
			window.updatePackageUI();
		}

		HeroMainMenuWindows hmWindow = (HeroMainMenuWindows) Windows.getInstance().getWindowByID(
				5);
		if (hmWindow != null) {
			hmWindow.updateHeroEquipList();
		}
		
		AlchemyWindow awindow = (AlchemyWindow)Windows.getInstance().getWindowByID(168);
		if (awindow != null) {
			awindow.updateItemInfoList();
		}

	}
	
	
	
	class MyInputConnection extends BaseInputConnection {
		public MyInputConnection(View targetView, boolean fullEditor) {
			super(targetView, fullEditor);
		}

		/**
		 * Every committed piece of text is appended to the static inputString; returning true
		 * reports it as taken.
		 */
		public boolean commitText(CharSequence text, int newCursorPosition) {
			inputString += text;

			return true;
		}
		
		
		/**
		 * Deletions go to the base class and do not change inputString.
		 */
		public boolean deleteSurroundingText(int leftLength, int rightLength) {
			return super.deleteSurroundingText(leftLength, rightLength);
		}
	}
	
	/**
	 * Gives the soft keyboard a connection to this view as a non-full editor, so typed text
	 * reaches commitText above.
	 */
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		return new MyInputConnection(this, false);
	}

	/**
	 * Returns everything typed so far; nothing in this class clears it between reads.
	 */
	public static String getInputKeyText() {
		return inputString;
	}
	
}
