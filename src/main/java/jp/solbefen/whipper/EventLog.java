/*
 * Holds one log entry: two log ids, a top and a bottom text line, and an icon name. Values are set
 * through the constructor or setters and read back unchanged by the getters, with no checks.
 */
package jp.solbefen.whipper;

public class EventLog {
	private int advLogID = 0;
	private int eventLogID = 0;
	private String logTop = null;
	private String logBottom = null;
	private String icon = null;
	
	public EventLog(int advLogID, int eventLogID, String logTop, String logBottom, String icon){
		// The constructor assigns each field through its setter.
		this.setAdvLogID(advLogID);
		this.setEventLogID(eventLogID);
		this.setLogTop(logTop);
		this.setLogBottom(logBottom);
		this.setIcon(icon);
	}
	
	public void setEventLogID(int eventLogID){
		this.eventLogID = eventLogID;
	}
	public int getEventLogID(){
		return eventLogID;
	}
	public void setAdvLogID(int advLogID){
		this.advLogID = advLogID;
	}
	public int getAdvLogID(){
		return advLogID;
	}
	public void setLogTop(String logTop){
		this.logTop = logTop;
	}
	public String getLogTop(){
		return logTop;
	}
	public void setLogBottom(String logBottom){
		this.logBottom = logBottom;
	}
	public String getLogBottom(){
		return logBottom;
	}
	public void setIcon(String icon){
		this.icon = icon;
	}
	public String getIcon(){
		return icon;
	}
}
