/*
 * Shows a level-selection screen with three image buttons and their captions, and tapping a button
 * starts one of three game activities. The caption text is picked from string arrays using a
 * language index stored in shared preferences. The captions are set again in onResume, so a
 * language changed elsewhere shows when the user returns here. Index 3 also switches the captions
 * to a font loaded from assets.
 */
package com.qualenor.DiegoDice;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public class SelectLevelActivity extends Activity implements View.OnClickListener {

    /**
     * Name of the shared preferences file that is read with mode 0 (private) for the "Language"
     * key.
     */
    public static final String PREFS_NAME = "ImageAndSoundPrefs";
	Intent intent;
	ImageButton BtBasicLevel;
	ImageButton BtMiddleLevel;
	ImageButton BtAdvancedLevel;
	
	TextView BtBasicLevelT;
	TextView BtMiddleLevelT;
	TextView BtAdvancedLevelT;

	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		setContentView(R.layout.selectlevel);
		
		View layout = findViewById(R.id.selectlevel);
	    // The gradient runs from the top-left to the bottom-right between two opaque colors, and a
	    // corner radius of zero keeps the corners square.
	    GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
	                    new int[] {0xff108855,0xff105588});
	            gd.setCornerRadius(0f);
	            
	    layout.setBackgroundDrawable(gd);
		                        
			// These lookups must come after setContentView and before ReloadInterface, which
			// writes to the caption views.
			BtBasicLevel = (ImageButton) findViewById(R.id.imageButton1);
			BtMiddleLevel = (ImageButton) findViewById(R.id.imageButton2);
			BtAdvancedLevel = (ImageButton) findViewById(R.id.imageButton3);
			
			BtBasicLevelT = (TextView) findViewById(R.id.textView1);
			BtMiddleLevelT = (TextView) findViewById(R.id.textView2);
			BtAdvancedLevelT = (TextView) findViewById(R.id.textView3);
			
			ReloadInterface();
	        // Set the button's behaviors
	        BtBasicLevel.setOnClickListener(this);
			BtMiddleLevel.setOnClickListener(this);
			BtAdvancedLevel.setOnClickListener(this);

		}
		
		/**
		 * The stored index (0 if never saved) is used directly as a position in each caption
		 * array, so every array needs an entry at that index; for example, Language 2 takes the
		 * third string of level_selec_basic.
		 */
		private void ReloadInterface()
		{
	        SharedPreferences getPrefs = getSharedPreferences(PREFS_NAME, 0);
		    int Language = getPrefs.getInt("Language", 0);
		    // Only index 3 takes the branch that loads the asset font.
		    if (Language!=3)
		   	{
		    	String[] Items=null;
		    	
				Items=getResources().getStringArray(R.array.level_selec_basic);
				BtBasicLevelT.setText(Items[Language]);
				
				Items=getResources().getStringArray(R.array.level_selec_middle);
				BtMiddleLevelT.setText(Items[Language]);
				
				Items=getResources().getStringArray(R.array.level_selec_advantage);
				BtAdvancedLevelT.setText(Items[Language]);
				
				Items=getResources().getStringArray(R.array.level_selec_advantage);
				BtAdvancedLevelT.setText(Items[Language]);
				
		   	}
		    else
		    {
			    // Hebrew needs a font that contains its glyphs
				Typeface font = Typeface.createFromAsset(getAssets(), "fontswithhebrew.ttf");
				
				String[] Items=getResources().getStringArray(R.array.level_selec_basic);
				BtBasicLevelT.setText(Items[Language]);
				BtBasicLevelT.setTypeface(font);
				Items=getResources().getStringArray(R.array.level_selec_middle);
				BtMiddleLevelT.setText(Items[Language]);
				BtMiddleLevelT.setTypeface(font);
				Items=getResources().getStringArray(R.array.level_selec_advantage);
				BtAdvancedLevelT.setText(Items[Language]);
				BtAdvancedLevelT.setTypeface(font);
				Items=getResources().getStringArray(R.array.level_selec_advantage);
				
		    }
				
		}

		/**
		 * OnClick call back
		 */
		@Override
		public void onClick(View v) {
			// Only the three buttons register this listener, so the default case ignores any other
			// id.
			switch (v.getId()) {
				case R.id.imageButton1: {
					// Each case starts its activity on top of this one without finishing it, so
					// pressing back returns to this screen.
					Intent intent = new Intent(getApplication(), DiegoDiceBasicActivity.class);
					startActivity(intent);
					break;
				}
				case R.id.imageButton2: {
					Intent intent = new Intent(getApplication(), DiegoDiceMiddleActivity.class);
	 				startActivity(intent);
					break;
				}
				case R.id.imageButton3: {
					Intent intent = new Intent(getApplication(), DiegoDiceMainEXTActivity.class);
					startActivity(intent);
					break;
				}
				default: {break;}
			}
			
		}
		

		@Override
		protected void onResume() 
		{
			// onResume also runs right after onCreate, so on first launch the captions are set
			// twice.
			super.onResume();
			//Reload the language
			ReloadInterface();
			
		}

	
	
}
