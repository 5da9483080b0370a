/*
 * Builds the first tab's list through an Api helper and opens Music when a row is tapped. It
 * passes the current MainActivity.tabIndex as musicType and the row position as musicIndex, both
 * as strings that Music parses. context, helper and listview are static so that Music can refresh
 * this list through helper.setAdapter when playback changes, and each onCreateView replaces them.
 */
package com.jalvatia.soundsforbaby;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.jalvatia.soundsforbaby.helper.Api;

import java.util.ArrayList;

public class One extends Fragment
{
    private static View view;
    public ArrayList<String> musicList;

    private ImageView tab1, tab2, tab3;

    public static Api helper;
    public static Context context;
    public static ListView listview;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_one, container, false);

        context = getActivity();
        helper = new Api();
        listview = view.findViewById(R.id.listView);

        tab1 = view.findViewById(R.id.tab1Icon);
        tab2 = view.findViewById(R.id.tab2Icon);
        tab3 = view.findViewById(R.id.tab3Icon);

        helper.clickTabs(tab1, tab2, tab3, context, listview);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Intent intent = new Intent(getActivity(), Music.class);

                intent.putExtra("musicType", Integer.toString(MainActivity.tabIndex));
                // The row position must line up with the chosen list's song array, because Music
                // uses it directly as an array index.
                intent.putExtra("musicIndex", Integer.toString(position));
                startActivity(intent);
            }
        });

        helper.setAdapter(context, listview);

        return view;
    }
}
