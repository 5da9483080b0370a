/*
 * Tests pages Two and Three. On Two, a tile stops whatever song is in MainActivity.mediaPlayer,
 * plays the sound of the current set, and is the only tile highlighted. On Three, the xylophone
 * picture plays one of eight notes by touch height, a strong accelerometer reading plays a rattle,
 * and each touch on the duck releases the previous quack player before starting a new one.
 */
package com.jalvatia.soundsforbaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

import java.util.concurrent.TimeUnit;

public class SoundsTest extends AppTest
{
    /**
     * Tiles in on-screen order; index 4 is voiceType5, the tile checked for the highlight.
     */
    private static final int[] TILES = {
            R.id.voiceType1, R.id.voiceType2, R.id.voiceType3, R.id.voiceType4, R.id.voiceType5,
            R.id.voiceType6, R.id.voiceType7, R.id.voiceType8, R.id.voiceType9};

    private void assertPlays(int sound)
    {
        // The looper is idled first, so work it queued has run before the newest player is
        // checked.
        ShadowLooper.idleMainLooper();
        assertEquals(sound, shadowOf(lastPlayer()).getSourceResId());
        assertTrue(lastPlayer().isPlaying());
    }

    private void touch(View view, float y)
    {
        // Both times are 0 and x is fixed at 10; only y matters to the tests, and meta state is 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
    }

    private static SensorEvent reading(Sensor accelerometer, float sideways)
    {
        // z is one g and x is the sideways push. With x = 0 the force is 1 g, under
        // ShakeDetector's 2.7. With x = 30 it is sqrt((30/9.80665)² + 1) ≈ 3.22, which counts as a
        // shake.
        return SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[] {sideways, 0, SensorManager.GRAVITY_EARTH})
                .setTimestamp(SystemClock.elapsedRealtimeNanos()).build();
    }

    @Test
    public void aTileStopsTheSongAndPlaysItsOwnSoundAndIsHighlighted()
    {
        View two = page(Two.class);
        // The song is stored in MainActivity.mediaPlayer directly, without a Music screen, to
        // check that a tile stops whatever is stored there.
        MediaPlayer song = MediaPlayer.create(activity, R.raw.larabic);
        song.start();
        MainActivity.mediaPlayer = song;

        two.findViewById(R.id.voiceType6).performClick();
        assertFalse(song.isPlaying());
        // voiceType6 is index 5 in hayvan_resimleri.
        assertEquals(R.drawable.kopek, MainActivity.hayvan_resimleri[5]);
        assertPlays(R.raw.kopek);
        MediaPlayer bark = lastPlayer();
        // Once its 60 s have passed, the bark player is expected to be released.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(bark).getState());

        two.findViewById(R.id.tab4Icon).performClick();
        assertEquals(R.drawable.clicked_background, resourceOf(two.findViewById(R.id.tab4Icon).getBackground()));
        assertEquals(R.drawable.unclicked_background, resourceOf(two.findViewById(R.id.tab1Icon).getBackground()));
        // After the fourth set's icon, the same kind of tile plays a different sound: voiceType5
        // now plays helikopter.
        two.findViewById(R.id.voiceType5).performClick();
        assertPlays(R.raw.helikopter);
        for (int i = 0; i < TILES.length; i++)
        {
            assertEquals(i == 4 ? R.drawable.clicked_background : R.drawable.unclicked_background,
                    resourceOf(two.findViewById(TILES[i]).getBackground()));
        }
    }

    @Test
    public void aTouchInBandIOfTheXylophonePlaysNoteI()
    {
        View three = page(Three.class);
        View picture = three.findViewById(R.id.voiceType);
        three.findViewById(R.id.tab2Icon).performClick();
        for (int i = 0; i < 8; i++)
        {
            // The touch is aimed at the middle of band i: with a height of 800, i = 0 gives y = 50
            // and i = 7 gives y = 750.
            touch(picture, (i + 0.5f) * picture.getHeight() / 8);
            assertPlays(MainActivity.ksilofon_sesleri[i]);
        }
    }

    @Test
    public void shakingRattlesAndTouchingTheDuckQuacks()
    {
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        View three = page(Three.class);

        three.findViewById(R.id.tab3Icon).performClick();
        int created = players.size();
        // The 1 g reading creates no player; only the 3.22 g reading plays the rattle.
        shadowOf(sensors).sendSensorEventToListeners(reading(accelerometer, 0));
        assertEquals(created, players.size());
        shadowOf(sensors).sendSensorEventToListeners(reading(accelerometer, 30));
        assertPlays(R.raw.cingi);

        three.findViewById(R.id.tab4Icon).performClick();
        touch(three.findViewById(R.id.voiceType), 10);
        assertPlays(R.raw.vakvak);
        MediaPlayer quack = lastPlayer();
        // A second touch on the duck releases the first quack player and starts a new vakvak
        // player.
        touch(three.findViewById(R.id.voiceType), 10);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(quack).getState());
        assertPlays(R.raw.vakvak);
    }
}
