/*
 * Hosts the home screen: onCreate makes the app's folder on external storage and places a home
 * fragment in the main container. A lesson list built from two parallel arrays starts
 * LessonActivity either directly or after an interstitial. In that case the ad's close handler
 * makes the pending navigation from stored fields. A promo slider is filled from a server
 * response, and each slide carries the index of its entry, so a tap opens MarketingActivity with
 * that entry's texts. onResume requests a new interstitial each time the screen returns.
 */
package com.db.howtodrawnaruto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.db.howtodrawnaruto.adapters.ClashAdapter;
import com.db.howtodrawnaruto.data.Clash;
import com.db.howtodrawnaruto.data.Marketing;
import com.db.howtodrawnaruto.fragments.HomeFragment;
import com.db.howtodrawnaruto.utils.OnResponseListener;
import com.db.howtodrawnaruto.utils.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import talravan.marketing.DbLibMarket;
import talravan.marketing.DbLibMarketing;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
    private InterstitialAd mInterstitialAd;
    private ListView listView;
    /**
     * Lesson titles; entry i pairs with steps[i] and with the asset "instructionimages/clash-i".
     * Both arrays hold 54 entries.
     */
    private String[] names = new String[]{"KING", "GIANT", "GOBLINS", "BARBARIANS", "ARCHERS", "BABY DRAGON", "ICE SPIRIT"
            , "KNIGHT", "GOLEM", "MUSKETEER", "WIZARD", "FIRE SPIRIT", "MINER", "GIANT SKELETON", "SKELETONS", "MINIONS"
            , "BATTLE RAM", "VALKYRIE", "P.E.K.K.A", "Hog Rider", "Prince", "Balloon freeze", "Ice Wizard",
            "Princess", "Electric Wizard", "Inferno Dragon", "Lava Hound", "Lumberjack", "Bowler", "Witch",
            "Chest", "Royal Giant", "X Bow", "Mini Pekka", "Bomber", "Bandit", "Bats", "Ice Golem", "Dark Prince",
            "Dart Goblin", "Executioner", "Mega Minions", "Elite Barbarian", "Sparky", "Cannon", "Rocket", "The Log",
            "Furnace", "Goblins hut", "Night Witch", "Mega Knight", "Flying Machine", "Skeleton Barrel", "Cannon Cart"

    };
    /**
     * Step count per lesson; the lesson receives this value plus one as its length.
     */
    private int[] steps = new int[]{9, 8, 9, 11, 10, 11, 8, 12, 26, 18, 17, 7, 18, 17, 19, 14, 18, 15,
            16, 20, 26, 14, 14, 18, 15, 15, 16, 15, 15, 11, 11, 19,
            10, 11, 13, 13, 16, 11, 13, 10, 11, 11, 13, 11, 12, 10, 9, 9, 15, 22, 16, 14, 13, 14};
    /**
     * Lesson picked before an interstitial was shown, read when the ad closes.
     */
    private int pId, pLength;
    private SliderLayout sl;
    /**
     * Entries from the promo response in server order; slide bundles hold indexes into this list.
     */
    private ArrayList<Marketing> marketingList;
    /**
     * isAdsLoaded is set when an interstitial finishes loading. It is cleared on load failure, on
     * leaving the app, and after a list tap shows the ad. fromTournament stops the ad's close from
     * opening a lesson.
     */
    private boolean isAdsLoaded = false, fromTournament = false;

    @Override
    protected void onResume() {
        super.onResume();
        // A new interstitial is requested each time the screen comes back, replacing the previous
        // one.
        onInterstitialAdsInit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        File myDir = new File(root + "/" + getResources().getString(R.string.app_name));
        // Creates the folder that lesson drawings are saved into before any save happens.
        myDir.mkdirs();
        // The fragment is added to the back stack, so back first pops it.
        getFragmentManager().beginTransaction().replace(R.id.main_container, new HomeFragment()).addToBackStack(null).commit();
    }

    private void setupViews() {
        listView = (ListView) findViewById(R.id.main_list_view);
        ArrayList<Clash> list = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            String name = names[i];
            // For example, a steps value of 9 gives the label "9 Steps".
            String steps = this.steps[i] + " Steps";
            String img = "instructionimages/clash-" + i;
            list.add(new Clash(img, name, steps));
        }
        listView.setAdapter(new ClashAdapter(list, this));
        listView.setFocusableInTouchMode(true);
        listView.setFocusable(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With a ready ad, the choice is stored and the lesson opens from onAdClosed;
                // otherwise it opens at once with the same extras. For example, position 0 has 9
                // steps and passes length 10.
                if (isAdsLoaded && mInterstitialAd.isLoaded()) {
                    fromTournament = false;
                    pId = position;
                    pLength = steps[position] + 1;
                    showInterstitial();
                    // Cleared so later taps go straight to a lesson until a newly loaded ad sets
                    // it again.
                    isAdsLoaded = false;
                } else {
                    // Navigate to Lessons
                    Intent intent = new Intent(MainActivity.this, LessonActivity.class);
                    intent.putExtra("id", position);
                    intent.putExtra("length", steps[position] + 1);
                    startActivity(intent);
                }
            }
        });

        sl = (SliderLayout) findViewById(R.id.slider);
        getImageStatus();

    }

    private void getImageStatus() {
        // Only a response reported as successful is parsed; otherwise the slider gets no slides.
        Utils.withImages(this, new OnResponseListener() {
            @Override
            public void onResponse(String response, int method, boolean status) {
                Log.d("STATUS", "" + response);
                if (status) {
                    getImages(response);
                }
            }
        });
    }

    private void getImages(String response) {
        marketingList = new ArrayList<>();
        try {
            // Expects an "images" array whose items each have title, image_url, description,
            // action_link and button_name. A parse error keeps the entries read before it.
            JSONArray jsonArray = (new JSONObject(response)).getJSONArray("images");
            for (int i = 0; i < jsonArray.length(); i++) {
                String title = jsonArray.getJSONObject(i).getString("title");
                String imageUrl = jsonArray.getJSONObject(i).getString("image_url");
                String description = jsonArray.getJSONObject(i).getString("description");
                String actionLink = jsonArray.getJSONObject(i).getString("action_link");
                String buttonName = jsonArray.getJSONObject(i).getString("button_name");
                marketingList.add(new Marketing(title, imageUrl, description, actionLink, buttonName));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Keyed by title, so entries with duplicate titles collapse into one slide that shows the
        // first entry, the one that getImageId finds. HashMap order means slides need not follow
        // the server's order.
        HashMap<String, String> file_maps = new HashMap<String, String>();
        for (int i = 0; i < marketingList.size(); i++) {
            if (!file_maps.containsKey(marketingList.get(i).getTitle()))
                file_maps.put(marketingList.get(i).getTitle(), marketingList.get(i).getImageUrl());

        }

        Log.d("Size", file_maps.size() + " SIZEE" + marketingList.size());
        for (String name : file_maps.keySet()) {
            TextSliderView textSliderView = new TextSliderView(this);
            textSliderView
                    .description(name)
                    .image(file_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                        @Override
                        public void onSliderClick(BaseSliderView slider) {
                            // Reads the index stored with the slide and passes that entry's fields
                            // to MarketingActivity under short extra keys.
                            int id = Integer.parseInt("" + slider.getBundle().get("extra"));
                            Intent i = new Intent(MainActivity.this, MarketingActivity.class);
                            i.putExtra("mbn", marketingList.get(id).getButtonName());
                            i.putExtra("mau", marketingList.get(id).getActionLink());
                            i.putExtra("md", marketingList.get(id).getDescription());
                            i.putExtra("mtitle", marketingList.get(id).getTitle());
                            i.putExtra("miu", marketingList.get(id).getImageUrl());
                            startActivity(i);
                        }
                    });

            // Store the item index for the click handler
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle()
                    .putString("extra", getImageId(name));

            sl.addSlider(textSliderView);
        }
        sl.setPresetTransformer(SliderLayout.Transformer.Accordion);
    }

    /**
     * Returns, as a string, the index of the first entry with the given title. Every slide name
     * comes from this list, so a match is found.
     */
    private String getImageId(String name) {
        Log.d("Name", name);
        String id = "";
        for (int i = 0; i < marketingList.size(); i++) {
            if (marketingList.get(i).getTitle().equals(name)) {
                id = i + "";
                break;
            }
        }
        Log.d("Name", id + "");
        return id;
    }

    /**
     * Initializes Mobile Ads, creates a fresh interstitial and starts loading it. The listener
     * keeps isAdsLoaded current and, on close, makes the pending navigation.
     */
    public void onInterstitialAdsInit() {
        MobileAds.initialize(this, getResources().getString(R.string.ad_unit_id));

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_interstitial_id));
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("7D558B9E4D43EE033E0498B57E8C88B3")
                .build();
        adRequest.isTestDevice(this);
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("Ads", "onAdLoaded");
                // This flag, with isLoaded() of the current ad, decides whether list taps go
                // through the ad.
                isAdsLoaded = true;
            }

            @Override
            public void onAdClosed() {
                Log.d("Ads", "onAdClosed");
                // Runs after every close, including an ad started from the tournament button,
                // where onNavigateScreen does nothing.
                onNavigateScreen();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                isAdsLoaded = false;
                Log.d("Ads", "onAdFailedToLoad");
            }

            @Override
            public void onAdLeftApplication() {
                isAdsLoaded = false;
                Log.d("Ads", "onAdLeftApplication");
            }

            @Override
            public void onAdOpened() {
                Log.d("Ads", "onAdOpened");

            }


        });
    }

    /**
     * Without a loaded ad nothing shows, so no close event follows and no navigation happens.
     */
    public void showInterstitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    private void onNavigateScreen() {
        // Ads started from the tournament button only show; a lesson opens only after an ad
        // started by a list tap.
        if (!fromTournament) {
            // Navigate to Lessons
            Intent intent = new Intent(this, LessonActivity.class);
            intent.putExtra("id", pId);
            intent.putExtra("length", pLength);
            startActivity(intent);
        }
    }

    public void onRateSelect(View view) {
        DbLibMarket.rate(this);
    }

    public void onHowtoDrawSelect(View view) {
        DbLibMarketing.goToWebsite(this, "https://play.google.com/store/apps/details?id=com.db.howtodrawclashroyale");
    }

    public void onTournamentSelect(View view) {
        // Marks the coming ad as not tied to a lesson. The flag stays true until a list tap shows
        // an ad.
        fromTournament = true;
        // Checks only the flag; showInterstitial still checks isLoaded.
        if (isAdsLoaded) {
            showInterstitial();
        }
    }
}
