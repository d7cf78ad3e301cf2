/*
 * Shows one promotional entry passed in by HomeFragment through intent extras: its title,
 * description, button label and a remote image. The button hands the entry's link to
 * DbLibMarketing.goToWebsite. Fonts are applied after the views are filled.
 */
package com.db.howtodrawnaruto;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.db.howtodrawnaruto.utils.Utils;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import talravan.marketing.DbLibMarketing;

public class MarketingActivity extends Activity {

    private String placeToGo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marketing);

        // The extras keys must match the ones HomeFragment puts when a slide is tapped: mbn is the
        // button label, md the description, mtitle the title, miu the image URL and mau the link.
        Bundle b = getIntent().getExtras();

        ((TextView) findViewById(R.id.banner_detail_button)).setText(b.getString("mbn"));
        ((TextView) findViewById(R.id.banner_detail_description)).setText(b.getString("md"));
        ((TextView) findViewById(R.id.banner_detail_title)).setText(b.getString("mtitle"));
        // R.drawable.cover stays on screen until the remote image has loaded.
        UrlImageViewHelper.setUrlDrawable((ImageView) findViewById(R.id.banner_detail_image), b.getString("miu"), R.drawable.cover);
        placeToGo = b.getString("mau");
        findViewById(R.id.banner_detail_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DbLibMarketing.goToWebsite(MarketingActivity.this , placeToGo);
            }
        });

        setFonts();

    }

    private void setFonts() {
        Utils.setFonts(this , findViewById(R.id.banner_detail_title) , Utils.LIGHT , Utils.TextView);
        Utils.setFonts(this , findViewById(R.id.banner_detail_description) , Utils.LIGHT , Utils.TextView);
        Utils.setFonts(this , findViewById(R.id.banner_detail_button) , Utils.LIGHT , Utils.Button);

    }
}
