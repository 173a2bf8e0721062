/*
 * Adapts a list of BookItemInflater rows to a ListView using the bookitemlayout row layout.
 * getView reuses recycled rows through a ViewHolder kept in each row's tag. It then copies in the
 * icon and texts and hides the number and bottom lines when they are empty. The adapter keeps the
 * list the caller passes in, and count and items are read from it directly.
 */
package jp.solbefen.whipper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class BookItemInflaterListAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater = null;
    private ArrayList<BookItemInflater> listItemInflater = null;

    public BookItemInflaterListAdapter(Context context, ArrayList<BookItemInflater> _listItemInflater) {
        layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        listItemInflater = _listItemInflater;
    }
    public View getView(int position, View convertView, ViewGroup parent) {


        ViewHolder holder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // child views are looked up once and stored in the tag; otherwise the cached holder is
        // reused.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.bookitemlayout, null);
            holder = new ViewHolder();
            holder.inflaterLeft = (ImageView)convertView.findViewById(R.id.idIcon);
            holder.inflaterTop = (TextView)convertView.findViewById(R.id.idItemName);
            holder.inflaterNum = (TextView)convertView.findViewById(R.id.idNumber);
            holder.inflaterBottom = (TextView)convertView.findViewById(R.id.idUniq);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // リソースの設定
        holder.inflaterLeft.setImageResource(listItemInflater.get(position).getResourceLeft());

        // テキストの設定
        holder.inflaterTop.setText(listItemInflater.get(position).getTextTop());
        holder.inflaterNum.setText(listItemInflater.get(position).getTextNum());
        
        // Visibility is set both ways because a recycled row may have been hidden for an earlier
        // item.
        if (holder.inflaterNum.getText().equals("")){
        	holder.inflaterNum.setVisibility(TextView.GONE);
        }else{
        	holder.inflaterNum.setVisibility(TextView.VISIBLE);
        }
        holder.inflaterBottom.setText(listItemInflater.get(position).getTextBottom());
        if (holder.inflaterBottom.getText().equals("")){
        	holder.inflaterBottom.setVisibility(TextView.GONE);
        }else{
        	holder.inflaterBottom.setVisibility(TextView.VISIBLE);
        }

        return convertView;
    }

    /**
     * Caches the four child views so recycled rows skip repeated findViewById calls.
     */
    static class ViewHolder {
        ImageView inflaterLeft;
        TextView inflaterTop;
        TextView inflaterNum;
        TextView inflaterBottom;
    }

    public int getCount(){
        return listItemInflater.size();
    }

    public BookItemInflater getItem(int pos){
        return listItemInflater.get(pos);
    }

    /**
     * The position doubles as the id, which is why BookItem reads the real item id from the row
     * object instead.
     */
    public long getItemId(int pos){
        return pos;
    }

}
