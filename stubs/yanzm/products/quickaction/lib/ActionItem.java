// Small replacement for the QuickAction library's ActionItem, written for this project from ThirdActivity's calls.
package yanzm.products.quickaction.lib;

import android.view.View;

/**
 * One entry of a QuickAction popup: a title and the listener run when it is tapped.
 */
public class ActionItem {

	private String title;
	private View.OnClickListener listener;

	public ActionItem() {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setOnClickListener(View.OnClickListener listener) {
		this.listener = listener;
	}

	public View.OnClickListener getOnClickListener() {
		return listener;
	}
}
