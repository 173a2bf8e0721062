/*
 * Binds a list of ItemInflater entries to rows built from R.layout.itemlayout for a ListView.
 * getCount and getItem read straight from the list given to the constructor, and getView fills one
 * row per position. Rows are recycled through a ViewHolder kept in each row's tag, so the child
 * views are looked up only when a row is first inflated. Each row shows an icon, a top text
 * colored by level, a right text, and up to three left and three right bottom texts that are
 * hidden when empty. The adapter holds the caller's list by reference, so it shares that list with
 * the caller.
 */
package jp.solbefen.whipper;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class ItemInflaterListAdapter extends BaseAdapter {

	/**
	 * Fetched once from the context's layout inflater service and reused for every new row that
	 * getView inflates.
	 */
	private LayoutInflater layoutInflater = null;
	/**
	 * The caller's own list. Every position passed to getView or getItem must be below its size.
	 */
	private ArrayList<ItemInflater> listItemInflater = null;

	public ItemInflaterListAdapter(Context context,ArrayList<ItemInflater> _listItemInflater) {
		super();
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		listItemInflater = _listItemInflater;
	}

	/**
	 * Fills a row for one position, reusing convertView when the ListView passes one back. The
	 * row's visibility and color must be set on every call, because a recycled row still carries
	 * the previous item's state.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

        // 特定の行(position)のデータを得る
        if( convertView == null ) {
            // The row is inflated without a parent. Its child views are found once and stored in
            // the holder, which the tag keeps for later calls.
            convertView = layoutInflater.inflate( R.layout.itemlayout, null );
            holder = new ViewHolder();
            holder.inflaterLeft= (ImageView)convertView.findViewById( R.id.idIcon );
            holder.inflaterTop = (TextView)convertView.findViewById( R.id.idTop );
            holder.inflaterRight = (TextView)convertView.findViewById( R.id.idRight );
            holder.inflaterBottom1left = (TextView)convertView.findViewById( R.id.idBottom1left );
            holder.inflaterBottom2left = (TextView)convertView.findViewById( R.id.idBottom2left );
            holder.inflaterBottom3left = (TextView)convertView.findViewById( R.id.idBottom3left );
            holder.inflaterBottom1right = (TextView)convertView.findViewById( R.id.idBottom1right );
            holder.inflaterBottom2right = (TextView)convertView.findViewById( R.id.idBottom2right );
            holder.inflaterBottom3right = (TextView)convertView.findViewById( R.id.idBottom3right );
            holder.left = (LinearLayout)convertView.findViewById( R.id.idleft );

            convertView.setTag( holder );
        }
        else {
            // A recycled row reuses its cached views. Every setText, visibility and color below
            // overwrites the values left by the position that row last showed.
            holder = (ViewHolder)convertView.getTag();
        }

        // A resource id of -1 selects the item's bitmap as the icon. Any other value is passed to
        // setImageResource as a drawable id.
        if(listItemInflater.get(position).getResourceLeft()==-1){
        	holder.inflaterLeft.setImageBitmap(listItemInflater.get( position ).getIconBitmap());
        }else{
        	holder.inflaterLeft.setImageResource(listItemInflater.get( position ).getResourceLeft());
        }
        holder.inflaterTop.setText(listItemInflater.get( position ).getTextTop());
        // Thresholds are checked from highest to lowest, so the first match wins. Level 22 fails
        // >=25, passes >=20 and gets itemLv4. Level 7 gets itemLv1, and anything below 7 falls
        // back to white.
        if(listItemInflater.get( position ).getLv()>=25){
            holder.inflaterTop.setTextColor(convertView.getResources().getColor(R.color.itemLv5));
        }else if(listItemInflater.get( position ).getLv()>=20){
            holder.inflaterTop.setTextColor(convertView.getResources().getColor(R.color.itemLv4));
        }else if(listItemInflater.get( position ).getLv()>=15){
            holder.inflaterTop.setTextColor(convertView.getResources().getColor(R.color.itemLv3));
        }else if(listItemInflater.get( position ).getLv()>=10){
            holder.inflaterTop.setTextColor(convertView.getResources().getColor(R.color.itemLv2));
        }else if(listItemInflater.get( position ).getLv()>=7){
            holder.inflaterTop.setTextColor(convertView.getResources().getColor(R.color.itemLv1));
        }else{
        	holder.inflaterTop.setTextColor(Color.WHITE);
        }
        holder.inflaterRight.setText(listItemInflater.get( position ).getTextRight());
        // Counts how many of the three left bottom texts are empty. When all three are empty, the
        // left container is hidden as well.
        int cnt=0;
        holder.inflaterBottom1left.setText(listItemInflater.get( position ).getTextBottom1left());
        // An empty text sets GONE, so the view takes no space. Non-empty text sets VISIBLE again,
        // which undoes a GONE left over from a recycled row.
        if(holder.inflaterBottom1left.getText().equals("")){holder.inflaterBottom1left.setVisibility(View.GONE);cnt++;}else{holder.inflaterBottom1left.setVisibility(View.VISIBLE);}
        holder.inflaterBottom2left.setText(listItemInflater.get( position ).getTextBottom2left());
        if(holder.inflaterBottom2left.getText().toString().equals("")){holder.inflaterBottom2left.setVisibility(View.GONE);cnt++;}else{holder.inflaterBottom2left.setVisibility(View.VISIBLE);}
        holder.inflaterBottom3left.setText(listItemInflater.get( position ).getTextBottom3left());
        if(holder.inflaterBottom3left.getText().equals("")){holder.inflaterBottom3left.setVisibility(View.GONE);cnt++;}else{holder.inflaterBottom3left.setVisibility(View.VISIBLE);}
        // Only when all three left texts were empty (cnt reaches 3) is the whole left column
        // removed.
        if(cnt==3){holder.left.setVisibility(View.GONE);}else{holder.left.setVisibility(View.VISIBLE);}
        holder.inflaterBottom1right.setText(listItemInflater.get( position ).getTextBottom1right());
        // When a right text is shown, its color depends on getSkillColor. Value 1 highlights the
        // first right text, 2 the second, and 3 both. Any other value uses the
        // secondary_text_white color state list.
        if(holder.inflaterBottom1right.getText().equals("")){holder.inflaterBottom1right.setVisibility(View.GONE);}else{holder.inflaterBottom1right.setVisibility(View.VISIBLE);
	        if(listItemInflater.get( position ).getSkillColor()==1||listItemInflater.get( position ).getSkillColor()==3){
	            holder.inflaterBottom1right.setTextColor(convertView.getResources().getColor(R.color.emerald_gradend));
	        }else{
	            holder.inflaterBottom1right.setTextColor(convertView.getResources().getColorStateList(R.drawable.secondary_text_white));
	        }
        }
        holder.inflaterBottom2right.setText(listItemInflater.get( position ).getTextBottom2right());
        if(holder.inflaterBottom2right.getText().equals("")){holder.inflaterBottom2right.setVisibility(View.GONE);}else{holder.inflaterBottom2right.setVisibility(View.VISIBLE);
	        // The same rule as for the first right text: values 2 and 3 give the emerald color to
	        // the second right text.
	        if(listItemInflater.get( position ).getSkillColor()==2||listItemInflater.get( position ).getSkillColor()==3){
	            holder.inflaterBottom2right.setTextColor(convertView.getResources().getColor(R.color.emerald_gradend));
	        }else{
	            holder.inflaterBottom2right.setTextColor(convertView.getResources().getColorStateList(R.drawable.secondary_text_white));
	        }
        }
        holder.inflaterBottom3right.setText(listItemInflater.get( position ).getTextBottom3right());
        // The third right text only toggles its visibility. Its color is never set here, so it
        // keeps whatever the layout gives it.
        if(holder.inflaterBottom3right.getText().equals("")){holder.inflaterBottom3right.setVisibility(View.GONE);}else{holder.inflaterBottom3right.setVisibility(View.VISIBLE);}
        return convertView;
	}

	@Override
	public int getCount() {
		return listItemInflater.size();
	}

	@Override
	public ItemInflater getItem(int position) {
		return listItemInflater.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position, so ids follow the row order rather than the item.
		return position;
	}
	/**
	 * Caches the child views of one inflated row. One instance is stored as the tag of each row
	 * view.
	 */
	static class ViewHolder {
	    ImageView inflaterLeft;
        TextView inflaterTop;
        TextView inflaterRight;
        TextView inflaterBottom1left;
        TextView inflaterBottom2left;
        TextView inflaterBottom3left;
        TextView inflaterBottom1right;
        TextView inflaterBottom2right;
        TextView inflaterBottom3right;
        LinearLayout left;
	}
}
