/*
 * Shows the help text for the language saved in shared preferences, rendered from HTML in a
 * scrollable text view, and closes when the back button is pressed. On larger screens the text is
 * enlarged.
 */
package com.qualenor.DiegoDice;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public class AppHelpActivity extends Activity implements View.OnClickListener
{
	ImageButton ButtonBack;
	TextView textview;
		 
	public static final String PREFS_NAME = "ImageAndSoundPrefs";
	 
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		int Language;
		  
		//Recover the selected language from the shared prefs
		SharedPreferences settings= getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		// The stored index selects an entry of the helps array; 0 is used when nothing was saved.
		Language = settings.getInt("Language", 0); 
		
		ButtonBack = (ImageButton) findViewById(R.id.imageButton1);
		textview = (TextView) findViewById(R.id.textView1);
		
		//Recover help message
		String[] Items = getResources().getStringArray(R.array.helps);
		// Language must be a valid index into the helps array, e.g. Language 2 shows its third
		// entry.
		textview.setText(Html.fromHtml(Items[Language] ));
		textview.setMovementMethod(new ScrollingMovementMethod());

		float density = getResources().getDisplayMetrics().density;

		Display display = getWindowManager()
		.getDefaultDisplay();
		int Swidth, Sheight;
		Swidth = display.getWidth();
		Sheight = display.getHeight();
		// Uses pixel area as the threshold, e.g. 480x800 = 384000 > 50000 gives 32sp text; smaller
		// screens keep the layout's size.
		if((Swidth*Sheight)>50000)
		{
			textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
		}
		
		ButtonBack.setOnClickListener(this);
	}
	 
	public void onClick(View v)
	{
		finish();
	}
}
