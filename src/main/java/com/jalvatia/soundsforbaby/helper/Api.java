/*
 * Wires the app's tab strips and sound pictures to click and touch listeners, switching what a
 * screen shows and which raw sounds it plays. Each tab listener repaints the tab backgrounds, then
 * reads the static arrays and fields of MainActivity to rebuild either a song-name list, shown
 * through setAdapter, or the pictures and listeners of the sound buttons. Taps on sound buttons go
 * through clickSingleVoice and runMediaPlayer, which stop the static MainActivity.mediaPlayer
 * before starting a new player. The instrument tabs keep their current player and play flag in
 * one-element arrays that their touch listeners share, and on the third tab a shake listener
 * shares them too.
 */
package com.jalvatia.soundsforbaby.helper;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvatia.soundsforbaby.MainActivity;
import com.jalvatia.soundsforbaby.Music;
import com.jalvatia.soundsforbaby.R;
import com.jalvatia.soundsforbaby.ShakeDetector;

import java.util.ArrayList;

/**
 * Holds no fields of its own; all state it reads or changes is passed in as arguments or lives in
 * static fields of MainActivity and Music.
 */
public class Api {

	// sekme secenklerine uygun ses listesinin olusturuldugu metod
	public void clickTabs(ImageView tabOne, ImageView tabTwo,
			ImageView tabThree, final Context context, final ListView listview) {

		// Only the first tab is highlighted at setup; this method does not fill the song list
		// until a tab is clicked.
		tabOne.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.clicked_background));
		tabOne.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				tabOne.setBackgroundDrawable(context.getResources().getDrawable(
						R.drawable.clicked_background));
				tabTwo.setBackgroundDrawable(context.getResources().getDrawable(
						R.drawable.unclicked_background));
				tabThree.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.unclicked_background));

				// tabIndex is written before the adapter is rebuilt because setAdapter's rows
				// compare it with Music.listeningTabIndex to pick the highlighted row.
				MainActivity.tabIndex = 0;
				// A fresh list is built rather than the old one cleared, and the new adapter from
				// setAdapter wraps it; names are copied in array order, so list position 3 is
				// ninni_isimleri[3].
				MainActivity.sarki_isimleri = new ArrayList<String>();
				for (int i = 0; i < MainActivity.ninni_isimleri.length; i++)
					MainActivity.sarki_isimleri
							.add(MainActivity.ninni_isimleri[i]);
				setAdapter(context, listview);
			}
		});
		tabTwo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				tabTwo.setBackgroundDrawable(context.getResources().getDrawable(
						R.drawable.clicked_background));
				tabOne.setBackgroundDrawable(context.getResources().getDrawable(
						R.drawable.unclicked_background));
				tabThree.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.unclicked_background));

				// Same steps as the first tab, with tab index 1 and the names from
				// ogretici_isimleri.
				MainActivity.tabIndex = 1;
				MainActivity.sarki_isimleri = new ArrayList<String>();
				for (int i = 0; i < MainActivity.ogretici_isimleri.length; i++)
					MainActivity.sarki_isimleri
							.add(MainActivity.ogretici_isimleri[i]);
				setAdapter(context, listview);
			}
		});
		tabThree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				tabThree.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.clicked_background));
				tabTwo.setBackgroundDrawable(context.getResources().getDrawable(
						R.drawable.unclicked_background));
				tabOne.setBackgroundDrawable(context.getResources().getDrawable(
						R.drawable.unclicked_background));

				MainActivity.tabIndex = 2;
				MainActivity.sarki_isimleri = new ArrayList<String>();
				for (int i = 0; i < MainActivity.eglendirici_isimleri.length; i++)
					MainActivity.sarki_isimleri
							.add(MainActivity.eglendirici_isimleri[i]);
				setAdapter(context, listview);
			}
		});
	}

	/**
	 * Clicking one of four category tabs repaints the tab strip and gives each button in
	 * voiceTypes the picture and sound at the same index in that category's arrays, so each
	 * category's image and sound arrays need at least voiceTypes.length entries. The mediaPlayer
	 * and flagMediaPlayer given here are captured as they are and handed to clickSingleVoice on
	 * every tap.
	 */
	public void clickTabsForThing(ImageView tabOne, ImageView tabTwo,
			ImageView tabThree, ImageView tabFour, final Context context,
			final ImageView[] voiceTypes, final MediaPlayer mediaPlayer,
			final boolean flagMediaPlayer) {

		// As in clickTabs, only the highlight is set at first; the buttons get pictures and
		// listeners on the first tab click.
		tabOne.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.clicked_background));

		tabOne.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				tabOne.setBackgroundDrawable(context.getResources().getDrawable(
						R.drawable.clicked_background));
				tabTwo.setBackgroundDrawable(context.getResources().getDrawable(
						R.drawable.unclicked_background));
				tabThree.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.unclicked_background));

				tabFour.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.unclicked_background));

				// Setting each button's listener again on every tab click replaces the previous
				// category's listener, so a button plays only the category now shown.
				for (int i = 0; i < voiceTypes.length; i++) {
					voiceTypes[i].setImageDrawable(context.getResources()
							.getDrawable(MainActivity.hayvan_resimleri[i]));
					// finalI copies the loop index because the anonymous listener can capture only
					// a final local; it fixes the sound and highlight index for this button.
					final int finalI = i;

					voiceTypes[i].setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							// Playback comes first and the highlight second; a tap on button 2
							// plays hayvan_sesleri[2] and leaves button 2 alone with the clicked
							// background.
							clickSingleVoice(context, mediaPlayer,
									MainActivity.hayvan_sesleri, finalI,
									flagMediaPlayer);
							clickedBackground(context, voiceTypes, finalI);
						}
					});

				}
			}
		});

		tabTwo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				tabTwo.setBackgroundDrawable(context.getResources().getDrawable(
						R.drawable.clicked_background));
				tabOne.setBackgroundDrawable(context.getResources().getDrawable(
						R.drawable.unclicked_background));
				tabThree.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.unclicked_background));

				tabFour.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.unclicked_background));

				for (int i = 0; i < voiceTypes.length; i++) {
					voiceTypes[i].setImageDrawable(context.getResources()
							.getDrawable(MainActivity.doga_resimleri[i]));
					final int finalI = i;
					voiceTypes[i].setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							clickSingleVoice(context, mediaPlayer,
									MainActivity.doga_sesleri, finalI,
									flagMediaPlayer);
							clickedBackground(context, voiceTypes, finalI);
						}
					});
				}
			}
		});

		tabThree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				tabThree.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.clicked_background));
				tabTwo.setBackgroundDrawable(context.getResources().getDrawable(
						R.drawable.unclicked_background));
				tabOne.setBackgroundDrawable(context.getResources().getDrawable(
						R.drawable.unclicked_background));

				tabFour.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.unclicked_background));

				for (int i = 0; i < voiceTypes.length; i++) {
					voiceTypes[i].setImageDrawable(context.getResources()
							.getDrawable(MainActivity.enstruman_resimleri[i]));
					final int finalI = i;
					voiceTypes[i].setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							clickSingleVoice(context, mediaPlayer,
									MainActivity.enstruman_sesleri, finalI,
									flagMediaPlayer);
							clickedBackground(context, voiceTypes, finalI);
						}
					});
				}
			}
		});

		tabFour.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				tabFour.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.clicked_background));
				tabTwo.setBackgroundDrawable(context.getResources().getDrawable(
						R.drawable.unclicked_background));
				tabThree.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.unclicked_background));
				tabOne.setBackgroundDrawable(context.getResources().getDrawable(
						R.drawable.unclicked_background));

				for (int i = 0; i < voiceTypes.length; i++) {
					voiceTypes[i].setImageDrawable(context.getResources()
							.getDrawable(MainActivity.tasit_resimleri[i]));
					final int finalI = i;
					voiceTypes[i].setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							clickSingleVoice(context, mediaPlayer,
									MainActivity.tasit_sesleri, finalI,
									flagMediaPlayer);
							clickedBackground(context, voiceTypes, finalI);
						}
					});
				}
			}
		});
	}

	/**
	 * Four instrument tabs share one picture, voiceType. The first two split it into eight
	 * horizontal keys and play the matching note from piano_sesleri or ksilofon_sesleri; the last
	 * two play a calgi_sesleri sound on touch, and the third also plays on shaking the device.
	 * Each tab click installs a new touch listener on the picture, replacing the previous tab's.
	 */
	public void clickTabsForOneThing(ImageView tabOne, ImageView tabTwo,
			ImageView tabThree, ImageView tabFour, final Context context,
			final ImageView voiceType, final MediaPlayer mediaPlayer,
			final boolean flagMediaPlayer, final int height) {

		tabOne.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.clicked_background));

		tabOne.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				tabOne.setBackgroundDrawable(context.getResources().getDrawable(
						R.drawable.clicked_background));
				tabTwo.setBackgroundDrawable(context.getResources().getDrawable(
						R.drawable.unclicked_background));
				tabThree.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.unclicked_background));

				tabFour.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.unclicked_background));

				// currentPlayer is a one-element array so the listener can replace the player it
				// holds, which a captured local could not allow; each press creates a new player
				// here, and a player is released only by its completion listener.
				final MediaPlayer[] currentPlayer = { mediaPlayer };

				voiceType.setImageDrawable(context.getResources().getDrawable(
						MainActivity.piano_resim));

				// Returning true consumes every event, so the picture keeps receiving the whole
				// gesture while only ACTION_DOWN picks a note.
				voiceType.setOnTouchListener(new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {

						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							// Each key is one eighth of the picture's height at the time of the
							// touch, and the key index is the touch Y divided by that band; with a
							// height of 800, bandHeight is 100 and a touch at Y 350 picks index 3.
							int bandHeight = v.getHeight() / 8;
							int clickedLocation = Math.round(event.getY());
							// The last key also takes the rows left over below eight whole bands.
							int bandIndex = Math.min(clickedLocation / bandHeight, 7);
							// Any exception from creating or setting up the player, such as a
							// negative index from a touch above the picture or a null from create,
							// is caught and ignored, so that press plays nothing.
							try {
								currentPlayer[0] = MediaPlayer.create(context,
										MainActivity.piano_sesleri[bandIndex]);
								currentPlayer[0]
										.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
											public void onCompletion(
													MediaPlayer mp) {
												mp.release();
											}
										});
								currentPlayer[0]
										.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
											public void onPrepared(
													MediaPlayer mp) {
												mp.start();
											}
										});

							} catch (Exception e) {
							}

						}
						return true;
					}
				});

			}
		});

		tabTwo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				tabTwo.setBackgroundDrawable(context.getResources().getDrawable(
						R.drawable.clicked_background));
				tabOne.setBackgroundDrawable(context.getResources().getDrawable(
						R.drawable.unclicked_background));
				tabThree.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.unclicked_background));

				tabFour.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.unclicked_background));

				// Same eight-key layout as the piano tab, with notes from ksilofon_sesleri; this
				// tab gets its own currentPlayer array, made anew on each tab click.
				final MediaPlayer[] currentPlayer = { mediaPlayer };

				voiceType.setImageDrawable(context.getResources().getDrawable(
						MainActivity.ksilofon_resim));

				voiceType.setOnTouchListener(new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							int bandHeight = v.getHeight() / 8;
							int clickedLocation = Math.round(event.getY());
							// With a height of 803, bandHeight is 100 and a touch at Y 801 gives
							// 8, which the cap turns into key 7.
							int bandIndex = Math.min(clickedLocation / bandHeight, 7);
							try {
								currentPlayer[0] = MediaPlayer.create(context,
										MainActivity.ksilofon_sesleri[bandIndex]);
								currentPlayer[0]
										.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
											public void onCompletion(
													MediaPlayer mp) {
												mp.release();
											}
										});
								currentPlayer[0]
										.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
											public void onPrepared(
													MediaPlayer mp) {
												mp.start();
											}
										});

							} catch (Exception e) {
							}

						}
						return true;
					}
				});
			}
		});

		tabThree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				tabThree.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.clicked_background));
				tabTwo.setBackgroundDrawable(context.getResources().getDrawable(
						R.drawable.unclicked_background));
				tabOne.setBackgroundDrawable(context.getResources().getDrawable(
						R.drawable.unclicked_background));

				tabFour.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.unclicked_background));

				// The touch and shake listeners made in this click share these two arrays, so both
				// see the same current player and flag.
				final MediaPlayer[] currentPlayer = { mediaPlayer };

				// The flag starts from the flagMediaPlayer value captured at setup; true means a
				// player made here has not yet reported completion.
				final boolean[] flagCurrentPlayer = { flagMediaPlayer };

				voiceType.setImageDrawable(context.getResources().getDrawable(
						MainActivity.cingirak_resim));

				voiceType.setOnTouchListener(new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {
						// This listener does not check the action, so each event of a touch, the
						// press, every move and the release, runs the branch below.
						try {
							// The first time through, a new player is created and the flag is set;
							// the flag clears when that sound plays to its end. Every later touch
							// pauses the current player, rewinds and releases it and starts a fresh
							// one for the same sound.
							if (flagCurrentPlayer[0] == false) {
								currentPlayer[0] = MediaPlayer.create(context,
										MainActivity.calgi_sesleri[0]);
								currentPlayer[0]
										.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
											public void onCompletion(
													MediaPlayer mp) {
												mp.release();
												flagCurrentPlayer[0] = false;
											}
										});
								currentPlayer[0]
										.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
											public void onPrepared(
													MediaPlayer mp) {
												mp.start();
											}
										});

								// The flag is set after the listeners, so the next event, often
								// the move or release of this same touch, takes the restart
								// branch.
								flagCurrentPlayer[0] = true;
							} else {

								// MediaPlayer.create returns an already prepared player, so start
								// is called at once; the replacement gets no completion listener,
								// so after this branch the flag stays set and every later event
								// comes back here.
								currentPlayer[0].pause();
								currentPlayer[0].seekTo(0);
								currentPlayer[0].release();

								currentPlayer[0] = MediaPlayer.create(context,
										MainActivity.calgi_sesleri[0]);
								currentPlayer[0].start();

							}

						} catch (Exception e) {
						}

						return true;
					}
				});

				// Shake detection is wired only in this tab; the sensor manager, accelerometer and
				// detector are kept in MainActivity's static fields, and each click on the tab
				// makes a new detector.
				MainActivity.mSensorManager = (SensorManager) context
						.getSystemService(Context.SENSOR_SERVICE);
				MainActivity.mAccelerometer = MainActivity.mSensorManager
						.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
				MainActivity.mShakeDetector = new ShakeDetector();
				MainActivity.mShakeDetector
						.setOnShakeListener(new ShakeDetector.OnShakeListener() {

							// Same create-or-restart steps as the touch listener, run for each
							// shake the detector reports; the count argument is not read.
							@Override
							public void onShake(int count) {
								{

									try {
										if (flagCurrentPlayer[0] == false) {
											currentPlayer[0] = MediaPlayer
													.create(context,
															MainActivity.calgi_sesleri[0]);
											currentPlayer[0]
													.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
														public void onCompletion(
																MediaPlayer mp) {
															mp.release();
															flagCurrentPlayer[0] = false;
														}
													});
											currentPlayer[0]
													.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
														public void onPrepared(
																MediaPlayer mp) {
															mp.start();
														}
													});

											flagCurrentPlayer[0] = true;
										} else {

											currentPlayer[0].pause();
											currentPlayer[0].seekTo(0);
											currentPlayer[0].release();

											currentPlayer[0] = MediaPlayer
													.create(context,
															MainActivity.calgi_sesleri[0]);
											currentPlayer[0].start();
										}

									} catch (Exception e) {
									}
								}
							}
						});
				// Registration comes after setOnShakeListener, so readings reach the detector only
				// once its listener is set; SENSOR_DELAY_UI picks the rate meant for user
				// interface updates.
				MainActivity.mSensorManager.registerListener(
						MainActivity.mShakeDetector, MainActivity.mAccelerometer,
						SensorManager.SENSOR_DELAY_UI);
			}
		});

		tabFour.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				tabFour.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.clicked_background));
				tabTwo.setBackgroundDrawable(context.getResources().getDrawable(
						R.drawable.unclicked_background));
				tabThree.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.unclicked_background));
				tabOne.setBackgroundDrawable(context.getResources().getDrawable(
						R.drawable.unclicked_background));

				// Works like the third tab with calgi_sesleri[1] and vakvak_resim, but without a
				// shake detector; its own arrays start again from the captured player and flag.
				final MediaPlayer[] currentPlayer = { mediaPlayer };

				final boolean[] flagCurrentPlayer = { flagMediaPlayer };

				voiceType.setImageDrawable(context.getResources().getDrawable(
						MainActivity.vakvak_resim));

				voiceType.setOnTouchListener(new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {
						try {
							if (flagCurrentPlayer[0] == false) {
								currentPlayer[0] = MediaPlayer.create(context,
										MainActivity.calgi_sesleri[1]);
								currentPlayer[0]
										.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
											public void onCompletion(
													MediaPlayer mp) {
												mp.release();
												flagCurrentPlayer[0] = false;
											}
										});
								currentPlayer[0]
										.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
											public void onPrepared(
													MediaPlayer mp) {
												mp.start();
											}
										});

								flagCurrentPlayer[0] = true;
							} else {

								currentPlayer[0].pause();
								currentPlayer[0].seekTo(0);
								currentPlayer[0].release();

								currentPlayer[0] = MediaPlayer.create(context,
										MainActivity.calgi_sesleri[1]);
								currentPlayer[0].start();
							}

						} catch (Exception e) {
						}

						return true;
					}
				});

			}
		});
	}

	/**
	 * Plays voicesList[voiceIndex]: when flagMediaPlayer is true the given mediaPlayer is paused
	 * first, otherwise it is left alone, and both paths then go through runMediaPlayer. The result
	 * is always true.
	 */
	public boolean clickSingleVoice(Context context, MediaPlayer mediaPlayer,
			int[] voicesList, int voiceIndex, boolean flagMediaPlayer) {
		if (flagMediaPlayer == false)// Media player çalışmıyorsa
		{
			runMediaPlayer(context, mediaPlayer, voicesList, voiceIndex);
		} else {
			mediaPlayer.pause();
			runMediaPlayer(context, mediaPlayer, voicesList, voiceIndex);
		}
		return true;
	}

	/**
	 * Stops the static MainActivity.mediaPlayer if it is playing, so a tapped sound does not play
	 * over it, then starts voicesList[voiceIndex] in a new player; voiceIndex must be a valid
	 * index of voicesList.
	 */
	private void runMediaPlayer(Context context, MediaPlayer rMediaPlayer,
			int[] voicesList, int voiceIndex) {
		// The null check covers the case where no player has been stored in MainActivity yet.
		if(MainActivity.mediaPlayer != null){
		if (MainActivity.mediaPlayer.isPlaying()) {
			MainActivity.mediaPlayer.stop();
		}
		}

		// A new player is created and started on every call, one for each tap, and released when
		// its sound ends.
		rMediaPlayer = MediaPlayer.create(context, voicesList[voiceIndex]);
		// Java passes references by value, so assigning rMediaPlayer above leaves the caller's
		// player untouched; the new player is held here only by this local.
		rMediaPlayer
				.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					public void onCompletion(MediaPlayer mp) {
						mp.release();
					}
				});
		rMediaPlayer.start();

	}

	/**
	 * Gives voiceTypes[voiceIndex] the clicked background and every other button the unclicked
	 * one; voiceIndex must be a valid index of voiceTypes.
	 */
	private void clickedBackground(Context context,
			ImageView[] voiceTypes, int voiceIndex) {
		voiceTypes[voiceIndex].setBackgroundDrawable(context
				.getResources().getDrawable(R.drawable.clicked_background));

		for (int i = 0; i < voiceTypes.length; i++)
			if (i != voiceIndex) {
				voiceTypes[i].setBackgroundDrawable(context
						.getResources().getDrawable(
								R.drawable.unclicked_background));
			}
	}

	/**
	 * Builds a new adapter over the current MainActivity.sarki_isimleri and sets it on listview,
	 * so it must be called after that list has been replaced, as each clickTabs tab listener does.
	 */
	public void setAdapter(final Context context, ListView listview) {

		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1,
				MainActivity.sarki_isimleri) {

			public View getView(int position, View convertView, ViewGroup parent) {

				// super.getView fills text1 with the name at this position, reusing convertView
				// when the list passes one.
				View view = super.getView(position, convertView, parent);
				TextView tv = view.findViewById(android.R.id.text1);

				tv.setTextColor(context.getResources().getColor(
						R.color.brown));

				// The default background is set on every call because rows are recycled; without
				// it a row reused from the listening position would keep the highlight.
				tv.setBackgroundColor(context.getResources().getColor(
						R.color.ninth));

				// A row is highlighted only when something is being listened to (listeningPosition
				// not -1), the shown tab is the one it came from and the positions match; with
				// listeningTabIndex 1 and listeningPosition 2, row 2 turns listenmusic only while
				// tabIndex is 1.
				if (Music.listeningPosition != -1
						&& MainActivity.tabIndex == Music.listeningTabIndex)
					if (position == Music.listeningPosition) {
						tv.setBackgroundColor(context.getResources().getColor(
								R.color.listenmusic));
					}

				return view;
			}
		};
		listview.setAdapter(arrayAdapter);
	}
}
