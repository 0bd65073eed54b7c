package com.evlalor.myearthquakealerts.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import backend.QuakeBackend;
import unnamed.EarthquakeService;
import unnamed.PreferencesHelper;

/** Push alerts: a delivered message posts a notification that opens its quake; a new token is registered. */
@RunWith(RobolectricTestRunner.class)
public class PushAlertsTest {
    Application app;
    QuakeBackend backend;
    File data;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        if (backend != null) {
            backend.stop();
        }
        if (data != null) {
            data.delete();
        }
        System.clearProperty("earthquakes.primaryUrl");
        System.clearProperty("earthquakes.backupUrl");
    }

    void serve(String json) throws Exception {
        data = File.createTempFile("quakes", ".json");
        Files.write(data.toPath(), json.getBytes("UTF-8"));
        backend = new QuakeBackend(data, 0, false).start();
        System.setProperty("earthquakes.primaryUrl", backend.baseUrl());
        System.setProperty("earthquakes.backupUrl", backend.baseUrl());
    }

    List<Notification> posted() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    static Bundle message(String id, String text) {
        Bundle extras = new Bundle();
        extras.putString("from", "sender");
        extras.putString("google.message_id", "m1");
        extras.putString("earthquakeID", id);
        extras.putString("message", text);
        return extras;
    }

    /** The quake id the notification's tap hands to MainActivity. */
    static String tappedId(Notification notification) {
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        return tap.getStringExtra("tappedEarthquake");
    }

    @Test
    public void dataMessagePostsNotificationThatOpensTheQuake() {
        GcmBroadcastIntentService service = Robolectric.setupService(GcmBroadcastIntentService.class);

        service.onMessageReceived(new RemoteMessage(message("q1", "M 5.1 near Town")));

        Notification notification = posted().get(0);
        assertEquals("M 5.1 near Town", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("q1", tappedId(notification));
    }

    @Test
    public void noNotificationWhenAlertsAreOffOrMessageEmpty() {
        GcmBroadcastIntentService service = Robolectric.setupService(GcmBroadcastIntentService.class);
        service.onMessageReceived(new RemoteMessage(message("q1", null)));
        PreferencesHelper.getPreferences(app).edit().putString("notification_type", "none").apply();
        service.onMessageReceived(new RemoteMessage(message("q2", "M 6")));

        assertEquals(0, posted().size());
    }

    @Test
    public void gcmIntentPostsNotificationThatOpensTheQuake() {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtras(message("q7", "M 4.0 offshore"));

        app.sendOrderedBroadcast(intent, null);
        shadowOf(Looper.getMainLooper()).idle();

        Notification notification = posted().get(0);
        assertEquals("M 4.0 offshore", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("q7", tappedId(notification));
    }

    @Test
    public void newTokenIsStoredAndRegisteredWithStoredSettings() throws Exception {
        serve("[]");
        PreferencesHelper.getPreferences(app).edit().putString("push_id", "old-token")
                .putString("notification_magnitude", "4.5").putString("notification_type", "all_regions").apply();
        GcmBroadcastIntentService service = Robolectric.setupService(GcmBroadcastIntentService.class);

        service.onNewToken("new-token");
        for (int i = 0; i < 100 && backend.registrations.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        EarthquakeService.updateLock.acquire();
        EarthquakeService.updateLock.release();

        assertEquals("new-token", PreferencesHelper.getPreferences(app).getString("push_id", ""));
        Map<String, String> sent = backend.registrations.get(0);
        assertEquals("new-token", sent.get("pushID"));
        assertEquals("old-token", sent.get("oldID"));
        assertEquals("4.5", sent.get("minimumMagnitude"));
        assertEquals("all_regions", sent.get("notificationType"));
    }
}
