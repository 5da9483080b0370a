/*
 * Plays one song chosen by the musicType and musicIndex extras, loops it until the sleep length
 * picked in the spinner (5 minutes to 2 hours) is reached, and shows progress on a seek bar. State
 * is shared through statics. MainActivity.mediaPlayer is the single player that keeps playing
 * between screens, listeningPosition and listeningTabIndex mark the playing song for One's list,
 * and startTime, finalTime and oneTimeOnly let a reopened screen show a run in progress. A Timer
 * started on the first play checks every 100 ms, beginning one track length later, whether a pass
 * has ended, then restarts or stops the player; UpdateSongTime redraws the seek bar every 100 ms
 * on myHandler. Each play, pause or stop refreshes One's list through One.helper.
 */
package com.jalvatia.soundsforbaby;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Music extends AppCompatActivity{

    /**
     * Static, so only the most recently started Timer is reachable; stoptimertask cancels that
     * one, whichever screen calls it.
     */
    static Timer timer;
    private static View view;
    private FloatingActionButton button;

    private TextView musicTitle;
    private Spinner spinner;

    private AdView adView, adViewTop;
    private InterstitialAd mInterstitialAd;

    /**
     * Static flag, so only the first Music screen created in the process requests an interstitial.
     */
    private static int interstialAdCount = 0;

    /**
     * Progress and limit in ms. They are static so that a new screen for the song can set its seek
     * bar from them before any press.
     */
    public static double startTime = 0;
    public static double finalTime = 0;
    /**
     * Total length in ms of the passes counted so far, including the one playing; the loop check
     * stops playback once this reaches finalTime.
     */
    private static double durationTime = 0;

    /**
     * 0 means the next play starts a new timing run (timer, limit and seek bar maximum); 1 means a
     * run is in progress, so a play after a pause keeps its counts.
     */
    public static int oneTimeOnly = 0;

    private SeekBar seekbar;
    private Handler myHandler = new Handler();
    /**
     * The loop check uses this to tell a finished pass, where the player has stopped while this is
     * true, from a pause.
     */
    private boolean playing = false;
    /**
     * Created on the main thread along with the activity, so Runnables posted from the Timer
     * thread run on the UI thread, where the player and views are touched.
     */
    final Handler handler = new Handler();

    private MediaPlayer mediaPlayer;
    /**
     * True when the screen opened while a shared player already existed; the first press then
     * stops that player and clears the stored timing before acting.
     */
    private boolean flagMain = false;

    /**
     * Index and list of the song now playing, or -1 when none. These are compared with this
     * screen's num and musicListIndex to decide whether a press stops or plays.
     */
    public static int listeningPosition = -1;
    public static int listeningTabIndex = -1;

    /**
     * Lets the branch that stops the running song happen at most once per screen, so the press
     * after it plays.
     */
    private boolean flagStopLast = false;

    /**
     * Spinner position whose limit is held in finalTime; UpdateSongTime recomputes the limit only
     * when the selection differs from it.
     */
    private int posYedek = 0;

    /**
     * Milliseconds of passes already finished, added to the player's position to get the overall
     * progress.
     */
    private double startTimeForInc = 0;
    private double finalTimeYedek = 0;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.muzik);

        mInterstitialAd = new InterstitialAd(this);

        // set the ad unit ID
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial));

        try
        {
            adCall();
        }
        catch (Exception e)
        {}

        try
        {
            // Both steps are inside the try, so a request that throws leaves the flag at 0 and the
            // next screen tries again.
            if (interstialAdCount == 0)
            {
                interstitalAd();

                interstialAdCount = 1;
            }
        }
        catch (Exception e)
        {}

        Intent it = getIntent();
        String musicType = it.getStringExtra("musicType");
        String musicIndex = it.getStringExtra("musicIndex");

        // parseInt throws on a missing or non-numeric extra and nothing catches it here, so
        // callers must pass both values as decimal strings, as One does.
        int musicListIndex = Integer.parseInt(musicType);

        int num = Integer.parseInt(musicIndex);

        int[] musics = null;
        String[] musicNames = null;

        // 0 and 1 pick the first two lists; every other value, negatives included, picks the
        // third.
        if (musicListIndex==0)
        {
            musics = MainActivity.ninniler;
            musicNames = MainActivity.ninni_isimleri;
        }
        else if (musicListIndex==1)
        {
            musics = MainActivity.ogretici_sarkilar;
            musicNames = MainActivity.ogretici_isimleri;
        }
        else
        {
            musics = MainActivity.eglendirici_sarkilar;
            musicNames = MainActivity.eglendirici_isimleri;
        }

        spinner = findViewById(R.id.spinner1);
        List<String> list = new ArrayList<String>();

        // These six labels map by position, 0 to 5, to the limits set in the click handler and in
        // UpdateSongTime; reordering them changes which length is used.
        list.add("5 min");
        list.add("15 min");
        list.add("30 min");
        list.add("45 min");
        list.add("1 hour");
        list.add("2 hour");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(dataAdapter);

        ImageView image = findViewById(R.id.imageView);
        button = findViewById(R.id.floatingActionButton);

        // Find Text View Control
        musicTitle = findViewById(R.id.textView);
        // num must be a valid index into both musics and musicNames; an index past the end throws
        // here.
        musicTitle.setText(musicNames[num]);

        button.setImageResource(R.drawable.play480);
        image.setImageResource(R.drawable.logo);
        musicTitle.setTextSize(18);

        // Each screen makes its own player for its track, even when the same track is already the
        // shared player.
        mediaPlayer = MediaPlayer.create(this, musics[num]);
        seekbar = findViewById(R.id.seekBar);
        seekbar.setClickable(false);

        Drawable drawable = seekbar.getThumb();
        drawable.setColorFilter(getResources().getColor(R.color.backGri), PorterDuff.Mode.SRC_IN);

        // If a shared player exists, the seek bar takes the stored limit and progress. When that
        // player is this very song, the screen also resumes seek-bar updates, shows the stop icon
        // and marks the run as started.
        if (MainActivity.mediaPlayer != null)
        {
            flagMain = true;
            seekbar.setMax((int) finalTime);
            seekbar.setProgress((int)startTime);

            if (listeningPosition==num && listeningTabIndex==musicListIndex)
            {
                posYedek = spinner.getSelectedItemPosition();
                myHandler.postDelayed(UpdateSongTime, 100); //Updating SeekBar every 100 miliseconds
                button.setImageResource(R.drawable.stop480);
                oneTimeOnly = 1;
            }
        }
        else
        {
            // With nothing shared yet, this screen's player becomes the shared one without being
            // started.
            MainActivity.mediaPlayer = mediaPlayer;
            flagMain = false;
        }

        button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    // playing is true while this screen's player is running.
                    if (playing == false)
                    {
                        if (flagMain)
                        {
                            // Stops whatever the shared player was doing and resets the stored
                            // timing and the timer, so the run that follows starts from zero.
                            MainActivity.mediaPlayer.stop();
                            startTime = 0;
                            finalTime = 0;
                            oneTimeOnly = 0;
                            flagMain = false;
                            stoptimertask();
                        }

                        // On a screen opened for the song that is already playing, the first press
                        // acts as stop: it clears the mark and shows the play icon without
                        // starting this screen's own player.
                        if (listeningPosition == num && listeningTabIndex==musicListIndex && !flagStopLast)
                        {
                            flagStopLast = true;

                            listeningPosition = -1;

                            One.helper.setAdapter(One.context, One.listview);

                            playing = false;

                            button.setImageResource(R.drawable.play480);
                        }
                        else
                        {
                            mediaPlayer.start();

                            listeningPosition = num;
                            listeningTabIndex = musicListIndex;

                            One.helper.setAdapter(One.context, One.listview);

                            // The player that this one replaces is stopped and no screen plays it
                            // again.
                            if (MainActivity.mediaPlayer != mediaPlayer)
                            {
                                MainActivity.mediaPlayer.release();
                            }
                            // From here on, MainActivity and any later screen see this player as
                            // the one playing.
                            MainActivity.mediaPlayer = mediaPlayer;

                            if (oneTimeOnly == 0)
                            {
                                // Length of one pass in ms; the loop timer's first check fires
                                // after this delay. A play after a pause keeps the passes counted.
                                durationTime = mediaPlayer.getDuration();
                                startTimer((int) durationTime);

                                oneTimeOnly = 1;

                                // Example: position 1 sets finalTime to 15 * 60 * 1000 = 900,000
                                // ms, which also becomes the seek bar maximum; a position outside
                                // 0 to 5 leaves finalTime unchanged.
                                int pos = spinner.getSelectedItemPosition();

                                if (pos==0)
                                {
                                    finalTime = 5 * 60 * 1000;
                                }
                                else if (pos==1)
                                {
                                    finalTime = 15 * 60 * 1000;
                                }
                                else if (pos==2)
                                {
                                    finalTime = 30 * 60 * 1000;
                                }
                                else if (pos==3)
                                {
                                    finalTime = 45 * 60 * 1000;
                                }
                                else if (pos==4)
                                {
                                    finalTime = 60 * 60 * 1000;
                                }
                                else if (pos==5)
                                {
                                    finalTime = 120 * 60 * 1000;
                                }

                                posYedek = pos;
                                seekbar.setMax((int) finalTime);
                            }

                            // Once this is set, a later timer check that finds the player stopped
                            // counts it as a finished pass.
                            playing = true;
                            myHandler.postDelayed(UpdateSongTime, 100);

                            button.setImageResource(R.drawable.stop480);
                        }
                    }
                    else
                    {
                        if (flagMain)
                        {
                            MainActivity.mediaPlayer.pause();
                            flagMain = false;
                            durationTime = MainActivity.mediaPlayer.getDuration();
                        }

                        // The loop timer keeps running while paused; its ticks do nothing while
                        // playing is false.
                        mediaPlayer.pause();

                        // Clearing the mark makes One's refreshed list show nothing as playing.
                        listeningPosition = -1;

                        One.helper.setAdapter(One.context, One.listview);

                        playing = false;
                        button.setImageResource(R.drawable.play480);
                    }
                }
                catch (Exception e)
                {}
            }
        });
    }

    /**
     * initializeTimerTask rebuilds this for each new Timer, because a TimerTask can be scheduled
     * only once.
     */
    TimerTask timerTask;

    /**
     * The task runs on the Timer's own thread and only posts the real work to handler.
     */
    public void initializeTimerTask()
    {
        timerTask = new TimerTask()
        {
            public void run()
            {
                handler.post(new Runnable()
                {
                    public void run()
                    {
                        try
                        {
                            // A stopped player with playing still set means the pass just ended.
                            // durationTime runs one pass ahead. With a 60,000 ms track and a
                            // 300,000 ms limit it reaches 120,000, 180,000 and 240,000 (restarting
                            // each time), then 300,000, where playback stops after four passes.
                            if (mediaPlayer.isPlaying()==false && playing==true)
                            {
                                durationTime = durationTime + mediaPlayer.getDuration();

                                if (finalTime>durationTime)
                                {
                                    // Adds the finished pass so that UpdateSongTime's progress
                                    // keeps climbing across restarts instead of dropping back to
                                    // the start of the track.
                                    startTimeForInc = startTimeForInc + mediaPlayer.getDuration();
                                    mediaPlayer.start();
                                }
                                else if (durationTime>=finalTime)
                                {
                                    // The limit has been reached, so the player, the song mark and
                                    // the icon are reset and the Timer is cancelled.
                                    mediaPlayer.stop();

                                    listeningPosition = -1;

                                    button.setImageResource(R.drawable.play480);

                                    stoptimertask();

                                    // Ready for a new timing run on the next press.
                                    playing = false;
                                    oneTimeOnly = 0;
                                    startTimeForInc = 0;
                                    // A MediaPlayer must be prepared again after stop before start
                                    // can run, so this lets the next press play.
                                    mediaPlayer.prepare();
                                }
                            }
                        }
                        catch (Exception e)
                        {}
                    }
                });
            }
        };
    }

    /**
     * A cancelled Timer cannot schedule again, so the field is nulled and startTimer builds a
     * fresh one.
     */
    public void stoptimertask()
    {
        //stop the timer, if it's not already null
        if (timer != null)
        {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * firstTime is the track length in ms, so the first check comes at about the time the first
     * pass ends. A negative value makes schedule throw, which is swallowed and leaves the timer
     * unscheduled.
     */
    public void startTimer(int firstTime)
    {
        try
        {
            //set a new Timer
            timer = new Timer();
            //initialize the TimerTask's job
            initializeTimerTask();
            //schedule the timer, first run after firstTime ms, then every 100 ms
            timer.schedule(timerTask, firstTime, 100); // 100 ms
        }
        catch (Exception e)
        {}
    }

    /**
     * Runs every 100 ms on myHandler until the screen is destroyed, and reposts itself even after
     * an exception. It picks up a spinner change during playback. Progress = finished passes plus
     * the current position.
     */
    private Runnable UpdateSongTime = new Runnable()
    {
        public void run()
        {
            // Read on every tick, so a change made during playback takes effect within about 100
            // ms.
            int pos = spinner.getSelectedItemPosition();

                try
                {
                    if (pos!=posYedek)
                    {
                        if (pos==0)
                        {
                            finalTime = 5 * 60 * 1000;
                        }
                        else if (pos==1)
                        {
                            finalTime = 15 * 60 * 1000;
                        }
                        else if (pos==2)
                        {
                            finalTime = 30 * 60 * 1000;
                        }
                        else if (pos==3)
                        {
                            finalTime = 45 * 60 * 1000;
                        }
                        else if (pos==4)
                        {
                            finalTime = 60 * 60 * 1000;
                        }
                        else if (pos==5)
                        {
                            finalTime = 120 * 60 * 1000;
                        }

                        posYedek = pos;
                        seekbar.setMax((int) finalTime);
                    }

                    // Example: two finished 60,000 ms passes plus 10,000 ms into the third gives
                    // 120,000 + 10,000 = 130,000.
                    startTime = startTimeForInc + mediaPlayer.getCurrentPosition();
                    seekbar.setProgress((int) startTime);
                }
                catch (Exception e)
                {}

            myHandler.postDelayed(this, 100);
        }
    };

    /**
     * Loads one interstitial and shows it from onAdLoaded through showInterstitial.
     */
    private void interstitalAd()
    {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        try
        {
            mInterstitialAd.setAdListener(new AdListener()
            {
                @Override
                public void onAdLoaded()
                {
                    showInterstitial();
                }

                @Override
                public void onAdClosed()
                {
                }
            });
        }
        catch (Exception e){}
    }

    private void showInterstitial()
    {
        // Show Interstial Ads
        if (mInterstitialAd.isLoaded())
        {
            mInterstitialAd.show();
        }
    }

    /**
     * The bottom banner loads first. If either view is missing the call throws, the top banner may
     * stay unloaded, and onCreate swallows the error.
     */
    private void adCall()
    {
        adView = findViewById(R.id.adView);// Find the Ad View
        adViewTop = findViewById(R.id.adViewTop);
        // Request for Ads
        AdRequest adRequest = new AdRequest.Builder().build();
        // Load Banner ads in the Ad view
        adView.loadAd(adRequest);

        // Request for Ads
        AdRequest adRequestTop = new AdRequest.Builder().build();
        // Load Banner ads in the Ad view
        adViewTop.loadAd(adRequestTop);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        try
        {
            // Each banner is checked for null separately, so one missing view does not keep the
            // other from resuming.
            if (adView != null)
            {
                adView.resume();
            }
            if (adViewTop != null)
            {
                adViewTop.resume();
            }
        }
        catch (Exception e)
        {
            Log.d("onResume", e.toString());
        }
    }

    @Override
    public void onPause()
    {
        // super.onPause runs after the try, whatever the banner calls throw.
        try
        {
            if (adView != null)
            {
                adView.pause();
            }
            if (adViewTop != null)
            {
                adViewTop.pause();
            }
        }
        catch (Exception e)
        {
            Log.d("onPause", e.toString());
        }

        super.onPause();
    }

    @Override
    public void onDestroy()
    {
        try
        {
            if (adView != null)
            {
                adView.destroy();
            }
            if (adViewTop != null)
            {
                adViewTop.destroy();
            }

            // The shared player plays on after the screen closes; this screen's own is released.
            myHandler.removeCallbacks(UpdateSongTime);
            if (mediaPlayer != MainActivity.mediaPlayer)
            {
                mediaPlayer.release();
            }
        }
        catch (Exception e)
        {
            Log.d("onDestroy", e.toString());
        }
        super.onDestroy();
    }
}
