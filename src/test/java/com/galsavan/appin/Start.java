/*
 * Runs the app under Robolectric from the manifest's launch entry, the way a launcher would. open
 * resolves the launch intent to an activity class, builds it through setup, then idles the main
 * looper until the progress dialog closes, so callers see the finished list. InstTest depends on
 * open, and start prints any toast, each row's first text and, when nothing is listed, the empty
 * view's text.
 */
package com.galsavan.appin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.galsavan.appin.custom.MyObj;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start, with Robolectric as the phone: it does the launcher's part, starting the
 * activity that the manifest names for MAIN/LAUNCHER, waits for the scan and prints what the
 * screen lists. Not a test: the plain test run leaves it out; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /** Starts the launcher activity and waits until its progress dialog has closed. */
    @SuppressWarnings("unchecked")
    static Activity open() throws Exception {
        // The launch intent comes from the package manager, so the start activity is whichever one
        // the manifest marks.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.galsavan.appin");
        Class<? extends Activity> screen =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup runs the activity through create, start and resume before it is returned.
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
        // Polls at most 3000 times at 10 ms, about 30 seconds, and stops as soon as the latest
        // dialog is no longer showing.
        for (int i = 0; i < 3000 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(10);
            // Idling runs tasks posted to the main thread, such as the scan's result, which would
            // never arrive without it.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void start() throws Exception {
        ListActivity inst = (ListActivity) open();
        // A toast appears only when there is something to report, such as the no-card message.
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println(ShadowToast.getTextOfLatestToast());
        }
        ListAdapter rows = inst.getListAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            System.out.println(((MyObj) rows.getItem(i)).getText1());
        }
        if (rows.isEmpty()) {
            System.out.println(((TextView) inst.getListView().getEmptyView()).getText());
        }
    }
}
