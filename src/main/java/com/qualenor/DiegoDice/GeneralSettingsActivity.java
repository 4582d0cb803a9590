/*
 * Lets the user pick the interface language, a voice option and a loop count from three spinners,
 * and stores each choice as a position in the "ImageAndSoundPrefs" preferences. ReloadInterface
 * reads the stored positions, fills the label texts and spinner entries with the arrays for the
 * stored language, and restores each spinner's selection. Restoring a selection fires the spinner
 * listeners, so ReloadInterface first sets the LanguageListCreation flag and the language listener
 * consumes it once. Only a later user choice then saves a new language and rebuilds the screen.
 * Language 3 uses FontAdapter so its rows are drawn with the bundled font.
 */
package com.qualenor.DiegoDice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

public class GeneralSettingsActivity extends Activity implements View.OnClickListener { 
	/**
	 * ImageAdapter uses the same preferences file name, so the "Language" written here also
	 * decides which labels the picture grid shows.
	 */
	public static final String PREFS_NAME = "ImageAndSoundPrefs"; 
	Intent intent;
	CheckBox Warnning;
   	SeekBar volControl;
	ImageButton BtBack;	
	Spinner ListLangOptions;
	Spinner ListLanguage;
	Spinner ListNumLoops;
	/**
	 * Cached copies of the stored spinner positions, refreshed from preferences on every
	 * ReloadInterface call.
	 */
	private int Language = 0;
	private int NumLoops = -1;
	private int LanguageOpts = 0;
	Typeface font; 
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gensett);
        
		// Loaded before ReloadInterface runs, because ReloadInterface and FontAdapter's row
		// builders both apply this field.
		font = Typeface.createFromAsset(getAssets(), "fontswithhebrew.ttf");
	    ListLangOptions = (Spinner) findViewById(R.id.spinner2);
	    ListLanguage = (Spinner) findViewById(R.id.spinner1);
	    ListNumLoops = (Spinner) findViewById(R.id.spinner4);
        BtBack = (ImageButton) findViewById(R.id.imageButton1);
		
        ListLangOptions.setPrompt(""); 
        ListLanguage.setPrompt(""); 
        ListNumLoops.setPrompt(""); 
        // Sets adapters and selections before the listeners are attached. Spinners report their
        // selection on layout, after the listeners below are in place, so the restored selections
        // still reach them; that is why the flag guard exists.
        ReloadInterface();
	    
        ListLangOptions.setOnItemSelectedListener(new LangOptOnItemSelectedListener());
        ListLanguage.setOnItemSelectedListener(new LangOnItemSelectedListener());
        ListNumLoops.setOnItemSelectedListener(new LoopsOnItemSelectedListener());
        BtBack.setOnClickListener(this);
    }
	
    /**
     * Only the back image button is handled, and it closes the screen. Nothing needs saving here
     * because each listener commits on selection.
     */
    public void onClick(View v) {
		switch(v.getId()) {			
			case R.id.imageButton1:
				finish();
				break;
		}
	}

	/**
	 * Saves a new interface language and rebuilds the screen, but ignores the one selection event
	 * that follows each ReloadInterface.
	 */
	class LangOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
			SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
			// Defaults to true, so when no flag is stored the first event is treated as the
			// initial one.
			boolean LangListCreation = settings.getBoolean("LanguageListCreation",true);
	    	SharedPreferences.Editor editor = settings.edit();   
			// A false flag means the user picked this entry: store its position as "Language" and
			// reload so the labels and lists switch language. ReloadInterface sets the flag back
			// to true, so the selection it restores is swallowed by the else branch instead of
			// reloading again.
			if(LangListCreation==false){
				editor.putInt("Language",pos); 
				editor.commit();
				ReloadInterface();
			}else {
				// Consumes the initial event by clearing the flag without saving. Without this,
				// the restored selection would trigger a reload, which would restore a selection
				// again and loop.
				editor.putBoolean("LanguageListCreation",false); 
				editor.commit();
			}
		}
		
		public void onNothingSelected(AdapterView<?> parent) {

		}
	}

	/**
	 * Stores the voice-option position on every event, including the one from the restored
	 * selection; that event rewrites the value just read, so no guard is needed.
	 */
	class LangOptOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
			SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
	    	SharedPreferences.Editor editor = settings.edit();   
			editor.putInt("LanguageOpts",pos); 
			editor.commit();
		}
    	
		public void onNothingSelected(AdapterView<?> parent) {

		}
	}

	/**
	 * Stores the loop-count position rather than the label text, so the stored number's meaning
	 * depends on the order of the numloops arrays.
	 */
	class LoopsOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
			SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
	    	SharedPreferences.Editor editor = settings.edit();   
			editor.putInt("NumLoops",pos); 
			editor.commit();
		}

		public void onNothingSelected(AdapterView<?> parent) {

		}
	}
    
    /**
     * Rebuilds everything that depends on the language from preferences. It is called from
     * onCreate and after each user language change.
     */
    private void ReloadInterface() {
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // Missing keys default to position 0 for all three.
        LanguageOpts = settings.getInt("LanguageOpts", 0);		
        Language = settings.getInt("Language", 0);		
        NumLoops = settings.getInt("NumLoops", 0);	

        TextView LanguageOptsText = (TextView) findViewById(R.id.textView2);
        TextView LanguageText = (TextView) findViewById(R.id.textView1);
        TextView NumLoopsText = (TextView) findViewById(R.id.textView4);
        LanguageOptsText.setTypeface(font);
        LanguageText.setTypeface(font);
        NumLoopsText.setTypeface(font);
        
        
    	// These adapters only supply title texts for the three labels, each taken at the Language
    	// position. Each label array therefore needs an entry for every language index used below
    	// (0 to 8).
    	ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(this, R.array.gensetting_language_labels, android.R.layout.simple_spinner_item);        
    	ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(this, R.array.gensetting_num_loops_labels, android.R.layout.simple_spinner_item);        
    	ArrayAdapter<CharSequence> adapter3 = ArrayAdapter.createFromResource(this, R.array.voices_opts_labels, android.R.layout.simple_spinner_item);                
	    LanguageOptsText.setText(adapter3.getItem(Language));
	    LanguageText.setText(adapter1.getItem(Language));
	    NumLoopsText.setText(adapter2.getItem(Language));
	    
	    // Language 3, the hb_ arrays, aligns its labels left; every other language aligns them to
	    // the bottom.
	    if(Language == 3) {
		    LanguageText.setGravity(Gravity.LEFT);
		    NumLoopsText.setGravity(Gravity.LEFT);
		    LanguageOptsText.setGravity(Gravity.LEFT);
	    }
	    else {
		    LanguageText.setGravity(Gravity.BOTTOM);
		    NumLoopsText.setGravity(Gravity.BOTTOM);
		    LanguageOptsText.setGravity(Gravity.BOTTOM);
	    }
	    
        ArrayAdapter<CharSequence> adapterLang;
        ArrayAdapter<CharSequence> adapterNum;
        ArrayAdapter<CharSequence> adapterSource;
        // Picks the array set for the stored language, and unknown values fall back to the en_
        // arrays. Case 3 also builds adapters, but they are never attached because the Language !=
        // 3 branch below skips them.
        switch (Language) {
            case 0:
                adapterLang = ArrayAdapter.createFromResource(this, R.array.en_language, android.R.layout.simple_spinner_item);
                adapterNum = ArrayAdapter.createFromResource(this, R.array.en_numloops, android.R.layout.simple_spinner_item);                
                adapterSource = ArrayAdapter.createFromResource(this, R.array.en_voices_opts, android.R.layout.simple_spinner_item);
                break;
            case 1:
                adapterLang = ArrayAdapter.createFromResource(this, R.array.sp_language, android.R.layout.simple_spinner_item);
                adapterNum = ArrayAdapter.createFromResource(this, R.array.sp_numloops, android.R.layout.simple_spinner_item);
                adapterSource = ArrayAdapter.createFromResource(this, R.array.sp_voices_opts, android.R.layout.simple_spinner_item);
                break;
            case 2:
                adapterLang = ArrayAdapter.createFromResource(this, R.array.pt_language, android.R.layout.simple_spinner_item);
                adapterNum = ArrayAdapter.createFromResource(this, R.array.pt_numloops, android.R.layout.simple_spinner_item);
                adapterSource = ArrayAdapter.createFromResource(this, R.array.pt_voices_opts, android.R.layout.simple_spinner_item);
                break;
            case 3:
                adapterLang = ArrayAdapter.createFromResource(this, R.array.hb_language, android.R.layout.simple_spinner_item);
                adapterNum = ArrayAdapter.createFromResource(this, R.array.hb_numloops, android.R.layout.simple_spinner_item);
                adapterSource = ArrayAdapter.createFromResource(this, R.array.pt_voices_opts, android.R.layout.simple_spinner_item);
                break;
            case 4:
                adapterLang = ArrayAdapter.createFromResource(this, R.array.fr_language, android.R.layout.simple_spinner_item);
                adapterNum = ArrayAdapter.createFromResource(this, R.array.fr_numloops, android.R.layout.simple_spinner_item);
                adapterSource = ArrayAdapter.createFromResource(this, R.array.fr_voices_opts, android.R.layout.simple_spinner_item);
                break;
            case 5:
                adapterLang = ArrayAdapter.createFromResource(this, R.array.gr_language, android.R.layout.simple_spinner_item);
                adapterNum = ArrayAdapter.createFromResource(this, R.array.gr_numloops, android.R.layout.simple_spinner_item);
                adapterSource = ArrayAdapter.createFromResource(this, R.array.gr_voices_opts, android.R.layout.simple_spinner_item);
                break;
            case 6:
                adapterLang = ArrayAdapter.createFromResource(this, R.array.hl_language, android.R.layout.simple_spinner_item);
                adapterNum = ArrayAdapter.createFromResource(this, R.array.hl_numloops, android.R.layout.simple_spinner_item);
                adapterSource = ArrayAdapter.createFromResource(this, R.array.hl_voices_opts, android.R.layout.simple_spinner_item);
                break;
            case 7:
                adapterLang = ArrayAdapter.createFromResource(this, R.array.ch_language, android.R.layout.simple_spinner_item);
                adapterNum = ArrayAdapter.createFromResource(this, R.array.ch_numloops, android.R.layout.simple_spinner_item);
                adapterSource = ArrayAdapter.createFromResource(this, R.array.ch_voices_opts, android.R.layout.simple_spinner_item);
                break;
            case 8:
                adapterLang = ArrayAdapter.createFromResource(this, R.array.sv_language, android.R.layout.simple_spinner_item);
                adapterNum = ArrayAdapter.createFromResource(this, R.array.sv_numloops, android.R.layout.simple_spinner_item);
                adapterSource = ArrayAdapter.createFromResource(this, R.array.sv_voices_opts, android.R.layout.simple_spinner_item);
                break;
            default:
                adapterLang = ArrayAdapter.createFromResource(this, R.array.en_language, android.R.layout.simple_spinner_item);
                adapterNum = ArrayAdapter.createFromResource(this, R.array.en_numloops, android.R.layout.simple_spinner_item);
                adapterSource = ArrayAdapter.createFromResource(this, R.array.en_voices_opts, android.R.layout.simple_spinner_item);
                break;
        }
		
        // Other languages use the platform row layouts. Language 3 instead uses FontAdapter with
        // custom row layouts, so its entries render in the bundled font.
        if(Language != 3) {
            adapterLang.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);            
            ListLanguage.setAdapter(adapterLang);
            
            adapterNum.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);            
            ListNumLoops.setAdapter(adapterNum);
            
            adapterSource.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ListLangOptions.setAdapter(adapterSource);
        }
        else {
	        String[] Itemslang = getResources().getStringArray(R.array.hb_language);
	        FontAdapter adapterLanghb = new FontAdapter(this, R.layout.row, Itemslang);
	        adapterLanghb.setDropDownViewResource(R.layout.drop_down_row);
	        ListLanguage.setAdapter(adapterLanghb);
	        String[] Itemsloops = getResources().getStringArray(R.array.hb_numloops);
	        FontAdapter adapterLoopshb = new FontAdapter(this, R.layout.row, Itemsloops);
	        adapterLoopshb.setDropDownViewResource(R.layout.drop_down_row);
	        ListNumLoops.setAdapter(adapterLoopshb);
	        String[] ItemsSource = getResources().getStringArray(R.array.hb_voices_opts);
	        FontAdapter adapterSourcehb = new FontAdapter(this, R.layout.row, ItemsSource);
	        adapterSourcehb.setDropDownViewResource(R.layout.drop_down_row);
	        ListLangOptions.setAdapter(adapterSourcehb);
        }
        
    	// Arms the flag on every reload, just before the selections are restored, so each reload
    	// swallows exactly one language-spinner event.
    	SharedPreferences.Editor editor = settings.edit();  
    	editor.putBoolean("LanguageListCreation",true); 
		editor.commit();
		
        // Restores the saved positions. Each value must fit the new adapter: for example, a stored
        // NumLoops of 2 needs at least three entries in the current language's loop array.
        if(Language != -1)
        	ListLanguage.setSelection(Language);
        if(NumLoops != -1)
        	ListNumLoops.setSelection(NumLoops);
        if(LanguageOpts != -1)
        	ListLangOptions.setSelection(LanguageOpts);
    }
	/**
	 * Array adapter for language 3 that builds its own row views, so both the closed spinner row
	 * and the drop-down rows use the bundled font.
	 */
	class FontAdapter extends ArrayAdapter<String> {
		public String[] LanguageList;		
		public AssetManager assets;
		public Typeface nfont;
		
		public FontAdapter(Context context, int textViewResourceId, String[] items) {
			super(context, textViewResourceId, items);
			// Keeps the items array so rows can be indexed directly by position.
			LanguageList = items;
			assets =  getAssets();
			nfont = Typeface.createFromAsset(assets, "fontswithhebrew.ttf");
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			// Inflates a new row on each call and shows black, right-aligned text in the
			// activity's font field.
			View row = getLayoutInflater().inflate(R.layout.drop_down_row, parent, false);
			CheckedTextView label = (CheckedTextView)row.findViewById(R.id.text);
			label.setText(LanguageList[position]);
			label.setTextColor(Color.BLACK);
			label.setTypeface(font);
			label.setGravity(Gravity.RIGHT);
			
			return row;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The closed-spinner view delegates to getCustomView, which fills the weekofday text
			// view of the row layout.
			return getCustomView(position, convertView, parent);
		}

		// Builds the row shown in the closed spinner, using the Hebrew-capable font
		public View getCustomView(int position, View convertView, ViewGroup parent) {
			View row = getLayoutInflater().inflate(R.layout.row, parent, false);
			TextView label = (TextView)row.findViewById(R.id.weekofday);
			label.setText(LanguageList[position]);
			label.setTypeface(font);
			return row;
		}
	}
}
