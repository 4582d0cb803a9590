/*
 * Shows OK and Cancel buttons with three check boxes and returns the choice to the activity that
 * started it. Both buttons finish with RESULT_OK, so the caller tells them apart only by the
 * WasChanged extra, which is true for OK and false for Cancel. OK also returns DefaultPictures,
 * DefaultText and DefaultVoices taken from the check boxes.
 */
package com.qualenor.DiegoDice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import java.io.File;

public class DefaultListActivity extends Activity implements View.OnClickListener {

    Button BtOk;
    Button BtCancel;
	
    CheckBox CheckPictures;
    CheckBox CheckText;
    CheckBox CheckVoices;

    Intent intent;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deflist);

        
        BtOk = (Button)findViewById(R.id.button1);
        BtCancel = (Button)findViewById(R.id.button2);
        
        CheckPictures = (CheckBox)findViewById(R.id.checkBox1);
        CheckText = (CheckBox)findViewById(R.id.checkBox2);
        CheckVoices = (CheckBox)findViewById(R.id.checkBox3);
        
        BtOk.setOnClickListener(this);
        BtCancel.setOnClickListener(this);

    }

	public void onClick(View v) {
		switch (v.getId()) {
		
		
			case R.id.button1:

	    		//Si todo estuvo bien =D
	    	    Bundle conData0 = new Bundle();
	    	    
	    	    conData0.putBoolean("WasChanged", true);
	    	    // The three flags mirror the check boxes exactly as they are at the moment OK is
	    	    // pressed.
	    	    conData0.putBoolean("DefaultPictures", CheckPictures.isChecked());
	    	    conData0.putBoolean("DefaultText", CheckText.isChecked());
	    	    conData0.putBoolean("DefaultVoices", CheckVoices.isChecked());
	    		Intent intent0 = new Intent();
	    	    
	    	    intent0.putExtras(conData0); //Se colocan las banderas
	    		setResult(RESULT_OK, intent0);
	    		
	    		
		        // File.delete removes only a file or an empty directory, so a directory that still
		        // has contents is left in place.
		        File tempsdir= new File("/sdcard/DiegoSaysProData");
	        	if(tempsdir.exists()) 
	        	{
	        		tempsdir.delete();
	        	}
	        	
	    		finish();
				break;
			case R.id.button2:
	    		Bundle conData1 = new Bundle();
	    		// Cancel returns only WasChanged, set to false, and none of the Default flags.
	    		conData1.putBoolean("WasChanged", false);
	    		Intent intent1 = new Intent();
	    	    intent1.putExtras(conData1); //Se colocan las banderas
	    		setResult(RESULT_OK, intent1);
	    		finish();
				break;

			default:
				break;
		}
	}

}
