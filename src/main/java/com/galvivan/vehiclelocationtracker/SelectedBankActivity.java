/*
 * Shows one bank branch record and, on a map, a location read from static fields of IFSCFragment.
 * The bank, city, branch and IFSC values, plus the position "pos" as a string, come in as intent
 * extras and fill four text views. Previous and next move pos through the static list
 * IFSCFragment.results and rewrite only the text views; the marker placed by displayMap stays
 * where it was. Share sends the text on screen as plain text. Each time the activity resumes, it
 * opens Splash if the database file "pocketfinderdatabase" is missing.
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

public class SelectedBankActivity extends FragmentActivity {
	Button send,next,previous;
	private GoogleMap googleMap;
	String bankVal,cityVal,branchVal,ifscVal;
	int pos;
	TextView bank,city,branch,ifsc;
	ProgressDialog Dialog;
	double lat, lng;
	RelativeLayout maplay;
	DatabaseHandler db;
	AdView adView;
	

	/**
	 * Each read block is wrapped separately, so a failure leaves defaults in place. A missing or
	 * non-numeric "pos" makes parseInt throw and pos stays 0, while the extras read before it keep
	 * their values.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bankwithmap);

		
		try {
			adView = (AdView) this.findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		} catch (Exception e) {

		}
		

		Intent intent = getIntent();
		try {
			bankVal = intent.getStringExtra("bank");
			cityVal= intent.getStringExtra("city");
			branchVal= intent.getStringExtra("branch");
			ifscVal= intent.getStringExtra("ifsc");
			String position= intent.getStringExtra("pos");
			pos=Integer.parseInt(position);
		} catch (Exception e) {

		}
		
		bank=(TextView)findViewById(R.id.bankval);
		city=(TextView)findViewById(R.id.cityval);
		branch=(TextView)findViewById(R.id.branchval);
		ifsc=(TextView)findViewById(R.id.ifsccodeval);
		send=(Button) findViewById(R.id.send);
		previous=(Button)findViewById(R.id.previous);
		next=(Button)findViewById(R.id.next);
		maplay=(RelativeLayout)findViewById(R.id.maplay);
		// The map container starts visible; displayMap hides it only when the Play Services check
		// fails.
		maplay.setVisibility(View.VISIBLE);
		
		try{
			bank.setText(bankVal);
			city.setText(cityVal);
			branch.setText(branchVal);
			ifsc.setText(ifscVal);
		}catch(Exception e){
			
		}
		
		displayMap();
		
		// Sharing uses the record shown, which previous/next change through AddValues.
		send.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				// The shared text has the bank on one line, then " Branch:" and the branch, then "
				// IFSC code:" and the code; city is left out.
				sendIntent.putExtra(Intent.EXTRA_TEXT, bank.getText() + "\n"
						+ " Branch:" + branch.getText() + "\n" + " IFSC code"
						+ ":" + ifsc.getText());
				sendIntent.setType("text/plain");
				SelectedBankActivity.this.startActivity(Intent.createChooser(sendIntent,
						"Share Via"));
			}
		});
		
		previous.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Index 0 is the lower bound, so from the first record the toast appears and pos
				// stays 0.
				if(pos > 0){
					pos--;
					AddValues(pos);
				}else{
					Toast.makeText(getApplicationContext(), "bank details not found.", Toast.LENGTH_SHORT)
					.show();
				}
			}
		});
		
		next.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Pos is increased first and put back when out of range, so it stays on the last
				// valid index. For example, with 5 results and pos 4, it becomes 5, fails the 5 <
				// 5 test and returns to 4.
				pos++;
				if(pos < IFSCFragment.results.size()){
					 AddValues(pos);
				}else{
					pos--;
					Toast.makeText(getApplicationContext(), "bank details not found.", Toast.LENGTH_SHORT)
					.show();
				}
				
			}
		});
	}

	/**
	 * The caller must keep position within 0..results.size()-1. The method reads that element four
	 * times and changes only the text, not the map.
	 */
	public void AddValues(int position) {
		bank.setText(IFSCFragment.results.get(position).getBank());
		city.setText(IFSCFragment.results.get(position).getCity());
		branch.setText(IFSCFragment.results.get(position).getBranch());
		ifsc.setText(IFSCFragment.results.get(position).getIfsc());
	}
	
	/**
	 * The network test decides first. Without a network it returns and leaves the map container
	 * visible, while a Play Services status other than SUCCESS hides the container. A coordinate
	 * exactly 0 in either latitude or longitude counts as no location.
	 */
	private void displayMap() {
		try {
			int status = GooglePlayServicesUtil
					.isGooglePlayServicesAvailable(getApplicationContext());
		
			if (!isNetworkConnected()) {
					Toast.makeText(this,
							"Please connect Internet to view the Maps ",
							Toast.LENGTH_LONG).show();
					return;
			}
			if (status != ConnectionResult.SUCCESS) { // Google Play Services
				// are not available
				maplay.setVisibility(View.GONE);
				Toast.makeText(this, "3D Maps are not avialble to your Device",
						Toast.LENGTH_LONG).show();
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		try{
		// Loading map
		if (googleMap == null) {
			// The map is looked up once and kept in googleMap for later calls.
			googleMap = ((SupportMapFragment) this
					.getSupportFragmentManager().findFragmentById(
							R.id.map)).getMap();
			
		}

		if (IFSCFragment.lng != 0d && IFSCFragment.lat != 0d) {
			setMarker(IFSCFragment.lat, IFSCFragment.lng,IFSCFragment.areaAddress);
		} else {
			Toast.makeText(this, "Unable to find the Location.",
					Toast.LENGTH_LONG).show();
		}
		}catch(Exception e){
			
		}
	}
	
	/**
	 * Clearing first means only one marker is left on the map. The camera then animates to the
	 * point at zoom 4. Any exception, such as a null googleMap, is swallowed and the map stays
	 * unchanged.
	 */
	private void setMarker(Double lat, Double lng, String title) {
		try {
			googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
			googleMap.setMyLocationEnabled(true);
			googleMap.getUiSettings().setZoomControlsEnabled(true);
			googleMap.getUiSettings().setMyLocationButtonEnabled(true);
			googleMap.getUiSettings().setCompassEnabled(true);
			googleMap.getUiSettings().setRotateGesturesEnabled(true);
			googleMap.getUiSettings().setZoomGesturesEnabled(true);

			googleMap.clear();
			
			MarkerOptions marker = new MarkerOptions()
					.position(new LatLng(lat, lng)).title(title);
			googleMap.addMarker(marker);

			
			CameraPosition cameraPosition = new CameraPosition.Builder()
			.target(new LatLng(lat, lng)).zoom(4).build();

			googleMap.animateCamera(CameraUpdateFactory
			.newCameraPosition(cameraPosition));
			
		} catch (Exception e) {
		}
	}
	
	/**
	 * Returns true whenever any active network info exists, without checking whether it is
	 * actually connected.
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
	
	@Override
	public void onResume() {
       super.onResume();
       
		// The Splash activity is started on top of this one, which is not finished.
		db=new DatabaseHandler(this);
		File database=this.getApplicationContext().getDatabasePath("pocketfinderdatabase"); 
		if (!database.exists()) {
			Intent i1=new Intent(this,Splash.class);
			startActivity(i1);
		}
	}
}
