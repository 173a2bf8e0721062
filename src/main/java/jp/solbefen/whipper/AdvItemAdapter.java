/*
 * Feeds a list view with one row per AdvItemInflater. Each row is built from the advitem layout,
 * and recycled rows are reused through a ViewHolder kept in the row's tag. The list given to the
 * constructor is stored by reference, so count, items and rows follow its current contents. A
 * caller that changes the list must call notifyDataSetChanged itself. getView copies the texts,
 * then fills and shows as many icon slots as the item's unitNum asks for, from one to three.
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

public class AdvItemAdapter extends BaseAdapter {

	/**
	 * Obtained once from the context's system service, so every row inflation reuses it.
	 */
	private LayoutInflater layoutInflater_ = null;
	/**
	 * Held by reference, not copied; positions index straight into it.
	 */
	private ArrayList<AdvItemInflater> listDtoInflater_ = null;

	/**
	 * Caches a row's child views so a recycled row skips findViewById. unitNum is a copy of the
	 * current item's slot count.
	 */
	static class ViewHolder {
		int unitNum;
		ImageView unit1icon;
		ImageView unit2icon;
		ImageView unit3icon;
		TextView advTitle;
		TextView advNow;
		TextView startTime;
		TextView endTime;
		TextView right;
	}

	public AdvItemAdapter(Context context, ArrayList<AdvItemInflater> _listDtoInflater){
		super();
		layoutInflater_ = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		listDtoInflater_ = _listDtoInflater;
	}

	@Override
	public int getCount() {
		return listDtoInflater_.size();
	}

	@Override
	public AdvItemInflater getItem(int position) {
		// Throws IndexOutOfBoundsException for a position outside the list, as ArrayList.get does.
		return listDtoInflater_.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
		// Return position in dummy
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		// A null convertView means no recycled row is available, so a new row is inflated and its
		// holder built once. Otherwise the holder stored in the tag is reused.
		if (convertView == null) {
			/*
			 * Create row view
			 */
			convertView = layoutInflater_.inflate(R.layout.advitem, null);

			/*
			 * Create viewholder
			 */
			holder = new ViewHolder();
			// These lookups happen only here, when the row is first created.
			holder.unit1icon = (ImageView) convertView.findViewById(R.id.unit1icon);
			holder.unit2icon = (ImageView) convertView.findViewById(R.id.unit2icon);
			holder.unit3icon = (ImageView) convertView.findViewById(R.id.unit3icon);
			holder.advTitle = (TextView) convertView.findViewById(R.id.advTitle);
			holder.advNow = (TextView) convertView.findViewById(R.id.advNow);
			holder.startTime = (TextView) convertView.findViewById(R.id.startTime);
			holder.endTime = (TextView) convertView.findViewById(R.id.endTime);
			holder.right = (TextView) convertView.findViewById(R.id.idRight);
			// Storing the holder in the tag is what lets the else branch get it back when the row
			// is recycled.
			convertView.setTag(holder);
		}
		else {
			/*
             * Use the old row view
             */
			holder = (ViewHolder) convertView.getTag();
		}
		/*
         * Set target assets to holder members.
         */
		holder.unitNum = listDtoInflater_.get(position).getUnitNum();
		// Every text field is rewritten on each call, because a recycled row still carries the
		// texts of the item it showed last.
		holder.advTitle.setText(listDtoInflater_.get(position).getAdvTitle());
		holder.advNow.setText(listDtoInflater_.get(position).getAdvNow());
		holder.startTime.setText(listDtoInflater_.get(position).getStartTime());
		holder.endTime.setText(listDtoInflater_.get(position).getEndTime());
		holder.right.setText(listDtoInflater_.get(position).getRight());

		// unitNum decides how many icon slots are filled and shown. With 2, slots one and two get
		// images and their containers become VISIBLE, while the third container is set to GONE.
		switch (holder.unitNum) {
		case 1:
			// An icon id of -1 means the item carries a ready Bitmap instead of a drawable
			// resource id, so the bitmap is shown. Any other value is passed to setImageResource.
			if (listDtoInflater_.get(position).getUnit1icon() == -1) {
				holder.unit1icon.setImageBitmap(listDtoInflater_.get(position).getIconBitmap1());
			}
			else {
				holder.unit1icon.setImageResource(listDtoInflater_.get(position).getUnit1icon());
			}
			// Visibility is toggled on the containers around the icons, not on the ImageViews.
			// These containers are looked up on each call, since the holder does not cache them.
			convertView.findViewById(R.id.icon1visible).setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.icon2visible).setVisibility(View.GONE);
			convertView.findViewById(R.id.icon3visible).setVisibility(View.GONE);
			break;
		case 2:
			if (listDtoInflater_.get(position).getUnit1icon() == -1) {
				holder.unit1icon.setImageBitmap(listDtoInflater_.get(position).getIconBitmap1());
			}
			else {
				holder.unit1icon.setImageResource(listDtoInflater_.get(position).getUnit1icon());
			}
			if (listDtoInflater_.get(position).getUnit2icon() == -1) {
				holder.unit2icon.setImageBitmap(listDtoInflater_.get(position).getIconBitmap2());
			}
			else {
				holder.unit2icon.setImageResource(listDtoInflater_.get(position).getUnit2icon());
			}
			convertView.findViewById(R.id.icon1visible).setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.icon2visible).setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.icon3visible).setVisibility(View.GONE);
			break;
		case 3:
			if (listDtoInflater_.get(position).getUnit1icon() == -1) {
				holder.unit1icon.setImageBitmap(listDtoInflater_.get(position).getIconBitmap1());
			}
			else {
				holder.unit1icon.setImageResource(listDtoInflater_.get(position).getUnit1icon());
			}
			if (listDtoInflater_.get(position).getUnit2icon() == -1) {
				holder.unit2icon.setImageBitmap(listDtoInflater_.get(position).getIconBitmap2());
			}
			else {
				holder.unit2icon.setImageResource(listDtoInflater_.get(position).getUnit2icon());
			}
			if (listDtoInflater_.get(position).getUnit3icon() == -1) {
				holder.unit3icon.setImageBitmap(listDtoInflater_.get(position).getIconBitmap3());
			}
			else {
				holder.unit3icon.setImageResource(listDtoInflater_.get(position).getUnit3icon());
			}
			convertView.findViewById(R.id.icon1visible).setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.icon2visible).setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.icon3visible).setVisibility(View.VISIBLE);
			break;
		// Any other unitNum value changes neither the icons nor the container visibility.
		default:
			break;
		}

		return convertView;
	}

}
