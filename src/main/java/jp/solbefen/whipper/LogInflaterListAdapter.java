/*
 * Adapts a list of LogInflater entries to list rows built from R.layout.loglayout. A row is
 * inflated only when no recycled view is offered, and its four child views are cached in a
 * ViewHolder kept as the view's tag. getView then fills those views from the entry at the given
 * position. The list passed to the constructor is kept and read directly, so changes to it show on
 * the next getCount or getView.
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

public class LogInflaterListAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater_ = null;
	private ArrayList<LogInflater> listItemInflater_ = null;
	
	public LogInflaterListAdapter(Context context, ArrayList<LogInflater> _listItemInflater){
		super();
		
		layoutInflater_ = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		listItemInflater_ = _listItemInflater;
	}
	
	/**
	 * Caches a row's child views so findViewById runs only when the row is first inflated.
	 */
	static class ViewHolder	{
		ImageView inflaterLeft;
		TextView inflaterTop;
	    TextView inflaterBottom1;
		TextView inflaterRight;
	}
	
	@Override
	public int getCount() {
		return listItemInflater_.size();
	}

	@Override
	public LogInflater getItem(int position) {
		return listItemInflater_.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id, so ids are not stable if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    ViewHolder holder;
		// A recycled row already carries its ViewHolder in its tag, set below when it was first
		// inflated.
		if (convertView == null)
		{
		    convertView = layoutInflater_.inflate(R.layout.loglayout, null);

		    holder = new ViewHolder();
		    holder.inflaterLeft = (ImageView)convertView.findViewById(R.id.idLeft);
		    holder.inflaterTop = (TextView)convertView.findViewById(R.id.idTop);
	        holder.inflaterBottom1 = (TextView)convertView.findViewById(R.id.idBottom1);
		    holder.inflaterRight = (TextView)convertView.findViewById(R.id.idRight);
		    convertView.setTag(holder);
		} else {
		    holder = (ViewHolder)convertView.getTag();
		}

		// A left resource of -1 selects the entry's bitmap; any other value is used as a drawable
		// resource id.
		if(listItemInflater_.get(position).getResourceLeft() == -1) {
		    holder.inflaterLeft.setImageBitmap(listItemInflater_.get(position).getIconBitmap());
		} else {
		    holder.inflaterLeft.setImageResource(listItemInflater_.get(position).getResourceLeft());
		}
		holder.inflaterTop.setText(listItemInflater_.get(position).getTextTop());
		holder.inflaterBottom1.setText(listItemInflater_.get(position).getTextBottom1());
		// Visibility is set in both branches because a recycled row may have been hidden for an
		// earlier entry with empty text.
		if(holder.inflaterBottom1.getText().equals("")){
	            holder.inflaterBottom1.setVisibility(View.GONE);
		}else{
	            holder.inflaterBottom1.setVisibility(View.VISIBLE);
		}
		holder.inflaterRight.setText(listItemInflater_.get(position).getTextRight());

		return convertView;
	}
}
