// Small replacement for the QuickAction library's popup, written for this project from ThirdActivity's calls.
package yanzm.products.quickaction.lib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

/**
 * A popup shown below an anchor view, listing the added ActionItems top to bottom. Each row is
 * inflated from the item layout id and its first TextView gets the item's title. A tap runs the
 * item's listener and leaves the popup open; dismiss() closes it.
 */
public class QuickAction {

	private final View anchor;
	private final List<ActionItem> items = new ArrayList<ActionItem>();
	private int itemLayoutId;
	private PopupWindow window;

	public QuickAction(View anchor) {
		this.anchor = anchor;
	}

	public void addActionItem(ActionItem item) {
		items.add(item);
	}

	// Ignored; the popup is not animated.
	public void setAnimStyle(int animStyle) {
	}

	// Ignored; the items are always listed vertically.
	public void setLayoutStyle(int layoutStyle) {
	}

	public void setItemLayoutId(int itemLayoutId) {
		this.itemLayoutId = itemLayoutId;
	}

	public void show() {
		dismiss();
		Context context = anchor.getContext();
		LinearLayout list = new LinearLayout(context);
		list.setOrientation(LinearLayout.VERTICAL);
		LayoutInflater inflater = LayoutInflater.from(context);
		for (ActionItem item : items) {
			View row = inflater.inflate(itemLayoutId, list, false);
			TextView title = findTextView(row);
			if (title != null) {
				title.setText(item.getTitle());
			}
			row.setOnClickListener(item.getOnClickListener());
			row.setClickable(true);
			list.addView(row);
		}
		// new PopupWindow(Context) takes the theme's popup background, so a tap outside closes it
		window = new PopupWindow(context);
		window.setContentView(list);
		window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		window.showAsDropDown(anchor);
	}

	public void dismiss() {
		if (window != null && window.isShowing()) {
			window.dismiss();
		}
	}

	// The view itself if it is a TextView, else the first TextView found depth-first.
	private static TextView findTextView(View view) {
		if (view instanceof TextView) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				TextView found = findTextView(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
