/*
 * Asks EarthquakeService to schedule the alert registration update for the stored context when the
 * task runs.
 */
package com.evlalor.myearthquakealerts.controllers;

import android.content.Context;

import unnamed.EarthquakeService;

/**
 * Sends the alert registration after GcmBroadcastReceiver stored a new registration id.
 */
public class RegistrationTask implements Runnable {
    public final GcmBroadcastReceiver receiver;
    public final Context context;

    public RegistrationTask(GcmBroadcastReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void run() {
        // Any exception from scheduling is printed and swallowed, so whoever runs this task never
        // sees a failure.
        try {
            EarthquakeService.scheduleNotificationUpdate(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
