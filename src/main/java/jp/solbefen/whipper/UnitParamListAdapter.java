/*
 * Feeds a list of UnitParamInflater row holders to a list widget, one row per element. getView
 * inflates R.layout.unitparam only when no recycled view is passed in, keeps the child views in a
 * ViewHolder stored as the view's tag, and then copies every shown field from the item at that
 * position. A reused row still carries the last item's values, so each call rewrites every bound
 * view, including the text color, before returning it. The list passed in is stored as the same
 * object, not copied, so getCount and getItem read whatever it holds at call time.
 */
package jp.solbefen.whipper;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class UnitParamListAdapter extends BaseAdapter {

	/* inner class ViewHolder */
	static class ViewHolder {
		/**
		 * Child views looked up once per inflated row, so recycled rows skip findViewById.
		 */
		ImageView inflaterLeft;
		TextView inflaterTopLeft;
		TextView inflaterTopRight;
		TextView inflaterBottom1Left;
		TextView inflaterBottom1Middle;
		TextView inflaterBottom1Right;
		TextView inflaterBottom2Left;
		TextView inflaterRight;
		// レイアウト本来の文字色（使い回し時に戻すため）
		ColorStateList defaultBottom2LeftColor;
	}
	
	private LayoutInflater layoutInflater = null;
	private ArrayList<UnitParamInflater> listDtoInflater = null;

	/**
	 * The list must not be null, because getCount calls size() on it.
	 */
	public UnitParamListAdapter (Context context, ArrayList<UnitParamInflater> _listDtoInflater) {
		this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listDtoInflater = _listDtoInflater;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// convertViewは使い回しされている可能性があるのでnullの時だけ新しく作る
		if (null == convertView) {
			convertView = layoutInflater.inflate(R.layout.unitparam, null);
			holder = new ViewHolder();
			holder.inflaterLeft = (ImageView) convertView.findViewById(R.id.idLeft);
			holder.inflaterTopLeft = (TextView) convertView.findViewById(R.id.idTopLeft);
			holder.inflaterTopRight = (TextView) convertView.findViewById(R.id.idTopRight);
			holder.inflaterBottom1Left = (TextView) convertView.findViewById(R.id.idBottom1Left);
			holder.inflaterBottom1Middle = (TextView) convertView.findViewById(R.id.idBottom1Middle);
			holder.inflaterBottom1Right = (TextView) convertView.findViewById(R.id.idBottom1Right);
			holder.inflaterBottom2Left = (TextView) convertView.findViewById(R.id.idBottom2Left);
			holder.inflaterRight = (TextView) convertView.findViewById(R.id.idRight);
			// Runs only on a fresh inflate, before any red is applied, so it always captures the
			// layout's original colors.
			holder.defaultBottom2LeftColor = holder.inflaterBottom2Left.getTextColors();
			convertView.setTag(holder);
		} else {
			// Every view this adapter creates gets a ViewHolder tag above, so this cast holds for
			// its own recycled rows.
			holder = (ViewHolder) convertView.getTag();

		}
		// -1 chooses the bitmap: an item with resourceLeft -1 shows getIconBitmap(), while an item
		// with some drawable ID shows that resource.
		if (listDtoInflater.get(position).getResourceLeft() == -1) {
			holder.inflaterLeft.setImageBitmap(listDtoInflater.get(position).getIconBitmap());
		} else {
			holder.inflaterLeft.setImageResource(listDtoInflater.get(position).getResourceLeft());
		}
		holder.inflaterTopLeft.setText(listDtoInflater.get(position).getInflaterTopLeft());
		holder.inflaterTopRight.setText(listDtoInflater.get(position).getInflaterTopRight());
		holder.inflaterBottom1Left.setText(listDtoInflater.get(position).getInflaterBottom1Left());
		holder.inflaterBottom1Middle.setText(listDtoInflater.get(position).getInflaterBottom1Middle());
		holder.inflaterBottom1Right.setText(listDtoInflater.get(position).getInflaterBottom1Right());
		holder.inflaterBottom2Left.setText(listDtoInflater.get(position).getInflaterBottom2Left());
		// 期限切れ(kigengire）の場合は文字だけ赤くする
		if (listDtoInflater.get(position).isKigengire()) {
			holder.inflaterBottom2Left.setTextColor(Color.parseColor("#CC3300"));
		} else {
			// Needed because rows are reused: an expired row scrolled off and reused for an item
			// that has not expired would otherwise stay red.
			holder.inflaterBottom2Left.setTextColor(holder.defaultBottom2LeftColor);
		}
		holder.inflaterRight.setText(listDtoInflater.get(position).getInflaterRight());

		return convertView;
	}

	/**
	 * Get the row id associated with the specified position in the list.
	 */
	@Override
	public long getItemId(int position) {
		// The ID is just the index, so row 4 has ID 4, and an item's ID changes if items before it
		// are added or removed.
		return position;
	}

	/**
	 * How many items are in the data set represented by this Adapter.
	 */
	@Override
	public int getCount() {
		// The row count follows the live list size each time it is asked.
		return this.listDtoInflater.size();
	}

	/**
	 * Get the data item associated with the specified position in the data set.
	 */
	@Override
	public UnitParamInflater getItem(int position) {
		// Gives back the stored holder itself, so changes made through it show the next time the
		// row is drawn.
		return this.listDtoInflater.get(position);
	}

}
