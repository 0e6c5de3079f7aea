/*
 * Exercises the app's launcher activity against a fake SD card built afresh for each test. The
 * before-hook moves any real /sdcard aside and creates an empty one, and the after-hook deletes it
 * and moves the old one back. Each test places files with put, starts the app through Start.open,
 * which waits for the scan's progress dialog to close, and then checks the listed rows, the
 * install intent, the About screen, the empty-list text or the no-card toast.
 */
package com.galsavan.appin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.galsavan.appin.custom.MyObj;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Each test starts from an empty card of its own: a /sdcard already there is set aside and put back. */
@RunWith(RobolectricTestRunner.class)
public class InstTest {

    private static final File CARD = new File("/sdcard");
    /**
     * The nanoTime suffix gives each instance its own aside name, so it does not clash with a
     * directory already there.
     */
    private final File aside = new File("/sdcard.aside-" + System.nanoTime());
    private boolean cleared;

    @Before
    public void clearCard() {
        // The short-circuit renames only when a card exists; cleared stays false if renameTo
        // fails.
        cleared = !CARD.exists() || CARD.renameTo(aside);
        assertTrue("could not set /sdcard aside", cleared);
        // Every test then starts from an empty directory, not from whatever the real card held.
        CARD.mkdir();
    }

    @After
    public void restoreCard() {
        // When clearCard's assertion failed, cleared is false, so the real card is neither deleted
        // nor overwritten.
        if (cleared) {
            delete(CARD);
            // If no card existed beforehand, the aside directory is missing, this rename fails,
            // and no card is left, as at the start.
            aside.renameTo(CARD);
        }
    }

    private static File put(String path) throws IOException {
        File file = new File(CARD, path);
        // Creates parent directories so nested paths like apps/deep/Tool.apk work.
        file.getParentFile().mkdirs();
        file.createNewFile();
        return file;
    }

    private static void delete(File file) {
        // listFiles returns null for a plain file, so recursion stops there; children go first
        // because a non-empty directory will not delete.
        File[] inside = file.listFiles();
        if (inside != null) {
            for (File each : inside) {
                delete(each);
            }
        }
        file.delete();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void scanListsEveryApkOnTheCard() throws Exception {
        put("game.apk");
        put("apps/deep/Tool.apk");
        put("notes.txt");
        put("old.APK");
        ListActivity inst = (ListActivity) Start.open();
        ListAdapter rows = inst.getListAdapter();
        Set<String> names = new HashSet<>();
        for (int i = 0; i < rows.getCount(); i++) {
            View row = rows.getView(i, null, inst.getListView());
            names.add(text(row, R.id.text1));
            // The second text line is expected to be empty for every row.
            assertEquals("", text(row, R.id.text2));
            ImageView image = (ImageView) row.findViewById(R.id.image);
            assertEquals(R.drawable.memory2, shadowOf(image.getDrawable()).getCreatedFromResId());
        }
        // Only the two lower-case .apk files count: notes.txt and old.APK are skipped, and the
        // nested one is found.
        assertEquals(2, rows.getCount());
        // Each name is the file name without .apk plus a trailing space, e.g. game.apk becomes
        // "game ".
        assertEquals(Set.of("game ", "Tool "), names);
    }

    @Test
    public void tappingARowOpensTheInstallerForItsFile() throws Exception {
        put("a.apk");
        File b = put("sub/b.apk");
        ListActivity inst = (ListActivity) Start.open();
        // The test fixes no row order, so it finds which position holds b.apk by its text "b ".
        int row = "b ".equals(((MyObj) inst.getListAdapter().getItem(0)).getText1()) ? 0 : 1;
        inst.getListView().performItemClick(null, row, row);
        Intent intent = shadowOf(inst).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The intent must carry the file URI of the tapped row's own file, here sub/b.apk.
        assertEquals(Uri.fromFile(b), intent.getData());
        assertEquals("application/vnd.android.package-archive", intent.getType());
    }

    @Test
    public void menuOpensAboutWithItsTextsAndBlurBehind() throws Exception {
        Activity inst = Start.open();
        Menu menu = new RoboMenu(inst);
        inst.onCreateOptionsMenu(menu);
        assertEquals(1, menu.size());
        assertEquals("About", menu.getItem(0).getTitle().toString());
        inst.onOptionsItemSelected(menu.getItem(0));
        Intent intent = shadowOf(inst).getNextStartedActivity();
        // Resolving the intent shows that About is declared in the manifest, not just that some
        // intent was sent.
        assertNotNull(inst.getPackageManager().resolveActivity(intent, 0));
        About about = Robolectric.buildActivity(About.class, intent).setup().get();
        View content = about.findViewById(android.R.id.content);
        assertEquals(about.getString(R.string.dialog_activity_text1), text(content, R.id.text));
        assertEquals(about.getString(R.string.dialog_activity_text2), text(content, R.id.videos));
        int flags = about.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_BLUR_BEHIND) != 0);
        // The About screen must float as a dialog and blur what lies behind it.
        assertTrue(about.getWindow().isFloating());
    }

    @Test
    public void cardWithNoApkShowsNoapps() throws Exception {
        put("notes.txt");
        ListActivity inst = (ListActivity) Start.open();
        assertEquals(0, inst.getListAdapter().getCount());
        TextView empty = (TextView) inst.getListView().getEmptyView();
        assertEquals(inst.getString(R.string.noapps), empty.getText().toString());
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void withNoCardItToastsClosesTheDialogAndFinishes() throws Exception {
        // The card made in clearCard is still empty, so delete removes it and the app sees no
        // card.
        CARD.delete();
        Activity inst = Start.open();
        assertEquals("No SD Card detected", ShadowToast.getTextOfLatestToast());
        // The progress dialog must be dismissed even though the scan never ran.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(inst.isFinishing());
    }
}
