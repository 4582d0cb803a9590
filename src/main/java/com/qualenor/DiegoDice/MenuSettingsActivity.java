/*
 * Shows the settings menu with three image buttons whose captions come from string arrays indexed
 * by the "Language" preference, reloaded on create and on each resume. The first and third buttons
 * open BuyDiegoProActivity, the third for a result, and the second opens GeneralSettingsActivity.
 * When a result comes back with RESULT_OK and the WasChanged extra set, onActivityResult removes
 * the saved image, text and voice overrides that the extras ask to reset, for entries 0 through
 * 56.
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

public class MenuSettingsActivity extends Activity implements View.OnClickListener {
	
	/* Declarations to buttons */
	ImageButton BtImageAndSound;
	ImageButton BtGeneralSett;
	ImageButton BtRestoreDef;
	TextView BtImageAndSoundT;
	TextView BtGeneralSettT;
	TextView BtRestoreDefT;
	
	public static final String PREFS_NAME = "ImageAndSoundPrefs";
	
	Intent intent;
	
	/* Default images*/
	   private static final int DEFAULT_LIST = 1;
	   /**
	    * Only the first and last entries are read; they bound the entry numbers 0 to 56 whose
	    * overrides get cleared.
	    */
	   private static final int[] ImageNumber = new int[] {
		  0,
		  4,
		  24,
		  36,
		  56,
	   };
	   
	
	public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.configopt);
    	
    	/* Setting layout */
        View layout = findViewById(R.id.config);
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[] {0xFF108855, 0xFF105588});
        gd.setCornerRadius(0f);
        layout.setBackgroundDrawable(gd);
    	   
    	   
       BtImageAndSound = (ImageButton)findViewById(R.id.imageButton1);
       BtGeneralSett = (ImageButton)findViewById(R.id.imageButton2);
       BtRestoreDef = (ImageButton)findViewById(R.id.imageButton3);
       BtImageAndSoundT = (TextView)findViewById(R.id.textView1);       
       BtGeneralSettT = (TextView)findViewById(R.id.textView2);
       BtRestoreDefT = (TextView)findViewById(R.id.textView3);
       
       
       ReloadInterface();
       
       BtImageAndSound.setOnClickListener(this);
       BtGeneralSett.setOnClickListener(this);
       BtRestoreDef.setOnClickListener(this);
       
    }
	    private void ReloadInterface(){
	    	int Language = 0;
	    	SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
	        // Restore preferences
	    	Language = settings.getInt("Language", 0);
	    	
			if(Language != 3){
				String[] Items = getResources ().getStringArray (R.array.setting_pict_and_vc_labels);
		        BtImageAndSoundT.setText(Items[Language]);
		        Items = getResources ().getStringArray (R.array.setting_gen_sett_labels);
		        BtGeneralSettT.setText(Items[Language]);
		        Items = getResources ().getStringArray (R.array.setting_rest_def_labels);
		        BtRestoreDefT.setText(Items[Language]);
			}
			else{
				// Language 3 also sets the fontswithhebrew.ttf typeface on the three captions.
				Typeface font = Typeface.createFromAsset(getAssets(), "fontswithhebrew.ttf" );
				String[] Items = getResources ().getStringArray (R.array.setting_pict_and_vc_labels);
				BtImageAndSoundT.setText(Items[Language]);
				BtImageAndSoundT.setTypeface(font);
				Items = getResources ().getStringArray (R.array.setting_gen_sett_labels);
				BtGeneralSettT.setText(Items[Language]);
				BtGeneralSettT.setTypeface(font);
				Items = getResources ().getStringArray (R.array.setting_rest_def_labels);
				BtRestoreDefT.setText(Items[Language]);
				BtRestoreDefT.setTypeface(font);
			}
	    	
	    }
	    
	     protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    	 super.onActivityResult(requestCode, resultCode, data);
	    	  // Only RESULT_OK results are read, and then the extras Bundle is used directly.
	    	  if (resultCode == RESULT_OK) {
	    		  Bundle res = data.getExtras();
	    		  // Clear the modified entries that were reset to default
	    		  boolean WasChanged = res.getBoolean("WasChanged");
	    		  if (WasChanged){
		    		  SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
		    		  SharedPreferences.Editor editor = settings.edit();
		    		  
		    			  if(res.getBoolean("DefaultPictures")){
		    				  // Runs from ImageNumber[0] = 0 to ImageNumber[4] = 56 inclusive,
		    				  // touching 57 keys, ImageModify0 through ImageModify56. Each
		    				  // putString with null removes that key, so the default comes back.
		    				  for(int general_action_index = ImageNumber[0]; general_action_index <= ImageNumber[4]; general_action_index++){
		    					  String ImageModify = new String("ImageModify"+Integer.toString(general_action_index));   
		                          editor.putString(ImageModify, null);
		    				  }
		    			  }
		    			  // Same 0 to 56 range, for the TextModify keys.
		    			  if(res.getBoolean("DefaultText")){
		    				  for(int general_action_index = ImageNumber[0]; general_action_index <= ImageNumber[4]; general_action_index++){
		    					  String TextModify = new String("TextModify"+Integer.toString(general_action_index));   
		    					  
		                          editor.putString(TextModify, null);
		    				  }
		    			  }
		    			  if(res.getBoolean("DefaultVoices")){
		    				  for(int general_action_index = ImageNumber[0]; general_action_index <= ImageNumber[4]; general_action_index++){
		    					  // Voice keys are named VoiceModify followed by the entry number.
		    					  String VoicesModify = new String("VoiceModify"+Integer.toString(general_action_index));  
		                          editor.putString(VoicesModify, null);
		    				  }
		    			  }
		    			  // Commit the edits!
		                  editor.commit();
	    		  }
	    	  }
	     }    
	    @Override
		public void onClick(View v) 
		{
			switch(v.getId()) {
			case R.id.imageButton1:
				intent = new Intent(getApplication(), BuyDiegoProActivity.class);
		        startActivity(intent);
				break;
			
			case R.id.imageButton2:
				intent = new Intent(getApplication(), GeneralSettingsActivity.class);
		        startActivity(intent);
				break;
				
			case R.id.imageButton3:
				intent = new Intent(getApplication(), BuyDiegoProActivity.class);
		        // Started for a result so that onActivityResult can clear the overrides the
		        // returned extras select.
		        startActivityForResult(intent, DEFAULT_LIST);
		        break;
			}
		}
	    
	    protected void onResume(){
	    	   super.onResume();
	    	   // Rereads the language each time the screen returns to the foreground, so the
	    	   // captions stay current.
	    	   ReloadInterface();
	       }
}
