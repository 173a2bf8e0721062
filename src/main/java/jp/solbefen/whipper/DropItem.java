package jp.solbefen.whipper;

/**
 * Every field is set only by the constructor and has no setter, so an item never changes after
 * creation.
 */
public class DropItem {
	
	private int itemType;
	private int itemID;
	private String name;
	private int custom1;
	private int c1lv;
	private int custom2;
	private int c2lv;
		
	/**
	 * 构造函数
	 * @param ItemType 道具种类
	 * @param ItemID 道具ID
	 * @param Name 道具名称
	 * @param Custom1 自定义1
	 * @param C1lv 自定义1的强化值
	 * @param Custom2 自定义2
	 * @param C2lv 自定义2的强化值
	 */
	public DropItem(int ItemType, int ItemID, String Name, 
					int Custom1, int C1lv, int Custom2, int C2lv) {
		this.itemType = ItemType;
		this.itemID = ItemID;
		this.name = Name;
		this.custom1 = Custom1;
		this.c1lv = C1lv;
		this.custom2 = Custom2;
		this.c2lv = C2lv;
	}
	
	/**
	 * 返回道具种类
	 */
	public int getItemType() {
		return itemType;
	}
	
	/**
	 * 返回道具ID
	 */
	public int getItemID() {
		return itemID;
	}
	
	/**
	 * 返回自定义1
	 */
	public int getCustom1() {
		return custom1;
	}
	
	/**
	 * 返回自定义2
	 */
	public int getCustom2() {
		return custom2;
	}
	
	/**
	 * 返回道具名称。自定义1为0且有强化值时附加"+强化值"
	 */
	public String getName() {
		String ret;
		// The level suffix is added only when custom1 is 0; c1lv 3 gives name + "+3", and a
		// nonzero custom1 gives the bare name.
		if(custom1 == 0 && c1lv > 0) {
			ret = name + "+" + c1lv;
		} else {
			ret = name;
		}
		return ret;
	}
	
	/**
	 * 返回自定义1的强化值
	 */
	public int getC1lv() {
		return c1lv;
	}
	
	/**
	 * 返回自定义2的强化值
	 */
	public int getC2lv() {
		return c2lv;
	}
}
