/*
 * Supplies the cells of a picture grid. Each of the 20 positions shows a built-in drawable and a
 * label in the stored language, unless the user has stored a replacement image path or label text
 * for that cell. Overrides are looked up under keys that add the offset ImageNumber[1] to the
 * position. The stored "Language" picks the label array and, for language 3, the bundled font.
 * Custom images are decoded from file at reduced size by decodeBitmap, and each cell is sized from
 * the screen dimensions.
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

public class ImageAdapter extends BaseAdapter {
		
	public static final String PREFS_NAME = "ImageAndSoundPrefs";
    /**
     * Offsets into a shared numbering of picture slots; this adapter uses only entry 1, which is
     * 4.
     */
    private static final int[] ImageNumber = { 0, 4, 24, 36, 36 };
    
    public Typeface font; 
    private Context context;
    /**
     * Default thumbnails, one per grid position; their count is the adapter's item count.
     */
    private Integer[] mThumbIds = {
            R.drawable.comida_low, R.drawable.ensalada_low, R.drawable.frutas_low,
            R.drawable.jugol_low, R.drawable.agua_low, R.drawable.biberon_low,
            R.drawable.pan_low, R.drawable.pastel_low, R.drawable.yogurt_low,
            R.drawable.refersco_low, R.drawable.caramelos_low, R.drawable.helado_low,
            R.drawable.juguetes_low, R.drawable.ropas_low, R.drawable.zapatos_low,
            R.drawable.medias_low, R.drawable.abrigo_low, R.drawable.toalla_low,
            R.drawable.papelhigienico_low, R.drawable.cepillo_low
	};

    public ImageAdapter(Context c) {
        context = c;
        // Read from assets once per adapter and applied to labels only when the language is 3.
        font = Typeface.createFromAsset(context.getAssets(), "fontswithhebrew.ttf");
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

    public View getView(int position, View convertView, ViewGroup parent) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Maps the grid position into the shared slot numbering. Position 2 gives 4 + 2 = 6, so
        // its overrides live under "ImageModify6" and "TextModify6", and its default label is
        // Items[6].
        int general_action_index = ImageNumber[1] + position;
		String ImageModify = new String("ImageModify"+ Integer.toString(general_action_index));   	    	
		String TextModify = new String("TextModify"+ Integer.toString(general_action_index));   	    	
        String Imagepath = settings.getString(ImageModify, null);
        String ImageLabel = settings.getString(TextModify, null);
        // Read on every getView call, so a language saved on the settings screen takes effect the
        // next time the grid redraws its cells.
        int Language = settings.getInt("Language", 0);
        String[] Items = getLanguageList(Language);
        
        View v = convertView; 
        ImageView iv;
        TextView tv; 
        // Reuses a recycled cell when the grid provides one; in both cases the child views are
        // looked up again.
        if (convertView == null) { 
            LayoutInflater li = LayoutInflater.from(context);
            v = li.inflate(R.layout.icon, null); 
        }  
        tv = (TextView) v.findViewById(R.id.icon_text);
        iv = (ImageView) v.findViewById(R.id.icon_image); 	
        iv.setAdjustViewBounds(false); 	
        float scale = context.getResources().getDisplayMetrics().density;
        // The context must be an Activity, because it is cast to reach the window manager; a plain
        // Context throws ClassCastException.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        int Swidth = display.getWidth();  
        int Sheight = display.getHeight();

        // Cell size comes from the screen. For 480x800 at density 1.5, the width is 480/4.3 - 1.5,
        // about 110 pixels. The height uses integer division: 800/7 = 114, minus 15, gives 99.
        float width = (Swidth/4.3f)-scale;
        float height = (Sheight/7)-10*scale;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int)width,(int)height);
        iv.setLayoutParams(layoutParams);        
        
        // FIT_XY stretches the picture to the fixed cell size regardless of its aspect ratio.
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
    	// With no stored path the cell shows the built-in drawable for this position; otherwise
    	// the stored file is decoded at reduced size.
    	if(Imagepath == null) { 
    		iv.setImageResource(mThumbIds[position]); 
    	} else {
    		Bitmap captureBmp = decodeBitmap(Imagepath);
            iv.setImageBitmap(captureBmp);
    	}
    	if(ImageLabel == null) {
    		// Each label array must hold at least 24 entries (offset 4 plus 20 positions), or this
    		// index runs past the end.
    		tv.setText(Items[ImageNumber[1] + position]);
    	}else {
    		tv.setText(ImageLabel);
    	}if(Language == 3) {
    		tv.setTypeface(font);
    	}
		// Applies a fixed 12sp size to every label, overriding the layout's size.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        return v;
    }
    
    /**
     * Returns the picture-label array for a language index; values outside 0 to 8 fall back to the
     * en_ labels.
     */
    private String[] getLanguageList (int Language) {
    	String[] Items;
        switch (Language) {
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
                break;
        }
    	return Items;
    }
    
    // Decodes the image downsampled by powers of two while both sides stay at least the thumbnail size
    private Bitmap decodeBitmap(String selectedImage) {
    	// For a 1000x800 file, halving gives 500x400 (scale 2), then 250x200 (scale 4). The next
    	// halving would give 125, which is under 140, so scale 4 decodes about 250x200. A file
    	// under 280 on either side decodes at full size.
    	int THUMBNAIL_SIZE = 140;
        BitmapFactory.Options o = new BitmapFactory.Options();
        // The first pass reads only the dimensions into o, without allocating pixels.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(selectedImage,o);        
        int width_tmp = o.outWidth;
        int height_tmp = o.outHeight;
        int scale = 1;
        while(true) {
            if(width_tmp/2 < THUMBNAIL_SIZE || height_tmp/2 < THUMBNAIL_SIZE) {
                break;
            }
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2; 
        }
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        // The second pass decodes the pixels with the chosen power-of-two subsampling.
        o2.inSampleSize=scale; 
        Bitmap icon = BitmapFactory.decodeFile(selectedImage, o2);
        return icon;
    }
}
