/*
 * Shows a bathroom picture as a full-screen AndEngine scene with hidden rectangles laid over its
 * objects. Touching a rectangle loads that object's string array, picks the entry at the stored
 * language index, shows it as a white caption on a black bar and speaks it through TextToSpeech.
 * Lifting the finger removes the caption half a second later. The engine calls onLoadEngine,
 * onLoadResources and onLoadScene in that order: the first sets the camera size that every
 * rectangle, font and caption position is derived from. TextToSpeech reports back later through
 * onInit, which sets the speech locale and can turn speaking off through LanguageSupported.
 */
package com.qualenor.DiegoDice;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.speech.tts.TextToSpeech;
import android.speech.tts.TextToSpeech.OnInitListener;
import android.util.DisplayMetrics;
import android.view.Display;

import com.badlogic.gdx.math.Vector2;

import java.util.HashMap;
import java.util.Locale;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.HorizontalAlign;

/**
 * Plays the AndEngine lifecycle and also serves as the TextToSpeech init listener, so onInit
 * arrives on this same object that holds mTts.
 */
public class BathRoomSetActivity extends BaseGameActivity implements OnInitListener

{

	/**
	 * Name of the preferences file read in onLoadScene for the saved language choice.
	 */
	public static final String PREFS_NAME = "ImageAndSoundPrefs";
	/**
	 * Index into every object's string array and selector for the speech locale in
	 * getLanguageLocale; read from the "Language" key, 0 when absent.
	 */
	private int Language = 0;
	/**
	 * Cleared by onInit when the chosen locale has no voice data or is unsupported, after which
	 * sayWord stays silent.
	 */
	private boolean LanguageSupported = true;
	/**
	 * Startup defaults only; onLoadEngine replaces both with the real screen size before any scene
	 * geometry is computed from them.
	 */
	private static int CAMERA_WIDTH = 720;
	private static int CAMERA_HEIGHT = 480;
	
    private SharedPreferences settings;
	private Scene mScene;
	private PhysicsWorld mPhysicsWorld;
	private BitmapTextureAtlas myBackgroundTextureAtlas;
	private TextureRegion myBackgroundTextureRegion;
	
	private BitmapTextureAtlas mFontTexture;
	private Font mFont;
	/**
	 * Caption and backing bar currently on screen; showWord replaces them and destroyText removes
	 * them, so at most one pair is shown at a time.
	 */
	private Text Word_text = null;
	private Shape Word_frame = null;
	private float PUSHX,PUSHY;
	private String [] Word = null;     	
	private TextToSpeech mTts;
	
	
	@Override
	protected void onSetContentView()

	{
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		// Asks for 8 bits per red, green, blue and alpha channel with no depth or stencil buffer,
		// matching the RGBA_8888 surface format set just below.
		this.mRenderSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 0, 0);
		this.mRenderSurfaceView.setRenderer(mEngine);
		this.mRenderSurfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);
		this.setContentView(this.mRenderSurfaceView, createSurfaceViewLayoutParams());
	}

	@Override
	public Engine onLoadEngine()

	{

		//get screen size

		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);         

		// The camera takes the exact pixel size of the display, so all coordinates below are
		// fractions of the real screen; on an 800x480 screen the camera is 800x480.
		CAMERA_WIDTH=outMetrics.widthPixels;
		CAMERA_HEIGHT=outMetrics.heightPixels;

		final Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// The ratio policy uses the same width and height as the camera, so the view keeps the
		// screen's own aspect and fills it.
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), camera);
		// Touch handlers run on the update thread, which lets them attach and detach scene
		// children directly in showWord.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		return new Engine(engineOptions);
	}

	@Override
	public void onLoadResources()

	{
		
		// Later asset names are resolved under gfx/, so the background comes from
		// gfx/bathroom.png.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// The background image is placed at 0,0 in a 1024x1024 atlas and so must fit within that
		// size.
		this.myBackgroundTextureAtlas = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.myBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.myBackgroundTextureAtlas, this, "bathroom.png", 0, 0);

		this.mFontTexture = new BitmapTextureAtlas(256,256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// Narrow screens get a 20 px font, the rest 48 px; with an 800 px wide camera the 48 px
		// font is used.
		if(CAMERA_WIDTH<480)
			{
			this.mFont = new Font(this.mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 20, true, Color.WHITE);
			}
		else
			{
			this.mFont = new Font(this.mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 48, true, Color.WHITE);
			}

		// Both atlases and the font are loaded into the engine here so the background sprite and
		// captions can be drawn once the scene is built.
		this.mEngine.getTextureManager().loadTextures(this.myBackgroundTextureAtlas,mFontTexture);
		this.mEngine.getFontManager().loadFont(mFont);

	}

	@Override
	public Scene onLoadScene()

	{
		
        // Mode 0 is the private mode, so only this app reads the file.
        settings = getSharedPreferences(PREFS_NAME, 0);
        Language=settings.getInt("Language",0);
        
        
        //Set volume for media play back
        
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
                
        
        // Creating the engine starts asynchronous setup; onInit is called later with the result
        // and only then is the locale chosen.
        mTts = new TextToSpeech(this, this);
        
		this.mEngine.registerUpdateHandler(new FPSLogger());

		this.mScene = new Scene();
		// The background sprite is stretched to the full camera size, so the hit rectangles below
		// line up with the picture at any resolution.
		this.mScene.setBackground(new SpriteBackground(new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, this.myBackgroundTextureRegion)));

		// The physics world pulls along positive y, which in this camera is downward.
		this.mPhysicsWorld = new PhysicsWorld(new Vector2(0, SensorManager.GRAVITY_EARTH), false);

		// Wall back 
		     
		final Rectangle WallBack = new Rectangle(0, 0, CAMERA_WIDTH,CAMERA_HEIGHT/2 ){

			// Each object handler follows this pattern: on press it shows and speaks the entry at
			// Language, placing the caption from the touch point in scene coordinates (the area's
			// position plus the local touch offset); on release it schedules removal; it returns
			// true for every action.
			@Override  
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {

				switch(pSceneTouchEvent.getAction()){

					case TouchEvent.ACTION_DOWN:
						Word=getResources().getStringArray(R.array.Wall_livingroom_set);
						showWord(getX()+pTouchAreaLocalX,getY()+pTouchAreaLocalY,Word[Language]);						
						sayWord(Word[Language]);							
						break;
	
					case TouchEvent.ACTION_UP:						
						destroyText();						
						break;
					}
				return true;  
			}
		};

		// Each area gets a half-transparent tint that would only be seen if it were made visible;
		// it stays hidden so the picture shows through.
		WallBack.setColor(1,1,1,0.50f);
		WallBack.setVisible(false);

		// Floor  
		
		final Rectangle Floor = new Rectangle(0, (CAMERA_HEIGHT*2/3)-(CAMERA_HEIGHT/20)+1, CAMERA_WIDTH,CAMERA_HEIGHT/3+(CAMERA_HEIGHT/20)){

			@Override  
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {

				switch(pSceneTouchEvent.getAction()){

					case TouchEvent.ACTION_DOWN:
						Word=getResources().getStringArray(R.array.Floor_livingroom_set);
						showWord(getX()+pTouchAreaLocalX,getY()+pTouchAreaLocalY,Word[Language]);						
						sayWord(Word[Language]);							
						break;
	
					case TouchEvent.ACTION_UP:						
						destroyText();						
						break;
					}
				return true; 
			}
		};

		Floor.setColor(1,0.50f,0,0.50f);
		Floor.setVisible(false);
		
	    // Mirror

		final Rectangle Mirror = new Rectangle(CAMERA_WIDTH/2+CAMERA_WIDTH/17, CAMERA_HEIGHT/9, CAMERA_WIDTH/15,CAMERA_HEIGHT/7){

			@Override  
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {

				switch(pSceneTouchEvent.getAction()){

					case TouchEvent.ACTION_DOWN:
						Word=getResources().getStringArray(R.array.Mirror_Bathroom_set);
						showWord(getX()+pTouchAreaLocalX,getY()+pTouchAreaLocalY,Word[Language]);						
						sayWord(Word[Language]);							
						break;
	
					case TouchEvent.ACTION_UP:						
						destroyText();						
						break;
					}
				return true; 
			}
		};

		Mirror.setColor(1,0,0.5f,0.50f);
		Mirror.setVisible(false);
		
	     // towel
		
		final Rectangle Towel = new Rectangle(CAMERA_WIDTH/2-CAMERA_WIDTH/12, CAMERA_HEIGHT/3.8f, CAMERA_WIDTH/12,CAMERA_HEIGHT/7){

			@Override  
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {

				switch(pSceneTouchEvent.getAction()){

					case TouchEvent.ACTION_DOWN:
						Word=getResources().getStringArray(R.array.Towel_Bathroom_set);
						showWord(getX()+pTouchAreaLocalX,getY()+pTouchAreaLocalY,Word[Language]);						
						sayWord(Word[Language]);							
						break;
	
					case TouchEvent.ACTION_UP:						
						destroyText();						
						break;
					}
				return true; 
			}
		};

		Towel.setColor(1,0.10f,0.10f,0.50f);
		Towel.setVisible(false);
		
		//Sink
		
		final Rectangle Sink = new Rectangle(CAMERA_WIDTH/2, CAMERA_HEIGHT/4, CAMERA_WIDTH/8,CAMERA_HEIGHT/3){

			@Override  
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {

				switch(pSceneTouchEvent.getAction()){

					case TouchEvent.ACTION_DOWN:
						Word=getResources().getStringArray(R.array.Sink_Bathroom_set);
						showWord(getX()+pTouchAreaLocalX,getY()+pTouchAreaLocalY,Word[Language]);						
						sayWord(Word[Language]);							
						break;
	
					case TouchEvent.ACTION_UP:						
						destroyText();						
						break;
					}
				return true; 
			}
		};

		Sink.setColor(1,0.10f,0.10f,0.50f);
		Sink.setVisible(false);
		
		final Rectangle Toilet = new Rectangle(CAMERA_WIDTH/2+CAMERA_WIDTH/5.5f,(CAMERA_HEIGHT*2/3)-(CAMERA_HEIGHT/4), CAMERA_WIDTH/7,CAMERA_HEIGHT/4.0f){

			@Override  
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {

				switch(pSceneTouchEvent.getAction()){

					case TouchEvent.ACTION_DOWN:
						Word=getResources().getStringArray(R.array.Toilet_Bathroom_set);
						showWord(getX()+pTouchAreaLocalX,getY()+pTouchAreaLocalY,Word[Language]);						
						sayWord(Word[Language]);							
						break;
	
					case TouchEvent.ACTION_UP:						
						destroyText();						
						break;
					}
				return true; 
			}
		};

		Toilet.setColor(1,0.10f,0.10f,0.50f);
		Toilet.setVisible(false);
		
		final Rectangle Shower = new Rectangle(CAMERA_WIDTH/3-CAMERA_WIDTH/10,CAMERA_HEIGHT/3-CAMERA_HEIGHT/5,CAMERA_WIDTH/12, CAMERA_HEIGHT/8){

			@Override  
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {

				switch(pSceneTouchEvent.getAction()){

					case TouchEvent.ACTION_DOWN:
						Word=getResources().getStringArray(R.array.Shower_Bathroom_set);
						showWord(getX()+pTouchAreaLocalX,getY()+pTouchAreaLocalY,Word[Language]);						
						sayWord(Word[Language]);							
						break;
	
					case TouchEvent.ACTION_UP:						
						destroyText();						
						break;
					}
				return true; 
			}
		};

		Shower.setColor(1,0.10f,0.10f,0.50f);
		Shower.setVisible(false);
		
		// With an 800x480 camera this starts at x 200-88 = 112, y 360-80 = 280 and is 800*6/22 =
		// 218 wide; it is then turned by -30 degrees to follow the rug in the picture.
		final Rectangle BathCarpet = new Rectangle(CAMERA_WIDTH/4-CAMERA_WIDTH/9,3*CAMERA_HEIGHT/4-CAMERA_HEIGHT/6,CAMERA_WIDTH*6/22, CAMERA_HEIGHT/7){

			@Override  
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {

				switch(pSceneTouchEvent.getAction()){

					case TouchEvent.ACTION_DOWN:
						Word=getResources().getStringArray(R.array.Carpet_livingroom_set);
						showWord(getX()+pTouchAreaLocalX,getY()+pTouchAreaLocalY,Word[Language]);						
						sayWord(Word[Language]);							
						break;
	
					case TouchEvent.ACTION_UP:						
						destroyText();						
						break;
					}
				return true; 
			}
		};
        
		BathCarpet.setColor(1,0.10f,0.10f,0.50f);
		BathCarpet.setRotation(-30f);
		BathCarpet.setVisible(false);
		
		final Rectangle Bathshelvinbg = new Rectangle(2*CAMERA_WIDTH/3+CAMERA_WIDTH/20,CAMERA_HEIGHT/5-CAMERA_HEIGHT/20,CAMERA_WIDTH/7.5f, CAMERA_HEIGHT/8){

			@Override  
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {

				switch(pSceneTouchEvent.getAction()){

					case TouchEvent.ACTION_DOWN:
						Word=getResources().getStringArray(R.array.Shelving_Bathroom_set);
						showWord(getX()+pTouchAreaLocalX,getY()+pTouchAreaLocalY,Word[Language]);						
						sayWord(Word[Language]);							
						break;
	
					case TouchEvent.ACTION_UP:						
						destroyText();						
						break;
					}
				return true; 
			}
		};
		
		Bathshelvinbg.setColor(1,0.10f,0.10f,0.50f);
		Bathshelvinbg.setVisible(false);

		final Rectangle Bathtub = new Rectangle(CAMERA_WIDTH/22,CAMERA_HEIGHT/2-CAMERA_HEIGHT/15,CAMERA_WIDTH/3.3f, CAMERA_HEIGHT/5.5f){

			@Override  
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {

				switch(pSceneTouchEvent.getAction()){

					case TouchEvent.ACTION_DOWN:
						Word=getResources().getStringArray(R.array.Bathtub_Bathroom_set);
						showWord(getX()+pTouchAreaLocalX,getY()+pTouchAreaLocalY,Word[Language]);						
						sayWord(Word[Language]);							
						break;
	
					case TouchEvent.ACTION_UP:						
						destroyText();						
						break;
					}
				return true; 
			}
		};
		
		// Turned -22 degrees to follow the tub's slant in the picture.
		Bathtub.setRotation(-22f);
		Bathtub.setColor(0,0,0.10f,0.50f);
		Bathtub.setVisible(false);
		
		
	    final Rectangle Toiletpaper = new Rectangle(CAMERA_WIDTH/2+CAMERA_WIDTH/3.1f, 2*CAMERA_HEIGHT/3-CAMERA_HEIGHT/5, CAMERA_WIDTH/16,CAMERA_HEIGHT/20){

			@Override  
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {

				switch(pSceneTouchEvent.getAction()){

					case TouchEvent.ACTION_DOWN:
						Word=getResources().getStringArray(R.array.Toiletpaper_Bathroom_set);
						showWord(getX()+pTouchAreaLocalX,getY()+pTouchAreaLocalY,Word[Language]);						
						sayWord(Word[Language]);							
						break;
	
					case TouchEvent.ACTION_UP:						
						destroyText();						
						break;
					}
				return true; 
			}
		};

		Toiletpaper.setColor(0,0,0.10f,0.50f);
		Toiletpaper.setVisible(false);
		
		final Rectangle Tapwater = new Rectangle(CAMERA_WIDTH/3-CAMERA_WIDTH/23f, CAMERA_HEIGHT/2-CAMERA_HEIGHT/5.5f, CAMERA_WIDTH/25,CAMERA_HEIGHT/20){

			@Override  
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {

				switch(pSceneTouchEvent.getAction()){

					case TouchEvent.ACTION_DOWN:
						Word=getResources().getStringArray(R.array.TapShower_Bathroom_set);
						showWord(getX()+pTouchAreaLocalX,getY()+pTouchAreaLocalY,Word[Language]);						
						sayWord(Word[Language]);							
						break;
	
					case TouchEvent.ACTION_UP:						
						destroyText();						
						break;
					}
				return true; 
			}
		};

		Tapwater.setColor(0,0,0.10f,0.50f);
		Tapwater.setVisible(false);
		
		// The small object areas are registered and attached before the broad Floor and WallBack
		// areas that overlap them; attach order is also draw order, so changing this order changes
		// which shapes lie on top.
		this.mScene.registerTouchArea(Tapwater);
		this.mScene.attachChild(Tapwater);
		
		this.mScene.registerTouchArea(Toiletpaper);
		this.mScene.attachChild(Toiletpaper);
		
		this.mScene.registerTouchArea(Bathtub);
		this.mScene.attachChild(Bathtub);
		
		this.mScene.registerTouchArea(Bathshelvinbg);
		this.mScene.attachChild(Bathshelvinbg);
		
		this.mScene.registerTouchArea(BathCarpet);
		this.mScene.attachChild(BathCarpet);
		
		this.mScene.registerTouchArea(Toilet);
		this.mScene.attachChild(Toilet);
		
		this.mScene.registerTouchArea(Mirror);
		this.mScene.attachChild(Mirror);
		
		this.mScene.registerTouchArea(Shower);
		this.mScene.attachChild(Shower);

		this.mScene.registerTouchArea(Sink);
		this.mScene.attachChild(Sink);
		
		this.mScene.registerTouchArea(Towel);
		this.mScene.attachChild(Towel);
		
		this.mScene.registerTouchArea(Floor);
		this.mScene.attachChild(Floor);
		
		this.mScene.registerTouchArea(WallBack);
		this.mScene.attachChild(WallBack);
			
		return this.mScene;
	}
	
	@Override
	public void onLoadComplete()

	{
	}
	
    @Override
    protected void onPause() 
    {
		super.onPause();
	
	}
    
    @Override
    protected void onDestroy() 
    {
		// mTts is only created in onLoadScene, so it can still be null here; shutting it down
		// releases the speech engine before the activity goes away.
		if (mTts != null)
			mTts.shutdown();
		super.onDestroy();
    }
   
	@Override
    public void onInit(int status) 
    {
        // On any other status only the warning is shown, and LanguageSupported stays true.
        if (status == TextToSpeech.SUCCESS) 
        {
        	// Language is the value read from preferences in onLoadScene, which runs before the
        	// engine can report back here.
        	int result=getLanguageLocale(Language);    
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) 
            {
            	message("Language is not available.");
            	LanguageSupported=false;	
            }
        } 
        else 
        {
        	message("Could not initialize TextToSpeech.");
        }

    }

	/**
	 * Maps indices 0 to 8 to a locale and sends anything else to US English; returns the
	 * setLanguage result code, for example Language 4 selects French.
	 */
	private int getLanguageLocale(int Language) 
	{	        
		// Every branch, including default, overwrites this initial value.
		int setLanguage=-1;
		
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
        
    public void sayWord(String text) 
    {
        // Speak the word, when its language is available, and wait until speech has finished.
    	
		if(text!=null && LanguageSupported)
		{    		
			HashMap<String, String> myHashAlarm = new HashMap<String, String>();        	
    		// Routes the speech to the alarm stream and tags it with a fixed utterance id.
    		myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_STREAM,String.valueOf(AudioManager.STREAM_ALARM));
    		myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID,"MESSAGE1");    
        	// QUEUE_FLUSH drops anything still queued, so a new touch cuts off the previous word.
        	mTts.speak(text,TextToSpeech.QUEUE_FLUSH, myHashAlarm);    			
    		
    		// Polls isSpeaking until it turns false; because touches run on the update thread, the
    		// press handler returns only after speech ends.
    		while(true)
    		{
    			
    			if(mTts.isSpeaking())
    			{
    			//Do nothing	
    			}
    			else
    			{
    			break;	
    			}
    			
    		}
		
    	}
    }
    
  //Warning message
    
	private void message(String msg) {

		// Builds and shows a plain dialog titled Warning with the given text and no buttons.
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle("Warning");
		alertDialog.setMessage(msg);
		alertDialog.show();

	}
    
    private void showWord(float XPUSH,float YPUSH,String Word){

    	//remove existing word
    	
    	if(this.Word_text!=null)
    	{
    		// Detaches any caption and bar still on screen so a quick second touch doesn't stack
    		// captions.
    		mScene.detachChild(this.Word_text);
    	}
    	
    	if(this.Word_frame!=null)
    	{
    		mScene.detachChild(this.Word_frame);
    	}
    	
    	// The text is created at the touch point only to measure it; both branches below move it
    	// to a horizontally centered spot.
    	this.Word_text = new Text(XPUSH,YPUSH,this.mFont,Word,HorizontalAlign.CENTER);

    	// Screen y grows downward, so a touch in the lower half puts the caption in the upper
    	// quarter and vice versa; with height 480, a touch at y 300 puts the caption's top at 120.
    	if(YPUSH>(CAMERA_HEIGHT/2))
    	{
        	this.Word_text.setPosition(CAMERA_WIDTH/2-this.Word_text.getWidth()/2,CAMERA_HEIGHT/4);
        	this.Word_text.setColor(1,1,1);
    		// The bar shares the caption's origin, is 5 px wider and has the same height, giving a
    		// black band behind the white letters.
    		this.Word_frame=new Rectangle(CAMERA_WIDTH/2-this.Word_text.getWidth()/2,CAMERA_HEIGHT/4,this.Word_text.getWidth()+5,Word_text.getHeight());
    		this.Word_frame.setColor(0,0,0);

    	}
    	else
    	{
        	this.Word_text.setPosition(CAMERA_WIDTH/2-this.Word_text.getWidth()/2,CAMERA_HEIGHT*3/4);
        	this.Word_text.setColor(1,1,1);
    		this.Word_frame=new Rectangle(CAMERA_WIDTH/2-this.Word_text.getWidth()/2,CAMERA_HEIGHT*3/4,this.Word_text.getWidth()+5,Word_text.getHeight());
    		this.Word_frame.setColor(0,0,0);
 
    	}
    	
    	// The bar is attached before the text so the text is drawn over it.
    	mScene.attachChild(this.Word_frame);
    	mScene.attachChild(this.Word_text);    

    }
    
    private void destroyText()
    {
    	//the word stays half a second, then goes on the update thread without holding it up meanwhile
    	final Text text = this.Word_text;
    	final Shape frame = this.Word_frame;
    	// The delay runs through the view's message queue, then the removal is handed to the
    	// update thread, where the scene is changed like everywhere else.
    	this.mRenderSurfaceView.postDelayed(new Runnable() {
            @Override
            public void run() {
            	runOnUpdateThread(new Runnable() {
            		@Override
            		public void run() {
        	
            			if(text!=null)
            			{
            				mScene.detachChild(text);
            			}
        	
            			if(frame!=null)
            			{
            				mScene.detachChild(frame);
            			}   
        	
            		}
            	});
            }
        	
    	}, 500);
    }
    
    
}
