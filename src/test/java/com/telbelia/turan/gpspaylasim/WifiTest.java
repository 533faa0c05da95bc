/*
 * Robolectric tests that start the app the way the launcher does, then check the launched
 * activity's full-screen window, its 19-entry list, its dialogs, three scans with their counts and
 * thirteen result fields, back handling and interstitial log lines. Each test must call launch()
 * first, because every view helper reads through the wifi field it sets. idle() runs the tasks
 * queued on the main looper, so clicks and posts take effect before assertions. waitForCount()
 * also sleeps in real time, so scan threads can post their count updates.
 */
package com.telbelia.turan.gpspaylasim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WifiTest {

    /**
     * The thirteen result TextView ids, read in this order by results(); assertResultsFromArray()
     * expects exactly 13 distinct texts, one per id.
     */
    private static final int[] RESULTS = {R.id.bir, R.id.iki, R.id.uc, R.id.dort, R.id.bes, R.id.alti,
            R.id.yedi, R.id.sekiz, R.id.dokuz, R.id.on, R.id.onbir, R.id.oniki, R.id.onuc};

    /**
     * The application context, usable before any activity exists, for the package manager and the
     * connectivity service.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Null until launch() runs.
     */
    private Activity wifi;

    @Before
    public void showLog() {
        // Prints log lines while tests run; adsShown() reads the lines ShadowLog records for a
        // tag.
        ShadowLog.stream = System.out;
    }

    /** Starts the activity that the manifest's MAIN / LAUNCHER intent resolves to, as the launcher does. */
    private void launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // If no activity answers MAIN / LAUNCHER for this package, info is null and the next line
        // throws, failing the test.
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        // asSubclass throws ClassCastException if the resolved class is not an Activity.
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible before get()
        // returns it.
        wifi = Robolectric.buildActivity(type, intent).setup().get();
        // Runs work posted during startup, such as shown dialogs or load callbacks, so tests see
        // the settled state.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int visibility(int id) {
        return wifi.findViewById(id).getVisibility();
    }

    private String text(int id) {
        return ((TextView) wifi.findViewById(id)).getText().toString();
    }

    private List<String> results() {
        List<String> texts = new ArrayList<>();
        for (int id : RESULTS) {
            texts.add(text(id));
        }
        return texts;
    }

    /** Waits in real time, letting the scan threads' posts run, until the count reads the given text. */
    private void waitForCount(int id, String end) throws InterruptedException {
        // At most 1500 polls of 200 ms each, a ceiling of 300 seconds; the loop stops early once
        // the text matches.
        for (int step = 0; step < 1500 && !end.equals(text(id)); step++) {
            Thread.sleep(200);
            idle();
        }
        // On timeout this fails and shows the last count text read.
        assertEquals(end, text(id));
    }

    private void assertResultsFromArray() {
        List<String> texts = results();
        // Thirteen distinct values means no two fields repeat; the next line requires each one to
        // come from the array.
        assertEquals(13, new HashSet<>(texts).size());
        assertTrue(Arrays.asList(wifi.getResources().getStringArray(R.array.kucuk)).containsAll(texts));
        assertEquals(View.INVISIBLE, visibility(R.id.gizli));
    }

    private static AlertDialog dialog() {
        // getLatestDialog gives the most recently shown dialog; if none was shown it is null and
        // isShowing() throws.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void click(int which) {
        // which is AlertDialog.BUTTON_POSITIVE or BUTTON_NEGATIVE; idle() then runs whatever the
        // click handler posted.
        dialog().getButton(which).performClick();
        idle();
    }

    private int adsShown() {
        // InterstitialAd.show() writes one line under this tag per call, so the count equals the
        // number of shows.
        return ShadowLog.getLogsForTag("InterstitialAd").size();
    }

    @Test
    public void startsFromLauncherFullScreenWithCodes() throws Exception {
        launch();

        assertEquals(Wifi.class, wifi.getClass());
        assertTrue(wifi.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue((wifi.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        ListView list = wifi.findViewById(R.id.listView);
        assertEquals(19, list.getAdapter().getCount());
        assertEquals("0*0000000000000005667", list.getAdapter().getItem(0));
        for (int id : new int[] {R.id.progressBar1, R.id.progressBar, R.id.progressBar2,
                R.id.textView1, R.id.textView8, R.id.textView10, R.id.gizli}) {
            assertEquals(View.INVISIBLE, visibility(id));
        }
        // Called only for its assertion that a dialog is showing right after launch.
        dialog();
    }

    @Test
    public void firstScanCountsToHundredThenFillsResults() throws Exception {
        launch();
        AlertDialog prompt = dialog();
        assertEquals(wifi.getString(R.string.sayin), shadowOf(prompt).getTitle().toString());
        assertEquals(wifi.getString(R.string.uyar), shadowOf(prompt).getMessage().toString());
        assertEquals(wifi.getString(R.string.tamam), prompt.getButton(AlertDialog.BUTTON_POSITIVE).getText());

        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, visibility(R.id.gizli));
        assertEquals(View.VISIBLE, visibility(R.id.progressBar1));
        assertEquals(View.VISIBLE, visibility(R.id.textView1));

        waitForCount(R.id.textView1, "100/100");
        assertResultsFromArray();
    }

    /** Switches from one scan's bar and count to the next one's, then waits for both scans to end. */
    private void assertSwitchedScan(int oldBar, int oldCount, String oldEnd, int newBar, int newCount, String newEnd)
            throws InterruptedException {
        assertEquals(View.INVISIBLE, visibility(oldBar));
        assertEquals(View.INVISIBLE, visibility(oldCount));
        assertEquals(View.VISIBLE, visibility(newBar));
        assertEquals(View.VISIBLE, visibility(newCount));
        assertEquals(View.VISIBLE, visibility(R.id.gizli));

        // The old scan must still finish even though its views are hidden.
        waitForCount(oldCount, oldEnd);
        // Taken after the old scan ends, so the comparison below proves the new scan rewrote at
        // least one field.
        List<String> before = results();
        waitForCount(newCount, newEnd);
        assertResultsFromArray();
        assertNotEquals(before, results());
    }

    @Test
    public void restartRunsTheSecondScanToSixHundred() throws Exception {
        launch();
        click(AlertDialog.BUTTON_POSITIVE);
        wifi.findViewById(R.id.restart).performClick();

        assertSwitchedScan(R.id.progressBar1, R.id.textView1, "100/100", R.id.progressBar, R.id.textView8, "600/600");
    }

    @Test
    public void plusRunsTheThirdScanToThousand() throws Exception {
        launch();
        // No prompt click here: restart then plus must still move from the second scan to the
        // third.
        wifi.findViewById(R.id.restart).performClick();
        wifi.findViewById(R.id.plus).performClick();

        assertSwitchedScan(R.id.progressBar, R.id.textView8, "600/600", R.id.progressBar2, R.id.textView10, "1000/1000");
    }

    @Test
    public void withoutConnectionOnlyTheExitDialogShows() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Set before launch, so the activity finds no active network from its first check.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        launch();

        AlertDialog dialog = dialog();
        assertEquals(wifi.getString(R.string.uyari1), shadowOf(dialog).getMessage().toString());
        assertEquals(wifi.getString(R.string.tamam), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        click(AlertDialog.BUTTON_POSITIVE);
        // The prompt's positive button calls finish on the activity.
        assertTrue(wifi.isFinishing());
    }

    @Test
    public void backAsksBeforeFinishing() throws Exception {
        launch();

        // The first back press is declined with the negative button, so the activity must keep
        // running; the second is accepted.
        wifi.onBackPressed();
        assertEquals(wifi.getString(R.string.hayir), dialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        click(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(wifi.isFinishing());

        wifi.onBackPressed();
        assertEquals(wifi.getString(R.string.evet), dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText());
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(wifi.isFinishing());
    }

    @Test
    public void interstitialIsShownOnceLoadedAtStartAndOnAButton() throws Exception {
        launch();
        // Launch alone must give two show lines, and one plus click two more, so the count goes
        // from 2 to 4.
        assertEquals(2, adsShown());
        // show() logs the ad unit id set beforehand, so this checks that an id with this prefix
        // was set before the first show.
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").get(0).msg.contains("ca-app-pub-"));

        wifi.findViewById(R.id.plus).performClick();
        // Runs load callbacks posted by the click before counting again.
        idle();
        assertEquals(4, adsShown());
    }
}
