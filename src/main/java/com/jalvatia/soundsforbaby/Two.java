/*
 * Builds a page of nine image buttons, where button i shows MainActivity.hayvan_resimleri[i] and,
 * when clicked, asks Api.clickSingleVoice to play entry i of MainActivity.hayvan_sesleri. Because
 * image and sound are chosen by the same index, both MainActivity arrays must have at least nine
 * entries in matching order. The four tab icons, together with the whole button array, go to
 * Api.clickTabsForThing.
 */
package com.jalvatia.soundsforbaby;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalvatia.soundsforbaby.helper.Api;

public class Two extends Fragment {

    // View to collect all elements belong to this page, like ImageViews, ImageButtons etc...
    private static View view;

    private Context context;
    private Api helper;

    private ImageView tab1;
    private ImageView tab2;
    private ImageView tab3;
    private ImageView tab4;

    private ImageView[] voiceTypes;

    private MediaPlayer mediaPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_two, container, false);

        context = this.getActivity();
        helper = new Api();
        // The loop below takes its bound from this length, so the nine view ids and both
        // MainActivity arrays must cover indexes 0 to 8.
        voiceTypes = new ImageView[9]; // 9 elements to click and play voices

        // Gather all the Elements
        tab1 = view.findViewById(R.id.tab1Icon);
        tab2 = view.findViewById(R.id.tab2Icon);
        tab3 = view.findViewById(R.id.tab3Icon);
        tab4 = view.findViewById(R.id.tab4Icon);

        // Setup element for the voice selection!
        voiceTypes[0] = view.findViewById(R.id.voiceType1);
        voiceTypes[1] = view.findViewById(R.id.voiceType2);
        voiceTypes[2] = view.findViewById(R.id.voiceType3);
        voiceTypes[3] = view.findViewById(R.id.voiceType4);
        voiceTypes[4] = view.findViewById(R.id.voiceType5);
        voiceTypes[5] = view.findViewById(R.id.voiceType6);
        voiceTypes[6] = view.findViewById(R.id.voiceType7);
        voiceTypes[7] = view.findViewById(R.id.voiceType8);
        voiceTypes[8] = view.findViewById(R.id.voiceType9);

        // Start the functions when element clicked!
        for (int i = 0; i < voiceTypes.length; i++) {
            voiceTypes[i].setImageDrawable(context.getResources().getDrawable(MainActivity.hayvan_resimleri[i]));

            // The click listener needs a value that is effectively final; the loop counter i
            // changes, so each button keeps its own copy here.
            final int finalI = i;
            voiceTypes[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The field mediaPlayer is read when the click happens, not when the listener
                    // is created, and the final argument is always false here.
                    helper.clickSingleVoice(context, mediaPlayer, MainActivity.hayvan_sesleri, finalI, false);
                }
            });

        }

        // Set up the click handling of the tab elements
        helper.clickTabsForThing(tab1, tab2, tab3, tab4, context, voiceTypes, mediaPlayer, false);

        return view;
    }
}
