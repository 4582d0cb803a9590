/*
 * Builds the first step of a two-step phrase picker: a column of three picture buttons above a
 * grid of picture cells, each tap speaking or playing the chosen card. onCreate reads the screen
 * size, the saved language and voice mode, and fills buttons and labels through ReloadInterface
 * and UpdateInterface. A tap goes through MakeSound, which either speaks the label through
 * TextToSpeech or plays a recorded or bundled clip. If it succeeds, UpdateList records the step in
 * two shared arrays, and CallIntent opens AskinWindowMiddleActivity once a button step and a grid
 * step are both stored. Only the first button is live here; the other two open
 * BuyDiegoProActivity.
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
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

public class DiegoDiceMiddleActivity extends Activity implements View.OnClickListener, TextToSpeech.OnInitListener {
	
	/**
	 * Starts true and is set false only by onInit when the engine lacks the chosen language;
	 * MakeSound then shows a warning instead of speaking.
	 */
	private boolean LanguageSupported=true;
	private float scale=1;
	// Maps [type][position] to the index in the shared picture/sound lists
	private static final int[][] ImageNumber = new int[][] {
		    { 0, 2, 3, 0 },
		    {4, 8, 17, 23},
		    {36, 37, 44, 48},
		    {56, 57, 58, 61}
		};
    /**
     * Screen size in pixels, read once in onCreate and used to size grid columns and button
     * heights.
     */
    private float Swidth;
    private float Sheight;
    private SharedPreferences settings;
    private float width;
    private float height;
    public static final String PREFS_NAME = "ImageAndSoundPrefs";
	private Typeface font;
    private AssetManager assets;
    private static TextToSpeech mTts;
    /**
     * Language code 0 to 8 from preferences, used to index label arrays, locales and dialog texts;
     * 3 also switches labels to the asset font.
     */
    private int Language;
    /**
     * A value of 1 selects spoken text through TextToSpeech; any other value, including the
     * default -1, selects recorded or bundled clips.
     */
    private int LanguageOpts;
    private int CHANGE_ACTIONS = 1;
    private int CHANGE_PICTURES = 2;
	private final static String OPTION1 = "indexOfactions";
	private final static String OPTION2 = "typesOfactions";	
    /**
     * Two-slot step record filled by UpdateList: this array holds the card type of each step, the
     * other holds its position in that type's list.
     */
    private int[] ListOfActions = new int[2];
    private int[] ListOfTypesOfActions = new int[2];
    private int actionindex = 0;
	private MediaPlayer mMediaPlayer;
	/**
	 * Bundled clips indexed by position; MakeSound picks one of these four arrays by card type 0
	 * to 3 when the language is 0 and no recording is saved.
	 */
	private Integer[] mRawVerbIds = {
			R.raw.en_act_iwant,
			R.raw.en_act_iamgoing,
			R.raw.en_act_ishould
		};
	private Integer[] mRawObjIds = {
			R.raw.en_obj_food,
			R.raw.en_obj_water,
			R.raw.en_obj_myclothes,
			R.raw.en_obj_mytoothbrush
		};
	private Integer[] mRawGoIds = {
			R.raw.en_go_tothebathroom,
			R.raw.en_go_toeat,
			R.raw.en_go_totakeashower,
			R.raw.en_go_tosleep
		};
	private Integer[] mRawShouldIds = {
			R.raw.en_should_stop,
			R.raw.en_should_wait,
			R.raw.en_should_donttouch,
			R.raw.en_should_makesilence
		};
    GridView gridview;
    ImageButton ButtonQuerer;
    ImageButton ButtonIr;
    ImageButton ButtonDeber;
    TextView TextQuerer;
    TextView TextIr;
    TextView TextDeber;
    Intent intent;
	RelativeLayout buttonlayout;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainm);
	    setVolumeControlStream(AudioManager.STREAM_MUSIC);
	    // Density lets pixel spacings scale: on a density of 2 the grid spacing becomes 4 pixels.
	    scale = getResources().getDisplayMetrics().density; 
	    //Get screen size
	    Display display = getWindowManager().getDefaultDisplay(); 
	    Swidth = display.getWidth();
	    Sheight = display.getHeight();
	    settings = getSharedPreferences(PREFS_NAME, 0);
	    Language = settings.getInt("Language", 0);
	    LanguageOpts = settings.getInt("LanguageOpts", -1);
	    
	    assets = getAssets();
	    font = Typeface.createFromAsset(assets, "fontswithhebrew.ttf");
	    
        // The engine calls onInit back asynchronously, so speech can't be used until that callback
        // has set the language.
        if(LanguageOpts==1)
        {
        	mTts = new TextToSpeech(this, this);
        }
        //Recover buttons and texts
        ButtonQuerer = (ImageButton)findViewById(R.id.imageButton1);
        ButtonIr = (ImageButton)findViewById(R.id.imageButton2);
        ButtonDeber = (ImageButton)findViewById(R.id.imageButton3);
        TextQuerer = (TextView)findViewById(R.id.textView1);
        TextIr = (TextView)findViewById(R.id.textView2);
        TextDeber = (TextView)findViewById(R.id.textView3);
        //Reload interface
        ReloadInterface();
        ButtonQuerer.setOnClickListener(this);
        ButtonIr.setOnClickListener(this);
        ButtonDeber.setOnClickListener(this);
        gridview = (GridView) findViewById(R.id.gridView1);
        // With the step arrays still at their initial zeros this asks showGridView for type -1,
        // which draws nothing; the next line then shows the first grid.
        UpdateInterface(CHANGE_ACTIONS);
        showGridView(0);
    }
    
    @Override
    public void onClick(View view)
    {
    	switch (view.getId()) {
        case R.id.imageButton1:
        	//Make sound
        	if(MakeSound(0,0))
        	{
        		UpdateList(0,0);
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
    	}
    }
    
    /**
     * Returns false only when no recording exists for a non-English language; every other path,
     * including a clip that fails to load, returns true so the caller records the step.
     * ImageNumber turns the card into a shared index, e.g. type 1, id 2 gives 17, so the recording
     * key is "VoiceModify17".
     */
    private boolean MakeSound (int id, int type)
    {
    	boolean result = false;
    	int general_action_index;
    	general_action_index = ImageNumber[type][id];
    	String FileToPlay;

    	// Spoken mode only works after onInit has confirmed the language; with LanguageOpts 1 but
    	// an unsupported language the final else just warns.
    	if(LanguageSupported==true&&LanguageOpts==1)
    	{
    		String[] imagetext = getLanguageList(Language);
    		sayWord(imagetext[general_action_index]);
    	}
    	else if(LanguageOpts!=1)
    	{
    		String VoiceModify = new String("VoiceModify" + Integer.toString(general_action_index));
			FileToPlay = settings.getString(VoiceModify, null);
	    	if(FileToPlay==null)
	    	{
	    		if(Language!=0)
	    		{
		            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		            // The title array is indexed by Language itself and the message array by
		            // Language-1, so Language 2 shows help_labels[2] with
		            // record_message_labels[1]; Hebrew uses fixed entries 0 and 2 instead.
		            if(Language!=3)
		            {
			            String Items[] = getResources().getStringArray(R.array.help_labels);
			            alertDialog.setTitle(Items[Language]);
			            Items = getResources().getStringArray(R.array.record_message_labels);
			            alertDialog.setMessage(Items[Language-1]);
		            }
		            else
		            {
			            String Items[] = getResources().getStringArray(R.array.help_labels);
			            alertDialog.setTitle(Items[0]);
			            String Items2[] = getResources().getStringArray(R.array.record_message_labels);
			            alertDialog.setMessage(Items2[2]);
		            }
		            alertDialog.show();
		            return result;
	    		}
	    		else
	    		{
			    	// Only English falls back to the bundled clips; type picks the array and id
			    	// the clip within it.
			    	switch (type)
					{
						case 0: mMediaPlayer = MediaPlayer.create(this, mRawVerbIds[id]); break;
						case 1: mMediaPlayer = MediaPlayer.create(this, mRawObjIds[id]); break;
						case 2: mMediaPlayer = MediaPlayer.create(this, mRawGoIds[id]); break;
						case 3: mMediaPlayer = MediaPlayer.create(this, mRawShouldIds[id]); break;
					}
	    		}
	    	}
	    	else
	    	{
	    		mMediaPlayer = new MediaPlayer();
	    		try
	    		{
	    			// A saved recording is played from its file path and must be prepared before
	    			// start is called.
	    			mMediaPlayer.setDataSource(FileToPlay);
	    			mMediaPlayer.prepare();
				}
	    		catch (IllegalArgumentException | IllegalStateException | IOException e)
				{
					// The recording can't be played: the card goes on without it
					e.printStackTrace();
					mMediaPlayer.release();
					return true;
				}
	    	}
	    	mMediaPlayer.setLooping(false);
	    	mMediaPlayer.start();
	    	// The listener frees the player when the clip ends, so each tap creates a new one.
	    	mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				  @Override
				  public void onCompletion(MediaPlayer mediaPlayer) {
						while(mediaPlayer.isPlaying()){};
						mediaPlayer.release();
					}
				});
    	}
    	else
    	{
    		message("Language is not available.");
    	}
    	return true;
	}
    
    /**
     * Called as (cell position, card type). A type-0 step always restarts the record at slot 0,
     * and a step of the same type as the previous one overwrites it. Trace: button (0,0) stores
     * type 0 and position 0 in slot 0, index becomes 1; grid cell 2 of type 1 stores in slot 1,
     * index becomes 2, and CallIntent fires. Two grid taps of the same type in a row never reach
     * 2.
     */
    private void UpdateList(int position, int action)
    {
    	if(action==0) actionindex=0;
    	if(actionindex>0&&action==ListOfActions[actionindex-1])
    	{
    		actionindex=0;
    	}
    	ListOfActions[actionindex] = action;
    	ListOfTypesOfActions[actionindex] = position;
    	actionindex++;
	}
    
    private void CallIntent()
    {
    	// Acts only when both slots are full; the arrays are passed as extras and then reset to -1
    	// with the index back at 0 for the next phrase.
    	if(actionindex==2)
    	{
            Intent intent;
            if(mMediaPlayer!=null)
            {
	    		while(mMediaPlayer.isPlaying()) {};
            }
            intent = new Intent(getApplication(), AskinWindowMiddleActivity.class);
            intent.putExtra(OPTION1, ListOfActions);
            intent.putExtra(OPTION2, ListOfTypesOfActions);
            startActivity(intent);
            actionindex=0;
            ListOfActions[0]=-1;
            ListOfActions[1]=-1;
            ListOfTypesOfActions[0]=-1;
            ListOfTypesOfActions[1]=-1;
    	}
    }
   
    /**
     * Grid types 0, 1 and 2 show the want, go and should cards, and a tap plays them as card types
     * 1, 2 and 3; any other value, such as -1, changes nothing. Columns take a third of the screen
     * minus three density units: a 720-pixel width at density 2 gives 234 pixels.
     */
    private void showGridView(int type)
    {
    	switch (type)
		{
			case 0: width=Swidth/3-3*scale;
					gridview.setBackgroundColor(Color.BLACK);
			    	gridview.setColumnWidth((int) width);
			    	gridview.setVerticalSpacing((int) (2*scale));
			    	gridview.setHorizontalSpacing((int) (2*scale));
                    gridview.setAdapter(new ImageAdapterMWant(this));
                    gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    	                @Override
    	                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
    	                    if(MakeSound(position,1))
    	                    {
    	                    	UpdateList(position,1);
    	                    	CallIntent();
    	                    }
    	                }
                    });
                    break;
			case 1: width=Swidth/3-3*scale;
			gridview.setBackgroundColor(Color.BLACK);
	    	gridview.setColumnWidth((int) width);
	    	gridview.setVerticalSpacing((int) (2*scale));
	    	gridview.setHorizontalSpacing((int) (2*scale));
            gridview.setAdapter(new ImageAdapterMGo(this));
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    if(MakeSound(position,2))
                    {
                    	UpdateList(position,2);
                    	CallIntent();
                    }
                }
            });
            break;
			case 2: width=Swidth/3-3*scale;
			gridview.setBackgroundColor(Color.BLACK);
	    	gridview.setColumnWidth((int) width);
	    	gridview.setVerticalSpacing((int) (2*scale));
	    	gridview.setHorizontalSpacing((int) (2*scale));
            gridview.setAdapter(new ImageAdapterMShould(this));
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    if(MakeSound(position,3))
                    {
                    	UpdateList(position,3);
                    	CallIntent();
                    }
                }
            });
            break;
		}

    }
    
    /**
     * Custom pictures and labels saved under "ImageModify" and "TextModify" keys 0, 2 and 3
     * override the defaults; a null preference means the bundled drawable or language label is
     * used.
     */
    private void UpdateInterface(int Code)
    {
    	if(Code==CHANGE_ACTIONS)
    	{
	    	String[] Items = getLanguageList(Language);
			// Set New images
			String ImageModify = new String("ImageModify" + Integer.toString(0));
			String Imagepath = settings.getString(ImageModify, null);
			if(Imagepath==null)
			{
				ButtonQuerer.setImageResource(R.drawable.querer);
			}
			else
			{
				// The saved value is a file path decoded straight into a bitmap for the button.
				Bitmap captureBmp = BitmapFactory.decodeFile(Imagepath);
				ButtonQuerer.setImageBitmap(captureBmp);
			}
			ImageModify = new String("ImageModify" + Integer.toString(2));
			Imagepath = settings.getString(ImageModify, null);
			if(Imagepath==null)
			{
				ButtonIr.setImageResource(R.drawable.ir);
			}
			else
			{
				Bitmap captureBmp = BitmapFactory.decodeFile(Imagepath);
				ButtonIr.setImageBitmap(captureBmp);
			}
			ImageModify = new String("ImageModify" + Integer.toString(3));
			Imagepath = settings.getString(ImageModify, null);
			if(Imagepath==null)
			{
				ButtonDeber.setImageResource(R.drawable.should);
			}
			else
			{
				Bitmap captureBmp = BitmapFactory.decodeFile(Imagepath);
				ButtonDeber.setImageBitmap(captureBmp);
			}
			String TextModify = new String("TextModify" + Integer.toString(0));
			String ImageLabel = settings.getString(TextModify, null);
			if(ImageLabel==null)
			{
				TextQuerer.setText(Items[0]);
			}
			else
			{
				TextQuerer.setText(ImageLabel);
			}
			TextModify = new String("TextModify" + Integer.toString(2));
			ImageLabel = settings.getString(TextModify, null);
			if(ImageLabel==null)
			{
				TextIr.setText(Items[2]);
			}
			else
			{
				TextIr.setText(ImageLabel);
			}
			if(Language==3)
			{
				TextQuerer.setTypeface(font);
				TextIr.setTypeface(font);
				TextDeber.setTypeface(font);
				
			}
			TextModify = new String("TextModify" + Integer.toString(3));
			ImageLabel = settings.getString(TextModify, null);
			if(ImageLabel==null)
			{
				TextDeber.setText(Items[3]);
			}
			else
			{
				TextDeber.setText(ImageLabel);
			}
			if(Language==3)
			{
				TextQuerer.setTypeface(font);
				TextIr.setTypeface(font);
				TextDeber.setTypeface(font);
				
			}
			TextQuerer.setGravity(Gravity.CENTER_HORIZONTAL);
			TextIr.setGravity(Gravity.CENTER_HORIZONTAL);
			TextDeber.setGravity(Gravity.CENTER_HORIZONTAL);
    	}
		// Redraws the grid that matches the type stored in the first step slot, shifted down by
		// one.
		showGridView(ListOfActions[0]-1);
    }
    
    private void ReloadInterface()
    {		
		
		// Each button may take at most a quarter of the screen height; screens taller than 480
		// pixels get 26sp labels, others 16sp.
		height = Sheight/4;
		ButtonQuerer.setMaxHeight((int) height);
		ButtonIr.setMaxHeight((int) height);
		ButtonDeber.setMaxHeight((int) height);
		if(Sheight>480)
		{	
			TextQuerer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26); 
			TextIr.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26); 
			TextDeber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
		}
		else
		{
			TextQuerer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16); 
			TextIr.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16); 
			TextDeber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		}
		String[] Pictures_labels =new String[1];
		Pictures_labels[0] = "";
		// Labels 0, 2 and 3 of the language list name the three buttons, the same indexes
		// UpdateInterface uses.
		if(Language!=-1)
		{
			String[] Items = getLanguageList(Language);	
			TextQuerer.setText(Items[0]);
			TextIr.setText(Items[2]);
			TextDeber.setText(Items[3]);
            if(Language==3)
            {
            	TextQuerer.setTypeface(font);
            	TextIr.setTypeface(font);
            	TextDeber.setTypeface(font);
            }
		}
    }

    /**
     * Codes outside 0 to 8 fall back to the English labels.
     */
    private String[] getLanguageList(int Language)
    {
		final String[] Pictures_labels;
		switch (Language)
		{
		case 0: Pictures_labels = getResources().getStringArray(R.array.en_pictures_labels);				
			break;
		case 1: Pictures_labels = getResources().getStringArray(R.array.sp_pictures_labels);				
			break;
		case 2: Pictures_labels = getResources().getStringArray(R.array.pt_pictures_labels);				
			break;
		case 3: Pictures_labels = getResources().getStringArray(R.array.hb_pictures_labels);				
			break;
		case 4: Pictures_labels = getResources().getStringArray(R.array.fr_pictures_labels);				
			break;
		case 5: Pictures_labels = getResources().getStringArray(R.array.gr_pictures_labels);				
			break;
		case 6: Pictures_labels = getResources().getStringArray(R.array.hl_pictures_labels);				
			break;
		case 7: Pictures_labels = getResources().getStringArray(R.array.ch_pictures_labels);				
			break;
		case 8: Pictures_labels = getResources().getStringArray(R.array.sv_pictures_labels);				
			break;
		default: Pictures_labels = getResources().getStringArray(R.array.en_pictures_labels);				
			break;
		}
		return Pictures_labels;
    }
    
    @Override
    public void onInit(int status) {
    	// status can be either TextToSpeech.SUCCESS or TextToSpeech.ERROR.
        if (status == TextToSpeech.SUCCESS) {
            int result = getLanguageLocale(Language);
            // Only missing data and unsupported language disable speech; any other result leaves
            // LanguageSupported true.
            if (result==TextToSpeech.LANG_MISSING_DATA||result==TextToSpeech.LANG_NOT_SUPPORTED) {
            	message("Language is not available.");
            	LanguageSupported=false;
            }
        } else {
        	message("Could not initialize TextToSpeech.");
        }
    }
  
	/**
	 * Uses the static engine, so it may run only after mTts was created; codes outside 0 to 8 fall
	 * back to US English. The returned value is the engine's language status code.
	 */
	private int getLanguageLocale(int Language) {
		int setLanguage;
		switch (Language)
    	{
    	case 0: setLanguage=mTts.setLanguage(Locale.US); 
    		break;
    	case 1: setLanguage=mTts.setLanguage(new Locale("es")); 
			break;
    	case 2: setLanguage=mTts.setLanguage(new Locale("pt")); 
			break;
    	case 3: setLanguage=mTts.setLanguage(new Locale("he")); 
			break;
    	case 4: setLanguage=mTts.setLanguage(new Locale("fr")); 
			break;
    	case 5: setLanguage=mTts.setLanguage(new Locale("de")); 
			break;
    	case 6: setLanguage=mTts.setLanguage(new Locale("nl")); 
			break;
    	case 7: setLanguage=mTts.setLanguage(new Locale("zh")); 
			break;
    	case 8: setLanguage=mTts.setLanguage(new Locale("sv")); 
			break;
    	default: setLanguage=mTts.setLanguage(Locale.US); 
    		break;
    	}
		return setLanguage;
	}
    
    public void sayWord(String text) {
        // A null label is ignored; QUEUE_FLUSH drops any speech still queued, and the call loops
        // until the engine stops speaking before returning to MakeSound.
        if (null == text) return;
        HashMap<String, String> myHashAlarm = new HashMap<String, String>();
        myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_ALARM));
        myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "MESSAGE1");
        mTts.speak(text, TextToSpeech.QUEUE_FLUSH, myHashAlarm);
        // Wait to finish speaking
		while(mTts.isSpeaking()) {};
    }
    
    private void message(String msg)
    {
    	AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Warning");
        alertDialog.setMessage(msg);
        alertDialog.show();
    }

    @Override  
    protected void onDestroy() {
        // The player and engine are released here and the fields cleared so the null checks skip
        // them afterwards.
        if (mMediaPlayer != null)
        {
        	mMediaPlayer.release();
        	mMediaPlayer=null;
        }
        if (mTts != null)
        {
            mTts.stop();
            mTts.shutdown();
            mTts=null;
        }
        super.onDestroy();
    }

}
