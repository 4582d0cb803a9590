/*
 * Shows four picture cards (stop, wait, donttouch and makesilence drawables) in an AdapterView,
 * each an image above a label. Each position maps through ImageNumber to action 56, 57, 58 or 61.
 * That index selects the label from the stored language's array and names the preference keys for
 * any user image path or label. getView reads those preferences on every call, sizes the image
 * from the screen and density, and falls back to the bundled drawable and label when nothing is
 * stored.
 */
package com.qualenor.DiegoDice;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ImageAdapterMShould extends BaseAdapter {
	
	/* Choose the main actions to be shown in the Should Menu */
	private static final int[] ImageNumber = {56,57,58,61};
    /**
     * Same order as ImageNumber, so position n shows mThumbIds[n] for action ImageNumber[n];
     * getCount follows this array.
     */
    private Integer[] mThumbIds = {
            R.drawable.stop_low,
            R.drawable.wait_low,
            R.drawable.donttouch_low,
            R.drawable.makesilence_low
    };
    
    /**
     * Must be an Activity, because getView casts it to get the display.
     */
    private Context context;
    
    // To see which language are using
    public static final String PREFS_NAME = "ImageAndSoundPrefs";
    
    /**Created to change font type in EditText and Button **/
    public Typeface font;

	/** Constructor */
    public ImageAdapterMShould(Context c) {
    	context = c;
		// font change for special character like those from Hebrew
    	font = Typeface.createFromAsset(context.getAssets(),"fontswithhebrew.ttf");

    }

    public int getCount() {
        return mThumbIds.length;   
    }

    public Object getItem(int position) {
        return mThumbIds[position];    
    }

    public long getItemId(int position) {
        return position;
    }

    // create a new ImageView for each item referenced by the Adapter
    public View getView(int position, View convertView, ViewGroup parent) {

	    // Reread on every call, so overrides and language changes show on the next redraw.
	    SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
	    
	    // the following numbers define the order they appear in the different languages arrary. It keeps track of the image type, its label and sound.
	    // The image arrays should be sincronized between all languages!
	    int general_action_index = ImageNumber[position];
	    
	    // Get the proper index from where the image or text has been modify
	    final String ImageModify = new String("ImageModify"+Integer.toString(general_action_index));
	    // For example, position 3 maps to action 61, not 59, giving the keys ImageModify61 and
	    // TextModify61.
	    final String TextModify = new String("TextModify"+Integer.toString(general_action_index));
	    final String Imagepath = settings.getString(ImageModify, null); // Get its value, otherwise return null as default
	    // Null means no stored override, so the defaults below are used.
	    final String ImageLabel = settings.getString(TextModify, null); // Get its value, otherwise return null as default 
	    	    	    
	    // reads the correct language file de checks the default one
	    // Load the file corresponding to the proper language
        int Language = settings.getInt("Language", 0);  // Return the preference. English by default
        // Loaded from resources again on each getView call.
        final String[] Items = getLanguageList(Language);

	    View v;
        if (convertView == null) {  // if it's not recycled, initialize some attributes
            LayoutInflater li = LayoutInflater.from(context);
            v = li.inflate(R.layout.icon, null);
        } else {
            v = convertView;
        }
        
        TextView tv = (TextView) v.findViewById(R.id.icon_text);
        ImageView iv = (ImageView) v.findViewById(R.id.icon_image);
        iv.setAdjustViewBounds(false);
        
		// Get the current resolution
		float scale = context.getResources().getDisplayMetrics().density; // save density scale of resolution in device
 		// Throws ClassCastException when the adapter's context is not an Activity.
 		Display display = ((Activity) context).getWindowManager().getDefaultDisplay(); // Get current Android device resolution
 		int Swidth = display.getWidth(); // Get current Android device width
 		int Sheight = display.getHeight(); // Get current Android device Height
    		/* Change ImageView layout parameters size dynamically */
		final float width = Swidth/2 - 10 * scale;
		// Integer divisions come first. For example, 480x800 at density 1.5 gives 240-15=225 by
		// 200-15=185 pixels.
		final float height = Sheight/4 - 10 * scale;
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int)width, (int)height);
		iv.setLayoutParams(layoutParams);  //apply the layout to the imageview
		/* Set scale to fit the entire view above */
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
				
		// Checks if the default or user image should be loaded
		if (Imagepath == null) {
			iv.setImageResource(mThumbIds[position]);
		}else{
			// The stored path is decoded at a reduced sample size, not at its full resolution.
			Bitmap captureBmp = decodeBitmap(Imagepath);
			iv.setImageBitmap(captureBmp);	
		}
		// Checks if the default or user text should be shown
		if (ImageLabel == null) {
			// Index 61 is read for position 3, so every language's label array needs at least 62
			// entries.
			tv.setText(Items[ImageNumber[position]]);
		}else{
			tv.setText(ImageLabel);
		}
		
		/**  Change font in Hebrew */ 
	    if (Language==3){
	    	// The bundled font is used only for Language 3, which selects the hb label array.
	    	tv.setTypeface(font);
	    }

		// Text is 26sp on screens taller than 850 pixels, and 16sp otherwise.
		if (Sheight > 850){
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
		}else{
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		}	
		
   return v;

	}
	
	/** Checks the list of languages that the user has selected and uses it */
	private String[] getLanguageList(int Language){
    String[] Items;
    // Codes 0 to 8 choose a label array; any other code falls back to English.
    switch(Language) { 
	    case 0:	  Items = context.getResources().getStringArray(R.array.en_pictures_labels); break;
	    case 1:	  Items = context.getResources().getStringArray(R.array.sp_pictures_labels); break;
	    case 2:   Items = context.getResources().getStringArray(R.array.pt_pictures_labels); break;
	    case 3:	  Items = context.getResources().getStringArray(R.array.hb_pictures_labels); break;
	    case 4:	  Items = context.getResources().getStringArray(R.array.fr_pictures_labels); break;
	    case 5:	  Items = context.getResources().getStringArray(R.array.gr_pictures_labels); break;
	    case 6:	  Items = context.getResources().getStringArray(R.array.hl_pictures_labels); break;
	    case 7:	  Items = context.getResources().getStringArray(R.array.ch_pictures_labels); break;
	    case 8:	  Items = context.getResources().getStringArray(R.array.sv_pictures_labels); break;
	    default:  Items = context.getResources().getStringArray(R.array.en_pictures_labels);}
    return Items;
	}
	
	// resize the image to avoid an OutOfMemory Exception
	private Bitmap decodeBitmap(String selectedImage) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Fills only the image bounds, allocating no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(selectedImage, options);
		// Find the power of two scale to use
		final int REQUIRED_SIZE = 140;
		int width_tmp = options.outWidth, height_tmp = options.outHeight;
		int scale = 1;
		// Halves while both halves stay at least 140. For example, 1600x1200 goes to 800x600,
		// 400x300 and 200x150, then stops because 75 < 140, giving scale 8. A zero or negative
		// bound leaves scale 1.
		while (true) {	
			if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
				break;
			}
			width_tmp /= 2;
			height_tmp /= 2;
			scale *= 2;
		}
		//Decode with inSampleSize
		BitmapFactory.Options optionsFinal = new BitmapFactory.Options();
		// The final decode returns about 1/scale of each side, so 1600x1200 comes out near
		// 200x150.
		optionsFinal.inSampleSize = scale;
			return BitmapFactory.decodeFile(selectedImage, optionsFinal);
	}
}
