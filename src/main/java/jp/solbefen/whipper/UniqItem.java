/*
 * Holds one unique item: its numeric ID, a display name, and the name and description of its
 * potential. The constructor fills all three strings from a fixed switch on the ID, and the
 * setters let callers overwrite any field afterwards. IDs come in blocks such as 1001–1005,
 * 1011–1014 and 1101–1104, and entries without a potential carry empty strings.
 */
package jp.solbefen.whipper;

public class UniqItem {
	/**
	 * Set first in the constructor, so the ID is kept even when the switch finds no match.
	 */
	private int itemID;
	private String name;
	/**
	 * An empty string rather than null marks an item with no potential, for example IDs 1004, 1005
	 * and 1014.
	 */
	private String potentialName;
	private String potentialDescription;

	public int getItemID() {
		return itemID;
	}
	public void setItemID(int itemID) {
		this.itemID = itemID;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPotentialName() {
		return potentialName;
	}
	public void setPotentialName(String potentialName) {
		this.potentialName = potentialName;
	}
	public String getPotentialDescription() {
		return potentialDescription;
	}
	public void setPotentialDescription(String potentialDescription) {
		this.potentialDescription = potentialDescription;
	}

	/**
	 * Only the ID is needed, because every text field is looked up from it; the parameter is named
	 * ItemID, unlike the field itemID.
	 */
	public UniqItem(int ItemID) {
		itemID=ItemID;
		// A match in the switch sets the name, the potential name and the potential description,
		// then breaks. No case falls through into the next one.
		switch (ItemID) {
			case 1001:
				name="夺命";
				potentialName="附魔";
				potentialDescription="攻击时附加魔力";
				break;
			case 1002:
				name="无情";
				potentialName="反击";
				potentialDescription="对敌人的攻击进行反击";
				break;
			case 1003:
				name="龙之杀手";
				potentialName="屠龙";
				potentialDescription="对龙有特效";
				break;
			case 1004:
				name="乾坤树";
				potentialName="";
				potentialDescription="";
				break;
			case 1005:
				name="观星者";
				potentialName="";
				potentialDescription="";
				break;

			case 1011:
				name="朗基努斯";
				potentialName="投掷";
				potentialDescription="攻击时附加敏捷";
				break;
			case 1012:
				name="太阳神之矛";
				potentialName="横劈斩";
				potentialDescription="攻击敌方全体";
				break;
			case 1013:
				name="不死杀手";
				potentialName="灭魂";
				potentialDescription="对不死类的怪物有特效";
				break;
			case 1014:
				name="湮灭";
				potentialName="";
				potentialDescription="";
				break;

			case 1021:
				name="暗黑";
				potentialName="震击";
				potentialDescription="使敌人昏厥";
				break;
			case 1022:
				name="雷神";
				potentialName="拆解专家";
				potentialDescription="攻击傀儡怪物有特效";
				break;
			case 1023:
				name="大满贯";
				potentialName="";
				potentialDescription="";
				break;

			case 1101:
				name="红炎";
				potentialName="炎域";
				potentialDescription="我方炎属性攻击威力上升";
				break;
			case 1102:
				name="离月";
				potentialName="冰域";
				potentialDescription="我方冰属性攻击威力上升";
				break;
			case 1103:
				name="梦魇";
				potentialName="雷域";
				potentialDescription="我方雷属性攻击威力上升";
				break;
			case 1104:
				name="破灭";
				potentialName="";
				potentialDescription="";
				break;

			case 1111:
				name="月光扇";
				potentialName="恢复咒文";
				potentialDescription="我方人员体力恢复";
				break;
			case 1112:
				name="日轮扇";
				potentialName="护盾咒文";
				potentialDescription="危险时张开贴身护盾";
				break;
			case 1113:
				name="地狱门";
				potentialName="状态异常恢复";
				potentialDescription="恢复我方的异常状态";
				break;
			case 1114:
				name="月亮神";
				potentialName="";
				potentialDescription="";
				break;

			case 1121:
				name="神风";
				potentialName="召唤术";
				potentialDescription="召唤出精灵协助战斗";
				break;
			case 1122:
				name="回天";
				potentialName="真言";
				potentialDescription="复活我方倒下的人员";
				break;
			case 1123:
				name="极光";
				potentialName="";
				potentialDescription="";
				break;

			case 1201:
				name="淬毒者";
				potentialName="毒击";
				potentialDescription="使敌人中毒";
				break;
			case 1202:
				name="真・原暗";
				potentialName="连击";
				potentialDescription="连续攻击2次";
				break;
			case 1203:
				name="炎狐";
				potentialName="火事力场";
				potentialDescription="体力越少攻击越猛烈";
				break;
			case 1204:
				// This name is the same one given to ID 1211, so only the ID tells these two items
				// apart.
				name="雷神镖";
				potentialName="";
				potentialDescription="";
				break;

			case 1211:
				name="雷神镖";
				potentialName="先制";
				potentialDescription="战斗中首先进行攻击";
				break;
			case 1212:
				name="龙神镖";
				potentialName="致命击";
				potentialDescription="易攻击敌人的要害";
				break;
			case 1213:
				name="风神镖";
				potentialName="紧急回避";
				potentialDescription="回避敌人的攻击";
				break;
			case 1214:
				name="獏罗天";
				potentialName="";
				potentialDescription="";
				break;

			case 1221:
				name="破风";
				potentialName="背水一战";
				potentialDescription="倒下的时候最后一次攻击";
				break;
			case 1222:
				name="终结";
				potentialName="爆头";
				potentialDescription="无视防御的一击";
				break;
			case 1223:
				name="爱国者";
				potentialName="";
				potentialDescription="";
				break;

			// Every ID in the 1301 and 1401 blocks has a name but empty potential strings.
			case 1301:
				name="黑雾雨";
				potentialName="";
				potentialDescription="";
				break;
			case 1302:
				name="妖刀时雨";
				potentialName="";
				potentialDescription="";
				break;

			case 1401:
				name="柯罗诺斯";
				potentialName="";
				potentialDescription="";
				break;

			// An unknown ID, for example 9999, gives an object with itemID 9999 and all three
			// strings empty, so callers never get a null name.
			default:
				name = "";
				potentialName="";
				potentialDescription="";
				break;
			}
	}
}
