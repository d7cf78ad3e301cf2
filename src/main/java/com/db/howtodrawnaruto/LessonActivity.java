/*
 * Runs one drawing lesson: a canvas inside a zoomable view shows step images named from the lesson
 * id and step index. A single click handler drives the tools, step paging, undo and redo, color
 * picking and saving. Each click raises a counter kept in preferences across launches; once it
 * passes 14, an interstitial is shown if one has loaded, and that resets the counter. Opening an
 * interstitial starts loading the next one, and a banner ad loads only when the network is up. The
 * caller must pass "id" and "length" extras.
 */
package com.db.howtodrawnaruto;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.db.howtodrawnaruto.utils.ColorPickerDialog;
import com.db.howtodrawnaruto.utils.Utils;
import com.db.howtodrawnaruto.views.CanvasView;
import com.db.howtodrawnaruto.views.ZoomView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import talravan.storage.DbLibPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

@SuppressLint("NewApi")
public class LessonActivity extends Activity implements View.OnClickListener {
    /**
     * Current interstitial; replaced by a fresh one each time an ad opens.
     */
    public InterstitialAd mInterstitialAd;
    private CanvasView canvas;
    /**
     * Index of the step image shown, kept between 0 and length - 2 by the previous and next
     * buttons.
     */
    private int imageCount = 0;
    /**
     * Both come from the intent: id picks the lesson's image prefix and length bounds the step
     * index.
     */
    private int length, id;
    private ZoomView z;
    /**
     * Cleared after the zoom help dialog first shows, so it appears once per activity instance.
     */
    private boolean zoomFirstTime = true;
    /**
     * Clicks since the last interstitial, saved under "adsCounter" and restored in onCreate.
     */
    private int adsCounter = 0;
    private int counter;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson);
        // Starts loading the interstitial before the saved counter is restored, so an ad may be
        // ready by the time the counter passes 14.
        onInterstitialAdsInit(this);
        adsCounter = DbLibPreferences.getPreferences(this, "adsCounter", 0);
        setupViews();
    }

    private void setupViews() {
        // getExtras() must be non-null, or this throws; a missing key yields 0.
        length = getIntent().getExtras().getInt("length");
        id = getIntent().getExtras().getInt("id");
        Log.d("FORMAT", String.format("%02d%02d", id, imageCount));
        FrameLayout container = (FrameLayout) findViewById(R.id.zoom_container);
        z = (ZoomView) findViewById(R.id.zoom_view);
        z.setFocusableInTouchMode(false);
        z.setAnimationCacheEnabled(false);
        canvas = ((CanvasView) findViewById(R.id.board));
        // Shows step 0 when the lesson opens; for example, id 7 gives "0700.png" when length is
        // above 1.
        canvas.setInstructionImage(getImage(imageCount));
        // Raises undo and redo above the other children of the container so the zoom view does not
        // cover them.
        container.bringChildToFront(findViewById(R.id.undo));
        container.bringChildToFront(findViewById(R.id.redo));
        // Ads
        mAdView = (AdView) findViewById(R.id.lesson_ads_banner);
        if (Utils.isNetworkAvailable(this)) {

            MobileAds.initialize(this, getResources().getString(R.string.ad_unit_id));
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("7D558B9E4D43EE033E0498B57E8C88B3")
                    .build();
            mAdView.loadAd(adRequest);
        } else {
            mAdView.setVisibility(View.GONE);
        }
        counter++;
        findViewById(R.id.home).setOnClickListener(this);
        findViewById(R.id.eyes).setOnClickListener(this);
        findViewById(R.id.previous).setOnClickListener(this);
        findViewById(R.id.next).setOnClickListener(this);
        findViewById(R.id.pencil).setOnClickListener(this);
        findViewById(R.id.eraser).setOnClickListener(this);
        findViewById(R.id.color).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        findViewById(R.id.zoom).setOnClickListener(this);
        findViewById(R.id.undo).setOnClickListener(this);
        findViewById(R.id.redo).setOnClickListener(this);
        findViewById(R.id.brush_size_one).setOnClickListener(this);
        findViewById(R.id.brush_size_two).setOnClickListener(this);
        findViewById(R.id.brush_size_three).setOnClickListener(this);
        findViewById(R.id.brush_size_four).setOnClickListener(this);
        findViewById(R.id.brush_size_five).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Counted before the switch, so every button, including home and the brush sizes, moves
        // toward the next interstitial.
        adsCounter++;
        DbLibPreferences.savePreferences(this, "adsCounter", adsCounter);
        // The 15th counted click and each one after it try to show the ad. The counter keeps
        // growing until an ad is actually loaded and shown.
        if (adsCounter > 14) {
            showInterstitial();
        }
        switch (v.getId()) {
            case R.id.home:
                finish();
                break;
            case R.id.pencil:
                // Drawing turns off zooming and scrolling so touches reach the canvas, and opens
                // the brush size picker.
                z.activateZooming(false);
                z.setScrolling(false);
                canvas.setPencilBrush();
                canvas.setDrawingMode(true);
                findViewById(R.id.brush_size_box).setVisibility(View.VISIBLE);
                break;
            case R.id.eraser:
                // Unlike pencil, this leaves scrolling as it was and shows no size picker.
                z.activateZooming(false);
                canvas.setEraserBrush();
                canvas.setDrawingMode(true);
                break;
            case R.id.color:
                // The dialog starts at red; the canvas color changes only when the listener fires.
                ColorPickerDialog d = new ColorPickerDialog(LessonActivity.this, Color.RED);
                d.show();
                d.setOnColorChangedListener(new ColorPickerDialog.OnColorChangedListener() {
                    @Override
                    public void onColorChanged(int color) {
                        canvas.setBrushColor(color);
                    }
                });
                break;
            case R.id.save:
                // Saves at JPEG quality 100. The toast tells whether the file was written.
                Toast.makeText(this, save(canvas, 100) ? "Saved" : "Not saved", Toast.LENGTH_LONG).show();
                break;
            case R.id.zoom:
                // The help dialog shows once, then zooming takes touches over from the canvas.
                if (zoomFirstTime)
                    showZoomInstruction();
                z.activateZooming(true);
                canvas.setDrawingMode(false);
                z.invalidate();
                break;
            case R.id.undo:
                canvas.undo();
                break;
            case R.id.redo:
                canvas.redo();
                break;
            // Each size button sets a fixed width (2, 4, 6, 8 or 11) and hides the size picker
            // again.
            case R.id.brush_size_one:
                canvas.setBrushSize(2);
                findViewById(R.id.brush_size_box).setVisibility(View.INVISIBLE);
                break;
            case R.id.brush_size_two:
                canvas.setBrushSize(4);
                findViewById(R.id.brush_size_box).setVisibility(View.INVISIBLE);
                break;
            case R.id.brush_size_three:
                canvas.setBrushSize(6);
                findViewById(R.id.brush_size_box).setVisibility(View.INVISIBLE);
                break;
            case R.id.brush_size_four:
                canvas.setBrushSize(8);
                findViewById(R.id.brush_size_box).setVisibility(View.INVISIBLE);
                break;
            case R.id.brush_size_five:
                canvas.setBrushSize(11);
                findViewById(R.id.brush_size_box).setVisibility(View.INVISIBLE);
                break;
            case R.id.previous:
                // Stops at step 0; further taps do nothing.
                if (imageCount > 0) {
                    imageCount--;
                    canvas.setInstructionImage(getImage(imageCount));
                }
                break;
            case R.id.next:
                // Stops at length - 2; with length 10, next moves up to step 8 and no further.
                if (imageCount < length - 2) {
                    imageCount++;
                    Log.d("FORMAT", String.format("%02d%02d", id, imageCount));
                    canvas.setInstructionImage(getImage(imageCount));
                }
                break;
            case R.id.eyes:
                // Toggles the instruction overlay by passing the negated hidden state.
                canvas.showImageInstruction(!canvas.isImageInstructionHidden());
                break;
        }
    }

    /**
     * Shows a dialog with no title whose cancel button dismisses it, then clears the first-time
     * flag.
     */
    private void showZoomInstruction() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.zoom_instruction);
        dialog.show();
        dialog.findViewById(R.id.cancel_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        zoomFirstTime = false;
    }

    /**
     * Builds the name from two zero-padded two-digit numbers; id 3 and count 5 give "0305.png".
     * The index equal to length - 1 gets ".jpg" instead, and numbers above 99 take more digits.
     */
    private String getImage(int count) {
        return String.format("%02d%02d" + (count == length - 1 ? ".jpg" : ".png"), id, count);
    }

    /**
     * Writes the view's drawing cache to <external storage>/<app name>/Image-N.jpg, where N starts
     * at a random number from 0 to 9999 and rises past the names of existing files. Returns false
     * when the file could not be written.
     */
    public boolean save(View view, int quality) {
        // Captures what the view currently shows as a bitmap through its drawing cache.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bm = view.getDrawingCache();
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        File myDir = new File(root + "/" + getResources().getString(R.string.app_name));
        // If the folder cannot be made, opening the stream below throws and the method returns
        // false.
        myDir.mkdirs();
        Random generator = new Random();
        int n = 10000;
        // The random start spreads names out; if Image-42.jpg is taken, the loop tries
        // Image-43.jpg and so on until a name is free.
        n = generator.nextInt(n);
        String fname = "Image-" + n + ".jpg";
        File file = new File(myDir, fname);
        while (file.exists())
            file = new File(myDir, "Image-" + (++n) + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            out.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Builds a new interstitial with a test-device request and starts loading it; the listener is
     * attached after loadAd is called.
     */
    public void onInterstitialAdsInit(Context context) {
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
            }

            @Override
            public void onAdClosed() {
                Log.d("Ads", "onAdClosed");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Log.d("Ads", "onAdFailedToLoad" + i);
            }

            @Override
            public void onAdLeftApplication() {
                Log.d("Ads", "onAdLeftApplication");
            }

            @Override
            public void onAdOpened() {
                Log.d("Ads", "onAdOpened");
                // Starts loading a replacement as soon as this ad opens, so a later
                // showInterstitial has a new ad to show.
                onInterstitialAdsInit(LessonActivity.this);
            }
        });
    }

    /**
     * Does nothing unless the ad is loaded, so the counter stays above 14 and the next click tries
     * again.
     */
    public void showInterstitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            // Resets and stores the counter before showing, so the next ad needs another 15
            // clicks.
            adsCounter = 0;
            DbLibPreferences.savePreferences(this, "adsCounter", adsCounter);
            mInterstitialAd.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
