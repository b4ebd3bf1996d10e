/*
 * Checks the database layer directly on an install that Splash has prepared. Each Excel import
 * method on Splash must leave rows whose values read back cleaned, and each add method must be
 * readable through its matching lookup. Rows are compared as pipe-joined strings, so one assertion
 * covers every column.
 */
package com.galvivan.vehiclelocationtracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galvivan.vehiclelocationtracker.database.Contact;
import com.galvivan.vehiclelocationtracker.database.DatabaseHandler;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    /**
     * Joins area and state of the one row stored for a vehicle number; a missing or repeated
     * number fails the size check before any row is read.
     */
    private static String vehicle(DatabaseHandler db, String number) {
        List<Contact> rows = db.getVehicleVal(number);
        assertEquals(1, rows.size());
        return rows.get(0).getAreaName() + "|" + rows.get(0).getVehicleStateName();
    }

    @Test
    public void theExcelImportsLeaveTheirCleanedRows() {
        Splash splash = Launcher.splash();
        DatabaseHandler db = new DatabaseHandler(splash);

        splash.createIFSCDbFromExcelSheet();
        // With "%" as the bank, the lookup is expected to return both NEW DELHI branches in stored
        // order.
        List<Contact> rows = db.getIFSCCODEVal("%", "NEW DELHI");
        assertEquals(2, rows.size());
        assertEquals("PUNJAB NATIONAL BANK|NEW DELHI|KAROL BAGH,MAIN ROAD|PUNB0000100", ifsc(rows.get(0)));
        assertEquals("BANK OF BARODA,BOB|NEW DELHI|SAKET,MALVIYA NAGAR|BARB0000200", ifsc(rows.get(1)));
        assertEquals(9, db.getIFSCBankVal().length);

        splash.createVehicleDbFromExcelSheet();
        assertEquals("Chennai North,West|Tamil Nadu", vehicle(db, "TN02"));
        assertEquals("Bangalore,Jayanagar|Karnataka", vehicle(db, "KA05"));
        assertEquals("Daman|Daman,Diu", vehicle(db, "DD03"));
        assertEquals(6, db.getVehicleVal("%").size());

        // The FM sheet's rows are read back through the vehicle lookup, and the total grows from 6
        // to 9, so this import adds to those rows instead of replacing them.
        splash.createFMDbFromExcelSheet();
        assertEquals("MaduraiSouth|Tamil Nadu", vehicle(db, "TN59"));
        assertEquals("Hyderabad,Secunderabad|Andhra Pradesh", vehicle(db, "AP09"));
        assertEquals("Pune-City|Maharashtra", vehicle(db, "MH12"));
        assertEquals(9, db.getVehicleVal("%").size());
    }

    private static String ifsc(Contact row) {
        return row.getBank() + "|" + row.getCity() + "|" + row.getBranch() + "|" + row.getIfscCode();
    }

    @Test
    public void eachAddIsFoundByItsLookup() {
        // Splash leaves a prepared database, so each add below lands beside the bundled rows.
        DatabaseHandler db = new DatabaseHandler(Launcher.splash());

        db.addIFSCValue(new Contact("YES BANK", "PUNE", "BANER", "YESB0000001"));
        assertEquals("YES BANK|PUNE|BANER|YESB0000001", ifsc(db.getIFSCCODEVal("YES BANK", "PUNE").get(0)));

        db.addFMContact(new Contact("Radio One 94.3", "Panaji", "Goa"));
        // An FM contact's station, city and state come back through the vehicle-number, area and
        // state getters.
        Contact station = db.getFMValS("Goa").get(0);
        assertEquals("Radio One 94.3|Panaji|Goa",
                station.getVehicleNumber() + "|" + station.getAreaName() + "|" + station.getVehicleStateName());

        db.addVehicleContact(new Contact("GA01", "Panaji", "Goa"));
        assertEquals("Panaji|Goa", vehicle(db, "GA01"));

        db.addPinValue(new Contact("403001", "Panaji H.O", "North Goa", "Panaji", "Goa"));
        Contact pin = db.getPinVal("Panaji").get(0);
        assertEquals("403001|Panaji H.O|North Goa|Panaji|Goa", pin.getPincode() + "|" + pin.getPost() + "|"
                + pin.getDist() + "|" + pin.getCityName() + "|" + pin.getStateName());
        assertTrue(Arrays.asList(db.getPinCityVal()).contains("Panaji"));
    }
}
