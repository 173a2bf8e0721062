/*
 * Holds the data for one list row with no logic of its own: text for a top slot, a right slot and
 * three bottom slots on each side, an icon bitmap, numbers for id, item type, resourceLeft, price,
 * level and skill color, and two flags. Each getter returns exactly what its setter last stored,
 * and text slots read null until set.
 */
package jp.solbefen.whipper;

import android.graphics.Bitmap;
import android.text.Spanned;

public class ItemInflater {
	//TextView textView1
	private String textTop=null;
	
	public void setTextTop(String textTop) {
		this.textTop = textTop;
	}
	public String getTextTop() {
		return textTop;
	}
	//TextView textView10
	private String textRight=null;
		
	public void setTextRight(String textRight) {
		this.textRight = textRight;
	}
	public String getTextRight() {
		return textRight;
	}
	
	//id
    private long id;
    public void setId(long Id) {
        this.id = Id;
    }
    public long getId() {
        return this.id;
    }
    
    //itemType
    private int itemType;
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
    public int getItemType() {
        return this.itemType;
    }
    
    //resource left
    private int resourceLeft;
    public void setResourceLeft(int resourceLeft) {
        this.resourceLeft = resourceLeft;
    }
    public int getResourceLeft() {
        return this.resourceLeft;
    }
    
  //购买价格
    private int price;
    /**
     * Price, level and the other int fields read 0 when never set.
     */
    public void setPrice(int price) {
        this.price = price;
    }
    public int getPrice() {
        return this.price;
    }
   
  //TextView textView2
    private String textBottom1left=null;
  	
	public String getTextBottom1left() {
		return textBottom1left;
	}
	public void setTextBottom1left(String textBottom1left) {
		this.textBottom1left = textBottom1left;
	}
	
  //TextView textView3
    private Spanned textBottom2left=null;
  	
	public Spanned getTextBottom2left() {
		return textBottom2left;
	}
	/**
	 * Unlike the other text slots this one takes a Spanned, so it can carry styling spans such as
	 * colors instead of plain text.
	 */
	public void setTextBottom2left(Spanned textBottom2left) {
		this.textBottom2left = textBottom2left;
	}	
    
  //TextView textView5
    private String textBottom3left=null;
  	
	public String getTextBottom3left() {
		return textBottom3left;
	}
	public void setTextBottom3left(String textBottom3left) {
		this.textBottom3left = textBottom3left;
	}
	
    private String textBottom1right=null;
  	
	public String getTextBottom1right() {
		return textBottom1right;
	}
	public void setTextBottom1right(String textBottom1right) {
		this.textBottom1right = textBottom1right;
	}
  	
    private String textBottom2right=null;
  	
	public String getTextBottom2right() {
		return textBottom2right;
	}
	public void setTextBottom2right(String textBottom2right) {
		this.textBottom2right = textBottom2right;
	}	
    
    private String textBottom3right=null;
  	
	public String getTextBottom3right() {
		return textBottom3right;
	}
	public void setTextBottom3right(String textBottom3right) {
		this.textBottom3right = textBottom3right;
	}
	
    //icon bitmap
    private Bitmap iconBitmap;
    /**
     * The bitmap is stored by reference, so a later change to that Bitmap shows through this
     * getter.
     */
    public void setIconBitmap(Bitmap iconBitmap) {
        this.iconBitmap = iconBitmap;
    }
    public Bitmap getIconBitmap() {
        return this.iconBitmap;
    }
    
    //equip ok flag
    private boolean equipokflg = true;
    
    /**
     * The flag starts true, so a row reads true here unless setEquipokflg(false) is called.
     */
    public boolean isEquipokflg() {
        return this.equipokflg;
    }
    public void setEquipokflg(boolean equipokflg) {
        this.equipokflg = equipokflg;
    }
    
    //lv
    private int lv;
    public void setLv(int lv) {
        this.lv = lv;
    }
    public int getLv() {
        return this.lv;
    }
    
  //skillColor
    private int skillColor=0;
    /**
     * Starts at 0 until a caller sets a color value.
     */
    public int getSkillColor() {
		return skillColor;
	}
	public void setSkillColor(int skillColor) {
		this.skillColor = skillColor;
	}
    
    //uniq
    private boolean uniq=false;
    /**
     * Starts false, so a row reads false here until setUniq(true) is called.
     */
    public boolean isUniq() {
		return uniq;
	}
	public void setUniq(boolean uniq) {
		this.uniq = uniq;
	}

}
