/*
 * Holds the display values for one row of the BookItem list; BookItem fills each field through the
 * setters and BookItemInflaterListAdapter reads them back in getView.
 */
package jp.solbefen.whipper;

/**
 * Data for one row of BookItem's list, read by BookItemInflaterListAdapter.
 */
public class BookItemInflater {
    private String textTop = null;//物品名
    private String textNum = null;//物品No.
    /**
     * Null until set; an empty string makes the adapter hide the bottom line.
     */
    private String textBottom=null;//装備固有
    /**
     * Drawable resource id for the row icon, as returned by getIdentifier in BookItem.
     */
    private int resourceLeft;
    /**
     * The ITEM table _id, sent as the ItemID extra when the row is tapped.
     */
    private long id;
    private int itemType;

    public void setTextTop(String _text){
        textTop = _text;
    }
    public String getTextTop(){
        return textTop;
    }

    public void setId(long _id){
        id = _id;
    }
    public long getId(){
        return id;
    }

    public void setItemType(int _itemType){
        itemType = _itemType;
    }
    public int getItemType(){
        return itemType;
    }
    public void setResourceLeft(int _resource){
        resourceLeft = _resource;
    }
    public int getResourceLeft(){
        return resourceLeft;
    }
    public String getTextBottom(){
        return textBottom;
    }
    public void setTextBottom(String _text){
        textBottom = _text;
    }
    public String getTextNum(){
        return textNum;
    }
    public void setTextNum(String _text){
        textNum = _text;
    }
}
