/*
 * Posts a status-bar notification when a broadcast arrives, using the intent's "AdvTitle" extra as
 * the title and its "Result" flag to pick a success or failure line. Tapping the notification
 * opens Whipper2. Vibration is added only when MenuList.isVibration reports it enabled.
 */
package jp.solbefen.whipper;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DoNotificationReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context ctx, Intent intent) {
		NotificationManager notificationManager = (NotificationManager)ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification(R.drawable.notificon, "归来了！", System.currentTimeMillis());

        Intent newIntent = new Intent(ctx, Whipper2.class);
        PendingIntent contentIntent = PendingIntent.getActivity(ctx, 0, newIntent, 0);
        String result;
        // If the "Result" extra is missing, the default of true makes the notification report
        // success.
        if(intent.getBooleanExtra("Result", true)) {
        	result = "结果：成功！";
        } else {
        	result = "结果：失败！";
        }
        notification.setLatestEventInfo(ctx.getApplicationContext(), intent.getStringExtra("AdvTitle"), result, contentIntent);
        // Plain assignment replaces any earlier flags, and auto-cancel removes the notification
        // once it is tapped.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        
        if(MenuList.isVibration(ctx)) {
        	notification.defaults |= Notification.DEFAULT_VIBRATE;//默认振动
        }
        // Clearing this app's notifications first, then posting under the fixed id
        // R.string.app_name, leaves only the latest result on screen.
        notificationManager.cancelAll();
        notificationManager.notify(R.string.app_name, notification);
	}

}
