/*
 * Shows the saved life count and lets the player earn two more through an interstitial ad. ambil
 * loads a new ad behind a progress dialog and shows it as soon as it loads. When an opened ad is
 * closed, Rewarded writes the raised count to the nyawa file and reads it back into the view.
 * MainActivity loads its lives from that same file.
 */
package com.dorroza.quizpintar;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class ShopActivity extends AppCompatActivity{
	ProgressDialog pDialog;
	TextView jumlahnyawa;
	private InterstitialAd interstitial;
	private RewardedVideoAd mRewardedVideoAd;
    /**
     * Becomes 2 once an ad has opened; only then does closing an ad pay out.
     */
    int ya;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.shop);
    ActivityCompat.requestPermissions(ShopActivity.this,new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},4);

		
		jumlahnyawa = findViewById(R.id.shopTextView3);
		awalan();
	}
	 public void Rewarded(){

	// The new count comes from the view, not the file: 3 shown gives 5 written. If the write
	// fails, a "Gagal" toast appears and the view keeps its old value.
	int nyawa = Integer.parseInt(jumlahnyawa.getText().toString()) + 2;
	try {
	new File(Environment.getExternalStorageDirectory(),"Dorroza/Quiz Pintar").mkdirs();
	File linktext = new File(Environment.getExternalStorageDirectory(),"Dorroza/Quiz Pintar/nyawa");
	linktext.createNewFile();
	FileOutputStream fos = new FileOutputStream(linktext);
	OutputStreamWriter osw = new OutputStreamWriter(fos);
	osw.append(String.valueOf(nyawa));
	osw.close();
	fos.close();
	awalan();
    Toast.makeText(ShopActivity.this,"+2", Toast.LENGTH_SHORT).show();
	} catch (Exception e) {
    Toast.makeText(ShopActivity.this,"Gagal", Toast.LENGTH_SHORT).show();
	
	}
	
	}		
	public void awalan(){
		// Lines are joined without separators. When the file can't be read, the view keeps its
		// previous text.
		try {
			File linktext = new File(Environment.getExternalStorageDirectory(),"Dorroza/Quiz Pintar/nyawa");
			 FileInputStream fis = new FileInputStream(linktext);
		     BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
		     StringBuilder sb = new StringBuilder();
		     String line = null;
		   while ((line = reader.readLine()) != null) {
		   	 sb.append(line);
		     }
		   reader.close();
		   String nyawa = sb.toString();
		jumlahnyawa.setText(nyawa);
			} catch (Exception e) {
		
		}
	}			
	public void displayInterstitial() {
		
		if (interstitial.isLoaded()) {
			
			interstitial.show();
		}
	}
	public void ambil(View v){
		// Each tap builds a new InterstitialAd and listener. The dialog is dismissed when the ad
		// loads, fails to load or opens.
		pDialog = new ProgressDialog(ShopActivity.this);
	pDialog.setMessage("Loading...");
	pDialog.show();
interstitial= new InterstitialAd(ShopActivity.this);
	interstitial.setAdUnitId(getString(R.string.iklan));
	AdRequest adRequest = new AdRequest.Builder().build();
	interstitial.loadAd(adRequest);

	interstitial.setAdListener(new AdListener() {
		@Override
		public void onAdLoaded() {
			displayInterstitial();
			pDialog.dismiss();
		
		}

		@Override
		public void onAdFailedToLoad(int errorCode) {
			pDialog.dismiss();
		}

		@Override
		public void onAdOpened() {
			ya=2;
			pDialog.dismiss();
		}

		@Override
		public void onAdClosed() {
			if(ya==2){
				Rewarded();
			}
		}
	});

	
	
	}
}
