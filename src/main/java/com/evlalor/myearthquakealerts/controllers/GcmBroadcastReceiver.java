/*
 * Receives cloud messaging broadcasts and turns them into earthquake notifications. onReceive
 * first checks for a registration_id extra; a non-empty one is passed to RegistrationStore, and a
 * RegistrationTask is started on a new thread. It then asks GoogleCloudMessaging for the message
 * type, ignores the send-error and deleted types, and passes the earthquakeID and message extras
 * to showNotification. showNotification builds a notification that reopens MainActivity with the
 * earthquake id and takes its lights, vibration and sound from NotificationSettings.
 */
package com.evlalor.myearthquakealerts.controllers;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import androidx.core.app.NotificationCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.evlalor.myearthquakealerts.R;
import com.evlalor.myearthquakealerts.helpers.NotificationSettings;
import com.evlalor.myearthquakealerts.helpers.RegistrationStore;

public class GcmBroadcastReceiver extends BroadcastReceiver {
	Context context;
	private NotificationManager notificationManager;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Exceptions here are swallowed so that a registration failure does not stop the message
		// handling below.
		try
		{		
			if(intent.getStringExtra("registration_id")!=null)
			{
				String registrationId = intent.getStringExtra("registration_id");
				if(registrationId.length()>0)
				{
					RegistrationStore.storeRegistrationId(context,registrationId);
					Thread t = new Thread(new RegistrationTask(this,context));
					t.start();
				}
			}
		}
		catch(Exception ex)
		{
		}
		System.out.println("NOTIFICATION RECEIVED");
		try
		{
			GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
			// showNotification reads this field, so it must be set before that call.
			this.context = context;
			String messageType = gcm.getMessageType(intent);
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
				// Send errors are ignored.
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
				// Deleted messages are ignored.
			} else {
				// Post notification of received message.
				showNotification(intent.getExtras().getString("earthquakeID") ,intent.getExtras().getString("message"));
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		// Set even when either block threw.
		setResultCode(Activity.RESULT_OK);
	}
	
	private void showNotification(String earthquakeID, String message) {

		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		if(earthquakeID==null)
		{
			// An empty id keeps the tappedEarthquake extra non-null.
			earthquakeID = "";
		}
		// Without a message no notification is posted.
		if(message!=null)
		{
			Intent intent = new Intent(context, MainActivity.class);
			intent.putExtra("tappedEarthquake", earthquakeID);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent, whose extras are
			// replaced by the latest earthquake id.
			PendingIntent contentIntent = PendingIntent
					.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			NotificationCompat.Builder mBuilder =
			        new NotificationCompat.Builder(context)
					.setSmallIcon(R.drawable.notification)
					.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
			                R.drawable.app_icon))
					.setContentTitle("Earthquake Notification").setStyle(new NotificationCompat.BigTextStyle().bigText(message))
			        .setAutoCancel(true)
			        .setPriority(NotificationCompat.PRIORITY_MAX)
			        .setTicker(message)
			        .setContentText(message);
			String soundUri = NotificationSettings.getSoundUri(context);
			//Determine the sound switches so the sound can be set appropriately.
		
			if(NotificationSettings.isVibrationEnabled(context))
			{
				if(NotificationSettings.isSoundEnabled(context))
				{
					if(soundUri.length()>0)
					{
						mBuilder.setDefaults(android.app.Notification.DEFAULT_LIGHTS | android.app.Notification.DEFAULT_VIBRATE);
						mBuilder.setSound(Uri.parse(soundUri));
					}
					else
					{
						mBuilder.setDefaults(android.app.Notification.DEFAULT_LIGHTS | android.app.Notification.DEFAULT_VIBRATE | android.app.Notification.DEFAULT_SOUND);
					}
				}
				else
				{
					mBuilder.setDefaults(android.app.Notification.DEFAULT_LIGHTS | android.app.Notification.DEFAULT_VIBRATE);
				}
			}
			else
			{
				if(NotificationSettings.isSoundEnabled(context))
				{
					if(soundUri.length() > 0)
					{
						mBuilder.setDefaults(android.app.Notification.DEFAULT_LIGHTS);
						mBuilder.setSound(Uri.parse(soundUri));
					}
					else
					{
						mBuilder.setDefaults(android.app.Notification.DEFAULT_LIGHTS | android.app.Notification.DEFAULT_SOUND);
					}
				}
				else
				{
						mBuilder.setDefaults(android.app.Notification.DEFAULT_LIGHTS);
				}
			}
			
			mBuilder.setContentIntent(contentIntent);

			// The fixed id 1 makes each new alert replace the one before it.
			notificationManager.notify(1, mBuilder.build());
		}
	}
}
