/*
 * Holds the fixed catalogue values for one game item, whether material, weapon, armor or
 * accessory. A caller builds an instance, which starts at zeros and empty strings, then calls
 * initItemData with an item id. A switch over that id writes the item's values into the fields,
 * and the getters read them back afterwards. The same object can be re-initialised with another
 * id, because each numbered case writes id, zukanNum, itemType, name, omission, param, the five
 * requirements, icon and price. Apart from setZukanNum there is no setter, so every other value
 * comes only from the constructor or the switch.
 */
package jp.solbefen.whipper;

/**
 * A plain mutable holder with no validation; each getter returns whatever the last initItemData or
 * setZukanNum call left in its field.
 */
public class ItemData {
	
	private int id;  //装备ID
	/**
	 * Numbering restarts in each id block: ids 1, 1001, 2001 and 3001 all get 1, so the value is
	 * unique only together with the block the id belongs to.
	 */
	private int zukanNum; //图鉴ID
	/**
	 * Set per case: 0 for ids 1–209, 1, 2 or 3 for ids 1001–1401, 4 for 2001–2024 and 5 for
	 * 3001–3008; the default branch also writes 0.
	 */
	private int itemType; //装备类型
	private String name; //装备名
	private String omission; //装备简略名
	/**
	 * 0 for every material and every accessory entry; weapons and armor carry positive values from
	 * 20 (ids 1201, 1211, 2001, 2011, 2021) up to 200 (id 1005).
	 */
	private int param; //攻击力或防御力
	/**
	 * Only the equipment cases set a nonzero level, and the lowest they use is 1; materials and
	 * the default branch leave it at 0.
	 */
	private int reqLv; //装备要求等级
	private int reqStr; //装备要求力量
	private int reqInt; //装备要求智力
	private int reqAgi; //装备要求敏捷
	private int reqLuk; //装备要求幸运
	private String icon; //装备图像
	private int price; //装备卖出价格
	private int uniqueCustom1; //特殊装备强化属性1
	private int uniqueCustom2; //特殊装备强化属性2
	
	/**
	 * Gives every field a defined value, zero or an empty string, so the getters return no null
	 * strings even if initItemData is never called.
	 */
	public ItemData(){
		
		id = 0;
		zukanNum = 0;
		itemType = 0;
		name = "";
		omission = "";
		param = 0;
		reqLv = 0;
		reqStr = 0;
		reqInt = 0;
		reqAgi = 0;
		reqLuk = 0;
		icon = "";
		price = 0;
		uniqueCustom1 = 0;
		uniqueCustom2 = 0;
		
	}
	
	/**
	 * Looks up itemID in the hard-coded table and overwrites the fields with that item's values.
	 * Example: 1302 sets itemType 1, param 150, reqLv 30, reqInt 50 and price 600, and leaves
	 * reqStr, reqAgi and reqLuk at 0. An id with no case, such as 0, 9 or 9999, goes to the
	 * default branch and ends with id 0. Negative ids and values past the last case behave the
	 * same way.
	 */
	public void initItemData(int itemID){
		
		// Stored before the switch so every matched case keeps the caller's id without repeating
		// it; only the default branch replaces it with 0.
		id = itemID;
		// Ids are grouped by range: 1–8 and 101–209 are materials, 1001–1401 weapons, 2001–2024
		// armor and 3001–3008 accessories. Gaps inside those ranges, such as 9, 1006 or 3004,
		// match no case and take the default.
		switch(itemID){
		
			//能力强化材料
			case 1:
				zukanNum = 1;
				itemType = 0;
				name = "强化液体S";
				omission = "很普通的强化液体(成功率大)";
				param = 0;
				reqLv = 0;
				reqStr = 0;
				reqInt = 0;
				reqAgi = 0;
				reqLuk = 0;
				icon = "mate001_kataku";
				price = 50;
				break;
			case 2:
				zukanNum = 2;
				itemType = 0;
				name = "强化液体X";
				omission = "很难得的强化液体(成功率中)";
				param = 0;
				reqLv = 0;
				reqStr = 0;
				reqInt = 0;
				reqAgi = 0;
				reqLuk = 0;
				icon = "mate002_katakux";
				price = 200;
				break;
			case 3:
				zukanNum = 3;
				itemType = 0;
				name = "强化液体Z";
				omission = "很稀有的强化液体(成功率小)";
				param = 0;
				reqLv = 0;
				reqStr = 0;
				reqInt = 0;
				reqAgi = 0;
				reqLuk = 0;
				icon = "mate003_katakuz";
				price = 200;
				break;
			case 4:
				zukanNum = 4;
				itemType = 0;
				name = "万能钥匙";
				omission = "开启武器强化上限的钥匙";
				param = 0;
				reqLv = 0;
				reqStr = 0;
				reqInt = 0;
				reqAgi = 0;
				reqLuk = 0;
				icon = "mate004_kaijo";
				price = 3000;
				break;
			case 5:
				zukanNum = 5;
				itemType = 0;
				name = "零之沙漏";
				omission = "使强化次数回到强化前的魔法沙漏";
				param = 0;
				reqLv = 0;
				reqStr = 0;
				reqInt = 0;
				reqAgi = 0;
				reqLuk = 0;
				icon = "mate005_reset";
				price = 1500;
				break;
			case 6:
				zukanNum = 6;
				itemType = 0;
				name = "银之合成液";
				omission = "使不同武器融合的银色液体";
				param = 0;
				reqLv = 0;
				reqStr = 0;
				reqInt = 0;
				reqAgi = 0;
				reqLuk = 0;
				icon = "mate006_soseis";
				price = 40;
				break;
			case 7:
				zukanNum = 7;
				itemType = 0;
				name = "金之合成液";
				omission = "使不同武器完整融合的金色液体";
				param = 0;
				reqLv = 0;
				reqStr = 0;
				reqInt = 0;
				reqAgi = 0;
				reqLuk = 0;
				icon = "mate007_soseig";
				price = 1000;
				break;
			case 8:
				zukanNum = 8;
				itemType = 0;
				name = "星之合成液";
				omission = "使不同武器完美融合的幻之液体";
				param = 0;
				reqLv = 0;
				reqStr = 0;
				reqInt = 0;
				reqAgi = 0;
				reqLuk = 0;
				icon = "mate008_soseip";
				price = 1500;
				break;
				
			//合成/出售材料
			case 101:
				// Material numbering continues from the block above instead of restarting, so ids
				// 101–105 take 9–13 and ids 201–209 take 14–22.
				zukanNum = 9;
				itemType = 0;
				name = "铁矿石碎片";
				omission = "残碎的小块铁矿石(出售专用)";
				param = 0;
				reqLv = 0;
				reqStr = 0;
				reqInt = 0;
				reqAgi = 0;
				reqLuk = 0;
				icon = "mate101_isi";
				price = 50;
				break;
			case 102:
				zukanNum = 10;
				itemType = 0;
				name = "铜矿石碎片";
				omission = "残碎的小块铜矿石(出售专用)";
				param = 0;
				reqLv = 0;
				reqStr = 0;
				reqInt = 0;
				reqAgi = 0;
				reqLuk = 0;
				icon = "mate102_kouseki";
				price = 80;
				break;
			case 103:
				zukanNum = 11;
				itemType = 0;
				name = "水晶碎片";
				omission = "残碎的小块水晶(出售专用)";
				param = 0;
				reqLv = 0;
				reqStr = 0;
				reqInt = 0;
				reqAgi = 0;
				reqLuk = 0;
				icon = "mate103_suisyou";
				price = 150;
				break;
			case 104:
				zukanNum = 12;
				itemType = 0;
				name = "月之碎片";
				omission = "残碎的与月相似的物质碎片(出售专用)";
				param = 0;
				reqLv = 0;
				reqStr = 0;
				reqInt = 0;
				reqAgi = 0;
				reqLuk = 0;
				icon = "mate104_tsuki";
				price = 400;
				break;
			case 105:
				zukanNum = 13;
				itemType = 0;
				name = "叫蜜";
				omission = "吸引强大怪物的蜜汁";
				param = 0;
				reqLv = 0;
				reqStr = 0;
				reqInt = 0;
				reqAgi = 0;
				reqLuk = 0;
				icon = "mate105_yobimitsu";
				price = 500;
				break;
			case 201:
				zukanNum = 14;
				itemType = 0;
				name = "白蘑菇";
				omission = "初始之森的特产(出售专用)";
				param = 0;
				reqLv = 0;
				reqStr = 0;
				reqInt = 0;
				reqAgi = 0;
				reqLuk = 0;
				icon = "mate201_kinoko";
				price = 250;
				break;
			case 202:
				zukanNum = 15;
				itemType = 0;
				name = "晨露樱桃";
				omission = "朝霞山道的特产(出售专用)";
				param = 0;
				reqLv = 0;
				reqStr = 0;
				reqInt = 0;
				reqAgi = 0;
				reqLuk = 0;
				icon = "mate202_cherry";
				price = 250;
				break;
			case 203:
				zukanNum = 16;
				itemType = 0;
				name = "壁画残片";
				omission = "崩岩洞窟的特产(出售专用)";
				param = 0;
				reqLv = 0;
				reqStr = 0;
				reqInt = 0;
				reqAgi = 0;
				reqLuk = 0;
				icon = "mate203_hekiga";
				price = 250;
				break;
			case 204:
				zukanNum = 17;
				itemType = 0;
				name = "调和用壁虎";
				omission = "魔女的洋馆的特产(出售专用)";
				param = 0;
				reqLv = 0;
				reqStr = 0;
				reqInt = 0;
				reqAgi = 0;
				reqLuk = 0;
				icon = "mate204_yamori";
				price = 250;
				break;
			case 205:
				zukanNum = 18;
				itemType = 0;
				name = "蛇蛋";
				omission = "捕食者溪谷的特产(出售专用)";
				param = 0;
				reqLv = 0;
				reqStr = 0;
				reqInt = 0;
				reqAgi = 0;
				reqLuk = 0;
				icon = "mate205_tamago";
				price = 300;
				break;
			case 206:
				zukanNum = 19;
				itemType = 0;
				name = "巨蛇之鳞";
				omission = "捕食者溪谷的特产(出售专用)";
				param = 0;
				reqLv = 0;
				reqStr = 0;
				reqInt = 0;
				reqAgi = 0;
				reqLuk = 0;
				icon = "mate206_uroko";
				price = 250;
				break;
			case 207:
				zukanNum = 20;
				itemType = 0;
				name = "蓝色玫瑰";
				omission = "浓雾古战场的特产(出售专用)";
				param = 0;
				reqLv = 0;
				reqStr = 0;
				reqInt = 0;
				reqAgi = 0;
				reqLuk = 0;
				icon = "mate207_bluerose";
				price = 300;
				break;
			case 208:
				zukanNum = 21;
				itemType = 0;
				name = "精密的齿轮";
				omission = "正义巨塔的特产(出售专用)";
				param = 0;
				reqLv = 0;
				reqStr = 0;
				reqInt = 0;
				reqAgi = 0;
				reqLuk = 0;
				icon = "mate208_haguruma";
				price = 300;
				break;
			case 209:
				zukanNum = 22;
				itemType = 0;
				name = "黑曜石";
				omission = "终之魔城的特产品(出售专用)";
				param = 0;
				reqLv = 0;
				reqStr = 0;
				reqInt = 0;
				reqAgi = 0;
				reqLuk = 0;
				icon = "mate209_obsidian";
				price = 350;
				break;
				
			//剑
			case 1001:
				// Weapon numbering restarts at 1 and runs up to 37 through ids 1001–1401,
				// continuing across itemType 1, 2 and 3 rather than restarting per type.
				zukanNum = 1;
				// Ids 1001–1023 and 1301–1401 use itemType 1, ids 1101–1123 use 2 and ids
				// 1201–1223 use 3.
				itemType = 1;
				name = "匕首";
				omission = "短剑";
				param = 25;
				reqLv = 1;
				reqStr = 0;
				reqInt = 0;
				reqAgi = 0;
				reqLuk = 0;
				icon = "weap001_ssword";
				// Within each weapon line price and param grow with reqLv; here level 1 costs 50,
				// and the level 10, 25 and 40 entries below cost 150, 300 and 500.
				price = 50;
				break;
			case 1002:
				zukanNum = 2;
				itemType = 1;
				name = "精制长剑";
				omission = "长剑";
				param = 45;
				reqLv = 10;
				reqStr = 0;
				reqInt = 0;
				reqAgi = 0;
				reqLuk = 0;
				icon = "weap002_lsword";
				price = 150;
				break;
			case 1003:
				zukanNum = 3;
				itemType = 1;
				name = "精制大剑";
				omission = "大剑";
				param = 120;
				reqLv = 25;
				reqStr = 0;
				reqInt = 0;
				reqAgi = 0;
				reqLuk = 0;
				icon = "weap003_gsword";
				price = 300;
				break;
			case 1004:
				zukanNum = 4;
				itemType = 1;
				name = "流星剑";
				omission = "星剑";
				param = 150;
				reqLv = 40;
				reqStr = 0;
				reqInt = 0;
				reqAgi = 0;
				reqLuk = 0;
				icon = "weap004_rsword";
				price = 500;
				break;
			case 1005:
				zukanNum = 5;
				itemType = 1;
				name = "流星剑";
				omission = "星剑";
				param = 200;
				reqLv = 45;
				reqStr = 0;
				reqInt = 0;
				reqAgi = 0;
				reqLuk = 0;
				icon = "weap005_hsword";
				price = 1000;
				break;
			
			//枪
			case 1011:
				zukanNum = 6;
				itemType = 1;
				name = "长矛";
				omission = "尖枪";
				param = 25;
				reqLv = 1;
				reqStr = 0;
				reqInt = 0;
				reqAgi = 0;
				reqLuk = 0;
				icon = "weap011_spear";
				price = 50;
				break;
			case 1012:
				zukanNum = 7;
				itemType = 1;
				name = "三叉戟";
				omission = "三枪";
				param = 45;
				reqLv = 10;
				reqStr = 0;
				reqInt = 0;
				reqAgi = 0;
				reqLuk = 0;
				icon = "weap012_trydent";
				price = 150;
				break;
			case 1013:
				zukanNum = 8;
				itemType = 1;
				name = "戟";
				omission = "斧枪";
				param = 120;
				reqLv = 25;
				reqStr = 0;
				reqInt = 0;
				reqAgi = 0;
				reqLuk = 0;
				icon = "weap013_halberd";
				price = 300;
				break;
			case 1014:
				zukanNum = 9;
				itemType = 1;
				name = "精灵之枪";
				omission = "灵枪";
				param = 150;
				reqLv = 40;
				reqStr = 0;
				reqInt = 0;
				reqAgi = 0;
				reqLuk = 0;
				icon = "weap014_rspear";
				price = 500;
				break;
				
			//锤
			case 1021:
				zukanNum = 10;
				itemType = 1;
				name = "精制木锤";
				omission = "木锤";
				param = 30;
				reqLv = 5;
				reqStr = 0;
				reqInt = 0;
				reqAgi = 0;
				reqLuk = 0;
				icon = "weap021_whamm";
				price = 70;
				break;
			case 1022:
				zukanNum = 11;
				itemType = 1;
				name = "精制铁锤";
				omission = "铁锤";
				param = 100;
				reqLv = 20;
				reqStr = 0;
				reqInt = 0;
				reqAgi = 0;
				reqLuk = 0;
				icon = "weap022_ihamm";
				price = 200;
				break;
			case 1023:
				zukanNum = 12;
				itemType = 1;
				name = "G.ハンマー";
				omission = "金块";
				param = 150;
				reqLv = 40;
				reqStr = 0;
				reqInt = 0;
				reqAgi = 0;
				reqLuk = 0;
				icon = "weap023_ghamm";
				price = 500;
				break;
				
			//魔杖
			case 1101:
				zukanNum = 13;
				itemType = 2;
				name = "魔法杖";
				omission = "木杖";
				param = 30;
				reqLv = 1;
				reqStr = 0;
				reqInt = 0;
				reqAgi = 0;
				reqLuk = 0;
				icon = "weap101_wstaff";
				price = 50;
				break;
			case 1102:
				zukanNum = 14;
				itemType = 2;
				name = "钢之杖";
				omission = "钢杖";
				param = 50;
				reqLv = 10;
				reqStr = 0;
				reqInt = 0;
				reqAgi = 0;
				reqLuk = 0;
				icon = "weap102_sstaff";
				price = 150;
				break;
			case 1103:
				zukanNum = 15;
				itemType = 2;
				name = "悠久之杖";
				omission = "悠杖";
				param = 130;
				reqLv = 25;
				reqStr = 0;
				reqInt = 0;
				reqAgi = 0;
				reqLuk = 0;
				icon = "weap103_rstaff";
				price = 300;
				break;
			case 1104:
				zukanNum = 16;
				itemType = 2;
				name = "梦幻之杖";
				omission = "梦杖";
				param = 160;
				reqLv = 40;
				reqStr = 0;
				reqInt = 0;
				reqAgi = 0;
				reqLuk = 0;
				icon = "weap104_mstaff";
				price = 500;
				break;
				
			//扇
			case 1111:
				zukanNum = 17;
				itemType = 2;
				name = "羽之扇";
				omission = "羽扇";
				param = 30;
				reqLv = 1;
				reqStr = 0;
				reqInt = 0;
				reqAgi = 0;
				reqLuk = 0;
				icon = "weap111_ffan";
				price = 50;
				break;
			case 1112:
				zukanNum = 18;
				itemType = 2;
				name = "红之扇";
				omission = "红扇";
				param = 50;
				reqLv = 10;
				reqStr = 0;
				reqInt = 0;
				reqAgi = 0;
				reqLuk = 0;
				icon = "weap112_kfan";
				price = 150;
				break;
			case 1113:
				zukanNum = 19;
				itemType = 2;
				name = "幻魔之扇";
				omission = "魔扇";
				param = 130;
				reqLv = 25;
				reqStr = 0;
				reqInt = 0;
				reqAgi = 0;
				reqLuk = 0;
				icon = "weap113_mfan";
				price = 300;
				break;
			case 1114:
				zukanNum = 20;
				itemType = 2;
				name = "常夜之扇";
				omission = "夜扇";
				param = 160;
				reqLv = 40;
				reqStr = 0;
				reqInt = 0;
				reqAgi = 0;
				reqLuk = 0;
				icon = "weap114_yfan";
				price = 500;
				break;
				
			//符
			case 1121:
				zukanNum = 21;
				itemType = 2;
				name = "封印之御札";
				omission = "封札";
				param = 35;
				reqLv = 5;
				reqStr = 0;
				reqInt = 0;
				reqAgi = 0;
				reqLuk = 0;
				icon = "weap121_hfuda";
				price = 70;
				break;
			case 1122:
				zukanNum = 22;
				itemType = 2;
				name = "暗之御札";
				omission = "暗札";
				param = 110;
				reqLv = 20;
				reqStr = 0;
				reqInt = 0;
				reqAgi = 0;
				reqLuk = 0;
				icon = "weap122_yfuda";
				price = 200;
				break;
			case 1123:
				zukanNum = 23;
				itemType = 2;
				name = "光之御札";
				omission = "光札";
				param = 160;
				reqLv = 40;
				reqStr = 0;
				reqInt = 0;
				reqAgi = 0;
				reqLuk = 0;
				icon = "weap123_lfuda";
				price = 500;
				break;
				
			//弓
			case 1201:
				zukanNum = 24;
				itemType = 3;
				name = "精制木弓";
				omission = "木弓";
				param = 20;
				reqLv = 1;
				reqStr = 0;
				reqInt = 0;
				reqAgi = 0;
				reqLuk = 0;
				icon = "weap201_wbow";
				price = 50;
				break;
			case 1202:
				zukanNum = 25;
				itemType = 3;
				name = "精制长弓";
				omission = "长弓";
				param = 40;
				reqLv = 10;
				reqStr = 0;
				reqInt = 0;
				reqAgi = 0;
				reqLuk = 0;
				icon = "weap202_lbow";
				price = 150;
				break;
			case 1203:
				zukanNum = 26;
				itemType = 3;
				name = "魔兽之弓";
				omission = "魔弓";
				param = 110;
				reqLv = 25;
				reqStr = 0;
				reqInt = 0;
				reqAgi = 0;
				reqLuk = 0;
				icon = "weap203_mbow";
				price = 300;
				break;
			case 1204:
				zukanNum = 27;
				itemType = 3;
				name = "圣兽之弓";
				omission = "圣弓";
				param = 140;
				reqLv = 40;
				reqStr = 0;
				reqInt = 0;
				reqAgi = 0;
				reqLuk = 0;
				icon = "weap204_sbow";
				price = 500;
				break;
				
			//手里剑
			case 1211:
				zukanNum = 28;
				itemType = 3;
				name = "精制镖";
				omission = "苦无";
				param = 20;
				reqLv = 1;
				reqStr = 0;
				reqInt = 0;
				reqAgi = 0;
				reqLuk = 0;
				icon = "weap211_kunai";
				price = 50;
				break;
			case 1212:
				zukanNum = 29;
				itemType = 3;
				name = "十字手里剑";
				omission = "十字";
				param = 40;
				reqLv = 10;
				reqStr = 0;
				reqInt = 0;
				reqAgi = 0;
				reqLuk = 0;
				icon = "weap212_cross";
				price = 150;
				break;
			case 1213:
				zukanNum = 30;
				itemType = 3;
				name = "风魔手里剑";
				omission = "风镖";
				param = 110;
				reqLv = 25;
				reqStr = 0;
				reqInt = 0;
				reqAgi = 0;
				reqLuk = 0;
				icon = "weap213_fusha";
				price = 300;
				break;
			case 1214:
				zukanNum = 31;
				itemType = 3;
				name = "火魔手里剑";
				omission = "火魔镖";
				param = 140;
				reqLv = 40;
				reqStr = 0;
				reqInt = 0;
				reqAgi = 0;
				reqLuk = 0;
				icon = "weap214_gouma";
				price = 500;
				break;
				
			//枪
			case 1221:
				zukanNum = 32;
				itemType = 3;
				name = "和平制造者";
				omission = "手枪";
				param = 30;
				reqLv = 5;
				reqStr = 0;
				reqInt = 0;
				reqAgi = 0;
				reqLuk = 0;
				icon = "weap221_pmaker";
				price = 70;
				break;
			case 1222:
				zukanNum = 33;
				itemType = 3;
				name = "S.步枪";
				omission = "狙击枪";
				param = 100;
				reqLv = 20;
				reqStr = 0;
				reqInt = 0;
				reqAgi = 0;
				reqLuk = 0;
				icon = "weap222_srifle";
				price = 200;
				break;
			case 1223:
				zukanNum = 34;
				itemType = 3;
				name = "AM.步枪";
				omission = "克魔枪";
				param = 140;
				reqLv = 40;
				reqStr = 0;
				reqInt = 0;
				reqAgi = 0;
				reqLuk = 0;
				icon = "weap223_amrifle";
				price = 500;
				break;
				
			//雾雨之刀
			case 1301:
				zukanNum = 35;
				itemType = 1;
				name = "细雨";
				omission = "雾雨";
				param = 150;
				reqLv = 30;
				reqStr = 0;
				reqInt = 0;
				// The first weapon in the table with a stat requirement besides level: 50 agility
				// on top of level 30. Every weapon above it leaves all four stats at 0.
				reqAgi = 50;
				reqLuk = 0;
				icon = "weap301_kirisame";
				price = 600;
				break;
			//妖刀
			case 1302:
				zukanNum = 36;
				itemType = 1;
				name = "妖刀";
				omission = "妖刀";
				param = 150;
				reqLv = 30;
				reqStr = 0;
				// Same level, param and price as id 1301; only the required stat differs,
				// intelligence instead of agility.
				reqInt = 50;
				reqAgi = 0;
				reqLuk = 0;
				icon = "weap302_sigure";
				price = 600;
				break;
			//死神镰刀
			case 1401:
				zukanNum = 37;
				itemType = 1;
				name = "死神镰刀";
				omission = "镰刀";
				param = 150;
				reqLv = 1;
				reqStr = 0;
				reqInt = 0;
				reqAgi = 0;
				// Level stays at 1 here, so luck (66) is the only real requirement on this entry.
				reqLuk = 66;
				icon = "weap402_sinigami";
				price = 666;
				break;
				
			//铠甲
			case 2001:
				// Armor numbering restarts at 1. Each armor line has a first tier with no stat
				// requirement; the next tiers need 10, 30 and 60 of one stat, strength for ids
				// 2002–2004, intelligence for 2012–2014 and agility for 2022–2024.
				zukanNum = 1;
				itemType = 4;
				name = "皮革铠甲";
				omission = "革铠";
				param = 20;
				reqLv = 1;
				reqStr = 0;
				reqInt = 0;
				reqAgi = 0;
				reqLuk = 0;
				icon = "armo01_larmo";
				price = 50;
				break;
			case 2002:
				zukanNum = 2;
				itemType = 4;
				name = "木铠甲";
				omission = "木铠";
				param = 40;
				reqLv = 10;
				// The stat requirement rises in step with the level tier: level 10 needs 10, level
				// 25 needs 30, level 40 needs 60.
				reqStr = 10;
				reqInt = 0;
				reqAgi = 0;
				reqLuk = 0;
				icon = "armo02_warmo";
				price = 150;
				break;
			case 2003:
				zukanNum = 3;
				itemType = 4;
				name = "钢铁铠甲";
				omission = "铁铠";
				param = 100;
				reqLv = 25;
				reqStr = 30;
				reqInt = 0;
				reqAgi = 0;
				reqLuk = 0;
				icon = "armo03_iarmo";
				price = 300;
				break;
			case 2004:
				zukanNum = 4;
				itemType = 4;
				name = "黄金铠甲";
				omission = "黄金铠";
				param = 140;
				reqLv = 40;
				reqStr = 60;
				reqInt = 0;
				reqAgi = 0;
				reqLuk = 0;
				icon = "armo04_garmo";
				price = 500;
				break;
			
			//长袍	
			case 2011:
				zukanNum = 5;
				itemType = 4;
				name = "木棉长袍";
				omission = "棉衣";
				param = 20;
				reqLv = 1;
				reqStr = 0;
				reqInt = 0;
				reqAgi = 0;
				reqLuk = 0;
				icon = "armo11_mrobe";
				price = 50;
				break;
			case 2012:
				zukanNum = 6;
				itemType = 4;
				name = "绢丝长袍";
				omission = "绢衣";
				param = 40;
				reqLv = 10;
				reqStr = 0;
				reqInt = 10;
				reqAgi = 0;
				reqLuk = 0;
				icon = "armo12_srobe";
				price = 150;
				break;
			case 2013:
				zukanNum = 7;
				itemType = 4;
				name = "隐者长袍";
				omission = "隐衣";
				param = 100;
				reqLv = 25;
				reqStr = 0;
				reqInt = 30;
				reqAgi = 0;
				reqLuk = 0;
				icon = "armo13_irobe";
				price = 300;
				break;
			case 2014:
				zukanNum = 8;
				itemType = 4;
				name = "祈祷者圣衣";
				omission = "圣衣";
				param = 140;
				reqLv = 40;
				reqStr = 0;
				reqInt = 60;
				reqAgi = 0;
				reqLuk = 0;
				icon = "armo14_coromo";
				price = 500;
				break;
				
			//外套
			case 2021:
				zukanNum = 9;
				itemType = 4;
				name = "披风";
				omission = "外套";
				param = 20;
				reqLv = 1;
				reqStr = 0;
				reqInt = 0;
				reqAgi = 0;
				reqLuk = 0;
				icon = "armo21_manto";
				price = 50;
				break;
			case 2022:
				zukanNum = 10;
				itemType = 4;
				name = "忍者服";
				omission = "忍服";
				param = 40;
				reqLv = 10;
				reqStr = 0;
				reqInt = 0;
				reqAgi = 10;
				reqLuk = 0;
				icon = "armo22_sinobi";
				price = 150;
				break;
			case 2023:
				zukanNum = 11;
				itemType = 4;
				name = "血之忍服";
				omission = "血忍服";
				param = 100;
				reqLv = 25;
				reqStr = 0;
				reqInt = 0;
				reqAgi = 30;
				reqLuk = 0;
				icon = "armo23_bsinobi";
				price = 300;
				break;
			case 2024:
				zukanNum = 12;
				itemType = 4;
				name = "勇者的披风";
				omission = "勇者衣";
				param = 140;
				reqLv = 40;
				reqStr = 0;
				reqInt = 0;
				reqAgi = 60;
				reqLuk = 0;
				icon = "armo24_ymanto";
				price = 500;
				break;

			//戒指
			case 3001:
				// Accessory numbers used are 1–3 here and 7–8 below; 4–6 are not assigned by any
				// case, and rings carry param 0.
				zukanNum = 1;
				itemType = 5;
				name = "铜戒指";
				omission = "戒指";
				param = 0;
				reqLv = 1;
				reqStr = 0;
				reqInt = 0;
				reqAgi = 0;
				reqLuk = 0;
				icon = "acce01_bring";
				price = 60;
				break;
			case 3002:
				zukanNum = 2;
				itemType = 5;
				name = "银戒指";
				omission = "戒指";
				param = 0;
				reqLv = 1;
				reqStr = 0;
				reqInt = 0;
				reqAgi = 0;
				reqLuk = 0;
				icon = "acce02_sring";
				price = 150;
				break;
			case 3003:
				zukanNum = 3;
				itemType = 5;
				name = "金戒指";
				omission = "戒指";
				param = 0;
				reqLv = 1;
				reqStr = 0;
				reqInt = 0;
				reqAgi = 0;
				reqLuk = 0;
				icon = "acce03_gring";
				price = 200;
				break;

			//唯一物装备
			//扣留之怀表
			case 3007:
				// Accessory entries take zukanNum from the last digit of the id: 3007 gives 7,
				// 3008 gives 8.
				zukanNum = 7;
				itemType = 5;
				name = "扣留之怀表";
				omission = "怀表";
				param = 0;
				reqLv = 1;
				reqStr = 0;
				reqInt = 0;
				reqAgi = 0;
				reqLuk = 0;
				icon = "acce07_clock";
				// 5000, shared with id 3008, is the highest price in the table; the next highest
				// is 3000 for id 4.
				price = 5000;
				break;
			//千手核
			case 3008:
				zukanNum = 8;
				itemType = 5;
				name = "千手核";
				omission = "核";
				param = 0;
				reqLv = 1;
				reqStr = 0;
				reqInt = 0;
				reqAgi = 0;
				reqLuk = 0;
				icon = "acce08_core";
				price = 5000;
				break;
			default :
				// Resets id to 0 whatever the argument was, so after an unknown id getId() returns
				// 0.
				id = 0;
				itemType = 0;
				// Unknown ids get this placeholder name together with an empty omission and an
				// empty icon, the same empty strings the constructor uses.
				name = "没有装备";
				omission = "";
				param = 0;
				reqLv = 0;
				reqStr = 0;
				reqInt = 0;
				reqAgi = 0;
				reqLuk = 0;
				icon = "";
				price = 0;
				// The only place after construction that writes the two uniqueCustom fields; the
				// numbered cases leave both unchanged.
				uniqueCustom1 = 0;
				uniqueCustom2 = 0;
				break;
		}
		
	}

	//装备各数值读取
	public int getId(){
		// Returns 0 both before initItemData and after an unknown id, so 0 alone does not tell
		// which of the two happened.
		return id;
	}
	/**
	 * Grouping code from the switch; the same value covers several id blocks, for example 1 for
	 * swords and for ids 1301–1401.
	 */
	public int getItemType(){
		return itemType;
	}
	public String getName(){
		return name;
	}
	public String getOmission(){
		return omission;
	}
	/**
	 * Raw table value; nothing in this class adds enhancement or uniqueCustom bonuses to it.
	 */
	public int getParam(){
		return param;
	}
	/**
	 * Returns the stored minimum only; no comparison with a character's level happens in this
	 * class.
	 */
	public int getReqLv(){
		return reqLv;
	}
	public int getReqStr(){
		return reqStr;
	}
	public int getReqInt(){
		return reqInt;
	}	
	public int getReqAgi(){
		return reqAgi;
	}
	public int getReqLuk(){
		return reqLuk;
	}
	public String getIcon(){
		return icon;
	}
	/**
	 * Returns 0 unless set before, since no case assigns it a nonzero value.
	 */
	public int getUniqueCustom1(){
		return uniqueCustom1;
	}
	public int getUniqueCustom2(){
		return uniqueCustom2;
	}
	/**
	 * Fixed per-id amount from the switch, 0 for unknown ids and before initialisation.
	 */
	public int getPrice(){
		return price;
	}
	/**
	 * Read together with the item's id block, since the same number recurs in each block.
	 */
	public int getZukanNum(){
		return zukanNum;
	}
	/**
	 * Overrides the table value; a later initItemData call with a matched id writes the table
	 * value again.
	 */
	public void setZukanNum(int zukanNum){
		this.zukanNum = zukanNum;
	}
	
	
	
}
