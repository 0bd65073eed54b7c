package com.evlalor.myearthquakealerts;

import static org.junit.Assert.assertNotNull;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void quakeRowInflatesWithTheAppTheme() {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        View row = LayoutInflater.from(context).inflate(R.layout.adapter_recent, null);
        for (int id : new int[]{R.id.title, R.id.subtitle, R.id.flag, R.id.mag, R.id.hoursAway, R.id.time}) {
            assertNotNull(row.findViewById(id));
        }
    }
}
