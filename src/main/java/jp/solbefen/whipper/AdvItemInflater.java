/*
 * Plain data holder for one row of AdvItemAdapter, with a getter and setter per field. It does no
 * checks, and its only defaults are null texts, null bitmaps and zero numbers.
 */
package jp.solbefen.whipper;

import android.graphics.Bitmap;

public class AdvItemInflater {

	/**
	 * Read by the adapter as the number of icon slots to show; the adapter handles only 1 to 3.
	 */
	private int unitNum;
	/**
	 * Each unitNicon holds a drawable resource id, or -1 to tell the adapter to show the matching
	 * iconBitmap field instead.
	 */
	private int unit1icon;
	private int unit2icon;
	private int unit3icon;

	private String advTitle = null;
	private String advNow = null;
	private String startTime = null;
	private String endTime = null;
	private String right = null;

	/**
	 * Read by the adapter only when the matching unitNicon is -1, so it may stay null otherwise.
	 */
	private Bitmap iconBitmap1;
	private Bitmap iconBitmap2;
	private Bitmap iconBitmap3;

	/**
	 * Stored and returned as is; AdvItemAdapter does not read it.
	 */
	private int advSlot;

	public int getAdvSlot() {
		return advSlot;
	}

	public void setAdvSlot(int advSlot) {
		this.advSlot = advSlot;
	}

	public void setUnitNum(int _unitNum) {
		this.unitNum = _unitNum;
	}

	public int getUnitNum() {
		return unitNum;
	}

	public void setUnit1icon(int _unit1icon) {
		this.unit1icon = _unit1icon;
	}

	public int getUnit1icon() {
		return unit1icon;
	}

	public void setUnit2icon(int _unit2icon) {
		this.unit2icon = _unit2icon;
	}

	public int getUnit2icon() {
		return unit2icon;
	}

	public void setUnit3icon(int _unit3icon) {
		this.unit3icon = _unit3icon;
	}

	public int getUnit3icon() {
		return unit3icon;
	}

	public void setAdvTitle(String _advTitle) {
		this.advTitle = _advTitle;
	}

	public String getAdvTitle() {
		return advTitle;
	}

	public void setStartTime(String _startTime) {
		this.startTime = _startTime;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setEndTime(String _endTime) {
		this.endTime = _endTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setRight(String _right){
		this.right = _right;
	}

	public String getRight() {
		return right;
	}

	public void setIconBitmap1 (Bitmap _icon1) {
		this.iconBitmap1 = _icon1;
	}

	public Bitmap getIconBitmap1 () {
		return this.iconBitmap1;
	}

	public void setIconBitmap2 (Bitmap _icon2) {
		this.iconBitmap2 = _icon2;
	}

	public Bitmap getIconBitmap2 () {
		return this.iconBitmap2;
	}

	public void setIconBitmap3 (Bitmap _icon3) {
		this.iconBitmap3 = _icon3;
	}

	public Bitmap getIconBitmap3 () {
		return this.iconBitmap3;
	}

	public String getAdvNow() {
		return advNow;
	}

	public void setAdvNow(String advNow) {
		this.advNow = advNow;
	}

}
