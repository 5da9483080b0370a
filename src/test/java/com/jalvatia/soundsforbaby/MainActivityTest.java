/*
 * Checks what MainActivity shows at start: three tabs with their titles, icons and page classes,
 * the first list with one row per entry of ninni_isimleri, the ad view, and a new
 * Typeface.DEFAULT. It also checks that pausing and resuming the activity unregisters and
 * registers MainActivity.mShakeDetector with the sensor manager.
 */
package com.jalvatia.soundsforbaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSensor;

public class MainActivityTest extends AppTest
{
    @Test
    public void startShowsThreeTabsOverTheirPagesWithTheLullabiesFirst()
    {
        TabLayout tabs = activity.findViewById(R.id.tabs);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        String[] titles = {"ONE", "TWO", "Three"};
        int[] icons = {R.drawable.firsttab, R.drawable.secondtab, R.drawable.thirdtab};
        Class<?>[] pages = {One.class, Two.class, Three.class};
        assertEquals(3, tabs.getTabCount());
        for (int i = 0; i < 3; i++)
        {
            assertEquals(titles[i], tabs.getTabAt(i).getText());
            assertEquals(icons[i], resourceOf(tabs.getTabAt(i).getIcon()));
            // Each tab's page is checked by asking the pager's adapter for the item at that index.
            assertTrue(pages[i].isInstance(((MainActivity.ViewPagerAdapter) pager.getAdapter()).getItem(i)));
        }

        ListView list = page(One.class).findViewById(R.id.listView);
        assertEquals(MainActivity.ninni_isimleri.length, list.getCount());
        for (int i = 0; i < list.getCount(); i++)
        {
            assertEquals(MainActivity.ninni_isimleri[i], list.getItemAtPosition(i));
        }
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);

        // startApp has already started one activity, so a second start is built and the field is
        // compared by identity. The test expects that start to store a new object in
        // Typeface.DEFAULT, which TypeFaceUtil.overrideFont can do by reflection.
        Typeface before = Typeface.DEFAULT;
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNotSame(before, Typeface.DEFAULT);
    }

    @Test
    public void pauseAndResumeUnregisterAndRegisterTheShakeDetector()
    {
        // This first pause and resume runs before any accelerometer is added to the shadow sensor
        // manager; the test only requires it not to throw.
        controller.pause().resume();

        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer is added before the third list icon is tapped. The assertions below
        // then expect pause to remove the detector from the sensor manager and resume to put it
        // back.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        page(Three.class).findViewById(R.id.tab3Icon).performClick();
        controller.pause();
        assertFalse(shadowOf(sensors).hasListener(MainActivity.mShakeDetector));
        controller.resume();
        assertTrue(shadowOf(sensors).hasListener(MainActivity.mShakeDetector));
        // Drives the activity through to destroy, so the test ends with it torn down.
        controller.pause().stop().destroy();
    }
}
