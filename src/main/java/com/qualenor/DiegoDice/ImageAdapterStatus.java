/*
 * Builds the twelve picture tiles of a status grid from the shared icon layout, each with an image
 * and a caption. getView adds the offset ImageNumber[2], which is 24, to each position to form the
 * preference keys in ImageAndSoundPrefs, so these tiles use the shared action indices 24 to 35. An
 * image path saved under that key is decoded through decodeBitmap, and otherwise the bundled
 * drawable is shown. A saved caption is used as written, and otherwise getLanguageList supplies
 * the label array for the stored language. The context must be an Activity, because getView casts
 * it to query the display.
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

public class ImageAdapterStatus extends BaseAdapter {

	 public static final String PREFS_NAME = "ImageAndSoundPrefs";
	 /**
	  * Only ImageNumber[2] is read in this class, as the base offset 24 added to every position.
	  */
	 private static final int[] ImageNumber = {0, 4, 24, 36};
	 private Context context;
     public Typeface font; // The Font for the Hebrew language
	 //---the images to display are named 
	 private Integer[] mThumbIds = {

			 R.drawable.adolorido_low, R.drawable.cansado_low,
			 R.drawable.enojado_low, R.drawable.feliz_low,
			 R.drawable.estresado_low, R.drawable.perdido_low,
			 R.drawable.sucio_low, R.drawable.consueno_low,
			 R.drawable.asustado_low, R.drawable.ambriento_low,
			 R.drawable.sediento_low, R.drawable.enfermo_low



	 };

	 //---constructor
	 public ImageAdapterStatus(Context c) {
		context = c;
		font = Typeface.createFromAsset(context.getAssets(), "fontswithhebrew.ttf");
	 }
	 
	 //---returns the number of images
	 @Override
	 public int getCount() {
		 // Twelve drawables, so the shared indices run from 24 to 35.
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
		
		 final SharedPreferences settings =  context.getSharedPreferences(PREFS_NAME, 0);
		 // Example: position 5 gives 24 + 5 = 29, so the keys are "ImageModify29" and
		 // "TextModify29".
		 int general_action_index = ImageNumber[2] + position;
		 String ImageModify = new String("ImageModify" + Integer.toString(general_action_index));
		 String TextModify = new String("TextModify" + Integer.toString(general_action_index));
		 // Null when nothing is saved, which selects the bundled drawable or the default label
		 // below.
		 String Imagepath = settings.getString(ImageModify, null);
		 String ImageLabel = settings.getString(TextModify, null);
		 /// 0 English, 1 Spanish, 2 Portuguese, 3 Hebrew, 4 French
		 int Language = settings.getInt("Language", 0);
		 // Resolved even when a saved caption makes it unnecessary.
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
		 // Tiles are sized to four across and six down, each trimmed by a margin in dp. Example:
		 // 720x1280 at density 2 gives width 180 - 4 = 176 px and height 213 - 12 = 201 px,
		 // because 1280/6 is integer division.
		 float width = (Swidth/4) - (2*scale);
		 float height = (Sheight/6) - (6*scale);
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
		 // The fallback reads label index 24 to 35, so every language array must hold at least 36
		 // entries.
		 if (ImageLabel == null)
			 tv.setText(Items[ImageNumber[2] + position]);
		 else
			 tv.setText(ImageLabel);
		 if (Language == 3) tv.setTypeface(font);
		 // A fixed 12 sp, smaller than the other grids, to fit the narrower quarter-width tiles.
		 tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

		 return view;
	 }
	 
	 //*****************************************************************

	private String[] getLanguageList(int Language)
	 {
		  String [] Items;
		  // Language codes 0 to 8 choose the label array, and any other value falls back to
		  // English.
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
		 // Reads only the stored dimensions, so very large files cost no pixel memory here.
		 options.inJustDecodeBounds = true;
		 BitmapFactory.decodeFile(selectedImage, options);
		 int scale = 1;
		 // Current image dimensions
		 width_tmp = options.outWidth;
		 height_tmp = options.outHeight;
		 while(true) {
             // Halving continues while both halves stay at or above 100. Example: 1600x1200
             // becomes 800x600, 400x300, then 200x150, giving scale 8, and stops because 75 < 100.
             if ((width_tmp/2) < width_limit || (height_tmp/2) < height_limit)
            	 break;
             width_tmp /= 2;
             height_tmp /= 2;
             // Scale will be twice as small
             scale *= 2;
             }
		 BitmapFactory.Options options2 = new BitmapFactory.Options();
		 // Each side is decoded at 1/scale of its size; scale 8 on 1600x1200 yields about 200x150.
		 options2.inSampleSize = scale;
		 return BitmapFactory.decodeFile(selectedImage, options2);
	}		
}
