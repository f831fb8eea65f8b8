/*
 * setData sets how many star slots to show and how many to light. draw tiles them left to right
 * from (iX, iY), with the lit star drawn over each slot's background.
 */
package com.torvanex.game.ui.istyle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.torvanex.game.tool.ResourcesPool;
import com.torvanex.game.ui.custom.CustomUI;

/**
 * 星级: 从 (x, y) 起横排 starMax 个星底, 前 star 个画亮星
 */
public class StarLevel extends CustomUI {

	private Bitmap bStar;
	private Bitmap bStarBg;
	private int iX, iY;
	private int iStar, iStarMax;
	private final Paint paint = new Paint();

	public StarLevel(int x, int y, String starName, String starBgName) {
		this.iX = x;
		this.iY = y;
		bStar = ResourcesPool.CreatBitmap(2, starName, "ui_menu");
		bStarBg = ResourcesPool.CreatBitmap(2, starBgName, "ui_menu");
		setFocus(true);
	}

	public void setData(int star, int starMax) {
		this.iStar = star;
		this.iStarMax = starMax;
	}

	@Override
	public void draw(Canvas canvas) {
		if (!getFocus()) {
			return;
		}
		// Spacing uses the background width, or the star width when no background loaded; if
		// neither loaded, nothing is drawn.
		Bitmap b = bStarBg != null ? bStarBg : bStar;
		if (b == null) {
			return;
		}
		int w = b.getWidth();
		for (int i = 0; i < iStarMax; i++) {
			if (bStarBg != null) {
				canvas.drawBitmap(bStarBg, iX + i * w, iY, paint);
			}
			// Example: star 3, starMax 5 and width 30 light the slots at iX, iX+30 and iX+60. A
			// star value above starMax lights all starMax slots.
			if (i < iStar && bStar != null) {
				canvas.drawBitmap(bStar, iX + i * w, iY, paint);
			}
		}
	}
}
