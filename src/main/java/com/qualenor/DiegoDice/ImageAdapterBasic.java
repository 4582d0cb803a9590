/*
 * Shows four fixed picture cards, each an image above a label, in an AdapterView. Each position
 * maps through ImageNumber to an action index. That index picks the label from the current
 * language's string array and names the preference keys that may hold a user-chosen image path and
 * label. getView reads those preferences on every call, sizes the image from the screen, and falls
 * back to the bundled drawable and label when nothing is stored.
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

public class ImageAdapterBasic extends BaseAdapter {
	
	/* Choose the main actions to be shown in the Basic Menu */
	private static final int[] ImageNumber = {36,37,44,48}; // Go to the bathroom, Eat, Take a shower, Go to sleep
	
    /**
     * Kept in the same order as ImageNumber: position n shows mThumbIds[n] and uses action
     * ImageNumber[n]. Both arrays must stay the same length, because getCount counts only this
     * one.
     */
    private Integer[] mThumbIds = {
            R.drawable.bano_low,
            R.drawable.comer_low,
            R.drawable.ducha_low,
            R.drawable.dormir_low
    };
    /**
     * Must be an Activity, because getView casts it to reach the window manager and would throw
     * ClassCastException otherwise.
     */
    Context context;
    
    // To see which language are using
    public static final String PREFS_NAME = "ImageAndSoundPrefs";
    
    /**Created to change font type in EditText and Button **/
    public Typeface font;
    
    /** Constructor */
	public ImageAdapterBasic(Context c) {
		context = c;
		
		// font change for special character like those from Hebrew
		font = Typeface.createFromAsset(context.getAssets(),"fontswithhebrew.ttf");

	}
	

    public int getCount() {
        return mThumbIds.length;
    }

    public Object getItem(int position) {
        // Returns the default drawable resource id, even when a user image is what the cell shows.
        return mThumbIds[position];    
    }

    public long getItemId(int position) {
        return position;
    }

    // create a new ImageView for each item referenced by the Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
	    // Preferences are read again on every call, so a changed image, label or language shows
	    // the next time a cell is drawn.
	    SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
	   	       
	    // the following numbers define the order they appear in the different languages arrary. It keeps track of the image type, its label and sound.
	    // The image arrays should be sincronized between all languages!
	    int general_action_index = ImageNumber[position];
	    
	    // Get the proper index from where the image or text has been modify
	    final String ImageModify = new String("ImageModify"+Integer.toString(general_action_index));
	    // For example, position 2 maps to action 44, giving the keys ImageModify44 and
	    // TextModify44. ImageAdapterMGo maps to the same four actions, so it reads the same keys.
	    final String TextModify = new String("TextModify"+Integer.toString(general_action_index));
	    final String Imagepath = settings.getString(ImageModify, null); // Get its value, otherwise return null as default
	    // A null from either lookup means the user has stored no override, and the default image
	    // or label is used below.
	    final String ImageLabel = settings.getString(TextModify, null); // Get its value, otherwise return null as default 
	    	    	    
	    // reads the correct language file de checks the default one
	    // Load the file corresponding to the proper language
        int Language = settings.getInt("Language", 0); // Return the preference. English by default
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
 
		/* Get the current resolution */
		float scale = context.getResources().getDisplayMetrics().density; // save density scale of resolution in device
 		Display display = ((Activity) context).getWindowManager().getDefaultDisplay(); // Get current Android device resolution
 		int Swidth = display.getWidth(); // Get current Android device width
 		int Sheight = display.getHeight(); // Get current Android device Height

		/* Change ImageView layout parameters size dynamically */
		final float width = (Swidth/2 - 20 * scale);
		// Swidth/2 and Sheight/2 are integer divisions done before the density margin is taken
		// off. For example, 480x800 at density 1.5 gives 240-30=210 by 400-120=280 pixels.
		final float height = Sheight/2 - 80 * scale;
 	
		
		/* Use other margins when the resolution is low */
		if (Sheight <= 480){
			// Screens 480 pixels tall or less get half the margins. At 320x480 and density 1.0
			// this gives 160-10=150 by 240-40=200 pixels.
			final float lwidth = Swidth/2 - 10 * scale;
			final float lheight = Sheight/2 - 40 * scale;
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int)lwidth, (int)lheight);
			iv.setLayoutParams(layoutParams);
		}else{
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int)width, (int)height);
			iv.setLayoutParams(layoutParams);  //apply the layout to the imageview
		}
			
		/* Set scale to fit the entire view above */
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		
		/* Checks if the default or user image should be loaded */
		if (Imagepath == null) {
			iv.setImageResource(mThumbIds[position]);
		}else{
			// The stored path is decoded at a reduced sample size rather than at its full
			// resolution.
			Bitmap captureBmp = decodeBitmap(Imagepath);
			iv.setImageBitmap(captureBmp);
		}
		
		/*Checks if the default or user text should be shown */
		if (ImageLabel == null) {
			// This uses the same index as general_action_index, so every language's label array
			// needs at least 49 entries, for position 3 (index 48).
			tv.setText(Items[ImageNumber[position]]);
		}else{
			tv.setText(ImageLabel);
		}
		
		/**  Change font in Hebrew */
	    if (Language==3){
	    	// The bundled font is applied only for Language 3, which selects the hb label array.
	    	tv.setTypeface(font);
	    }
		
		// Text is 18sp up to a screen height of 850 pixels, and 26sp above that.
		if (Sheight <= 850){
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		}else{
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
		}	
		
   return v;
	}
	
	/** Checks the list of languages that the user has selected and uses it */
	private String[] getLanguageList(int Language){
    String[] Items;
    // Codes 0 to 8 each pick a label array; any other stored value falls back to the English
    // array, the same as code 0.
    switch(Language) { 
	    case 0:	Items = context.getResources().getStringArray(R.array.en_pictures_labels); break;
	    case 1:	Items = context.getResources().getStringArray(R.array.sp_pictures_labels); break;
	    case 2:	Items = context.getResources().getStringArray(R.array.pt_pictures_labels); break;
	    case 3:	Items = context.getResources().getStringArray(R.array.hb_pictures_labels); break;
	    case 4:	Items = context.getResources().getStringArray(R.array.fr_pictures_labels); break;
	    case 5:	Items = context.getResources().getStringArray(R.array.gr_pictures_labels); break;
	    case 6:	Items = context.getResources().getStringArray(R.array.hl_pictures_labels); break;
	    case 7:	Items = context.getResources().getStringArray(R.array.ch_pictures_labels); break;
	    case 8:	Items = context.getResources().getStringArray(R.array.sv_pictures_labels); break;
	    default:Items = context.getResources().getStringArray(R.array.en_pictures_labels);}
    return Items;
	}
	
    /* Resize the image to avoid an OutOfMemory Exception */
	private Bitmap decodeBitmap(String selectedImage) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass fills only outWidth and outHeight and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(selectedImage, options);
		// Find the power of two scale to use
		final int REQUIRED_SIZE = 100; // Minimum number of pixels to keep per side
		int width_tmp = options.outWidth, height_tmp = options.outHeight;
		int scale = 1;
		// Halves both sides while each half stays at least REQUIRED_SIZE. For example, 1600x1200
		// goes to 800x600, 400x300 and 200x150, then stops because 75 < 100, giving scale 8. A
		// zero or negative bound stops the loop at once with scale 1.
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
		// The real decode returns roughly 1/scale of each side, so the 1600x1200 example comes out
		// near 200x150.
		optionsFinal.inSampleSize = scale;
			return BitmapFactory.decodeFile(selectedImage, optionsFinal);
	}
	
}
