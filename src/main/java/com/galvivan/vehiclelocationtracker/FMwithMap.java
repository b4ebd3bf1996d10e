/*
 * Shows the three values passed as extras for the chosen row, marks the coordinates left in
 * FMfragment's static fields on a Google map, and offers to share the values as plain text.
 * onCreate reads the extras into the TextViews and calls displayMap, which checks network and Play
 * services before fetching the map, then hands the position to setMarker. onResume checks that the
 * local database file exists and opens Splash if it does not.
 */
package com.galvivan.vehiclelocationtracker;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvivan.vehiclelocationtracker.database.DatabaseHandler;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.File;

public class FMwithMap extends FragmentActivity
{

	ProgressDialog Dialog;
	
	String bankVal;
	String cityVal;
	String branchVal;
	
	Button send;


	TextView bank;
	TextView city;
	TextView branch;
	
	RelativeLayout maplay;
	DatabaseHandler db;
	
	Button previous;
	Button next;
	
	AdView adView;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{

		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.fmwithmap);

		
		try
		{
			adView = (AdView) findViewById(R.id.adView);
		    AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}
		
		catch(Exception e)
		{
			
		}
		
		Intent intent=getIntent();
		try
		{
			// getStringExtra returns null for a missing key, which setText shows as empty.
			bankVal=intent.getStringExtra("bank");
			cityVal=intent.getStringExtra("city");
			branchVal=intent.getStringExtra("branch");

		}
		
		catch(Exception e)
		{
			
		}
		
		
		bank=(TextView)findViewById(R.id.bankval);
		city=(TextView)findViewById(R.id.cityval);
		branch=(TextView)findViewById(R.id.branchval);

		send=(Button)findViewById(R.id.send);
		maplay=(RelativeLayout)findViewById(R.id.maplay);
		maplay.setVisibility(View.VISIBLE);
		try
		{
			bank.setText(bankVal);
			city.setText(cityVal);
			branch.setText(branchVal);
		}
		catch(Exception e)
		{
			
		}
			
		
		displayMap();
	

		send.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				// One value per line; a missing extra appears as the text "null" through string
				// concatenation.
				sendIntent.putExtra(Intent.EXTRA_TEXT,bankVal+"\n"+cityVal+"\n"+branchVal );
				sendIntent.setType("text/plain");
				startActivity(Intent.createChooser(sendIntent, "Share Via"));



			}
		});
	

	}

	



	private GoogleMap googleMap;

	/* Display the geocoded location on the map */
	private void displayMap() 
	{
		
		try 
		{

			// Computed before the network check, but only used when a network is present.
			int resultCode = GooglePlayServicesUtil
					.isGooglePlayServicesAvailable(getApplicationContext());
		
		
			if (!isNetworkConnected()) 
			{
				Toast.makeText(this,"Please connect Internet to view the Maps ", Toast.LENGTH_LONG).show();
			}
		
			else if (resultCode == ConnectionResult.SUCCESS) 
			{
				// The map object is fetched once and cached in googleMap.
				if (googleMap == null) 
				{
					googleMap = ((SupportMapFragment) getSupportFragmentManager() .findFragmentById(R.id.map)).getMap();
				}
				
				// Zero is FMfragment's not-found value, so a zero in either coordinate is treated
				// as no location.
				if((FMfragment.lng != 0) && ((FMfragment.lat != 0)))
				{
					setMarker(FMfragment.lat, FMfragment.lng,FMfragment.areaAddress);
				} 
				else 
				{
					Toast.makeText(this,"Unable to find the Location.", Toast.LENGTH_LONG).show();
				}
			
			
			} 
			else 
			{
				// Hides the map container when Play services reports anything other than SUCCESS.
				maplay.setVisibility(View.GONE);
				Toast.makeText(this,"3D Maps are not avialble to your Device",Toast.LENGTH_LONG).show();
			
			}
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/* Set Marker location with the given lat and lng */
	private void setMarker(Double lat, Double lng,String title) 
	{

		try 
		{
			googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
			googleMap.setMyLocationEnabled(true);
			googleMap.getUiSettings().setZoomControlsEnabled(true);
			googleMap.getUiSettings().setMyLocationButtonEnabled(true);
			googleMap.getUiSettings().setCompassEnabled(true);
			googleMap.getUiSettings().setRotateGesturesEnabled(true);
			googleMap.getUiSettings().setZoomGesturesEnabled(true);
			
			// Removes any earlier marker so only the current location is shown.
			googleMap.clear();
			MarkerOptions marker = new MarkerOptions().position( new LatLng(lat, lng)).title(title);
			

			googleMap.addMarker(marker);

			// Centres on the marker at zoom level 5, a wide regional view.
			CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(lat, lng)).zoom(5).build();
			googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
		} 
		catch (Exception e) 
		{

		}

	}
	/* Check Network is available or Not */
	private boolean isNetworkConnected() 
	{
		// Only a null active network counts as offline; whether a non-null network is actually
		// connected is not checked.
		ConnectivityManager cm = (ConnectivityManager) getSystemService( Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni == null) 
		{
			// There are no active networks.
			return false;
			
		}
		else
			return true;
	}




	@Override
	public void onResume()
	{
		super.onResume();
		
		db = new DatabaseHandler(this);
		
		// If the file named "pocketfinderdatabase" is absent, Splash is started on top without
		// finishing this activity.
		File database=getApplicationContext().getDatabasePath("pocketfinderdatabase");
		if (!database.exists()) 
		{
			// Database is missing, so open the splash screen
			Intent splIntent = new Intent(this,Splash.class);
			startActivity(splIntent);
		}
		
	}

	
	
	
}
