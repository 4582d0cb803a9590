/*
 * Shows a full-screen kitchen picture as a talking picture dictionary. Hidden rectangles laid over
 * parts of the image answer a touch by loading a string array resource, picking the entry at the
 * saved language index, drawing it as a white label on a black bar and speaking it with
 * TextToSpeech. The engine calls onLoadEngine (sizes the camera to the display), then
 * onLoadResources (background and font), then onLoadScene (reads the language, starts speech,
 * builds the touch areas). onInit later sets the speech locale from the same index, and lifting
 * the finger removes the label half a second later.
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

public class KitchenSetActivity extends BaseGameActivity implements TextToSpeech.OnInitListener {

	/**
	 * Start values only: onLoadEngine overwrites both with the display's pixel size before any
	 * resource or shape is built. Every rectangle below is placed as a fraction of these, so the
	 * layout scales with the screen.
	 */
	private static int CAMERA_WIDTH = 720;
	private static int CAMERA_HEIGHT = 480;

	private PhysicsWorld mPhysicsWorld;

	private Font mFont;
	private BitmapTextureAtlas mFontTexture;
	
	private Scene mScene;
	
	public static final String PREFS_NAME = "ImageAndSoundPrefs"; //Name of Shared Preferences file
    private SharedPreferences settings;
    /**
     * Index into every word array and into the locale switch in getLanguageLocale, so one value
     * picks both the shown text and the voice. It is read from preferences in onLoadScene, and 0
     * is used when nothing was saved.
     */
    private int Language = 0;
    /**
     * Cleared by onInit when the engine lacks the locale. sayWord then stays silent, but labels
     * are still shown.
     */
    private boolean LanguageSupported = true;
    
    private BitmapTextureAtlas myBackgroundTextureAtlas;
	private TextureRegion myBackgroundTextureRegion;
    
    private float PUSHX;
	private float PUSHY;
	
	/**
	 * Holds the array fetched by the most recent touch on most areas. Wallleft and KDrawers04
	 * declare a local array of the same name instead, so they leave this field unchanged.
	 */
	private String[] Word = null;
	
	/**
	 * The label and its backing bar that are currently on screen. showWord replaces both, and
	 * destroyText removes the pair it sees when called.
	 */
	private Text Word_text = null;
	private Shape Word_frame = null;
	
	/**
	 * Created in onLoadScene, answers through onInit, and is shut down in onDestroy.
	 */
	private TextToSpeech mTts;
	
	@Override
	protected void onSetContentView() {
		
		 // Builds the GL view by hand instead of using the base class default, so the surface can
		 // ask for 8 bits per colour and alpha channel and no depth or stencil buffer.
		 mRenderSurfaceView = new RenderSurfaceView(this);
         mRenderSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 0, 0);
         mRenderSurfaceView.setRenderer(mEngine);
         
          // Matches the window surface format to the 8888 EGL config chosen above.
          mRenderSurfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);
        
		this.setContentView(mRenderSurfaceView, createSurfaceViewLayoutParams());
		
	}

	@Override
	public Engine onLoadEngine() {

        // Reads the real display size so that one scene unit equals one screen pixel.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        CAMERA_HEIGHT = metrics.heightPixels;
        CAMERA_WIDTH = metrics.widthPixels;

        Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// Camera and resolution policy use the same width and height, so the ratio policy keeps
		// the full display aspect. Landscape orientation is requested as well.
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), camera);

		// Touch callbacks run on the engine update thread rather than the UI thread. That is why
		// showWord can attach scene children directly, while destroyText has to hop back onto the
		// update thread.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		return new Engine(engineOptions);
	}

	@Override
	public void onLoadResources() {
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// A 1024 square atlas holds the background image at its origin, so the asset must fit
		// within 1024 by 1024 pixels.
		this.myBackgroundTextureAtlas = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.myBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.myBackgroundTextureAtlas, this, "kitchen.png", 0, 0);
		mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		// A display narrower than 480 pixels gets a 20 px bold font, and any other gets 48 px. On
		// a 320-wide screen the label is 20 px; at 800 it is 48 px.
		if (CAMERA_WIDTH < 480) { //SMALL SCREEN
				mFont = new Font(mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 20, true, Color.WHITE);
		}
		else { 				 					 //NORMAL SCREEN
				mFont = new Font(mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 48, true, Color.WHITE);
		}
		
		// Atlases and font must be loaded into the managers before onLoadScene creates Text or
		// Sprite objects that draw from them.
		this.mEngine.getTextureManager().loadTextures(this.myBackgroundTextureAtlas, mFontTexture);
		this.mEngine.getFontManager().loadFont(mFont);
		
	}
	
	@Override
	public Scene onLoadScene() {
		
        // Mode 0 is private mode. The language has to be read before TextToSpeech is constructed
        // on the next lines, because onInit uses Language to choose the locale.
        settings = getSharedPreferences(PREFS_NAME,0);
        
        Language = settings.getInt("Language", 0);
        
		// Makes the hardware volume keys adjust the music stream while this screen is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		mTts = new TextToSpeech(this,this);
		mEngine.registerUpdateHandler(new FPSLogger()); //This is just about the FPS
		
         this.mScene = new Scene();
         // The background sprite is stretched to the full camera size, so the picture fills the
         // display whatever its own dimensions are.
         this.mScene.setBackground(new SpriteBackground(new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, this.myBackgroundTextureRegion)));
         
         mPhysicsWorld = new PhysicsWorld(new Vector2(0, SensorManager.GRAVITY_EARTH), false);
		
		//DRAWING OF THE AREAS THE USER CAN TOUCH IF HE/SHE TOUCHES THEM
		
        Rectangle Roof = new Rectangle(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT/15) {
       	            	
       	    @Override
       	    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

       	            // Finger down shows and speaks the word, and finger up schedules its removal.
       	            // Returning true for every action marks the event as handled by this area.
       	            switch(pSceneTouchEvent.getAction()) {
       	                    case TouchEvent.ACTION_DOWN:
       	                    		 Word = getResources().getStringArray(R.array.Roof_livingroom_set);
       	              			     // Local touch coordinates are offset by the rectangle's own
       	              			     // position to give scene coordinates. showWord uses the y
       	              			     // value to decide which half of the screen gets the label.
       	              			     showWord(getX()+ pTouchAreaLocalX, getY()+ pTouchAreaLocalY,Word[Language]);
       	            		         sayWord(Word[Language]);
       	                            break;
       	                    case TouchEvent.ACTION_UP:
       	                    		 destroyText();
       	                    		 break;
       	                    default: break;
       	            }

       	            return true;
       	    }	
        };

        // The colour only shows if the area is made visible. setVisible(false) hides the
        // rectangle, but it stays registered as a touch area below.
        Roof.setColor(1.0f, 1.0f, 1.0f, 0.5f);
        Roof.setVisible(false);
        
        // Back wall between the roof band and the counter line. At 800 by 480 this is x 114
        // (integer division of 800/7), y 32, width 600, height 320 - 48 = 272.
        Rectangle WallBack = new Rectangle(CAMERA_WIDTH/7,CAMERA_HEIGHT/15,CAMERA_WIDTH-CAMERA_WIDTH/4,(2*CAMERA_HEIGHT/3)-(CAMERA_HEIGHT/10)) {
       	            	
       	    @Override
       	    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

       	            switch(pSceneTouchEvent.getAction()) {
       	                    case TouchEvent.ACTION_DOWN:
	       	                	 Word = getResources().getStringArray(R.array.Wall_livingroom_set);
		            			 showWord(getX()+ pTouchAreaLocalX, getY()+ pTouchAreaLocalY,Word[Language]);
		        		         sayWord(Word[Language]);
       	                        break;
       	                    case TouchEvent.ACTION_UP:
       	                    		 destroyText();
       	                    		 break;
       	                    default: break;
       	            }

       	            return true;
       	    }	
        };

        WallBack.setColor(1.0f, 1.0f, 1.0f, 0.5f);
        WallBack.setVisible(false);
        
        // Right wall strip, the last tenth of the width. At 800 by 480 this is x 720, y 32, width
        // 80, height 272.
        Rectangle Wallright = new Rectangle(CAMERA_WIDTH-(CAMERA_WIDTH/10),CAMERA_HEIGHT/15,CAMERA_WIDTH/10,(2*CAMERA_HEIGHT/3)-(CAMERA_HEIGHT/10)) {
       	            	
       	    @Override
       	    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

       	            switch(pSceneTouchEvent.getAction()) {
       	                    case TouchEvent.ACTION_DOWN:
       	                    	 	Word = getResources().getStringArray(R.array.Wall_livingroom_set);
		            			    showWord(getX()+ pTouchAreaLocalX, getY()+ pTouchAreaLocalY,Word[Language]);
		        		            sayWord(Word[Language]);
       	                            break;
       	                    case TouchEvent.ACTION_UP:
       	                    		 destroyText();
       	                    		 break;
       	                    default: break;
       	            }

       	            return true;
       	    }	
        };

        Wallright.setColor(1.0f, 1.0f, 1.0f, 0.5f);
        Wallright.setVisible(false);
        
        // Left wall strip. At 800 by 480 this is x 0, y 32, width 100, height 320, so it reaches
        // lower than the other walls.
        Rectangle Wallleft = new Rectangle(0,CAMERA_HEIGHT/15,CAMERA_WIDTH/8,CAMERA_HEIGHT-CAMERA_HEIGHT/3) {
       	            	
       	    @Override
       	    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

       	            switch(pSceneTouchEvent.getAction()) {
       	                    case TouchEvent.ACTION_DOWN:
       	                    		// A local array is used here in place of the Word field.
       	                    		String[] Word = getResources().getStringArray(R.array.Wall_livingroom_set);
		        						showWord(getX()+ pTouchAreaLocalX, getY()+ pTouchAreaLocalY,Word[Language]);
	        		            		sayWord(Word[Language]);
       	                            break;
       	                    case TouchEvent.ACTION_UP:
       	                    		 destroyText();
       	                    		 break;
       	                    default: break;
       	            }

       	            return true;
       	    }	
        };

        Wallleft.setColor(1.0f, 1.0f, 1.0f, 0.5f);
        Wallleft.setVisible(false);
        
        // Mixes integer and float division: at 800 by 480 this gives x 320, y 96, width about
        // 177.8, height 80.
        Rectangle Window = new Rectangle((CAMERA_WIDTH/2)-(CAMERA_WIDTH/10),CAMERA_HEIGHT/5,CAMERA_WIDTH/4.5f,CAMERA_HEIGHT/6) {
       	            	
       	    @Override
       	    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

       	            switch(pSceneTouchEvent.getAction()) {
       	                    case TouchEvent.ACTION_DOWN:
		       	                 Word = getResources().getStringArray(R.array.Window_livingroom_set);
			            		 showWord(getX()+ pTouchAreaLocalX, getY()+ pTouchAreaLocalY,Word[Language]);
			        		     sayWord(Word[Language]);
       	                            break;
       	                    case TouchEvent.ACTION_UP:
       	                    		destroyText();
       	                    		break;
       	                    default: break;
       	            }

       	            return true;
       	    }	
        };

        Window.setColor(1.0f, 0.0f, 0.0f, 0.5f);
        Window.setVisible(false);
        
        // Lower band starting one pixel below the counter line. At 800 by 480 y is 320 - 24 + 1 =
        // 297 and height 160 + 24 = 184, so it extends to y 481, one pixel past the screen edge.
        Rectangle Floor = new Rectangle(0,(2*CAMERA_HEIGHT/3)-(CAMERA_HEIGHT/20)+1,CAMERA_WIDTH,(CAMERA_HEIGHT/3)+(CAMERA_HEIGHT/20)) {
       	            	
       	    @Override
       	    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

       	            switch(pSceneTouchEvent.getAction()) {
       	                    case TouchEvent.ACTION_DOWN:
		       	                  Word = getResources().getStringArray(R.array.Floor_livingroom_set);
			            		  showWord(getX()+ pTouchAreaLocalX, getY()+ pTouchAreaLocalY,Word[Language]);
			        		      sayWord(Word[Language]);
       	                            break;
       	                    case TouchEvent.ACTION_UP:
       	                    		destroyText();
       	                    		break;
       	                    default: break;
       	            }

       	            return true;
       	    }	
        };

        Floor.setColor(1.0f, 0.5f, 0.0f, 0.5f);
        Floor.setVisible(false);
        
        // Near the top centre. At 800 by 480 this is x 400 - 26 = 374, y 24, width 80, height 68.
        Rectangle Lamp = new Rectangle((CAMERA_WIDTH/2)-(CAMERA_WIDTH/30),CAMERA_HEIGHT/20,CAMERA_WIDTH/10,CAMERA_HEIGHT/7) {
       	            	
       	    @Override
       	    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

       	            switch(pSceneTouchEvent.getAction()) {
       	                    case TouchEvent.ACTION_DOWN:
		       	                  Word = getResources().getStringArray(R.array.Lamp_livingroom_set);
			            		  showWord(getX()+ pTouchAreaLocalX, getY()+ pTouchAreaLocalY,Word[Language]);
			        		      sayWord(Word[Language]);
       	                            break;
       	                    case TouchEvent.ACTION_UP:
       	                    		destroyText();
       	                    		break;
       	                    default: break;
       	            }

       	            return true;
       	    }	
        };

        Lamp.setColor(1.0f, 0.0f, 0.5f, 0.5f);
        Lamp.setVisible(false);
        
        // A narrow area near the right edge. At 800 by 480 it is x about 715.8, y about 183.5,
        // width 40, height 68. The word comes from the Blender_Kitchen_set array.
        Rectangle Tv = new Rectangle(CAMERA_WIDTH-(CAMERA_WIDTH/9.5f),(CAMERA_HEIGHT/2)-(CAMERA_HEIGHT/8.5f),CAMERA_WIDTH/20,CAMERA_HEIGHT/7) {
       	            	
       	    @Override
       	    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

       	            switch(pSceneTouchEvent.getAction()) {
       	                    case TouchEvent.ACTION_DOWN:
		       	                  Word = getResources().getStringArray(R.array.Blender_Kitchen_set);
			            		  showWord(getX()+ pTouchAreaLocalX, getY()+ pTouchAreaLocalY,Word[Language]);
			        		      sayWord(Word[Language]);
       	                            break;
       	                    case TouchEvent.ACTION_UP:
       	                    		destroyText();
       	                    		break;
       	                    default: break;
       	            }

       	            return true;
       	    }	
        };

        Tv.setColor(1.0f, 0.0f, 0.5f, 0.5f);
        Tv.setVisible(false);
        
        // Three drawer areas share the same top, 2/3 of the height minus height/5.5, and the same
        // height, height/6.5. At 800 by 480 that is y about 232.7 and height about 73.8. This one
        // starts at x 334.
        Rectangle KDrawers01 = new Rectangle((CAMERA_WIDTH/2)-(CAMERA_WIDTH/12),(2*CAMERA_HEIGHT/3)-(CAMERA_HEIGHT/5.5f),CAMERA_WIDTH/7.5f,CAMERA_HEIGHT/6.5f) {
       	            	
       	    @Override
       	    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

       	            switch(pSceneTouchEvent.getAction()) {
       	                    case TouchEvent.ACTION_DOWN:
		       	                  Word = getResources().getStringArray(R.array.Kitchendrawer_Kitchen_set);
			            		  showWord(getX()+ pTouchAreaLocalX, getY()+ pTouchAreaLocalY,Word[Language]);
			        		      sayWord(Word[Language]);
       	                            break;
       	                    case TouchEvent.ACTION_UP:
       	                    		destroyText();
       	                    		break;
       	                    default: break;
       	            }

       	            return true;
       	    }	
        };

        KDrawers01.setColor(1.0f, 0.1f, 0.1f, 0.5f);
        KDrawers01.setVisible(false);
        
        // Second drawer area. At 800 by 480 it is x 560 and width about 145.5, using the same
        // drawer array.
        Rectangle KDrawers02 = new Rectangle((3*CAMERA_WIDTH/4)-(CAMERA_WIDTH/20),(2*CAMERA_HEIGHT/3)-(CAMERA_HEIGHT/5.5f),CAMERA_WIDTH/5.5f,CAMERA_HEIGHT/6.5f) {
       
    	    @Override
    	    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

    	            switch(pSceneTouchEvent.getAction()) {
    	                    case TouchEvent.ACTION_DOWN:
		       	                        Word = getResources().getStringArray(R.array.Kitchendrawer_Kitchen_set);
			            		        showWord(getX()+ pTouchAreaLocalX, getY()+ pTouchAreaLocalY,Word[Language]);
			        		            sayWord(Word[Language]);
       	                            break;
       	                    case TouchEvent.ACTION_UP:
       	                              destroyText();
       	                    		break;
       	                    default: break;
       	            }

       	            return true;
       	    }	
        };

        KDrawers02.setColor(1.0f, 0.1f, 0.1f, 0.5f);
        KDrawers02.setVisible(false);
        
        // Third drawer area. At 800 by 480 it is x 134 and width about 114.3.
        Rectangle KDrawers03 = new Rectangle((CAMERA_WIDTH/4)-(CAMERA_WIDTH/12),(2*CAMERA_HEIGHT/3)-(CAMERA_HEIGHT/5.5f),CAMERA_WIDTH/7.0f,CAMERA_HEIGHT/6.5f) {
       	            	
       	    @Override
       	    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

       	            switch(pSceneTouchEvent.getAction()) {
       	                    case TouchEvent.ACTION_DOWN:
		       	                  Word = getResources().getStringArray(R.array.Kitchendrawer_Kitchen_set);
			            		  showWord(getX()+ pTouchAreaLocalX, getY()+ pTouchAreaLocalY,Word[Language]);
			        		      sayWord(Word[Language]);
       	                            break;
       	                    case TouchEvent.ACTION_UP:
       	                    		destroyText();
       	                    		break;
       	                    default: break;
       	            }

       	            return true;
       	    }	
        };

        KDrawers03.setColor(1.0f, 0.1f, 0.1f, 0.5f);
        KDrawers03.setVisible(false);
        
        // A taller drawer area at the right edge. At 800 by 480 it is x about 715.8, y 360 - 106.7
        // = 253.3, width 100, height about 106.7. Like Wallleft, it reads into a local array.
        Rectangle KDrawers04 = new Rectangle(CAMERA_WIDTH-(CAMERA_WIDTH/9.5f),(3*CAMERA_HEIGHT/4)-(CAMERA_HEIGHT/4.5f),CAMERA_WIDTH/8,CAMERA_HEIGHT/4.5f) {
       	            	
       	    @Override
       	    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

    	           switch(pSceneTouchEvent.getAction()) {
       	                    case TouchEvent.ACTION_DOWN:
       	                    		String[] Word = getResources().getStringArray(R.array.Kitchendrawer_Kitchen_set);
		        						showWord(getX()+ pTouchAreaLocalX, getY()+ pTouchAreaLocalY,Word[Language]);
	        		            		sayWord(Word[Language]);
       	                            break;
       	                    case TouchEvent.ACTION_UP:
       	                    		 destroyText();
       	                    		 break;
       	                    default: break;
       	            }

       	            return true;
       	    }	
        };

        KDrawers04.setColor(1.0f, 0.0f, 0.1f, 0.5f);
        KDrawers04.setVisible(false);
        
        // At 800 by 480 this is x 200 - 57 = 143, y 240 - 40 = 200, width 80, height 32.
        Rectangle microwave = new Rectangle((CAMERA_WIDTH/4)-(CAMERA_WIDTH/14),(CAMERA_HEIGHT/2)-(CAMERA_HEIGHT/12),CAMERA_WIDTH/10,CAMERA_HEIGHT/15) {	     	            	
       	   @Override
       	    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

    	           switch(pSceneTouchEvent.getAction()) {
       	                    case TouchEvent.ACTION_DOWN:
		       	                  Word = getResources().getStringArray(R.array.Microwave_Kitchen_set);
			            		  showWord(getX()+ pTouchAreaLocalX, getY()+ pTouchAreaLocalY,Word[Language]);
			        		      sayWord(Word[Language]);
       	                            break;
       	                    case TouchEvent.ACTION_UP:
       	                    		destroyText();
       	                    		break;
       	                    default: break;
       	            }

       	            return true;
       	    }	
        };

        microwave.setColor(1.0f, 0.1f, 0.1f, 0.5f);
        microwave.setVisible(false);
        
        // A tall area at the left. At 800 by 480 it is x 20, y about 133.3, width 100, height
        // about 266.7. Its word comes from the FridgeFreezer_Kitchen_set array.
        Rectangle Chair = new Rectangle(CAMERA_WIDTH/40,(CAMERA_HEIGHT/2)-(CAMERA_HEIGHT/4.5f),CAMERA_WIDTH/8,CAMERA_HEIGHT/1.8f) {
       	            	       	            	
       	    @Override
       	    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

       	            switch(pSceneTouchEvent.getAction()) {
       	                    case TouchEvent.ACTION_DOWN:
		       	                  Word = getResources().getStringArray(R.array.FridgeFreezer_Kitchen_set);
			            		  showWord(getX()+ pTouchAreaLocalX, getY()+ pTouchAreaLocalY,Word[Language]);
			        		      sayWord(Word[Language]);
       	                            break;
       	                    case TouchEvent.ACTION_UP:
       	                    		destroyText();
       	                    		break;
       	                    default: break;
       	            }

       	            return true;
       	    }	
        };

        Chair.setColor(0.0f, 0.0f, 0.1f, 0.5f);
        Chair.setVisible(false);
        
        // Cooker and Oven share x and width and are stacked vertically. At 800 by 480 the cooker
        // covers y 200 to 248 and the oven starts at about 247.3, so the two areas touch.
        Rectangle Cooker = new Rectangle((CAMERA_WIDTH/2)-(CAMERA_WIDTH/5.2f),(2*CAMERA_HEIGHT/3)-(CAMERA_HEIGHT/4f),CAMERA_WIDTH/8.5f,CAMERA_HEIGHT/10f) {
       	            	
       	    @Override
       	    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

       	            switch(pSceneTouchEvent.getAction()) {
       	                    case TouchEvent.ACTION_DOWN:
		       	                  Word = getResources().getStringArray(R.array.Cooker_Kitchen_set);
			            		  showWord(getX()+ pTouchAreaLocalX, getY()+ pTouchAreaLocalY,Word[Language]);
			        		      sayWord(Word[Language]);
       	                            break;
       	                    case TouchEvent.ACTION_UP:
       	                    		destroyText();
       	                    		break;
       	                    default: break;
       	            }

       	            return true;
       	    }	
        };

        Cooker.setColor(1.0f, 0.1f, 0.1f, 0.5f);
        Cooker.setVisible(false);
        
        // At 800 by 480 this is x about 246.2, y 320 - 72.7 = 247.3, width about 94.1, height 60.
        Rectangle Oven = new Rectangle((CAMERA_WIDTH/2)-(CAMERA_WIDTH/5.2f),(2*CAMERA_HEIGHT/3)-(CAMERA_HEIGHT/6.6f),CAMERA_WIDTH/8.5f,CAMERA_HEIGHT/8f) {
       	            	
       	    @Override
       	    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

       	            switch(pSceneTouchEvent.getAction()) {
       	                    case TouchEvent.ACTION_DOWN:
		       	                  Word = getResources().getStringArray(R.array.Oven_Kitchen_set);
			            		  showWord(getX()+ pTouchAreaLocalX, getY()+ pTouchAreaLocalY,Word[Language]);
			        		      sayWord(Word[Language]);
       	                            break;
       	                    case TouchEvent.ACTION_UP:
       	                    		destroyText();
       	                    		break;
       	                    default: break;
       	            }

       	            return true;
       	    }	
        };

        Oven.setColor(1.0f, 0.1f, 0.1f, 0.5f);
        Oven.setVisible(false);
        
        // Two areas map to the sink array. At 800 by 480 this lower one is x 440, y 224, width
        // about 114.3, height 80.
        Rectangle Sink01 = new Rectangle((CAMERA_WIDTH/2)+(CAMERA_WIDTH/20.0f),(2*CAMERA_HEIGHT/3)-(CAMERA_HEIGHT/5f),CAMERA_WIDTH/7.0f,CAMERA_HEIGHT/6.0f) {

       	    @Override
       	    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

       	            switch(pSceneTouchEvent.getAction()) {
       	                    case TouchEvent.ACTION_DOWN:
		       	                  Word = getResources().getStringArray(R.array.Sink_Kitchen_set);
			            		  showWord(getX()+ pTouchAreaLocalX, getY()+ pTouchAreaLocalY,Word[Language]);
			        		      sayWord(Word[Language]);
       	                            break;
       	                    case TouchEvent.ACTION_UP:
       	                    		destroyText();
       	                    		break;
       	                    default: break;
       	            }

       	            return true;
       	    }	
        };

        Sink01.setColor(1.0f, 0.1f, 0.1f, 0.5f);
        Sink01.setVisible(false);
        
        
        // Upper sink area. At 800 by 480 it is x about 484.2, y about 190.3, width 40, height 48.
        Rectangle Sink02 = new Rectangle((CAMERA_WIDTH/2)+(CAMERA_WIDTH/9.5f),(2*CAMERA_HEIGHT/3)-(CAMERA_HEIGHT/3.7f),CAMERA_WIDTH/20f,CAMERA_HEIGHT/10.0f) {
    	            	
    		@Override
    		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
    	    
    		        	switch(pSceneTouchEvent.getAction()) {
    		        	        case TouchEvent.ACTION_DOWN:
		       	                        Word = getResources().getStringArray(R.array.Sink_Kitchen_set);
			            		        showWord(getX()+ pTouchAreaLocalX, getY()+ pTouchAreaLocalY,Word[Language]);
			        		            sayWord(Word[Language]);
    		        	                break;
    		        	        case TouchEvent.ACTION_UP:
    		        	        	       destroyText();
    		        	        	       break;
    		        	        default: break;
    		        }
    		    	
    		        return true;
    		}	
        };

        Sink02.setColor(1.0f, 0.1f, 0.1f, 0.5f);
        Sink02.setVisible(false);
        
        // At 800 by 480 this is x 368, y about 182.9, width 40, height 48.
        Rectangle Bottle = new Rectangle((CAMERA_WIDTH/2)-(CAMERA_WIDTH/25f),(2*CAMERA_HEIGHT/3)-(CAMERA_HEIGHT/3.5f),CAMERA_WIDTH/20f,CAMERA_HEIGHT/10f) {
 
		 @Override
		 public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	    	
		        	switch(pSceneTouchEvent.getAction()) {
		        	        case TouchEvent.ACTION_DOWN:

		       	                        Word = getResources().getStringArray(R.array.Bottles_Kitchen_set);
			            		        showWord(getX()+ pTouchAreaLocalX, getY()+ pTouchAreaLocalY,Word[Language]);
			        		            sayWord(Word[Language]);
		        	                     break;
		        	        case TouchEvent.ACTION_UP:
		        	        	         destroyText();
		        	        	         break;
		        	        default: break;
		        }
		    	
		        return true;
		}	
        };

        Bottle.setColor(1.0f, 0.1f, 0.1f, 0.5f);
        Bottle.setVisible(false);
        
        // The 2*CAMERA_WIDTH/3 part is integer division. At 800 by 480 it gives 533, so x is about
        // 621.9, y about 174.5, and width and height are both about 53.3.
        Rectangle CofeeM = new Rectangle((2*CAMERA_WIDTH/3)+(CAMERA_WIDTH/9.0f),(2*CAMERA_HEIGHT/3)-(CAMERA_HEIGHT/3.3f),CAMERA_WIDTH/15f,CAMERA_HEIGHT/9f) {
     	            	
     		@Override
     		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
     	    
     		        	switch(pSceneTouchEvent.getAction()) {
     		        	        case TouchEvent.ACTION_DOWN:
	       	                                Word = getResources().getStringArray(R.array.CofeeMachine_Kitchen_set);
		            		         	    showWord(getX()+ pTouchAreaLocalX, getY()+ pTouchAreaLocalY,Word[Language]);
		        		                    sayWord(Word[Language]);
     		        	                     break;
     		        	        case TouchEvent.ACTION_UP:
     		        	        	            destroyText();
     		        	        	            break;
     		        	        default: break;
     		        }
     		    	
     		        return true;
     		}	
         };

         CofeeM.setColor(1.0f, 0.1f, 0.1f, 0.5f);
         CofeeM.setVisible(false);
        
         // Many areas overlap; the Floor band, for example, covers the lower part of the drawer,
         // oven and sink areas. Because every handler returns true, the scene's touch traversal
         // over this registration order decides which overlapping area answers a touch. Each shape
         // must also be attached as a child to belong to the scene.
         this.mScene.registerTouchArea(CofeeM);
         this.mScene.attachChild(CofeeM);
         this.mScene.registerTouchArea(Bottle);
         this.mScene.attachChild(Bottle);
         this.mScene.registerTouchArea(Sink02);
         this.mScene.attachChild(Sink02);
         this.mScene.registerTouchArea(Sink01);
         this.mScene.attachChild(Sink01);
         this.mScene.registerTouchArea(Oven);
         this.mScene.attachChild(Oven);
         this.mScene.registerTouchArea(Cooker);
         this.mScene.attachChild(Cooker);
         this.mScene.registerTouchArea(KDrawers04);
         this.mScene.attachChild(KDrawers04);
         this.mScene.registerTouchArea(KDrawers01);
         this.mScene.attachChild(KDrawers01);
         this.mScene.registerTouchArea(KDrawers02);
         this.mScene.attachChild(KDrawers02);
         this.mScene.registerTouchArea(KDrawers03);
         this.mScene.attachChild(KDrawers03);
         this.mScene.registerTouchArea(Chair);
         this.mScene.attachChild(Chair);
         this.mScene.registerTouchArea(Tv);
         this.mScene.attachChild(Tv);
         this.mScene.registerTouchArea(Lamp);
         this.mScene.attachChild(Lamp);
         this.mScene.registerTouchArea(microwave);
         this.mScene.attachChild(microwave);
         this.mScene.registerTouchArea(Window);
         this.mScene.attachChild(Window);
         this.mScene.registerTouchArea(Wallleft);
         this.mScene.attachChild(Wallleft);
         this.mScene.registerTouchArea(Floor);
         this.mScene.attachChild(Floor);
         this.mScene.registerTouchArea(Wallright);
         this.mScene.attachChild(Wallright);
         this.mScene.registerTouchArea(WallBack);
         this.mScene.attachChild(WallBack);
         this.mScene.registerTouchArea(Roof);
         this.mScene.attachChild(Roof);
         
		return this.mScene;
		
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
		// Releases the speech engine before the activity is torn down. The null check covers a
		// destroy that happens before onLoadScene created it.
		if (mTts != null)
			mTts.shutdown();
		super.onDestroy();
	}
	
	@Override
	public void onInit(int status) {
	       // Called by the speech engine once it is ready. Only on success is the locale applied;
	       // a missing or unsupported language turns speech off through LanguageSupported and
	       // shows a warning.
	       if (status == TextToSpeech.SUCCESS) {
	            int result = getLanguageLocale(Language);
	            if (result == TextToSpeech.LANG_MISSING_DATA ||
	                       result == TextToSpeech.LANG_NOT_SUPPORTED) {
	                         message("Language is not available.");
	                         LanguageSupported = false;
	                   }
	        	}	 
	        else {
	            	message("Could not initialize TextToSpeech.");
	        }
	}
	
	/**
	 * Maps the language index to a locale and returns TextToSpeech's setLanguage result code.
	 * Indexes 0 to 8 have their own case, and any other value falls back to US English, just as 0
	 * does. For example, 1 selects Spanish ("es").
	 */
	private int getLanguageLocale(int Language){
	   	int MyLanguage;
   	
	   	switch(Language){
	   		case 0: MyLanguage = mTts.setLanguage(Locale.US);
	   				break;
	   		case 1: MyLanguage = mTts.setLanguage(new Locale("es"));
	   				break;
	   		case 2: MyLanguage = mTts.setLanguage(new Locale("pt"));
				    break;
	   		case 3: MyLanguage = mTts.setLanguage(new Locale("he"));
				    break;
	   		case 4: MyLanguage = mTts.setLanguage(new Locale("fr"));
				    break;
	   		case 5: MyLanguage = mTts.setLanguage(new Locale("de"));
				    break;
	   		case 6: MyLanguage = mTts.setLanguage(new Locale("nl"));
				    break;
	   		case 7: MyLanguage = mTts.setLanguage(new Locale("zh"));
				    break;
	   		case 8: MyLanguage = mTts.setLanguage(new Locale("sv"));
				    break;
			default:MyLanguage = mTts.setLanguage(Locale.US);
				    break;
	   	}
   	
	   	return MyLanguage;
	}
	
	 public void sayWord(final String text)
	 {
		 // Null text or an unsupported language skips speech entirely.
		 if(text != null && LanguageSupported) {

		 	HashMap<String, String> myHashAlarm = new HashMap<>();
		    	// Sends the speech to the alarm stream, not to the music stream that the volume
		    	// keys were tied to in onLoadScene.
		    	myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_STREAM,
		    					String.valueOf(AudioManager.STREAM_ALARM));
		    		myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID,
		    						"MESSAGE1");
		    		// QUEUE_FLUSH drops anything still being spoken, so a quick second touch cuts
		    		// off the previous word.
		    		mTts.speak(text, TextToSpeech.QUEUE_FLUSH, myHashAlarm);
		    		while(mTts.isSpeaking()){}
		 }
	 }
	 
	private void message(String msg)
	{
		AlertDialog alertDialog;
		// A title-and-message dialog with no buttons, built with this activity as its context.
		alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle("Warning");
		alertDialog.setMessage(msg);
		alertDialog.show(); 
		
	}
	
	private void showWord(final float XPUSH, final float YPUSH, final String Word){
		
		// Removes the previous label first, so a new touch before the old one expires still leaves
		// only one label on screen.
		if(Word_text!=null)
			mScene.detachChild(Word_text);
		
		if(Word_frame!=null)
			mScene.detachChild(Word_frame);
		
		// The touch point only sets the first position. Both branches below move the text to the
		// horizontal centre.
		Word_text = new Text(XPUSH, YPUSH, mFont, Word, HorizontalAlign.CENTER);
		
		// The label is put in the half of the screen away from the finger. At a height of 480, a
		// touch at y 300 is below 240, so the label goes to y 120; a touch at y 100 puts it at y
		// 360.
		if(YPUSH>(CAMERA_HEIGHT/2)){
			// The black bar is 5 px wider than the text and as tall as it, and starts at the same
			// top-left point as the text.
			Word_frame = new Rectangle((CAMERA_WIDTH/2)-(Word_text.getWidth()/2),CAMERA_HEIGHT/4,Word_text.getWidth()+5, Word_text.getHeight());
			Word_frame.setColor(0.0f, 0.0f, 0.0f);
			Word_text.setPosition((CAMERA_WIDTH/2)-(Word_text.getWidth()/2),CAMERA_HEIGHT/4);
			Word_text.setColor(1f, 1f, 1f);
		}
		else{
			Word_frame = new Rectangle((CAMERA_WIDTH/2)-(Word_text.getWidth()/2),3*CAMERA_HEIGHT/4,Word_text.getWidth()+5, Word_text.getHeight());
			Word_frame.setColor(0.0f, 0.0f, 0.0f);
			Word_text.setPosition((CAMERA_WIDTH/2)-(Word_text.getWidth()/2),3*CAMERA_HEIGHT/4);
			Word_text.setColor(1f, 1f, 1f);
		}
		// The frame is attached before the text, so the text is drawn on top of the bar.
		mScene.attachChild(Word_frame);
		mScene.attachChild(Word_text);
		
	}
	
	private void destroyText(){
		
		/* The word stays half a second, then goes on the update thread without holding it up meanwhile */
		final Text text = Word_text;
		final Shape frame = Word_frame;
		// The view's handler supplies the 500 ms delay, and runOnUpdateThread then performs the
		// detach on the engine thread, which is where the scene is modified.
		mRenderSurfaceView.postDelayed(new Runnable() {
			@Override
			public void run() {
				runOnUpdateThread(new Runnable() {
					@Override
					public void run() {

					    if(text!=null)
					    	mScene.detachChild(text);
					
					    if(frame!=null)
					    	mScene.detachChild(frame);

					}
				});
			}
		}, 500);

	}

}
