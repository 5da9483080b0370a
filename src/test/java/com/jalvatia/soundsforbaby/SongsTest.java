/*
 * Tests the song player. A test taps a list icon and a row on page One to get the intent that
 * MainActivity starts, builds a Music screen from that intent, and presses its floating button to
 * play or stop. The playing player is read from MainActivity.mediaPlayer and the playing row from
 * Music.listeningPosition. endPass stands for one whole 60 s pass plus the loop timer's check, so
 * the looping and time-limit rules can be stepped through without waiting in real time.
 */
package com.jalvatia.soundsforbaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.TimeUnit;

public class SongsTest extends AppTest
{
    /**
     * The musicList argument indexes this array: 0, 1 and 2 pick the three lists, and the intent
     * then carries that index as musicType.
     */
    private static final int[] LIST_ICONS = {R.id.tab1Icon, R.id.tab2Icon, R.id.tab3Icon};

    private ListView list()
    {
        return page(One.class).findViewById(R.id.listView);
    }

    /** Taps the list's icon and the song's row, as a user does, and returns the intent it starts. */
    private Intent tap(int musicList, int row)
    {
        page(One.class).findViewById(LIST_ICONS[musicList]).performClick();
        // No row view is passed; the row number serves as both position and id.
        list().performItemClick(null, row, row);
        // Returns and removes the next started intent, or null if none was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private ActivityController<Music> screen(int musicList, int row)
    {
        // Each call builds a new Music screen; an earlier screen stays alive until its controller
        // destroys it.
        return Robolectric.buildActivity(Music.class, tap(musicList, row)).setup();
    }

    private Music open(int musicList, int row)
    {
        return screen(musicList, row).get();
    }

    private Music play(int musicList, int row)
    {
        Music music = open(musicList, row);
        // On a freshly opened screen the button shows play, so this press starts the song.
        button(music).performClick();
        return music;
    }

    private static ImageView button(Music music)
    {
        return music.findViewById(R.id.floatingActionButton);
    }

    private static SeekBar seekBar(Music music)
    {
        return music.findViewById(R.id.seekBar);
    }

    private int rowColor(int row)
    {
        // Passing a null convertView makes the adapter build a new row, so the color shows the
        // state at the time of the call.
        TextView text = (TextView) list().getAdapter().getView(row, null, list());
        return ((ColorDrawable) text.getBackground()).getColor();
    }

    /**
     * Lets the song play to its end, then runs the loop timer's check, which the real timer makes
     * only a whole pass later in real time.
     */
    private static void endPass(Music music)
    {
        // Sixty seconds is the duration that AppTest gives every player, so this lets one pass run
        // to its end.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        // The task runs on the test thread; the looper is then idled so anything it posted also
        // runs.
        music.timerTask.run();
        ShadowLooper.idleMainLooper();
    }

    private static void assertStopped(Music music, MediaPlayer song)
    {
        assertFalse(song.isPlaying());
        assertEquals(-1, Music.listeningPosition);
        assertEquals(R.drawable.play480, resourceOf(button(music).getDrawable()));
    }

    @Test
    public void theIconsSwitchTheListAndThePlayingRowIsHighlighted()
    {
        ImageView second = page(One.class).findViewById(R.id.tab2Icon);
        second.performClick();
        // The second icon sets tabIndex to 1 and takes the clicked background, while the first
        // icon goes back to the unclicked one.
        assertEquals(1, MainActivity.tabIndex);
        assertEquals(R.drawable.clicked_background, resourceOf(second.getBackground()));
        assertEquals(R.drawable.unclicked_background, resourceOf(page(One.class).findViewById(R.id.tab1Icon).getBackground()));
        assertEquals(MainActivity.ogretici_isimleri.length, list().getCount());
        assertEquals(MainActivity.ogretici_isimleri[3], list().getItemAtPosition(3));

        play(1, 2);
        // Row 2 of list 1 is playing, so it has the listenmusic color while row 1 keeps ninth.
        // After switching to list 3, row 2 there is plain again, because the highlight has to
        // match both the list and the row.
        assertEquals(activity.getResources().getColor(R.color.listenmusic), rowColor(2));
        assertEquals(activity.getResources().getColor(R.color.ninth), rowColor(1));
        page(One.class).findViewById(R.id.tab3Icon).performClick();
        assertEquals(MainActivity.eglendirici_isimleri[2], list().getItemAtPosition(2));
        assertEquals(activity.getResources().getColor(R.color.ninth), rowColor(2));
    }

    @Test
    public void tappingARowOpensThatSongInThePlayer()
    {
        Intent intent = tap(2, 4);
        assertEquals(Music.class.getName(), intent.getComponent().getClassName());
        // The extras are strings, "2" and "4", not ints.
        assertEquals("2", intent.getStringExtra("musicType"));
        assertEquals("4", intent.getStringExtra("musicIndex"));

        Music music = Robolectric.buildActivity(Music.class, intent).setup().get();
        assertEquals(MainActivity.eglendirici_isimleri[4], ((TextView) music.findViewById(R.id.textView)).getText());
    }

    @Test
    public void playLoopsTheSongWithinTheLimitAndStopPauses()
    {
        Music music = open(0, 5);
        Spinner spinner = music.findViewById(R.id.spinner1);
        // Index 2 is "30 min", the one selected further down.
        String[] limits = {"5 min", "15 min", "30 min", "45 min", "1 hour", "2 hour"};
        for (int i = 0; i < limits.length; i++)
        {
            assertEquals(limits[i], spinner.getItemAtPosition(i));
        }
        assertEquals(R.drawable.logo, resourceOf(((ImageView) music.findViewById(R.id.imageView)).getDrawable()));
        assertEquals(R.drawable.play480, resourceOf(button(music).getDrawable()));

        button(music).performClick();
        MediaPlayer song = MainActivity.mediaPlayer;
        assertEquals(MainActivity.ninniler[5], shadowOf(song).getSourceResId());
        assertTrue(song.isPlaying());
        assertEquals(5, Music.listeningPosition);
        assertEquals(R.drawable.stop480, resourceOf(button(music).getDrawable()));
        // The bar's maximum is the limit in milliseconds; the default 5 min gives 5 × 60 × 1000 =
        // 300000.
        assertEquals(5 * 60 * 1000, seekBar(music).getMax());

        // After one 60 s pass under a 5 min limit, the song loops and keeps playing. One more
        // second then puts the bar past 60000, so the bar counts time across all passes, not the
        // position within one pass.
        endPass(music);
        assertTrue(song.isPlaying());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(seekBar(music).getProgress() > 60 * 1000);

        spinner.setSelection(2);
        // The looper is idled so the spinner's selection is delivered before the maximum is read.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        // "30 min" gives 30 × 60 × 1000 = 1800000.
        assertEquals(30 * 60 * 1000, seekBar(music).getMax());

        button(music).performClick();
        assertStopped(music, song);
    }

    @Test
    public void theLoopStopsTheSongOnceTheLimitIsUsedUpAndPlayStartsItAgain()
    {
        Music music = play(0, 0);
        MediaPlayer song = MainActivity.mediaPlayer;
        // As on a phone, a call that the player's state does not allow fails.
        shadowOf(song).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // Under the default 5 min limit, the song is expected to keep playing after the first
        // three passes end, even with a stop and a play after the second pass, and to stop when
        // the fourth pass ends.
        for (int pass = 1; pass < 4; pass++)
        {
            endPass(music);
            assertTrue(song.isPlaying());
            if (pass == 2)
            {
                // Stop and play again: the passes played so far still count.
                button(music).performClick();
                button(music).performClick();
            }
        }
        endPass(music);
        assertStopped(music, song);

        // The same player object starts playing again after the limit has stopped it.
        button(music).performClick();
        assertTrue(song.isPlaying());
        assertEquals(R.drawable.stop480, resourceOf(button(music).getDrawable()));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The bar counts from the new run's start, less than one pass of 60 s (Robolectric does not
        // rewind a stopped player, so the pass itself may show as played).
        assertTrue(seekBar(music).getProgress() < 2 * 60 * 1000);
    }

    @Test
    public void reopeningThePlayingSongShowsStopAndPressingItStopsTheSong()
    {
        // The controller is kept so this screen can be destroyed while its song plays.
        ActivityController<Music> left = screen(1, 1);
        Music first = left.get();
        button(first).performClick();
        MediaPlayer song = MainActivity.mediaPlayer;
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        left.pause().stop().destroy();
        // Once the screen is destroyed its bar stops moving: the progress is the same one second
        // later.
        int progress = seekBar(first).getProgress();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(progress, seekBar(first).getProgress());

        // Reopening the same list and row shows stop, with the same maximum and progress the
        // destroyed screen had.
        Music again = open(1, 1);
        assertEquals(R.drawable.stop480, resourceOf(button(again).getDrawable()));
        assertEquals(seekBar(first).getMax(), seekBar(again).getMax());
        assertEquals(progress, seekBar(again).getProgress());

        // On the reopened screen, a press stops the song rather than starting it again.
        button(again).performClick();
        assertStopped(again, song);
    }

    @Test
    public void playingAnotherSongStopsTheFirstAndLeftPlayersAreReleased()
    {
        ActivityController<Music> left = screen(0, 3);
        button(left.get()).performClick();
        MediaPlayer first = MainActivity.mediaPlayer;
        left.pause().stop().destroy();
        // Leaving the screen does not stop its song.
        assertTrue(first.isPlaying());

        // This screen is opened and left without pressing play, and the player it created is
        // expected to be released.
        screen(2, 0).pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(lastPlayer()).getState());

        Music second = open(1, 3);
        // Row 3 of list 1 shows play even though row 3 of list 0 is playing, because the list
        // differs.
        assertEquals(R.drawable.play480, resourceOf(button(second).getDrawable()));
        button(second).performClick();
        // Playing the second song releases the first player, and MainActivity.mediaPlayer now
        // holds a playing ogretici_sarkilar[3].
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals(MainActivity.ogretici_sarkilar[3], shadowOf(MainActivity.mediaPlayer).getSourceResId());
        assertTrue(MainActivity.mediaPlayer.isPlaying());
        assertEquals(3, Music.listeningPosition);
    }
}
