/*
 * Shows a localised prompt to get a fuller version of the app, chosen by the language saved in the
 * shared preferences. Tapping the picture opens the store details page and the back button closes
 * the screen.
 */
package com.qualenor.DiegoDice;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

// BuyDiegoProActivity should give the option to the user to get the Pro version

public class BuyDiegoProActivity extends Activity implements View.OnClickListener {

	private SharedPreferences settings;

	public static final String PREFS_NAME = "ImageAndSoundPrefs";

	private ImageButton BackButton;
	private ImageView imageviewbuy;
	private TextView textviewbuy, textviewspot;
	private Typeface font;
	private AssetManager assets;
	int Language;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buydiegopro);
		// Restore preferences ...
		settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		// Defaults to 0 when no language has been saved.
		Language = settings.getInt("Language", 0);
		assets = getAssets();
		font = Typeface.createFromAsset(assets, "fontswithhebrew.ttf");

		BackButton = (ImageButton) findViewById(R.id.imageButton1);
		textviewbuy = (TextView) findViewById(R.id.textView1);
		imageviewbuy = (ImageView) findViewById(R.id.imageView1);

		String[] Items = getResources().getStringArray(R.array.get_the_pro_labels);
		// The label array must have an entry for every language code, or this index goes out of
		// range.
		textviewbuy.setText(Items[Language]);
		if (Language == 3) {
			if (textviewspot != null) {
				textviewspot.setTypeface(font);
			}
			textviewbuy.setTypeface(font);
		}
		imageviewbuy.setOnClickListener(this);

		BackButton.setOnClickListener(this);
	}

	public void onClick(View v) {
		// The picture and the back button share this listener, so the view id decides the action.
		switch (v.getId()) {
		// View will launch when the user clicks on the following:
		case R.id.imageView1:
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// A market: URI is handled by whatever installed app claims that scheme; if none does,
			// startActivity throws.
			intent.setData(Uri.parse("market://details?id=com.example.speakpro"));
			startActivity(intent);
			break;
		// Back
		case R.id.imageButton1:
			finish();
			break;
		}
	}

} // end BuyDiegoProActivity class
