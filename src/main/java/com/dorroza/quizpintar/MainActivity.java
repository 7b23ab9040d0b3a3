/*
 * Runs one quiz question at a time. awalan loads the question and answer from string-array
 * resources indexed by the level. A countdown of handler-posted one-second ticks then runs until
 * the answer is matched. Each time the count reaches zero a life is lost and katabantuan reveals
 * one more letter. Lives, level and seconds are kept only as TextView text, which is parsed for
 * arithmetic and written to the nyawa and Level files. lanjutlagi moves to the next level with one
 * extra life.
 */
package com.dorroza.quizpintar;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class MainActivity extends Activity{
	AdView adView;
		Vibrator mVibrate;
		TextView nyawa,detik,nomor,penjelasan;
		RelativeLayout RlaySoal,Rlay0,Rlay1,Rlay;
		private InterstitialAd interstitial;
		TextView textbantuan;
		/**
		 * cekstring holds the placeholder "cekstring" until the right answer is typed, then the
		 * answer itself. batasan is the lowercase answer but stays null until katabantuan first
		 * runs, so comparisons with it fail before the first timeout.
		 */
		String cekstring,batasan;
		EditText editjawaban;
		String[] nosoal,jawaban,bantuanjawaban;
		TextView statusjawaban,soal;
		/**
		 * nokaban counts hint letters revealed so far; panjangjawaban is the answer length at
		 * which the whole answer is shown.
		 */
		int nokaban,nomorsoal,panjangjawaban;
		
		
	  	MediaPlayer mPlayer;
		SoundPool sp;
		int soundId;
		Handler handler = new Handler();
	 	 
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		
			setContentView(R.layout.main);
			ActivityCompat.requestPermissions(MainActivity.this,new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},2);

			 mVibrate = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			 sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
			 soundId = sp.load(this, R.raw.reetings, 1);
			 mPlayer = MediaPlayer.create(this, R.raw.reetings);
	
		adView = findViewById(R.id.adView2);
    AdRequest adRequest = new AdRequest.Builder().build();
    adView.loadAd(adRequest);
			Rlay1 = findViewById(R.id.mainRelativeLayout1);
			RlaySoal = findViewById(R.id.mainRelativeLayout3);
			Rlay0 = findViewById(R.id.mainRelativeLayout5);
			statusjawaban = findViewById(R.id.mainTextView6);
			soal = findViewById(R.id.mainTextView1);
			nyawa = findViewById(R.id.mainTextView3);

			editjawaban = findViewById(R.id.mainEditText1);
			detik = findViewById(R.id.mainTextView4);
			nomor = findViewById(R.id.mainTextView7);
			penjelasan = findViewById(R.id.mainTextView9);
			Rlay = findViewById(R.id.mainRelativeLayout4);


			textbantuan = findViewById(R.id.mainBantuan);
			awalan();

			// This interstitial is shown only from onDestroy, through displayInterstitial, and
			// only if loading has finished by then.
			interstitial= new InterstitialAd(MainActivity.this);
			interstitial.setAdUnitId(getString(R.string.iklan));
			AdRequest adRequest1 = new AdRequest.Builder().build();
			interstitial.loadAd(adRequest1);
			

			interstitial.setAdListener(new AdListener() {

					@Override
					public void onAdLoaded() {
					}
				});





		}


		public void displayInterstitial() {
			if (interstitial.isLoaded()) {
				interstitial.show();

			}
		}
		/**
		 * Loads the current question. The Level and nyawa files take priority. If either can't be
		 * read or parsed, the intent extras are used, and with no "level" extra play starts at
		 * question 1. Level 201, from either, opens the finish screen.
		 */
		public void awalan(){
			Rlay.setVisibility(View.GONE);
			detik.setVisibility(View.VISIBLE);
			editjawaban.getText().clear();
			// Each question starts with no letters revealed, no match, and the count at 31, so the
			// first detikan call shows 30.
			nokaban = 0;
			nosoal = getResources().getStringArray(R.array.soal1);
			cekstring = "cekstring";
			detik.setText("31");
			textbantuan.setText("_____");
			try {
			File linktext = new File(Environment.getExternalStorageDirectory(),"Dorroza/Quiz Pintar/nyawa");
			File linktext2 = new File(Environment.getExternalStorageDirectory(),"Dorroza/Quiz Pintar/Level");
				 FileInputStream fis = new FileInputStream(linktext);
			     BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
			     StringBuilder sb = new StringBuilder();
			     String line = null;
			   while ((line = reader.readLine()) != null) {
			   	 sb.append(line);
			     }
			   reader.close();
			   String textnyawa = sb.toString();
			   FileInputStream fis2 = new FileInputStream(linktext2);
			     BufferedReader reader2 = new BufferedReader(new InputStreamReader(fis2));
			     StringBuilder sba = new StringBuilder();
			     String linea = null;
			   while ((linea = reader2.readLine()) != null) {
			   	 sba.append(linea);
			     }
			   reader2.close();
			   String textlevel = sba.toString();
		// lanjutlagi writes 201 after question 200, so this level means every question is done.
		if(textlevel.replace("\n","").equals("201")){
			nyawa.setText(textnyawa.replace("\n",""));
			nomor.setText(textlevel.replace("\n",""));
			Intent selesai = new Intent(MainActivity.this,SelesaiActivity.class);
			startActivity(selesai);
			finish();
		}else{
				
			// The level is the array index itself: level 1 reads entry 1 of soal1, and level 200
			// reads entry 200.
			nomorsoal = Integer.parseInt(textlevel.replace("\n",""));
			soal.setText(nosoal[nomorsoal].toLowerCase());
			nyawa.setText(textnyawa.replace("\n",""));
			nomor.setText(textlevel.replace("\n",""));
			// With no lives left the countdown never starts, but the question can still be
			// answered through cek.
			if(nyawa.getText().toString().equals("0")){
			detik.setVisibility(View.GONE);	
			}else{
			detikan();
			}
			}
				
			} catch (Exception e) {
			
				Intent n = getIntent();
				
				
				String getnyawa = n.getStringExtra("nyawa");
				String getlevel = n.getStringExtra("level");
				// Without a level extra, the nyawa view keeps its layout text.
				if(getlevel == null){
			nomorsoal = 1;
			soal.setText(nosoal[nomorsoal].toLowerCase());
			nomor.setText("1");
		}else if(getlevel.equals("201")){
			nomor.setText(getlevel);
			nyawa.setText(getnyawa);
			startActivity(new Intent(MainActivity.this,SelesaiActivity.class));
			finish();
		}else{
				nomorsoal = Integer.parseInt(getlevel);
			soal.setText(nosoal[nomorsoal].toLowerCase());
			nomor.setText(getlevel);
			nyawa.setText(getnyawa);
		}	
detikan();	
			}
			// The answer at the same index feeds the check, the result text and the hint. For
			// "buku" the split gives " ", "b", "u", "k", "u", and panjangjawaban is 4.
			jawaban = getResources().getStringArray(R.array.jawaban1);
			panjangjawaban = jawaban[nomorsoal].length();
			statusjawaban.setText(jawaban[nomorsoal].toLowerCase());
			penjelasan.setText("Jawaban Kamu Benar.!\n"+jawaban[nomorsoal].toLowerCase());
			// letters of the answer start at index 1 of the split
			bantuanjawaban = (" "+jawaban[nomorsoal].toLowerCase()).split("(?!^)");
		}

		@Override
		protected void onDestroy() {
			// Stops the countdown, and saves the displayed lives and level so that awalan resumes
			// from them next time.
			displayInterstitial();	
			handler.removeCallbacksAndMessages(null);
			// Saves whatever text the views show at this moment; any write failure is silently
			// ignored.
			try {
			new File(Environment.getExternalStorageDirectory(),"Dorroza/Quiz Pintar").mkdirs();
			File linktext = new File(Environment.getExternalStorageDirectory(),"Dorroza/Quiz Pintar/nyawa");
			File linktext2 = new File(Environment.getExternalStorageDirectory(),"Dorroza/Quiz Pintar/Level");
			linktext.createNewFile();
			FileOutputStream fos = new FileOutputStream(linktext);
			OutputStreamWriter osw = new OutputStreamWriter(fos);
			osw.append(nyawa.getText().toString());
			osw.close();
			fos.close();
			linktext2.createNewFile();
			FileOutputStream fos2 = new FileOutputStream(linktext2);
			OutputStreamWriter osw2 = new OutputStreamWriter(fos2);
			osw2.append(nomor.getText().toString());
			osw2.close();
			fos2.close();
			} catch (Exception e) {

			}
			super.onDestroy();
		}
    
		/**
		 * A wrong answer only shows a toast and vibrates; it costs no life.
		 */
		public void cek(View v){
				ActivityCompat.requestPermissions(MainActivity.this,new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},3);
		String statusjawab = statusjawaban.getText().toString();
		if(editjawaban.getText().toString().toLowerCase().equals(statusjawab)){
		// Setting cekstring to the answer ends the countdown. The next cekbebycek tick sees the
		// match and opens the result panel instead of calling detikan.
		cekstring = statusjawab;	
		Toast.makeText(MainActivity.this,"Benar",Toast.LENGTH_SHORT).show();
		sp.play(soundId, 1, 1, 0, 0, 1);
	 	mPlayer.start();
		textbantuan.setText(cekstring);
        // These direct calls cover the cases where no tick is pending. With 0 lives the countdown
        // never runs, and once the hint equals batasan, detikan has already hidden the timer and
        // stopped.
        if(nyawa.getText().toString().equals("0")){
         cekbebycek();
		 }
		 if(textbantuan.getText().toString().equals(batasan)){
           cekbebycek();
		 }
		}else{
		Toast.makeText(MainActivity.this,"Salah",Toast.LENGTH_SHORT).show();
		mVibrate.vibrate(100);
		}
	}
		
		/**
		 * Runs each time a countdown expires; kaban is the next letter count. At the answer length
		 * the whole answer is shown without advancing nokaban, so later calls land there again.
		 * For "buku": 1 gives "b____", 2 "bu____", 3 "buk___", 4 "buku". Patterns exist only for
		 * counts 1 to 7; at 8 none matches and nokaban stays at 7.
		 */
		public void katabantuan(){
			
			int kaban = nokaban+1;
			batasan = jawaban[nomorsoal].toLowerCase();
			if(kaban == panjangjawaban){
							textbantuan.setText(jawaban[nomorsoal].toLowerCase());
							detik.setVisibility(View.GONE);
			}else{
			// After cek has put the full answer into the hint, it is left unchanged.
			if(textbantuan.getText().toString().equals(batasan)){
						textbantuan.setText(jawaban[nomorsoal].toLowerCase());
			}else{
				
				if(kaban == 1){
					textbantuan.setText(bantuanjawaban[1]+"____");
					nokaban = kaban;
					}
				if(kaban == 2){
					textbantuan.setText(bantuanjawaban[1]+bantuanjawaban[2]+"____");
					nokaban = kaban;
				}
				if(kaban == 3){
					textbantuan.setText(bantuanjawaban[1]+bantuanjawaban[2]+bantuanjawaban[3]+"___");
					nokaban = kaban;
				}

				if(kaban == 4){
					textbantuan.setText(bantuanjawaban[1]+bantuanjawaban[2]+bantuanjawaban[3]+bantuanjawaban[4]+"___");
					nokaban = kaban;
				}
				if(kaban == 5){
					textbantuan.setText(bantuanjawaban[1]+bantuanjawaban[2]+bantuanjawaban[3]+bantuanjawaban[4]+bantuanjawaban[5]+"__");
					nokaban = kaban;
				}
				if(kaban == 6){
					textbantuan.setText(bantuanjawaban[1]+bantuanjawaban[2]+bantuanjawaban[3]+bantuanjawaban[4]+bantuanjawaban[5]+bantuanjawaban[6]+"__");
					nokaban = kaban;
				}
				if(kaban == 7){
					textbantuan.setText(bantuanjawaban[1]+bantuanjawaban[2]+bantuanjawaban[3]+bantuanjawaban[4]+bantuanjawaban[5]+bantuanjawaban[6]+bantuanjawaban[7]+"_");
					nokaban = kaban;
				}
			
			
		}
		}
		

		}
		
		/**
		 * For example, level 12 with 3 lives writes Level 13 and nyawa 4. awalan then reloads from
		 * those files and starts a new countdown. After level 200 it writes 201, which awalan
		 * turns into the finish screen.
		 */
		public void lanjutlagi(View v){
			int nomor2 = Integer.parseInt(nomor.getText().toString()) + 1;
			int nyawa2 = Integer.parseInt(nyawa.getText().toString()) + 1;
			try {
			new File(Environment.getExternalStorageDirectory(),"Dorroza/Quiz Pintar").mkdirs();
			File linktext = new File(Environment.getExternalStorageDirectory(),"Dorroza/Quiz Pintar/nyawa");
			File linktext2 = new File(Environment.getExternalStorageDirectory(),"Dorroza/Quiz Pintar/Level");
			linktext.createNewFile();
			FileOutputStream fos = new FileOutputStream(linktext);
			OutputStreamWriter osw = new OutputStreamWriter(fos);
			osw.append(String.valueOf(nyawa2));
			osw.close();
			fos.close();
			linktext2.createNewFile();
			FileOutputStream fos2 = new FileOutputStream(linktext2);
			OutputStreamWriter osw2 = new OutputStreamWriter(fos2);
			osw2.append(String.valueOf(nomor2));
			osw2.close();
			fos2.close();
			} catch (Exception e) {
		    // If the files can't be written, the new values go as extras to a new instance, whose
		    // awalan falls back to them.
		    Intent n = new Intent(MainActivity.this,MainActivity.class);
		    n.putExtra("nyawa",String.valueOf(nyawa2));	
		    n.putExtra("level",String.valueOf(nomor2));	
			startActivity(n);
			finish();
			}
			// All three run together: the question panel slides in from 1000 pixels left, Rlay1
			// drops 300 pixels into place and Rlay0 fades in.
			ObjectAnimator translationX = ObjectAnimator.ofFloat(RlaySoal, "translationX", -1000, 0);
		translationX.setDuration(1000);
	ObjectAnimator trans = ObjectAnimator.ofFloat(Rlay1, "translationY", -300, 0);
			trans.setDuration(800);
			ObjectAnimator alpha = ObjectAnimator.ofFloat(Rlay0, "alpha", 0f, 1f);
			alpha.setDuration(400);
			AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(translationX).with(alpha).with(trans);
        animatorSet.start();
			awalan();
		}
		/**
		 * One countdown tick. On a match it shows the result panel and hides the timer, ending the
		 * loop. Otherwise it calls detikan unless lives are 0, and detikan posts the next
		 * cekbebycek a second later.
		 */
		public void cekbebycek(){
			String statusjawab = statusjawaban.getText().toString();
			if(cekstring.equals(statusjawab)){
			Rlay.setVisibility(View.VISIBLE);
			detik.setVisibility(View.GONE);
			}else{
			if(nyawa.getText().toString().equals("0")){
			
			}else{
			
			detikan();
			}	
			}
		}
		
		/**
		 * Above zero, the next tick is posted. At zero, a fully revealed hint just hides the
		 * timer. Otherwise a life is lost and a letter is revealed. With lives left the count
		 * resets to 31 and cekbebycek runs at once, so the next round shows 30 without a gap. At 0
		 * lives no tick is posted.
		 */
		public void detikan(){
        		
	
		        int detiks = Integer.parseInt(detik.getText().toString()) - 1;
		        detik.setText(String.valueOf(detiks));
		       		        if(detik.getText().toString().equals("0")){
					if(textbantuan.getText().toString().equals(batasan)){
					 detik.setVisibility(View.GONE);	
					}else{
				        int nyawas = Integer.parseInt(nyawa.getText().toString()) - 1;
				        nyawa.setText(String.valueOf(nyawas));
				        if(nyawa.getText().toString().equals("0")){
						katabantuan();
				         detik.setVisibility(View.GONE);	
				        }else{
							katabantuan();
							detik.setText("31");
				            cekbebycek();
				        }
					}
		        }else{
		  
	
			        handler.postDelayed(new Runnable() {

			            @Override
			            public void run() {
			            	cekbebycek();
			            }
			        }, 1000);
				}
	
		    }
		public void lampu(View v){
			Intent i = new Intent(MainActivity.this,ShopActivity.class);
			// Finishing lets onDestroy save the shown lives and level. A question screen opened
			// later reloads from the files, including any lives ShopActivity added.
			startActivity(i);
			finish();
		}
	
	
	}
