/*
 * Runs a picture board that turns taps into spoken phrases. The first button starts a phrase, a
 * grid of pictures picks the item, and each tap is voiced by text-to-speech, by a recording whose
 * path is saved in preferences, or by a bundled English clip. onCreate reads the screen size,
 * density and language choices, sizes and labels the four buttons, applies any saved custom images
 * and labels, then fills the grid. UpdateList stores each accepted tap in two parallel two-slot
 * arrays. Once both slots are filled, CallIntent hands them to AskinWindowEXTActivity and clears
 * them. The other three buttons open BuyDiegoProActivity.
 */
package com.qualenor.DiegoDice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.TextToSpeech.OnInitListener;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

public class DiegoDiceMainEXTActivity extends Activity implements OnClickListener,OnInitListener {

	/**
	 * Screen size in pixels, read once in onCreate and used for column widths and button height.
	 */
	private int Sheight,Swidth;
	private float width,height;
	/**
	 * Display density, used as a pixel unit for spacing and margins; for example, 2.0 turns the
	 * two-unit grid spacing into 4 pixels.
	 */
	private float scale = 1.0f;
	private SharedPreferences settings;
	/**
	 * Start offset of each category in one flat index. Type 0 (the 4 entries of mRawVerbIds)
	 * starts at 0, type 1 (20 of mRawObjIds) at 4, type 2 (12 of mRawStatusIds) at 24, type 3 (20
	 * of mRawGoIds) at 36 and type 4 (6 of mRawShouldIds) at 56. Each offset is the previous
	 * offset plus that array's length.
	 */
	private static final int[] ImageNumber={ 0, 4, 24, 36, 56 };
	/**
	 * Intent extra keys under which CallIntent passes ListOfActions and ListOfTypesOfActions.
	 */
	private static final String OPTION1 = "indexOfactions";
    private static final String OPTION2 = "typesOfactions";
    public static final String PREFS_NAME = "ImageAndSoundPrefs";
    private MediaPlayer mMediaPlayer;
    private AssetManager assets;
    private Typeface font;
    /**
     * A value of 1 selects text-to-speech; any other value, including the default -1, selects
     * recordings or bundled clips.
     */
    private int LanguageOpts;
    /**
     * Language index 0–8, shared by getLanguageList and getLanguageLocale; index 3 also switches
     * the labels to the asset font.
     */
    private int Language;
    /**
     * onInit clears this when the engine lacks the language, which makes MakeSound warn instead of
     * speaking.
     */
    private boolean LanguageSupported=true;
    /**
     * Static, so it is shared by every instance; created in onCreate only in text-to-speech mode
     * and shut down in onDestroy.
     */
    private static TextToSpeech mTts;
	
    private int CHANGE_ACTIONS = 1;
    private int CHANGE_PICTURES = 2;
    
	Intent intent;
	GridView gridview;
	/**
	 * Two-slot selection: ListOfActions holds each tap's category type, ListOfTypesOfActions its
	 * grid position, and actionindex the next free slot (0–2).
	 */
	private int[] ListOfActions = new int[2];
	private int[] ListOfTypesOfActions = new int[2];
	private int actionindex=0;
	
    /**
     * Bundled clips used when Language is 0 and no recording exists. The position within each
     * array is the grid position, so each length must match its ImageNumber gap.
     */
    private Integer[] mRawVerbIds={
			R.raw.en_act_iwant,R.raw.en_act_iam,
			R.raw.en_act_iamgoing,
			R.raw.en_act_ishould
    };
    
    private Integer[] mRawObjIds={
			R.raw.en_obj_food,R.raw.en_obj_salad,R.raw.en_obj_fruits,
			R.raw.en_obj_juice,R.raw.en_obj_water,R.raw.en_obj_mybabybottle,
			R.raw.en_obj_bread,R.raw.en_obj_pie,R.raw.en_obj_yogurt,
			R.raw.en_obj_asoftdrink,R.raw.en_obj_candies,R.raw.en_obj_icecream,
			R.raw.en_obj_mytoys,R.raw.en_obj_myclothes,R.raw.en_obj_myshoes,
			R.raw.en_obj_mysocks,R.raw.en_obj_mycoat,R.raw.en_obj_atowel,
			R.raw.en_obj_toiletpaper,R.raw.en_obj_mytoothbrush
	};
    
    private Integer[] mRawStatusIds={
			R.raw.en_st_hurt,R.raw.en_st_tired,R.raw.en_st_angry,
			R.raw.en_st_happy,R.raw.en_st_stressed,R.raw.en_st_lost,
			R.raw.en_st_dirty,R.raw.en_st_sleepy,R.raw.en_st_scared,
			R.raw.en_st_hungry,R.raw.en_st_thirsty,R.raw.en_st_sick
    };
    
    private Integer[] mRawGoIds={
			R.raw.en_go_tothebathroom,R.raw.en_go_toeat,R.raw.en_go_totakemypills,
			R.raw.en_go_totheschool,R.raw.en_go_totakethebus,R.raw.en_go_toplaywithmytoys,
			R.raw.en_go_home,R.raw.en_go_toplaywithmypet,R.raw.en_go_totakeashower,
			R.raw.en_go_towatchtv,R.raw.en_go_toreadabook,R.raw.en_go_toplayinthecomputer,
			R.raw.en_go_tosleep,R.raw.en_go_tothepark,R.raw.en_go_toridemybike,
			R.raw.en_go_forastroll,R.raw.en_go_toaparty,R.raw.en_go_tothezoo,
			R.raw.en_go_tothebeach,R.raw.en_go_tothehospital
    };
    
    private Integer[] mRawShouldIds={
			R.raw.en_should_stop,R.raw.en_should_wait,R.raw.en_should_donttouch,
			R.raw.en_should_donthitting,R.raw.en_should_dontinterrupt,R.raw.en_should_makesilence
    };
    
    ImageButton ButtonQuerer,ButtonEstar,ButtonIr,ButtonDeber;
    TextView TextQuerer,TextEstar,TextIr,TextDeber;
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainext);
        
        // While this screen is shown, the hardware volume keys adjust the music stream, which
        // MediaPlayer uses by default.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        scale = getResources().getDisplayMetrics().density;
        
        Display display = getWindowManager().getDefaultDisplay();
        Swidth = display.getWidth();
        Sheight = display.getHeight();
        
        settings = getSharedPreferences(PREFS_NAME, 0);
        // Language defaults to 0 and LanguageOpts to -1 when nothing has been saved.
        Language = settings.getInt("Language", 0);
        LanguageOpts = settings.getInt("LanguageOpts", -1);
        assets = getAssets();
        font = Typeface.createFromAsset(assets, "fontswithhebrew.ttf");
        
        // The engine is created only in text-to-speech mode; in other modes MakeSound checks
        // LanguageOpts first and never reaches sayWord.
        if(LanguageOpts==1){
			// Initialize text-to-speech. This is an asynchronous operation.
			// The OnInitListener (second argument) is called after initialization completes.
	        mTts = new TextToSpeech(this,this);
	    }
        
        ButtonQuerer=(ImageButton)findViewById(R.id.imageButton1);
    	ButtonEstar=(ImageButton)findViewById(R.id.imageButton2);
    	ButtonIr=(ImageButton)findViewById(R.id.imageButton3);
    	ButtonDeber=(ImageButton)findViewById(R.id.imageButton4);
    	TextQuerer=(TextView)findViewById(R.id.textView1);
    	TextEstar=(TextView)findViewById(R.id.textView2);
    	TextIr=(TextView)findViewById(R.id.textView3);
    	TextDeber=(TextView)findViewById(R.id.textView4);
    	
    	// Must run after the views are looked up, since it sizes and labels them; UpdateInterface
    	// then overrides the first three labels with any saved custom text.
    	ReloadInterface();
    	ButtonQuerer.setOnClickListener(this);
        ButtonEstar.setOnClickListener(this);
        ButtonIr.setOnClickListener(this);
        ButtonDeber.setOnClickListener(this);
        
        gridview = (GridView) findViewById(R.id.gridView1);
        
        // ListOfActions is still {0,0} here, so its closing showGridView call gets -1 and does
        // nothing; the explicit call below fills the grid.
        UpdateInterface(CHANGE_ACTIONS);

        showGridView(0);
    }

    public void onClick(View v) {
		switch (v.getId()) { 
		case R.id.imageButton1:
			// A false result means an alert about a missing recording was shown, so the tap is
			// neither stored nor allowed to change the grid.
			if(MakeSound(0,0)){	
				// Action 0 always resets the selection to its first slot, so pressing this button
				// starts a new phrase.
				UpdateList(0, 0);
				showGridView(0);
			}
			break;
		case R.id.imageButton2:
			intent = new Intent(getApplication(), BuyDiegoProActivity.class); 
			startActivity(intent); 
			break; 

		case R.id.imageButton3: 
			intent = new Intent(getApplication(), BuyDiegoProActivity.class); 
			startActivity(intent); 
			break;
			
		case R.id.imageButton4: 
			intent = new Intent(getApplication(), BuyDiegoProActivity.class); 
			startActivity(intent);  
			break; 

		}

	}
	/**
	 * Voices the picture at position Id of the given category and reports whether the tap should
	 * count. The flat index is ImageNumber[type] + Id; for example, type 1 with Id 3 gives 4 + 3 =
	 * 7, used as the label index for speech and as the suffix of the VoiceModify7 key. Returns
	 * false only when there is no recording and Language is not 0.
	 */
	private boolean MakeSound(int Id, int type){
		String[] imagetext;
		int general_action_index=ImageNumber[type]+Id;
		// Text-to-speech mode speaks the label at the flat index from the current language's list.
		if(LanguageSupported&&LanguageOpts==1){
			imagetext = getLanguageList(Language);
			sayWord(imagetext[general_action_index]);
		}
		else{
			if(LanguageOpts!=1){
				String VoiceModify = new String("VoiceModify" + Integer.toString(general_action_index));
				String FileToPlay = settings.getString(VoiceModify, null);
				if (FileToPlay == null) {
					// Non-English languages have no bundled clips, so the user is asked to record
					// one and the tap is rejected.
					if(Language!=0){
						AlertDialog alertDialog = new AlertDialog.Builder(this).create();
						// For Language 3 the title and message come from the fixed indexes 0 and 2
						// rather than being derived from Language.
						if(Language!=3){
							String[] Items = getResources().getStringArray(R.array.help_labels);
							alertDialog.setTitle(Items[Language]);
						    Items = getResources().getStringArray(R.array.record_message_labels);
							alertDialog.setMessage(Items[Language-1]);
						}else{
							String[] Items = getResources().getStringArray(R.array.help_labels);
							alertDialog.setTitle(Items[0]);
							Items = getResources().getStringArray(R.array.record_message_labels);
							alertDialog.setMessage(Items[2]);
						}
						alertDialog.show();
						return false;
					}
					else{
						// English falls back to the bundled clip at position Id in the array for
						// this type.
						switch(type){
						case 0:
							mMediaPlayer = MediaPlayer.create(this, mRawVerbIds[Id]);
							break;
						case 1:
							mMediaPlayer = MediaPlayer.create(this, mRawObjIds[Id]);
							break;
						case 2:
							mMediaPlayer = MediaPlayer.create(this, mRawStatusIds[Id]);
							break;
						case 3:
							mMediaPlayer = MediaPlayer.create(this, mRawGoIds[Id]);
							break;
						case 4:
							mMediaPlayer = MediaPlayer.create(this, mRawShouldIds[Id]);
							break;
						}
					}
				}else{
			         // A saved recording path is played from storage; prepare runs synchronously
			         // before start.
			         mMediaPlayer = new MediaPlayer();
			         try {
						mMediaPlayer.setDataSource(FileToPlay);
						mMediaPlayer.prepare();
					} catch (IllegalArgumentException | IllegalStateException | IOException e) {
						// The recording can't be played: the card goes on without it
						e.printStackTrace();
						// A recording that fails to load is released and skipped; true is still
						// returned, so the tap is stored.
						mMediaPlayer.release();
						return true;
					}
			  }

			  mMediaPlayer.setLooping(false);
			  mMediaPlayer.start(); 
              
		      // Release the media player once playback is complete.
		      mMediaPlayer.setOnCompletionListener( new OnCompletionListener() {
		          public void onCompletion(MediaPlayer mp) {
		              // Wait for MediaPlayer to finish playing. No need for error handling
		              // just yet.
		              while (mp.isPlaying())
		                  ;
		              mp.release();
		          }
		      });
			}
			else{
				// Reached in text-to-speech mode after onInit cleared LanguageSupported; the tap
				// still counts.
				message("Language is not available.");
			}
		}
		return true;
	}
	
	/**
	 * Records one tap. A category-0 tap, or a tap in the same category as the previous slot,
	 * restarts at slot 0, so repeated taps on one grid replace the pick rather than filling both
	 * slots. Trace: the button press stores action 0 with position 0, and the index becomes 1.
	 * Grid item 5 then stores slot 1 = action 1 with position 5, and the index becomes 2. Only two
	 * slots exist, so CallIntent must reset the index once it reaches 2.
	 */
	private void UpdateList(int position, int action){
		if(action==0){
			actionindex=0;
		}
		if(actionindex>0&&action==ListOfActions[actionindex-1]){
			actionindex=0;
		}
		ListOfActions[actionindex]=action;
		ListOfTypesOfActions[actionindex]=position;
		actionindex++;
	}
	
	private void CallIntent(){
		if(actionindex==2){
			// Spins until the clip just started has finished, so the next screen does not open
			// while it plays.
			if(mMediaPlayer!=null){
				while (mMediaPlayer.isPlaying());
			}
			Intent intent = new Intent(getApplication(), AskinWindowEXTActivity.class);  
			intent.putExtra(OPTION1, ListOfActions);
			intent.putExtra(OPTION2, ListOfTypesOfActions);
			startActivity(intent);
			// The index is reset and both slots marked -1, so the next tap starts a new pair.
			actionindex=0;
			ListOfActions[0]=-1;
			ListOfActions[1]=-1;
			ListOfTypesOfActions[0]=-1;
			ListOfTypesOfActions[1]=-1;
		}
	}
	
	/**
	 * Fills the grid with one category's adapter. Grid type n feeds MakeSound and UpdateList with
	 * category n+1, and any type outside 0–3 leaves the grid unchanged.
	 */
	private void showGridView(int type){
		switch(type){
		case 0:
			// Sized for about four columns; for example, Swidth 1080 at scale 3.0 gives 1080/4.3 -
			// 3 ≈ 248 pixels after the int cast.
			width=Swidth/4.3f-scale;
	        gridview.setBackgroundColor(Color.BLACK);
	        gridview.setColumnWidth((int)width);
	        gridview.setVerticalSpacing((int)(scale));
	        gridview.setHorizontalSpacing((int)(2*scale));
	        gridview.setAdapter(new ImageAdapter(this));
	        gridview.setOnItemClickListener(new OnItemClickListener() {
	            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
	        		if(MakeSound(position,1)){	
	        			UpdateList(position, 1);
	        			CallIntent();
	    			}
	            }
	        });
	        break;
		case 1:
			// About three and a half columns: 1080/3.6 - 3 = 297 pixels at scale 3.0.
			width=Swidth/3.6f-scale;
	        gridview.setBackgroundColor(Color.BLACK);
	        gridview.setColumnWidth((int)width);
	        gridview.setVerticalSpacing((int)(2*scale));
	        gridview.setHorizontalSpacing((int)(2*scale));
	        gridview.setAdapter(new ImageAdapterStatus(this));
	        gridview.setOnItemClickListener(new OnItemClickListener() {
	            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
	        		if(MakeSound(position,2)){	
	        			UpdateList(position, 2);
	        			CallIntent();
	    			}
	            }
	        });
			break;
		case 2:
			width=Swidth/4.3f-scale;
	        gridview.setBackgroundColor(Color.BLACK);
	        gridview.setColumnWidth((int)width);
	        gridview.setVerticalSpacing((int)(scale));
	        gridview.setHorizontalSpacing((int)(scale));
	        gridview.setAdapter(new ImageAdapterGo(this));
	        gridview.setOnItemClickListener(new OnItemClickListener() {
	            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
	        		if(MakeSound(position,3)){	
	        			UpdateList(position, 3);
	        			CallIntent();
	    			}
	            }
	        });
			break;
		case 3:
			// Swidth/3 is integer division done before the float subtraction; for example, 1000/3
			// gives 333, minus 6 at scale 3.0 gives 327.
			width=Swidth/3-2*scale;
	        gridview.setBackgroundColor(Color.BLACK);
	        gridview.setColumnWidth((int)width);
	        gridview.setVerticalSpacing((int)(2*scale));
	        gridview.setHorizontalSpacing((int)(2*scale));
	        gridview.setAdapter(new ImageAdapterShould(this));
	        gridview.setOnItemClickListener(new OnItemClickListener() {
	            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
	        		if(MakeSound(position,4)){	
	        			UpdateList(position, 4);
	        			CallIntent();
	    			}
	            }
	        });
			break;
		}
	}
    
    /**
     * For CHANGE_ACTIONS, applies saved customisations to the first three buttons. ImageModify<n>
     * holds an image file path and TextModify<n> a label; each falls back to the built-in drawable
     * or the language label when absent. The fourth button is not touched here.
     */
    private void UpdateInterface(int Code){
        if(Code==CHANGE_ACTIONS){
	    	String[] Items = getLanguageList(Language);
	        String ImageModify = new String("ImageModify" + Integer.toString(0));
	        String Imagepath = settings.getString(ImageModify, null);
        	if (Imagepath == null) {
        		ButtonQuerer.setImageResource(R.drawable.querer);
        	}
        	else{
        		Bitmap captureBmp = BitmapFactory.decodeFile(Imagepath );
        		ButtonQuerer.setImageBitmap(captureBmp);
        	}
        	
        	ImageModify = new String("ImageModify" + Integer.toString(1));
			Imagepath = settings.getString(ImageModify, null);
        	if (Imagepath == null) {
        		ButtonEstar.setImageResource(R.drawable.estar);
        	}
        	else{
        		Bitmap captureBmp = BitmapFactory.decodeFile(Imagepath );
        		ButtonEstar.setImageBitmap(captureBmp); 
        	}
        	
        	ImageModify = new String("ImageModify" + Integer.toString(2));
			Imagepath = settings.getString(ImageModify, null);
        	if (Imagepath == null) {
        		ButtonIr.setImageResource(R.drawable.ir);
        	}
        	else{
        		Bitmap captureBmp = BitmapFactory.decodeFile(Imagepath );
        		ButtonIr.setImageBitmap(captureBmp); 
        	}
        	
	    	String TextModify = new String("TextModify" + Integer.toString(0));
        	String ImageLabel = settings.getString(TextModify, null);
        	if (ImageLabel == null) {
        		TextQuerer.setText(Items[0]);
        	}
        	else{
        		TextQuerer.setText(ImageLabel);
        	}
	    	
        	TextModify = new String("TextModify" + Integer.toString(1));
        	ImageLabel = settings.getString(TextModify, null);
        	if (ImageLabel == null) {
        		TextEstar.setText(Items[1]);
        	}
        	else{
        		TextEstar.setText(ImageLabel);
        	}
        	
        	TextModify = new String("TextModify" + Integer.toString(2));
        	ImageLabel = settings.getString(TextModify, null);
        	if (ImageLabel == null) {
        		TextIr.setText(Items[2]);
        	}
        	else{
        		TextIr.setText(ImageLabel);
        	}
        	
        	if(Language==3){
        		TextQuerer.setTypeface(font);
        		TextEstar.setTypeface(font);
        		TextIr.setTypeface(font);
        	}
        	
        	TextQuerer.setGravity(Gravity.CENTER_HORIZONTAL);
        	TextEstar.setGravity(Gravity.CENTER_HORIZONTAL);
        	TextIr.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        // Reopens the grid for the category of the first stored pick; showGridView ignores values
        // outside 0–3, such as -1 at startup or -2 after a reset.
        showGridView(ListOfActions[0]-1);
    }
    
    private void ReloadInterface(){	
    	// Button height is a seventh of the screen minus a margin. Sheight/(7) is integer
    	// division: for example, 1920/7 = 274, minus 15 at scale 3.0 gives 259 pixels.
    	height=Sheight/(7)-5*scale;
    	ButtonQuerer.setMaxHeight((int)(height));
    	ButtonEstar.setMaxHeight((int)(height));
    	ButtonIr.setMaxHeight((int)(height));
    	ButtonDeber.setMaxHeight((int)(height));

    	TextQuerer.setTextSize(TypedValue.COMPLEX_UNIT_SP,12); 
    	TextEstar.setTextSize(TypedValue.COMPLEX_UNIT_SP,12); 
    	TextIr.setTextSize(TypedValue.COMPLEX_UNIT_SP,12); 
    	TextDeber.setTextSize(TypedValue.COMPLEX_UNIT_SP,12); 
    	
    	String[] Items = new String[]{""};
        // Language is read with a default of 0, so it is -1 here only if -1 was stored.
        if(Language!=-1){
	    	Items = getLanguageList(Language);
	    	TextQuerer.setText(Items[0]);
			TextEstar.setText(Items[1]);
			TextIr.setText(Items[2]);
			TextDeber.setText(Items[3]); 
			if(Language==3){
				TextQuerer.setTypeface(font);
	        	TextEstar.setTypeface(font);
	        	TextIr.setTypeface(font);
	        	TextDeber.setTypeface(font);
			}
        }
    }
    
    /**
     * Maps Language 0–8 to its label array, with English for any other value. The same array
     * supplies the four button labels at 0–3 and the spoken text at each flat index from
     * MakeSound, so every array needs entries up to 61.
     */
    private String[] getLanguageList(int Language){
    	String[] Items;
    	switch(Language){
    		case 0:
    			Items = getResources().getStringArray(R.array.en_pictures_labels);
    			break;
    		case 1:
    			Items = getResources().getStringArray(R.array.sp_pictures_labels);
    			break;
    		case 2:
    			Items = getResources().getStringArray(R.array.pt_pictures_labels);
    			break;
    		case 3:
    			Items = getResources().getStringArray(R.array.hb_pictures_labels);
    			break;
    		case 4:
    			Items = getResources().getStringArray(R.array.fr_pictures_labels);
    			break;
    		case 5:
    			Items = getResources().getStringArray(R.array.gr_pictures_labels);
    			break;
    		case 6:
    			Items = getResources().getStringArray(R.array.hl_pictures_labels);
    			break;
    		case 7:
    			Items = getResources().getStringArray(R.array.ch_pictures_labels);
    			break;
    		case 8:
    			Items = getResources().getStringArray(R.array.sv_pictures_labels);
    			break;
    		default:
    			Items = getResources().getStringArray(R.array.en_pictures_labels);
    			break;
    	}
    	return Items;
    }
    
    // Implements TextToSpeech.OnInitListener.
    public void onInit(int status) {
        // status can be either TextToSpeech.SUCCESS or TextToSpeech.ERROR.
        if (status == TextToSpeech.SUCCESS) {

           // Runs once the engine started in onCreate is ready, and applies the same language
           // index used for the labels.
           int result = getLanguageLocale(Language);

            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
        		message("Language is not available.");
        		LanguageSupported=false;
            } 
        }
        else message("Could not initialize TextToSpeech.");
    }
    
    /**
     * Uses the same index order as getLanguageList and returns the engine's setLanguage result
     * code. It needs mTts to exist, which holds because only onInit calls it.
     */
    private int getLanguageLocale(int Language){
    	int setLanguage =0;
    	switch(Language){
	    	case 0:
	    		setLanguage = mTts.setLanguage(Locale.US);
	    		break;
	    	case 1:
	    		setLanguage = mTts.setLanguage(new Locale("es"));
	    		break;
	    	case 2:
	    		setLanguage = mTts.setLanguage(new Locale("pt"));
	    		break;
	    	case 3:
	    		setLanguage = mTts.setLanguage(new Locale("he"));
	    		break;
	    	case 4:
	    		setLanguage = mTts.setLanguage(new Locale("fr"));
	    		break;
	    	case 5:
	    		setLanguage = mTts.setLanguage(new Locale("de"));
	    		break;
	    	case 6:
	    		setLanguage = mTts.setLanguage(new Locale("nl"));
	    		break;
	    	case 7:
	    		setLanguage = mTts.setLanguage(new Locale("zh"));
	    		break;
	    	case 8:
	    		setLanguage = mTts.setLanguage(new Locale("sv"));
	    		break;
	    	default:
	    		setLanguage = mTts.setLanguage(Locale.US);
	    		break;
    	}	
    	return setLanguage;
    }
    
    // Speaks a word and blocks until speaking has finished.
    public void sayWord(String text) {
        // If a phrase is not null then speak this message.
        if (text != null) {
        	HashMap<String, String> myHashAlarm = new HashMap<String, String>();
        	// Speech goes to the alarm stream, so its volume is not the one the volume keys
        	// control on this screen.
        	myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_ALARM));
        	myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "MESSAGE1");
            // QUEUE_FLUSH drops any speech still pending, so only the latest tap is heard.
            mTts.speak(text, TextToSpeech.QUEUE_FLUSH, myHashAlarm);
      
        	while(mTts.isSpeaking());
        }
    }
    
    /**
     * Shows a plain alert titled Warning, used for text-to-speech problems.
     */
    private void message(String msg){
    	AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle("Warning");
		alertDialog.setMessage(msg);
		alertDialog.show();
    }
    
    @Override
    protected void onDestroy() {
        // Releases the player held in the field, then shuts down the static engine and nulls it,
        // so the next onCreate in text-to-speech mode creates a new one.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mTts != null) {
            mTts.stop();
            mTts.shutdown();
            mTts = null;
        }
        super.onDestroy();
    }
}
