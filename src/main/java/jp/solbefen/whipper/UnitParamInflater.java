/*
 * Holds what one row of the list screen shows: a left image given either as a resource ID or as a
 * bitmap, several text cells named by where they sit in the row, and an expired flag. It is a
 * mutable holder with one getter and one setter per field and no checks, filled in before
 * UnitParamListAdapter reads it to draw a row.
 */
package jp.solbefen.whipper;

import android.graphics.Bitmap;

/**
 * 一覧画面表示用DTOクラス
 *
 */
public class UnitParamInflater {
	/** 画像リソースID（-1の場合はアイコン画像を使う） */
	private int resourceLeft;
	/** アイコン画像 */
	private Bitmap iconBitmap;
	/**
	 * Each text cell stays null until its setter is called, and the adapter passes the value to
	 * its TextView as it is.
	 */
	private String inflaterTopLeft = null;
	private String inflaterTopRight = null;
	private String inflaterBottom1Left = null;
	private String inflaterBottom1Middle = null;
	private String inflaterBottom1Right = null;
	private String inflaterBottom2Left = null;
	private String inflaterBottom2Right = null;
	private String inflaterBottom3Left = null;
	private String inflaterBottom3Right = null;
	private String inflaterRight = null;
	/** 期限切れかどうか */
	private boolean kigengire;
	/**
	 * Pass -1 to make the adapter draw iconBitmap instead; an int field never set stays 0, which
	 * is not -1, so the adapter would then call setImageResource with 0.
	 */
	public void setResourceLeft(int resourceLeft) {
		this.resourceLeft = resourceLeft;
	}
	public int getResourceLeft() {
		return resourceLeft;
	}
	public void setInflaterTopLeft(String inflaterTopLeft) {
		this.inflaterTopLeft = inflaterTopLeft;
	}
	public String getInflaterTopLeft() {
		return inflaterTopLeft;
	}
	public void setInflaterTopRight(String inflaterTopRight) {
		this.inflaterTopRight = inflaterTopRight;
	}
	public String getInflaterTopRight() {
		return inflaterTopRight;
	}
	public void setInflaterBottom1Left(String inflaterBottom1Left) {
		this.inflaterBottom1Left = inflaterBottom1Left;
	}
	public String getInflaterBottom1Left() {
		return inflaterBottom1Left;
	}
	public void setInflaterBottom1Right(String inflaterBottom1Right) {
		this.inflaterBottom1Right = inflaterBottom1Right;
	}
	public String getInflaterBottom1Right() {
		return inflaterBottom1Right;
	}
	public void setInflaterBottom2Left(String inflaterBottom2Left) {
		this.inflaterBottom2Left = inflaterBottom2Left;
	}
	public String getInflaterBottom2Left() {
		return inflaterBottom2Left;
	}
	public void setInflaterBottom2Right(String inflaterBottom2Right) {
		this.inflaterBottom2Right = inflaterBottom2Right;
	}
	public String getInflaterBottom2Right() {
		return inflaterBottom2Right;
	}
	public void setInflaterBottom3Left(String inflaterBottom3Left) {
		this.inflaterBottom3Left = inflaterBottom3Left;
	}
	public String getInflaterBottom3Left() {
		return inflaterBottom3Left;
	}
	public void setInflaterBottom3Right(String inflaterBottom3Right) {
		this.inflaterBottom3Right = inflaterBottom3Right;
	}
	public String getInflaterBottom3Right() {
		return inflaterBottom3Right;
	}
	public void setInflaterRight(String inflaterRight) {
		this.inflaterRight = inflaterRight;
	}
	public String getInflaterRight() {
		return inflaterRight;
	}
	/**
	 * Defaults to false; when true the adapter draws the bottom-2-left text in red, and when false
	 * it puts back the layout's own color.
	 */
	public boolean isKigengire() {
		return kigengire;
	}
	public void setKigengire(boolean kigengire) {
		this.kigengire = kigengire;
	}
	/**
	 * Read by the adapter only when resourceLeft is -1; with any other resource value this bitmap
	 * is ignored.
	 */
	public void setIconBitmap(Bitmap iconBitmap) {
		this.iconBitmap = iconBitmap;
	}
	public Bitmap getIconBitmap() {
		return iconBitmap;
	}
	public void setInflaterBottom1Middle(String inflaterBottom1Middle) {
		this.inflaterBottom1Middle = inflaterBottom1Middle;
	}
	public String getInflaterBottom1Middle() {
		return inflaterBottom1Middle;
	}
}
