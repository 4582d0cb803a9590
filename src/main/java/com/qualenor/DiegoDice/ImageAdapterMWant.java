/*
 * Builds the four picture tiles of one grid, each from the shared icon layout with an image and a
 * caption. For each position, getView reads the user's saved overrides from the ImageAndSoundPrefs
 * preferences under keys built from ImageNumber. A missing image falls back to the bundled
 * drawable, and a missing caption falls back to a label from the string array that getLanguageList
 * picks for the stored language. Custom images come from a file path through decodeBitmap, which
 * shrinks them by powers of two. The context must be an Activity, because getView casts it to read
 * the screen size.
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

public class ImageAdapterMWant extends BaseAdapter {

	 public static final String PREFS_NAME = "ImageAndSoundPrefs";
	 /**
	  * Maps each grid position to a shared action index, used both in the preference key names and
	  * as the index into the label array. It needs at least as many entries as mThumbIds, or
	  * getView throws.
	  */
	 private static final int[] ImageNumber = {4, 8, 17, 23};
	 private Context context;
     public Typeface font; // The Font for the Hebrew language
	 //---the images to display are named 
	 private Integer[] mThumbIds = {

			 R.drawable.comida_low, R.drawable.agua_low,
			 R.drawable.ropas_low, R.drawable.cepillo_low

	 };

	 //---constructor
	 public ImageAdapterMWant(Context c) {

		this.context = c;
		// Loaded once per adapter and applied to the caption only when the stored language is 3.
		font = Typeface.createFromAsset(context.getAssets(), "fontswithhebrew.ttf");
	 }
	 
	 //---returns the number of images
	 @Override
	 public int getCount() {
		 // The count comes from mThumbIds alone, so adding a drawable also needs a matching
		 // ImageNumber entry.
		 return mThumbIds.length;
	 }

	 //---returns the ID of an item
	 @Override
	 public Object getItem(int position) {
		 return mThumbIds[position];
	 }

	 //---returns the ID of an item
	 @Override
	 public long getItemId(int position) {
		 // The position itself is the id; there is no separate key.
		 return position;
	 }

	 //---returns an ImageView view
	 @Override
	 public View getView(int position, View convertView, ViewGroup parent) {
		
		 final SharedPreferences settings =  context.getSharedPreferences(PREFS_NAME, 0);
		 // Example: position 2 gives index 17, so the keys below are "ImageModify17" and
		 // "TextModify17".
		 int general_action_index = ImageNumber[position];
		 String ImageModify = new String("ImageModify" + Integer.toString(general_action_index));
		 String TextModify = new String("TextModify" + Integer.toString(general_action_index));
		 // Both reads return null when nothing is saved for this index, and that null chooses the
		 // fallback image or label below.
		 String Imagepath = settings.getString(ImageModify, null);
		 String ImageLabel = settings.getString(TextModify, null);
		 // 0 English, 1 Spanish, 2 Portuguese, 3 Hebrew
		 int Language = settings.getInt("Language", 0);
		 String[] Items = getLanguageList(Language);
		 View view;
		 if (convertView == null) {
			 //---for better performance, reuse the 
			 //--- view if it exists; otherwise create a 
			 //--- new one
			 LayoutInflater inflater = LayoutInflater.from(context);
			 view = inflater.inflate(R.layout.icon, null);
		 } else {
			 view = convertView;
		 }		
		 
		 TextView tv = (TextView) view.findViewById(R.id.icon_text); 
		 ImageView iv = (ImageView) view.findViewById(R.id.icon_image);
		 iv.setAdjustViewBounds(false);
		 // This is to set the size of the picture.
		 float scale = context.getResources().getDisplayMetrics().density;
		 // This cast throws if the adapter was built with a non-Activity context.
		 Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
		 int Swidth = display.getWidth();  //is the screen width
		 int Sheight = display.getHeight();  //is the screen height
		 
		 // Size of the picture area
		 float width = (Swidth/2) - (10*scale);
		 // A quarter of the screen height minus the same margin. Example: 1280 px at density 2
		 // gives 320 - 20 = 300 px.
		 float height = (Sheight/4) - (10*scale);
		 LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int)width, (int)height);
		 iv.setLayoutParams(layoutParams);
		 // This is the scaling of the image to fill the whole assigned frame
		 // The aspect ratio is not maintained
	     iv.setScaleType(ImageView.ScaleType.FIT_XY);
	     
	     // ******************  IMPORTANT  *******************************
	     // USE CALL decodeBitmap(Imagepath) INSTEAD OF BitmapFactory.decodeFile(Imagepath)
	     // TO AVOID EXCEPTION CRASHES
	     // The original image size should be limited to width_limit, height_limit
		 if (Imagepath == null)
		     iv.setImageResource(mThumbIds[position]);
		 else {
			 Bitmap captureBmp = decodeBitmap(Imagepath);
		     iv.setImageBitmap(captureBmp);
		 }
		 // The fallback uses the shared index, so every label array needs at least 24 entries to
		 // reach index 23.
		 if (ImageLabel == null)
			 tv.setText(Items[ImageNumber[position]]);
		 else
			 tv.setText(ImageLabel);
		 if (Language == 3) tv.setTypeface(font);
		 // The threshold is in raw pixels of display height: taller screens get 26 sp captions,
		 // others 16 sp.
		 if (Sheight > 850)
		 {		  
			 tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
		 }
		 else
		 {			
			 tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		 }

		 return view;
	 }
    //*****************************************************************
	private String[] getLanguageList(int Language)
	 {
		  String [] Items;
		  // Codes 0 to 8 each select one label array, and any other value falls back to the
		  // English array. The resources are read again on every getView call.
		  switch(Language)
		  {
		  case 0:
			  Items = context.getResources().getStringArray(R.array.en_pictures_labels);
			  break;
		  case 1:
		      Items = context.getResources().getStringArray(R.array.sp_pictures_labels);
			  break;
		  case 2:
			  Items = context.getResources().getStringArray(R.array.pt_pictures_labels);
			  break;
		  case 3:
			  Items = context.getResources().getStringArray(R.array.hb_pictures_labels);
			  break;
		  case 4:
			  Items = context.getResources().getStringArray(R.array.fr_pictures_labels);
			  break;
		  case 5:
			  Items = context.getResources().getStringArray(R.array.gr_pictures_labels);
			  break;
		  case 6:
			  Items = context.getResources().getStringArray(R.array.hl_pictures_labels);
			  break;
		  case 7:
			  Items = context.getResources().getStringArray(R.array.ch_pictures_labels);
			  break;
		  case 8:
			  Items = context.getResources().getStringArray(R.array.sv_pictures_labels);
			  break;
		  default:
			  Items = context.getResources().getStringArray(R.array.en_pictures_labels);
		  }		
		  return Items;		  
	}
	//*****************************************************************
		
	private Bitmap decodeBitmap(String selectedImage)
	{
		 // Calculate the size of the image being loaded
		 // The acceptable size is width_limit by height_limit
	     final int width_limit = 140;
		 final int height_limit = 140;
		 int width_tmp, height_tmp;
		 BitmapFactory.Options options = new BitmapFactory.Options();
		 // This first pass fills in only outWidth and outHeight and allocates no pixels.
		 options.inJustDecodeBounds = true;
		 BitmapFactory.decodeFile(selectedImage, options);
		 int scale = 1;
		 // Current image dimensions
		 width_tmp = options.outWidth;
		 height_tmp = options.outHeight;
		 while(true) {
             // Halving stops as soon as one more halving would take either side below 140.
             // Example: 1000x800 goes to 500x400 (scale 2), then 250x200 (scale 4), and stops
             // because 125 < 140.
             if ((width_tmp/2) < width_limit || (height_tmp/2) < height_limit)
            	 break;
             width_tmp /= 2;
             height_tmp /= 2;
             // Scale will be twice as small
             scale *= 2;
             }
		 BitmapFactory.Options options2 = new BitmapFactory.Options();
		 // With a power-of-two sample size, each side is decoded at 1/scale of its size.
		 options2.inSampleSize = scale;
		 return BitmapFactory.decodeFile(selectedImage, options2);
	}		
}
