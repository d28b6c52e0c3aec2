package com.garneren.lib.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.smt.R;
import com.pingan.smt.Screens;
import com.pingan.smt.ui.activity.MainActivity;
import com.pingan.smt.ui.activity.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeWeatherTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void homeTabShowsTheServersWeatherOfTheCity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        View slot = main.findViewById(R.id.workspace_weather);
        TextView text = main.findViewById(R.id.workspace_weather_text);
        Screens.settle(() -> slot.getVisibility() == View.VISIBLE);
        // stubs/server/data/weather/weather.json: 北京 (weather_default_city) is 晴.
        assertEquals(View.VISIBLE, slot.getVisibility());
        assertEquals("晴", text.getText().toString());
        ImageView icon = main.findViewById(R.id.workspace_weather_icon);
        assertEquals(R.drawable.weather_ic_sunny, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
