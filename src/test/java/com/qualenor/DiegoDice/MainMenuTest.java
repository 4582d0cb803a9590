/*
 * Starts the launcher activity found through the package manager and checks its labels, where each
 * button leads and the text to speech data check. Preferences are written before each start
 * because the menu reads them when created. answerTtsCheck feeds a check result back to the menu
 * so that both outcomes can be driven.
 */
package com.qualenor.DiegoDice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 1 (main menu) and job 2 (help), started from the launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    static void savePrefs(int language, int languageOpts) {
        SharedPreferences.Editor editor = RuntimeEnvironment.getApplication()
                .getSharedPreferences("ImageAndSoundPrefs", Context.MODE_PRIVATE).edit();
        editor.putInt("Language", language);
        // -1 removes the key instead of storing a value, to show what the menu saves when no
        // option exists.
        if (languageOpts == -1) editor.remove("LanguageOpts");
        else editor.putInt("LanguageOpts", languageOpts);
        editor.commit();
    }

    private static IniciarAppActivity startMenu() {
        Context context = RuntimeEnvironment.getApplication();
        // The manifest's launcher entry is used, so this also checks that the menu is the app's
        // entry point.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(IniciarAppActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(IniciarAppActivity.class, launch).setup().get();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void menuIsLabelledInTheSavedLanguage() {
        savePrefs(0, 0);
        IniciarAppActivity menu = startMenu();
        assertEquals("Start", text(menu, R.id.textView1));
        assertEquals("Settings", text(menu, R.id.textView2));
        assertEquals("Help", text(menu, R.id.textView3));
        assertEquals("Learning sets", text(menu, R.id.textView4));

        savePrefs(3, -1);
        menu = startMenu();
        TextView start = menu.findViewById(R.id.textView1);
        assertEquals("התחל", start.getText().toString());
        assertEquals("הגדרות", text(menu, R.id.textView2));
        assertNotSame(Typeface.DEFAULT, start.getTypeface());
        // Hebrew with no voice option chosen yet defaults to text to speech
        assertEquals(1, menu.getSharedPreferences("ImageAndSoundPrefs", 0).getInt("LanguageOpts", -1));
    }

    @Test
    public void firstStartUsesRecordedVoiceAndStartGoesStraightOn() {
        // Nothing is saved first, so the menu meets an empty preferences file.
        IniciarAppActivity menu = startMenu();
        assertEquals(0, menu.getSharedPreferences("ImageAndSoundPrefs", 0).getInt("LanguageOpts", -1));
        // With recorded voice the first start is the level screen itself, with no data check in
        // between.
        menu.findViewById(R.id.imageButton1).performClick();
        assertEquals(SelectLevelActivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsAndHelpOpenTheirScreens() {
        savePrefs(0, 0);
        IniciarAppActivity menu = startMenu();
        ShadowActivity shadow = shadowOf(menu);
        menu.findViewById(R.id.imageButton2).performClick();
        assertEquals(MenuSettingsActivity.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.imageButton3).performClick();
        assertEquals(AppHelpActivity.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());
    }

    private static Intent answerTtsCheck(IniciarAppActivity menu, int button, int result) {
        ShadowActivity shadow = shadowOf(menu);
        menu.findViewById(button).performClick();
        // startActivityForResult is also recorded as a plain start; dropping that entry makes the
        // last call return only what the result led to.
        shadow.getNextStartedActivity();
        ShadowActivity.IntentForResult check = shadow.getNextStartedActivityForResult();
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.intent.getAction());
        // This delivers the result as if the check activity had returned, which calls the menu's
        // onActivityResult.
        shadow.receiveResult(check.intent, result, new Intent());
        return shadow.getNextStartedActivity();
    }

    @Test
    public void passedTtsCheckOpensTheNextScreen() {
        savePrefs(0, 1);
        IniciarAppActivity menu = startMenu();
        assertEquals(SelectLevelActivity.class.getName(), answerTtsCheck(menu, R.id.imageButton1,
                TextToSpeech.Engine.CHECK_VOICE_DATA_PASS).getComponent().getClassName());
        // Learning sets ask for the check even with the recorded voice
        savePrefs(0, 0);
        menu = startMenu();
        assertEquals(SetListActivity.class.getName(), answerTtsCheck(menu, R.id.imageButton4,
                TextToSpeech.Engine.CHECK_VOICE_DATA_PASS).getComponent().getClassName());
    }

    @Test
    public void failedTtsCheckOffersToInstallTheVoiceData() {
        savePrefs(0, 1);
        IniciarAppActivity menu = startMenu();
        // A failed check starts nothing and shows a dialog instead.
        assertEquals(null, answerTtsCheck(menu, R.id.imageButton1, TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The looper is run so the work posted by the button click takes place before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA,
                shadowOf(menu).getNextStartedActivity().getAction());
    }

    @Test
    public void helpShowsTheSavedLanguageTextAndBackCloses() {
        savePrefs(1, 0);
        IniciarAppActivity menu = startMenu();
        menu.findViewById(R.id.imageButton3).performClick();
        AppHelpActivity help = Robolectric.buildActivity(AppHelpActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        String shown = text(help, R.id.textView1);
        // Index 1 of helps matches Language 1; the stored HTML is turned into plain text the same
        // way the screen renders it.
        String spanish = Html.fromHtml(help.getResources().getStringArray(R.array.helps)[1]).toString();
        assertEquals(spanish, shown);
        assertTrue(shown.startsWith("Ayuda"));
        assertTrue(shown.contains("Empezar"));
        help.findViewById(R.id.imageButton1).performClick();
        assertTrue(help.isFinishing());
    }
}
