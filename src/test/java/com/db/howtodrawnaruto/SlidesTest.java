/*
 * Launches MainActivity against the local app server and checks what it builds from the marketing
 * status reply: the slides in the slider, the home dialog with its buttons, and the detail screen
 * a slide opens. Each test first restores the reply file from the copy in the source data folder,
 * because tests rewrite it and all of them share one server data copy. Variants are made by string
 * replacement on the shipped JSON. Waiting uses TestServer.idleUntil, which pumps the main looper
 * until a dialog or the expected slide count appears.
 */
package com.db.howtodrawnaruto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.daimajia.slider.library.SliderAdapter;
import com.daimajia.slider.library.Tricks.InfinitePagerAdapter;
import com.daimajia.slider.library.Tricks.ViewPagerEx;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

/** The marketing status reply from the app server: slides, the home dialog and the slide screen. */
@RunWith(RobolectricTestRunner.class)
public class SlidesTest {
    /**
     * The reply file inside the server's data copy; rewriting it changes what the server answers
     * to the next request.
     */
    private File reply;
    /**
     * The untouched reply, used both to reset the file and to derive variants.
     */
    private byte[] shipped;

    @Before
    public void setUp() throws Exception {
        reply = new File(TestServer.data(), "API/games/androidmarketingstatus.php");
        shipped = Files.readAllBytes(new File("stubs/appserver/data/API/games/androidmarketingstatus.php").toPath());
        // Rewriting the file before every test undoes edits left by an earlier test.
        Files.write(reply.toPath(), shipped);
    }

    private MainActivity launch() {
        // setup() runs the activity through create, start and resume; anything its replies post to
        // the main thread runs only when a test idles the looper.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static SliderAdapter slides(MainActivity activity) {
        ViewPagerEx pager = activity.findViewById(com.daimajia.slider.library.R.id.daimajia_slider_viewpager);
        // The slider wraps its adapter in an InfinitePagerAdapter, so the real adapter is needed
        // to count the actual slides rather than the wrapper's pages.
        return ((InfinitePagerAdapter) pager.getAdapter()).getRealAdapter();
    }

    @Test
    public void slidesAndDialogComeFromTheReply() throws Exception {
        final MainActivity activity = launch();
        // The dialog appearing is taken as the sign that the reply has been handled, so the slides
        // are read only after it.
        TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        // Titles go into a set so the check does not depend on slide order.
        Set<String> titles = new HashSet<>();
        for (int i = 0; i < slides(activity).getCount(); i++) {
            titles.add(slides(activity).getSliderView(i).getDescription());
        }
        assertEquals(2, slides(activity).getCount());
        assertEquals(new HashSet<>(java.util.Arrays.asList("Sketch Club", "Colour Pencils")), titles);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("New lessons", ((TextView) dialog.findViewById(R.id.dialog_home_title)).getText().toString());
        assertEquals("Three new characters to draw this month.", ((TextView) dialog.findViewById(R.id.dialog_home_message)).getText().toString());
        assertEquals("Later", ((TextView) dialog.findViewById(R.id.dialog_home_negative)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_home_img).getVisibility());
        // The shadow records the VIEW intent the positive button starts instead of launching
        // anything, so the next lines can read its link.
        dialog.findViewById(R.id.dialog_home_positive).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/new", opened.getDataString());
        dialog.findViewById(R.id.dialog_home_negative).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void blankDialogImageIsHidden() throws Exception {
        // Only the dialog's image_url is replaced, by a single space; a blank value leads to the
        // image view being GONE.
        Files.write(reply.toPath(), new String(shipped, "UTF-8")
                .replace("\"image_url\": \"file:///android_asset/instructionimages/naruto-0.png\"", "\"image_url\": \" \"").getBytes("UTF-8"));
        launch();
        TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.dialog_home_img).getVisibility());
    }

    @Test
    public void nothingShowsWithoutShowImagesOrNetwork() throws Exception {
        String json = new String(shipped, "UTF-8");
        // Three cases: showImages false, the showImages key removed, and (null) the shipped reply
        // with no active network.
        for (String variant : new String[]{json.replace("\"showImages\": true", "\"showImages\": false"),
                json.replace("\"showImages\": true,", ""), null}) {
            // Clears the dialog left by the previous case, so assertNull checks only this launch.
            ShadowDialog.reset();
            Files.write(reply.toPath(), variant == null ? shipped : variant.getBytes("UTF-8"));
            if (variant == null) {
                ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
                // No active network info; this is the last case, so the earlier cases still had a
                // network.
                shadowOf(cm).setActiveNetworkInfo(null);
            }
            MainActivity activity = launch();
            long end = System.currentTimeMillis() + 1500;
            // When nothing should appear there is nothing to wait for, so the looper is pumped for
            // a fixed 1.5 s before the checks.
            TestServer.idleUntil(() -> System.currentTimeMillis() > end);
            assertEquals(0, slides(activity).getCount());
            assertNull(ShadowDialog.getLatestDialog());
        }
    }

    @Test
    public void slideTapOpensItsDetailScreen() throws Exception {
        final MainActivity activity = launch();
        // Waits for both slides rather than the dialog, since this test needs only the slider.
        TestServer.idleUntil(() -> slides(activity).getCount() == 2);
        for (int i = 0; i < 2; i++) {
            // The Colour Pencils slide is found by its description because its position is not
            // fixed.
            if (slides(activity).getSliderView(i).getDescription().equals("Colour Pencils")) {
                slides(activity).getSliderView(i).getView().performClick();
            }
        }
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MarketingActivity.class.getName(), intent.getComponent().getClassName());
        // The extra named miu carries the slide's image link to the detail screen.
        assertEquals("file:///android_asset/instructionimages/naruto-9.png", intent.getStringExtra("miu"));

        // Building the detail screen from the captured intent gives it the same extras a real
        // launch would.
        MarketingActivity detail = Robolectric.buildActivity(MarketingActivity.class, intent).setup().get();
        TextView title = detail.findViewById(R.id.banner_detail_title);
        assertEquals("Colour Pencils", title.getText().toString());
        assertEquals("A set of 24 pencils for the lessons.", ((TextView) detail.findViewById(R.id.banner_detail_description)).getText().toString());
        TextView button = detail.findViewById(R.id.banner_detail_button);
        assertEquals("Shop", button.getText().toString());
        // A typeface other than the default shows that a custom font was applied to the title.
        assertTrue(title.getTypeface() != null && title.getTypeface() != Typeface.DEFAULT);
        button.performClick();
        Intent web = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://example.com/pencils", web.getDataString());
    }
}
