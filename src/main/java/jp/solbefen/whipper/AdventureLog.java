/*
 * Value object for one adventure log entry: an id, a time stored as a long, two text parts, an
 * icon string and a floor number. The constructor sets every field, and only floorNum can change
 * afterwards through its setter.
 */
package jp.solbefen.whipper;

public class AdventureLog {
	private int						aLogID;			// ログid
	private long					time;			// 時刻
	private String					logTop;			// ログ内容上部
	private String					logBottom;		// ログ内容下部
	private String					icon;
	/**
	 * The only field with a setter.
	 */
	private int						floorNum;

	public AdventureLog(int				aLogID, 		// ログid
						long			time, 			// 時刻
						String			logTop, 		// ログ内容上部
						String			logBottom, 		// ログ内容下部
						String			icon,
						int				floorNum) {

		this.aLogID = aLogID;
		this.time = time;
		this.logTop = logTop;
		this.logBottom = logBottom;
		this.icon = icon;
		this.floorNum = floorNum;
	}

	public int getaLogID() {
		return this.aLogID;
	}

	public long getTime() {
		return this.time;
	}

	public String getLogTop() {
		return this.logTop;
	}

	public String getLogBottom() {
		return this.logBottom;
	}

	public String getIcon() {
		return this.icon;
	}

	public int getFloorNum() {
		return floorNum;
	}

	public void setFloorNum(int floorNum) {
		this.floorNum = floorNum;
	}

}
