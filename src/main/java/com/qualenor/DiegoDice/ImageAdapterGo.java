/*
 * Shows twenty small picture cards, each an image above a label, in an AdapterView. Position maps
 * to action index ImageNumber[3] + position, so the cells cover actions 36 to 55 in order. getView
 * uses that index to read any user image path and label from preferences and to pick the label
 * from the stored language's array. It sizes each image to about a fifth of the screen width and
 * falls back to the bundled drawable and label when nothing is stored.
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

public class ImageAdapterGo extends BaseAdapter {
	
	/* Choose the main actions to be shown in the Go Menu */
	
	private static final int[] ImageNumber = {0,4,24,36};
		
    /**
     * Must stay in action order starting at 36, since position n uses action 36+n. Bano at 0 is
     * 36, ducha at 8 is 44 and dormir at 12 is 48, the same indices ImageAdapterBasic gives those
     * drawables.
     */
    private Integer[] mThumbIds = {
            R.drawable.bano_low,	
            R.drawable.comer_low,
            R.drawable.medicinas_low,
            R.drawable.escuela_low,
            R.drawable.omnibus_low,
            R.drawable.jugar_low,
            R.drawable.casa_low,
            R.drawable.jugarconmascota_low,
            R.drawable.ducha_low,
            R.drawable.tv_low,
            R.drawable.leer_low,	
            R.drawable.computadora_low,
            R.drawable.dormir_low,
            R.drawable.parque_low,
            R.drawable.bicicleta_low,
            R.drawable.pasear_low,
            R.drawable.cumpleanos_low,
            R.drawable.zoologico_low,
            R.drawable.playa_low,
            R.drawable.hospital_low
    };
    /**
     * Must be an Activity, because getView casts it to get the default display.
     */
    Context context;
    
    // To see which language are using
    public static final String PREFS_NAME = "ImageAndSoundPrefs";
    
    /**Created to change font type in EditText and Button **/
    public Typeface font;


    /** Constructor */
	public ImageAdapterGo(Context c) {
		context = c;
		// font change for special character like those from Hebrew
		font = Typeface.createFromAsset(context.getAssets(),"fontswithhebrew.ttf");
	}


    public int getCount() {
        return mThumbIds.length;
    }

    public Object getItem(int position) {
        // Returns the default drawable resource id, even when a user image replaces it on screen.
        return mThumbIds[position];    
    }

    public long getItemId(int position) {
        return position;
    }

    // create a new ImageView for each item referenced by the Adapter
    public View getView(int position, View convertView, ViewGroup parent) {

	    // Read again on each call, so edits and language changes appear the next time a cell is
	    // drawn.
	    SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
	   	       
	    // the following numbers define the order they appear in the different languages arrary. It keeps track of the image type, its label and sound.
	    // The image arrays should be sincronized between all languages!
	    int general_action_index = ImageNumber[3]+position;
	    
	    // Get the proper index from where the image or text has been modify
	    final String ImageModify = new String("ImageModify"+Integer.toString(general_action_index));
	    // Only ImageNumber[3], which is 36, is used here. For example, position 8 gives action 44
	    // and the keys ImageModify44 and TextModify44, the same keys ImageAdapterBasic and
	    // ImageAdapterMGo read.
	    final String TextModify = new String("TextModify"+Integer.toString(general_action_index));
	    final String Imagepath = settings.getString(ImageModify, null); // Get its value, otherwise return null as default
	    // Null from either lookup means no user override, so the bundled image or label is used
	    // below.
	    final String ImageLabel = settings.getString(TextModify, null); // Get its value, otherwise return null as default 
 
	    /*  reads the correct language file and checks the default one
	     *  Load the file corresponding to the proper language
	     */ 
        int Language = settings.getInt("Language", 0);  // Return the preference. English by default
        // The array is loaded from resources again on every getView call.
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
 		// Throws ClassCastException if the adapter was built with a context that is not an
 		// Activity.
 		Display display = ((Activity) context).getWindowManager().getDefaultDisplay(); // Get current Android device resolution
 		int Swidth = display.getWidth(); // Get current Android device width
 		int Sheight = display.getHeight(); // Get current Android device Height
    		
		// Change ImageView layout parameters size dynamically
		final float width = Swidth/5 - 2 * scale;
		// The integer divisions happen first. For example, 480x800 at density 1.5 gives 96-3=93
		// by 114-15=99 pixels.
		final float height = Sheight/7 - 10 * scale;
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int)width, (int)height);
		iv.setLayoutParams(layoutParams);  //apply the layout to the imageview
			
		// Set scale to fit the entire view above
		iv.setScaleType(ImageView.ScaleType.FIT_XY);

		// Checks if the default or user image should be loaded
		if (Imagepath == null) {
			// The default drawable for this position, matching action 36+position.
			iv.setImageResource(mThumbIds[position]);
		}else{
			// Large stored images are decoded at a reduced power-of-two sample size.
			Bitmap captureBmp = decodeBitmap(Imagepath);
			iv.setImageBitmap(captureBmp);	
		}
		
		// Checks if the default or user text should be shown
		if (ImageLabel == null) {
			// Position 19 reads index 55, so every language's label array needs at least 56
			// entries.
			tv.setText(Items[ImageNumber[3]+position]);
		}else{
			tv.setText(ImageLabel);
		}
	
		// * Change font in Hebrew
	    if (Language==3){
	    	// The bundled font is used only for Language 3, which selects the hb label array.
	    	tv.setTypeface(font);
	    }
		// Text is a fixed 9sp, unlike the other adapters, which choose the size from the screen
		// height.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);

   return v;

	}
	
	// Checks the list of languages that the user has selected and uses it
	private String[] getLanguageList(int Language){
    String[] Items;
    // Codes 0 to 8 pick a label array; anything else falls back to the English array.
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
		options.inJustDecodeBounds = true;
		// Reads only the image bounds into options, without allocating pixel memory.
		BitmapFactory.decodeFile(selectedImage, options);
		// Find the power of two scale to use
		final int REQUIRED_SIZE = 100; // Minimum number of pixels to keep per side
		int width_tmp = options.outWidth, height_tmp = options.outHeight;
		int scale = 1;
		// Halves both sides while each half stays at least 100. For example, 640x480 goes to
		// 320x240 and 160x120, then stops because 80 < 100, giving scale 4. A zero or negative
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
		// The full decode returns about 1/scale of each side, so the 640x480 example yields about
		// 160x120.
		optionsFinal.inSampleSize = scale;
			return BitmapFactory.decodeFile(selectedImage, optionsFinal);
	}
}
