/*
 * Base class for the Robolectric tests. Before each test it resets the MainActivity and Music
 * statics that would otherwise carry over from an earlier test in the same process, and makes
 * every shadow media player report a 60 s sound. It records each player created, then runs
 * MainActivity through setup (create, start and resume). After each test it cancels Music's loop
 * timer. Helpers find a pager fragment's view, return the newest player, and give the resource id
 * a drawable was loaded from.
 */
package com.jalvatia.soundsforbaby;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.support.v4.app.Fragment;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as the phone does, with a new process's static state, and records every media
 * player that it creates; each sound lasts a minute.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest
{
    protected final List<MediaPlayer> players = new ArrayList<>();
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void startApp()
    {
        // These statics outlive a single test, so each test starts from the same values; -1 is
        // what assertStopped expects once no song plays.
        MainActivity.tabIndex = 0;
        MainActivity.mediaPlayer = null;
        Music.listeningPosition = -1;
        Music.listeningTabIndex = -1;
        Music.oneTimeOnly = 0;
        // MediaInfo takes the duration, 60000 ms, and a preparation delay of 0, so each sound is
        // prepared at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Set before buildActivity, so players created while the app starts are recorded too.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void stopLoopTimer()
    {
        // The timer is cancelled only if one was set, so it does not keep running after the test.
        if (Music.timer != null)
        {
            Music.timer.cancel();
        }
    }

    /**
     * Returns the view of the first fragment of the given type; if none is present, the test fails
     * with an AssertionError naming the type.
     */
    protected View page(Class<? extends Fragment> type)
    {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
        {
            if (type.isInstance(fragment))
            {
                return fragment.getView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not in the pager");
    }

    /**
     * Throws IndexOutOfBoundsException if no player has been created yet.
     */
    protected MediaPlayer lastPlayer()
    {
        return players.get(players.size() - 1);
    }

    protected static int resourceOf(Drawable drawable)
    {
        return shadowOf(drawable).getCreatedFromResId();
    }
}
