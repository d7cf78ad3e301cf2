/*
 * Builds the home screen: a list of drawing lessons assembled from the parallel names and steps
 * arrays, and a slider of promotional entries fetched through Utils.withImages. Tapping a lesson
 * either starts LessonActivity at once or, when an interstitial ad is ready, stores the lesson in
 * pId and pLength and shows the ad. onAdClosed then calls onNavigateScreen to start that lesson.
 * The ad listener sets isAdsLoaded, and each ad-backed tap clears it. A tapped slide finds its
 * entry in marketingList by the index stored in the slide's bundle.
 */
package com.db.howtodrawnaruto.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.db.howtodrawnaruto.LessonActivity;
import com.db.howtodrawnaruto.MarketingActivity;
import com.db.howtodrawnaruto.R;
import com.db.howtodrawnaruto.adapters.ClashAdapter;
import com.db.howtodrawnaruto.data.Clash;
import com.db.howtodrawnaruto.data.Marketing;
import com.db.howtodrawnaruto.utils.OnResponseListener;
import com.db.howtodrawnaruto.utils.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import talravan.marketing.DbLibMarket;
import talravan.marketing.DbLibMarketing;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends HDFragment implements View.OnClickListener {

    private ListView listView;
    private SliderLayout sl;

    /**
     * Parallel arrays indexed by list position: names[i] labels row i and steps[i] is its step
     * count. Both must keep the same length (15 each) and the same order, and the image path of
     * row i ends in i.
     */
    private String[] names = {"Uzumaki Naruto", "Naruto", "Itachi Uchiha", "Gaara", "Minato Namikaze", "Kakashi Hatake", "Orochimaru", "Sakura Haruno", "Sasuke Uchiha", "Yahiko", "Hinata hyuga", "Deidara", "Hashirama Senju", "Shikamaru Nara", "Jiraiya"};
    private int[] steps = {17, 17, 17, 15, 16, 12, 12, 13, 15, 11, 12, 10, 12, 13, 13};
    private ArrayList<Marketing> marketingList;


    /*START ADS*/
    private InterstitialAd mInterstitialAd;
    /**
     * Holds the lesson chosen while an ad is on screen until onAdClosed navigates to it. pLength
     * follows the same steps+1 rule as the direct path.
     */
    private int pId;
    private int pLength;
    /**
     * onAdLoaded sets isAdsLoaded; a failed load, leaving the app, and a tap that uses the ad all
     * clear it. onNavigateScreen starts a lesson only while fromTournament is false.
     */
    private boolean isAdsLoaded = false, fromTournament = false;


    /**
     * Each resume builds a new InterstitialAd and starts a fresh load, replacing the instance held
     * in mInterstitialAd.
     */
    @Override
    public void onResume() {
        super.onResume();
        onInterstitialAdsInit();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The inflated root goes into the inherited view field, which setupViews reads for its
        // lookups, so it must be set before setupViews runs.
        view = inflater.inflate(R.layout.fragment_home, container, false);
        onInterstitialAdsInit();
        setupViews();
        return view;
    }

    private void setupViews() {
        listView = (ListView) view.findViewById(R.id.main_list_view);
        ArrayList<Clash> list = new ArrayList<>();
        // For i = 0 this gives the image path instructionimages/naruto-0, the name Uzumaki Naruto
        // and the label 17 Steps.
        for (int i = 0; i < names.length; i++) {
            String name = names[i];
            String steps = this.steps[i] + " Steps";
            String img = "instructionimages/naruto-" + i;
            list.add(new Clash(img, name, steps));
        }
        listView.setAdapter(new ClashAdapter(list, getActivity()));
        listView.setFocusableInTouchMode(true);
        listView.setFocusable(true);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both checks are needed: isAdsLoaded comes from the listener, while isLoaded asks
                // the ad itself. When both pass, navigation waits for onAdClosed, and clearing the
                // flag sends later taps straight to the lesson until another ad loads.
                if (isAdsLoaded && mInterstitialAd.isLoaded()) {
                    fromTournament = false;
                    pId = position;
                    // The length is one more than the step count; for example, position 0 with 17
                    // steps passes 18. The direct path below uses the same rule.
                    pLength = steps[position] + 1;
                    showInterstitial();
                    isAdsLoaded = false;
                } else {
                    Intent intent = new Intent(getActivity(), LessonActivity.class);
                    intent.putExtra("id", position);
                    intent.putExtra("length", steps[position] + 1);
                    startActivity(intent);
                }
            }
        });

        sl = (SliderLayout) view.findViewById(R.id.slider);
        getImageStatus();
    }

    /**
     * Only a true status from Utils.withImages leads to parsing, so a failed request adds no
     * slides and shows no dialog.
     */
    private void getImageStatus() {
        Utils.withImages(getActivity(), new OnResponseListener() {
            @Override
            public void onResponse(String response, int method, boolean status) {
                Log.d("STATUS", "" + response);
                if (status) {
                    getImages(response);
                }
            }
        });
    }

    /**
     * Expects a JSON object with an images array and an htdnaruto object that controls an optional
     * dialog. Each images entry needs title, image_url, description, action_link and button_name.
     * marketingList is created before parsing, so if a key is missing the entries read so far stay
     * in it, and slides are still built from them after the exception is logged.
     */
    private void getImages(String response) {
        marketingList = new ArrayList<Marketing>();
        try {
            JSONObject json = new JSONObject(response);
            JSONArray jsonArray = json.getJSONArray("images");
            for (int i = 0; i < jsonArray.length(); i++) {
                String title = jsonArray.getJSONObject(i).getString("title");
                String imageUrl = jsonArray.getJSONObject(i).getString("image_url");
                String description = jsonArray.getJSONObject(i).getString("description");
                String actionLink = jsonArray.getJSONObject(i).getString("action_link");
                String buttonName = jsonArray.getJSONObject(i).getString("button_name");
                marketingList.add(new Marketing(title, imageUrl, description, actionLink, buttonName));
            }

            // The dialog appears only when has_dialog is true, and its text, image and button
            // labels all come from the same htdnaruto object.
            if (json.getJSONObject("htdnaruto").getBoolean("has_dialog")) {
                String title = json.getJSONObject("htdnaruto").getString("title");
                String imgUrl = json.getJSONObject("htdnaruto").getString("image_url");
                final String actionUrl = json.getJSONObject("htdnaruto").getString("action_url");
                String message = json.getJSONObject("htdnaruto").getString("message");
                String positiveMsg = json.getJSONObject("htdnaruto").getString("postive");
                String negativeMsg = json.getJSONObject("htdnaruto").getString("negative");

                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_home);
                // A blank or whitespace-only image_url hides the image view instead of loading it;
                // otherwise R.drawable.cover shows until the download finishes.
                if (imgUrl.trim().length() == 0) {
                    dialog.findViewById(R.id.dialog_home_img).setVisibility(View.GONE);
                } else {
                    dialog.findViewById(R.id.dialog_home_img).setVisibility(View.VISIBLE);
                    UrlImageViewHelper.setUrlDrawable((ImageView) dialog.findViewById(R.id.dialog_home_img), imgUrl, R.drawable.cover);
                }
                ((TextView) dialog.findViewById(R.id.dialog_home_title)).setText(title);
                ((TextView) dialog.findViewById(R.id.dialog_home_message)).setText(message);
                ((Button) dialog.findViewById(R.id.dialog_home_positive)).setText(positiveMsg);
                ((Button) dialog.findViewById(R.id.dialog_home_negative)).setText(negativeMsg);
                // The positive button opens actionUrl through DbLibMarketing.goToWebsite without
                // closing the dialog; only the negative button dismisses it.
                dialog.findViewById(R.id.dialog_home_positive).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DbLibMarketing.goToWebsite(getActivity(), actionUrl);
                    }
                });
                dialog.findViewById(R.id.dialog_home_negative).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Keyed by title, so entries with the same title collapse into one slide that shows the
        // first entry, the one that getImageId finds. HashMap order is unspecified, so slide order
        // can differ from the response.
        HashMap<String, String> file_maps = new HashMap<String, String>();
        for (int i = 0; i < marketingList.size(); i++) {
            if (!file_maps.containsKey(marketingList.get(i).getTitle()))
                file_maps.put(marketingList.get(i).getTitle(), marketingList.get(i).getImageUrl());
        }
        Log.d("Size", file_maps.size() + " SIZEE" + marketingList.size());

        for (String name : file_maps.keySet()) {
            TextSliderView textSliderView = new TextSliderView(getActivity());
            textSliderView
                    .description(name)
                    .image(file_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                        @Override
                        public void onSliderClick(BaseSliderView baseSliderView) {
                            // The bundle's extra holds the index string written by getImageId, for
                            // example "2" for the third entry. That index selects the record whose
                            // five fields become the extras MarketingActivity reads.
                            int id = Integer.parseInt("" + baseSliderView.getBundle().get("extra"));
                            Intent i = new Intent(getActivity(), MarketingActivity.class);
                            i.putExtra("mbn", marketingList.get(id).getButtonName());
                            i.putExtra("mau", marketingList.get(id).getActionLink());
                            i.putExtra("md", marketingList.get(id).getDescription());
                            i.putExtra("mtitle", marketingList.get(id).getTitle());
                            i.putExtra("miu", marketingList.get(id).getImageUrl());
                            startActivity(i);
                        }
                    });

            //add your extra information
            textSliderView.bundle(new Bundle());
            // Stores the list index of the entry this slide stands for, so the click handler can
            // read it back.
            textSliderView.getBundle()
                    .putString("extra", getImageId(name));

            sl.addSlider(textSliderView);
        }

        sl.setPresetTransformer(SliderLayout.Transformer.Accordion);
    }

    /**
     * A linear search that returns, as a string, the index of the first entry whose title equals
     * name, or an empty string when none matches. For example, titles [A, B, A] give "0" for A.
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

    public void onInterstitialAdsInit() {
        MobileAds.initialize(getActivity(), getResources().getString(R.string.ad_unit_id));

        // Each call replaces any earlier ad object, so tap handling and showInterstitial see the
        // instance created most recently.
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_interstitial_id));
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("5C640209632C215A281F073852A56848")
                .build();
        adRequest.isTestDevice(getActivity());

        mInterstitialAd.loadAd(adRequest);

        // The listener is attached after loadAd is called; its callbacks drive isAdsLoaded and,
        // when the ad closes, the deferred navigation.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Log.d("Ads", "onAdClosed");
                onNavigateScreen();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // A failed load clears the flag, so taps fall back to opening the lesson directly.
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

            @Override
            public void onAdLoaded() {
                Log.d("Ads", "onAdLoaded");
                isAdsLoaded = true;
            }


        });

    }

    /**
     * Shows the ad only if it exists and has finished loading; otherwise nothing happens, since
     * navigation is triggered only from onAdClosed.
     */
    public void showInterstitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Starts the lesson saved in pId and pLength by the last ad-backed tap; onAdClosed calls this.
     */
    private void onNavigateScreen() {
        if (!fromTournament) {
            Intent intent = new Intent(getActivity(), LessonActivity.class);
            intent.putExtra("id", pId);
            intent.putExtra("length", pLength);
            startActivity(intent);
        }

    }

    /**
     * Only R.id.main_rate is handled, by passing the activity to DbLibMarket.rate; clicks from any
     * other view are ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.main_rate:
                DbLibMarket.rate(getActivity());
                break;
        }

    }
}
