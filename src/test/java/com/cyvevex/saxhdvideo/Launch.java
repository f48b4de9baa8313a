/*
 * Drives the app without a device under Robolectric, steered by system properties. It registers
 * MediaStoreStandIn as the "media" provider, optionally indexes a directory, grants storage and
 * starts StartActivity. Each tap clicks a view in the top window. Every activity intent started
 * meanwhile becomes a new screen, and finished screens are dropped, resuming the one revealed.
 * After each step show prints the top screen's texts; at the end the top window, plus any popup or
 * dialog, is drawn to a PNG.
 */
package com.cyvevex.saxhdvideo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvevex.saxhdvideo.Activity.StartActivity;
import com.cyvevex.saxhdvideo.device.MediaStoreStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start: mvn -q test -Dtest=Launch [-Dvideos=DIR] [-Dtaps=TAP,TAP,...]. The media-store
 * stand-in indexes DIR, storage is granted as the user would, and StartActivity starts. Each TAP is
 * clicked on what is on top (a popup menu, else a dialog, else the newest activity): a view id's
 * name or a shown text, NAME#N for the Nth; long:NAME presses long; back presses Back, and a finished screen gives way to the one below. Each screen is
 * printed, and the last is drawn to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controllers of the started activities, oldest first; the last one is on top.
     */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    private Activity top;

    @Test
    public void start() throws Exception {
        MediaStoreStandIn store = Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        if (System.getProperty("videos") != null) {
            store.index(new File(System.getProperty("videos")));
        }
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screens.add(Robolectric.buildActivity(StartActivity.class).setup());
        top = screens.get(0).get();
        show();
        // A missing or empty taps property splits into a single empty string, which the check
        // below skips.
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (tap.isEmpty()) {
                continue;
            }
            System.out.println("> " + tap);
            if (tap.equals("back")) {
                top.onBackPressed();
            } else if (!tap(tap.replace("long:", ""), tap.startsWith("long:"))) {
                System.out.println("  nothing on the screen is " + tap);
            }
            // Runs queued main-thread work, so a click's posted effects have finished before
            // started intents are read.
            shadowOf(Looper.getMainLooper()).idle();
            // Drains every intent started during the tap. An explicit one becomes a real activity
            // set up with that intent; any other, such as a chooser, is only printed with the
            // intent it wraps.
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null) {
                    screens.add(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup());
                } else {
                    Intent inner = next.getParcelableExtra(Intent.EXTRA_INTENT);
                    System.out.println("  started " + next + (inner == null ? "" : " for " + inner + " " + inner.getExtras()));
                }
            }
            // A finished screen leaves the stack; the one below it, when it comes back on top, resumes.
            screens.removeIf(screen -> screen.get().isFinishing() && screens.size() > 1);
            Activity below = screens.get(screens.size() - 1).get();
            // When the old top finished and another screen is now last, that screen is paused and
            // resumed, so its onResume runs again as it would on a device.
            if (below != top && top.isFinishing()) {
                screens.get(screens.size() - 1).pause().resume();
                shadowOf(Looper.getMainLooper()).idle();
            }
            top = below;
            show();
        }
        // The activity window is drawn first, then onTop's view centred over it. With no popup or
        // dialog, onTop is that same decor view at offset zero.
        View screen = top.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        // A 1080-pixel-wide screen and a 900-pixel-wide dialog give a horizontal shift of 90.
        canvas.translate((screen.getWidth() - onTop().getWidth()) / 2f, (screen.getHeight() - onTop().getHeight()) / 2f);
        onTop().draw(canvas);
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * A showing popup wins, then a showing dialog, else the top activity's window; a dismissed
     * popup or dialog that is still the latest is passed over.
     */
    private View onTop() {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (popup != null && popup.isShowing()) {
            return popup.getContentView();
        }
        return (dialog != null && dialog.isShowing() ? dialog.getWindow() : top.getWindow()).getDecorView();
    }

    /** The views shown on top, with the texts of each: a TextView's, or a list's (a menu's) items. */
    private List<Object[]> shown(View view, List<Object[]> views) {
        if (!view.isShown()) {
            return views;
        }
        List<String> texts = new ArrayList<>();
        // An adapter view contributes String.valueOf of each of its items.
        for (int i = 0; view instanceof AdapterView && i < ((AdapterView<?>) view).getCount(); i++) {
            texts.add(String.valueOf(((AdapterView<?>) view).getItemAtPosition(i)));
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        views.add(new Object[]{view, texts});
        // Children of adapter views are not walked, since their items were taken above; other
        // groups are walked in pre-order.
        for (int i = 0; view instanceof ViewGroup && !(view instanceof AdapterView) && i < ((ViewGroup) view).getChildCount(); i++) {
            shown(((ViewGroup) view).getChildAt(i), views);
        }
        return views;
    }

    private boolean tap(String name, boolean longPress) {
        // NAME#N splits into a name and a count, so title#2 picks the second view that matches
        // title; without # the first match is used.
        String[] parts = name.split("#");
        // getIdentifier returns 0 when no id has that name, and then only shown texts can match.
        int id = app.getResources().getIdentifier(parts[0], "id", app.getPackageName());
        int n = parts.length > 1 ? Integer.parseInt(parts[1]) : 1;
        for (Object[] shown : shown(onTop(), new ArrayList<>())) {
            View view = (View) shown[0];
            int item = ((List<?>) shown[1]).indexOf(parts[0]);
            // n drops only on a match, so it reaches zero at the Nth one.
            if (((id != 0 && view.getId() == id) || item >= 0) && --n == 0) {
                if (view instanceof AdapterView) {
                    // The item found by text is clicked; if the list matched only by id, item is
                    // -1.
                    return ((AdapterView<?>) view).performItemClick(null, item, item);
                }
                // A matched view that takes no clicks passes the click to its nearest ancestor
                // that takes clicks or long clicks; the walk stops at the root.
                while (!view.isClickable() && !view.isLongClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                if (longPress) {
                    view.performLongClick();
                } else {
                    view.performClick();
                }
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private void show() {
        List<String> texts = new ArrayList<>();
        for (Object[] shown : shown(onTop(), new ArrayList<>())) {
            texts.addAll((List<String>) shown[1]);
        }
        System.out.println("[" + top.getClass().getSimpleName() + (top.isFinishing() ? ", finishing" : "") + "] " + top.getTitle()
                + "\n  " + String.join(" | ", texts));
        // Reset after printing, so each toast is reported once, at the step that raised it.
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
    }
}
