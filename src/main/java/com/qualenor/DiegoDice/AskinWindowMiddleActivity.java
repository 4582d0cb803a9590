/*
 * Shows the pictogram, label and sound for a two-part choice (a verb plus an object, a place or a
 * behaviour) passed in the launching intent as two index arrays. Each part can be overridden by a
 * user image, label or recording stored in shared preferences under keys that end with an index
 * taken from ImageNumber; without one, the built-in drawable, string or raw clip is used. When the
 * text-to-speech engine is ready, the pair is either spoken as one sentence or played as two clips
 * in turn, and both paths count repeats in loopcount against NumLoops. The back button and
 * onDestroy stop speech and release the player.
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

public class AskinWindowMiddleActivity extends Activity implements View.OnClickListener, MediaPlayer.OnCompletionListener {
	public static final String PREFS_NAME = "ImageAndSoundPrefs";
	/**
	 * Static, so every instance of this activity shares one engine; onClick and onDestroy shut it
	 * down and null it so the other one skips it.
	 */
	private static TextToSpeech mTts;
	private MediaPlayer mMediaPlayer;
	private ImageButton BackButton;
	private ImageView showImageOption;
	private TextView showTextOption;
	private String Imagepath;
	private String ImageLabel;
	private int Language;
	private int NumLoops;
	/**
	 * Counts finished utterances in the speech path, or finished clips in the audio path; only one
	 * of the two paths runs per launch.
	 */
	private int loopcount = 0;
	private String FileToPlay;
	private boolean LanguageSupported = true;
	private static final String OPTION1 = "indexOfactions";
	private static final String OPTION2 = "typesOfactions";
	public int[] ListOfActions = new int[2];
	public int[] ListOfTypesOfActions = new int[2];
	private SharedPreferences settings;
	private Integer[] mThumbObjIds = { R.drawable.comida_high, R.drawable.agua_high, R.drawable.ropa_high, R.drawable.cepillos_high };
	private Integer[] mThumbGoIds = { R.drawable.bano_high, R.drawable.comer_high, R.drawable.ducha_high, R.drawable.dormir_high };
	private Integer[] mThumbShouldIds = { R.drawable.stop_low, R.drawable.wait_low, R.drawable.donttouch_low, R.drawable.makesilence_low };
	private Integer[] mRawVerbIds = { R.raw.en_act_iwant, R.raw.en_act_iamgoing, R.raw.en_act_ishould };
	private Integer[] mRawObjIds = { R.raw.en_obj_food, R.raw.en_obj_water, R.raw.en_obj_myclothes,
			R.raw.en_obj_mytoothbrush };
	private Integer[] mRawGoIds = { R.raw.en_go_tothebathroom, R.raw.en_go_toeat, R.raw.en_go_totakeashower,
			R.raw.en_go_tosleep };
	private Integer[] mRawShouldIds = { R.raw.en_should_stop, R.raw.en_should_wait, R.raw.en_should_donttouch,
			R.raw.en_should_makesilence };
	private String[] Items;
	/**
	 * The row is the category (0 verbs, 1 objects, 2 places, 3 behaviours) and the column is the
	 * item. The value is both the index into the label array and the suffix of the ImageModify,
	 * TextModify and VoiceModify preference keys.
	 */
	private static final int[][] ImageNumber = new int[][] {
		{ 0, 2, 3, 0 },
		{ 4, 8, 17, 23 },
		{ 36, 37, 44, 48 },
		{ 56, 57, 58, 61 }
	};
	private int position = 0;
	private int LanguageOpts = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Lets the hardware volume keys control the music stream, which MediaPlayer uses by
		// default, while this activity is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(R.layout.ask);
		Typeface font = Typeface.createFromAsset(getAssets(), "fontswithhebrew.ttf");
		Bundle extras = getIntent().getExtras();
		showImageOption = (ImageView) findViewById(R.id.imageView1);
		showImageOption.setBackgroundColor(Color.WHITE);
		showTextOption = (TextView) findViewById(R.id.textView4);
		// Both arrays are read from the extras without a null check, so the caller must put both
		// keys; index 0 describes the first grid and index 1 the second.
		ListOfActions = extras.getIntArray(OPTION1);
		ListOfTypesOfActions = extras.getIntArray(OPTION2);
		settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		// Only 1 selects spoken text; any other value, including -1 when the key is missing, plays
		// the clips instead.
		LanguageOpts = settings.getInt("LanguageOpts", -1);
		// For example, category 2 with item 1 gives ImageNumber[2][1] = 37, so the keys become
		// ImageModify37 and TextModify37 and the default label is Items[37].
		int general_action_index = ImageNumber[ListOfActions[1]][ListOfTypesOfActions[1]];
		String ImageModify = new String("ImageModify" + Integer.toString(general_action_index));
		String TextModify = new String("TextModify" + Integer.toString(general_action_index));
		Imagepath = settings.getString(ImageModify, null);
		ImageLabel = settings.getString(TextModify, null);
		Language = settings.getInt("Language", 0);
		// -1 when unset; the speech path treats -1 and 0 as repeating without limit.
		NumLoops = settings.getInt("NumLoops", -1);
		Items = getLanguageList(Language);
		// Labels of the image, sound and text
		// check if the Actions already modified
		if (Imagepath == null)
			/* default images */
			PutDefImage();
		else {// modified images
			Bitmap captureBmp;
			try {
				// A stored path is a file on the device, loaded through the content resolver as a
				// full bitmap.
				captureBmp = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(new File(Imagepath)));
				showImageOption.setImageBitmap(captureBmp);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				// If the saved file is gone or unreadable, the built-in picture is shown instead.
				PutDefImage();
			} catch (IOException e) {
				e.printStackTrace();
				PutDefImage();
			}
		}
		if (ImageLabel == null)
		/* default labels */
		{
			PutDefText();
		} else
		/* modified labels */
		{
			showTextOption.setText(ImageLabel);
		}
		// Language code 3 needs the bundled font to render its label.
		if (Language == 3) {
			showTextOption.setTypeface(font);
		}
		BackButton = (ImageButton) findViewById(R.id.imageButton1);
		BackButton.setOnClickListener(this);
		mTts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {

			public void onInit(int status) {
				if (status == TextToSpeech.SUCCESS) {
					int result = getLanguageLocale(Language);
					// setLanguage returns a status code; missing data or an unsupported locale
					// sends playback to the recorded clips.
					LanguageSupported = result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED;
					// If initialisation fails, neither speech nor audio starts.
					if ((LanguageSupported) && (LanguageOpts == 1)) {
						// indexOfactions is an array of size 2 with info about the selection of the grid
						// indexOfactions[0] has info about the first grid which is the verb or pronoun
						// indexOfactions[1] has info about the second grid.
						String[] imagetext = getLanguageList(Language);
						// Joins the verb label and the second label into one sentence, for example
						// "verb, item".
						sayWord(imagetext[ImageNumber[0][ListOfTypesOfActions[0]]] + ", "
								+ imagetext[ImageNumber[ListOfActions[1]][ListOfTypesOfActions[1]]] + "  ");
						loopcount = 0;
						mTts.setOnUtteranceCompletedListener(new TextToSpeech.OnUtteranceCompletedListener() {
							public void onUtteranceCompleted(String utteranceId) {
								loopcount = loopcount + 1;
								// With NumLoops = 3 the listener fires after utterances 1, 2 and
								// 3; loopcount reaches 1 and 2, which are below 3, so it speaks
								// twice more, then stops at 3, giving three utterances in all.
								if ((loopcount < NumLoops) || (NumLoops == -1) || (NumLoops == 0)) {
									String[] imagetext = getLanguageList(Language);
									sayWord(imagetext[ImageNumber[0][ListOfTypesOfActions[0]]] + ", "
											+ imagetext[ImageNumber[ListOfActions[1]][ListOfTypesOfActions[1]]] + ",  ");
								}
							}
						});
					} else
						PlayAudio(position);
				}
			}
		});

	}

	private void PutDefImage() {
		// Category 0 has no case here, so a verb in the second grid leaves the image view empty.
		switch (ListOfActions[1]) {
		case 1:
			showImageOption.setImageResource(mThumbObjIds[ListOfTypesOfActions[1]]);
			break;
		case 2:
			showImageOption.setImageResource(mThumbGoIds[ListOfTypesOfActions[1]]);
			break;
		case 3:
			showImageOption.setImageResource(mThumbShouldIds[ListOfTypesOfActions[1]]);
			break;
		}
	}

	private void PutDefText() {
		int general_action_index = ImageNumber[ListOfActions[1]][ListOfTypesOfActions[1]];
		showTextOption.setText(Items[general_action_index]);
	}

	private void PlayDefVoice(int position) {
		// position 0 reads the first grid and 1 the second; the item index picks the raw clip
		// inside the category's array.
		switch (ListOfActions[position]) {
		// verbs
		case 0:
			// "i want" sound
			mMediaPlayer = MediaPlayer.create(this, mRawVerbIds[ListOfTypesOfActions[position]]);
			break;
		// objects
		case 1:
			// each object has it's sound
			mMediaPlayer = MediaPlayer.create(this, mRawObjIds[ListOfTypesOfActions[position]]);
			break;
		// places to go
		case 2:
			// each place to go has it's sound
			mMediaPlayer = MediaPlayer.create(this, mRawGoIds[ListOfTypesOfActions[position]]);
			break;
		// should behaviors
		case 3:
			// each should act has it's sound
			mMediaPlayer = MediaPlayer.create(this, mRawShouldIds[ListOfTypesOfActions[position]]);
			break;
		}
		// Setting this activity as the completion listener makes onCompletion play the next clip
		// in the sequence.
		mMediaPlayer.setLooping(false);
		mMediaPlayer.start();
		mMediaPlayer.setOnCompletionListener(this);

	}

	public void PlayAudio(int position) {
		// Grid 1 is for verbs (i want / I am going to)
		// Grid 2 is for food, water, cloths and is for go to: bathroom, eat, take a shower, sleep
		// Grid 3 is for stop, wait, don't touch, make silence
		int general_action_index;
		// position 0 always looks up the verb row; any other position uses the category from the
		// second grid.
		if (position == 0) {
			// for the verb
			general_action_index = ImageNumber[0][ListOfTypesOfActions[0]];
			// posts an empty runnable after 1 second; playback itself is not delayed
			Handler mHandler = new Handler();
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
				}
			}, 1000);
		} else {
			// for object, go or should
			general_action_index = ImageNumber[ListOfActions[1]][ListOfTypesOfActions[1]];
		}
		// A VoiceModify key holds the path of a user recording for this index; if it is absent,
		// the built-in clip is used.
		String VoiceModify = new String("VoiceModify" + Integer.toString(general_action_index));
		FileToPlay = settings.getString(VoiceModify, null);
		if (FileToPlay == null)
			PlayDefVoice(position);
		else {
			mMediaPlayer = new MediaPlayer();
			try {
				mMediaPlayer.setDataSource(FileToPlay);
				mMediaPlayer.prepare();
			} catch (IllegalArgumentException | IllegalStateException | IOException e) {
				// The recording can't be played: the default sound takes its place
				e.printStackTrace();
				// The failed player is released before the fallback creates a new one, and the
				// return keeps the released player from being started.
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

	public void onClick(View v) {
		// Stopping first and then shutting down frees the engine; nulling the static field stops
		// onDestroy from shutting it down again.
		if (mTts != null) {
			mTts.stop();
			while (mTts.isSpeaking()) { // empty body because we wait for speech to finish before exiting
			}
			mTts.shutdown();
			mTts = null;
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		// Releases the most recent player; players that finished were already released in
		// onCompletion.
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		if (mTts != null) {
			mTts.stop();
			while (mTts.isSpeaking()) { // empty body because we wait for speech to finish before exiting
			}
			mTts.shutdown();
			mTts = null;
		}
		super.onDestroy();
	}

	public void onCompletion(MediaPlayer mp) {
		// when the audio finishes playing
		while (mp.isPlaying()) // waits until finished
		{
		}
		// Each clip's player is released as soon as it ends, because PlayAudio creates a new one
		// for the next clip.
		mp.release();
		loopcount = loopcount + 1;
		// One loop is two clips, verb then item, so NumLoops = 2 ends after the fourth clip
		// (loopcount 4). With 0 or -1 the product (0 or -2) never equals a loopcount of 1 or more,
		// so the pair keeps repeating.
		if ((NumLoops * 2) == loopcount) {
			Handler mHandler = new Handler();
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			}, 500);
		} else {
			// Alternates between the two grids: 0, 1, 0, 1, and so on.
			if (position == 1) {
				position = 0;
			} else
				position = position + 1;
			PlayAudio(position);
		}
	}

	/**
	 * Maps the saved language code to a label array; codes outside 0 to 8 fall back to English.
	 */
	private String[] getLanguageList(int Language)
	{
		String[] WordsList;
		switch (Language)
		{
		case 0: // English
			WordsList = getResources().getStringArray(R.array.en_pictures_labels);
			break;
		case 1: // Spanish
			WordsList = getResources().getStringArray(R.array.sp_pictures_labels);
			break;
		case 2: // Portuguese
			WordsList = getResources().getStringArray(R.array.pt_pictures_labels);
			break;
		case 3: // Hebrew
			WordsList = getResources().getStringArray(R.array.hb_pictures_labels);
			break;
		case 4: // French
			WordsList = getResources().getStringArray(R.array.fr_pictures_labels);
			break;
		case 5: // German
			WordsList = getResources().getStringArray(R.array.gr_pictures_labels);
			break;
		case 6: // Dutch
			WordsList = getResources().getStringArray(R.array.hl_pictures_labels);
			break;
		case 7: // Chinese
			WordsList = getResources().getStringArray(R.array.ch_pictures_labels);
			break;
		case 8: // Swedish
			WordsList = getResources().getStringArray(R.array.sv_pictures_labels);
			break;
		default: // English
			WordsList = getResources().getStringArray(R.array.en_pictures_labels);
		}

		return WordsList;
	}

	/**
	 * Must run after the engine is created, since it sets the language on mTts and returns the
	 * status code of setLanguage.
	 */
	private int getLanguageLocale(int Language) {
		int result;
		switch (Language)
		{
		case 0: // English
			result = mTts.setLanguage(Locale.US);
			break;
		case 1: // Spanish
			result = mTts.setLanguage(new Locale("es"));
			break;
		case 2: // Portuguese
			result = mTts.setLanguage(new Locale("pt"));
			break;
		case 3: // Hebrew
			result = mTts.setLanguage(new Locale("he"));
			break;
		case 4: // French
			result = mTts.setLanguage(new Locale("fr"));
			break;
		case 5: // German
			result = mTts.setLanguage(new Locale("de"));
			break;
		case 6: // Dutch
			result = mTts.setLanguage(new Locale("nl"));
			break;
		case 7: // Chinese
			result = mTts.setLanguage(new Locale("zh"));
			break;
		case 8: // Swedish
			result = mTts.setLanguage(new Locale("sv"));
			break;
		default: // English
			result = mTts.setLanguage(Locale.US);
		}

		return result;

	}

	/**
	 * A null label is skipped silently.
	 */
	public void sayWord(String text) {
		if (text != null) {
			HashMap<String, String> myHashAlarm = new HashMap<String, String>();
			// Sends speech to the alarm stream rather than the music stream used by the clips.
			myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_ALARM));
			// Without an utterance id, the completion listener set in onCreate would not be
			// called, and the repeat loop would never advance.
			myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "MESSAGE2");
			// QUEUE_FLUSH drops any speech still queued, so each repeat replaces the one before
			// it.
			mTts.speak(text, TextToSpeech.QUEUE_FLUSH, myHashAlarm);
		}
	}

}
