/*
 * Exercises the IFSC finder page from bank and city entry through to the branch details screen.
 * Each test starts Splash, MainActivity and the local GeocoderServer, fills both fields, clicks
 * Find and drains the main looper. Tapped rows are followed into SelectedBankActivity, where
 * stepping, sharing and map text are checked, along with the error reports.
 */
package com.galvivan.vehiclelocationtracker;

import static com.galvivan.vehiclelocationtracker.Launcher.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;

import com.galvivan.vehiclelocationtracker.database.Contact;
import com.galvivan.vehiclelocationtracker.database.DatabaseHandler;

import geocoder.GeocoderServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IfscTest {

    private IFSCFragment finder;

    @Before
    public void openFinder() throws Exception {
        GeocoderServer.start();
        finder = (IFSCFragment) Launcher.page(Launcher.main(), 0);
    }

    private void find(String bank, String city) {
        finder.bankval.setText(bank);
        finder.cityval.setText(city);
        finder.find.performClick();
        Launcher.idle();
    }

    @Test
    public void findListsEveryMatchingBranch() {
        // Seven matches the bank count that SplashTest expects from the bundled database.
        assertEquals(7, finder.bankval.getAdapter().getCount());
        // The lower-case city still finds the three CHENNAI branches.
        find("STATE BANK OF INDIA", "chennai");
        assertEquals(View.VISIBLE, finder.tl.getVisibility());
        ListAdapter rows = finder.listview.getAdapter();
        assertEquals(3, rows.getCount());
        View row = rows.getView(2, null, finder.listview);
        assertEquals("STATE BANK OF INDIA CHENNAI ADYAR SBIN0000103", text(row, R.id.bankitemval) + " "
                + text(row, R.id.cityitemval) + " " + text(row, R.id.branchitemval) + " " + text(row, R.id.ifsccodeitemval));
    }

    @Test
    public void aTappedBranchShowsItsDetailsSharesStepsAndMarksItsCity() {
        find("STATE BANK OF INDIA", "CHENNAI");
        // Position 1 selects T NAGAR, the middle one of three branches, so the steps below can
        // move both ways.
        finder.listview.performItemClick(null, 1, 1);
        ActivityController<SelectedBankActivity> screen = Robolectric.buildActivity(SelectedBankActivity.class,
                Launcher.startedBy(finder.getActivity())).setup();
        SelectedBankActivity details = screen.get();
        assertEquals("STATE BANK OF INDIA CHENNAI T NAGAR SBIN0000102", shown(details));
        // This screen zooms to 4, while the FM details screen uses 5.
        assertEquals("Marker: CHENNAI at 13.0827, 80.2707\nCamera: 13.0827, 80.2707, zoom 4.0", Launcher.map(details));

        details.send.performClick();
        Intent share = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text leaves out the city and puts a space after each line break.
        assertEquals("STATE BANK OF INDIA\n Branch:T NAGAR\n IFSC code:SBIN0000102", share.getStringExtra(Intent.EXTRA_TEXT));

        details.next.performClick();
        assertEquals("STATE BANK OF INDIA CHENNAI ADYAR SBIN0000103", shown(details));
        details.send.performClick();
        share = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("STATE BANK OF INDIA\n Branch:ADYAR\n IFSC code:SBIN0000103", share.getStringExtra(Intent.EXTRA_TEXT));
        ShadowToast.reset();
        // From ADYAR, the last of three branches, next only shows a toast; the two previous steps
        // then go back from ADYAR to ANNA NAGAR, and one more previous step only shows the toast.
        details.next.performClick();
        assertEquals("bank details not found.", ShadowToast.getTextOfLatestToast());
        details.previous.performClick();
        details.previous.performClick();
        assertEquals("STATE BANK OF INDIA CHENNAI ANNA NAGAR SBIN0000101", shown(details));
        ShadowToast.reset();
        details.previous.performClick();
        assertEquals("bank details not found.", ShadowToast.getTextOfLatestToast());
        // A step that fails leaves the shown branch unchanged.
        assertEquals("STATE BANK OF INDIA CHENNAI ANNA NAGAR SBIN0000101", shown(details));

        // With the database file gone, a pause and resume must send the user to Splash.
        details.getDatabasePath("pocketfinderdatabase").delete();
        screen.pause().resume();
        assertEquals(Splash.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    private static String shown(SelectedBankActivity details) {
        return details.bank.getText() + " " + details.city.getText() + " " + details.branch.getText() + " " + details.ifsc.getText();
    }

    @Test
    public void aCityTheGeocoderDoesNotKnowIsReportedFromTheWorkerThread() {
        // This adds a branch in a city for which GeocoderServer is expected to have no
        // coordinates, so the details lookup gets empty results.
        new DatabaseHandler(finder.getActivity()).addIFSCValue(new Contact("YES BANK", "PANAJI", "PATTO", "YESB0000002"));
        find("YES BANK", "PANAJI");
        // Geocoding runs on a worker thread without a looper, as it does on a phone.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            // The join makes the executor wait, so the task has finished before idle() drains the
            // looper.
            Thread worker = new Thread(task);
            worker.start();
            try {
                worker.join();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        finder.listview.performItemClick(null, 0, 0);
        Launcher.idle();
        // Passing shows that the report reaches the user even though the lookup ran on a thread
        // without a looper.
        assertEquals("Location not found.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFieldsAndUnknownBranchesAreReported() {
        find("", "CHENNAI");
        assertEquals("Please enter Bank name.", finder.bankval.getError().toString());
        // Blank-only text is reported like empty text, on the field it belongs to.
        find("HDFC BANK", "  ");
        assertEquals("Please enter City name.", finder.cityval.getError().toString());
        find("HDFC BANK", "CHENNAI");
        // A known bank with no CHENNAI branch gets a toast instead of a field error, and the
        // result table stays hidden.
        assertEquals("IFSC code not found.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, finder.tl.getVisibility());
    }
}
