/*
 * Binds a list of CheckItemInflater rows to the checkitem layout: an icon, a colored title, up to
 * three sub-lines and a checkbox. Check state is kept in checkedList rather than in the views,
 * because rows are recycled. checkedList is index-aligned with the items and starts all false, and
 * callers read it through getCheckedList. getView reuses recycled views through a ViewHolder tag
 * and resets every field on each bind, so a recycled row keeps nothing from its previous position.
 */
package jp.solbefen.whipper;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

// 复选项目物品一览参看用加工

public class CheckItemAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater = null; 
	private ArrayList<CheckItemInflater> checkItemInflater = null;
	/**
	 * Holds one entry per item, sized once in the constructor, so the item list must not grow
	 * after the adapter is built or getView would index past its end.
	 */
	private List<Boolean> checkedList = null;
	
	public CheckItemAdapter(Context context, ArrayList<CheckItemInflater> _checkItemInflater) {
		layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		checkItemInflater = _checkItemInflater;
		
		checkedList = new ArrayList<Boolean>();
		
		// 全部赋false
		for(int i = 0; i < _checkItemInflater.size(); i++) {
			checkedList.add(false);
		}
	}
	
	/**
	 * position is final so the checkbox listener can record it. When a row's resourceLeft is -1
	 * its iconBitmap is shown; any other value is used as a drawable resource ID.
	 */
	public View getView(final int position, View convertView, ViewGroup parent){
		
		// 画面组件类
		final ViewHolder holder;
		
		// 不存在convertView的情况
		if (convertView == null){
			// 重新创建
			convertView = layoutInflater.inflate(R.layout.checkitem, null);
			
			// 使用自定义画面组件
			holder = new ViewHolder();
			
			// 设定画面组件再利用
			holder.inflaterLeft = (ImageView)convertView.findViewById(R.id.idLeft);
			// The looked-up views are cached in the holder so later binds of a recycled row skip
			// findViewById.
			holder.inflaterTop = (TextView)convertView.findViewById(R.id.idTop);
			holder.inflaterBottom1 = (TextView)convertView.findViewById(R.id.idBottom1);
			holder.inflaterBottom2 = (TextView)convertView.findViewById(R.id.idBottom2);
			holder.inflaterBottom3 = (TextView)convertView.findViewById(R.id.idBottom3);
			holder.check = (CheckBox)convertView.findViewById(R.id.Dialog_CheckBox);
			
			// 设置标记
			convertView.setTag(holder);
			
		// 存在convertView的情况
		} else {
		
			// 以前设置的标记
			holder = (ViewHolder)convertView.getTag();
			
		}
		
			// 画面组件设定
		  	
			if(checkItemInflater.get(position).getResourceLeft() == -1){
				// Bitmap作为主导
				
				holder.inflaterLeft.setImageBitmap(checkItemInflater.get(position).getIconBitmap());
			} else {
				// 资源ID作为主导
			
				holder.inflaterLeft.setImageResource(
						checkItemInflater.get(position).getResourceLeft());
			}
			
			// 字符串最上
			holder.inflaterTop.setText(checkItemInflater.get(position).getTextTop());
			
			// 珍稀种类
			if(checkItemInflater.get(position).isUniq()){
				// Rare rows get the itemLv4 color and all other rows get white; both branches set
				// a color so a recycled row never keeps its old one.
				holder.inflaterTop.setTextColor(convertView.getResources().getColor(R.color.itemLv4));
			} else {
				holder.inflaterTop.setTextColor(Color.WHITE);
			}
			
			// 字符串下1
			holder.inflaterBottom1.setText(checkItemInflater.get(position).getTextBottom1());
			// An empty sub-line is set to GONE so the row collapses. The else branch makes it
			// visible again, which a recycled row that hid this line needs.
			if(holder.inflaterBottom1.getText().equals("")){
				// 空字符不显示
				holder.inflaterBottom1.setVisibility(View.GONE);
			} else {
				holder.inflaterBottom1.setVisibility(View.VISIBLE);
			}
			
			// 字符串下2
			holder.inflaterBottom2.setText(checkItemInflater.get(position).getTextBottom2());
			if(holder.inflaterBottom2.getText().equals("")){
				// 空字符不显示
				holder.inflaterBottom2.setVisibility(View.GONE);
			} else {
				holder.inflaterBottom2.setVisibility(View.VISIBLE);
			}
			
			// 字符串下3
			holder.inflaterBottom3.setText(checkItemInflater.get(position).getTextBottom3());
			if(holder.inflaterBottom3.getText().equals("")){
				// 空字符不显示
				holder.inflaterBottom3.setVisibility(View.GONE);
			} else {
				holder.inflaterBottom3.setVisibility(View.VISIBLE);
			}
			
			// 勾选状态变化时的监听
			holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
				// The listener is replaced before setChecked runs, so setChecked fires this
				// position's listener and only writes back the same value. In the reverse order,
				// the old listener from the row's previous position would fire and overwrite that
				// position's entry.
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
					// 记录当前是否有checkmark
					checkedList.set(position, isChecked);
				
				}
			});

			// 设定初期的checkmark有无
			holder.check.setChecked(checkedList.get(position));
			
		return convertView;
	}
  
	public int getCount() {
		// 单纯把后续setAdapter中的数量取出
		return checkItemInflater.size();
	}
  
	public CheckItemInflater getItem(int position) {
		return checkItemInflater.get(position);
	}
  
	public long getItemId(int position) {
		return position;
	}
  
	// 画面组件类
	static class ViewHolder {
		ImageView inflaterLeft;
		TextView inflaterTop;
		TextView inflaterBottom1;
		TextView inflaterBottom2;
		TextView inflaterBottom3;
		CheckBox check;
	}
	
	/**
	 * Returns the adapter's own list, not a copy: index i is the check state of item i, and it
	 * updates as the user taps.
	 */
	public List<Boolean> getCheckedList(){
		return checkedList;
	}
	
}
