package com.torvanex.game.object;

/**
 * Fields ending in 1, 2 and 3 form three parallel groups. material1 has no counterpart in groups 2
 * and 3.
 */
public class EquipEventExpression {
	/** 
	 * 铁匠铺铸造
	 */
	
	public int bodypart;//装备部位
	public int color1;//颜色1
	public int icon1;//icon1
	public String name1;//名字1
	public int type1;//影响属性1
	public int num1;//属性值1
	public String desc1;//描述1
	public int gold1;//元宝1
	public int material1;//游戏道具
	
	public int color2;//颜色2
	public int icon2;//icon2
	public String name2;//名字2
	public int type2;//属性2
	public int num2;//属性值2
	public String desc2;//描述2
	public int gold2;//元宝2
	
	public int color3;//颜色3
	public int icon3;//icon3
	public String name3;//名字3
	public int type3;//属性3
	public int num3;//属性值3
	public String desc3;//描述3
	public int gold3;//元宝3
	
	public int level;//等级
	public int smithytype;//消耗形式：1为元宝2铜钱
    //铸造价格
	public int money;//价格
	public int baseSuccess;//基础成功率

	public int trait;//特性
	//基础战功
	public int jungong1;
	public int jungong2;
	public int jungong3;
}
