/*
 * Shows one of four action pictures with its label, then announces it repeatedly until a loop
 * limit is reached or the user taps back. The position extra picks a slot in ImageNumber, whose
 * value keys the saved image, label and voice preferences and indexes the label arrays. Once the
 * speech engine reports success, the phrase is spoken by text-to-speech when LanguageOpts is 1 and
 * the language is available; otherwise PlayAudio chains a verb clip and an object clip through
 * MediaPlayer. Both paths count completions in loopcount and call finish once it reaches the limit
 * taken from NumLoops.
 */
package com.qualenor.DiegoDice;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.speech.tts.TextToSpeech.OnUtteranceCompletedListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

public class AskinWindowBasicActivity extends Activity implements OnClickListener,
OnCompletionListener
{
	public static final String PREFS_NAME = "ImageAndSoundPrefs";
	private static final String OPTION1 = "indexOfactions";
	private ImageView showImageOption;
	private TextView showTextOption;
	private ImageButton BackButton;
	private MediaPlayer mMediaPlayer;
	private String FileToPlay;
	private SharedPreferences settings;
	private int loopcount=0;
	private int NumLoops;
	private String Imagepath;
	private String ImageLabel;
	private int Language;
	private int position;
	public int[] ListOfActions = new int[2];
	public int[] ListOfTypesOfActions = new int[2];
	/**
	 * Maps position to a label index whose value also suffixes the ImageModify, TextModify and
	 * VoiceModify keys; mThumbIds and mRawObjIds are indexed by position too, so all three must
	 * keep the same order and position must be 0 to 3.
	 */
	private static final int[]ImageNumber={36,37,44,48};
	private Integer[] mThumbIds = {
			R.drawable.bano_high,
			R.drawable.comer_high,
			R.drawable.ducha_high,
			R.drawable.dormir_high
	};

	/**
	 * Only index 2 is ever played, as the lead-in before each object clip.
	 */
	private Integer[] mRawVerbIds = {

			R.raw.en_act_iwant, 
			R.raw.en_act_iam,
			R.raw.en_act_iamgoing
	};

	@SuppressWarnings("boxing") private Integer[] mRawObjIds = {
			R.raw.en_go_tothebathroom, 
			R.raw.en_go_toeat,
			R.raw.en_go_totakeashower,
			R.raw.en_go_tosleep
	};

	private boolean LanguageSupported =true;
	private String [] Items;
	private int LanguageOpts = 0;


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ask);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		Typeface font = Typeface.createFromAsset(getAssets(), "fontswithhebrew.ttf");
		Bundle extras = getIntent().getExtras(); 
		showImageOption = (ImageView) findViewById(R.id.imageView1);

		showImageOption.setBackgroundColor(Color.WHITE);
		showTextOption = (TextView)findViewById(R.id.textView4);
		// A missing key yields 0; a value outside 0 to 3 makes the ImageNumber lookup below throw.
		position = extras.getInt(OPTION1);
		settings = getSharedPreferences(PREFS_NAME, 0);
		// Stays -1 when never saved; only the value 1 selects the text-to-speech path.
		LanguageOpts = settings.getInt("LanguageOpts",-1);
		final int general_action_index = ImageNumber[position];
		String ImageModify = new String("ImageModify"+Integer.toString(general_action_index));
		String TextModify = new String("TextModify"+Integer.toString(general_action_index));
		Imagepath = settings.getString(ImageModify, null);
		ImageLabel = settings.getString(TextModify, null);
		Language = settings.getInt("Language",0);
		// Stays -1 when unset; onCompletion treats 0 as 30 rounds, while the speech path treats
		// both 0 and -1 as no limit.
		NumLoops = settings.getInt("NumLoops",-1);



		// Kept in a field because PutDefText reads it when no custom label was saved.
		Items = getLanguageList(Language);

		if (Imagepath == null)
		{
			PutDefImage();
		}
		else
		{
			Bitmap captureBmp;
			try {
				// Loads the saved picture from its file path; an unreadable or missing file falls
				// back to the bundled drawable in the catch blocks.
				captureBmp = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile( new File(Imagepath) ));
				showImageOption.setImageBitmap(captureBmp);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				PutDefImage();
			} catch (IOException e) {
				e.printStackTrace();
				PutDefImage();
			}
		}

		if (ImageLabel == null)
		{
			PutDefText();
		}
		else
		{
			showTextOption.setText(ImageLabel);

		}

		// Language 3 selects the Hebrew label array, so the label needs the bundled font that
		// carries Hebrew glyphs.
		if (Language==3)
		{
			showTextOption.setTypeface(font);
		}

		BackButton = (ImageButton) findViewById(R.id.imageButton1);		
		BackButton.setOnClickListener(this);



		
		// The engine initializes asynchronously, so nothing is spoken or played until onInit runs;
		// if status is not SUCCESS the screen stays silent.
		mTts = new TextToSpeech(this,
				new TextToSpeech.OnInitListener() {
			@Override
			public void onInit(int status) {
				// status can be either TextToSpeech.SUCCESS or TextToSpeech.ERROR.
				if (status == TextToSpeech.SUCCESS) {
					// Set the language chosen in the preferences.
					// Note that a language may not be available, and the result will indicate this.
					int result = getLanguageLocale(Language);
					// setLanguage returns a negative code for missing data or an unsupported
					// locale; either one sends playback to the recorded clips.
					LanguageSupported = result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED;
					if ((LanguageSupported == true)&&(LanguageOpts==1))
					{
						final String[] item = getLanguageList(Language); 
						// Item 2 of the label array is the lead phrase, followed by this action's
						// label; for position 1 that is item[2] then item[37].
						sayWord(item[2]+ ", "+ item[ImageNumber[position]]+"  "); 
						loopcount = 0;
						// Completion callbacks fire only because sayWord sets an utterance ID;
						// each one bumps loopcount and either finishes or speaks the phrase again,
						// flushing the queue so one utterance is pending at a time.
						mTts.setOnUtteranceCompletedListener(new OnUtteranceCompletedListener() {
							public void onUtteranceCompleted(String utteranceId) {
								loopcount++;
								if (loopcount>=NumLoops&&NumLoops!=-1&&NumLoops!=0)
								{
									finish();  
								}
								else
								{

									final String[] item = getLanguageList(Language);
									sayWord(";  "+ item[2]+ ",  "+ item[ImageNumber[position]]+"   ");


								}

							}
						});
					}
					else
					{
						PlayAudio();
					}

				}
			}         	

		});
	}	





	private void PutDefImage() 
	{
		showImageOption.setImageResource(mThumbIds[position]);
	}


	private void PutDefText()
	{

		final int general_action_index = ImageNumber[position];

		showTextOption.setText(Items[general_action_index]);
	}

	/**
	 * Plays verb clip 2, spins until it stops, releases it, then starts the object clip for this
	 * position; the onCompletion listener drives the next round.
	 */
	private void PlayDefVoice(int position)
	{

		mMediaPlayer = MediaPlayer.create(this, mRawVerbIds[2]);
		mMediaPlayer.setLooping(false);
		mMediaPlayer.start();
		while (mMediaPlayer.isPlaying())
		{

		}
		mMediaPlayer.release();
		mMediaPlayer = MediaPlayer.create(this, mRawObjIds[position]);
		mMediaPlayer.setLooping(false); 
		mMediaPlayer.start();
		mMediaPlayer.setOnCompletionListener(this);


	}

	public void PlayAudio() 
	{
		final int general_action_index = ImageNumber[position];
		String VoiceModify = new String("VoiceModify"+Integer.toString(general_action_index));
		// Holds a recorded file path for this action, or null when none was saved.
		FileToPlay = settings.getString(VoiceModify, null);

		if (FileToPlay == null)
		{
			PlayDefVoice(position);
		}
		else
		{

			// The verb lead-in is played to the end before the recording is prepared, so the two
			// never overlap.
			mMediaPlayer = MediaPlayer.create(this, mRawVerbIds[2]);
			mMediaPlayer.setLooping(false);
			mMediaPlayer.start();
			while (mMediaPlayer.isPlaying())
			{

			}
			mMediaPlayer.release();
			mMediaPlayer = new MediaPlayer();
			try 
			{
				mMediaPlayer.setDataSource(FileToPlay);
				mMediaPlayer.prepare();
			} 
			catch (IllegalArgumentException | IllegalStateException | IOException e)
			{
				// The recording can't be played: the default clip takes its place
				e.printStackTrace();
				mMediaPlayer.release();
				mMediaPlayer = MediaPlayer.create(this, mRawObjIds[position]);
			}
			mMediaPlayer.setLooping(false);
			mMediaPlayer.setVolume(3, 3);
			mMediaPlayer.start();
			mMediaPlayer.setOnCompletionListener(this);

		}
	}


	/**
	 * Waits until the engine reports silence before shutdown; nulling the static field keeps
	 * onDestroy from stopping it a second time.
	 */
	public void onClick(View v)
	{

		// when the user presses the back button, this activity needs to exit. 
		if (mTts != null) 
		{
			mTts.stop();
			while(mTts.isSpeaking())
			{

			}	
			mTts.shutdown();
			mTts = null;
		}
		finish();


	}	

	@Override
	@SuppressWarnings("null")  
	protected void onDestroy() 
	{
		// Releases whichever player is current, since each round creates a new one.
		if (mMediaPlayer != null)
		{
			mMediaPlayer.release();  
			mMediaPlayer = null;
		}

		if (mTts != null) 
		{
			mTts.stop();
			while(mTts.isSpeaking())
			{

			}	
			mTts.shutdown();
			mTts = null;
		}


		super.onDestroy();
	}

	@Override
	public void onCompletion(MediaPlayer mp) 
	{
		while (mp.isPlaying())
		{

		}


		// For NumLoops 2, the first completion makes loopcount 1 and replays, the second makes it
		// 2 and finishes; with -1, NL never equals a positive loopcount, so playback repeats until
		// back is tapped.
		mp.release();
		int NL = NumLoops;
		if (NumLoops==0)
		{
			NL=30;
		}

		loopcount++;



		if (NL==loopcount)
		{

			// The Handler is bound to the main thread, so finish runs there 500 ms after the last
			// clip ends.
			Handler mHandler = new Handler();
			mHandler.postDelayed(new Runnable() {
				public void run() {
					finish();
				} }, 500);  



		}
		else 
		{
			PlayAudio();
		}


	}
	
	
	/**
	 * Maps the Language preference 0 to 8 to a label array, with any other value falling back to
	 * English; getLanguageLocale must keep the same numbering.
	 */
	private String[] getLanguageList(int Language)
	{
		String[] Items = null;
		switch(Language)  
		{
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
		}

		return Items;

	}
	
	/**
	 * Returns setLanguage's availability code and must only be called after the engine has
	 * initialized.
	 */
	private  int getLanguageLocale(int Language)
	{
		int result = 0;
		switch(Language)
		{
		case 0:
			result = mTts.setLanguage(Locale.US);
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

		}
		return result;
	}

	/**
	 * Speaks on the alarm stream and replaces anything queued; a null string is ignored and fires
	 * no completion.
	 */
	public void sayWord(String toSay) 
	{
		if (toSay != null) 
		{

			HashMap<String,String> myHashAlarm = new HashMap<String,String>();
			myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_ALARM));
			myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID,"MESSAGE2");
			mTts.speak(toSay,TextToSpeech.QUEUE_FLUSH,myHashAlarm);        
		}
	}
	/**
	 * Static, so every instance of this activity shares one engine and each onCreate replaces it.
	 */
	private static TextToSpeech mTts;

}
