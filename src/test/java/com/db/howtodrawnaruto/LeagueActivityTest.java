/*
 * Checks the league screen under Robolectric, with TestServer.data() run before each test. One
 * test follows a load from the progress dialog through the filled list, the info buttons' messages
 * and the up button; the other cuts connectivity and checks that the list stays empty, the dialog
 * stays up and the banner is gone.
 */
package com.db.howtodrawnaruto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LeagueActivityTest {

    @Before
    public void server() throws Exception {
        TestServer.data();
    }

    @Test
    public void leagueListAndItsTexts() throws Exception {
        // The reply reaches the screen through the main looper, which runs only after onCreate.
        ActivityController<LeagueActivity> controller = Robolectric.buildActivity(LeagueActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LeagueActivity.class)).create();
        // Taken right after create, so the latest dialog is the one onCreate showed.
        final Dialog hud = ShadowDialog.getLatestDialog();
        assertTrue(hud.isShowing());
        LeagueActivity activity = controller.start().resume().visible().get();
        final ListView list = activity.findViewById(R.id.league_listview);
        // Runs the main looper until the three rows are in the adapter; the dialog must be gone by
        // then.
        TestServer.idleUntil(() -> list.getCount() == 3);
        assertFalse(hud.isShowing());
        // Row 1 is built fresh, so the check doesn't depend on which rows the ListView has laid
        // out.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Jon", ((TextView) row.findViewById(R.id.row_league_title)).getText().toString());
        assertEquals("9 drawings, 280 points", ((TextView) row.findViewById(R.id.row_league_subtitle)).getText().toString());

        // The buttons are found by walking the layout, the first child of the content view's first
        // child, so this breaks if that nesting changes.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        String[] texts = {"A monthly drawing league: post one drawing a week.", "The top three get a sketchbook.",
                "One drawing per week, drawn by yourself.", "Mika, with 12 drawings."};
        // Each of the first four buttons must open an alert with its own text; dismissing it keeps
        // the next lookup on the new alert.
        for (int i = 0; i < 4; i++) {
            buttons.getChildAt(i).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(texts[i], shadowOf(dialog).getMessage().toString());
            dialog.dismiss();
        }
        // The up button must finish the screen.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineSendsNoRequest() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes the connectivity check report offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        LeagueActivity activity = Robolectric.buildActivity(LeagueActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LeagueActivity.class)).setup().get();
        // Idles for 1.5 s of wall time, so a reply would have had time to arrive had a request
        // gone out.
        long end = System.currentTimeMillis() + 1500;
        TestServer.idleUntil(() -> System.currentTimeMillis() > end);
        assertEquals(0, ((ListView) activity.findViewById(R.id.league_listview)).getCount());
        // The loading dialog stays up when offline.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, activity.findViewById(R.id.league_ads_banner).getVisibility());
    }
}
