/*
 * Holds the display data for one log row: an icon given either as a drawable resource id or as a
 * bitmap, plus a top, first bottom and right text. The activities fill it through the setters and
 * the list adapter reads it back. The texts start as null and resourceLeft starts at 0 until set.
 */
package jp.solbefen.whipper;

import android.graphics.Bitmap;

public class LogInflater {

	/**
	 * KakoELogActivity stores -1 here when iconBitmap holds the icon instead of a resource id.
	 */
	private int resourceLeft;
	private String textTop = null;
	private String textBottom1 = null;
	private String textRight = null;
	private Bitmap iconBitmap;

	public void setTextTop(String textTop){
		this.textTop = textTop;
	}
	public String getTextTop() {
		return textTop;
	}
	public void setTextBottom1(String textBottom1) {
		this.textBottom1 = textBottom1;
	}
	public String getTextBottom1() {
		return textBottom1;
	}
	public void setTextRight(String textRight) {
		this.textRight = textRight;
	}
	public String getTextRight() {
		return textRight;
	}
	public void setResourceLeft(int resourceLeft){
		this.resourceLeft = resourceLeft;
	}
	public int getResourceLeft(){
		return resourceLeft;
	}
	public void setIconBitmap(Bitmap iconBitmap){
		this.iconBitmap = iconBitmap;
	}
	public Bitmap getIconBitmap(){
		return iconBitmap;
	}
}
