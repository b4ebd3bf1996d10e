/*
 * Checks that a Splash launch installs the bundled database and hands over to MainActivity. An
 * existing database is replaced by the bundled one on the first launch only, so rows added
 * afterwards survive later launches.
 */
package com.galvivan.vehiclelocationtracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.galvivan.vehiclelocationtracker.database.Contact;
import com.galvivan.vehiclelocationtracker.database.DatabaseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void freshInstallGetsTheBundledDatabaseAndOpensMainActivity() {
        Splash splash = Launcher.splash();
        assertTrue(splash.getDatabasePath("pocketfinderdatabase").exists());
        assertEquals(7, new DatabaseHandler(splash).getIFSCBankVal().length);
        assertEquals(MainActivity.class.getName(), Launcher.startedBy(splash).getComponent().getClassName());
    }

    @Test
    public void anExistingDatabaseIsReplacedOnceThenKept() {
        Context context = RuntimeEnvironment.getApplication();
        DatabaseHandler older = new DatabaseHandler(context);
        // Opening the handler creates a database file before Splash runs, so the first launch
        // finds one already present.
        older.getWritableDatabase();
        older.close();

        Launcher.splash();
        assertEquals(7, new DatabaseHandler(context).getIFSCBankVal().length);
        new DatabaseHandler(context).addIFSCValue(new Contact("YES BANK", "PUNE", "BANER", "YESB0000001"));
        Launcher.splash();
        // The bank added after the first launch survives the second one, giving eight banks
        // instead of the bundled seven.
        assertEquals(8, new DatabaseHandler(context).getIFSCBankVal().length);
    }
}
