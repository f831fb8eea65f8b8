/*
 * Draws a corner menu anchored at its top-right point: a strip of item buttons laid out leftwards
 * (wrapping every 8 into new rows), a single column of items stacked above it, and a toggle button
 * that slides both out of view and back. The constructor fixes the anchor, and setItemsMenuArray
 * then derives all geometry from it, so the anchor must be set before the arrays. Each update()
 * steps the slide offsets by speedMove toward 0 (shown) or toward their maxima (hidden), and
 * draw() paints items shifted by those offsets. Touch-down highlights the item under the finger;
 * touch-up reports the tapped item's id to the listener and clears the highlight.
 */
package com.torvanex.game.ui.istyle;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Region;
import android.view.MotionEvent;

import com.torvanex.constant.VariableUtil;
import com.torvanex.game.object.ItemsMenu;
import com.torvanex.game.tool.Vec2;
import com.torvanex.game.ui.custom.CustomUI;
import com.torvanex.game.ui.custom.DrawBase;
import com.torvanex.game.ui.system.ParentWindow;

/**
 * All layout and hit-testing uses fixed cells of buttonW by buttonH.
 */
public class GuiMenuArrows extends CustomUI{
	
	/**横向（左右移动）**/
	public static final byte STATIC_HORIZONTAL = 1;
	/**纵向（上下移动）**/
	public static final byte STATIC_VERTICAL = 0;
	
	/**
	 * Sprite frame indices that updateActivateMenu applies to unhighlighted and highlighted items.
	 */
	private static final byte FRAME_STATE_UNSELECT = 0;
	private static final byte FRAME_STATE_SELECT = 1;
	
	/**横向按钮数组**/
	public ItemsMenu[] horizontalItemList = null;
	/**纵向按钮数组**/
	public ItemsMenu[] verticalItemList = null;
	/**
	 * One flag per item; a true flag makes updateActivateMenu leave that sprite's frame untouched.
	 */
	private boolean[] horizontalBoolean = null;
	private boolean[] verticalBoolean = null;
	
	private float locationX;
	private float locationY;
	
	private float saveDownX;
	private float saveDownY;
	
	public final float buttonW = 105;
	public final float buttonH = 110;
	
	//横向-x,y,w,h
	private float horizontalMenuX;
	private float horizontalMenuY;
	private float horizontalMenuW;
	private float horizontalMenuH;
	/**
	 * Rightward slide offset of the strip: 0 is fully shown, horizontalMoveMaxX + buttonW is fully
	 * hidden.
	 */
	private float horizontalMoveX;
	private float horizontalMoveMaxX;
	//纵向-x,y,w,h
	private float verticalMenuX;
	private float verticalMenuY;
	private float verticalMenuW;
	private float verticalMenuH;
	/**
	 * Downward slide offset of the column; verticalMoveMaxY pushes its top to the screen bottom.
	 */
	private float verticalMoveY;
	private float verticalMoveMaxY;
	
	private float buttonMenuStateX;
	private float buttonMenuStateY;
	
	/**
	 * -1 means no item is highlighted; touch-down sets these and touch-up resets them.
	 */
	private int currentSelectItemIndexH = -1;
	private int currentSelectItemIndexV = -1;
	private boolean currentIsShow = true;
	/**
	 * True while updateMenuState is still stepping; taps on items and on the toggle are ignored
	 * while it is set.
	 */
	private boolean isMove =  false;

	/**
	 * Result of the last touch-down, returned for move and pointer-down events of the same
	 * gesture.
	 */
	private boolean flagFocus;
	private GuiMenuArrowsListener selectListener;
	private Paint paint;
	private Button bManagerState;
	
	/**
	 * Pixels the offsets change per update() call.
	 */
	private float speedMove = 100;
	
	public GuiMenuArrows(int x,int y){//x,y为右上角点坐标
		if(paint == null){
			paint = new Paint();
			paint.setAntiAlias(true);
		}
		
		setLocationXY(x, y);
		// setFocus(true) calls setShowState before the button exists, which is why setShowState
		// checks bManagerState for null.
		setFocus(true);
		// Places the toggle one cell left of the anchor, raised 100 px, e.g. anchor (800,600)
		// gives (695,500).
		managerButton(x-(int)buttonW, y + 10 - (int)buttonH);
	}
	private void managerButton(int x,int y){
		bManagerState = new Button();
		bManagerState.setScale(false);
		bManagerState.setButtonBack("dan_1");
		bManagerState.setButtonPressedEffect("dan_2");
		bManagerState.setLocation(new Vec2(x, y));
	}
	
	public void addOnClickSelectIndexListener(GuiMenuArrowsListener _selectListener){
		selectListener = _selectListener;
	}
	/**
	 * Both arrays must be non-null, because their lengths are read after the null-guarded loops;
	 * the flag arrays are sized to match here.
	 */
	public void setItemsMenuArray(ItemsMenu[] _horizontalItemList,ItemsMenu[] _verticalItemList){
		horizontalItemList = _horizontalItemList;
		verticalItemList = _verticalItemList;
		
		if(horizontalItemList != null){
			for(int i = 0;i < horizontalItemList.length;i++){
				horizontalItemList[i].initResItems();
			}
			horizontalBoolean = new boolean[horizontalItemList.length];
		}
		if(verticalItemList != null){
			for(int i = 0;i < verticalItemList.length;i++){
				verticalItemList[i].initResItems();
			}
			verticalBoolean = new boolean[verticalItemList.length];
		}
		
		horizontalMenuW = horizontalItemList.length * buttonW;
		// Rows are length/8+1, so 7 items give 1 row (110 px) and 8 items give 2 rows.
		horizontalMenuH = (horizontalItemList.length / 8 + 1)  * buttonH;
		
		verticalMenuW = buttonW;
		verticalMenuH = verticalItemList.length * buttonH;
		horizontalMenuX = locationX;
		horizontalMenuY = locationY - buttonH;
		
		verticalMenuX = locationX-buttonW;
		// The column's bottom sits on the top of the strip's first row: top = locationY - 110 -
		// n*110.
		verticalMenuY = locationY - buttonH - verticalMenuH;
		
		buttonMenuStateX = locationX - buttonW;
		buttonMenuStateY = locationY - buttonH;
		
		horizontalMoveMaxX = horizontalMenuW;
		// 840 is the width of one full row of 8 buttons (8 × 105).
		if(horizontalMoveMaxX > 840){
			horizontalMoveMaxX = 840;
		}
		// Sliding down by this distance puts the column's top edge at the screen bottom.
		verticalMoveMaxY = VariableUtil.screenHeight - verticalMenuY;
	}
	
	public void setLocationXY(float _locationX,float _locationY){
		locationX = _locationX;
		locationY = _locationY;
	}
	
	public void close(){
		horizontalItemList = null;
		verticalItemList = null;
		horizontalBoolean = null;
		verticalBoolean = null;
	}
	
	public void draw(Canvas canvas){
		super.draw(canvas);
		
		canvas.save();
		// The clip spans x from horizontalMenuX - horizontalMenuW - 105 to horizontalMenuX - 105,
		// so items shifted right by horizontalMoveX leave it and disappear. REPLACE means the
		// second clip below replaces this one instead of intersecting with it.
		canvas.clipRect(horizontalMenuX-horizontalMenuW-buttonW, horizontalMenuY, horizontalMenuX - buttonW, horizontalMenuY+horizontalMenuH, Region.Op.REPLACE);
		if(horizontalItemList != null){
			for(int i = 0;i < horizontalItemList.length;i++){
				drawHorizontalButtonItem(canvas, i);
			}
		}
		canvas.clipRect(verticalMenuX, verticalMenuY, verticalMenuX+verticalMenuW, verticalMenuY+verticalMenuH, Region.Op.REPLACE);
		if(verticalItemList != null){
			for(int i = 0;i < verticalItemList.length;i++){
				drawVerticalButtonItem(canvas, i);
			}
		}
		canvas.restore();
		// Drawn after restore(), so the toggle is never clipped.
		if(bManagerState != null){
			bManagerState.draw(canvas);
		}
	}
	public void drawHorizontalButtonItem(Canvas canvas,int index){
		ItemsMenu item = horizontalItemList[index];
		// Index 0 is two cells left of the anchor, because the toggle takes the first cell. Index
		// 9 is in row 1, column 1: x = locationX + move - 210 - 105.
		float itemX = horizontalMenuX + horizontalMoveX - buttonW * 2 - index % 8 * buttonW;
		float itemY = horizontalMenuY + buttonH * (index / 8);
		drawButtonItems(canvas,STATIC_HORIZONTAL, index, item, itemX, itemY, 0, 3);
	}
	/**
	 * Returns the resting x without horizontalMoveX, or -1 when the menu is hidden or the id is
	 * absent.
	 */
	public int getHorizontalXById(int id){
		float x = -1;
		if(horizontalItemList != null&&currentIsShow){
			for(int i = 0;i < horizontalItemList.length;i++){
				if(horizontalItemList[i].id == id){
					x = horizontalMenuX - buttonW * 2 - i % 8 * buttonW;
					return (int) x;
				}
			}
		}
		return -1;
	}
	/**
	 * Returns -1 when hidden, but falls back to the strip's top y when the id is absent.
	 */
	public int getHorizontalYById(int id){
		int y = -1;
		if(!currentIsShow){
			return y;
		}
		if(horizontalItemList != null){
			for(int i = 0;i < horizontalItemList.length;i++){
				if(horizontalItemList[i].id == id){
					y = (int) (horizontalMenuY + buttonH * (i / 8));
					return y;
				}
			}
		}
		y = (int) horizontalMenuY;
		return y;
	}
	/**
	 * The id is not used; every column item shares this x.
	 */
	public int getVerticalXById(int id){
		return (int) verticalMenuX;
	}
	/**
	 * Includes the current slide offset; returns -1 for an unknown id and reads verticalItemList
	 * without a null check.
	 */
	public int getVerticalYById(int id){
		int y = -1;
		for(int i = 0;i < verticalItemList.length;i++){
			if(verticalItemList[i].id == id){
				y = (int) (verticalMenuY + verticalMoveY + buttonH * i);
				return y;
			}
		}
		return y;
	}
	public void drawVerticalButtonItem(Canvas canvas,int index){
		ItemsMenu item = verticalItemList[index];
		float itemX = verticalMenuX;
		float itemY = verticalMenuY + verticalMoveY + buttonH * index;
		drawButtonItems(canvas,STATIC_VERTICAL, index, item, itemX, itemY,0,0);
	}
	/**
	 * The highlighted index draws bEffectIcon instead of bIcon, and the area count is drawn on a
	 * badge only when it is positive. Shift binds looser than subtraction, so (bgWidth - textWidth
	 * >> 1) halves the difference and centres the text in the badge.
	 */
	private void drawButtonItems(Canvas canvas,byte staticState,int index,ItemsMenu item,float itemX,float itemY,float xOffset,float yOffset){
		itemX += xOffset;
		itemY += yOffset;
		if(staticState == STATIC_VERTICAL){
			if(index == currentSelectItemIndexV){
				DrawBase.drawBitmap(canvas, verticalItemList[index].bEffectIcon, (int)itemX, (int)itemY, 0x5);
			}else{
				DrawBase.drawBitmap(canvas, verticalItemList[index].bIcon, (int)itemX, (int)itemY, 0x5);
			}
			if(item.sprite != null){
				item.sprite.drawAnimation(canvas, itemX + buttonW / 2, itemY + buttonH / 2, paint);
			}
			if(item.area > 0){
				
				DrawBase.drawBitmap(canvas, ParentWindow.bNumBg, (int)itemX + 5, (int)itemY + 10, 0x5);
				DrawBase.drawText(canvas, item.area + "", (int)itemX + 5 +(ParentWindow.bNumBg.getWidth() - DrawBase.getStringWidth(item.area + "") >> 1), (int)itemY + 2 + (ParentWindow.bNumBg.getHeight() - DrawBase.getHeight() >> 1), 0x18,0xffffffff, 0x5);
				
			}
		}else if(staticState == STATIC_HORIZONTAL){
			if(index == currentSelectItemIndexH){
				DrawBase.drawBitmap(canvas, horizontalItemList[index].bEffectIcon, (int)itemX, (int)itemY, 0x5);
			}else{
				DrawBase.drawBitmap(canvas, horizontalItemList[index].bIcon, (int)itemX, (int)itemY, 0x5);
			}
			if(item.sprite != null){
				item.sprite.drawAnimation(canvas, itemX + buttonW / 2, itemY + buttonH / 2, paint);
			}
			if(item.area > 0){
				
				DrawBase.drawBitmap(canvas, ParentWindow.bNumBg, (int)itemX + 5, (int)itemY + 5, 0x5);
				DrawBase.drawText(canvas, item.area + "", (int)itemX + 2 + (ParentWindow.bNumBg.getWidth() - DrawBase.getStringWidth(item.area + "") >> 1), (int)itemY + 2 +(ParentWindow.bNumBg.getHeight() - DrawBase.getHeight() >> 1), 0x18,0xffffffff, 0x5);
			}
		}
	}
	
	/**
	 * Only swaps the toggle's images; updateMenuState reads currentIsShow and performs the slide.
	 */
	public void setShowState(boolean isShow){
		currentIsShow = isShow;
		if(bManagerState != null){
			if(currentIsShow){
				bManagerState.setButtonBack("dan_1");
				bManagerState.setButtonPressedEffect("dan_2");
			}else{
				bManagerState.setButtonBack("dan_3");
				bManagerState.setButtonPressedEffect("dan_4");
			}
		}
	}
	public boolean getShowState(){
		return currentIsShow;
	}
	
	public void update(){
		super.update();
		
		updateMenuState();
	}
	
	
	
	/**
	 * Skips items without a sprite or with their flag set; otherwise shows frame 1 for the
	 * highlighted index and frame 0 for the rest.
	 */
	private void updateActivateMenu(){
		//各种状态更新
		if(verticalItemList != null){
			for(int i = 0;i < verticalItemList.length;i++){
				if(verticalItemList[i].sprite == null){
					continue;
				}
				else if(verticalBoolean[i]){//达到条件自动播放效果动画
					
				}else{
					if(currentSelectItemIndexV == i){
						verticalItemList[i].sprite.setFrame(FRAME_STATE_SELECT);
					}else{
						verticalItemList[i].sprite.setFrame(FRAME_STATE_UNSELECT);
					}
				}
			}
		}
		if(horizontalItemList != null){
			for(int i = 0;i < horizontalItemList.length;i++){
				if(horizontalItemList[i].sprite == null){
					continue;
				}
				else if(horizontalBoolean[i]){//达到条件自动播放效果动画
					
				}else{
					if(currentSelectItemIndexH == i){
						horizontalItemList[i].sprite.setFrame(FRAME_STATE_SELECT);
					}else{
						horizontalItemList[i].sprite.setFrame(FRAME_STATE_UNSELECT);
					}
				}
			}
		}
	}
	
	
	//update菜单的位移状态
	private void updateMenuState(){
		if(currentIsShow){
			if(horizontalMoveX <= 0){
				horizontalMoveX = 0;
				isMove = false;
			}else{
				horizontalMoveX -= speedMove;
				isMove = true;
			}
			if((verticalMoveY - speedMove)<0){
				verticalMoveY = 0;
				isMove = false;
			}else{
				verticalMoveY -= speedMove;
				isMove = true;
			}
		}else{
			//max - cur
			if(horizontalMoveX >= horizontalMoveMaxX + buttonW){
				horizontalMoveX = horizontalMoveMaxX + buttonW;
				isMove = false;
			}else{
				horizontalMoveX += speedMove;
				isMove = true;
			}
			if(verticalMoveY + speedMove>verticalMoveMaxY){
				verticalMoveY = verticalMoveMaxY;
				isMove = false;
			}else{
				verticalMoveY += speedMove;
				isMove = true;
			}
		}
	}
	
	public void release() {
	}

	public void reload() {
	}

	public boolean isFocus() {
		return super.isFocus();
	}

	public boolean isFullScreen() {
		return super.isFullScreen();
	}

	public void onTouch() {
		super.onTouch();
	}
	
	/**判断按键事件是否由本组件消费**/
	public boolean onTouchEventDown(MotionEvent event, float x, float y) {
		boolean retValue = super.onTouchEventDown(event, x, y);
		boolean isVerticalOnDownSelect = false;
		boolean isHorizontalOnDownSelect = false;
		saveDownX = x;
		saveDownY = y;
		float unitX = x - saveDownX;
		if(unitX >= -10 && unitX <= 10){
			if(currentIsShow){
				isVerticalOnDownSelect = onDownSelectedVerticalMenuIndex(x,y);
				isHorizontalOnDownSelect = onDownSelectedHorizontalMenuIndex(x,y);
			}
			
		}
		if(isVerticalOnDownSelect || isHorizontalOnDownSelect){
			retValue = true;
		}
		flagFocus = retValue;
		if(bManagerState != null){
			if(bManagerState.onTouchEventDown(event, x, y)){
				retValue = true;
			}
		}
		return retValue;
	}
	
	/**
	 * Reports whether the widget consumed the gesture's down, whatever the move does.
	 */
	public boolean onTouchEventMove(MotionEvent event, float x, float y) {
		super.onTouchEventMove(event, x, y);
		float unitX = x - saveDownX;
		if(unitX >= 10){
			
		}
		return flagFocus;
	}

	public boolean onTouchEventPointerDown(MotionEvent event, float x,float y) {
		super.onTouchEventPointerDown(event, x, y);
		return flagFocus;
	}

	/**按键抬起事件**/
	public boolean onTouchEventUp(MotionEvent event, float x, float y) {
		System.out.println("arrow");
		boolean retValue = super.onTouchEventUp(event, x, y);
		boolean isVerticalOnClickSelect = false;
		boolean isHorizontalOnClickSelect = false;
		boolean isChangeMenuState = false;
		float unitX = x - saveDownX;
		if(unitX >= -10 && unitX <= 10){
			if(currentIsShow){
				isVerticalOnClickSelect = onClickSelectedVerticalMenuIndex(x,y);
				isHorizontalOnClickSelect = onClickSelectedHorizontalMenuIndex(x,y);
			}
			isChangeMenuState = onClickSelectedMenuState(x,y);
		}
		if(isVerticalOnClickSelect||isHorizontalOnClickSelect||isChangeMenuState){
			retValue = true;
		}
		
		currentSelectItemIndexH = -1;
		currentSelectItemIndexV = -1;
		if(bManagerState != null){
			bManagerState.onTouchEventUp(event, x, y);
		}
		
		return retValue;
	}
	public boolean onDownSelectedVerticalMenuIndex(float x , float y){
		boolean retValue = false;
		// The region is tested with the down point, while the index uses the current y.
		if(saveDownX > verticalMenuX && saveDownX < verticalMenuX + verticalMenuW
				&& saveDownY > verticalMenuY + verticalMoveY 
				&& saveDownY < verticalMenuY + verticalMoveY + verticalMenuH
				&& verticalItemList != null){
			float verticalCY = verticalMenuY + verticalMoveY;
			// E.g. column top at 300 and y=530 give (230/110) = index 2.
			int selectIndex = (int) ((y - verticalCY) / buttonH);
			if(y> verticalCY&&(selectIndex>=0&&selectIndex < verticalItemList.length)){
				currentSelectItemIndexV = selectIndex;
			}
			retValue = true;
		}
		return retValue;
	}
	public boolean onDownSelectedHorizontalMenuIndex(float x , float y){
		boolean retValue = false;
		if(saveDownX > horizontalMenuX + horizontalMoveX - horizontalMoveMaxX - buttonW
				&& saveDownX < horizontalMenuX + horizontalMoveX + horizontalMenuW
				&& saveDownY > horizontalMenuY 
				&& saveDownY < horizontalMenuY + horizontalMenuH){
			if(horizontalItemList != null){
				float horizontalCX = horizontalMenuX + horizontalMoveX - buttonW;
				float horizontalCY = horizontalMenuY;
				// Counts whole cells leftwards from the strip's right edge, plus 8 per row. With
				// anchor x 800 and move 0, horizontalCX is 695, so x=560 in row 0 gives 135/105 =
				// 1, which is index 1, drawn at 485 to 590.
				int selectIndex = (int) ((horizontalCX - x) / buttonW) + (int) ((y - horizontalCY) / buttonH) * 8;
				if(horizontalCX > x&&(selectIndex>=0&&selectIndex < horizontalItemList.length)&&!isMove){
					currentSelectItemIndexH = selectIndex;
					retValue = true;
				}
			}
		}
		return retValue;
	}
	/**
	 * Any tap inside the column returns true, even when no callback fires; selectListener must be
	 * set.
	 */
	public boolean onClickSelectedVerticalMenuIndex(float x , float y){
		boolean retValue = false;
		if(saveDownX > verticalMenuX && saveDownX < verticalMenuX + verticalMenuW
				&& saveDownY > verticalMenuY + verticalMoveY 
				&& saveDownY < verticalMenuY + verticalMoveY + verticalMenuH){
			retValue = true;
			if(verticalItemList != null){
				float verticalCY = verticalMenuY + verticalMoveY;
				int selectIndex = (int) ((y - verticalCY) / buttonH);
				if(y> verticalCY&&(selectIndex>=0&&selectIndex < verticalItemList.length)&&!isMove){
					selectListener.onClickVerticalSelectIndex(verticalItemList[selectIndex].id);
				}
			}
		}
		return retValue;
	}
	/**
	 * Unlike the column, this returns true only when a callback fired.
	 */
	public boolean onClickSelectedHorizontalMenuIndex(float x , float y){
		boolean retValue = false;
		if(saveDownX > horizontalMenuX + horizontalMoveX - horizontalMoveMaxX - buttonW
				&& saveDownX < horizontalMenuX + horizontalMoveX + horizontalMenuW
				&& saveDownY > horizontalMenuY 
				&& saveDownY < horizontalMenuY + horizontalMenuH){
			if(horizontalItemList != null){
				float horizontalCX = horizontalMenuX + horizontalMoveX - buttonW;
				float horizontalCY = horizontalMenuY;
				int selectIndex = (int) ((horizontalCX - x) / buttonW) + (int) ((y - horizontalCY) / buttonH) * 8;
				if(horizontalCX > x&&(selectIndex>=0&&selectIndex < horizontalItemList.length)&&!isMove){
					selectListener.onClickHorizontalSelectIndex(horizontalItemList[selectIndex].id);
					retValue = true;
				}
			}
		}
		return retValue;
	}
	/**
	 * The outer box reaches horizontalMoveMaxX to the left, but only a down inside the toggle's
	 * own cell flips the state, and only while items exist and nothing is sliding.
	 */
	public boolean onClickSelectedMenuState(float x , float y){
		boolean retValue = false;
		if(saveDownX > buttonMenuStateX - horizontalMoveMaxX
				&& saveDownX < buttonMenuStateX + buttonW
				&& saveDownY > buttonMenuStateY 
				&& saveDownY < buttonMenuStateY + buttonH)
		{
			if(horizontalItemList != null){
				if(saveDownX > buttonMenuStateX 
						&& saveDownX < buttonMenuStateX + buttonW
						&& saveDownY > buttonMenuStateY 
						&& saveDownY < buttonMenuStateY + buttonH&&!isMove){
					selectListener.onClickButtonState();
					currentIsShow = !currentIsShow;
					setShowState(currentIsShow);
					retValue = true;
				}
			}
		}
		return retValue;
	}

	/**
	 * Losing focus also hides the menu by flipping the show state.
	 */
	public void setFocus(boolean isFocus) {
		super.setFocus(isFocus);
		setShowState(isFocus);
	}
	
	public void setFullScreen(boolean isFullScreen) {
		super.setFullScreen(isFullScreen);
	}
}
