/*
 * Builds a settings screen with four image buttons and their labels, two radio buttons that pick
 * the mode, and a grid of pictures for the chosen button. In actions mode, tapping a button
 * launches ImageAndSoundCfgActivity with request code CHANGE_ACTIONS. In pictures mode, tapping a
 * button swaps the grid to that button's picture set, and tapping a grid item launches the same
 * activity with CHANGE_PICTURES. Each launch passes the two arrays that UpdateList fills just
 * before. When that screen returns OK with WasChanged set, UpdateInterface either rereads the
 * saved images and labels from preferences or rebuilds the grid.
 */
package com.qualenor.DiegoDice;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

public class ConfigOptionsActivity extends Activity implements View.OnClickListener {

    /**
     * Preferences file that holds the language index and the per-button image path and label
     * overrides read by UpdateInterface.
     */
    public static final String PREFS_NAME = "ImageAndSoundPrefs";

    
    private SharedPreferences settings;
    private AssetManager assets;
    private Typeface font;

    private float width;
    private float height;
    /**
     * Display density, set in onCreate, used to turn spacing into pixels; for example, 2*scale is
     * 3 px at density 1.5.
     */
    private float scale = 1.0f;  
    
    /**
     * Screen size in pixels, read once in onCreate; Sheight sets the button heights and Swidth
     * sets the grid column widths.
     */
    private int Sheight;
    private int Swidth;
    
    /**
     * Request codes for startActivityForResult; onActivityResult passes them back to
     * UpdateInterface, which uses them to choose between reloading the buttons and rebuilding the
     * grid.
     */
    private int CHANGE_ACTIONS=1;
    private int CHANGE_PICTURES=2;
	
    /**
     * Extra keys under which CallIntent passes the two arrays to ImageAndSoundCfgActivity.
     */
    private static final String OPTION1 = "indexOfactions";
    private static final String OPTION2 = "typesOfactions";
    /**
     * Language index from preferences, default 0; it selects the label arrays, and the value 3
     * also switches labels to the font loaded from assets.
     */
    int Language;
    
	Intent intent;
    
	ImageButton ButtonQuerer;
	ImageButton ButtonEstar;
	ImageButton ButtonIr;
	ImageButton ButtonDeber;
	
    TextView  TextQuerer;
    TextView  TextEstar;
    TextView  TextIr;
    TextView  TextDeber;
    
    RadioButton  RBActions;
    RadioButton  RBPictures;

	/**
	 * Only element 0 of each array is written here: ListOfActions[0] is 0 for a button tap or 1 to
	 * 4 for a tap in grid type 0 to 3, and ListOfTypesOfActions[0] is the button index or grid
	 * position; element 1 stays 0.
	 */
	private int[] ListOfActions = new int[2];
	private int[] ListOfTypesOfActions = new int[2];

	GridView gridview;
    
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maincfg);
        
        scale = this.getResources().getDisplayMetrics().density;
        
		Display display = getWindowManager().getDefaultDisplay();  
		Swidth = display.getWidth();
		Sheight = display.getHeight();

		
	    settings = getSharedPreferences(PREFS_NAME, 0);
        Language = settings.getInt("Language", 0);

        
		assets = getAssets();
		font = Typeface.createFromAsset(assets, "fontswithhebrew.ttf");

		
		ButtonQuerer = (ImageButton)findViewById(R.id.imageButton1);
        ButtonEstar = (ImageButton)findViewById(R.id.imageButton2);
        ButtonIr = (ImageButton)findViewById(R.id.imageButton3);
        ButtonDeber = (ImageButton)findViewById(R.id.ImageButton01);
        
        TextQuerer = (TextView)findViewById(R.id.textView1);
        TextEstar = (TextView)findViewById(R.id.textView2);
        TextIr = (TextView)findViewById(R.id.textView3);
        TextDeber = (TextView)findViewById(R.id.TextView01);
        
        RBActions = (RadioButton)findViewById(R.id.radio0);
        RBPictures = (RadioButton)findViewById(R.id.radio1);
        // Pictures mode is the starting mode, which matches the grid for button 0 shown at the end
        // of onCreate.
        RBPictures.setChecked(true);
        
        // ReloadInterface needs the views found above; it sets the default labels, and
        // UpdateInterface then replaces them with any saved overrides.
        ReloadInterface();
        
        ButtonQuerer.setOnClickListener(this);
        ButtonEstar.setOnClickListener(this); 
        ButtonIr.setOnClickListener(this);
        ButtonDeber.setOnClickListener(this);
        
        gridview = (GridView) findViewById(R.id.gridView1);
        
        // Called directly with CHANGE_ACTIONS so the saved custom images and labels appear at
        // start, not only after an edit.
        UpdateInterface(CHANGE_ACTIONS);
        
        showGridView(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The WasChanged flag separates a real change from a return with nothing changed, and the
        // request code tells UpdateInterface what to refresh.
        if(resultCode == RESULT_OK)
        {
            Bundle extras = data.getExtras();
            boolean WasChanged = extras.getBoolean("WasChanged");
            if(WasChanged == true)
            {
						UpdateInterface(requestCode);
            }
        }
    }
    
	public void onClick(View v) {
		switch (v.getId()) {
		
		
			// Each button records its index with action 0, then, depending on the radio buttons,
			// either opens the actions editor or shows its own picture grid.
			case R.id.imageButton1:
				UpdateList(0, 0);
				if(RBActions.isChecked() == true)
					CallIntent(CHANGE_ACTIONS);
				else
					showGridView(0);
				break;
			case R.id.imageButton2:
				UpdateList(1, 0);
				if(RBActions.isChecked() == true)
					CallIntent(CHANGE_ACTIONS);
				else
					showGridView(1);
				break;
				
			case R.id.imageButton3:
				UpdateList(2, 0);
				if(RBActions.isChecked() == true)
					CallIntent(CHANGE_ACTIONS);
				else
					showGridView(2);
				break;	
				
			case R.id.ImageButton01:
				UpdateList(3, 0);
				if(RBActions.isChecked() == true)
					CallIntent(CHANGE_ACTIONS);
				else
					showGridView(3);
				break;		
			default:
				break;
		}
	}
	
	/**
	 * Writes only element 0 of each array; CallIntent sends both arrays, so this must run before
	 * it.
	 */
	private void UpdateList(int position, int action)
	{
		ListOfActions[0] = action;
		ListOfTypesOfActions[0] = position;
	}
	
	/**
	 * Code comes back as requestCode in onActivityResult, which routes it to UpdateInterface.
	 */
	private void CallIntent(int Code)
	{
        Intent intent = new Intent(getApplication(), ImageAndSoundCfgActivity.class);  
        intent.putExtra(OPTION1, ListOfActions);
        intent.putExtra(OPTION2, ListOfTypesOfActions);
        startActivityForResult(intent, Code);
	}

	 
    
    /**
     * Each type from 0 to 3 sets a column width from the screen width, spacing in density-scaled
     * pixels, one of four adapters, and an item listener that, only in pictures mode, records the
     * position with action type+1 and opens the editor; any other type leaves the grid as it is.
     */
    private void showGridView(int type)
	{
	    switch(type)
	    {
	    	case 0:
				    // Swidth/5 is integer division before the float subtraction; for example, 480
				    // px at density 1.5 gives 96 - 3 = 93 px per column.
				    width = (Swidth/5) - 2*scale;
					gridview.setBackgroundColor(0xFF555588);
				    gridview.setPadding(0,0, 0, 0);
				    gridview.setColumnWidth((int)(width));
				    gridview.setVerticalSpacing((int)(2*scale));
				    gridview.setHorizontalSpacing((int)(2*scale));
				    gridview.setAdapter(new ImageAdapter(this));
				   
				    gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				            if(RBPictures.isChecked() == true)
				            {
					            // Action 1 marks grid type 0, so onActivityResult can rebuild this
					            // same grid through ListOfActions[0]-1.
					            UpdateList(position, 1);
					            CallIntent(CHANGE_PICTURES);
				            }
				        }
				    });
	    		break;
	    		
	    	case 1:
			    	width = (Swidth/4) - 2*scale;
					gridview.setBackgroundColor(0xFF555588);
				    gridview.setPadding(0,0, 0, 0);
				    gridview.setColumnWidth((int)(width));
				    gridview.setVerticalSpacing((int)(2*scale));
				    gridview.setHorizontalSpacing((int)(3*scale));
				    gridview.setAdapter(new ImageAdapterStatus(this));
				    
				    gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				        	//Si esta activado
				        	if(RBPictures.isChecked() == true)
				        	{
					            UpdateList(position, 2);
					            CallIntent(CHANGE_PICTURES);
				            }
				        }
				    });
	    		break;
	    		
	    	case 2:
			    width = (Swidth/5) - 2*scale;
				gridview.setBackgroundColor(0xFF555588);
			    gridview.setPadding(0,0, 0, 0);
			    gridview.setColumnWidth((int)(width));
			    gridview.setVerticalSpacing((int)(2*scale));
			    gridview.setHorizontalSpacing((int)(2*scale));
			    gridview.setAdapter(new ImageAdapterGo(this));
			    
			    gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			            if(RBPictures.isChecked() == true)
			            {
				            UpdateList(position, 3);
				            CallIntent(CHANGE_PICTURES);
			            }
			        }
			    });
	    		break;
	    	case 3:
			    // Wider columns than the other types: 480 px at density 1.5 gives 160 - 3 = 157
			    // px.
			    width = (Swidth/3) - 2*scale;
				gridview.setBackgroundColor(0xFF555588);
			    gridview.setPadding(0,0, 0, 0);
			    gridview.setColumnWidth((int)(width));
			    gridview.setVerticalSpacing((int)(3*scale));
			    // The cast truncates, so this spacing is 0 px at density 1.0 and 1 px at 2.0.
			    gridview.setHorizontalSpacing((int)(0.5*scale));
			    gridview.setAdapter(new ImageAdapterShould(this));
			    
			    gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			            if(RBPictures.isChecked() == true)
			            {
				            UpdateList(position, 4);
				            CallIntent(CHANGE_PICTURES);
			            }
			        }
			    });
	    		break;
	    		
	    	default:
	    		break;
	    	
	    }
	}
	
    
	/**
	 * For CHANGE_ACTIONS it loads each button's image and label from preferences, falling back to
	 * the built-in drawable or language label; for CHANGE_PICTURES it only rebuilds the grid.
	 */
	private void UpdateInterface(int Code)
	{
		if(Code == CHANGE_ACTIONS)
		{    	
			String[] Items= getLanguageList(Language);
		    
		    // Keys ImageModify0 to ImageModify3 map to the buttons in the order Querer, Estar, Ir,
		    // Deber; a missing key yields null and keeps the default image.
		    String ImageModify = new String("ImageModify" + Integer.toString(0));
	        String Imagepath = settings.getString(ImageModify, null);
	    	if(Imagepath == null)
	    	{
	    		ButtonQuerer.setImageResource(R.drawable.querer);
	    	}
			else
			{
				BitmapFactory.Options option = new BitmapFactory.Options();
				// Subsamples the decoded file so that a full-size photo is not held in memory just
				// to fill a small button.
				option.inSampleSize = 10;
				Bitmap captureBmp = BitmapFactory.decodeFile(Imagepath,option);

				ButtonQuerer.setImageBitmap(captureBmp);
				
			}
	    	
	        ImageModify = new String("ImageModify" + Integer.toString(1));
	        Imagepath = settings.getString(ImageModify, null);
	    	if(Imagepath == null)
	    	{
	    		ButtonEstar.setImageResource(R.drawable.estar);
	    	}
			else
			{
				BitmapFactory.Options option = new BitmapFactory.Options();
				option.inSampleSize = 10;
				Bitmap captureBmp = BitmapFactory.decodeFile(Imagepath,option);

				ButtonEstar.setImageBitmap(captureBmp);
				
			}

	        ImageModify = new String("ImageModify" + Integer.toString(2));
	        Imagepath = settings.getString(ImageModify, null);
	    	if(Imagepath == null)
	    	{
	        	ButtonIr.setImageResource(R.drawable.ir);
	    	}
			else
			{
				BitmapFactory.Options option = new BitmapFactory.Options();
				option.inSampleSize = 10;
				Bitmap captureBmp = BitmapFactory.decodeFile(Imagepath,option);

				ButtonIr.setImageBitmap(captureBmp);
				
			}
	    	
	        ImageModify = new String("ImageModify" + Integer.toString(3));
	        Imagepath = settings.getString(ImageModify, null);
	    	if(Imagepath == null)
	    	{
	        	ButtonDeber.setImageResource(R.drawable.should);
	    	}
			else
			{
				BitmapFactory.Options option = new BitmapFactory.Options();
				option.inSampleSize = 10;
				Bitmap captureBmp = BitmapFactory.decodeFile(Imagepath,option);

				ButtonDeber.setImageBitmap(captureBmp);
				
			}
	        
	        // TextModify0 to TextModify3 follow the same button order; a saved label replaces the
	        // language default Items[i].
	        String TextModify = new String("TextModify" + Integer.toString(0));
	        String ImageLabel = settings.getString(TextModify, null);
	        if(ImageLabel == null)
	        {
	        	TextQuerer.setText(Items[0]);
	        }
	        else
	        {
	        	TextQuerer.setText(ImageLabel);
	        }
	        
	        TextModify = new String("TextModify" + Integer.toString(1));
	        ImageLabel = settings.getString(TextModify, null);
	        if(ImageLabel == null)
	        {
	        	TextEstar.setText(Items[1]);
	        }
	        else
	        {
	        	TextEstar.setText(ImageLabel);
	        }
	        
	        TextModify = new String("TextModify" + Integer.toString(2));
	        ImageLabel = settings.getString(TextModify, null);
	        if(ImageLabel == null)
	        {
	        	TextIr.setText(Items[2]);
	        }
	        else
	        {
	        	TextIr.setText(ImageLabel);
	        }
	        
	        TextModify = new String("TextModify" + Integer.toString(3));
	        ImageLabel = settings.getString(TextModify, null);
	        if(ImageLabel == null)
	        {
	        	TextDeber.setText(Items[3]);
	        }
	        else
	        {
	        	TextDeber.setText(ImageLabel);
	        }
	        
	        
	        if(Language == 3)
	        {
		    	TextQuerer.setTypeface(font);
		    	TextEstar.setTypeface(font);
		    	TextIr.setTypeface(font);
		    	TextDeber.setTypeface(font);
	        }
	    	
	        TextQuerer.setGravity(Gravity.CENTER_HORIZONTAL);
	        TextEstar.setGravity(Gravity.CENTER_HORIZONTAL);
	        TextIr.setGravity(Gravity.CENTER_HORIZONTAL);
	        TextDeber.setGravity(Gravity.CENTER_HORIZONTAL);
		}    	
    	    	
		if(Code == CHANGE_PICTURES)
		{
	    	// Maps action 1 to 4 back to grid type 0 to 3, so the grid the user tapped is rebuilt
	    	// with fresh pictures.
	    	showGridView(ListOfActions[0]-1);
		}
}
	    
	private void ReloadInterface()
	{
	    // One eighth of the screen height; for example, an 800 px screen gives a 100 px maximum
	    // per button.
	    height = Sheight/8.0f;
	    
    	ButtonQuerer.setMaxHeight((int)height);
    	ButtonEstar.setMaxHeight((int)height);
    	ButtonIr.setMaxHeight((int)height);
    	ButtonDeber.setMaxHeight((int)height);

        String[] Items=new String[1];

		Items[0] = "";
		 
		
        Items= getLanguageList(Language);
        
        TextQuerer.setText(Items[0]);
        TextEstar.setText(Items[1]);
        TextIr.setText(Items[2]);
        TextDeber.setText(Items[3]);

        // These arrays are indexed by Language directly, with no fallback as in getLanguageList,
        // so each needs an entry for every language value stored.
        String[] rbItems = getResources().getStringArray(R.array.change_the_actions_labels);
        RBActions.setText(rbItems[Language]);
        
        rbItems = getResources().getStringArray(R.array.change_the_pictures_labels);
        RBPictures.setText(rbItems[Language]);    
        
        TextView confimodelabel = (TextView)findViewById(R.id.textView5);
        rbItems = getResources().getStringArray(R.array.configuration_mode_labels);
        confimodelabel.setText(rbItems[Language]);   
        
        if(Language == 3)
        {
	    	TextQuerer.setTypeface(font);
	    	TextEstar.setTypeface(font);
	    	TextIr.setTypeface(font);
	    	RBActions.setTypeface(font);
	    	RBPictures.setTypeface(font);
	    	confimodelabel.setTypeface(font);
        }
    	
    	TextQuerer.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
    	TextEstar.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
        TextIr.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
        
    	RBActions.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
    	RBPictures.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
    	confimodelabel.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
	}
	

	/**
	 * Values 0 to 8 each pick a label array, and any other value falls back to English; callers
	 * read entries 0 to 3, so each array needs at least four.
	 */
	private String[] getLanguageList(int Language)
	{
        String[] Items = null;
        
		switch(Language)
		{
			case 0:
		        Items = getResources().getStringArray(R.array.en_pictures_labels);
				break;
			case 1:
		        Items = getResources().getStringArray(R.array.sp_pictures_labels);
				break;
			case 2:
		        Items = getResources().getStringArray(R.array.pt_pictures_labels);
				break;
			case 3:
		        Items = getResources().getStringArray(R.array.hb_pictures_labels);
				break;
			case 4:
		        Items = getResources().getStringArray(R.array.fr_pictures_labels);
				break;
			case 5:
		        Items = getResources().getStringArray(R.array.gr_pictures_labels);
				break;
			case 6:
		        Items = getResources().getStringArray(R.array.hl_pictures_labels);
				break;
			case 7:
		        Items = getResources().getStringArray(R.array.ch_pictures_labels);
				break;
			case 8:
		        Items = getResources().getStringArray(R.array.sv_pictures_labels);
				break;
			default:
		        Items = getResources().getStringArray(R.array.en_pictures_labels);
				break;
		}
		
		return Items;
	}
	
	
}
