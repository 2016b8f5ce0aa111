/*
 * Shows or cancels a medication reminder keyed by the msklTreatlogId extra of the given intent.
 * The same integer serves as the PendingIntent request code and the notification id, so a later
 * call with the same id replaces or removes that reminder.
 */
package com.rentano.mskl.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.NotificationCompat;

import com.rentano.mskl.R;

public class NotificationHelper {

	public static void showOrCancelReminder(Context context, boolean isShow, Intent intent) {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		
		// The extra must be a decimal integer string, because a null or non-numeric value makes
		// Integer.valueOf throw. The notification is built even when the call only cancels.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, Integer.valueOf(intent.getStringExtra("msklTreatlogId")), intent, 0);
		Notification notification = new NotificationCompat.Builder(context).setSmallIcon(R.drawable.ic_launcher).setContentTitle("用药时间到啦")
				.setContentText("亲爱的，想让身体棒棒哒一定是因为足够坚持哦~").setContentIntent(pendingIntent)
				.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.noti_ring))
				.setAutoCancel(true).build();

		if (isShow) {
			notificationManager.notify(Integer.valueOf(intent.getStringExtra("msklTreatlogId")), notification);
		} else {
			notificationManager.cancel(Integer.valueOf(intent.getStringExtra("msklTreatlogId")));
		}
		
	}
}
