/*
 * Shows a living-room picture across the whole screen and lays invisible rectangles over the
 * objects in it, so that touching an object shows its word in a caption and speaks it aloud.
 * onLoadEngine sizes the camera to the display, onLoadResources loads the picture and a font sized
 * by that width, and onLoadScene reads the saved language index, starts text-to-speech and builds
 * every touch rectangle. Each rectangle's ACTION_DOWN loads that object's string array, picks the
 * entry for Language and passes it to showWord and sayWord. Its ACTION_UP calls destroyText, which
 * removes the caption half a second later. All handlers share mScene, Word, Word_text and
 * Word_frame, so at most one caption made by showWord is on screen at a time.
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
import android.util.DisplayMetrics;

import com.badlogic.gdx.math.Vector2;

import java.util.HashMap;
import java.util.Locale;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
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

//-------------------------------------------------------------------------------------------------
//------------Main Program----------------------------------------------------------------------
//-------------------------------------------------------------------------------------------------

public class LivingRoomSetActivity extends BaseGameActivity implements TextToSpeech.OnInitListener{
	
	/**
	 * Preference file that onLoadScene reads the "Language" int from, so any screen that stores
	 * the language must write to this same name.
	 */
	public static final String PREFS_NAME = "ImageAndSoundPrefs";
	
	//Any Private Variables or Objects Created Here
	private SharedPreferences settings;
	/**
	 * Built in onLoadScene; showWord and destroyText attach and detach caption entities on it.
	 */
	private Scene mScene;
	private TextureRegion myBackgroundTextureRegion;
	/**
	 * Atlas of 1024 by 1024 that holds only the background image, placed at its origin.
	 */
	private BitmapTextureAtlas  myBackgroundTextureAtlas;
	private BitmapTextureAtlas mFontTexture;
	/**
	 * Bold white font whose size, 20 or 48, onLoadResources picks from CAMERA_WIDTH.
	 */
	private Font mFont ;
	/**
	 * Created in onLoadScene and shut down in onDestroy; onInit on this activity receives its
	 * start-up result.
	 */
	private TextToSpeech mTts;
	private PhysicsWorld mPhysicsWorld;
	private float PUSHX, PUSHY;
	/**
	 * Index from 0 to 8 that both picks the speech locale in getLanguageLocale and picks the entry
	 * in each word array, so each array's entries must follow that same language order.
	 */
	private int Language = 0;
	/**
	 * Cleared by onInit when the chosen locale lacks data or is not supported; sayWord then stays
	 * silent, while captions still appear.
	 */
	private boolean LanguageSupported = true;
	/**
	 * Last string array a touch handler loaded; every handler reassigns it before reading from it.
	 */
	private String  Word[] = null;
	/**
	 * Caption text now on the scene; showWord replaces it and destroyText removes it.
	 */
	private Text Word_text = null;
	/**
	 * Black backing rectangle drawn behind Word_text, kept and replaced together with it.
	 */
	private Shape Word_frame = null;
	
	//camera resolution
		private static int CAMERA_WIDTH = 720;
		/**
		 * Start values only; onLoadEngine overwrites both with the display's pixel size before the
		 * resources and scene are built.
		 */
		private static int CAMERA_HEIGHT = 480;
	
	@Override
	protected void onSetContentView() {
		
		//Configure Background Transparency
        this.mRenderSurfaceView = new RenderSurfaceView(this);
        // Asks for 8 bits each of red, green, blue and alpha and no depth or stencil buffer, which
        // matches the RGBA_8888 surface format set below.
        mRenderSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 0, 0);
        // Uses the engine that onLoadEngine returned, so mEngine must already be set when this
        // runs.
        mRenderSurfaceView.setRenderer(mEngine);
        mRenderSurfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);

        // The surface view becomes the activity's whole content, laid out with the engine's own
        // surface parameters.
        this.setContentView(this.mRenderSurfaceView, this.createSurfaceViewLayoutParams());
	}
	
	//-------------------------------------------------------------------------------------------------
	//------------AndEngine Set Up ! Camera Set Here (Screen Resolution)-----------------------------
	//-------------------------------------------------------------------------------------------------
	
	@Override
	public Engine onLoadEngine() {
		//Use the Screen Resolution for the Camera
		DisplayMetrics metrics = new DisplayMetrics();
	    // Display size in pixels, so one camera unit maps to one screen pixel; an 800 by 480
	    // display gives a camera of 800 by 480.
	    getWindowManager().getDefaultDisplay().getMetrics(metrics);
	    CAMERA_WIDTH = metrics.widthPixels;
	    CAMERA_HEIGHT = metrics.heightPixels;
	      
		final Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
	    // Full screen in landscape; because the ratio policy uses the same width and height as the
	    // camera, the picture fills the display without letterboxing.
	    final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), camera);
	    
        // Touch events are handled on the engine's update thread, so the area handlers can attach
        // captions to the scene without racing the engine's updates.
        engineOptions.getTouchOptions().setRunOnUpdateThread(true);
        return new Engine(engineOptions);
	}
	
	//-------------------------------------------------------------------------------------------------
	//------------Load Images + Objects---------------------------------------------------------------
	//-------------------------------------------------------------------------------------------------
	@Override
	public void onLoadResources() {
	    
		// Asset names below resolve inside the assets gfx folder.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
	    
	    //Set Background Image
		myBackgroundTextureAtlas  = new BitmapTextureAtlas(1024, 1024,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.myBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.myBackgroundTextureAtlas, this, "livingroom.png", 0, 0);
		
	    mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	    // Displays narrower than 480 pixels get the 20-point font, others 48; a 320-pixel-wide
	    // display gets 20, an 800-pixel one 48.
	    if (CAMERA_WIDTH < 480){
	    	mFont = new Font(mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 20, true, Color.WHITE);
	    }else{
	    	mFont = new Font(mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 48, true, Color.WHITE);
	    }
	    // The atlases and font must be loaded into the engine's managers before the scene's
	    // sprites and Text objects draw with them.
	    mEngine.getTextureManager().loadTextures(this.myBackgroundTextureAtlas, mFontTexture);   
	    mEngine.getFontManager().loadFont(mFont);	   
	}

	//-------------------------------------------------------------------------------------------------
	//------------Load Objects (like Boxes to Touch so can Read Words)-------------------------------
	//-------------------------------------------------------------------------------------------------
	@Override
	public Scene onLoadScene() {
			
		//Get Selected language from setting menu
		settings = getSharedPreferences(PREFS_NAME, 0);
		// Falls back to 0 when no language has been saved, which getLanguageLocale treats as US
		// English.
		Language = settings.getInt("Language", 0);
		
		//Volume keys control the media stream
		setVolumeControlStream(AudioManager.STREAM_MUSIC);	
		
		//Allow Text to Speech
		mTts = new TextToSpeech(this, this);   

		//Load FPS (for testing in Logcat)
		mEngine.registerUpdateHandler(new FPSLogger());
		
		mScene = new Scene();
		// Background sprite is stretched to the full camera size, so every rectangle below is laid
		// out in the same pixel space as the picture.
		mScene.setBackground(new SpriteBackground(new Sprite(0,0,CAMERA_WIDTH, CAMERA_HEIGHT, this.myBackgroundTextureRegion)));
		        
		//Physics world with earth gravity
		mPhysicsWorld = new PhysicsWorld(new Vector2(0, +SensorManager.GRAVITY_EARTH), false);
		     
		//Roof, strip along the top
		final Rectangle Roof = new Rectangle(0, 0, CAMERA_WIDTH,  CAMERA_HEIGHT/15) {				
				// Same pattern in every area: ACTION_DOWN shows and speaks the word for this
				// object, ACTION_UP starts the delayed removal, and returning true marks the event
				// as handled by this area.
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
							
						switch (pSceneTouchEvent.getAction()) {
							
					     	case TouchEvent.ACTION_DOWN:
						     	Word = getResources().getStringArray(R.array.Roof_livingroom_set);
								// Adding the area's position to the local touch point gives scene
								// coordinates; showWord uses only the Y value to choose whether
								// the caption sits above or below centre.
								showWord(getX()+pTouchAreaLocalX,getY()+pTouchAreaLocalY,Word[Language]);
								sayWord(Word[Language]);
						     	break;
						     	
							case TouchEvent.ACTION_UP:
								destroyText();
								break;   
							default:
								break;
						}					
					
				return true;
				}				
		};			
		 
		// Tint shows only if setVisible(true) is used; with false the picture shows through
		// unchanged.
		Roof.setColor(1,1,1,0.5f);		
		Roof.setVisible(false);
		
		//Back wall
		final Rectangle WallBack = new Rectangle(CAMERA_WIDTH/7, CAMERA_HEIGHT/15 , CAMERA_WIDTH-(CAMERA_WIDTH/4),  CAMERA_HEIGHT*2/3-CAMERA_HEIGHT/10) {				
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

                     switch (pSceneTouchEvent.getAction()) {
							
					     	case TouchEvent.ACTION_DOWN:
					     		Word = getResources().getStringArray(R.array.Wall_livingroom_set);
					     		showWord(getX()+pTouchAreaLocalX,getY()+pTouchAreaLocalY,Word[Language]);
					     		sayWord(Word[Language]);
						     	break;
						     	
							case TouchEvent.ACTION_UP:
								destroyText();
								break;   
							default:
								break;
							}
				return true;
				}				
		};			
		 
		WallBack.setColor(1,1,1,0.5f);		
		WallBack.setVisible(false);
		
		//Right Wall
		final Rectangle Wallright = new Rectangle(CAMERA_WIDTH-(CAMERA_WIDTH/10), CAMERA_HEIGHT/15 , (CAMERA_WIDTH/10),  CAMERA_HEIGHT*2/3-CAMERA_HEIGHT/10) {				
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

					 switch (pSceneTouchEvent.getAction()) {
	
					 	case TouchEvent.ACTION_DOWN:
					 		Word = getResources().getStringArray(R.array.Wall_livingroom_set);
					     	showWord(getX()+pTouchAreaLocalX,getY()+pTouchAreaLocalY,Word[Language]);
					     	sayWord(Word[Language]);
					     	break;
					     	
						case TouchEvent.ACTION_UP:
							 destroyText();
							break;  							
						default:
							break;
					}
				return true;
				}				
		};			
		 
		Wallright.setColor(1,1,1,0.5f);		
		Wallright.setVisible(false);
		
		//Left Wall
		final Rectangle Wallleft  = new Rectangle(0,  CAMERA_HEIGHT/15, CAMERA_WIDTH/8,  CAMERA_HEIGHT-(CAMERA_HEIGHT/3)) {				
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
										
					switch (pSceneTouchEvent.getAction()) {
						
						case TouchEvent.ACTION_DOWN:
							Word = getResources().getStringArray(R.array.Wall_livingroom_set);
							showWord(getX()+pTouchAreaLocalX,getY()+pTouchAreaLocalY,Word[Language]);
							sayWord(Word[Language]);
						     break;
						     	
						case TouchEvent.ACTION_UP:
							destroyText();
							break;  							
						default:
							break;
					}				
						
				return true;
				}				
		};	
							
		Wallleft.setColor(1,1,1,0.5f);		
		Wallleft.setVisible(false);
		
		//Window
		final Rectangle Window = new Rectangle(CAMERA_WIDTH/3,  CAMERA_HEIGHT/5, CAMERA_WIDTH/3,  CAMERA_HEIGHT/4) {				
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					
					switch (pSceneTouchEvent.getAction()) {
							
						case TouchEvent.ACTION_DOWN:
							Word = getResources().getStringArray(R.array.Window_livingroom_set);
							showWord(getX()+pTouchAreaLocalX,getY()+pTouchAreaLocalY,Word[Language]);
							sayWord(Word[Language]);
						     	break;
						     	
						case TouchEvent.ACTION_UP:
							destroyText();
							break;  							
						default:
							break;
					}				
			
				return true;
				}				
		};						
		 
		Window.setColor(1,0,0,0.5f);		
		Window.setVisible(false);
		
		
		//Bottom - floor
		final Rectangle Floor = new Rectangle(0,  CAMERA_HEIGHT*2/3-(CAMERA_HEIGHT/20)+1, (CAMERA_WIDTH),  CAMERA_HEIGHT/3+(CAMERA_HEIGHT/20)) {				
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					
					switch (pSceneTouchEvent.getAction()) {
	
						case TouchEvent.ACTION_DOWN:
							Word = getResources().getStringArray(R.array.Floor_livingroom_set);
							showWord(getX()+pTouchAreaLocalX,getY()+pTouchAreaLocalY,Word[Language]);
							sayWord(Word[Language]);
						    break;
						     	
						case TouchEvent.ACTION_UP:
							destroyText();
							break;  							
						default:
							break;
					}				
			
				return true;
				}				
		};						
		 
		Floor.setColor(1,0.5f,0,0.5f);		
		Floor.setVisible(false);
		
		
		//Lamp
		final Rectangle Lamp = new Rectangle(CAMERA_WIDTH/2-(CAMERA_WIDTH/20),  CAMERA_HEIGHT/20, CAMERA_WIDTH/10,  CAMERA_HEIGHT/10) {				
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					
					switch (pSceneTouchEvent.getAction()) {
	
						case TouchEvent.ACTION_DOWN:
							Word = getResources().getStringArray(R.array.Lamp_livingroom_set);
							showWord(getX()+pTouchAreaLocalX,getY()+pTouchAreaLocalY,Word[Language]);
							sayWord(Word[Language]);
						    break;
						     	
				    	case TouchEvent.ACTION_UP:
				    		destroyText();
							break;  							
						default:
							break;
				}				
			
					
					return true;
				}				
		};
						
		Lamp.setColor(1,0,0.5f,0.5f);		
		Lamp.setVisible(false);
		
		//TV, right side
		final Rectangle Tv = new Rectangle(CAMERA_WIDTH-(CAMERA_WIDTH/10),  CAMERA_HEIGHT/2-(CAMERA_HEIGHT/5), CAMERA_WIDTH/10,  CAMERA_HEIGHT/4) {				
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					
					switch (pSceneTouchEvent.getAction()) {
	
						case TouchEvent.ACTION_DOWN:
						     Word = getResources().getStringArray(R.array.TV_livingroom_set);
						     showWord(getX()+pTouchAreaLocalX,getY()+pTouchAreaLocalY,Word[Language]);
						     sayWord(Word[Language]);
						     break;
						     	
						case TouchEvent.ACTION_UP:
							destroyText();
							break;  							
						default:
							break;
				}					
			
					
					return true;
				}				
		};
						
		Tv.setColor(1,0,0.5f,0.5f);		
		Tv.setVisible(false);
	
		//Curtain, left side
		final Rectangle Curtainleft = new Rectangle(CAMERA_WIDTH/2-(CAMERA_WIDTH/8),  CAMERA_HEIGHT/5, CAMERA_WIDTH/12,  CAMERA_HEIGHT/4) {				
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					
					switch (pSceneTouchEvent.getAction()) {
	
						case TouchEvent.ACTION_DOWN:
						     Word = getResources().getStringArray(R.array.Curtain_livingroom_set);
						     showWord(getX()+pTouchAreaLocalX,getY()+pTouchAreaLocalY,Word[Language]);
						     sayWord(Word[Language]);
						     break;
						     	
						case TouchEvent.ACTION_UP:
							destroyText();
							break;  							
						default:
							break;
				}					
			
										
					return true;
				}				
		};
						
		Curtainleft.setColor(1,0.1f,0.1f,0.5f);		
		Curtainleft.setVisible(false);
		
		
		//Curtain, right side
		final Rectangle Curtainright = new Rectangle(CAMERA_WIDTH/2+(CAMERA_WIDTH/13),  CAMERA_HEIGHT/5, CAMERA_WIDTH/12,  CAMERA_HEIGHT/4) {				
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					
					switch (pSceneTouchEvent.getAction()) {
	
						case TouchEvent.ACTION_DOWN:
						     Word = getResources().getStringArray(R.array.Curtain_livingroom_set);
						     showWord(getX()+pTouchAreaLocalX,getY()+pTouchAreaLocalY,Word[Language]);
						     sayWord(Word[Language]);
						     break;
						     	
						case TouchEvent.ACTION_UP:
							destroyText();
							break;  							
						default:
							break;
				}					
			
					
					return true;
				}				
		};
						
		Curtainright.setColor(1,0.1f,0.1f,0.5f);		
		Curtainright.setVisible(false);		
		
		//Couch
		final Rectangle Couch = new Rectangle(CAMERA_WIDTH/2-(CAMERA_WIDTH/6),  CAMERA_HEIGHT*2/3-(CAMERA_HEIGHT/5), CAMERA_WIDTH/3,  CAMERA_HEIGHT/5) {				
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					
					switch (pSceneTouchEvent.getAction()) {
	
						case TouchEvent.ACTION_DOWN:
						     Word = getResources().getStringArray(R.array.Couch_livingroom_set);
						     showWord(getX()+pTouchAreaLocalX,getY()+pTouchAreaLocalY,Word[Language]);
						     sayWord(Word[Language]);
						     break;
						     	
						case TouchEvent.ACTION_UP:
							destroyText();
							break;  							
						default:
							break;
				}					
					
					return true;
				}				
		};
						
		Couch.setColor(1,0.1f,0.1f,0.5f);		
		Couch.setVisible(false);
		
		//Portrait on the wall
		final Rectangle Portrait = new Rectangle(CAMERA_WIDTH/3-CAMERA_WIDTH/8,  CAMERA_HEIGHT/3-(CAMERA_HEIGHT/7), CAMERA_WIDTH/10,  CAMERA_HEIGHT/6) {				
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					
					switch (pSceneTouchEvent.getAction()) {
	
						case TouchEvent.ACTION_DOWN:
						     Word = getResources().getStringArray(R.array.Picture_livingroom_set);
						     showWord(getX()+pTouchAreaLocalX,getY()+pTouchAreaLocalY,Word[Language]);
						     sayWord(Word[Language]);
						     break;
						     	
						case TouchEvent.ACTION_UP:
							destroyText();
							break;  							
						default:
							break;
					}					
					
					return true;
				}				
		};
						
		Portrait.setColor(1,0.1f,0.1f,0.5f);		
		Portrait.setVisible(false);
		
		//Floor Carpet
		final Rectangle Carpet= new Rectangle(CAMERA_WIDTH/2-CAMERA_WIDTH/7,  CAMERA_HEIGHT*3/4-CAMERA_HEIGHT/20, CAMERA_WIDTH*6/18,  CAMERA_HEIGHT/5) {				
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					
					switch (pSceneTouchEvent.getAction()) {
	
						case TouchEvent.ACTION_DOWN:
						     Word = getResources().getStringArray(R.array.Carpet_livingroom_set);
						     showWord(getX()+pTouchAreaLocalX,getY()+pTouchAreaLocalY,Word[Language]);
						     sayWord(Word[Language]);
						     break;
						     	
						case TouchEvent.ACTION_UP:
							destroyText();
							break;  							
						default:
							break;
					}					
					
					return true;
				}				
		};
						
		Carpet.setColor(1,0.1f,0.1f,0.5f);		
		Carpet.setVisible(false);
		
		//Floor Table
		final Rectangle Table= new Rectangle(CAMERA_WIDTH/2-CAMERA_WIDTH/12,  CAMERA_HEIGHT*3/4-CAMERA_HEIGHT/25, CAMERA_WIDTH/5,  CAMERA_HEIGHT/8) {				
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					
					switch (pSceneTouchEvent.getAction()) {
	
						case TouchEvent.ACTION_DOWN:
						     Word = getResources().getStringArray(R.array.Table_livingroom_set);
						     showWord(getX()+pTouchAreaLocalX,getY()+pTouchAreaLocalY,Word[Language]);
						     sayWord(Word[Language]);
						     break;
						     	
						case TouchEvent.ACTION_UP:
							destroyText();
							break;  							
						default:
							break;
					}					
					
					return true;
				}				
		};
						
		Table.setColor(1,0.1f,0.1f,0.5f);		
		Table.setVisible(false);
		
		//Floor Vase
		final Rectangle Vase= new Rectangle(CAMERA_WIDTH/2,  CAMERA_HEIGHT*3/4-CAMERA_HEIGHT/15,  CAMERA_WIDTH/25,  CAMERA_HEIGHT/10) {				
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					
					switch (pSceneTouchEvent.getAction()) {
	
						case TouchEvent.ACTION_DOWN:
						     Word = getResources().getStringArray(R.array.Vase_livingroom_set);
						     showWord(getX()+pTouchAreaLocalX,getY()+pTouchAreaLocalY,Word[Language]);
						     sayWord(Word[Language]);
						     break;
						     	
						case TouchEvent.ACTION_UP:
							destroyText();
							break;  							
						default:
							break;
					}					
					
					return true;
				}				
		};
						
		Vase.setColor(0,0.0f,0.1f,0.5f);		
		Vase.setVisible(false);
		
		//Floor Flowers
		final Rectangle Flowers = new Rectangle(CAMERA_WIDTH/2,  CAMERA_HEIGHT*3/4-CAMERA_HEIGHT/7,  CAMERA_WIDTH/15,  CAMERA_HEIGHT/13) {				
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					
					switch (pSceneTouchEvent.getAction()) {
	
						case TouchEvent.ACTION_DOWN:
						     Word = getResources().getStringArray(R.array.Flowers_livingroom_set);
						     showWord(getX()+pTouchAreaLocalX,getY()+pTouchAreaLocalY,Word[Language]);
						     sayWord(Word[Language]);
						     break;
						     	
						case TouchEvent.ACTION_UP:
							destroyText();
							break;  							
						default:
							break;
					}					
					
					return true;
				}				
		};
						
		Flowers.setColor(0,0.0f,0.1f,0.5f);		
		Flowers.setVisible(false);
		
		//Floor Chair
		final Rectangle Chair = new Rectangle(CAMERA_WIDTH/15,  CAMERA_HEIGHT*3/4-CAMERA_HEIGHT/4,  CAMERA_WIDTH/10,  CAMERA_HEIGHT*3/10) {				
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					
					switch (pSceneTouchEvent.getAction()) {
	
						case TouchEvent.ACTION_DOWN:
						     Word = getResources().getStringArray(R.array.Chair_livingroom_set);
						     showWord(getX()+pTouchAreaLocalX,getY()+pTouchAreaLocalY,Word[Language]);
						     sayWord(Word[Language]);
						     break;
						     	
						case TouchEvent.ACTION_UP:
							destroyText();
							break;  							
						default:
							break;
					}					
					
					return true;
				}				
		};
						
		Chair.setColor(0,0.0f,0.1f,0.5f);		
		Chair.setVisible(false);
		
		//Floor TV Stand
				final Rectangle TVStand = new Rectangle(CAMERA_WIDTH-(CAMERA_WIDTH/8),  CAMERA_HEIGHT*3/4-CAMERA_HEIGHT/6,  CAMERA_WIDTH/8,  CAMERA_HEIGHT/5) {				
						@Override
						public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
							
							switch (pSceneTouchEvent.getAction()) {
			
								case TouchEvent.ACTION_DOWN:
								     Word = getResources().getStringArray(R.array.TVstand_livingroom_set);
								     showWord(getX()+pTouchAreaLocalX,getY()+pTouchAreaLocalY,Word[Language]);
								     sayWord(Word[Language]);
								     break;
								     	
								case TouchEvent.ACTION_UP:
									destroyText();
									break;  							
								default:
									break;
							}		
							
							return true;
						}				
				};
								
				TVStand.setColor(0,0.0f,0.1f,0.5f);		
				TVStand.setVisible(false);
		
		//Light Switch
		final Rectangle LSwitch = new Rectangle(CAMERA_WIDTH/45,  CAMERA_HEIGHT/2-CAMERA_HEIGHT/7,  CAMERA_WIDTH/25,  CAMERA_HEIGHT/10) {				
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					
					switch (pSceneTouchEvent.getAction()) {
	
						case TouchEvent.ACTION_DOWN:
						     Word = getResources().getStringArray(R.array.Lightswitch_livingroom_set);
						     showWord(getX()+pTouchAreaLocalX,getY()+pTouchAreaLocalY,Word[Language]);
						     sayWord(Word[Language]);
						     break;
						     	
						case TouchEvent.ACTION_UP:
							destroyText();
							break;  							
						default:
							break;
					}					
					
					return true;
				}				
		};						
		LSwitch.setColor(0,0.0f,0.1f,0.5f);		
		LSwitch.setVisible(false);
		
		//TV Remote
		final Rectangle TVremote = new Rectangle(CAMERA_WIDTH/2-CAMERA_WIDTH/12,  CAMERA_HEIGHT*3/4+CAMERA_HEIGHT/40, CAMERA_WIDTH/15,  CAMERA_HEIGHT/40) {				
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					
					switch (pSceneTouchEvent.getAction()) {
	
						case TouchEvent.ACTION_DOWN:
						     Word = getResources().getStringArray(R.array.TVremote_livingroom_set);
						     showWord(getX()+pTouchAreaLocalX,getY()+pTouchAreaLocalY,Word[Language]);
						     sayWord(Word[Language]);
						     break;
						     	
						case TouchEvent.ACTION_UP:
							destroyText();
							break;  							
						default:
							break;
					}					
					
					return true;
				}				
		};						
		TVremote.setColor(0,0.0f,0.1f,0.5f);		
		TVremote.setVisible(false);
		
		
		//Dvd Player
		final Rectangle DVDplayer = new Rectangle(CAMERA_WIDTH-(CAMERA_WIDTH/10),  CAMERA_HEIGHT*3/4-CAMERA_HEIGHT/20, CAMERA_WIDTH/20,  CAMERA_HEIGHT/15) {				
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					
					switch (pSceneTouchEvent.getAction()) {
	
						case TouchEvent.ACTION_DOWN:
						     Word = getResources().getStringArray(R.array.DVDplayer_livingroom_set);
						     showWord(getX()+pTouchAreaLocalX,getY()+pTouchAreaLocalY,Word[Language]);
						     sayWord(Word[Language]);
						     break;
						     	
						case TouchEvent.ACTION_UP:
							destroyText();
							break;  							
						default:
							break;
					}					
					
					return true;
				}				
		};						
		DVDplayer.setColor(1,1,1,0.5f);		
		DVDplayer.setVisible(false);
		
		//Attach sqaures to screen
		mScene.registerTouchArea(DVDplayer);	    
		mScene.attachChild(DVDplayer);
		mScene.registerTouchArea(TVremote);	
		mScene.attachChild(TVremote);
		mScene.registerTouchArea(LSwitch);	
		mScene.attachChild(LSwitch);
		mScene.registerTouchArea(TVStand);	
		mScene.attachChild(TVStand);
		mScene.registerTouchArea(Chair);	
		mScene.attachChild(Chair);
		mScene.registerTouchArea(Flowers);	
		mScene.attachChild(Flowers);
		mScene.registerTouchArea(Vase);	
		mScene.attachChild(Vase);
		mScene.registerTouchArea(Table);	 
		mScene.attachChild(Table);
		mScene.registerTouchArea(Carpet);	
		mScene.attachChild(Carpet);
		mScene.registerTouchArea(Couch);	
		mScene.attachChild(Couch);
		mScene.registerTouchArea(Tv);	    
		mScene.attachChild(Tv);	
		mScene.registerTouchArea(Lamp);	    
		mScene.attachChild(Lamp);
		mScene.registerTouchArea(Portrait);	 
		mScene.attachChild(Portrait);
		mScene.registerTouchArea(Curtainright);	
		mScene.attachChild(Curtainright);
		mScene.registerTouchArea(Curtainleft);	
		mScene.attachChild(Curtainleft);
		mScene.registerTouchArea(Window);	
		mScene.attachChild(Window);
		mScene.registerTouchArea(Wallleft);	 
		mScene.attachChild(Wallleft);
		mScene.registerTouchArea(Floor);	 
		mScene.attachChild(Floor);
		mScene.registerTouchArea(Wallright);	    
		mScene.attachChild(Wallright);
		mScene.registerTouchArea(WallBack);	
		mScene.attachChild(WallBack);
		mScene.registerTouchArea(Roof);		
		mScene.attachChild(Roof);		
		
		// The returned scene becomes the one the engine shows and sends touches to.
		return mScene;
	}

	@Override
	public void onLoadComplete() {

	}

	@Override
	protected void onPause() {
		super.onPause();
	
	}
	
	@Override
	protected void onDestroy() {
		// Releases the speech engine; the null check covers the activity being destroyed before
		// onLoadScene created it.
		if (mTts != null)
			mTts.shutdown();
		super.onDestroy();
	}
	
	//-------------------------------------------------------------------------------------------------
	//------------TTS---------------------------------------------------------------------------------
	//-------------------------------------------------------------------------------------------------
	
	//---------Text to Speech Set Up--------------------------------------------------------------------
	 @Override
     public void onInit(int status) {
          
          // Callback for the TextToSpeech created in onLoadScene; only on success is the saved
          // language applied.
          if (status == TextToSpeech.SUCCESS) {
               
               // Result is the availability code that setLanguage returns for the chosen locale.
               int result = getLanguageLocale(Language);
               
               if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
            	
                  message("Language is not available.");  
                  // From here on sayWord does nothing, while touches still show captions.
                  LanguageSupported = false;
               }               
          } else {
               // Start-up failure is reported in the same warning dialog.
               message("Could not initialize TextToSpeech.");
          }
     }
     
     /**
      * Maps the saved index to a locale and applies it; for example 4 selects French and 7
      * Chinese, and any value outside 0 to 8 falls back to US English like 0.
      */
     private int getLanguageLocale(int Language)
     {
    	 int setLanguage ;
    	 
    	 switch (Language){
    	 
    	 case 0:setLanguage = mTts.setLanguage(Locale.US);
  	 		break; 	 		
    	 case 1:setLanguage = mTts.setLanguage(new Locale("es"));
 	 		break;     	 		
    	 case 2:setLanguage = mTts.setLanguage(new Locale("pt"));
    	 	break;    	 		
    	 case 3:setLanguage = mTts.setLanguage(new Locale("he"));
	 		break;    	 		
    	 case 4:setLanguage = mTts.setLanguage(new Locale("fr"));
	 		break;    	 		  	 		
    	 case 5:setLanguage = mTts.setLanguage(new Locale("de"));
 	 		break;   	 		
    	 case 6:setLanguage = mTts.setLanguage(new Locale("nl"));
 	 		break;    	 		
    	 case 7:setLanguage = mTts.setLanguage(new Locale("zh"));
 	 		break;    	 		 
    	 case 8:setLanguage = mTts.setLanguage(new Locale("sv"));
 	 		break;    	 		
			 
    	 // Any index not handled above also gets US English, so an out-of-range saved value still
    	 // sets a locale.
    	 default: setLanguage = mTts.setLanguage(Locale.US);
 	 		break;
 	 		         	 
         }
		// Returned unchanged so onInit can test for missing data or an unsupported language.
		return setLanguage;

     }
     
     //Text to Speech Commands
       public void sayWord(String text){
    	   
    	   // Skips a null word and any language onInit marked unsupported.
    	   if (null != text && LanguageSupported){
    		   	   
	           HashMap<String, String> myHashAlarm = new HashMap<String, String>();
	           // Speech plays on the alarm stream, with a fixed utterance id that is the same for
	           // every word.
	           myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_ALARM)); 
	           myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "MESSAGE1");    		   
			   // QUEUE_FLUSH drops whatever is still playing or queued, so a new touch replaces
			   // the previous word rather than waiting behind it.
			   mTts.speak(text,TextToSpeech.QUEUE_FLUSH, myHashAlarm);
	
			    while(mTts.isSpeaking());	    		   
    	   }
    }
     
	//Any Additional Public or Private Methods  		    
   private void message(String msg){
 		  
 		  // Builds and shows a dialog titled Warning with the given text and no buttons.
 		  AlertDialog alertDialog = new AlertDialog.Builder(this).create();
 		  alertDialog.setTitle("Warning");	  	  
 		  alertDialog.setMessage(msg);
 	  	
 		  alertDialog.show();
 	}
   
     /**
      * Swaps the shared caption for a new one: XPUSH only seeds the Text, which is then centred
      * horizontally, and YPUSH picks the half opposite the touch so the caption is not under the
      * finger.
      */
     private void showWord(float XPUSH, float YPUSH,String Word){
    	
	    	// Removing the previous caption first keeps at most one caption from this method on
	    	// the scene.
	    	if (Word_text != null)
	    		mScene.detachChild(Word_text);   
	    	if (Word_frame != null)
	    		mScene.detachChild(Word_frame);  
	    	  	    	
	    	// Text is built first because its measured width and height decide where it and its
	    	// frame go.
	    	Word_text = new Text(XPUSH, YPUSH, mFont, Word, HorizontalAlign.CENTER);
	    	
	    	// A touch in the lower half puts the caption at a quarter of the height; on 480 high a
	    	// touch at y 400 puts its top at 120, and a touch at y 100 puts it at 360.
	    	if (YPUSH > CAMERA_HEIGHT/2){
	    		// Centres the text; a 200-wide caption on an 800-wide screen starts at x 300.
	    		Word_text.setPosition((CAMERA_WIDTH/2)-(Word_text.getWidth()/2), CAMERA_HEIGHT/4);
	    		Word_text.setColor(1,1,1);      	
	    		// Frame starts at the text's position, is 5 pixels wider and as tall as the text,
	    		// and is filled black.
	    		Word_frame = new Rectangle((CAMERA_WIDTH/2)-(Word_text.getWidth()/2), CAMERA_HEIGHT/4, Word_text.getWidth()+5, Word_text.getHeight());
	    		Word_frame.setColor(0, 0, 0);
	    	}else{
	    		Word_text.setPosition((CAMERA_WIDTH/2)-(Word_text.getWidth()/2), CAMERA_HEIGHT*3/4);
	    		Word_text.setColor(1,1,1);      	
	    		Word_frame = new Rectangle((CAMERA_WIDTH/2)-(Word_text.getWidth()/2), CAMERA_HEIGHT*3/4, Word_text.getWidth()+5, Word_text.getHeight());
	    		Word_frame.setColor(0, 0, 0);
	   		} 

	    	// Frame is attached before the text so the text is drawn over it.
	    	mScene.attachChild(Word_frame);
	    	mScene.attachChild(Word_text);	    	
     }
     
     /**
      * Takes the caption present at release and removes it 500 milliseconds later.
      */
     private void destroyText(){
    	 
    	 //The word stays half a second, then goes on the update thread without holding it up meanwhile
    	 final Text text = Word_text;
    	 final Shape frame = Word_frame;
    	 // postDelayed runs the outer task on the view's thread after 500 milliseconds.
    	 mRenderSurfaceView.postDelayed(new Runnable() {

				public void run() {
					// The detach itself is passed to the engine's update thread, where the touch
					// handlers also change the scene.
					runOnUpdateThread(new Runnable() {

						public void run() {
							// Either reference can be null when no caption had been shown before
							// the release.
							if (text != null)
								mScene.detachChild(text);
							if (frame != null)
								mScene.detachChild(frame);
						}
					});
				}
			}, 500);
     }
}
