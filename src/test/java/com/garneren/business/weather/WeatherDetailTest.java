package com.garneren.business.weather;

import static com.pingan.smt.Screens.findText;
import static com.pingan.smt.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garneren.business.weather.view.WeatherDetailActivity;
import com.garneren.lib.router.RouterTestSupport;
import com.garneren.lib.weather.api.WeatherUrls;
import com.pingan.smt.R;
import com.pingan.smt.ui.activity.MainActivity;
import com.pingan.smt.ui.activity.SplashActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;

import stub.server.StubServer;

/**
 * The weather detail screen (stubs/server/data/weather/weather.json): from the home's weather tap, a
 * picked city, and the cache when the server can't be reached.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherDetailTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @After
    public void serverBack() {
        WeatherUrls.setHostOverride(null);
    }

    /** The detail screen that the home's weather tap opens. */
    private WeatherDetailActivity openFromHome() throws Exception {
        RouterTestSupport.rebindARouter();
        Application app = RuntimeEnvironment.getApplication();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        View weather = main.findViewById(R.id.workspace_weather);
        assertTrue(settle(() -> weather.getVisibility() == View.VISIBLE));
        weather.performClick();
        Intent detail = RouterTestSupport.nextStartedActivity();
        assertNotNull(detail);
        return Robolectric.buildActivity(WeatherDetailActivity.class, detail).setup().get();
    }

    @Test
    public void homeWeatherTapShowsTheDetailOfTheHomesCity() throws Exception {
        WeatherDetailActivity detail = openFromHome();
        View root = detail.getWindow().getDecorView();
        assertTrue(settle(() -> findText(root, "大风蓝色预警") != null));
        assertNotNull(findText(root, "北京"));
        assertNotNull(findText(root, "晴"));
        assertNotNull(findText(root, "良"));

        // the AQI card opens the gauge with the pollutants
        ((View) findText(root, "空气质量").getParent()).performClick();
        Dialog aqi = ShadowDialog.getLatestDialog();
        assertTrue(settle(() -> findText(aqi.getWindow().getDecorView(), "PM2.5") != null));
        assertNotNull(findText(aqi.getWindow().getDecorView(), "46"));
        aqi.dismiss();

        // the forecast and index rows below
        RecyclerView rows = detail.findViewById(R.id.weather_recycler_view);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        assertTrue(settle(() -> findText(root, "较舒适") != null));
        assertNotNull(findText(root, "湿度"));
    }

    @Test
    public void pickingAnotherCityShowsThatCity() throws Exception {
        WeatherDetailActivity detail = openFromHome();
        View root = detail.getWindow().getDecorView();
        assertTrue(settle(() -> findText(root, "大风蓝色预警") != null));

        detail.findViewById(R.id.weather_city).performClick();
        assertTrue(settle(() -> findText(detail.findViewById(R.id.weather_city_list), "上海") != null));
        findText(detail.findViewById(R.id.weather_city_list), "上海").performClick();
        assertTrue(settle(() -> findText(root, "小雨") != null));
        assertEquals("上海", ((TextView) detail.findViewById(R.id.weather_city)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.weather_city_list).getVisibility());
        assertNull(findText(root, "大风蓝色预警"));
    }

    @Test
    public void withTheServerDownTheCachedDetailShows() throws Exception {
        WeatherDetailActivity first = openFromHome();
        assertTrue(settle(() -> findText(first.getWindow().getDecorView(), "晴") != null));
        // a second answer replaces the city's cached rows
        WeatherDetailActivity second = Robolectric.buildActivity(WeatherDetailActivity.class, first.getIntent()).setup().get();
        assertTrue(settle(() -> findText(second.getWindow().getDecorView(), "大风蓝色预警") != null));

        try (ServerSocket closed = new ServerSocket(0)) {
            WeatherUrls.setHostOverride("http://localhost:" + closed.getLocalPort());
        }
        WeatherDetailActivity again = Robolectric.buildActivity(WeatherDetailActivity.class, first.getIntent()).setup().get();
        View root = again.getWindow().getDecorView();
        assertTrue(settle(() -> findText(root, "晴") != null));
        assertNotNull(findText(root, "良"));
        assertEquals(View.GONE, again.findViewById(R.id.weather_empty).getVisibility());
        RecyclerView hourly = again.findViewById(R.id.weather_item_list);
        assertTrue(settle(() -> hourly.getAdapter().getItemCount() > 0));
        // now and the five hours of weather.json
        assertEquals(6, hourly.getAdapter().getItemCount());

        // a city never fetched has nothing to show
        again.findViewById(R.id.weather_city).performClick();
        assertTrue(settle(() -> findText(again.findViewById(R.id.weather_city_list), "广州") != null));
        findText(again.findViewById(R.id.weather_city_list), "广州").performClick();
        assertTrue(settle(() -> again.findViewById(R.id.weather_empty).getVisibility() == View.VISIBLE));
        assertNull(findText(root, "晴"));
    }
}
