/*
 * Builds six picture tiles from the shared icon layout, each showing a bundled drawable or a
 * user-chosen image file together with a caption. getView forms preference keys from the fixed
 * offset ImageNumber[4] plus the position, so this grid covers the shared action indices 56 to 61
 * in the ImageAndSoundPrefs preferences. Missing overrides fall back to mThumbIds and to the label
 * array that getLanguageList picks for the stored language code. Saved images are loaded through
 * decodeBitmap, which downsamples them toward a 100-pixel bound. The context must be an Activity,
 * since getView casts it to read the display size.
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

public class ImageAdapterShould extends BaseAdapter {

	 public static final String PREFS_NAME = "ImageAndSoundPrefs";
	 /**
	  * Only ImageNumber[4] is read in this class, as the base offset 56. The other entries are
	  * never used here.
	  */
	 private static final int[] ImageNumber = {0, 4, 24, 36, 56};
	 /**
	  * Package-private rather than private; it is set once in the constructor and is needed by
	  * every getView and getLanguageList call.
	  */
	 Context context;
     public Typeface font; // The Font for the Hebrew language
	 //---the images to display are named 
	 private Integer[] mThumbIds = {

			 R.drawable.stop_low, R.drawable.wait_low,
			 R.drawable.donttouch_low, R.drawable.nohitting_low,
			 R.drawable.dontinterrupt_low, R.drawable.makesilence_low

	 };

	 //---constructor
	 public ImageAdapterShould(Context c) {

		context = c;
		font = Typeface.createFromAsset(context.getAssets(), "fontswithhebrew.ttf");
	 }
	 
	 //---returns the number of images
	 @Override
	 public int getCount() {
		 // Six tiles, so the shared indices run from 56 to 61.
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
		 return position;
	 }

	 //---returns an ImageView view
	 @Override
	 public View getView(int position, View convertView, ViewGroup parent) {
		
		 final SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		 // Example: position 3 gives 56 + 3 = 59, so the keys are "ImageModify59" and
		 // "TextModify59".
		 int general_action_index = ImageNumber[4] + position;
		 String ImageModify = new String("ImageModify" + Integer.toString(general_action_index));
		 String TextModify = new String("TextModify" + Integer.toString(general_action_index));
		 // A null here means no override is saved for this tile, and that null selects the
		 // fallback path below.
		 String Imagepath = settings.getString(ImageModify, null);
		 String ImageLabel = settings.getString(TextModify, null);
		 /// 0 English, 1 Spanish, 2 Portuguese, 3 Hebrew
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
		 // This cast throws if the context is not an Activity.
		 Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
		 int Swidth = display.getWidth();  //is the screen width
		 int Sheight = display.getHeight();  //is the screen height
		 
		 // Size of the picture area
		 float width = (Swidth/2.2f) ;
		 // Integer quarter of the height minus 10 dp. Example: 1280 px at density 2 gives 320 - 20
		 // = 300 px.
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
		 // The fallback reads label index 56 to 61, so each language array must hold at least 62
		 // entries.
		 if (ImageLabel == null)
			 tv.setText(Items[ImageNumber[4] + position]);
		 else
			 tv.setText(ImageLabel);
		 if (Language == 3) tv.setTypeface(font);
		 // A fixed 14 sp, whatever the screen height.
		 tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

		 return view;
	 }
	 
	 //*****************************************************************
	private String[] getLanguageList(int Language)
	 {
		  String [] Items;
		  // Codes 0 to 8 each map to one label array, and unknown codes fall back to English.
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
	     final int width_limit = 100;
		 final int height_limit = 100;
		 int width_tmp, height_tmp;
		 BitmapFactory.Options options = new BitmapFactory.Options();
		 // This bounds-only pass reads the image size without allocating pixel memory.
		 options.inJustDecodeBounds = true;
		 BitmapFactory.decodeFile(selectedImage, options);
		 int scale = 1;
		 // Current image dimensions
		 width_tmp = options.outWidth;
		 height_tmp = options.outHeight;
		 while(true) {
             // The loop stops when one more halving would take either side below 100. Example:
             // 400x300 becomes 200x150 (scale 2), then stops because 75 < 100. Images under 200 on
             // either side keep scale 1.
             if ((width_tmp/2) < width_limit || (height_tmp/2) < height_limit)
            	 break;
             width_tmp /= 2;
             height_tmp /= 2;
             // Scale will be twice as small
             scale *= 2;
             }
		 BitmapFactory.Options options2 = new BitmapFactory.Options();
		 // Each side is decoded at 1/scale of its original size.
		 options2.inSampleSize = scale;
		 // This second, full decode is the one whose result is shown.
		 return BitmapFactory.decodeFile(selectedImage, options2);
	}		
}
