/*
 * Shows the home screen with four image buttons and captions, localized from string arrays by the
 * "Language" index saved in the ImageAndSoundPrefs preferences. ReloadInterface reads Language and
 * LanguageOpts into fields on create and on every resume, and seeds LanguageOpts when it is unset.
 * A click either opens a screen directly or first starts the Text to Speech data check. The
 * clicked button id is kept in ttsoption, so onActivityResult can open the matching screen once
 * the check passes, or offer to install the voice data when it fails.
 */
package com.qualenor.DiegoDice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public class IniciarAppActivity extends Activity implements View.OnClickListener {
	
	/* Declarations to button start */
	ImageButton ButtonIniciar;
	ImageButton ButtonConfig;
	ImageButton ButtonHelp;
	ImageButton ButtonLearningsets;
	TextView ButtonIniciarT;
	TextView ButtonConfigT;
	TextView ButtonHelpT;
	TextView ButtonLearningsetsT;
	/**
	 * Index into each label array, or -1 when no language has been saved yet.
	 */
	private int Language;
	/**
	 * When 1, the start button runs the TTS check before opening the level screen; 0 or -1 opens
	 * it directly.
	 */
	private int LanguageOpts;
	/**
	 * Request code that onActivityResult matches to recognise the TTS check result.
	 */
	private int MY_DATA_CHECK_CODE = 0;
	
	/**
	 * Id of the button that started the TTS check, read back in onActivityResult to choose the
	 * target screen.
	 */
	private int ttsoption;
	
	Intent intent;
	
	public static final String PREFS_NAME = "ImageAndSoundPrefs";
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start);
        
        /* Setting layout */
        View layout = findViewById(R.id.startlayout);
        // Top-left to bottom-right gradient background, the same two colours the settings screen
        // uses.
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[] {0xFF108855, 0xFF105588});
        gd.setCornerRadius(0f);
        layout.setBackgroundDrawable(gd);
       
        ButtonIniciar = (ImageButton)findViewById(R.id.imageButton1);
        ButtonConfig = (ImageButton)findViewById(R.id.imageButton2);
        ButtonHelp = (ImageButton)findViewById(R.id.imageButton3);
        ButtonLearningsets = (ImageButton)findViewById(R.id.imageButton4);
        
        ButtonIniciarT = (TextView)findViewById(R.id.textView1);
        ButtonConfigT = (TextView)findViewById(R.id.textView2);
        ButtonHelpT = (TextView)findViewById(R.id.textView3);
        ButtonLearningsetsT = (TextView)findViewById(R.id.textView4);
        
        /* Reload interface and set listener to the buttons */
        ReloadInterface();
        
        ButtonIniciar.setOnClickListener(this);
        ButtonLearningsets.setOnClickListener(this);
        ButtonHelp.setOnClickListener(this);
        ButtonConfig.setOnClickListener(this);
    }
    
    /**
     * Runs from onCreate and again from onResume, so the captions and the LanguageOpts field
     * follow preference changes made while other screens were open.
     */
    private void ReloadInterface(){
    	SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
        // Restore preferences
        Language = settings.getInt("Language", -1);
        LanguageOpts = settings.getInt("LanguageOpts", -1);

    	// With no saved language (-1) the captions keep their layout text, since -1 cannot index
    	// the arrays.
    	if(Language != -1){
    		/* Setting languages */
        	if(Language != 3){
        		String[] Items = getResources ().getStringArray (R.array.start_labels);
            	// Language picks the entry in each array; for example, Language 2 shows the third
            	// item of start_labels, so every label array needs at least Language+1 entries.
            	ButtonIniciarT.setText(Items[Language]);
            	Items = getResources ().getStringArray (R.array.learning_sets_labels);
            	ButtonLearningsetsT.setText(Items[Language]);
            	Items = getResources ().getStringArray (R.array.settings_labels);
            	ButtonConfigT.setText(Items[Language]);
            	Items = getResources ().getStringArray (R.array.help_labels);
            	ButtonHelpT.setText(Items[Language]);
        	}
        	else{
        		 // Language 3 sets the fontswithhebrew.ttf typeface on all four captions, loading
        		 // it from assets on each reload.
        		 Typeface font = Typeface.createFromAsset(getAssets(), "fontswithhebrew.ttf" );
        		 String[] Items = getResources ().getStringArray (R.array.start_labels);
        		 ButtonIniciarT.setText(Items[Language]);
        		 ButtonIniciarT.setTypeface(font);
            	Items = getResources ().getStringArray (R.array.learning_sets_labels);
            	ButtonLearningsetsT.setTypeface(font);
            	ButtonLearningsetsT.setText(Items[Language]);
            	Items = getResources ().getStringArray (R.array.settings_labels);
            	ButtonConfigT.setText(Items[Language]);
            	ButtonConfigT.setTypeface(font);
            	Items = getResources ().getStringArray (R.array.help_labels);
            	ButtonHelpT.setText(Items[Language]);
            	ButtonHelpT.setTypeface(font);
            	// Store the TTS check option if it was not set yet
        		if (LanguageOpts == -1){
                    // We need an Editor object to make preference changes.
                    SharedPreferences.Editor editor = settings.edit();
                    // Only language 3 turns the TTS check on by default. The LanguageOpts field
                    // keeps -1 until the next ReloadInterface call rereads the preference, which
                    // onResume does right after onCreate.
                    editor.putInt("LanguageOpts", 1);
                    // Commit the edits!
                    editor.commit();
                }
        	}
    	}
    	else{
    		// Store the TTS check option if it was not set yet
    		if (LanguageOpts == -1){
                // We need an Editor object to make preference changes.
                SharedPreferences.Editor editor = settings.edit();
                // With no language saved the check defaults to off. A language other than 3 with
                // no stored LanguageOpts leaves the preference unset.
                editor.putInt("LanguageOpts", 0);
                // Commit the edits!
                editor.commit();
            }
    	}
    }
    
    /* OnClick Listener - open the selected screen, checking TTS first where needed */
	@Override
	public void onClick(View v) 
	{
		switch(v.getId()) {
		case R.id.imageButton1:
			// Remembered before the check starts, because its result arrives later in
			// onActivityResult.
			ttsoption = R.id.imageButton1;
			if(LanguageOpts == 1){
				Intent checkIntent = new Intent();
		        checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
		        startActivityForResult(checkIntent,MY_DATA_CHECK_CODE);
			}
			else{
				Intent intent = new Intent(getApplication(), SelectLevelActivity.class);
		        startActivity(intent);
			}
			break;
		
		case R.id.imageButton2:
			Intent intent = new Intent(getApplication(), MenuSettingsActivity.class);
	        startActivity(intent);
			break;
			
		case R.id.imageButton3:
			Intent intent2 = new Intent(getApplication(), AppHelpActivity.class);
	        startActivity(intent2);
			break;
		case R.id.imageButton4:
			// The learning sets button runs the TTS check whatever LanguageOpts holds.
			ttsoption = R.id.imageButton4;
			Intent checkIntent = new Intent();
	        checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
	        startActivityForResult(checkIntent,MY_DATA_CHECK_CODE);
			break;
		}
	
	}
	 protected void onResume(){
  	   super.onResume();
  	   // Rereads preferences each time the screen returns to the foreground.
  	   ReloadInterface();
     }
	 
	  protected void onActivityResult(int requestCode, int resultCode, Intent data) 
      { 
              // Results carrying any other request code are ignored.
              if (requestCode == MY_DATA_CHECK_CODE)  
              { 
                      if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) 
                      {
                    	  	
                          // all checks passed , let's move to next page. 
                    	  	switch(ttsoption) {
                    	  		case R.id.imageButton1:
			                    	  	intent = new Intent(getApplication(), SelectLevelActivity.class);
			        		        	startActivity(intent);
                    	  			break;
                    	  		case R.id.imageButton4:
			                    	  	intent = new Intent(getApplication(), SetListActivity.class);
			        		        	startActivity(intent);
                    	  			break;
                    	  		
                    	  	}

                      }  
                      else 
                      { 
                    	  // Any result other than a pass shows the dialog offering to install the
                    	  // TTS voice data.
                    	  AlertDialog alert = message("This device do not have Text to Speech, Autism Speech is intalling it");
              			  alert.show(); 
                      } 
              } 
      } 
	  
	  
	    /**
	     * Builds a dialog that cannot be cancelled. Its Ok button starts the system activity that
	     * installs TTS data, and the caller shows the dialog.
	     */
	    private AlertDialog message(String msg)
	      { 
	              AlertDialog.Builder builder = new AlertDialog.Builder(this);
	              builder.setMessage("This application requires Text to Speech. Autism Speech will prompt to you install it")
	                             .setCancelable(false)
	        		                .setPositiveButton("Ok", new DialogInterface.OnClickListener() 
	                             {
	                                      public void onClick(DialogInterface dialog, int id) 
	                                      {
	                                              Intent install = new Intent(); 
	                                              install.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA); 
	                                              startActivity(install); 
	                                      }
	        
	                             });
	              AlertDialog alert = builder.create();
	
	              return alert;
	      }
}
