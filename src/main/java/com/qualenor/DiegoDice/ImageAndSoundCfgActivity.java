/*
 * Lets the user change the picture, label and voice clip of one communication card, then saves
 * them to shared preferences and returns to the caller. The launching intent supplies a category
 * and an item type; onCreate turns them into a single card index and uses it to load any saved
 * image path, label and recording, or else the built-in drawable and label. The four buttons open
 * a camera-or-gallery chooser, toggle a microphone recording, toggle playback, and save and
 * finish. Results from the camera or gallery come back in onActivityResult and replace Imagepath;
 * the recording path becomes FileToPlay. Nothing is written to preferences until the save button
 * is pressed.
 */
package com.qualenor.DiegoDice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the click listener for all four buttons and as the completion listener for every
 * MediaPlayer it starts, so playback state is reset in one place.
 */
public class ImageAndSoundCfgActivity extends Activity implements View.OnClickListener,MediaPlayer.OnCompletionListener
{

	/**
	 * Explicit camera and gallery intents, in the same order as the labels shown in the chooser
	 * dialog, so a dialog position is also an index into this list.
	 */
	private List<Intent> yourIntentsList;
    boolean populatingflag = true;
    /**
     * Replaced in onCreate by the "indexOfactions" extra; only element 0 is read, and it is the
     * card category, 0 to 4.
     */
    public int [] ListOfActions=new int [2];
    /**
     * Replaced in onCreate by the "typesOfactions" extra; element 0 is the item within the
     * category and indexes the thumbnail and raw-sound arrays of that category.
     */
    public int [] ListOfTypesOfActions=new int [2]; 
    /**
     * Stays 0 in this class, so PlayDefVoice reads the same category entry as every other method.
     */
    private int position=0;
    private ImageView showImageOption;
    private EditText  showTextOption;
    private ImageButton  RecVoiceButton;
    private ImageButton  PlayButton;
    private ImageButton  SaveButton;
    private ImageButton  ImageButton;
    private String Imagepath;
    // The camera's output file; it becomes Imagepath only when a photo comes back.
    private String CameraPath;
    private String FileToPlay;
    private String ImageLabel;
    private MediaPlayer mMediaPlayer;
    private AudioRecorder recorder;
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    private static final int SELECT_IMAGE_CODE = 0;
    private static final int TAKE_PHOTO_CODE = 1;
    public static final String PREFS_NAME = "ImageAndSoundPrefs";
    
    /**
     * Intent extra keys under which the caller passes the category and type arrays.
     */
    private static final String OPTION1 ="indexOfactions";
    private static final String OPTION2 ="typesOfactions";
    /**
     * Start offset of each category inside the flat label array and the preference keys. Offset
     * plus item type gives the card index, e.g. objects 4 to 23, states 24 to 35, places 36 to 55
     * and rules 56 onward.
     */
    private static final int  ImageNumber[]={0,4,24,36,56};
    /**
     * Toggle flags: each press of the record or play button flips one of them, and onCompletion
     * clears startplay.
     */
    private boolean startrecord;
    private boolean startplay;
    private int Language;
    private Typeface font;
    private AssetManager assets;    

    public ImageAndSoundCfgActivity()
    {
    	 startrecord=false;
    	 startplay=false;
    }
    /**
     * Placeholder until onCreate loads the label array for the saved language.
     */
    private String Items[] = {""};    
    /**
     * Default pictures, one array per category; each array runs parallel to the mRaw array of the
     * same category, so one type index selects matching image and sound.
     */
    private Integer[] mThumbVerbsIds = {
            R.drawable.querer, R.drawable.estar,
            R.drawable.ir, R.drawable.should
    };
    private Integer[] mThumbObjIds = {
            R.drawable.comida_high, R.drawable.ensalada_high,
            R.drawable.frutas_high, R.drawable.jugo_high,
            R.drawable.agua_high, R.drawable.biberon_high,
            R.drawable.pan_high, R.drawable.pastel_high,
            R.drawable.yogurt_high,R.drawable.refresco_high, R.drawable.caramelos_high , 
            R.drawable.helado_high , R.drawable.juguetes_high,R.drawable.ropa_high , 
            R.drawable.zapatos_high , R.drawable.medias_high , R.drawable.abrigo_high ,
            R.drawable.toalla_high , R.drawable.papelhigienico_high , R.drawable.cepillos_high
    };
    private Integer[] mThumbStatusIds = {
        R.drawable.adolorido_high  , R.drawable.cansado_high , R.drawable.enojado_high,
        R.drawable.feliz_high , R.drawable.estresado_high , R.drawable.perdido_high,
        R.drawable.sucio_high,R.drawable.consueno_high, R.drawable.asustado_high, R.drawable.ambriento_high,  R.drawable.sediento_high,
        R.drawable.enfermo_high
    };
    private Integer[] mThumbGoIds = {
        R.drawable.bano_high  , R.drawable.comer_high , R.drawable.medicinas_high,
        R.drawable.escuela_high , R.drawable.omnibus_high , R.drawable.jugar_high,
        R.drawable.casa_high,R.drawable.jugarconmascota_high, R.drawable.ducha_high, R.drawable.tv_high,
        R.drawable.leer_high, R.drawable.computadora_high, R.drawable.dormir_high, R.drawable.parque_high, R.drawable.bicicleta_high,
        R.drawable.pasear_high,R.drawable.cumpleanos_high, R.drawable.zoologico_high , R.drawable.playa_high,
        R.drawable.hospital_high
    };
    private Integer[] mThumbShouldIds = {
            R.drawable.stop_high  , R.drawable.wait_high , R.drawable.donttouch_high,
            R.drawable.nohitting_high , R.drawable.dontinterrupt_high , R.drawable.makesilence_high 
    };
    /**
     * Default English voice clips per category, indexed by the same item type as the thumbnail
     * arrays.
     */
    private Integer[] mRawVerbIds={R.raw.en_act_iwant,R.raw.en_act_iam,R.raw.en_act_iamgoing,R.raw.en_act_ishould};
    private Integer[] mRawObjIds={R.raw.en_obj_food,R.raw.en_obj_salad,R.raw.en_obj_fruits,R.raw.en_obj_juice,R.raw.en_obj_water,R.raw.en_obj_mybabybottle,R.raw.en_obj_bread,R.raw.en_obj_pie,R.raw.en_obj_yogurt,
                                  R.raw.en_obj_asoftdrink, R.raw.en_obj_candies, R.raw.en_obj_icecream, R.raw.en_obj_mytoys,R.raw.en_obj_myclothes , R.raw.en_obj_myshoes , R.raw.en_obj_mysocks , R.raw.en_obj_mycoat,
                                  R.raw.en_obj_atowel , R.raw.en_obj_toiletpaper , R.raw.en_obj_mytoothbrush};
    private Integer[] mRawStatusIds={
    		                       R.raw.en_st_hurt,R.raw.en_st_tired,R.raw.en_st_angry,R.raw.en_st_happy,R.raw.en_st_stressed,R.raw.en_st_lost,R.raw.en_st_dirty,R.raw.en_st_sleepy,R.raw.en_st_scared,R.raw.en_st_hungry,R.raw.en_st_thirsty,R.raw.en_st_sick
    		                      };
    private Integer[] mRawGoIds={
    		                       R.raw.en_go_tothebathroom,R.raw.en_go_toeat,R.raw.en_go_totakemypills,R.raw.en_go_totheschool,R.raw.en_go_totakethebus,R.raw.en_go_toplaywithmytoys,R.raw.en_go_home,
    		                       R.raw.en_go_toplaywithmypet,R.raw.en_go_totakeashower,R.raw.en_go_towatchtv,R.raw.en_go_toreadabook,R.raw.en_go_toplayinthecomputer,R.raw.en_go_tosleep,R.raw.en_go_tothepark,R.raw.en_go_toridemybike,
    		                       R.raw.en_go_forastroll,R.raw.en_go_toaparty,R.raw.en_go_tothezoo,R.raw.en_go_tothebeach,R.raw.en_go_tothehospital
    		                      };
    private Integer[] mRawShouldIds={
                                      R.raw.en_should_stop,R.raw.en_should_wait,R.raw.en_should_donttouch,R.raw.en_should_donthitting,R.raw.en_should_dontinterrupt,R.raw.en_should_makesilence
                                     };
    /**
     * Needs the two int-array extras: without them extras or the arrays are null and the first
     * index lookup throws. Everything is keyed on element 0 of each array.
     */
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
      	// set the layout
        setContentView(R.layout.configimsnd);
        // Makes the hardware volume keys adjust the music stream, the one the MediaPlayer
        // instances play on.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
       
        //Bundle instance 
        Bundle extras = getIntent().getExtras();
        
        // The ImageView.
        showImageOption=(ImageView) findViewById(R.id.imageView1);
        showImageOption.setBackgroundColor(Color.WHITE);
        // The edittext.
        showTextOption=(EditText) findViewById(R.id.editText1);

        //here it comes the data
        ListOfActions=extras.getIntArray(OPTION1);
        // Both arrays must hold at least one element, since all lookups below use index 0.
        ListOfTypesOfActions=extras.getIntArray(OPTION2);
        
        //Shared Preferences
        SharedPreferences settings = getSharedPreferences(PREFS_NAME,MODE_PRIVATE);
        //get all the code necessary for the index and the actions on the array
        int general_action_index=ImageNumber[ListOfActions[0]]+ListOfTypesOfActions[0];
        // Preference keys are the prefix plus the card index; category 2, type 3 gives 24+3=27 and
        // keys "ImageModify27", "TextModify27" and "VoiceModify27", the same keys SavePreferences
        // writes.
        String ImageModify= new String ("ImageModify"+Integer.toString(general_action_index));
        String TextModify= new String ("TextModify"+Integer.toString(general_action_index));
        String VoiceModify= new String ("VoiceModify"+Integer.toString(general_action_index));
        Imagepath=settings.getString(ImageModify,null);
        FileToPlay=settings.getString(VoiceModify,null);
        ImageLabel=settings.getString(TextModify,null);
        Language=settings.getInt("Language",0);//Lenguaje por DEf
        assets = this.getAssets();
        // Loaded every time so it is ready if the saved language needs it.
        font = Typeface.createFromAsset(assets, "fontswithhebrew.ttf" );
        //create the list of labels
        Items=getLanguageList(Language);
        
        // preset the image and the labels if there is need to 
        if(Imagepath==null)
        {
          // A missing image path means this card was never saved, so both picture and label come
          // from the built-in defaults; a saved label is shown only together with a saved image.
          PutDefImage();
          PutDefText();
        }
        else
        {
        	//place the image for this rec.
            BitmapFactory.Options option = new BitmapFactory.Options();
            // The saved photo is decoded subsampled so a full camera image does not load at full
            // resolution.
            option.inSampleSize = 5;
            Bitmap captureBmp = BitmapFactory.decodeFile(Imagepath, option);
            showImageOption.setImageBitmap(captureBmp);
            showTextOption.setText(ImageLabel);
        }
        // Hebrew labels need the bundled font
        if(Language==3)  showTextOption.setTypeface(font);
        // get the buttons
        RecVoiceButton=(ImageButton) findViewById(R.id.imageButton2);
        PlayButton=(ImageButton) findViewById(R.id.imageButton3);
        SaveButton=(ImageButton) findViewById(R.id.imageButton4);
        ImageButton=(ImageButton) findViewById(R.id.imageButton1);
        //button events
        //---listen for button clicks---
        RecVoiceButton.setOnClickListener(this);
        PlayButton.setOnClickListener(this);
        SaveButton.setOnClickListener(this);
        ImageButton.setOnClickListener(this);
    }
    
    /**
     * Plays the built-in clip for the current card: the category picks the raw array and the item
     * type picks the clip. The stop icon shows until onCompletion swaps it back.
     */
    private void PlayDefVoice()
    {
       //reset the mediaplayer	
       mMediaPlayer = null;
       //get the file from the resoiurces
       switch(ListOfActions[position])
       {
          // Each branch sets the player to one created and prepared from the raw resource, so
          // start can follow directly.
          case 0:
                 mMediaPlayer =MediaPlayer.create(this, mRawVerbIds[ListOfTypesOfActions[0]]);
                 break;
          case 1: 
        	     mMediaPlayer =MediaPlayer.create(this, mRawObjIds[ListOfTypesOfActions[0]]);
                 break;           
           case 2: 
        	     mMediaPlayer =MediaPlayer.create(this, mRawStatusIds[ListOfTypesOfActions[0]]);
                 break;            
          case 3: 
        	     mMediaPlayer =MediaPlayer.create(this,mRawGoIds[ListOfTypesOfActions[0]]);
                 break;
          case 4: 
        	     mMediaPlayer =MediaPlayer.create(this,mRawShouldIds[ListOfTypesOfActions[0]]);
                 break;
        }
       // Set the playing button with stop as and icon
       PlayButton.setImageResource(R.drawable.stop);
       // now the actual playing
       mMediaPlayer.setLooping(false);
       // Registering this activity as the completion listener lets onCompletion release the player
       // and reset the play toggle.
       mMediaPlayer.setVolume(3,3);
       mMediaPlayer.start();
       mMediaPlayer.setOnCompletionListener(this);
    }
    
   /**
    * Shows the built-in drawable of the card: category selects the array, item type the element. A
    * category outside 0 to 4 leaves the view unchanged.
    */
   private void PutDefImage()
   {
      switch(ListOfActions[0])
        {
        case 0:
        	    showImageOption.setImageResource(mThumbVerbsIds[ListOfTypesOfActions[0]]);
        	    break;
        case 1: 
             	showImageOption.setImageResource(mThumbObjIds[ListOfTypesOfActions[0]]);
     	        break;
        case 2: 
     	       	showImageOption.setImageResource(mThumbStatusIds[ListOfTypesOfActions[0]]);
     	        break;
        case 3: 
     	       	showImageOption.setImageResource(mThumbGoIds[ListOfTypesOfActions[0]]);
     	        break;        
        case 4: 
     	       	showImageOption.setImageResource(mThumbShouldIds[ListOfTypesOfActions[0]]);
     	        break; 
        }   
    }
   /**
    * Label lookup uses the same offset-plus-type index as the preference keys, e.g. category 1
    * type 5 reads Items[9].
    */
   private void PutDefText()
   {
    showTextOption.setText(Items[ImageNumber[ListOfActions[0]]+ListOfTypesOfActions[0]]);	   
   }
   /**
    * The directory is created on first use, and a leftover file for this card, unless it is the
    * card's current picture, is removed so the camera writes a new one at this path.
    */
   private String getTempFile(Context context)
   {
    //it will return <external storage>/DiegoSaysProData/image<index>.tmp
      final String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DiegoSaysProData";
      File path1 = new File(path);
      if(!(path1.exists())) path1.mkdir();
      // The temp file name carries the card index, so each card has its own capture file.
      int imindex=ImageNumber[ListOfActions[0]]+ListOfTypesOfActions[0];
      String temppath="image"+Integer.toString(imindex)+".tmp";
      File newFile=new File (path1,temppath); 
      if(newFile.exists() && !newFile.getPath().equals(Imagepath)) newFile.delete();
      return path+ "/"+ temppath;
    } 
   /**
    * Builds one explicit intent for every labelled activity that can capture a photo or pick an
    * image, and shows a chooser of localized labels. CameraPath is set beforehand to the
    * temp file so a camera result can be read back from it.
    */
   private void ChangeImageDlg()
   {
        PackageManager packageManager = getPackageManager();
        ArrayList<String> items = new ArrayList<String>();
        //the camera
        CameraPath= new String(getTempFile(this));
        //add the picture
        Intent intentCAM = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app is told to write its picture to CameraPath; onActivityResult later decodes
        // that same file.
        intentCAM.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(CameraPath)));
        List<ResolveInfo> listCam = packageManager.queryIntentActivities(intentCAM,PackageManager.MATCH_DEFAULT_ONLY);
        // A new list on every call, so intents from an earlier dialog never mix with this one.
        yourIntentsList=new ArrayList<Intent>();
        String Itemsc[] = getResources().getStringArray(R.array.camera_labels);
           int ii=0;
           // Only resolved camera activities whose class name contains "camera" get an intent and
           // a label, so a label's position is its intent's index. Labels are numbered, e.g.
           // "Camera 1", "Camera 2", when more than one activity resolves.
           for(ResolveInfo res : listCam) 
           {
             Intent finalIntentCAM = new Intent(intentCAM);
             finalIntentCAM.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
             String strCAM=new String(res.activityInfo.name);
             if(strCAM.contains("camera"))
               {
                 yourIntentsList.add(finalIntentCAM);
                 if(listCam.size()>1)                 
                 {
                 ii++;  
                 items.add(Itemsc[Language]+ " "+Integer.toString(ii));
                 }
                 else items.add(Itemsc[Language]);
             }
           }
           // Gallery intents, likewise only those labelled, are appended after all camera intents,
           // in the order the package manager returns them.
           String Itemsg[] = getResources().getStringArray(R.array.image_gallery_labels);
           Intent intentGAL = new Intent(Intent.ACTION_PICK);
           intentGAL.setType("image/*");
           // Unlike the camera query this one passes no flags, so the returned activities need not
           // support the default category.
           List<ResolveInfo> listGall =  packageManager.queryIntentActivities(intentGAL, 0);
           ii=0;
           for(ResolveInfo res : listGall) 
           {
             Intent finalIntentGAL = new Intent(intentGAL);
             finalIntentGAL.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
             String strGAL=new String(res.activityInfo.name);
             if(strGAL.contains("Gallery"))
             { 
              yourIntentsList.add(finalIntentGAL);
              if(listGall.size()>1)
              {
              ii++; 
              items.add(Itemsg[Language]+ " "+Integer.toString(ii));
              }
              else items.add(Itemsg[Language]);
             }
           }
           // Language 3 skips the dialog and opens the intent of the last label as a gallery pick
           // when that label is a gallery's; otherwise nothing is opened.
           if(Language !=3)
           {
              CharSequence[] cs = items.toArray(new CharSequence[items.size()]);
        	  AlertDialog.Builder builder = new AlertDialog.Builder(this);
              builder.setTitle("Select Image from..");
              // The request code is chosen by matching the picked label against the gallery and
              // camera labels of the current language first, then those of language 0.
              builder.setItems(cs, new DialogInterface.OnClickListener() 
                {
                @Override
                public void onClick(DialogInterface dialog, int item) 
                {
             	     //go to the respective action deppending on the selected one
                     if(Language!=-1)
                     {
                	  // The gallery label is tested before the camera label, so a label containing
                	  // both texts is treated as a gallery pick.
                	  if(items.get(item).contains(Itemsg[Language]))   startActivityForResult(yourIntentsList.get(item),SELECT_IMAGE_CODE);
                      else  if(items.get(item).contains(Itemsc[Language]))startActivityForResult(yourIntentsList.get(item),TAKE_PHOTO_CODE);
                      else  if(items.get(item).contains(Itemsg[0]))   startActivityForResult(yourIntentsList.get(item),SELECT_IMAGE_CODE);
                      else  if(items.get(item).contains(Itemsc[0]))startActivityForResult(yourIntentsList.get(item),TAKE_PHOTO_CODE);
                     }
                     // The list is cleared after any pick, so the next dialog starts from a
                     // freshly built list.
                     yourIntentsList.clear();
                 }
                });
               AlertDialog alert = builder.create();
               alert.show(); 
           }   
           else if(!items.isEmpty() && items.get(items.size()-1).contains(Itemsg[Language]))
           {
                // The last label's position is its gallery intent's index.
     	        startActivityForResult(yourIntentsList.get(items.size()-1),SELECT_IMAGE_CODE);
           }   
      }
   /**
    * Each call toggles recording. The first press starts a recorder writing to external storage as
    * DiegoSaysProData/temp<index>.3gp; the next press stops it. The path is returned on both
    * presses, so FileToPlay points at the file as soon as recording begins.
    */
   private String RecordVoice()
   {
    startrecord=!startrecord;
    if(startrecord==true)
    {
     int imindex=ImageNumber[ListOfActions[0]]+ListOfTypesOfActions[0];
     // For card 27 the path becomes "/DiegoSaysProData/temp27", which AudioRecorder turns into a
     // .3gp file under external storage.
     recorder=new AudioRecorder("/DiegoSaysProData/temp"+Integer.toString(imindex));
        try 
      {
		RecVoiceButton.setImageResource(R.drawable.stoprecord);
		recorder.start();
	  }
	   // A recorder that cannot start leaves the toggle off and the earlier voice in place.
	   catch (IOException e) { e.printStackTrace(); startrecord=false; RecVoiceButton.setImageResource(R.drawable.record); return FileToPlay; }
        }
     else
      {
       try{
    	  RecVoiceButton.setImageResource(R.drawable.record);
    	  recorder.stop();
          }
        catch (IOException e) { e.printStackTrace(); }
     }
    // Failures are printed; once a recording has started its path is returned.
    return(recorder.path);
   }
   /**
    * Turns a content URI from the picker into a file path by reading the MediaStore DATA column of
    * the first row; returns null after showing a warning when neither query yields the column.
    */
   private String getRealPathFromURI(Uri contentUri) 
   {
      // Rows are sorted by _ID; moveToFirst then reads the lowest-ID row, normally the single row
      // for the picked image.
      String [] proj={MediaStore.Images.Media.DATA,MediaStore.Images.Media._ID};
      Cursor cursor = getContentResolver().query( contentUri,proj,null,null,MediaStore.Images.Media._ID); 
      String imageFilePath=null;
      if(cursor!=null)
      {
        int column_index =cursor.getColumnIndex(proj[0]);
        // When the DATA column is missing the cursor is closed and null is returned after the
        // warning.
        cursor.moveToFirst();
        if(column_index!=-1)
        {
         imageFilePath = cursor.getString(column_index);
         cursor.close();
        }
        else { cursor.close(); altert(this,"The path doesn't exist","Warning"); }
      }
      else
      {
        String [] projalt={MediaStore.Images.Media.DATA}; 
        // Fallback query through the activity-managed cursor, used only when the content resolver
        // returned no cursor.
        Cursor cursoralt=managedQuery(contentUri, projalt, null, null, null);
        if(cursoralt!=null)
        {
          cursoralt.moveToFirst();
          imageFilePath = cursoralt.getString(0);
          cursoralt.close();
         }
         else altert(this,"The cursor is null for the two filters","Warning");
       }
      return imageFilePath;
    }
   /**
    * altert
    * diplay the corresponding alert
    */
   private void altert(Context context,String message,String Title)
   {
    // A plain dialog with title and message and no buttons; the user dismisses it with back or by
    // touching outside.
    AlertDialog alertDialog = new AlertDialog.Builder(context).create();
    alertDialog.setTitle(Title);
    alertDialog.setMessage(message);
    alertDialog.show();
   }
   
   /**
    * Stores the edits for this card under the same index-based keys onCreate reads.
    */
   private void SavePreferences()
   {
    //Shared Preferences
    SharedPreferences settings = getSharedPreferences(PREFS_NAME,MODE_PRIVATE);
    SharedPreferences.Editor editor = settings.edit();
    //get all the code necessary for the index and the actions on the array
    int general_action_index=ImageNumber[ListOfActions[0]]+ListOfTypesOfActions[0];  
    String ImageModify= new String ("ImageModify"+Integer.toString(general_action_index));
    String VoiceModify= new String ("VoiceModify"+Integer.toString(general_action_index));
    String TextModify= new String ("TextModify"+Integer.toString(general_action_index));

    // Image and voice keys are written only when set, so a null leaves any earlier saved value in
    // place.
    if(Imagepath!=null) editor.putString(ImageModify, Imagepath);
    if(FileToPlay!=null) editor.putString(VoiceModify, FileToPlay);
    // The label is always taken from the edit box, so it is saved even when only the picture or
    // voice changed.
    ImageLabel=showTextOption.getText().toString();
    editor.putString(TextModify,ImageLabel);
    // Commit the edits!
    editor.commit();
   }
	//Event calls 
	//---clicked---
	  public void onClick(View v) 
	  {
		   // View ids select the action: imageButton1 opens the image chooser, imageButton2
		   // toggles recording, imageButton3 toggles playback and imageButton4 saves and closes.
		   switch (v.getId()) 
		   {
		        //Button to select another label for this rec
        	    case R.id.imageButton1:ChangeImageDlg();
                                   break; 
                //Button to record for this recall                           
        	    case R.id.imageButton2:FileToPlay=RecordVoice(); 
                                 break; 
                //Button to playback the recorded text from this rec 
                case R.id.imageButton3:startplay=!startplay;
                                   // if stop is requested press again; the stopped player is
                                   // released and the play icon restored as on completion
                                   if(startplay==false&& mMediaPlayer.isPlaying()) { mMediaPlayer.stop(); onCompletion(mMediaPlayer); }
                                   else if(FileToPlay==null)
                                   {
                                     //play default found in the raw resources
                                     PlayDefVoice();
                                   }
                                    else
                                   {
                                   // play the recorded file
                                    mMediaPlayer=new MediaPlayer();
                  	                // Playing a recorded file: setDataSource and prepare must
                                    // succeed before start; on a failure, which is printed, the
                                    // player is released unstarted and the play toggle cleared.
                                    boolean prepared=false;
                  	                try {
                		               mMediaPlayer.setDataSource(FileToPlay);
                    	               mMediaPlayer.prepare();
                                       prepared=true;
                                       } 
                                    catch (IllegalArgumentException e) { e.printStackTrace();}
         		                    catch (IllegalStateException e) { e.printStackTrace();} 
                                    catch (IOException e) { e.printStackTrace();} 
                                    if(!prepared) { mMediaPlayer.release(); mMediaPlayer=null; startplay=false; break; }
                                    // The stop icon stays until onCompletion restores the play
                                    // icon.
                                    PlayButton.setImageResource(R.drawable.stop);
        		                    mMediaPlayer.setLooping(false);
        		                    mMediaPlayer.start();
        		                    mMediaPlayer.setOnCompletionListener(this);
                                   }
                                   break; 
                //Button to exit this menu and save the changes for this rec.                                  
        	    case R.id.imageButton4:SavePreferences();
        	                           // The caller receives RESULT_OK with "WasChanged" set to
        	                           // true on every save, whether or not anything was edited.
        	                           Bundle conData0 = new Bundle();
        	                           conData0.putBoolean("WasChanged", true);
                                       Intent intent0 = new Intent();
                                       intent0.putExtras(conData0);
                                       setResult(RESULT_OK, intent0);
                                       finish();
                                       break;  
           }
       }

	  /**
	   * Only RESULT_OK is handled; a cancelled camera or gallery leaves the current picture and
	   * Imagepath.
	   */
	  public void onActivityResult(int requestCode, int resultCode, Intent data) 
	  {
		  super.onActivityResult(requestCode, resultCode, data);
		  if (resultCode == Activity.RESULT_OK) 
		   {
			switch (requestCode) 
			{            
		  	   // A gallery pick gives a content URI, which is turned into a file path and then
		  	   // decoded at reduced size.
		  	   case SELECT_IMAGE_CODE:// Takes an image from gallery
		  		  	                if (data == null)  altert(this,"The data is null","Warning");
		  		  	                else
		  		  	                {
		  		  	                  Uri selectedImage = data.getData();
		  		  	                 // Convert it to text
		  		  	                  Imagepath=getRealPathFromURI(selectedImage);
                                      if(Imagepath!=null)
                                      {
                                        //place the image for this rec.
                                        Bitmap captureBmpGal = decodeBitmap(Imagepath);
                                        showImageOption.setImageBitmap(captureBmpGal);
                                      }
		  		  	                }
		  		  	                break;  
			   // The camera result carries no data to read; the photo is the file passed as
			   // EXTRA_OUTPUT, whose path is in CameraPath.
			   case TAKE_PHOTO_CODE:// Takes an image from camera
		  		                //place the image for this rec.
                                Imagepath=CameraPath;
                                Bitmap captureBmp = decodeBitmap(Imagepath);
                                showImageOption.setImageBitmap(captureBmp);
                                break;   
		  	   }
		   }
	  }
	  
	  /**
	   * Decodes the image file at a power-of-two sample size that keeps both sides at least 100
	   * pixels.
	   */
	  private Bitmap decodeBitmap(String selectedImage)// decode bitmap to specific Size  
	  {
	    int width_tmp, height_tmp;
	    int scale = 1;
	    BitmapFactory.Options opts=new BitmapFactory.Options();
	    //we need to know the file size first
	    opts.inJustDecodeBounds = true;
	    // With inJustDecodeBounds set only outWidth and outHeight are filled; no pixels are
	    // decoded.
	    BitmapFactory.decodeFile(selectedImage, opts);
	    // Decode with max size as 2^scale
	    width_tmp = opts.outWidth;
	    height_tmp = opts.outHeight;
	    
	    // Halves while both halves stay at least 100. For 1600x1200: 800x600 scale 2, 400x300
	    // scale 4, 200x150 scale 8; then 150/2=75 stops the loop and the image is decoded at about
	    // 200x150.
	    while (true) 
	    {
		    if (width_tmp / 2 >= 100 && height_tmp / 2 >= 100)
		    {
		        width_tmp /= 2;
		        height_tmp /= 2;
		        scale *= 2;
		    } 
		    else 
		    {
		        break;
		    }
	    }
	    BitmapFactory.Options opts2 = new BitmapFactory.Options();
	    opts2.inSampleSize = scale;
	    return BitmapFactory.decodeFile(selectedImage, opts2);
	}  
	  
	  @Override
	  protected void onDestroy() 
	  {
	   super.onDestroy();
	   // A recording still running is stopped and a player still held is released.
	   if(startrecord) RecordVoice();
	   if(mMediaPlayer!=null) mMediaPlayer.release();
	  }
	  
	  /**
	   * Releases the finished player, clears the play toggle and restores the play icon, so the
	   * next press starts playback again.
	   */
	  public void onCompletion(MediaPlayer mp) 
	  {
	         mp.release();
	         startplay=false;
             PlayButton.setImageResource(R.drawable.play); 
	  }
	  
	  /**
	   * Maps the saved language code to its label array; codes 0 to 8 each have an array and any
	   * other code falls back to English.
	   */
	  private String [] getLanguageList(int Language)
	  {
		  String [] Itemss;
		  switch(Language)
		  {
   	         case 0:
   	          Itemss = getResources().getStringArray(R.array.en_pictures_labels );
   	          break;
   	         case 1:
   	          Itemss = getResources().getStringArray(R.array.sp_pictures_labels );
   	          break;
   	        case 2:
   	          Itemss = getResources().getStringArray(R.array.pt_pictures_labels );
   	          break;
   	        case 3:
   	          Itemss = getResources().getStringArray(R.array.hb_pictures_labels );
              break;
   	         case 4:
   	    	  Itemss = getResources().getStringArray(R.array.fr_pictures_labels );
      	       break;
   	         case 5:
   	    	  Itemss = getResources().getStringArray(R.array.gr_pictures_labels );
      	      break;
   	         case 7:
      	    	 Itemss = getResources().getStringArray(R.array.ch_pictures_labels );
      	      break;
   	         case 8:
      	    	 Itemss = getResources().getStringArray(R.array.sv_pictures_labels );
      	      break;
   	        case 6:
   	    	 Itemss = getResources().getStringArray(R.array.hl_pictures_labels );
      	      break;
      	      default:
   	    	 Itemss = getResources().getStringArray(R.array.en_pictures_labels );
      	      break;	  
   	           }
   	       return Itemss;
		  
	  }
	  /**
	   * Wraps one MediaRecorder per recording: start creates and starts a new one, stop stops and
	   * releases it, so every recording needs a new start.
	   */
	  class AudioRecorder
	  {

		  private MediaRecorder recorder;
		  /**
		   * Absolute output path, fixed at construction by sanitizePath.
		   */
		  final String path;

		  public AudioRecorder(String path) 
		  {
		   this.path = sanitizePath(path);
		  }
		  /**
		   * A path without a leading slash gets one, and one without a dot gets ".3gp"; the result
		   * is placed under external storage, e.g. "a/b" becomes <storage>/a/b.3gp.
		   */
		  private String sanitizePath(String path) 
		  {
		    if (!path.startsWith("/")) 
		    {
		     path = "/" + path;
		    }
		    if (!path.contains(".")) 
		    {
		      path += ".3gp";
		    }
		    return Environment.getExternalStorageDirectory().getAbsolutePath() + path;
		  }
		  public void start() throws IOException 
		  {
		    String state = android.os.Environment.getExternalStorageState();
		    // Recording needs mounted external storage; any other state is reported in the
		    // exception message.
		    if(!state.equals(android.os.Environment.MEDIA_MOUNTED))  throw new IOException("SD Card is not mounted.  It is " + state + ".");
		    File directory = new File(path).getParentFile();
		    // Missing parent directories are created; failure aborts before any recorder is built.
		    if (!(directory.exists()) && !directory.mkdirs()) 
		    {
		      throw new IOException("Path to file could not be created.");
		    }
		    //construct the file
		    File tempfile=new File(path);
		    //check if it exists, and if so delete it
		    if(tempfile.exists()) tempfile.delete();
		    // MediaRecorder needs this order: source, then output format, then encoder and output
		    // file, then prepare, then start.
		    recorder = new MediaRecorder();
		    recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		    recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		    recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		    recorder.setOutputFile(path);
		    recorder.prepare();
		    recorder.start();
		  }
		  
		  /**
		   * Throws if start was never called, since the recorder field is still null.
		   */
		  public void stop() throws IOException 
		  {
		    recorder.stop();
		    recorder.release();
		  }
	   }
	  
	
}
