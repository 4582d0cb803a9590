/*
 * Shows a list of three room sets, each row an image with a label in the language saved in shared
 * preferences, and tapping a row's image or text opens another screen. onCreate reads the saved
 * language index once and installs the adapter. The adapter's getView calls getLanguageList with
 * that index on each row bind and sets the row's two click handlers.
 */
package com.qualenor.DiegoDice;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class SetListActivity extends ListActivity {
	public static final String PREFS_NAME = "ImageAndSoundPrefs";
	private SharedPreferences settings;
	/**
	 * Language index from preferences, read once in onCreate; a change saved while this screen is
	 * open shows only after it is recreated.
	 */
	private int Language;
	private PhotoAdapter mAdapter;
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setlist);
        settings = getSharedPreferences(PREFS_NAME, 0);
        
        // When no "Language" key is stored the index is 0, which getLanguageList maps to the
        // English labels.
        Language = settings.getInt("Language",0);
        
        mAdapter = new PhotoAdapter(this);
        setListAdapter(mAdapter);
    }

public class PhotoAdapter extends BaseAdapter {
        private Context mContext;
    	
    	/**
    	 * Row order and row count come from this array; each label array must hold at least three
    	 * entries, since getView indexes it by the same position.
    	 */
    	private int[] mImagePath = {R.drawable.livingroom_low,R.drawable.kitchen_low,R.drawable.bathroom_low};
    	private String[] mImageWord = null;
        
        public PhotoAdapter(Context c) {
            mContext = c;
        }
        
        public int getCount() {
            return mImagePath.length;
        }
        
        /**
         * Returns the position itself rather than a data object, so callers get an Integer equal
         * to the row index.
         */
        public Object getItem (int position) {
        	return position;
        }
        
        public long getItemId (int position) {
        	return position;
        }
                        
        public View getView(final int position, View convertView, ViewGroup parent) {
        	// Fetches the label array from resources on every row bind, using the index captured
        	// when the activity was created.
        	mImageWord = getLanguageList(Language);
        	
        	final View v;
        	
            // Reuses a recycled row when the list supplies one, so image, text and listeners must
            // all be reset below for the new position.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                v = inflater.inflate(R.layout.listrow, null);
            } else {
                v = convertView;
            }
            
            final ImageView iv = (ImageView) v.findViewById(R.id.icon_image);
            iv.setImageResource(mImagePath[position]);
            iv.setAdjustViewBounds(true);
            
    		final TextView tv = (TextView) v.findViewById(R.id.icon_text);
    		tv.setText(mImageWord[position]);
    		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            
    		// Setting a new listener on each bind replaces the recycled row's old one, so a reused
    		// row opens the screen for its current position, not its previous one.
    		tv.setOnClickListener(new View.OnClickListener() {
        		public void onClick (View v) {
        			
        			// Row 0 opens LivingRoomSetActivity; rows 1 and 2 both open
        			// BuyDiegoProActivity. No other position can occur with three rows.
        			switch (position) {
        				case 0: 
        					Intent intent0 = new Intent(getApplication(),LivingRoomSetActivity.class);
         					startActivity(intent0);
         					break;
        				case 1: 
         					Intent intent1 = new Intent(getApplication(),BuyDiegoProActivity.class);
         					startActivity(intent1);
         					break;
        				case 2: 
        					Intent intent2 = new Intent(getApplication(),BuyDiegoProActivity.class);
         					startActivity(intent2);
         					break;
        			}
        		}
        	});
    		
    		// Repeats the text handler so tapping either the picture or the label of a row has the
    		// same effect.
    		iv.setOnClickListener(new View.OnClickListener() {
        		public void onClick (View v) {

        			switch (position) {
        				case 0: 
        					Intent intent0 = new Intent(getApplication(),LivingRoomSetActivity.class);
         					startActivity(intent0);
         					break;
        				case 1: 
         					Intent intent1 = new Intent(getApplication(),BuyDiegoProActivity.class);
         					startActivity(intent1);
         					break;
        				case 2: 
        					Intent intent2 = new Intent(getApplication(),BuyDiegoProActivity.class);
         					startActivity(intent2);
         					break;
        			}
        		}
        	});
        
            return v;
        }
    }

/**
 * Maps indices 0 to 8 to their label arrays; any other value, e.g. 9 or -1, takes the default
 * branch and gets English.
 */
private String[] getLanguageList(int Language){
        
	String[] stringList = null;
	
	switch (Language) {
	case 0:
		stringList = this.getResources().getStringArray(R.array.en_setlist_labels);
		break;
	case 1:
    	stringList = this.getResources().getStringArray(R.array.sp_setlist_labels);
    	break;
	case 2:
    	stringList = this.getResources().getStringArray(R.array.pt_setlist_labels);
    	break;
    case 3:
    	stringList = this.getResources().getStringArray(R.array.hb_setlist_labels);
    	break;
    case 4:
    	stringList = this.getResources().getStringArray(R.array.fr_setlist_labels);
    	break;
    case 5:
    	stringList = this.getResources().getStringArray(R.array.gr_setlist_labels);
    	break;
    case 6:
    	stringList = this.getResources().getStringArray(R.array.hl_setlist_labels);
		break;
    case 7:
    	stringList = this.getResources().getStringArray(R.array.ch_setlist_labels);
		break;
	case 8:
		stringList = this.getResources().getStringArray(R.array.sv_setlist_labels);
		break;
	default:
		stringList = this.getResources().getStringArray(R.array.en_setlist_labels);
		break;		
	}
    	
		return stringList;
}
}
