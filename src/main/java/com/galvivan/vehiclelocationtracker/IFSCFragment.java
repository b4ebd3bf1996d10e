/*
 * Lets the user pick a bank and a city from suggestion lists read out of a local database, looks
 * up the matching branch rows on a background task and lists them. Tapping a row geocodes an
 * address over HTTP and then opens SelectedBankActivity for that row. Control runs from the find
 * click, which checks the fields, to getDbDetails, which fills contacts, then to AddListItems,
 * which fills the static results list. A row tap sets listpos and runs getAddressDetails, which
 * calls getLatLongFromAddress and then startIntent(listpos). Both tasks share the Dialog field,
 * and a banner and an interstitial ad load when the view is created.
 */
package com.galvivan.vehiclelocationtracker;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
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

public class IFSCFragment extends Fragment {
	
	String bank;
	String city;
	AutoCompleteTextView bankval,cityval;
	ListView listview;
	Button find;
	Context context;
	/**
	 * Static, so one list is shared by every instance; startIntent indexes it with the tapped list
	 * position, which matches because the adapter wraps this same list.
	 */
	public static ArrayList<BankItem> results = new ArrayList<BankItem>();
	List<Contact> contacts ;
	DatabaseHandler db;
	String[] bankarray,cityarray;
	RelativeLayout tl;
	ProgressDialog Dialog;
	/**
	 * Reset to 0.0 at the start of each geocode; a 0.0/0.0 pair afterwards means no location was
	 * found.
	 */
	public static double lat , lng;
	/**
	 * Rewritten for every row in AddListItems, so it ends up holding the cleaned city of the last
	 * row, and every tap geocodes that value.
	 */
	public static String areaAddress;
	protected static final int BankItem=0;
	
	AdView adView;
	/**
	 * Set by the row click listener and read later in getAddressDetails.onPostExecute, after the
	 * geocode finishes.
	 */
	int listpos;
	private InterstitialAd interstitial;
	
	/**
	 * Extra keys that startIntent uses for the row fields.
	 */
	private static final String BANKNAME = "bank";
	private static final String BRANCH = "branch";
	private static final String CITY = "city";
	private static final String IFSCCODE = "ifsccode";
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { 
		Bundle args = getArguments();
		args.getInt("position");
		
		// The application context backs the database handler, the adapters and the toasts, so none
		// of them hold the activity.
		context = getActivity().getApplicationContext();
		
		View v = inflater.inflate(R.layout.ifsc, container, false);
		
		bankval   			=(AutoCompleteTextView) v.findViewById(R.id.bankval);
		cityval   			=(AutoCompleteTextView) v.findViewById(R.id.cityval);
		find    			=(Button) v.findViewById(R.id.find);
		tl      		=(RelativeLayout) v.findViewById(R.id.rellayout);
		listview 			=(ListView) v.findViewById(R.id.bank_list);
		adView = (AdView) v.findViewById(R.id.adView);
		
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		try{
			interstitial = new InterstitialAd(getActivity());
			interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
			AdRequest adRequest1 = new AdRequest.Builder().build();
			interstitial.loadAd(adRequest1);
		}catch (Exception e) {
		}
		
		
		// Shows the interstitial as soon as it loads, so it appears once per view creation,
		// whenever the network delivers it.
		interstitial.setAdListener(new AdListener() {
	        public void onAdLoaded() {
	            displayInterstitial();
	        }
        });
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v,int position, long id) {
				listview.getItemAtPosition(position);
				listpos = position;
				displayMap();
			}  
		});  
		
		
		try{
			db = new DatabaseHandler(context);
			// Bank names from the database become bankval's drop-down suggestions; city names feed
			// cityval the same way below.
			bankarray = db.getIFSCBankVal();
		}catch (Exception e) {
		}
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,R.layout.single_item,bankarray);
		bankval.setAdapter(adapter);			
				
		try{
			db = new DatabaseHandler(context);
			cityarray = db.getIFSCCityVal();
		}catch (Exception e) {
		}
		
		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(context,R.layout.single_item,cityarray);
		cityval.setAdapter(adapter1);
		
		
		find.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hides the results until a new query succeeds; getDbDetails shows them again only
				// when rows come back.
				tl.setVisibility(View.GONE);
				bank=bankval.getText().toString().trim();
				city=cityval.getText().toString().trim();
				
				// Input is trimmed first, so whitespace-only input counts as empty. Bank is
				// checked first, so with both fields empty only the bank error shows.
				if(bank !=null && bank.length()>0){
					if(city != null && city.length() >0){
						new getDbDetails().execute();
					}else{
						ErrorMessege("Please enter City name.",cityval); 
					}				 
				}else{
					ErrorMessege("Please enter Bank name.",bankval);
				}	
			}
		});
		
		return v;
	}
	
	/**
	 * Wraps the whole message in a red span, from 0 to its length, so the error popup on the given
	 * field shows red text.
	 */
	protected void ErrorMessege(String string, AutoCompleteTextView atv) {
		ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED); 
		SpannableStringBuilder ssbuilder = new SpannableStringBuilder(string);
				ssbuilder.setSpan(fgcspan, 0, string.length(), 0); 
		
		atv.setError(ssbuilder);
	}
	
	
	/**
	 * Must run on the UI thread because it sets the list adapter; getDbDetails.onPostExecute calls
	 * it there. Clearing first stops rows from an earlier search from staying in the list.
	 */
	public void AddListItems() {
		
		results.clear();
		
		for (Contact cn : contacts) {
			
			BankItem BankData = new BankItem();
			
			BankData.setBank(cn.getBank());
			// Strips U+FFFD replacement characters, which appear where text was badly decoded,
			// before trimming.
			BankData.setCity(cn.getCity().replaceAll("\ufffd","").trim());
			BankData.setBranch(cn.getBranch().replaceAll("\ufffd","").trim());
			BankData.setIfsc(cn.getIfscCode());
			areaAddress = cn.getCity().replaceAll("\ufffd","").trim();
			
			results.add(BankData);
			
		}
		
		// A fresh adapter is set over the same static list after each search.
		listview.setAdapter(new CustomListAdapter(context, results));

	}
	
	private void displayMap() {
               try {
                  new getAddressDetails().execute();
               } catch (Exception e) {
                  e.printStackTrace();
               }
        }
	
	/**
	 * Binds each BankItem to a bank_item row with the view holder pattern. A recycled row keeps
	 * its holder in its tag, so findViewById runs only when a row is first inflated.
	 */
	public class CustomListAdapter extends BaseAdapter {
		private ArrayList<BankItem> listData;

		private LayoutInflater layoutInflater;

		public CustomListAdapter(Context context,
				ArrayList listData) {
			this.listData = listData;
			layoutInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return listData.size();
		}

		@Override
		public Object getItem(int position) {
			return listData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = layoutInflater.inflate(R.layout.bank_item, null);
				holder = new ViewHolder();
				holder.bankitemval = (TextView) convertView
						.findViewById(R.id.bankitemval);
				holder.cityitemval = (TextView) convertView
						.findViewById(R.id.cityitemval);
				holder.branchitemval = (TextView) convertView
						.findViewById(R.id.branchitemval);
				holder.ifsccodeitemval = (TextView) convertView
						.findViewById(R.id.ifsccodeitemval);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.bankitemval.setText(listData.get(position).getBank());
			holder.cityitemval.setText(listData.get(position).getCity());
			holder.branchitemval.setText(listData.get(position).getBranch());
			holder.ifsccodeitemval.setText(listData.get(position).getIfsc());

			return convertView;
		}

		class ViewHolder {
			public TextView bankitemval, cityitemval, branchitemval,
					ifsccodeitemval;
		}

	}
	
	/**
	 * Blocks on network I/O, so it must run off the UI thread, as in getAddressDetails. It
	 * URL-encodes the address, so "New Delhi" becomes "New+Delhi", fetches geocode JSON and reads
	 * results[0].geometry.location into lat and lng.
	 */
	public void getLatLongFromAddress(String youraddress) {
        
		lng = 0.0;  lat = 0.0;
		
		// the address goes into a query parameter, so it must be URL-encoded
		String encodedAddress;
		try {
			encodedAddress = URLEncoder.encode(youraddress, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// If UTF-8 encoding fails, the raw text goes into the query instead.
			encodedAddress = youraddress;
		}
			
        String uri = "http://maps.google.com/maps/api/geocode/json?address=" + encodedAddress +"&sensor=false";
            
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
        // Releases the client's connections whether the request worked or not.
        client.getConnectionManager().shutdown();
        JSONObject jsonObject = new JSONObject();            
        try {                
            // After a network failure the body is empty, and an empty results array makes
            // getJSONObject(0) throw. Both end in the JSONException branch, which shows the toast
            // and zeroes the coordinates.
            jsonObject = new JSONObject(stringBuilder.toString());
            lng = ((JSONArray)jsonObject.get("results")).getJSONObject(0)                        .getJSONObject("geometry").getJSONObject("location")                        .getDouble("lng");                
            lat = ((JSONArray)jsonObject.get("results")).getJSONObject(0)                        .getJSONObject("geometry").getJSONObject("location")                        .getDouble("lat");
            
            if(lng == 0.0 && lat == 0.0){
            	// Toasts must be shown on the UI thread, and this method runs on a background
            	// thread.
            	getActivity().runOnUiThread(() -> Toast.makeText(context, "Location not found.", Toast.LENGTH_LONG).show());
            }
            
            
        } catch (JSONException e) {
            getActivity().runOnUiThread(() -> Toast.makeText(context, "Location not found.", Toast.LENGTH_LONG).show());
            lng = 0.0;  lat = 0.0;
            e.printStackTrace();  
        }
        
    } 
	
	/**
	 * Shows a modal, non-cancelable dialog while it geocodes, then opens the detail activity. Any
	 * exception from the geocode is swallowed, so the activity still starts.
	 */
	private class getAddressDetails extends AsyncTask<String, Void,String> {
		@Override
		protected void onPreExecute() {
			Dialog = new ProgressDialog(getActivity());
			Dialog.setCancelable(false);
			// set pogressdialog message
			Dialog.setMessage("Please wait...");
			Dialog.show();
		}
		 @Override
	     protected String doInBackground(String... urls) {
	           
	                   try {
	                	   getLatLongFromAddress(areaAddress.trim());
	                   } catch (Exception e) { }
	           return null;
		      }
		 @Override
	     protected void onPostExecute(String result) {
	           
	                 if (Dialog.isShowing()){
	                	 Dialog.dismiss();
		           }
	                 
	                 // The activity starts whether or not geocoding found a location, unless the
	                 // screen turned and this fragment has no activity left.
	                 if (getActivity() != null) {
	                	 startIntent(listpos);
	                 }
	                 	                 
	     }
	  }
		
	/**
	 * Queries rows for the bank and city fields that were captured at the click. Because the
	 * dialog blocks input until onPostExecute, those fields don't change during the query.
	 */
	private class getDbDetails extends AsyncTask<String, Void,String> {
		@Override
		protected void onPreExecute() {
			Dialog = new ProgressDialog(getActivity());
			Dialog.setCancelable(false);
			// set pogressdialog message
			Dialog.setMessage("Please wait...");
			Dialog.show();			
		}

		@Override
		protected String doInBackground(String... params) {
			
			DatabaseHandler db = new DatabaseHandler(context);
			// contacts is written here on the worker thread and read in onPostExecute on the UI
			// thread; AsyncTask orders the two.
			contacts = db.getIFSCCODEVal(bank,city);
				
			return null;
		}
		
		protected void onPostExecute(String result) {
			
						
			// Dialog is shared with getAddressDetails; each onPreExecute replaces it, so this
			// dismisses the dialog made for this task.
			if (Dialog.isShowing()){
		    	  Dialog.dismiss();
			}
			if(contacts.size()>0){
				AddListItems();
				tl.setVisibility(View.VISIBLE);
			}else{
				Toast.makeText(context, "IFSC code not found.", Toast.LENGTH_SHORT).show();
			}
			
		}
		
	}
	
	/**
	 * Copies the row's bank, city, branch and IFSC into extras; the position goes in as a String
	 * under "pos".
	 */
	void startIntent(int position) {
        Intent intent = new Intent(getActivity().getBaseContext(), SelectedBankActivity.class);
        
        intent.putExtra(BANKNAME, results.get(position).getBank());
        intent.putExtra(CITY, results.get(position).getCity());
        intent.putExtra(BRANCH, results.get(position).getBranch());
        intent.putExtra("ifsc", results.get(position).getIfsc());
        intent.putExtra("pos", String.valueOf(position));
        getActivity().startActivity(intent);
        
    }
	
	/**
	 * Does nothing if the ad hasn't loaded; the onAdLoaded callback calls this so the ad shows as
	 * soon as it is ready.
	 */
	public void displayInterstitial() {
	    if (interstitial.isLoaded()) {
	        interstitial.show();
	    }
	}

}
