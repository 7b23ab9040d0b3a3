/*
 * Checks a typed question number, stores it in the Level file and opens MainActivity, which reads
 * that file to choose its question. Other buttons open MainActivity unchanged, open ShopActivity
 * or close the screen. The panel Lgo is shown only when the selesai file exists. The check runs
 * again in onResume, so the panel can appear once SelesaiActivity has written that file.
 */
package com.dorroza.quizpintar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * Entry screen where the player picks a level; progress is kept as files under "Dorroza/Quiz
 * Pintar" on external storage.
 */
public class KataActivity extends Activity{
	LinearLayout Lgo;
	EditText editgo;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.kata);
		ActivityCompat.requestPermissions(KataActivity.this,new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
	    Lgo = findViewById(R.id.kataLinearLayout1);
		
		
		editgo = findViewById(R.id.kataEditText1);
		editgo.setHint("1-200");
		cekgo();
    }
	@Override
	protected void onResume() {
		cekgo();
		super.onResume();
	}
	/**
	 * Only whether the selesai file can be opened matters; its contents are never read. Any
	 * failure, such as a missing file or no storage permission, hides Lgo.
	 */
	public void cekgo(){
		try {
			File linktext = new File(Environment.getExternalStorageDirectory(),"Dorroza/Quiz Pintar/selesai");
			FileInputStream fis = new FileInputStream(linktext);
		    BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
		    reader.close();
			Lgo.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			Lgo.setVisibility(View.GONE);
		}
		
	}
	public void gogo(View v){
		String nos = editgo.getText().toString();
		// Only numbers of 1 to 3 digits up to 200 are taken. The chosen level goes into the Level
		// file, which MainActivity.awalan reads as the question index.
		if(!nos.matches("[0-9]{1,3}") || Integer.parseInt(nos) > 200){
			Toast.makeText(KataActivity.this,"Soal No "+nos+" tidak ditemukan",Toast.LENGTH_SHORT).show();
		}else{
			try {
			// mkdirs runs first so the Level file can be created on a first run. The value is
			// written as the bare digits, for example "45".
			new File(Environment.getExternalStorageDirectory(),"Dorroza/Quiz Pintar").mkdirs();
			File linktext = new File(Environment.getExternalStorageDirectory(),"Dorroza/Quiz Pintar/Level");
			linktext.createNewFile();
			FileOutputStream fos = new FileOutputStream(linktext);
			OutputStreamWriter osw = new OutputStreamWriter(fos);
			osw.append(nos);
			osw.close();
			fos.close();
			Intent n = new Intent(KataActivity.this,MainActivity.class);
			startActivity(n);
			} catch (Exception e) {
				// If storage can't be written, the level travels as an extra instead, with five
				// lives. MainActivity.awalan falls back to these extras when its files can't be
				// read.
				Intent n = new Intent(KataActivity.this,MainActivity.class);
				n.putExtra("nyawa","5");
				n.putExtra("level",nos);
				startActivity(n);
			
			}
			
			
		}
		
	}
	public void satukata(View v){
		// With no extras, MainActivity loads from the saved files, or starts at question 1 if they
		// can't be read.
		Intent n = new Intent(KataActivity.this,MainActivity.class);
		startActivity(n);
	}
	public void keluar(View v){
		finish();
	}
	public void shop(View v){
		Intent n = new Intent(KataActivity.this,ShopActivity.class);
		startActivity(n);
	}
}
