/*
 * Creates and queries a local SQLite store of four text-only lookup tables: vehicle numbers with
 * area and state, bank branch codes, pincodes, and station entries. Each insert method takes a
 * Contact, writes one row and closes the connection. Each query binds the search text into a LIKE
 * clause and copies every result row into a new Contact by column position, so the column order in
 * onCreate must stay in step with those reads. Three further methods return every city or bank
 * value of a table as an array.
 */
package com.galvivan.vehiclelocationtracker.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    static final String DATABASE_NAME = "pocketfinderdatabase";

    // Vehicle Contacts table name
    private static final String TABLE_VEHICLENUMBERFINDER = "vehiclenumberfinder";

    // IfscCodes table name
    private static final String TABLE_IFSCCODESFINDER = "ifsccodesfinder";

    // Pincode Finder table name
    private static final String TABLE_PINCODEFINDER = "pincodefinder";

    //FMFinder
    private static final String TABLE_FMFINDER = "fmfinder";


    // Vehicle Finder Table Columns names
    private static final String KEY_VEHICLENUMBER = "vehiclenumber";
    private static final String KEY_AREANAME = "areaname";
    /**
     * "state" is the pincode table's state column, while the vehicle table uses KEY_STATENAME
     * ("statename") instead.
     */
    private static final String KEY_STATE = "state";


    //Ifsc Finder Table Columns names
    private static final String KEY_BANK = "bank";
    private static final String KEY_CITY = "city";
    private static final String KEY_BRANCH = "branch";
    private static final String KEY_IFSCCODE = "ifsccode";

    //FMFinder
    private static final String KEY_STNNO = "stnno";
    /**
     * The station table keeps its own column names, but its rows travel in a Contact's vehicle
     * fields.
     */
    private static final String KEY_FMCITY = "fmcity";
    private static final String KEY_FMSTATENAME = "fmstatename";

    //Pincode Finder Table Columns names
    private static final String KEY_PINCODE = "pincode";
    private static final String KEY_POST = "post";
    private static final String KEY_DIST = "dist";
    private static final String KEY_CITYNAME = "cityname";
    private static final String KEY_STATENAME = "statename";



    public DatabaseHandler(Context context) {
        // Version 1 is passed here; raising it makes SQLiteOpenHelper call onUpgrade, which drops
        // all four tables with their rows and rebuilds them empty.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        // The vehicle table columns are vehiclenumber, areaname and statename; getVehicleVal
        // selects the last two by name.
        String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_VEHICLENUMBERFINDER + "("
                + KEY_VEHICLENUMBER + " TEXT,"
                + KEY_AREANAME + " TEXT," + KEY_STATENAME + " TEXT"+")";

        sqLiteDatabase.execSQL(CREATE_CONTACTS_TABLE);


        // Column order is bank, city, branch, ifsccode, and getIFSCCODEVal reads indexes 0 to 3 in
        // exactly this order.
        String CREATE_STDCODES_TABLE = "CREATE TABLE " + TABLE_IFSCCODESFINDER + "("
                + KEY_BANK + " TEXT,"+ KEY_CITY+" TEXT," +
                KEY_BRANCH+" TEXT," + KEY_IFSCCODE +" TEXT "+")";

        sqLiteDatabase.execSQL(CREATE_STDCODES_TABLE);

        // Column order is pincode, post, dist, cityname, state, and getPinVal reads indexes 0 to 4
        // in this order.
        String CREATE_ISDCODES_TABLE = "CREATE TABLE " + TABLE_PINCODEFINDER + "("
                + KEY_PINCODE + " TEXT,"+ KEY_POST+" TEXT," +
                KEY_DIST+" TEXT," + KEY_CITYNAME+" TEXT," + KEY_STATE +" TEXT "+")";

        sqLiteDatabase.execSQL(CREATE_ISDCODES_TABLE);

        // Column order is stnno, fmcity, fmstatename, and getFMValS reads indexes 0 to 2.
        String CREATE_FM_TABLE = "CREATE TABLE "+ TABLE_FMFINDER + "(" + KEY_STNNO+" TEXT," +
                KEY_FMCITY +" TEXT,"+KEY_FMSTATENAME +" TEXT"+")";

        sqLiteDatabase.execSQL(CREATE_FM_TABLE);


    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_VEHICLENUMBERFINDER);
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_IFSCCODESFINDER);
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PINCODEFINDER);
        //Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FMFINDER);


        // Create tables again
        onCreate(db);
    }


    // Adding new Fmfinder
    public void addFMContact(Contact contact) {
        // The station number, city and state come from the Contact's vehicle fields, so callers
        // fill it with the three-argument constructor or the vehicle setters.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_STNNO, contact.getVehicleNumber()); // contacts Stnno
        values.put(KEY_FMCITY, contact.getAreaName()); // contacts fmcity
        values.put(KEY_FMSTATENAME, contact.getVehicleStateName()); // contacts fmstatename

        //insert row
        db.insert(TABLE_FMFINDER, null, values);

        // Each insert closes the connection, so the next call opens it again through
        // getWritableDatabase.
        db.close(); // Closing database connection
    }

    // Adding new contact
    public void addVehicleContact(Contact contact) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_VEHICLENUMBER, contact.getVehicleNumber()); // contacts vehicle number
        values.put(KEY_AREANAME, contact.getAreaName()); // contacts area name
        // The state goes into the "statename" column; a field left null is stored as SQL NULL.
        values.put(KEY_STATENAME, contact.getVehicleStateName()); // contacts state name

        // Inserting Row
        db.insert(TABLE_VEHICLENUMBERFINDER, null, values);
        db.close(); // Closing database connection
    }
    // Adding new contact
    public void addIFSCValue(Contact contact) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_BANK, contact.getBank()); // contacts bank
        values.put(KEY_CITY, contact.getCity()); // contacts city
        values.put(KEY_BRANCH, contact.getBranch()); // contacts branch
        // The bank fields are read from the Contact's bank group, so the four-argument constructor
        // is the matching way to build it.
        values.put(KEY_IFSCCODE, contact.getIfscCode());

        // Inserting Row
        db.insert(TABLE_IFSCCODESFINDER, null, values);
        db.close(); // Closing database connection
    }
    // Adding new contact
    public void addPinValue(Contact contact) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_PINCODE, contact.getPincode()); // contacts pincode
        values.put(KEY_POST, contact.getPost()); // contacts post
        values.put(KEY_DIST, contact.getDist()); // contacts dist
        values.put(KEY_CITYNAME, contact.getCityName());
        // The pincode state goes into the "state" column through KEY_STATE, not KEY_STATENAME.
        values.put(KEY_STATE, contact.getStateName());

        // Inserting Row
        db.insert(TABLE_PINCODEFINDER, null, values);
        db.close(); // Closing database connection
    }
    public List<Contact> getPinVal(String cityname) {
        List<Contact> contactList = new ArrayList<Contact>();
        // With no % in the argument, LIKE matches the whole value, and SQLite's default LIKE
        // ignores ASCII case, so "pune" finds "Pune"; a caller passing "pu%" gets every city
        // starting with those letters.
        String selectQuery = "SELECT * FROM " + TABLE_PINCODEFINDER+" WHERE "+KEY_CITYNAME+" LIKE ?";
        SQLiteDatabase db = this.getWritableDatabase();
        // String.valueOf turns a null argument into the text "null", which then matches only that
        // literal text.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(cityname)});
        // An empty result makes moveToFirst return false, so the method returns an empty list,
        // never null.
        if (cursor.moveToFirst())
        {
            do
            {
                Contact contact = new Contact();
                // The indexes follow the column order from onCreate, because SELECT * returns the
                // columns in table order.
                contact.setPincode(cursor.getString(0));
                contact.setPost(cursor.getString(1));
                contact.setDist(cursor.getString(2));
                contact.setCityName(cursor.getString(3));
                contact.setStateName(cursor.getString(4));
                contactList.add(contact);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        return contactList;
    }
    public List<Contact> getVehicleVal(String vehicleno) {
        List<Contact> contactList = new ArrayList<Contact>();
        // Only two columns are selected, so index 0 is the area and index 1 is the state.
        String selectQuery = "SELECT "+KEY_AREANAME+", "+KEY_STATENAME+" FROM " + TABLE_VEHICLENUMBERFINDER+" WHERE "+KEY_VEHICLENUMBER+" LIKE ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(vehicleno)});
        if (cursor.moveToFirst())
        {
            do
            {
                Contact contact = new Contact();
                contact.setAreaName(cursor.getString(0));
                contact.setVehicleStateName(cursor.getString(1));
                contactList.add(contact);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        return contactList;
    }


    public List<Contact> getIFSCCODEVal(String bankname,String cityval) {
        List<Contact> contactList = new ArrayList<Contact>();
        // A row must match both patterns; for example, passing "%" as the city returns every
        // branch of the given bank.
        String selectQuery = "SELECT * FROM " + TABLE_IFSCCODESFINDER+" WHERE "+KEY_BANK+" LIKE ? AND "+KEY_CITY+" LIKE ? ";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(bankname), String.valueOf(cityval)});
        if (cursor.moveToFirst())
        {
            do
            {
                Contact contact = new Contact();
                // The indexes follow the bank table's column order from onCreate.
                contact.setBank(cursor.getString(0));
                contact.setCity(cursor.getString(1));
                contact.setBranch(cursor.getString(2));
                contact.setIfscCode(cursor.getString(3));
                contactList.add(contact);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        return contactList;
    }

    public List<Contact> getFMValS(String statename) {
        List<Contact> contactList = new ArrayList<Contact>();
        String selectQuery = "SELECT * FROM " + TABLE_FMFINDER+" WHERE "+KEY_FMSTATENAME+" LIKE ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(statename)});
        if (cursor.moveToFirst())
        {
            do
            {
                Contact contact = new Contact();
                // The station number is stored in the vehicle-number field and the city in the
                // area field, matching what addFMContact wrote.
                contact.setVehicleNumber(cursor.getString(0));
                contact.setAreaName(cursor.getString(1));
                contact.setVehicleStateName(cursor.getString(2));
                contactList.add(contact);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        return contactList;
    }

    public String[]getIFSCCityVal(){
        String[] titlelist;
        // Selects every row with no DISTINCT, so a city with three branches appears three times in
        // the result.
        String selectQuery = "SELECT "+KEY_CITY+" FROM " + TABLE_IFSCCODESFINDER;
        SQLiteDatabase db = this.getWritableDatabase();

        //Makes a cursor positioned before the first row
        Cursor cursor = db.rawQuery(selectQuery, null);

        // The count sizes the array exactly; an empty table yields a zero-length array, not null.
        if( cursor.getCount() > 0)
        {
            titlelist = new String[cursor.getCount()];

            int idx=0;

            // The cursor starts before the first row, so the first moveToNext lands on row 0 and
            // idx never passes count minus 1.
            while( cursor.moveToNext() )
            {
                //Grab the column value by column name
                titlelist[idx] = cursor.getString( cursor.getColumnIndex(KEY_CITY) );
                // After the loop, idx equals the row count, and every slot in the array has been
                // filled.
                idx++;

                //cursor.moveToNext() returns false when it gets to the end
            }

            cursor.close();
            return titlelist;
        }
        else{
            titlelist = new String[0];
            cursor.close();
            return titlelist;
        }

    }
    public String[]getIFSCBankVal(){
        String[] titlelist;
        // Follows the same pattern as getIFSCCityVal, but reads bank names, duplicates included.
        String selectQuery = "SELECT "+KEY_BANK+" FROM " + TABLE_IFSCCODESFINDER;
        SQLiteDatabase db = this.getWritableDatabase();

        //Makes a cursor positioned before the first row
        Cursor cursor = db.rawQuery(selectQuery, null);

        if(cursor.getCount() > 0)
        {
            titlelist = new String[cursor.getCount()];

            int idx=0;

            while( cursor.moveToNext() )
            {
                //Grab the column value by column name
                titlelist[idx] = cursor.getString( cursor.getColumnIndex(KEY_BANK) );
                idx++;

                //cursor.moveToNext() returns false when it gets to the end
            }

            cursor.close();
            return titlelist;
        }
        else{
            titlelist = new String[0];
            cursor.close();
            return titlelist;
        }

    }
    public String[]getPinCityVal(){
        String[] titlelist;
        // Lists the cityname of every pincode row, one entry per row, duplicates included.
        String selectQuery = "SELECT "+KEY_CITYNAME+" FROM " + TABLE_PINCODEFINDER;
        SQLiteDatabase db = this.getWritableDatabase();

        //Makes a cursor positioned before the first row
        Cursor cursor = db.rawQuery(selectQuery, null);

        // An empty pincode table returns a zero-length array.
        if(cursor.getCount() > 0)
        {
            titlelist = new String[cursor.getCount()];

            int idx=0;

            while( cursor.moveToNext() )
            {
                //Grab the column value by column name
                titlelist[idx] = cursor.getString( cursor.getColumnIndex(KEY_CITYNAME) );
                idx++;

                //cursor.moveToNext() returns false when it gets to the end
            }

            cursor.close();
            return titlelist;
        }
        else{
            titlelist = new String[0];
            cursor.close();
            return titlelist;
        }

    }


}
