/*
 * Describes one menu row. It holds ids, text, resource values, hero data and the bitmaps drawn for
 * it, all as public fields. Callers fill the id fields first and then call one of the init or set
 * methods, which turn those ids and file names into bitmaps through ResourcesPool. The init
 * methods fill bitmaps only while they are still null, and the set methods reload on every call.
 */
package com.torvanex.game.object;

import android.graphics.Bitmap;

import com.torvanex.game.animation.QSprite;
import com.torvanex.game.tool.CountdownTimer;
import com.torvanex.game.tool.ResourcesPool;

public class ItemsMenu {
	public int id; //项目id
	public int titleIcon; //头目的图标
	public String titleName; //头目的名称
	public String describe; //头目的展示信息
	public String info; //附加信息(服务器状态/发送时间)
	/**
	 * itemValue and itemIcon are read as parallel arrays by index; initResItems sizes imgItemIcon
	 * to match itemIcon.
	 */
	public int[] itemValue;
	public int[] itemIcon;
	public String strDownName;
	public String strDownDes;
	public String strOpenDes;
	public String strUpName ;
	public String strUpDes;
	public String strNextProp1 ;
	public String strNextProp2;
	public String strNextProp3;
	public String strProp1;
	public String strProp2;
	public String strProp3;
	public String strIcon;
	public String strEffectIcon;
	
	public Bitmap bEffectIcon;
	public Bitmap bIcon;
	public CountdownTimer cTimer;			//剩余创建时间
	public int iState; 						//该地块状态(PUtil.STATE_EMPTY = 0,PUtil.STATE_BUILD = 1,PUtil.STATE_EXPLORE = 2,PUtil.STATE_OPENCELL =3)
	public int area;						//地块相对于自身的位置
	public int typeMenu;					//菜单类型
	public int buildingNum;					//土地等级
	public Bitmap bitmapLock;					//解锁土地
	public Bitmap imgTitleIcon; //头目(美女)的图标
	public Bitmap[] imgItemIcon; //道具(装备)图标:装备/强化石/材料/VIP等级
	// 银币、粮草等
	public int iMoney;	
	public int iFood;
	public int iWood;
	public int iWaiting; //挂招任务等待银币(收益小于10w，金额为秒域值秒系数等待时间)
	public String level;
	
	// 上阵武将相关
	public int isOnline;				//玩家是否在线
	public String roleName;				//玩家名字
	public int iColor;					//武将品质等级
	public int iStar;    				//武将星级
	public int fightNum;				//战斗力
	public Bitmap[] itemIconList;		//4个装备图标
	public String iRanking;
	public QSprite sprite;   			//头像anu动画
	
	/**
	 * Loads bitmaps only while they are still null, so calling it again keeps the first bitmaps
	 * even if titleIcon or itemIcon changed since.
	 */
	public void initResItems() {
		// A titleIcon of 0 or below loads no title bitmap, leaving imgTitleIcon null.
		if(imgTitleIcon == null&& titleIcon > 0){
			imgTitleIcon = ResourcesPool.CreatBitmap(0,titleIcon+"", "prop");
		}
		if (imgItemIcon == null && itemIcon != null) {
			imgItemIcon = new Bitmap[itemIcon.length];
			for (int i = 0; i < itemIcon.length; i++) {
				// Negative ids leave a null slot, so indexes still line up with itemIcon; for
				// example, {5, -1, 7} gives a bitmap, null and a bitmap.
				if (itemIcon[i] >= 0) {
					imgItemIcon[i] = ResourcesPool.CreatBitmap(0, itemIcon[i]+"", "prop");
				}
			}
		}
	}
	
	/**
	 * Runs the same null checks and "prop" loads as initResItems, with the same result.
	 */
	public void initResItemsFriends() {
		if(imgTitleIcon == null&& titleIcon > 0){
			imgTitleIcon = ResourcesPool.CreatBitmap(0,titleIcon+"", "prop");
		}
		if (imgItemIcon == null && itemIcon != null) {
			imgItemIcon = new Bitmap[itemIcon.length];
			for (int i = 0; i < itemIcon.length; i++) {
				if (itemIcon[i] >= 0) {
					imgItemIcon[i] = ResourcesPool.CreatBitmap(0, itemIcon[i]+"", "prop");
				}
			}
		}
	}
	
	/**
	 * Unlike the init methods, this loads from "ui_menu" with first argument 2 and reloads on
	 * every call; a null file sets strIcon to null but keeps the old bIcon.
	 */
	public void setStringIcon(String file){
		strIcon = file;
		if(strIcon != null){
			bIcon = ResourcesPool.CreatBitmap(2, strIcon, "ui_menu");
		}
	}
	
	public void setEffectIcon(String file){
		strEffectIcon= file;
		if(strEffectIcon != null){
			bEffectIcon = ResourcesPool.CreatBitmap(2, strEffectIcon, "ui_menu");
		}
	}
}
