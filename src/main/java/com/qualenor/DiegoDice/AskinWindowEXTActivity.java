/*
 * Shows one two-part phrase as a picture with a label, then says it aloud in a loop. The phrase is
 * a first word plus one item from one of four categories, both chosen by index arrays passed in
 * the intent extras. onCreate reads those arrays and the user's stored image, label and voice
 * choices from shared preferences, falling back to bundled drawables, raw clips and label arrays.
 * Once the speech engine starts, either TextToSpeech repeats the whole phrase through its
 * utterance listener, or PlayAudio and onCompletion alternate two recorded clips. Both paths count
 * repetitions in loopcount against NumLoops, and the back button or onDestroy shuts speech down.
 */
package com.qualenor.DiegoDice;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

public class AskinWindowEXTActivity extends Activity implements View.OnClickListener,  MediaPlayer.OnCompletionListener {

	/**
	 * Intent extra keys for the two int arrays. Index 1 of each picks the category and the item
	 * within it, and index 0 drives the first clip in recorded playback.
	 */
	private static final String OPTION1 = "indexOfactions";
	private static final String OPTION2 = "typesOfactions";
	public static final String PREFS_NAME = "ImageAndSoundPrefs";
	
	/**
	 * Offset of each category's first entry in the flat label list and in the ImageModify,
	 * TextModify and VoiceModify preference keys, indexed by category 0..4. The gaps 4, 20, 12, 20
	 * and 6 match the sizes of the verb, object, status, go and should arrays, so category 2 item
	 * 3 lands at 24+3 = 27.
	 */
	private static final int ImageNumber[]={0,4,24,36,56};
	
	/**
	 * NumLoops comes from preferences and is -1 when unset. Language picks both the label array
	 * and the speech locale.
	 */
	private int NumLoops,Language;
	
	private TextView showTextOption;
	private ImageView showImageOption;
	private ImageButton BackButton;
	
	private String Imagepath, ImageLabel, FileToPlay;
	
	/**
	 * Static, so a single engine reference is shared by the class; onClick and onDestroy set it to
	 * null after shutdown.
	 */
	private static TextToSpeech mTts;

	private MediaPlayer mMediaPlayer;
	public int[] ListOfActions = new int[2];
	public int[] ListOfTypesOfActions = new int[2];
	
	/**
	 * Default pictures for one category, indexed by the item number in ListOfTypesOfActions[1].
	 * Their order must stay aligned with the matching raw clip array and with the label offsets in
	 * ImageNumber.
	 */
	private Integer[] mThumbObjIds = {
			R.drawable.comida_high, R.drawable.ensalada_high, R.drawable.frutas_high, 
			R.drawable.jugo_high,R.drawable.agua_high, R.drawable.biberon_high, R.drawable.pan_high, 
			R.drawable.pastel_high,R.drawable.yogurt_high, R.drawable.refresco_high, R.drawable.caramelos_high, 
			R.drawable.helado_high,R.drawable.juguetes_high, R.drawable.ropa_high, R.drawable.zapatos_high, 
			R.drawable.medias_high,R.drawable.abrigo_high, R.drawable.toalla_high, R.drawable.papelhigienico_high, 
			R.drawable.cepillos_high
	};

	private Integer[] mThumbStatusIds = {
			R.drawable.adolorido_high, R.drawable.cansado_high, R.drawable.enojado_high, R.drawable.feliz_high, 
			R.drawable.estresado_high, R.drawable.perdido_high,
			R.drawable.sucio_high, R.drawable.consueno_high, R.drawable.asustado_high, R.drawable.ambriento_high,
			R.drawable.sediento_high, R.drawable.enfermo_high
	};

	private Integer[] mThumbGoIds = {
			R.drawable.bano_high, R.drawable.comer_high, R.drawable.medicinas_high, R.drawable.escuela_high, 
			R.drawable.omnibus_high, R.drawable.jugar_high,
			R.drawable.casa_high, R.drawable.jugarconmascota_high, R.drawable.ducha_high, R.drawable.tv_high, 
			R.drawable.leer_high, R.drawable.computadora_high,
			R.drawable.dormir_high, R.drawable.parque_high, R.drawable.bicicleta_high, R.drawable.pasear_high, 
			R.drawable.cumpleanos_high, R.drawable.zoologico_high,
	     	R.drawable.playa_high, R.drawable.hospital_high
	};

	private Integer[] mThumbShouldIds = {
			R.drawable.stop_high, R.drawable.wait_high, R.drawable.donttouch_high,
			R.drawable.nohitting_high, R.drawable.dontinterrupt_high, R.drawable.makesilence_high
	};

	/**
	 * Default first-word clips, chosen in PlayDefVoice when ListOfActions at the played position
	 * is 0.
	 */
	private Integer[] mRawVerbIds = {
			R.raw.en_act_iwant, R.raw.en_act_iam, R.raw.en_act_iamgoing, R.raw.en_act_ishould
	};

	private Integer[] mRawObjIds = {
			R.raw.en_obj_food, R.raw.en_obj_salad, R.raw.en_obj_fruits, R.raw.en_obj_juice, R.raw.en_obj_water,
			R.raw.en_obj_mybabybottle, R.raw.en_obj_bread, R.raw.en_obj_pie, R.raw.en_obj_yogurt, R.raw.en_obj_asoftdrink,
			R.raw.en_obj_candies, R.raw.en_obj_icecream, R.raw.en_obj_mytoys,R.raw.en_obj_myclothes, R.raw.en_obj_myshoes, 
			R.raw.en_obj_mysocks, R.raw.en_obj_mycoat, R.raw.en_obj_atowel, R.raw.en_obj_toiletpaper,R.raw.en_obj_mytoothbrush
	};

	private Integer[] mRawStatusIds = {
			R.raw.en_st_hurt, R.raw.en_st_tired, R.raw.en_st_angry, R.raw.en_st_happy, R.raw.en_st_stressed, R.raw.en_st_lost,
			R.raw.en_st_dirty, R.raw.en_st_sleepy, R.raw.en_st_scared, R.raw.en_st_hungry, R.raw.en_st_thirsty, R.raw.en_st_sick
	};

	private Integer[] mRawGoIds = {
			R.raw.en_go_tothebathroom, R.raw.en_go_toeat, R.raw.en_go_totakemypills, R.raw.en_go_totheschool, 
			R.raw.en_go_totakethebus,R.raw.en_go_toplaywithmytoys, R.raw.en_go_home,R.raw.en_go_toplaywithmypet, R.raw.en_go_totakeashower, R.raw.en_go_towatchtv, 
			R.raw.en_go_toreadabook,R.raw.en_go_toplayinthecomputer, R.raw.en_go_tosleep,R.raw.en_go_tothepark, R.raw.en_go_toridemybike, 
			R.raw.en_go_forastroll,R.raw.en_go_toaparty,R.raw.en_go_tothezoo,
	     	R.raw.en_go_tothebeach,R.raw.en_go_tothehospital
	};

	private Integer[] mRawShouldIds = {
			R.raw.en_should_stop, R.raw.en_should_wait, R.raw.en_should_donttouch, R.raw.en_should_donthitting, 
			R.raw.en_should_dontinterrupt, R.raw.en_should_makesilence
	};

    
   /**
    * position is the clip slot, 0 or 1, of recorded playback, and loopcount counts finished clips
    * or utterances. LanguageOpts equal to 1 selects speech synthesis; any other value, including
    * the -1 default, selects recorded clips.
    */
   private int position=0, loopcount=0, LanguageOpts = 0;
   private SharedPreferences settings;
   private boolean LanguageSupported = true;
   private String [] Items;
   
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ask);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		//This is the font file
		final Typeface font= Typeface.createFromAsset(getAssets(), "fontswithhebrew.ttf");
		
		Bundle extras = getIntent().getExtras();
		showImageOption = (ImageView) findViewById(R.id.imageView1);
		showImageOption.setBackgroundColor(Color.WHITE);
		showTextOption = (TextView)findViewById(R.id.textView4);
		
		// Both arrays must be present with at least two entries; a missing extras bundle or a
		// shorter array throws here or at the indexing below.
		ListOfActions = extras.getIntArray(OPTION1);
		ListOfTypesOfActions = extras.getIntArray(OPTION2);
		
		settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		LanguageOpts = settings.getInt("LanguageOpts", -1);
		
		// Category 2 with item 3 gives 24+3 = 27, so the keys read are ImageModify27 and
		// TextModify27.
		int general_action_index = ImageNumber[ListOfActions[1]]+ListOfTypesOfActions[1];
		String ImageModify = new String("ImageModify"+ Integer.toString(general_action_index));
		String TextModify = new String("TextModify"+ Integer.toString(general_action_index));
		Imagepath = settings.getString(ImageModify, null);
		ImageLabel = settings.getString(TextModify, null);
		Language = settings.getInt("Language", 0);
		NumLoops = settings.getInt("NumLoops", -1);
		
		Items = getLanguageList(Language);
		
		// A stored path that can't be decoded falls back to the bundled picture, the same as
		// having no path.
		if (Imagepath == null)
			PutDefImage();
		else
			try {
				Bitmap captureBmp = MediaStore.Images.Media.
						getBitmap(getContentResolver(), Uri.fromFile(new File(Imagepath)));
				showImageOption.setImageBitmap(captureBmp);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				PutDefImage();
			} catch (IOException e) {
				e.printStackTrace();
				PutDefImage();
			}
	    
	   if (ImageLabel == null)
	   		PutDefText();
	   	else
	   		showTextOption.setText(ImageLabel);
	   	
	   // Language 3 applies the font loaded from assets, and only to the label.
	   if (Language==3)
		   showTextOption.setTypeface(font);
	   	
		BackButton = (ImageButton)findViewById(R.id.imageButton1);
		BackButton.setOnClickListener(this);
		
		// Setup is asynchronous: onInit runs once the engine is ready, and only then does any
		// playback start, so nothing plays if initialization fails.
		mTts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {

		    @Override
		    public void onInit(int status) {
		        if (status == TextToSpeech.SUCCESS) {
		        	
                    int result = getLanguageLocale(Language);
                    // The setLanguage result returned by getLanguageLocale decides whether
                    // synthesis can be used at all.
                    LanguageSupported = result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED;

		            // Recorded clips are used when the locale is unavailable or synthesis isn't
		            // the selected option.
		            if (!LanguageSupported || (LanguageOpts != 1)) {
		            	PlayAudio(position);
		                
		            } else {
		            	// Get the list of labels.
		    			String [] imagetext = getLanguageList(Language);
		            	
		    			// Speaks the first word and the item as one sentence; for category 1 item
		    			// 2 it reads labels 0 and 4+2 = 6.
		    			sayWord(imagetext[ListOfActions[1]-1]+ ", " + 
		    			imagetext[ImageNumber[ListOfActions[1]]+ListOfTypesOfActions[1]]+"  ");

		    			loopcount=0;
		    			
		    			// Speaks the phrase again each time an utterance ends,
		    			// until the configured number of loops is reached.
		    			mTts.setOnUtteranceCompletedListener(

		    					new TextToSpeech.OnUtteranceCompletedListener() {   

		    						@Override
		    						public void onUtteranceCompleted(String utteranceId) {

		    							loopcount++;
		    							// Keeps repeating while fewer than NumLoops utterances
		    							// have finished, so with NumLoops 2 the phrase is spoken
		    							// twice. A value of -1 (unset) or 0 repeats until the
		    							// activity is closed.
		    							if (loopcount < NumLoops || NumLoops == -1 || NumLoops == 0){

		    								// Get the list of labels.
		    								String [] imagetext = getLanguageList(Language);

		    								sayWord(imagetext[ListOfActions[1]-1]+ ", " + 
		    										imagetext[ImageNumber[ListOfActions[1]]+ListOfTypesOfActions[1]]+",  ");
		    							}
		    						}
		    					}
		    					);  
		            }
		        }
		    }

		});
		
	}
	
	/**
	 * Values of ListOfActions[1] outside 1..4 leave the image view as the layout set it.
	 */
	private void PutDefImage(){
		switch(ListOfActions[1]){
		case 1:
			showImageOption.setImageResource(mThumbObjIds[ListOfTypesOfActions[1]]);
		    break;
		case 2:
			showImageOption.setImageResource(mThumbStatusIds[ListOfTypesOfActions[1]]);
			break;
		case 3:
			showImageOption.setImageResource(mThumbGoIds[ListOfTypesOfActions[1]]);
			break;
		case 4:
			showImageOption.setImageResource(mThumbShouldIds[ListOfTypesOfActions[1]]);
			break;
		}
		
	}
	
	private void PutDefText(){
		int general_action_index = ImageNumber[ListOfActions[1]]+ListOfTypesOfActions[1];
		showTextOption.setText(Items[general_action_index]);
		
	}

	/**
	 * Builds a player from bundled raw audio: the category at this position chooses the array, and
	 * the item at the same position chooses the clip. onCompletion, attached here, then drives the
	 * next clip.
	 */
	private void PlayDefVoice(int position){
		switch(ListOfActions[position]){
		case 0:
			mMediaPlayer = MediaPlayer.create(this, mRawVerbIds[ListOfTypesOfActions[position]]);
		    break;
		case 1:
			mMediaPlayer = MediaPlayer.create(this, mRawObjIds[ListOfTypesOfActions[position]]);
		    break;
		case 2:
			mMediaPlayer = MediaPlayer.create(this, mRawStatusIds[ListOfTypesOfActions[position]]);
			break;
		case 3:
			mMediaPlayer = MediaPlayer.create(this, mRawGoIds[ListOfTypesOfActions[position]]);
			break;
		case 4:
			mMediaPlayer = MediaPlayer.create(this, mRawShouldIds[ListOfTypesOfActions[position]]);
			break;
		}
		
		mMediaPlayer.setLooping(false);
		mMediaPlayer.start();
		mMediaPlayer.setOnCompletionListener(this);
	}
	
	/**
	 * Plays one clip of the recorded phrase. Slot 0 is the first word, looked up as
	 * ListOfActions[1]-1, and slot 1 is the item at its ImageNumber offset. A custom recording
	 * stored under VoiceModify plus that index takes precedence over the bundled clip.
	 */
	public void PlayAudio(int position){
		
		int general_action_index;
		if(position == 0){
			// Category 3 gives key VoiceModify2.
			general_action_index = ListOfActions[1]-1;
			final Handler mHandler = new Handler();
    		mHandler.postDelayed(new Runnable() {
    	        @Override
    	        public void run() {
    	        }
    	    }, 1000);
		}
		else{
			general_action_index = ImageNumber[ListOfActions[1]]+ListOfTypesOfActions[1];
		}
		String VoiceModify = new String("VoiceModify"+ Integer.toString(general_action_index));
		FileToPlay = settings.getString(VoiceModify, null);

		if(FileToPlay == null){
			PlayDefVoice(position);
		}
		else
		{
            mMediaPlayer = new MediaPlayer();
            try {
            	mMediaPlayer.setDataSource(FileToPlay);
            	mMediaPlayer.prepare();
            } catch (IllegalArgumentException | IllegalStateException | IOException e) {
				// The recording can't be played: the default sound takes its place
				e.printStackTrace();
				// Frees the failed player's resources before PlayDefVoice replaces the field.
				mMediaPlayer.release();
				PlayDefVoice(position);
				return;
			}
            
            mMediaPlayer.setLooping(false);
            mMediaPlayer.setVolume(3.0f, 3.0f);
            mMediaPlayer.start();
            mMediaPlayer.setOnCompletionListener(this);
		}
	}
	
	@Override
	public void onClick(View v) {
		if(mTts!=null){
	         mTts.stop();
	         while (mTts.isSpeaking()) {
	         }
	         mTts.shutdown();
	         mTts = null;
	      }
		finish();
	}
	
	@Override
	protected void onDestroy() {
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		if(mTts!=null){
	         mTts.stop();
	         while (mTts.isSpeaking()) {
	         }
	         mTts.shutdown();
	         mTts = null;
	      }
		super.onDestroy();
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		while (mp.isPlaying()) {
		}
		mp.release();
		loopcount++;
		if(NumLoops*2 == loopcount){
			final Handler mHandler = new Handler();
    		mHandler.postDelayed(new Runnable() {
    	        @Override
    	        public void run() {
    	        	finish();
    	        }
    	    }, 500);
    		
		}
		else
		{
			// Toggles between the two slots so the first word and the item alternate.
			if(position==1)
				position=0;
			else
				position++;
			PlayAudio(position);
		}
	}
	
	/**
	 * Maps Language 0..8 to a label array whose entries follow the ImageNumber offsets; unknown
	 * values fall back to the English labels.
	 */
	private String[] getLanguageList(int Language){
   	 String [] listitems=null;
   	 
   	 switch(Language){
   	       case 0:
   	       	listitems = getResources().getStringArray(R.array.en_pictures_labels);
   	        	   break;
   	       case 1:
   	          listitems = getResources().getStringArray(R.array.sp_pictures_labels);
   	        	   break;
   	       case 2:
   	         listitems = getResources().getStringArray(R.array.pt_pictures_labels);
   	        	   break;
   	       case 3:
   	       	listitems = getResources().getStringArray(R.array.hb_pictures_labels);
   	        	   break;
   	       case 4:
   	       	listitems = getResources().getStringArray(R.array.fr_pictures_labels);
   	        	   break;
   	       case 5:
   	       	listitems = getResources().getStringArray(R.array.gr_pictures_labels);
   	        	   break;
   	       case 6:
   	       	listitems = getResources().getStringArray(R.array.hl_pictures_labels);
   	        	   break;
   	       case 7:
   	       	listitems = getResources().getStringArray(R.array.ch_pictures_labels);
   	        	   break;
   	       case 8:
   	       	listitems = getResources().getStringArray(R.array.sv_pictures_labels);
   	        	   break;
   	       default:
   	       	listitems = getResources().getStringArray(R.array.en_pictures_labels);
   	       	   break;
   	       }
   	 return listitems;
    }
   
   /**
    * Sets the engine's locale using the same Language numbering and returns the setLanguage result
    * code. It requires mTts to be assigned, which holds inside onInit.
    */
   private int getLanguageLocale(int Language){
	
   	int result;
   	 switch(Language){
        case 0:
   	       	result = mTts.setLanguage(Locale.US); // Default for the app
     	        	   break;
        case 1:
     	         result = mTts.setLanguage(new Locale("es"));
     	        	   break;
        case 2:
        	 result = mTts.setLanguage(new Locale("pt"));
     	        	   break;
        case 3:
        	result = mTts.setLanguage(new Locale("he"));
     	        	   break;
        case 4:
        	result = mTts.setLanguage(new Locale("fr"));
     	        	   break;
        case 5:
        	result = mTts.setLanguage(new Locale("de"));
     	        	   break;
        case 6:
        	result = mTts.setLanguage(new Locale("nl"));
     	        	   break;
        case 7:
        	result = mTts.setLanguage(new Locale("zh"));
     	        	   break;
        case 8:
        	result = mTts.setLanguage(new Locale("sv"));
     	        	   break;
        default:
        	result = mTts.setLanguage(Locale.US);
      	       	   break;
        }
   	 return result;
   }
   
   /**
    * Speaks on the alarm stream and flushes anything already queued. The utterance ID is what
    * makes the engine report completion to the listener set in onCreate, which drives the repeat
    * loop. A null word is ignored, which also ends that loop.
    */
   public void sayWord(String word) {
   	 
   	 if (null == word) return;

   	 HashMap<String, String> myHashAlarm = new HashMap<String, String>();
   	 myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_ALARM));
   	 myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "MESSAGE2");
   	 mTts.speak(word, TextToSpeech.QUEUE_FLUSH, myHashAlarm);
   	}
	

}
