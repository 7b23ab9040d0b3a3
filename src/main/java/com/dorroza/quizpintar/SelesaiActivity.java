/*
 * Finish screen started by MainActivity after the last question. Its button writes "true" to the
 * selesai file, which makes KataActivity show its Lgo panel. It closes the screen even when the
 * write fails.
 */
package com.dorroza.quizpintar;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

public class SelesaiActivity extends Activity{
	
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.selesai);
			
	}
	
	
	public void selesai(View v){
		try {
		new File(Environment.getExternalStorageDirectory(),"Dorroza/Quiz Pintar").mkdirs();
		File linktext = new File(Environment.getExternalStorageDirectory(),"Dorroza/Quiz Pintar/selesai");
		linktext.createNewFile();
		FileOutputStream fos = new FileOutputStream(linktext);
		OutputStreamWriter osw = new OutputStreamWriter(fos);
		osw.append("true");
		osw.close();
		fos.close();
		finish();
		} catch (Exception e) {
		finish();	
		}
		
		
	}
}
