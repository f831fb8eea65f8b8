/*
 * Holds one backpack item as private fields behind getters and setters that store whatever they
 * are given without checks. The two String fields stay null until their setters run, and every int
 * field starts at 0.
 */
package com.torvanex.game.object;

/**
 * 背包物品
 */
public class PackageObject {

	private int itemID;		// 物品id
	private int count;		// 数量
	private int icon;		// 图标id
	private int trait;		// 品质
	private String description;		// 描述
	private String itemname;		// 名字
	private int itemttype;		// 类型

	public void setItemID(int itemID) {
		this.itemID = itemID;
	}

	public int getItemID() {
		return itemID;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getCount() {
		return count;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public int getIcon() {
		return icon;
	}

	public void setTrait(int trait) {
		this.trait = trait;
	}

	public int getTrait() {
		return trait;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setItemname(String itemname) {
		this.itemname = itemname;
	}

	public String getItemname() {
		return itemname;
	}

	public void setItemttype(int itemttype) {
		this.itemttype = itemttype;
	}

	public int getItemttype() {
		return itemttype;
	}
}
