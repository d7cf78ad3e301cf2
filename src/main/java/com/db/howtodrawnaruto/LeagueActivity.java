/*
 * Shows a league screen: a banner ad when the network is up, a progress overlay, and a list filled
 * from a league request. The response callback stores four text fields and appends one row per
 * array entry. The four button handlers show those texts in dialogs. Each text stays null until
 * the response has been parsed.
 */
package com.db.howtodrawnaruto;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.db.howtodrawnaruto.adapters.LeagueAdapter;
import com.db.howtodrawnaruto.data.League;
import com.db.howtodrawnaruto.utils.OnResponseListener;
import com.db.howtodrawnaruto.utils.RequestManager;
import com.db.howtodrawnaruto.utils.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeagueActivity extends AppCompatActivity {
    private ArrayList<League> list;
    private KProgressHUD progressHUD;
    /**
     * Texts read from the response for the four dialog handlers; each is null until onResponse
     * stores it.
     */
    private String info, reward, rules, mom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_league);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("The League of Champions");
        // Ads
        AdView mAdView;
        mAdView = (AdView) findViewById(R.id.league_ads_banner);
        // With no network the banner is hidden rather than left empty.
        if (Utils.isNetworkAvailable(this)) {
            MobileAds.initialize(this, getResources().getString(R.string.ad_unit_id));
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("7D558B9E4D43EE033E0498B57E8C88B3")
                    .build();
            mAdView.loadAd(adRequest);
        } else {
            mAdView.setVisibility(View.GONE);
        }
        progressHUD = new KProgressHUD(this);
        progressHUD.show();
        ListView listView = (ListView) findViewById(R.id.league_listview);
        list = new ArrayList<>();
        // The adapter holds this same list, so rows appended to it later appear once the adapter
        // is notified.
        final LeagueAdapter adapter = new LeagueAdapter(list, this);
        listView.setAdapter(adapter);
        RequestManager.getLeague(this, new OnResponseListener() {
            @Override
            public void onResponse(String response, int method, boolean status) {
                // The overlay is dismissed before parsing, so it closes even when the JSON is
                // rejected.
                progressHUD.dismiss();
                try {
                    // Expects an outer object whose "league" object holds the four texts and a
                    // nested "league" array of player and details pairs. A missing key throws and
                    // is caught below. Fields set before that key keep their values, and any rows
                    // already added get no notify.
                    JSONObject lObject = new JSONObject(response).getJSONObject("league");
                    info = lObject.getString("information");
                    reward = lObject.getString("rewards");
                    rules = lObject.getString("rules");
                    mom = lObject.getString("player_month");
                    JSONArray jsonArray = lObject.getJSONArray("league");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String title = jsonArray.getJSONObject(i).getString("player");
                        String subtitle = jsonArray.getJSONObject(i).getString("details");
                        list.add(new League(title, subtitle));

                    }
                    // Makes the list view redraw from the now filled list.
                    adapter.notifyDataSetInvalidated();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        boolean result = false;
        // The action bar's up arrow acts as the back button.
        if (id == android.R.id.home) {
            this.onBackPressed();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Called from the layout with the tapped view; it passes the stored information text, which is
     * null before the response arrives.
     */
    public void onInfoSelect(View view) {
        Utils.showDialog(this, info);
    }

    public void onRewardSelect(View view) {
        Utils.showDialog(this, reward);
    }

    public void onRulesSelect(View view) {
        Utils.showDialog(this, rules);
    }

    public void onPlayerOfMonthSelect(View view) {
        Utils.showDialog(this, mom);
    }
}
