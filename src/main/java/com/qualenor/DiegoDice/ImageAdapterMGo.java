/*
 * Shows four picture cards, each an image above a label, in an AdapterView, laid out two per row
 * by a quarter of the screen height. Each position maps through ImageNumber to an action index,
 * the same four as ImageAdapterBasic. That index picks the label and names the preference keys
 * holding any user image path or label. getView reads preferences and the Language code on every
 * call and falls back to bundled drawables and labels. decodeBitmap downsamples stored images by a
 * power of two.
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

public class ImageAdapterMGo extends BaseAdapter {
	
	/* Choose the main actions to be shown in the Go Menu */
	private static final int[] ImageNumber = {36,37,44,48};
    /**
     * Parallel to ImageNumber: position n shows mThumbIds[n] for action ImageNumber[n], and
     * getCount follows this array's length.
     */
    private Integer[] mThumbIds = {
            R.drawable.bano_low,
            R.drawable.comer_low,
            R.drawable.ducha_low,
            R.drawable.dormir_low
    };
    
    /**
     * Must be an Activity, because getView casts it to read the display size.
     */
    private Context context;
    
    // To see which language are using
    public static final String PREFS_NAME = "ImageAndSoundPrefs";
    
    /**Created to change font type in EditText and Button **/
    public Typeface font;

	/** Constructor */
    public ImageAdapterMGo(Context c) {
    	context = c;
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

	    // Reread on each call, so a stored override or language change shows on the next redraw.
	    SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);

	    // the following numbers define the order they appear in the different languages arrary. It keeps track of the image type, its label and sound.
	    // The image arrays should be sincronized between all languages!
	    int general_action_index = ImageNumber[position];
	    
	    // Get the proper index from where the image or text has been modify
	    final String ImageModify = new String("ImageModify"+Integer.toString(general_action_index));
	    // For example, position 3 maps to action 48, giving TextModify48 and ImageModify48, the
	    // same keys ImageAdapterBasic and ImageAdapterGo use for that action.
	    final String TextModify = new String("TextModify"+Integer.toString(general_action_index));
	    final String Imagepath = settings.getString(ImageModify, null); // Get its value, otherwise return null as default
	    // A null value means nothing is stored, and the default is used below.
	    final String ImageLabel = settings.getString(TextModify, null); // Get its value, otherwise return null as default 
	    	    	    
	    // reads the correct language file de checks the default one
	    // Load the file corresponding to the proper language
        int Language = settings.getInt("Language", 0);  // Return the preference. English by default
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
 		// Throws ClassCastException if the context is not an Activity.
 		Display display = ((Activity) context).getWindowManager().getDefaultDisplay(); // Get current Android device resolution
 		int Swidth = display.getWidth(); // Get current Android device width
 		int Sheight = display.getHeight(); // Get current Android device Height
    
		/* Change ImageView layout parameters size dynamically */
		final float width = Swidth/2 - 10 * scale;
		// Integer division comes before the margin is subtracted. For example, 480x800 at density
		// 1.5 gives 240-15=225 by 200-15=185 pixels.
		final float height = Sheight/4 - 10 * scale;
	
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int)width, (int)height);
		iv.setLayoutParams(layoutParams);  //apply the layout to the imageview
		
		/* Set scale to fit the entire view above */
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		

		/* Checks if the default or user image should be loaded */
		if (Imagepath == null) {
			iv.setImageResource(mThumbIds[position]);
		}else{
			// Stored images are downsampled by decodeBitmap before display.
			Bitmap captureBmp = decodeBitmap(Imagepath);
			iv.setImageBitmap(captureBmp);	
		}
		
		/*Checks if the default or user text should be shown */
		if (ImageLabel == null) {
			// The largest index read is 48, so every language's label array needs at least 49
			// entries.
			tv.setText(Items[ImageNumber[position]]);
		}else{
			tv.setText(ImageLabel);
		}


		/*  Change font in Hebrew */ 
	    if (Language==3){
	    	// The bundled font is applied only for Language 3, which selects the hb label array.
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
    // Codes 0 to 8 pick a label array; other values fall back to English.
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
	
	/* Resize the image to avoid an OutOfMemory Exception */
	private Bitmap decodeBitmap(String selectedImage) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Fills only outWidth and outHeight, with no pixel allocation.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(selectedImage, options);
		
		// Find the power of two scale to use
		final int REQUIRED_SIZE = 140;  // Minimum number of pixels to keep per side
		int width_tmp = options.outWidth, height_tmp = options.outHeight;
		int scale = 1;
		// With REQUIRED_SIZE 140, 640x480 halves once to 320x240, then stops because 120 < 140,
		// giving scale 2; the value 100 used in ImageAdapterBasic would give 4. A zero or negative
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
		// The second decode returns about 1/scale of each side, so 640x480 comes out near 320x240.
		optionsFinal.inSampleSize = scale;
			return BitmapFactory.decodeFile(selectedImage, optionsFinal);
	}

}
