/*
 * Prepares the local database on launch and then opens MainActivity. onCreate stores the OS
 * version and package name in static fields, reads the "isOlddata" preference, and starts
 * CopyDataFromExcelToDatabase. That task shows a spinner that cannot be cancelled, makes sure
 * "pocketfinderdatabase" exists through DbManager.createDataBase on a background thread, then
 * dismisses the spinner and starts MainActivity. Three more methods read spreadsheet assets with
 * jxl, skip the header row and insert one record per row through DatabaseHandler.
 */
package com.galvivan.vehiclelocationtracker;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.galvivan.vehiclelocationtracker.database.Contact;
import com.galvivan.vehiclelocationtracker.database.DatabaseHandler;
import com.galvivan.vehiclelocationtracker.database.DbManager;

import java.io.File;

import jxl.Sheet;
import jxl.Workbook;

public class Splash extends Activity {
	
	DatabaseHandler db;
	public static double osVersion;
	public static String pkgName ;
	
	AssetManager assetManager;  
	ProgressDialog Dialog;	
	public boolean isNetworkAvailable;
	SharedPreferences app_Preferences;
	
	private boolean isOlddata;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		String osVersion1=Build.VERSION.RELEASE;
		// Removes any "v" or "V" so the remaining release string can be parsed as a number.
		osVersion1=osVersion1.replace("v", "").replace("V", "");
		// major.minor part of the release, e.g. "4.4" from "4.4.2"
		osVersion1=osVersion1.substring(0,Math.min(3, osVersion1.length()));
		// A short release such as "10" is kept whole and parses as 10.0.
		osVersion=Double.parseDouble(osVersion1);
		setContentView(R.layout.splash);
		
		app_Preferences = getBaseContext().getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
		// Defaults to false when the key has never been written.
		isOlddata = app_Preferences.getBoolean("isOlddata", false);
		PackageInfo packageInfo = null;
		try {
			packageInfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} 
		isNetworkAvailable=isNetworkConnected();

		
		pkgName = packageInfo.packageName;
		
		db=new DatabaseHandler(this);
		// isOlddata must be read before this task runs, because doInBackground writes true to the
		// preference but compares against the value read here.
		new CopyDataFromExcelToDatabase().execute();
	
	}
	
	/**
	 * Runs the database check off the UI thread and moves on to MainActivity when it finishes; the
	 * String parameters and result are not used.
	 */
	private class CopyDataFromExcelToDatabase extends AsyncTask<String, Void, String> {		 
		 @Override
			protected void onPreExecute() {
				Dialog= new ProgressDialog(Splash.this);
				Dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				Dialog.setMessage("Please wait...");
				// Being non-cancelable keeps the user on this screen until onPostExecute dismisses
				// the spinner.
				Dialog.setCancelable(false);
				Dialog.show();
			}

			@Override
			protected String doInBackground(String... urls) {

				File database = getApplicationContext().getDatabasePath(
						"pocketfinderdatabase");

				// Three cases are handled. An existing file with the stored flag false is deleted
				// and rebuilt. An existing file with the flag true is left as it is. A missing
				// file is created. The flag is set to true in every case, so a later launch takes
				// the second path.
				if (database.exists()) {
					SharedPreferences.Editor editor = app_Preferences.edit();
					editor.putBoolean("isOlddata", true);
					editor.commit();
					if (isOlddata == false) {
						database.delete();
						DbManager db=new DbManager(getApplicationContext());
						db.createDataBase();
					}
				} else {

					SharedPreferences.Editor editor = app_Preferences.edit();
					editor.putBoolean("isOlddata", true);
					editor.commit();

					DbManager db=new DbManager(getApplicationContext());
					db.createDataBase();
				}
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				if (Dialog.isShowing()) {
					Dialog.dismiss();
				}	
				// MainActivity is started without finishing Splash.
				Intent i1=new Intent(Splash.this,MainActivity.class);
				startActivity(i1);
			}
	 }
	
	/**
	 * Reads the first sheet of the asset ifsc.xls and skips row 0. Each row gives four cells in a
	 * row starting at column 1; later columns are not read. In bank, city and branch, " - " and
	 * " / " become commas; the IFSC code is only trimmed. Any exception ends the import silently,
	 * and rows already inserted remain.
	 */
	public void createIFSCDbFromExcelSheet(){
		try{
			assetManager  = getAssets();  
		}catch(Exception e){  
			try{
				Log.e("Exception", e.getMessage());
			}catch(Exception ex){
				return;
			}

		}
		try {
			Workbook workbook = Workbook.getWorkbook(assetManager.open("ifsc.xls"));
			Sheet sheet = workbook.getSheet(0);
			int RowCount= sheet.getRows();
			int ColumnCount= sheet.getColumns();
			
			System.out.println("Row Count="+RowCount);
			System.out.println("Column Count="+ColumnCount);     

			// The outer loop runs exactly once, with j = 1.
			for(int j=1; j<2;j++){
				for(int i=1; i<RowCount;i++){
					// The patterns contain no regex metacharacters, so they match literally; for
					// example, "A - B / C" becomes "A,B,C".
					String bank = sheet.getCell(j, i).getContents().trim().replaceAll(" - ", ",").replaceAll(" / ", ",");
					String city = sheet.getCell(j+1, i).getContents().trim().replaceAll(" - ", ",").replaceAll(" / ", ",");
					String branch = sheet.getCell(j+2, i).getContents().trim().replaceAll(" - ", ",").replaceAll(" / ", ",");
					String ifsc = sheet.getCell(j+3, i).getContents().trim();

					// A new DatabaseHandler is created for every row, and each row is inserted
					// once.
					DatabaseHandler db = new DatabaseHandler(this); 
					db.addIFSCValue(new Contact(bank, city, branch,ifsc));

					Log.d("Inserted: ", bank +" "+city +" "+branch +" "+ifsc );	 
				}          
			}
			workbook.close();
		}catch (Exception e){
		}     
	}

	/**
	 * Same layout as the IFSC import, but uses the first sheet of vehicledb.xls. Three cells are
	 * read from column 0, and bare "-" and "/" become commas.
	 */
	public void createVehicleDbFromExcelSheet(){
		try{
			assetManager  = getAssets();  
		}catch(Exception e){  
			try{
				Log.e("Exception", e.getMessage());
			}catch(Exception ex){
				return;
			}

		}
		try {
			Workbook workbook = Workbook.getWorkbook(assetManager.open("vehicledb.xls"));
			Sheet sheet = workbook.getSheet(0);
			int RowCount= sheet.getRows();
			int ColumnCount= sheet.getColumns();
			
			System.out.println("Row Count="+RowCount);
			System.out.println("Column Count="+ColumnCount);     

			for(int j=0; j<1;j++){
				for(int i=1; i<RowCount;i++){
					String vehicle = sheet.getCell(j, i).getContents().trim();
					// The hyphen and slash are replaced even without surrounding spaces; for
					// example, "NH-4/A" becomes "NH,4,A".
					String  area = sheet.getCell(j+1, i).getContents().trim().replaceAll("-", ",").replaceAll("/", ",");
					String  state = sheet.getCell(j+2, i).getContents().trim().replaceAll("-", ",").replaceAll("/", ",");

					DatabaseHandler db = new DatabaseHandler(this); 
					db.addVehicleContact(new Contact(vehicle,area,state));

					Log.d("Inserted: ", vehicle +" "+area +" "+state);	 				  
				}          
			}
			workbook.close();
		}catch (Exception e){
		}     
	}


	/**
	 * Reads the third sheet (index 2) of vehicle.xls, skips row 0 and takes three cells from
	 * column 0. It inserts them through addVehicleContact, the same call the vehicledb.xls import
	 * uses.
	 */
	public void createFMDbFromExcelSheet(){
		try{
			assetManager  = getAssets();  
		}catch(Exception e){  
			try{
				Log.e("Exception", e.getMessage());
			}catch(Exception ex){
				return;
			}

		}
		try {
			Workbook workbook = Workbook.getWorkbook(assetManager.open("vehicle.xls"));
			Sheet sheet = workbook.getSheet(2);
			int RowCount= sheet.getRows();
			int ColumnCount= sheet.getColumns();
			
			System.out.println("Row Count="+RowCount);
			System.out.println("Column Count="+ColumnCount);     

			for(int j=0; j<1;j++){
				for(int i=1; i<RowCount;i++){
					String vehicle = sheet.getCell(j, i).getContents().trim();
					// Here " - " is removed rather than turned into a comma, while " / " becomes a
					// comma; for example, "X - Y / Z" becomes "XY,Z".
					String area = sheet.getCell(j+1, i).getContents().trim().replaceAll(" - ", "").replaceAll(" / ", ",");
					String state = sheet.getCell(j+2, i).getContents().trim().replaceAll(" - ", "").replaceAll(" / ", ",");

					DatabaseHandler db = new DatabaseHandler(this); 
					db.addVehicleContact(new Contact(vehicle,area,state));

					Log.d("Inserted: ", vehicle +" "+area +" "+state);	 				  
				}          
			}
			workbook.close();
		}catch (Exception e){
		}     


	}

	/**
	 * Same test as in SelectedBankActivity: any active network info counts as available.
	 */
	private boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni == null) {
			// There are no active networks.
			return false;
		} else
			return true;
	}

}
