/*
 * Tests the lesson list screen started from the package's launcher intent after TestServer.data()
 * has run. It checks the fifteen rows and their thumbnails, the folder made at launch, how a row
 * tap waits for a loaded interstitial before starting its lesson, and what the rate, more and
 * tournament buttons start.
 */
package com.db.howtodrawnaruto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private ListView list;

    @Before
    public void launch() throws Exception {
        TestServer.data();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.db.howtodrawnaruto");
        // setup runs create, start, resume and visible, so each test begins on a shown screen.
        activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        list = activity.findViewById(R.id.main_list_view);
    }

    private static InterstitialAd interstitial(Object owner) throws Exception {
        // getDeclaredField looks only at the owner's own class, so the field must be declared
        // there rather than in a superclass; it serves both the activity and its fragment.
        Field field = owner.getClass().getDeclaredField("mInterstitialAd");
        field.setAccessible(true);
        return (InterstitialAd) field.get(owner);
    }

    private void tapRow(int position) {
        // The row view is built fresh, and the position doubles as id, matching ClashAdapter's
        // getItemId.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void launcherShowsTheLessonList() {
        assertEquals(15, list.getCount());
        for (int i = 0; i < 15; i++) {
            // Every row must have decoded its thumbnail asset.
            assertNotNull(((ImageView) list.getAdapter().getView(i, null, list).findViewById(R.id.row_clash_img)).getDrawable());
        }
        android.view.View first = list.getAdapter().getView(0, null, list);
        assertEquals("Uzumaki Naruto", ((TextView) first.findViewById(R.id.row_clash_name)).getText().toString());
        assertEquals("17 Steps", ((TextView) first.findViewById(R.id.row_clash_steps)).getText().toString());
        // The save folder must exist right after launch.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Drawing Lessons").isDirectory());
    }

    @Test
    public void rowTapOpensItsLessonAfterTheLoadedAdCloses() throws Exception {
        // The fragment's interstitial loaded during setup: the tap shows it and its closing opens the lesson.
        InterstitialAd ad = interstitial(activity.getFragmentManager().findFragmentById(R.id.main_container));
        assertTrue(ad.isLoaded());
        tapRow(3);
        // Showing the ad uses it up.
        assertFalse(ad.isLoaded());
        Intent lesson = shadowOf(activity).getNextStartedActivity();
        assertEquals(LessonActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals(3, lesson.getIntExtra("id", -1));
        // Row 3 opens lesson 3 with length 16, that is 15 steps plus one.
        assertEquals(16, lesson.getIntExtra("length", -1));
        // No ad is loaded now: the next tap opens the lesson directly.
        tapRow(14);
        lesson = shadowOf(activity).getNextStartedActivity();
        assertEquals(14, lesson.getIntExtra("id", -1));
        // Row 14 gets length 14.
        assertEquals(14, lesson.getIntExtra("length", -1));
    }

    @Test
    public void homeButtons() throws Exception {
        activity.findViewById(R.id.main_rate).performClick();
        // Rate opens the market: link built from this package name.
        assertEquals("market://details?id=com.db.howtodrawnaruto", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.main_more).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/details?id="));

        InterstitialAd ad = interstitial(activity);
        assertTrue(ad.isLoaded());
        activity.findViewById(R.id.main_tournament).performClick();
        // Tournament with a loaded ad shows it and starts nothing yet, as a row tap does before
        // the ad closes.
        assertFalse(ad.isLoaded());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
