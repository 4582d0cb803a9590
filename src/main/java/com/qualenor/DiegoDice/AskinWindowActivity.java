/*
 * Shows the picture and label the previous screen picked, then announces them aloud, repeating a
 * number of times read from shared preferences. The intent passes two int arrays: slot 0 and slot
 * 1 hold a category code and an item index each, and slot 1 is the displayed picture. A combined
 * index, ImageNumber[category] + item, keys per-item overrides stored in preferences (ImageModify,
 * TextModify and VoiceModify) and the label arrays. After the speech engine initializes, the
 * phrase is spoken repeatedly by utterance callbacks if the language is supported and voice is
 * enabled. Otherwise MediaPlayer clips for slots 0 and 1 alternate through onCompletion until the
 * loop target. The back button and onDestroy stop speech and release the player.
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

public class AskinWindowActivity extends Activity implements OnClickListener,
		OnCompletionListener {
	/**
	 * Static, so it is shared across instances; it is set to null after shutdown, which is why
	 * onClick and onDestroy test it first.
	 */
	private static TextToSpeech mTts; // A text to speech instance that will be
										// used to speak
	private static final String OPTION1 = "indexOfactions";
	private static final String OPTION2 = "typesOfactions";
	private int Language;
	private MediaPlayer mMediaPlayer;
	private ImageView showImageOption;
	private TextView showTextOption;
	private ImageButton BackButton;

	public static final String PREFS_NAME = "ImageAndSoundPrefs";

	private String FileToPlay;
	/**
	 * Counts finished utterances or clips; compared with NumLoops to decide when repetition stops.
	 */
	private int loopcount = 0;
	/**
	 * Read from preferences; -1 when unset.
	 */
	private int NumLoops;
	private boolean LanguageSupported = true;
	/**
	 * Replaced in onCreate by the intent arrays; both must have at least two entries because index
	 * 1 is read at once.
	 */
	public int[] ListOfActions = new int[2];
	public int[] ListOfTypesOfActions = new int[2];
	private String[] Items;
	/**
	 * Offset of each category's first label, indexed by category code, e.g. status (2) item 5
	 * gives 24 + 5 = 29; objects take 4..23, status 24..35 and go 36..55.
	 */
	private final static int ImageNumber[] = { 0, 4, 24, 36 };
	private String Imagepath;
	private String ImageLabel;
	private SharedPreferences settings;
	/**
	 * Indexed by ListOfTypesOfActions[1]; order must match the label array positions from
	 * ImageNumber.
	 */
	private Integer[] mThumbObjIds = { R.drawable.comida_high,
			R.drawable.ensalada_high, R.drawable.frutas_high,
			R.drawable.jugo_high, R.drawable.agua_high,
			R.drawable.biberon_high, R.drawable.pan_high,
			R.drawable.pastel_high, R.drawable.yogurt_high,
			R.drawable.refresco_high, R.drawable.caramelos_high,
			R.drawable.helado_high, R.drawable.juguetes_high,
			R.drawable.ropa_high, R.drawable.zapatos_high,
			R.drawable.medias_high, R.drawable.abrigo_high,
			R.drawable.toalla_high, R.drawable.papelhigienico_high,
			R.drawable.cepillos_high };
	private Integer[] mThumbStatusIds = { R.drawable.adolorido_high,
			R.drawable.cansado_high, R.drawable.enojado_high,
			R.drawable.feliz_high, R.drawable.estresado_high,
			R.drawable.perdido_high, R.drawable.sucio_high,
			R.drawable.consueno_high, R.drawable.asustado_high,
			R.drawable.ambriento_high, R.drawable.sediento_high,
			R.drawable.enfermo_high };
	private Integer[] mThumbGoIds = { R.drawable.bano_high,
			R.drawable.comer_high, R.drawable.medicinas_high,
			R.drawable.escuela_high, R.drawable.omnibus_high,
			R.drawable.jugar_high, R.drawable.casa_high,
			R.drawable.jugarconmascota_high, R.drawable.ducha_high,
			R.drawable.tv_high, R.drawable.leer_high,
			R.drawable.computadora_high, R.drawable.dormir_high,
			R.drawable.parque_high, R.drawable.bicicleta_high,
			R.drawable.pasear_high, R.drawable.cumpleanos_high,
			R.drawable.zoologico_high, R.drawable.playa_high,
			R.drawable.hospital_high };
	/**
	 * Default clips used by PlayDefVoice, one table per category code 0 to 3, indexed by item.
	 */
	private Integer[] mRawVerbIds = { R.raw.en_act_iwant, R.raw.en_act_iam,
			R.raw.en_act_iamgoing };
	private Integer[] mRawObjIds = { R.raw.en_obj_food, R.raw.en_obj_salad,
			R.raw.en_obj_fruits, R.raw.en_obj_juice, R.raw.en_obj_water,
			R.raw.en_obj_mybabybottle, R.raw.en_obj_bread, R.raw.en_obj_pie,
			R.raw.en_obj_yogurt, R.raw.en_obj_asoftdrink,
			R.raw.en_obj_candies, R.raw.en_obj_icecream, R.raw.en_obj_mytoys,
			R.raw.en_obj_myclothes, R.raw.en_obj_myshoes, R.raw.en_obj_mysocks,
			R.raw.en_obj_mycoat, R.raw.en_obj_atowel,
			R.raw.en_obj_toiletpaper, R.raw.en_obj_mytoothbrush };
	private Integer[] mRawStatusIds = { R.raw.en_st_hurt, R.raw.en_st_tired,
			R.raw.en_st_angry, R.raw.en_st_happy, R.raw.en_st_stressed,
			R.raw.en_st_lost, R.raw.en_st_dirty, R.raw.en_st_sleepy,
			R.raw.en_st_scared, R.raw.en_st_hungry, R.raw.en_st_thirsty,
			R.raw.en_st_sick };
	private Integer[] mRawGoIds = { R.raw.en_go_tothebathroom,
			R.raw.en_go_toeat, R.raw.en_go_totakemypills,
			R.raw.en_go_totheschool, R.raw.en_go_totakethebus,
			R.raw.en_go_toplaywithmytoys, R.raw.en_go_home,
			R.raw.en_go_toplaywithmypet, R.raw.en_go_totakeashower,
			R.raw.en_go_towatchtv, R.raw.en_go_toreadabook,
			R.raw.en_go_toplayinthecomputer, R.raw.en_go_tosleep,
			R.raw.en_go_tothepark, R.raw.en_go_toridemybike,
			R.raw.en_go_forastroll, R.raw.en_go_toaparty,
			R.raw.en_go_tothezoo, R.raw.en_go_tothebeach,
			R.raw.en_go_tothehospital };

	/**
	 * Slot (0 or 1) that PlayAudio plays next; onCompletion toggles it.
	 */
	private int position = 0;
	/**
	 * 1 selects speech; any other value, including the -1 default, plays clips instead.
	 */
	private int LanguageOpts = 0;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ask);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		Typeface font = Typeface.createFromAsset(getAssets(),
				"fontswithhebrew.ttf");

		// Recover Arguments of intent, shared prefs, etc from previous
		// activity
		Bundle extras = getIntent().getExtras();

		showImageOption = (ImageView) findViewById(R.id.imageView1);
		showImageOption.setBackgroundColor(Color.WHITE);
		showTextOption = (TextView) findViewById(R.id.textView4);

		ListOfActions = extras.getIntArray(OPTION1);
		ListOfTypesOfActions = extras.getIntArray(OPTION2);
		int general_action_index;

		// Access the shared preferences and recover image id
		settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		LanguageOpts = settings.getInt("LanguageOpts", -1);// (des/)activate
															// voice

		general_action_index = ImageNumber[ListOfActions[1]]
				+ ListOfTypesOfActions[1];
		String ImageModify = new String("ImageModify"
				+ Integer.toString(general_action_index));
		String TextModify = new String("TextModify"
				+ Integer.toString(general_action_index));
		// A null value means no override was stored, which selects the defaults below.
		Imagepath = settings.getString(ImageModify, null);
		ImageLabel = settings.getString(TextModify, null);
		Language = settings.getInt("Language", 0); // What language does the
													// user have selected ?
		NumLoops = settings.getInt("NumLoops", -1);

		// Items must be loaded before PutDefText runs, since that method indexes it.
		Items = getLanguageList(Language);
		if (Imagepath == null)
			PutDefImage();
		else {
			Bitmap captureBmp;
			// Loads the stored picture file; if it is missing or unreadable the default picture is
			// shown instead.
			try {
				captureBmp = MediaStore.Images.Media.getBitmap(
						getContentResolver(),
						Uri.fromFile(new File(Imagepath)));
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
			PutDefText();
		else
			showTextOption.setText(ImageLabel);

		// Hebrew
		if (Language == 3) {
			showTextOption.setTypeface(font);
		}
		BackButton = (ImageButton) findViewById(R.id.imageButton1);
		BackButton.setOnClickListener(this);
		// onInit uses mTts through getLanguageLocale and sayWord, so it relies on the field being
		// assigned by then.
		mTts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
			public void onInit(int status) {
				// status can be either TextToSpeech#TTS_SUCCESS or
				// TextToSpeech#TTS_ERROR.
				if (status == TextToSpeech.SUCCESS) {
					int result = getLanguageLocale(Language);
					// Missing data or an unsupported locale sends playback to the recorded clips.
					LanguageSupported = result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED;
					if (LanguageSupported && LanguageOpts == 1) {
						String[] imagetext = getLanguageList(Language);
						// Speaks the label at ListOfActions[1] - 1 and then the item label, e.g.
						// category 1 item 3 speaks labels 0 and 7.
						sayWord(imagetext[ListOfActions[1] - 1]
								+ ", "
								+ imagetext[ImageNumber[ListOfActions[1]]
										+ ListOfTypesOfActions[1]] + "  ");
						loopcount = 0;
						// Each finished utterance bumps loopcount and speaks again; the callback
						// fires because sayWord tags the text with an utterance id.
						mTts.setOnUtteranceCompletedListener(new OnUtteranceCompletedListener() {
							public void onUtteranceCompleted(
									String utteranceId) {
								loopcount++;
								// e.g. NumLoops 3: the first speak plus repeats after completions
								// 1 and 2 give three utterances; -1 or 0 repeat until the screen
								// closes.
								if (loopcount < NumLoops || NumLoops == -1
										|| NumLoops == 0) {
									String[] imagetext = getLanguageList(Language);
									sayWord(imagetext[ListOfActions[1] - 1]
											+ ", "
											+ imagetext[ImageNumber[ListOfActions[1]]
													+ ListOfTypesOfActions[1]]
											+ ",  ");
								}
							}
						});
					} else
						PlayAudio(position);
				}
			}
		});

	}

	// Method called when an action is requested. It displays the default image
	// for the
	// action requested.

	private void PutDefImage() {
		// Category 0 or any unknown code leaves the image view unchanged; the item index must fit
		// its table, e.g. 0..11 for status.
		switch (ListOfActions[1]) {
		case 1:
			showImageOption.setImageResource(mThumbObjIds[ListOfTypesOfActions[1]]);
			break;
		case 2:
			showImageOption.setImageResource(mThumbStatusIds[ListOfTypesOfActions[1]]);
			break;
		case 3:
			showImageOption.setImageResource(mThumbGoIds[ListOfTypesOfActions[1]]);
			break;
		default:
			break;
		}
	}

	private void PutDefText() {
		int general_action_index = ImageNumber[ListOfActions[1]]
				+ ListOfTypesOfActions[1];
		showTextOption.setText(Items[general_action_index]);
	}

	// Plays the default sound for the action at the given position.

	private void PlayDefVoice(int position) {
		// The table is chosen by the category code stored in that slot and indexed by the slot's
		// item.
		switch (ListOfActions[position]) {
		case 0:
			mMediaPlayer = MediaPlayer.create(this,
					mRawVerbIds[ListOfTypesOfActions[position]]);
			break;
		case 1:
			mMediaPlayer = MediaPlayer.create(this,
					mRawObjIds[ListOfTypesOfActions[position]]);
			break;
		case 2:
			mMediaPlayer = MediaPlayer.create(this,
					mRawStatusIds[ListOfTypesOfActions[position]]);
			break;
		case 3:
			mMediaPlayer = MediaPlayer.create(this,
					mRawGoIds[ListOfTypesOfActions[position]]);
			break;
		default:
			break;
		}
		mMediaPlayer.setLooping(false);
		mMediaPlayer.start();
		// The completion listener chains to onCompletion, which plays the other slot.
		mMediaPlayer.setOnCompletionListener(this);
	}

	/*
	 * Plays the audio file the user defined for the action at the given
	 * position, or the default sound if there is none.
	 */

	public void PlayAudio(int position) {
		int general_action_index;
		// Slot 0 keys its override by the label index ListOfActions[1] - 1, e.g. category 2 reads
		// VoiceModify1; slot 1 uses the combined index, e.g. VoiceModify29.
		if (position == 0) {
			general_action_index = ListOfActions[1] - 1;
			Handler mHandler = new Handler();
			mHandler.postDelayed(new Runnable() {
				public void run() {
				}
			}, 1000);
		} else
		{
			general_action_index = ImageNumber[ListOfActions[1]]
					+ ListOfTypesOfActions[1];
		}

		String VoiceModify = new String("VoiceModify"
				+ Integer.toString(general_action_index));
		// A null path means no recording is stored, so the default clip plays.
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
				// The failed player is released before PlayDefVoice assigns a new one.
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
		// Stops speech, waits until the engine is no longer speaking, then shuts it down and
		// clears the static field so onDestroy skips it.
		if (mTts != null) {
			// Release the Tts Engine if initialized, otherwise there will
			// be a service leak
			mTts.stop();
			while (mTts.isSpeaking())
				;
			mTts.shutdown();
			mTts = null;
		}
		this.finish();
	}

	@Override
	protected void onDestroy() {
		// Releases whichever player is current so its resources are freed when the screen goes.
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		if (mTts != null) {
			// Release the Tts Engine if initialized, otherwise there will
			// be a service leak
			mTts.stop();
			while (mTts.isSpeaking());
			mTts.shutdown();
			mTts = null;
		}
		super.onDestroy();
	}

	public void onCompletion(MediaPlayer mp) {
		if (mp.isPlaying())
			while (mp.isPlaying())
				;
		mp.release();
		mp = null;
		// One round is two clips, so the screen closes half a second after clip NumLoops*2, e.g.
		// NumLoops 2 finishes after the fourth clip. With -1 or 0 the target is never reached and
		// playback goes on until back is pressed.
		loopcount++;
		if ((NumLoops * 2) == loopcount) {
			Handler mHandler = new Handler();
			mHandler.postDelayed(new Runnable() {
				public void run() {
					finish();
				}
			}, 500);
		} else {
			// Alternates between slots 1 and 0.
			if (position == 1)
				position = 0;
			else
				position++;
			PlayAudio(position);
		}
	}

	/**
	 * Language codes 0 to 8 pick a label array; any other code falls back to English. The codes
	 * must stay in step with getLanguageLocale.
	 */
	private String[] getLanguageList(int Language) {
		String[] stringArray;
		switch (Language) {
		case 0: {
			stringArray = getResources().getStringArray(
					R.array.en_pictures_labels);
			break;
		}
		case 1: {
			stringArray = getResources().getStringArray(
					R.array.sp_pictures_labels);
			break;
		}
		case 2: {
			stringArray = getResources().getStringArray(
					R.array.pt_pictures_labels);
			break;
		}
		case 3: {
			stringArray = getResources().getStringArray(
					R.array.hb_pictures_labels);
			break;
		}
		case 4: {
			stringArray = getResources().getStringArray(
					R.array.fr_pictures_labels);
			break;
		}
		case 5: {
			stringArray = getResources().getStringArray(
					R.array.gr_pictures_labels);

			break;
		}
		case 6: {
			stringArray = getResources().getStringArray(
					R.array.hl_pictures_labels);

			break;
		}
		case 7: {
			stringArray = getResources().getStringArray(
					R.array.ch_pictures_labels);

			break;
		}
		case 8: {
			stringArray = getResources().getStringArray(
					R.array.sv_pictures_labels);

			break;
		}
		default: {
			stringArray = getResources().getStringArray(
					R.array.en_pictures_labels);
			break;
		}
		}
		return stringArray;
	}

	/**
	 * Returns the engine's setLanguage result code, which onInit checks against LANG_MISSING_DATA
	 * and LANG_NOT_SUPPORTED; only valid after the engine is initialized.
	 */
	private int getLanguageLocale(int Language) {
		int setLanguage;
		switch (Language) {
		case 0: {
			// set the locale to US English
			setLanguage = mTts.setLanguage(Locale.US);
			break;
		}
		case 1: {
			// set the locale to Spanish
			setLanguage = mTts.setLanguage(new Locale("es"));
			break;
		}
		case 2: {
			// set the locale to Portuguese
			setLanguage = mTts.setLanguage(new Locale("pt"));
			break;
		}
		case 3: {
			// set the locale to Hebrew
			setLanguage = mTts.setLanguage(new Locale("he"));

			break;
		}
		case 4: {
			// set the locale to French
			setLanguage = mTts.setLanguage(new Locale("fr"));

			break;
		}
		case 5: {
			// set the locale to German
			setLanguage = mTts.setLanguage(new Locale("de"));

			break;
		}
		case 6: {
			// set the locale to Dutch
			setLanguage = mTts.setLanguage(new Locale("nl"));

			break;
		}
		case 7: {
			// set the locale to chinese
			setLanguage = mTts.setLanguage(new Locale("zh"));

			break;
		}
		case 8: {
			// set the locale to swedish
			setLanguage = mTts.setLanguage(new Locale("sv"));

			break;
		}
		default: {
			// set the locale to US English
			setLanguage = mTts.setLanguage(Locale.US);
			break;
		}
		}
		return setLanguage;
	}

	public void sayWord(String text) {
		if (text != null) {
			// say the word on the alarm stream, tagged with an utterance id
			HashMap<String, String> myHashAlarm = new HashMap<String, String>();
			// Speaks on the alarm stream; QUEUE_FLUSH discards anything still queued, so each
			// repeat replaces pending speech.
			myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_STREAM,
					String.valueOf(AudioManager.STREAM_ALARM));
			myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID,
					"MESSAGE2");
			mTts.speak(text, TextToSpeech.QUEUE_FLUSH, myHashAlarm);
		}
	}
}
