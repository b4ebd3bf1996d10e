/*
 * Drives the FM finder page as a user would: the pager moves to page 1, a state is typed, Find is
 * clicked, and the main looper is drained so that results reach the list. A tapped station is then
 * followed into FMwithMap, and the tests check its map text, its share intent, the error reports
 * and a lookup that finishes after a rotation.
 */
package com.galvivan.vehiclelocationtracker;

import static com.galvivan.vehiclelocationtracker.Launcher.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;

import geocoder.GeocoderServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class FmTest {

    private ActivityController<MainActivity> main;
    private FMfragment finder;

    @Before
    public void openFinder() throws Exception {
        GeocoderServer.start();
        main = Launcher.mainScreen();
        ((ViewPager) main.get().findViewById(R.id.pager)).setCurrentItem(1);
        finder = (FMfragment) Launcher.page(main.get(), 1);
    }

    private void find(String state) {
        finder.stateval.setText(state);
        finder.find.performClick();
        Launcher.idle();
    }

    @Test
    public void aStatesStationsAreListedAndATappedOneIsShownSharedAndMarked() {
        assertEquals(18, finder.stateval.getAdapter().getCount());
        find("Tamil Nadu");
        assertEquals(View.VISIBLE, finder.tl.getVisibility());
        ListAdapter rows = finder.listview.getAdapter();
        assertEquals(3, rows.getCount());
        View row = rows.getView(2, null, finder.listview);
        assertEquals("Big FM 92.7 Coimbatore Tamil Nadu",
                text(row, R.id.bankitemval) + " " + text(row, R.id.cityitemval) + " " + text(row, R.id.branchitemval));

        // The lower-case name is expected to match Karnataka's stations.
        find("karnataka");
        finder.listview.performItemClick(null, 0, 0);
        // The tap only records an intent; building the activity from it runs FMwithMap with the
        // station's extras.
        ActivityController<FMwithMap> screen = Robolectric.buildActivity(FMwithMap.class,
                Launcher.startedBy(finder.getActivity())).setup();
        FMwithMap details = screen.get();
        assertEquals("Radio City 91.1 Bangalore Bengaluru Karnataka",
                details.bank.getText() + " " + details.city.getText() + " " + details.branch.getText());
        // Marker and camera come from the coordinates GeocoderServer returns for Karnataka,
        // written as text by the test map fragment.
        assertEquals("Marker: Karnataka,India at 15.3173, 75.7139\nCamera: 15.3173, 75.7139, zoom 5.0", Launcher.map(details));
        details.send.performClick();
        Intent share = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Radio City 91.1\nBangalore Bengaluru\nKarnataka", share.getStringExtra(Intent.EXTRA_TEXT));

        // With the database file gone, a pause and resume must send the user to Splash.
        details.getDatabasePath("pocketfinderdatabase").delete();
        screen.pause().resume();
        assertEquals(Splash.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLookupThatEndsAfterTheScreenTurnedOpensNothing() {
        find("Tamil Nadu");
        List<Runnable> lookups = new ArrayList<>();
        // Tasks are queued instead of run, so the lookup that the tap starts can be finished by
        // hand after the rotation.
        ShadowPausedAsyncTask.overrideExecutor(lookups::add);
        finder.listview.performItemClick(null, 0, 0);
        Configuration turned = new Configuration(main.get().getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Recreates the activity and its fragments, so the fragment that started the lookup is
        // detached by the time the lookup completes.
        main.configurationChange(turned);
        lookups.get(0).run();
        Launcher.idle();
        assertNull(shadowOf(main.get()).getNextStartedActivity());
    }

    @Test
    public void anEmptyStateAndAStateWithoutStationsAreReported() {
        // Input of only blanks counts as empty.
        find(" ");
        assertEquals("Please enter state name.", finder.stateval.getError().toString());
        find("Goa");
        assertEquals("FM Stations not found.", finder.stateval.getError().toString());
        // An unmatched state hides the result table again.
        assertEquals(View.GONE, finder.tl.getVisibility());
    }
}
