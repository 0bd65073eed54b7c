/*
 * Tests the push messaging service. A data message, whether passed to onMessageReceived or
 * broadcast with the receive action, posts a notification whose tap intent carries the quake id to
 * MainActivity. A refreshed token is saved and registered with the server along with the stored
 * alert settings. Tests that need the network start a local server with ScreenRun.serve. tearDown
 * destroys any MainActivity that was built, stops the server and clears the URL properties.
 */
package com.evlalor.myearthquakealerts.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

import backend.QuakeBackend;
import unnamed.EarthquakeService;
import unnamed.Quake;
import unnamed.ScreenRun;
import unnamed.PreferencesHelper;

/** Push alerts: a delivered message posts a notification that opens its quake; a new token is registered. */
@RunWith(RobolectricTestRunner.class)
public class PushAlertsTest {
    Application app;
    QuakeBackend backend;
    /**
     * Kept in a field so tearDown can destroy the activity even when an assertion fails first.
     */
    ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (backend != null) {
            backend.stop();
        }
        System.clearProperty("earthquakes.primaryUrl");
        System.clearProperty("earthquakes.backupUrl");
    }

    List<Notification> posted() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * "from" and "google.message_id" are what a RemoteMessage carries; the service reads the quake
     * from "earthquakeID" and the text from "message".
     */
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
        // The shadow gives back the intent the PendingIntent wraps, so the tap can be inspected
        // without firing it.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        return tap.getStringExtra("tappedEarthquake");
    }

    @Test
    public void dataMessagePostsNotificationThatOpensTheQuake() throws Exception {
        // The server lists two quakes with ids q0 and q1, so the tapped quake can be found in the
        // recent list.
        backend = ScreenRun.serve(ScreenRun.data("q0", 1, 3.0, "1", "US", "CA", "q1", 2, 5.1, "1", "US", "CA"), false);
        // Consent is recorded so that MainActivity goes to its recent page rather than the
        // onboarding.
        ScreenRun.consentGiven(app);
        GcmBroadcastIntentService service = Robolectric.setupService(GcmBroadcastIntentService.class);

        service.onMessageReceived(new RemoteMessage(message("q1", "M 5.1 near Town")));

        Notification notification = posted().get(0);
        assertEquals("M 5.1 near Town", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("q1", tappedId(notification));
        // The notification's channel must have been created, or it would not be shown.
        assertNotNull(service.getSystemService(NotificationManager.class).getNotificationChannel(notification.getChannelId()));
        // The tap: MainActivity's recent page opens that quake once it has fetched it.
        controller = Robolectric.buildActivity(MainActivity.class, shadowOf(notification.contentIntent).getSavedIntent()).setup();
        MainActivity main = controller.get();
        // Waits until MainActivity has fetched the list and started the detail screen.
        ScreenRun.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(EarthquakeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("q1", ((Quake) opened.getSerializableExtra("com.example.myearthquakealerts.controllers.earthquake")).id);
    }

    @Test
    public void noNotificationWhenAlertsAreOffOrMessageEmpty() {
        GcmBroadcastIntentService service = Robolectric.setupService(GcmBroadcastIntentService.class);
        // A message without text posts nothing; after the type is set to "none", a message with
        // text posts nothing either.
        service.onMessageReceived(new RemoteMessage(message("q1", null)));
        PreferencesHelper.getPreferences(app).edit().putString("notification_type", "none").apply();
        service.onMessageReceived(new RemoteMessage(message("q2", "M 6")));

        assertEquals(0, posted().size());
    }

    @Test
    public void gcmIntentPostsNotificationThatOpensTheQuake() {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtras(message("q7", "M 4.0 offshore"));

        // The broadcast is queued, and idle() delivers it to the app's receiver.
        app.sendOrderedBroadcast(intent, null);
        shadowOf(Looper.getMainLooper()).idle();

        Notification notification = posted().get(0);
        assertEquals("M 4.0 offshore", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("q7", tappedId(notification));
    }

    @Test
    public void newTokenIsStoredAndRegisteredWithStoredSettings() throws Exception {
        backend = ScreenRun.serve(ScreenRun.data(), false);
        PreferencesHelper.getPreferences(app).edit().putString("push_id", "old-token")
                .putString("notification_magnitude", "4.5").putString("notification_type", "all_regions").apply();
        GcmBroadcastIntentService service = Robolectric.setupService(GcmBroadcastIntentService.class);

        service.onNewToken("new-token");
        // Polls for up to 100 × 50 ms, about 5 s, until the server has recorded a registration.
        for (int i = 0; i < 100 && backend.registrations.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Acquiring and releasing the update lock waits for any update that holds it to finish
        // before the preferences are read.
        EarthquakeService.updateLock.acquire();
        EarthquakeService.updateLock.release();

        assertEquals("new-token", PreferencesHelper.getPreferences(app).getString("push_id", ""));
        Map<String, String> sent = backend.registrations.get(0);
        assertEquals("new-token", sent.get("pushID"));
        // The previous push_id goes out as oldID, so the server can replace it.
        assertEquals("old-token", sent.get("oldID"));
        assertEquals("4.5", sent.get("minimumMagnitude"));
        assertEquals("all_regions", sent.get("notificationType"));
    }
}
