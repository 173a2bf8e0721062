/*
 * Holds the data for one row shown by CheckItemAdapter: an icon given as a resource ID or a
 * bitmap, a title, three sub-lines, a price and a rarity flag. The adapter shows iconBitmap
 * instead of a resource only when resourceLeft is -1.
 */
package jp.solbefen.whipper;

import android.graphics.Bitmap;

//-----------------------------------
// 输入信息用类
//-----------------------------------

public class CheckItemInflater {

	// 直接对应资源文件的ID
	private int resourceLeft; 
	
	// 可变字符串(上)
	private String textTop; 
	
	// 可变字符串(下1)
	private String textBottom1; 
	
	// 可变字符串(下2)
	private String textBottom2; 
	
	// 可变字符串(下3)
	private String textBottom3; 
	
	// 资源ID为-1时显示的图片
	private Bitmap iconBitmap;
	
	// 物品价格(钱)
	private int price;
	
	// 是否是珍稀物品(颜色区分)
	private boolean uniq = false;
	
	/**
	 * Defaults to 0 if never set; only -1 makes the adapter use iconBitmap, so any other value is
	 * passed to setImageResource.
	 */
	public void setResourceLeft(int resourceLeft) {
		this.resourceLeft = resourceLeft;
	}
	public int getResourceLeft() {
		return resourceLeft;
	}
	public void setTextTop(String textTop) {
		this.textTop = textTop;
	}
	public String getTextTop() {
		return textTop;
	}
	/**
	 * An empty string hides this line in the adapter's row; the same holds for the other two
	 * sub-lines.
	 */
	public void setTextBottom1(String textBottom) {
		this.textBottom1 = textBottom;
	}
	public String getTextBottom1() {
		return textBottom1;
	}
	public void setTextBottom2(String textBottom) {
		this.textBottom2 = textBottom;
	}
	public String getTextBottom2() {
		return textBottom2;
	}
	public void setTextBottom3(String textBottom) {
		this.textBottom3 = textBottom;
	}
	public String getTextBottom3() {
		return textBottom3;
	}
	public int getPrice() {
		return price;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public void setIconBitmap(Bitmap iconBitmap) {
		this.iconBitmap = iconBitmap;
	}
	public Bitmap getIconBitmap() {
		return iconBitmap;
	}
	public boolean isUniq() {
		return uniq;
	}
	/**
	 * true makes the adapter draw the title in the itemLv4 color instead of white.
	 */
	public void setUniq(boolean uniq) {
		this.uniq = uniq;
	}

}
