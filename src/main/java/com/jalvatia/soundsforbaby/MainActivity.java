/*
 * Hosts the app's three-page tab screen and holds static data that the other screens read:
 * parallel arrays of raw sound and drawable resource ids, song ids with their display titles, and
 * the shared MediaPlayer, sensor objects and font. onCreate builds a ViewPager whose adapter holds
 * One, Two and Three in that order, ties the TabLayout to it and then sets the tab icons. It also
 * loads a banner ad and, for the first three creations in a process, an interstitial. onResume and
 * onPause resume and pause the banner and register or unregister the shared shake listener.
 */
package com.jalvatia.soundsforbaby;

import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    /**
     * Indexed by tab position, so this order must match the order in which setupViewPager adds the
     * fragments.
     */
    private int[] tabIcons = {

            R.drawable.firsttab,
            R.drawable.secondtab,
            R.drawable.thirdtab
    };
    /**
     * One passes it to Music as musicType, where 0 and 1 pick the first two song lists and any
     * other value picks the third; it is static, so it outlives fragment and activity instances.
     */
    public static int tabIndex = 0;
    /**
     * Registered when Three's rattle icon creates it and in onResume, and unregistered in onPause;
     * an exception from either lifecycle call is caught and only logged.
     */
    public static ShakeDetector mShakeDetector;
    /**
     * Used together with mShakeDetector and mAccelerometer; all three must be set before the
     * registerListener call in onResume can succeed.
     */
    public static SensorManager mSensorManager;
    public static Sensor mAccelerometer;
    /**
     * Nine raw sound ids; hayvan_resimleri lists nine drawable ids in the matching order.
     */
    public static int[]hayvan_sesleri =
    {
        R.raw.aslan, R.raw.fil, R.raw.horoz,
        R.raw.inek, R.raw.kedi, R.raw.kopek,
        R.raw.koyun, R.raw.kuss, R.raw.ordek
    };

    /**
     * Nine raw ids; doga_resimleri also has nine entries.
     */
    public static int[] doga_sesleri =
            {
                    R.raw.lbabyuterus, R.raw.lburning, R.raw.lhiar,
                    R.raw.lheart, R.raw.lhousehold, R.raw.lrain2,
                    R.raw.lsea, R.raw.lwaterdrops, R.raw.lbird
            };

    /**
     * Nine raw ids; enstruman_resimleri also has nine entries.
     */
    public static int[] enstruman_sesleri =
            {
                    R.raw.akordion, R.raw.davul, R.raw.gitar,
                    R.raw.keman, R.raw.klarnet, R.raw.piano,
                    R.raw.saksafone, R.raw.tamborin, R.raw.trumpet
            };

    /**
     * Nine raw ids; tasit_resimleri also has nine entries.
     */
    public static int[] tasit_sesleri =
            {
                    R.raw.ambulans, R.raw.araba, R.raw.bisiklet,
                    R.raw.gemi, R.raw.helikopter, R.raw.motor,
                    R.raw.polis, R.raw.tren, R.raw.ucak
            };

    /**
     * Eight raw sound ids, the same count as piano_sesleri.
     */
    public static int[] ksilofon_sesleri =
            {
                    R.raw.kdo, R.raw.kre, R.raw.kmi, R.raw.kfa,
                    R.raw.ksol, R.raw.kla, R.raw.ksi, R.raw.kdoo
            };

    public static int[] piano_sesleri =
            {
                    R.raw.pido, R.raw.pire, R.raw.pimi, R.raw.pifa,
                    R.raw.pisol, R.raw.pila, R.raw.pisi, R.raw.pisondo
            };

    public static int[] calgi_sesleri =
            {
                    R.raw.cingi, R.raw.vakvak
            };

    public static int[] hayvan_resimleri =
    {
        R.drawable.aslan, R.drawable.fil, R.drawable.horoz,
        R.drawable.inek, R.drawable.kedi, R.drawable.kopek,
        R.drawable.koyun, R.drawable.kus, R.drawable.ordek
    };

    public static int[] doga_resimleri =
            {
                    R.drawable.pregnancy, R.drawable.burning, R.drawable.hair,
                    R.drawable.heartbeat, R.drawable.household, R.drawable.raindrops,
                    R.drawable.sea, R.drawable.water, R.drawable.pigeon
            };

    public static int[] enstruman_resimleri =
            {
                    R.drawable.akordion, R.drawable.davul, R.drawable.gitar,
                    R.drawable.keman, R.drawable.klarnet, R.drawable.piano,
                    R.drawable.saksafone, R.drawable.tamborin, R.drawable.trumpet
            };

    public static int[] tasit_resimleri =
            {
                    R.drawable.ambulans, R.drawable.araba, R.drawable.bisiklet,
                    R.drawable.gemi, R.drawable.helikopter, R.drawable.motor,
                    R.drawable.polis, R.drawable.tren, R.drawable.ucak
            };

    public static int cingirak_resim = R.drawable.cingirak;

    public static int vakvak_resim = R.drawable.vakvak;

    public static int piano_resim = R.drawable.calgii;

    public static int ksilofon_resim = R.drawable.klakson;

    /**
     * Music plays ninniler[num] and shows ninni_isimleri[num] for the same num, so these two
     * arrays must keep the same length (16) and order; onCreate also copies the titles into
     * sarki_isimleri.
     */
    public static int[]ninniler =
            {
                    R.raw.larabic, R.raw.lafrican, R.raw.lspain, R.raw.lturkish,
                    R.raw.lbeatiful, R.raw.lmusixbox2, R.raw.lchina, R.raw.lclassical,
                    R.raw.lnepal, R.raw.ldeutsch, R.raw.lfrench, R.raw.lhush,
                    R.raw.lrussian, R.raw.lgoodnight, R.raw.lbabyavemaria, R.raw.litalian
            };

    public static String[]ninni_isimleri =
            {
                    "Arabic Lullaby", "African Lullaby", "Spain Lullaby", "Turkish Lullaby",
                    "Beautiful Dreamer - Music Box", "Music Box 2", "China Lullaby", "Mozart for Baby",
                    "Nepal Lullaby", "Deutsch Lullaby", "French Lullaby", "Hush Little Baby",
                    "Russian Lullaby", "Good Night",  "Lullaby with Nature", "Italian Lullaby"
            };

    /**
     * Paired by index with ogretici_isimleri, which has four entries to match; Music uses this
     * pair when musicType is 1.
     */
    public static int[]ogretici_sarkilar =
            {
                    R.raw.labc, R.raw.lcounting, R.raw.lphonics, R.raw.lanimalsongs
            };

    public static String[]ogretici_isimleri =
            {
                    "ABC Song", "Numbers Song", "Phonics Song", "Animal Songs"
            };

    /**
     * Paired by index with eglendirici_isimleri, ten entries each; Music falls back to this pair
     * for any musicType other than 0 or 1.
     */
    public static int[]eglendirici_sarkilar =
            {
                    R.raw.lifyouare, R.raw.lindian, R.raw.lbingp, R.raw.lmonkey, R.raw.ljapanese,
                    R.raw.lmary, R.raw.loldmacdonald, R.raw.lfinger, R.raw.llittlesnowflake,
                    R.raw.ltwinkle
            };

    public static String[]eglendirici_isimleri =
            {
                    "If You Are Happy", "Indian Song", "Bingo Dog", "Five Little Monkey", "Japanese Song",
                    "Mary had a Little Lamb", "Old Mac_Donald Had a Farm", "One Little Finger",
                    "Little Snowflake", "Twinkle Twinkle Little Star"
            };

    /**
     * Loaded in onCreate from the asset font.ttf; stays null if that load throws on the first
     * creation.
     */
    public static Typeface custom_font;
    /**
     * The single player shared across Music screens; it is null until the first Music screen
     * opens, after which Music swaps in and releases players as songs change.
     */
    public static MediaPlayer mediaPlayer;
    /**
     * Rebuilt on each onCreate as a copy of ninni_isimleri.
     */
    public static ArrayList<String>sarki_isimleri;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private AdView adView;
    private Toolbar toolbar;
    private InterstitialAd mInterstitialAd;

    /**
     * Static, so it counts onCreate calls across activity instances in the process and caps
     * interstitial requests from this screen at three.
     */
    private static int interstialAdMainCount = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        viewPager = findViewById(R.id.viewpager);
        setupViewPager(viewPager);

        // Each onCreate makes a new interstitial object, and it must exist before interstitalAd
        // and showInterstitial use it.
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
            // The count rises only after interstitalAd returns, so a request that throws is not
            // counted.
            if (interstialAdMainCount < 3)
            {
                interstitalAd();

                interstialAdMainCount++;
            }
        }
        catch (Exception e)
        {}

        try
        {
            // If createFromAsset throws, overrideFont is skipped and the error is swallowed, so
            // the screen keeps the platform font.
            custom_font = Typeface.createFromAsset(getAssets(), "font.ttf");
            TypeFaceUtil.overrideFont(MainActivity.this, "DEFAULT", "font.ttf");
        }
        catch (Exception e)
        {}

        sarki_isimleri = new ArrayList<String>();
        // sarki_isimleri ends with 16 titles, in ninni_isimleri order.
        for (int i=0; i<ninni_isimleri.length; i++)
        {
            sarki_isimleri.add(ninni_isimleri[i]);
        }

        tabLayout = findViewById(R.id.tabs);
        // setupWithViewPager creates one tab per adapter page, titled from getPageTitle. It must
        // therefore run after setupViewPager and before setupTabIcons, whose getTabAt calls would
        // otherwise return null.
        tabLayout.setupWithViewPager(viewPager);
        // With three pages, a limit of two keeps all of them created while any one of them is
        // shown.
        viewPager.setOffscreenPageLimit(2);

        setupTabIcons();
    }

    /**
     * The order of the addFragment calls fixes positions 0 to 2, which tabIcons and the tab titles
     * follow.
     */
    private void setupViewPager(ViewPager viewPager)
    {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new One(), "ONE");
        adapter.addFragment(new Two(), "TWO");
        adapter.addFragment(new Three(), "Three");
        viewPager.setAdapter(adapter);
    }

    /**
     * Assumes exactly three tabs exist; a missing tab makes getTabAt return null and the call
     * throws.
     */
    private void setupTabIcons()
    {
        tabLayout.getTabAt(0).setIcon(tabIcons[0]);
        tabLayout.getTabAt(1).setIcon(tabIcons[1]);
        tabLayout.getTabAt(2).setIcon(tabIcons[2]);
    }

    /**
     * Keeps fragments and their titles in two lists that addFragment fills together, so position n
     * in one list matches position n in the other. getItem hands back the instance that was added
     * rather than building a new one.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter
    {

        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Requests one interstitial and shows it as soon as it loads, because onAdLoaded calls
     * showInterstitial; closing the ad does nothing.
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

    /**
     * The isLoaded check means a call made before loading finishes shows nothing.
     */
    private void showInterstitial()
    {
        // Show Interstial Ads
        if (mInterstitialAd.isLoaded())
        {
            mInterstitialAd.show();
        }
    }

    /**
     * Throws if the layout has no adView. onCreate swallows the error and adView stays null, which
     * the lifecycle methods check for.
     */
    private void adCall()
    {
        adView = findViewById(R.id.adView);// Find the Ad View
        // Request for Ads
        AdRequest adRequest = new AdRequest.Builder().build();
        // Load Banner ads in the Ad view
        adView.loadAd(adRequest);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        try
        {
            // The banner is resumed before the sensor call, so a failed registration, such as one
            // made while mSensorManager is still null, does not stop the banner from resuming.
            if (adView != null)
            {
                adView.resume();
            }

            mSensorManager.registerListener(mShakeDetector, mAccelerometer, SensorManager.SENSOR_DELAY_UI);
        }
        catch (Exception e)
        {
            Log.d("onResume", e.toString());
        }
    }

    @Override
    public void onPause()
    {

        // Same order as onResume: the banner first, then the listener. super.onPause runs after
        // the try even when either call throws.
        try
        {
            if (adView != null)
            {
                adView.pause();
            }
            mSensorManager.unregisterListener(mShakeDetector);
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
            // adView is null when adCall failed, so the null check lets super.onDestroy still run.
            if (adView != null)
            {
                adView.destroy();
            }

        }
        catch (Exception e)
        {
            Log.d("onDestroy", e.toString());
        }
        super.onDestroy();
    }
}
