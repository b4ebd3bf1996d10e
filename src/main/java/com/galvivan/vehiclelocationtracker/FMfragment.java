/*
 * Lets the user pick a state, loads matching rows from the local database on a background task,
 * and lists them; tapping a row geocodes its state name through the Google geocoding web service
 * and then opens FMwithMap. Rows from DatabaseHandler.getFMValS land in contacts, and addListItems
 * copies them into the static results list that backs CustomListAdapter. The static lat, lng and
 * areaAddress fields are written here and read by FMwithMap, so the geocoding task starts that
 * activity only from its onPostExecute, after the lookup has finished. Both background tasks share
 * the one Dialog field, and banner and interstitial ads load when the view is created.
 */
package com.galvivan.vehiclelocationtracker;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvivan.vehiclelocationtracker.database.Contact;
import com.galvivan.vehiclelocationtracker.database.DatabaseHandler;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FMfragment extends Fragment
{

	AutoCompleteTextView stateval;
	Button find;
	RelativeLayout tl;
	ListView listview;  
	private static final String BANKNAME = "bank";
	private static final String CITY = "city";
	private static final String BRANCH = "branch";
	private static final String IFSCCODE = "ifsccode";
	
	Context context;
	/**
	 * Static so it outlives the fragment instance; addListItems clears and refills it, and listpos
	 * indexes it both in the row click handler and after geocoding.
	 */
	public static ArrayList<BankItem> results = new ArrayList<BankItem>();
	
	protected static final int BankItem = 0;
	
	String state;
	List<Contact> contacts;
	
	/**
	 * Reset to 0 at the start of every lookup, so 0 means no location was found; FMwithMap reads
	 * these directly.
	 */
	public static double lat;
	public static double lng;
	
	DatabaseHandler db;
	
	String[] cityarray;
	String[] bankarray;
	
	AdView adView;
	
	ProgressDialog Dialog;
	/**
	 * Index of the last tapped row, read again in getAddressDetails.onPostExecute to fill the
	 * intent extras.
	 */
	int listpos;
	
	String[] statearry = { "Andhra Pradesh","Assam","Chandigarh","Delhi","Goa","Gujarat","Jammu and Kashmir","Jharkhand","Karnataka","Kerala","Maharashtra","Madhya Pradesh","Orissa","Punjab","Rajasthan","Tamil Nadu","Uttar Pradesh","West Bengal"};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		// The value is discarded, but the call still requires that the fragment was given an
		// arguments bundle.
		getArguments().getInt("position");

		context=getActivity().getApplicationContext();
		View v=inflater.inflate(R.layout.fm,container, false);
		
		stateval =(AutoCompleteTextView)v. findViewById(R.id.stateval);
		find = (Button)v.findViewById(R.id.find);
		tl=(RelativeLayout)v.findViewById(R.id.rellayout);
		listview = (ListView) v.findViewById(R.id.bank_list);
		adView = (AdView) v.findViewById(R.id.adView);
    	AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		try

		{
		
		interstitial = new InterstitialAd(getActivity());
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		// Create ad request
		AdRequest adRequest1 = new AdRequest.Builder().build();
		// Begin loading your interstitial
		interstitial.loadAd(adRequest1);
		
	
		}
	
		catch (Exception e) {
			
		}
	
		
	      // Shows the interstitial as soon as it finishes loading rather than at a chosen point in
	      // the flow.
	      interstitial.setAdListener(new AdListener() {
	            @Override
	            public void onAdLoaded() {
	                // Call displayInterstitial() function
	            	displayInterstitial();
	            }
	        });
		
		
		
		// Look up the selected item's location and show it on a map.
				listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> adpaterView, View view, int position,
							long arg3) {
						listview.getItemAtPosition(position);
						listpos=position;
						try
						{
							// The branch field holds the vehicle state name (see addListItems),
							// and ",India" narrows the geocoder search, e.g. "Goa" becomes
							// "Goa,India"; if this throws, areaAddress keeps the previous row's
							// value.
							areaAddress= results.get(listpos).getBranch();
							areaAddress= areaAddress+","+"India";
						}
						catch(Exception e)
						{
							
						}
						displayMap();

					}

				});
		

				
				
				
				// Suggestions come only from statearry, but any typed text is still accepted and
				// queried as typed.
				ArrayAdapter<String> adapter = new ArrayAdapter<String>( context,R.layout.single_item, statearry);
				stateval.setAdapter(adapter);
				
				 
		find.setOnClickListener(new Button.OnClickListener() 
		{

			 
			@Override
			public void onClick(View v) 
			{
				// The result layout stays hidden until a query returns at least one row.
				tl.setVisibility(View.GONE);
					state=stateval.getText().toString().trim();

					// toString never yields null, so the length check is what rejects input, e.g.
					// "  " trims to "" and shows the error instead.
					if((state!=null)&&(state.length()>0))
					{
							new getDbDetails().execute();
					}

					else
					{
						ErrorMessege("Please enter state name.", stateval);
					}
				

			}
		});
			

		


		

		return v;

	}


	/**
	 * Marks the field with msg as its error, coloured red by a span covering the whole text from 0
	 * to msg.length().
	 */
	protected void ErrorMessege(String msg,AutoCompleteTextView atv) 
	{
		ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
		SpannableStringBuilder ssbuilder = new SpannableStringBuilder(msg);
		ssbuilder.setSpan(fgcspan, 0, msg.length(), 0);
		atv.setError(ssbuilder);

	}

	
	
	/**
	 * Maps each Contact to a row: vehicle number as bank, cleaned area name as city, state name as
	 * branch; clearing first stops rows from an earlier search from remaining.
	 */
	public void addListItems()
	{
		results.clear();
			for(Contact cn : contacts)
			{
			
				BankItem BankData=new BankItem();
				BankData.setBank(cn.getVehicleNumber());
				// Removes U+FFFD replacement characters, then parentheses, e.g. "Area (North)"
				// becomes "Area North".
				String vehicleAreaval=cn.getAreaName().replaceAll("\ufffd","").trim();
					try{
						vehicleAreaval=vehicleAreaval.replaceAll("[()]","");
					}catch(Exception e){}
				BankData.setCity(vehicleAreaval);
				BankData.setBranch(cn.getVehicleStateName());
				BankData.setIfsc("hiiiiiiiii");
				results.add(BankData);
			}
			listview.setAdapter(new CustomListAdapter(context,results));
		 
		
	
		
	}
	/**
	 * Adapter over BankItem rows that caches each row's three TextViews in a ViewHolder stored as
	 * the view's tag.
	 */
	public class CustomListAdapter extends BaseAdapter {
	    
		
		private ArrayList<BankItem> listData;
	     
	    private LayoutInflater layoutInflater;
	     
	    public CustomListAdapter(Context aContext,  ArrayList listData) 
	    {
	        // Stores a reference to the caller's list, not a copy.
	        this.listData = listData;
	         
	        layoutInflater = LayoutInflater.from(aContext);
	    }
	     
	    @Override
	    public int getCount() 
	    {
	        return listData.size();
	    }
	 
	    @Override
	    public Object getItem(int position) 
	    {
	        return listData.get(position);
	    }
	 
	    @Override
	    public long getItemId(int position) 
	    {
	        // A row's id is simply its position.
	        return position;
	    }
	 
	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) 
	    {
	        ViewHolder holder;
	        // Inflates only when no recycled view is offered; a recycled view already carries its
	        // holder in its tag.
	        if (convertView == null) 
	        {
	            convertView = layoutInflater.inflate(R.layout.fm_item, null);
	            holder = new ViewHolder();
	            
	            
	            holder.bankitemval =(TextView) convertView.findViewById(R.id.bankitemval);
	            holder.cityitemval = (TextView) convertView.findViewById(R.id.cityitemval);
	            holder.branchitemval = (TextView) convertView.findViewById(R.id.branchitemval);
	            
	            convertView.setTag(holder);
	        } 
	        else 
	        {
	            holder = (ViewHolder) convertView.getTag();
	        }
	         
	        holder.bankitemval.setText(listData.get(position).getBank());
	        holder.cityitemval.setText(listData.get(position).getCity());
	        holder.branchitemval.setText(listData.get(position).getBranch());
	        
	        
	        
	     
	        
	        return convertView;
	    }
	 
	  
	    
	    
	    
	    
	    
	    
	    
	    
	    
	    
	    
	    
	    class ViewHolder 
	    {
	    	public TextView bankitemval;
            public TextView cityitemval;
            public TextView branchitemval;
     
	    }
	}
	 

	/**
	 * Runs the state query off the UI thread; onPreExecute and onPostExecute run on the UI thread,
	 * so the dialog and list are touched only there, after contacts has been set.
	 */
	private class getDbDetails extends AsyncTask<String, Void, String> {

		@Override

		protected void onPreExecute() {
			Dialog = new ProgressDialog(getActivity());
			Dialog.setCancelable(false);
			Dialog.setMessage("Please wait...");
			Dialog.show();
		}

		@Override


		protected String doInBackground(String... urls) {
			// A fresh handler per run; this local hides the db field.
			DatabaseHandler db = new DatabaseHandler(context);
			contacts = db.getFMValS(state);
			return null;
		}

		@Override
		protected void onPostExecute(String result) 
		{
			if (Dialog.isShowing()) {
				Dialog.dismiss();
			}
			if(contacts.size()>0)
			{
				addListItems();
				tl.setVisibility(View.VISIBLE);
			}
			else
			{
			ErrorMessege("FM Stations not found.", stateval);
			}
	
		}

	}

	public static String areaAddress;
	/* Geocode the selected address and open the map screen */
	private void displayMap() 
	{
		try {
			new getAddressDetails().execute();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}

	}

	
	
	
	/**
	 * Geocodes areaAddress on a worker thread, then opens FMwithMap for the row at listpos; lookup
	 * exceptions are swallowed, leaving lat and lng at 0.
	 */
	private class getAddressDetails extends AsyncTask<String, Void, String> {

		@Override

		protected void onPreExecute() {
			Dialog = new ProgressDialog(getActivity());
			Dialog.setCancelable(false);
			Dialog.setMessage("Please wait...");
			Dialog.show();
		}

		@Override


		protected String doInBackground(String... urls) 
		{
			try {
				getLatLongFromAddress(areaAddress.trim());
	
			} catch (Exception e) {
				

			}
		
			
			return null;
		}

		@Override
		protected void onPostExecute(String result) 
		{
			if (Dialog.isShowing()) {
				Dialog.dismiss();
			}
			System.out.println("Latitude:"+lat);
			System.out.println("Langitude:"+lng);
			
			
				// After the screen turned, this fragment has no activity left to start from.
				if (getActivity() == null) {
					return;
				}
				Intent intent = new Intent(getActivity().getBaseContext(), FMwithMap.class);
				// These keys must match the strings FMwithMap reads: "bank", "city" and "branch".
				intent.putExtra(BANKNAME,results.get(listpos).getBank());
				intent.putExtra(CITY,results.get(listpos).getCity());
				intent.putExtra(BRANCH,results.get(listpos).getBranch());
				
				getActivity().startActivity(intent);
		}

	}

	/**
	 * Blocking HTTP request, so it is called only from doInBackground; coordinates come from the
	 * first entry of "results", and any parse failure leaves both at 0 and shows a toast.
	 */
	public void getLatLongFromAddress(String youraddress) {
		lng = 0;
		lat = 0;
		// Uri.encode escapes the address, e.g. "Tamil Nadu,India" becomes "Tamil%20Nadu%2CIndia".
		String uri = "http://maps.google.com/maps/api/geocode/json?address=" + Uri.encode(youraddress) + "&sensor=false";
		HttpGet httpGet = new HttpGet(uri);
		HttpClient client = new DefaultHttpClient();
		HttpResponse response;
		StringBuilder stringBuilder = new StringBuilder();

		try {
			response = client.execute(httpGet);
			HttpEntity entity = response.getEntity();

			InputStream stream = entity.getContent();
			int b;
			

			while ((b = stream.read()) != -1) {
				stringBuilder.append((char) b);
			}
			stream.close();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Runs after the request even when an IOException was caught above.
		client.getConnectionManager().shutdown();

		// If the request failed, the body is empty and parsing it throws JSONException, which
		// takes the not-found path below.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject = new JSONObject(stringBuilder.toString());
			lng = ((JSONArray) jsonObject.get("results")).getJSONObject(0).getJSONObject("geometry").getJSONObject("location").getDouble("lng");

			lat = ((JSONArray) jsonObject.get("results")).getJSONObject(0).getJSONObject("geometry").getJSONObject("location").getDouble("lat");
			if(lng==0 && lat==0)
			{
				// This method runs on a worker thread, and a Toast must be shown from the UI
				// thread.
				getActivity().runOnUiThread(() -> Toast.makeText(context,"Location not found.", Toast.LENGTH_LONG).show());
			}
		

		} catch (JSONException e) {
			getActivity().runOnUiThread(() -> Toast.makeText(context,"Location not found.", Toast.LENGTH_LONG).show());
			lng = 0;
			lat = 0;
			e.printStackTrace();
		}

	}
	
	 private InterstitialAd interstitial;
	    
	    /**
	     * Called from onAdLoaded; the check avoids showing an ad that is not ready.
	     */
	    public void displayInterstitial() {
	        if (interstitial.isLoaded()) {
	            interstitial.show();
	        }
	    }
	
}
