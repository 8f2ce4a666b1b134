/*
 * Builds and posts system notifications for push messages, and runs app scripts attached to them.
 * show rejects a null message, buildNotification packs the target ids, script and message into
 * extras only when a fallback target exists, createBuilder wraps those in a pending intent to the
 * main activity with priority-based sound or vibration, and postNotification creates the channel
 * on Oreo and later, then posts. A tagged post replaces any earlier one with the same tag. One
 * instance is held by Holder; the static methods need none.
 */
package com.prirero.android.helpers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.lpl.lpleventsv2.R;
import com.prirero.android.PrireRoActivity;
import com.prirero.android.models.AppScriptInfo;
import com.prirero.android.models.TargetEventInfo;
import com.prirero.android.services.gcm.content.MessageInfo;
import com.prirero.android.services.gcm.content.NotificationContent;

import java.util.Random;

import app.AppLog;
import app.DeviceUtils;
import app.MainApplication;
import o.ServiceLocator;
import o.ErrorReporter;

public final class NotificationHelper {
	
	private static String TAG = "NotificationHelper";
	
	private NotificationHelper() {
	}
	
	public enum Priority {
		/**
		 * Values match NotificationCompat's PRIORITY_MAX, HIGH, DEFAULT and LOW constants, so they
		 * are passed straight to setPriority.
		 */
		MAX(2), HIGH(1), DEFAULT(0), LOW(-1);
		final int value;
		
		Priority(int value) {
			this.value = value;
		}
	}
	
	public void show(String tag, MessageInfo message, AppScriptInfo onSelect, TargetEventInfo onTouchFallback) {
		if (message == null) {
			AppLog.error(TAG, "Message is required for notification.", new IllegalArgumentException("Message is null"));
			
			return;
		}
		
		Notification notification = buildNotification(message, onSelect, onTouchFallback).build();
		
		// Equal tags hash to the same id, so a newer notification replaces the older one; a null
		// or empty tag gets a clock-based id.
		postNotification(!TextUtils.isEmpty(tag) ? tag.hashCode() : null, notification);
	}
	
	/** A chat message push: tapping it opens the push's event. */
	public void showMessageNotification(String tag, MessageInfo message, AppScriptInfo onSelect, NotificationContent<?> content) {
		// content must be non-null; its event and person ids become the tap's extras.
		show(tag, message, onSelect, new TargetEventInfo(content.getEventId(), content.getPersonId()));
	}
	
	/** Takes the app's notifications off the status bar (a conversation was opened). */
	public static void reset() {
		((NotificationManager) MainApplication.Companion.currentInstance().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
	}

	public static NotificationHelper getInstance() {
		return Holder.getInstance();
	}
	
	public static void postNotification(Integer id, Notification notification) {
		if (notification == null) {
			return;
		}
		
		if (id == null) {
			// Without a tag the current time in milliseconds is used, so untagged posts normally
			// get separate slots instead of replacing each other.
			id = (int) System.currentTimeMillis() % Integer.MAX_VALUE;
		}
		
		final NotificationManager nm = (NotificationManager) MainApplication.Companion.currentInstance().getSystemService(Context.NOTIFICATION_SERVICE);
		
		// Creating a channel that already exists is allowed, but the system keeps the importance
		// it was first given, so IMPORTANCE_HIGH applies only on first creation.
		if (DeviceUtils.isOreoOrLater()) {
			final String channelId = notification.getChannelId();
			final NotificationChannel mChannel = new NotificationChannel(channelId, notification.getChannelId(), NotificationManager.IMPORTANCE_HIGH);
			nm.createNotificationChannel(mChannel);
		}
		
		nm.notify(id, notification);
	}
	
	private NotificationCompat.Builder buildNotification(MessageInfo message, AppScriptInfo onSelect, TargetEventInfo onTouchFallback) {
		Bundle data = null;
		// Without a fallback target no extras are attached and a tap just opens the activity.
		if(onTouchFallback != null) {
			data = new Bundle();
			data.putString("event_id", onTouchFallback.getEventId());
			data.putString("person_id", onTouchFallback.getPersonId());
			data.putSerializable("app_script", onSelect);
			data.putSerializable("message_info", message);
		}
		
		// Always HIGH, so message notifications vibrate and play no sound.
		return createBuilder(NotificationHelper.Priority.HIGH, message.getTitle(), message.getBody(), data);
	}
	
	public static NotificationCompat.Builder createBuilder(NotificationHelper.Priority priority, String title, String body, Bundle data) {
		
		final MainApplication app = MainApplication.Companion.currentInstance();
		
		Intent intent = new Intent(app, PrireRoActivity.class);
		intent.setAction("com.prirero.android.notification");
		if (data != null) {
			intent.putExtras(data);
		}
		// With both flags a running activity on top receives the intent through onNewIntent
		// instead of a new copy being stacked.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		// Intents differing only in extras match each other, so a random request code keeps each
		// notification's extras apart; FLAG_IMMUTABLE is required on newer Android releases.
		PendingIntent contentIntent = PendingIntent.getActivity(app, new Random().nextInt(Integer.MAX_VALUE), intent,
				PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		
		final NotificationCompat.Builder builder = new NotificationCompat.Builder(app, app.getDefaultChannelId())
				.setAutoCancel(true)
				.setContentTitle(title)
				.setContentText(body)
				.setContentIntent(contentIntent)
				.setSmallIcon(R.drawable.android_notification_icon_prirero)
				.setTicker(body)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(body))
				.setChannelId(app.getDefaultChannelId())
				.setWhen(System.currentTimeMillis());
		
		builder.setPriority(priority.value);
		
		// MAX plays the default sound; HIGH vibrates 200 ms on and off twice after a 200 ms delay;
		// DEFAULT and LOW get neither.
		if (priority.value == 2) {
			builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
		} else if (priority.value == 1) {
			builder.setVibrate(new long[]{200, 200, 200, 200});
		}
		
		return builder;
	}
	
	public static void executeScript(AppScriptInfo onSelect, String extraKey, Object extraValue) {
		// A null script throws; the extra is put into the caller's script params only when key and
		// value are both non-null, and runner failures are reported, not thrown.
		if (onSelect == null) {
			throw new RuntimeException();
		}
		
		if (extraKey != null && extraValue != null) {
			onSelect.getParams().put(extraKey, extraValue);
		}
		
		try {
			ServiceLocator.getScriptRunner().executeAppScript(onSelect);
		} catch (Exception e) {
			ErrorReporter.report(e);
		}
	}
	
	/**
	 * The instance is created when Holder is first used, and class initialization makes that
	 * creation thread-safe.
	 */
	public static final class Holder {
		private static final NotificationHelper INSTANCE = new NotificationHelper();
		
		public static NotificationHelper getInstance() {
			return INSTANCE;
		}
	}
}
