/*
 * Shows a grid of picture cards and, on a tap, voices a fixed verb phrase and then the card's own
 * phrase before opening AskinWindowBasicActivity with the tapped position. onCreate reads Language
 * and LanguageOpts from preferences, and these pick the voice. When LanguageOpts is 1, labels are
 * spoken by TextToSpeech. Otherwise it plays a recording whose path is saved under a "VoiceModify"
 * key, or a bundled raw clip when Language is 0. Each sound call waits until playback or speech
 * ends, so the steps in onItemClick run strictly in order.
 */
package com.qualenor.DiegoDice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.TextToSpeech.OnInitListener;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

public class DiegoDiceBasicActivity extends Activity implements OnInitListener {

	/**
	 * Preferences file holding Language, LanguageOpts and the recorded-file paths stored under
	 * "VoiceModify" plus a label index.
	 */
	public static final String PREFS_NAME = "ImageAndSoundPrefs";

	private MediaPlayer mMediaPlayer = null;
	private AssetManager assets;

	/**
	 * onInit clears this when the engine lacks the chosen language. The sound methods then take
	 * their else branch, where LanguageOpts is still 1, so they only show "Language is not
	 * available.".
	 */
	private boolean LanguageSupported = true;

	private float scale = 1;

	private float Swidth;
	private float Sheight;

	/**
	 * Static, so one engine is shared by every instance; onDestroy shuts it down and nulls it.
	 */
	private static TextToSpeech mTts;
	/**
	 * Language index: it selects the label array and the speech locale, and 0 (English) is the
	 * only value with bundled clips.
	 */
	private int Language;
	/**
	 * 1 selects text-to-speech; any other value, including the default -1, selects recordings.
	 */
	private int LanguageOpts;

	private SharedPreferences settings;

	GridView gridview;

	private int actionindex = 0;

	/**
	 * Maps grid position to a label index and key suffix, e.g. position 1 gives 37 and key
	 * "VoiceModify37"; only positions 0 to 3 are covered.
	 */
	private static final int [] ImageNumber = {36,37,44, 48};
	
	/**
	 * MakeSoundVerb uses only index 2 of this array.
	 */
	private Integer[] mRawVerbIds = { R.raw.en_act_iwant,
			R.raw.en_act_iam,
			R.raw.en_act_iamgoing };
	
	/**
	 * Indexed by grid position, parallel to ImageNumber.
	 */
	private Integer[] mRawObjIds = { R.raw.en_go_tothebathroom,
			R.raw.en_go_toeat,
			R.raw.en_go_totakeashower,
			R.raw.en_go_tosleep	};
	
	/**
	 * Extra key under which CallIntent passes the tapped position.
	 */
	private static final String OPTION1 = "indexOfactions";

	private float width;
	private float height;

	Intent intent;

	private Typeface font;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainb);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		scale = getResources().getDisplayMetrics().density;
		Display display = getWindowManager().getDefaultDisplay();
		Swidth = display.getWidth();
		Sheight = display.getHeight();

		settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		Language = settings.getInt("Language", 0);
		LanguageOpts = settings.getInt("LanguageOpts", -1);

		assets = getAssets();
		font = Typeface.createFromAsset(assets, "fontswithhebrew.ttf");
		
		// The engine is created only for speech mode, so sayWord must not run unless LanguageOpts
		// is 1.
		if (LanguageOpts == 1) {
			mTts = new TextToSpeech(this, this);
		}

		gridview = (GridView) findViewById(R.id.gridView1);
		showGridView(0);

	}

	/**
	 * Voices the verb phrase from label index 2, key "VoiceModify2" or raw clip index 2. Returns
	 * false only when a dialog asks the user to record a message; the caller ignores the result.
	 */
	private boolean MakeSoundVerb() {
		String[] imagetext;

		if (LanguageSupported && (LanguageOpts == 1)) {
			imagetext = getLanguageList(Language);
			sayWord(imagetext[2]);
		} else {
			// Use pre-recorded voice message.
			if (LanguageOpts != 1) {
				String VoiceModify = new String("VoiceModify" + Integer.toString(2));
				String FileToPlay=settings.getString(VoiceModify, null);
				if (FileToPlay==null) {
					if (Language==0) {
						mMediaPlayer = MediaPlayer.create(DiegoDiceBasicActivity.this,
								mRawVerbIds[2]);
					} else {						
						AlertDialog alertDialog = new AlertDialog.Builder(this).create();
						// Language 3 takes the first title and the third message. Any other value
						// uses Items[Language] as the title and Items[Language-1] as the message,
						// e.g. Language 1 gives title 1 and message 0.
						if (Language!=3) {
							String[] Items=getResources().getStringArray(R.array.help_labels);
							alertDialog.setTitle(Items[Language]);	
							Items=getResources().getStringArray(R.array.record_message_labels);
							alertDialog.setMessage(Items[Language-1]);	
							alertDialog.show();
							return(false);
						} else {
							String[] Items=getResources().getStringArray(R.array.help_labels);
							alertDialog.setTitle(Items[0]);	
							alertDialog.setMessage(getResources().getStringArray(R.array.record_message_labels)[2]);	
							alertDialog.show();
							return(false);     	
						}
					}
				} else {
					mMediaPlayer = new MediaPlayer();
					// prepare() is synchronous, so start() below can follow at once.
					try {mMediaPlayer.setDataSource(FileToPlay);mMediaPlayer.prepare();
					} catch(IllegalArgumentException | IllegalStateException | IOException e){
						// The recording can't be played: the card goes on without it
						e.printStackTrace();
						mMediaPlayer.release();
						mMediaPlayer = null;
						return (true);
					}

				}

				mMediaPlayer.setLooping(false);
				mMediaPlayer.start();
				// Blocks until the clip ends, so the next sound does not overlap it.
				while (mMediaPlayer.isPlaying()) {
				}
				mMediaPlayer.release();
				mMediaPlayer = null;
			} else
				message("Language is not available.");
		}
		return (true);
	}

	/**
	 * Same flow as MakeSoundVerb, but keyed by the card: indexer is the grid position, mapped
	 * through ImageNumber for speech and the key, and used directly for the raw clip.
	 */
	private boolean MakeSound(int indexer) {
		String[] imagetext;

		int general_action_index = ImageNumber[indexer];
		if (LanguageSupported && (LanguageOpts == 1)) {
			imagetext = getLanguageList(Language);
			// The trailing spaces are part of the spoken text.
			sayWord(imagetext[ImageNumber[indexer]] + "  ");
		} else {
			// Use pre-recorded voice message.
			if (LanguageOpts != 1) {
				String VoiceModify = new String("VoiceModify" + Integer.toString(general_action_index));
				String FileToPlay=settings.getString(VoiceModify, null);
				if (FileToPlay==null) {
					if (Language==0) {
						mMediaPlayer = MediaPlayer.create(DiegoDiceBasicActivity.this, mRawObjIds[indexer]);
					} else {						
						AlertDialog alertDialog = new AlertDialog.Builder(this).create();
						if (Language!=3) {
							String[] Items=getResources().getStringArray(R.array.help_labels);
							alertDialog.setTitle(Items[Language]);	
							Items=getResources().getStringArray(R.array.record_message_labels);
							alertDialog.setMessage(Items[Language-1]);	
							alertDialog.show();
							return(false);
						} else {
							String[] Items=getResources().getStringArray(R.array.help_labels);
							alertDialog.setTitle(Items[0]);	
							alertDialog.setMessage(getResources().getStringArray(R.array.record_message_labels)[2]);	
							alertDialog.show();
							return(false);     	
						}
					}
				} else {
					mMediaPlayer = new MediaPlayer();
					try {mMediaPlayer.setDataSource(FileToPlay);mMediaPlayer.prepare();
					} catch(IllegalArgumentException | IllegalStateException | IOException e){
						// The recording can't be played: the card goes on without it
						e.printStackTrace();
						mMediaPlayer.release();
						mMediaPlayer = null;
						return (true);
					}

				}

				mMediaPlayer.setLooping(false);
				mMediaPlayer.start();
				while (mMediaPlayer.isPlaying()) {
				}
				mMediaPlayer.release();
				mMediaPlayer = null;
			} else
				message("Language is not available.");
		}
		return (true);
	} 

	/**
	 * Opens the follow-up screen, passing the grid position under OPTION1.
	 */
	private void CallIntent(int indexer){
		Intent intent = new Intent(getApplication(), AskinWindowBasicActivity.class);
		intent.putExtra(OPTION1, indexer);
		startActivity(intent);
	}

	private void showGridView(int type) {
		
		// Column width is a third of the screen minus 3 dp, e.g. 720 px at density 2 gives 240 - 6
		// = 234 px.
		width = Swidth / 3 - 3 * scale;

		gridview.setBackgroundColor(Color.BLACK);

		gridview.setColumnWidth((int) (width));
		gridview.setVerticalSpacing((int) (25 * scale));

		gridview.setHorizontalSpacing((int) (12 * scale));
		gridview.setAdapter(new ImageAdapterBasic(this));
		gridview.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// Verb first, then object, then the next screen. Because both sound calls block,
				// the activity starts only after the audio ends, even if a record prompt was
				// shown.
				MakeSoundVerb();
				MakeSound(position); 
				// Call intent for Objects (things like towel, soap , etc.).
				CallIntent(position);
			}
		});
	}

	/**
	 * Language values 0 to 8 pick a translated label array; any other value falls back to English.
	 */
	private String[] getLanguageList(int Language) {
		String[] Items;

		switch (Language) {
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
		return (Items);
	}

	/**
	 * Called by the engine once it finishes starting; only a successful start sets the locale.
	 */
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {
			// A missing or unsupported language is reported once here, and later taps show the
			// same warning.
			int result = getLanguageLocale(Language);
			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
				message("Language is not available.");
				LanguageSupported = false;
			}
		} else {
			message("Could not initialize TextToSpeech.");
		}
	}

	/**
	 * Returns the setLanguage result code that onInit checks; 9, 10 and unknown values all use US
	 * English.
	 */
	private int getLanguageLocale(int Language) {
		int setLanguage;
		switch (Language) {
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
		case 9:
			setLanguage = mTts.setLanguage(Locale.US);
			break;
		case 10:
			setLanguage = mTts.setLanguage(Locale.US);
			break;
		default:
			setLanguage = mTts.setLanguage(Locale.US);
			break;
		}
		return (setLanguage);
	}

	/**
	 * A null message is skipped. QUEUE_FLUSH drops any speech still queued, and the loop waits
	 * until the engine stops speaking before returning.
	 */
	public void sayWord(String Message) {
		if (Message != null)  {
			HashMap<String, String> myHashAlarm = new HashMap<String, String>();
			// Routes speech to the alarm stream, while recordings use the default stream.
			myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_STREAM,
					String.valueOf(AudioManager.STREAM_ALARM));
			myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID,
					"MESSAGE1");
			mTts.speak(Message, TextToSpeech.QUEUE_FLUSH, myHashAlarm);
			while (mTts.isSpeaking()) {
			}
		}
	}

	private void message(String Message1) {
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle("Warning");
		alertDialog.setMessage(Message1);
		alertDialog.show();
	}

	/**
	 * Frees any player left from an interrupted playback and shuts down the shared engine before
	 * the activity goes.
	 */
	protected void onDestroy() {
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
