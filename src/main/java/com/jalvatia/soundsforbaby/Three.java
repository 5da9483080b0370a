/*
 * Builds a page with one tall image split into eight equal horizontal bands, each of which plays
 * its own sound from MainActivity.piano_sesleri when touched. A layout listener records the
 * image's measured height, and the touch listener divides a press's Y position by one eighth of
 * that height to choose the band. Each press creates a new MediaPlayer that starts once prepared
 * and releases itself when playback completes. The four tab icons are handed to Api for their
 * click handling.
 */
package com.jalvatia.soundsforbaby;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.jalvatia.soundsforbaby.helper.Api;

public class Three extends Fragment {

    // View to collect all elements belong to this page, like ImageViews, ImageButtons etc...
    private static View view;

    private Context context;
    private Api helper;

    private ImageView tab1;
    private ImageView tab2;
    private ImageView tab3;
    private ImageView tab4;

    private ImageView voiceType;

    private MediaPlayer mediaPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_three, container, false);

        context = this.getActivity();
        helper = new Api();

        // Gather all the Elements
        tab1 = view.findViewById(R.id.tab1Icon);
        tab2 = view.findViewById(R.id.tab2Icon);
        tab3 = view.findViewById(R.id.tab3Icon);
        tab4 = view.findViewById(R.id.tab4Icon);

        // Setup element for the voice selection!
        voiceType = view.findViewById(R.id.voiceType);
        voiceType.setImageDrawable(context.getResources().getDrawable(MainActivity.piano_resim));

        // Get the height dynamically!
        final int[] height = {0};
        ViewTreeObserver vto = voiceType.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // This runs on each layout pass, so the stored height follows any resize of the
                // image.
                height[0] = voiceType.getMeasuredHeight();
            }
        });

        // This array gives the touch listener a slot it can overwrite: it starts with the field's
        // value, and each press replaces it with a new player.
        final MediaPlayer[] currentPlayer = {mediaPlayer};

        // Start the functions when element clicked!
        voiceType.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    // There is 8 different sound!
                    int bandHeight = height[0]/8;
                    int clickedLocation = Math.round(event.getY());
                    // The last band also takes the rows left over below eight whole bands.
                    int bandIndex = Math.min(clickedLocation/bandHeight, 7);

                    try {
                        currentPlayer[0] = MediaPlayer.create(context, MainActivity.piano_sesleri[bandIndex]);
                        currentPlayer[0].setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                // Each press gets its own player, so notes can overlap, and each
                                // player frees itself here when it finishes.
                                mediaPlayer.release();
                            }
                        });
                        currentPlayer[0].setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mp.start();
                            }
                        });
                    }
                    catch (Exception e) {
                    }
                }

                // Returning true consumes every touch event, so the view's own touch handling
                // never runs.
                return true;
            }
        });

        // Set up the click handling of the tab elements
        helper.clickTabsForOneThing(tab1, tab2, tab3, tab4, context, voiceType, mediaPlayer, false, height[0]);

        return view;
    }
}
