/*
 * Robolectric tests of StartActivity, its exit dialog and SelectVideoActivity. Each test reads the
 * intents a click starts from the shadow activity's started-activity queue. Every test instance
 * sets up a fresh StartActivity. The class field AppController.appList is emptied after each test,
 * because one test fills it.
 */
package com.cyvevex.saxhdvideo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.cyvevex.saxhdvideo.Activity.*;
import com.cyvevex.saxhdvideo.sdkad.AppController;
import com.cyvevex.saxhdvideo.sdkad.ExitActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The launch screen, its exit dialog and the select screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    private static final String STORE_LINK = "https://play.google.com/store/apps/details?id=com.cyvevex.saxhdvideo";
    /**
     * setup creates, starts and resumes the activity when the test instance is built, so every
     * test begins on a resumed launch screen.
     */
    private final StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();

    @After
    public void emptyAppList() {
        AppController.appList.clear();
    }

    /**
     * Returns the next intent the activity started, or null if the click started none.
     */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String opened(Activity activity, int id) {
        return click(activity, id).getComponent().getClassName();
    }

    /**
     * Works on the latest dialog, so it must come after the call that opened it; the started
     * intent is read from start's queue.
     */
    private Intent clickInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        return shadowOf(start).getNextStartedActivity();
    }

    @Test
    public void launchHidesTheAdSlotSinceNoAdIsServed() {
        assertEquals(View.GONE, start.findViewById(R.id.view_image).getVisibility());
        assertEquals(View.GONE, start.findViewById(R.id.blur_image).getVisibility());
    }

    @Test
    public void playOpensTheSelectScreenOnlineAndOffline() {
        assertEquals(SelectVideoActivity.class.getName(), opened(start, R.id.img_start));
        // Going offline does not change where play leads.
        shadowOf((ConnectivityManager) start.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(SelectVideoActivity.class.getName(), opened(start, R.id.img_start));
    }

    @Test
    public void shareSendsTheStoreLinkThroughAChooser() {
        Intent chooser = click(start, R.id.img_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The new-task flag is checked on the chooser, the intent that is actually started.
        assertTrue((chooser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(STORE_LINK, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateOpensTheStoreListing() {
        Intent rate = click(start, R.id.img_rate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE_LINK, rate.getDataString());
    }

    @Test
    public void backOpensTheExitDialog() {
        start.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's app button opens this app's store listing, the same target as rate.
        assertEquals(STORE_LINK, clickInDialog(R.id.app).getDataString());
        clickInDialog(R.id.no);
        assertFalse(dialog.isShowing());

        start.onBackPressed();
        // With an empty appList, yes starts nothing and only finishes the screen.
        assertNull(clickInDialog(R.id.yes));
        assertTrue(start.isFinishing());
    }

    @Test
    public void yesOpensTheExitScreenWhenTheAdServerListsApps() {
        // One listed app is enough to send yes to ExitActivity instead.
        AppController.appList.add("other.app");
        start.onBackPressed();
        assertEquals(ExitActivity.class.getName(), clickInDialog(R.id.yes).getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void selectScreenOpensAllVideosFoldersAndGoesBack() {
        SelectVideoActivity select = Robolectric.buildActivity(SelectVideoActivity.class).setup().get();
        assertEquals(AllVideoListActivity.class.getName(), opened(select, R.id.img_all_video));
        assertEquals(FolderListActivity.class.getName(), opened(select, R.id.img_folder));
        select.onBackPressed();
        assertTrue(select.isFinishing());
        // Back on the select screen both finishes it and starts StartActivity.
        assertEquals(StartActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
    }
}
