/*
 * Covers the settings menu, the general settings spinners, the Buy Pro screen and restore
 * defaults, all against one preferences file. Spinner choices use setSelection followed by a main
 * looper idle, then read back Language, LanguageOpts and NumLoops. Restore defaults runs as its
 * own activity; its result intent is handed to the settings menu's onActivityResult, which clears
 * override keys for each card.
 */
package com.qualenor.DiegoDice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.Gravity;
import android.widget.CheckedTextView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Jobs 9 (settings menu), 10 (general settings), 11 (Buy Pro) and 18 (restore defaults). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("ImageAndSoundPrefs", Context.MODE_PRIVATE);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static MenuSettingsActivity openSettingsFromTheMenu() {
        // The menu is built without an intent; the settings screen is then built from the intent
        // the menu actually sent.
        IniciarAppActivity menu = Robolectric.buildActivity(IniciarAppActivity.class).setup().get();
        menu.findViewById(R.id.imageButton2).performClick();
        return Robolectric.buildActivity(MenuSettingsActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
    }

    @Test
    public void settingsMenuOpensGeneralSettingsAndGatesTheProEntries() {
        prefs().edit().putInt("Language", 0).commit();
        MenuSettingsActivity settings = openSettingsFromTheMenu();
        assertEquals("Pictures and voices", text(settings, R.id.textView1));
        assertEquals("General settings", text(settings, R.id.textView2));
        assertEquals("Restore defaults", text(settings, R.id.textView3));

        settings.findViewById(R.id.imageButton2).performClick();
        assertEquals(GeneralSettingsActivity.class.getName(), started(settings));
        settings.findViewById(R.id.imageButton1).performClick();
        assertEquals(BuyDiegoProActivity.class.getName(), started(settings));
        settings.findViewById(R.id.imageButton3).performClick();
        assertEquals(BuyDiegoProActivity.class.getName(), started(settings));
    }

    private static GeneralSettingsActivity startGeneralSettings() {
        return Robolectric.buildActivity(GeneralSettingsActivity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void choose(Activity activity, int spinner, int position) {
        ((Spinner) activity.findViewById(spinner)).setSelection(position);
        // Without the idle, the spinner's selection listener has not run yet and nothing would be
        // saved.
        idle();
    }

    private static String entry(Activity activity, int spinner, int position) {
        return ((Spinner) activity.findViewById(spinner)).getAdapter().getItem(position).toString();
    }

    @Test
    public void generalSettingsSaveEachChoiceAndRelabelOnANewLanguage() {
        prefs().edit().putInt("Language", 0).commit();
        GeneralSettingsActivity activity = startGeneralSettings();
        assertEquals("Language", text(activity, R.id.textView1));
        assertEquals("Voice", text(activity, R.id.textView2));
        assertEquals("Repetitions", text(activity, R.id.textView4));
        assertEquals("Spanish", entry(activity, R.id.spinner1, 1));
        assertEquals("Text to speech", entry(activity, R.id.spinner2, 1));
        assertEquals("Keep repeating", entry(activity, R.id.spinner4, 0));

        // Language is chosen last because it relabels the screen; the checks after it show the
        // other two choices survive that reload.
        choose(activity, R.id.spinner2, 1);
        choose(activity, R.id.spinner4, 3);
        choose(activity, R.id.spinner1, 1);
        assertEquals(1, prefs().getInt("LanguageOpts", -1));
        assertEquals(3, prefs().getInt("NumLoops", -1));
        assertEquals(1, prefs().getInt("Language", -1));
        assertEquals("Idioma", text(activity, R.id.textView1));
        assertEquals("Repeticiones", text(activity, R.id.textView4));
        assertEquals("Texto a voz", entry(activity, R.id.spinner2, 1));
        assertEquals(3, ((Spinner) activity.findViewById(R.id.spinner4)).getSelectedItemPosition());

        activity.findViewById(R.id.imageButton1).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachReloadSwallowsOnlyTheRestoredLanguageSelection() {
        GeneralSettingsActivity activity = startGeneralSettings();
        // The selection restored on opening is not a choice: nothing is saved
        assertFalse(prefs().contains("Language"));
        // Reading with a default of true means this passes only if false is actually stored.
        assertFalse(prefs().getBoolean("LanguageListCreation", true));

        choose(activity, R.id.spinner1, 4);
        assertEquals(4, prefs().getInt("Language", -1));
        assertFalse(prefs().getBoolean("LanguageListCreation", true));
        // The next choice right after the reload is taken too
        choose(activity, R.id.spinner1, 8);
        assertEquals(8, prefs().getInt("Language", -1));
        // Language 8 relabels the screen too.
        assertEquals("Språk", text(activity, R.id.textView1));
    }

    @Test
    public void hebrewRowsUseTheBundledFont() {
        prefs().edit().putInt("Language", 3).commit();
        GeneralSettingsActivity activity = startGeneralSettings();
        assertEquals("שפה", text(activity, R.id.textView1));
        // Masking with LEFT tests only its bits, so a combined gravity such as LEFT with
        // CENTER_VERTICAL still passes.
        assertEquals(Gravity.LEFT, ((TextView) activity.findViewById(R.id.textView1)).getGravity() & Gravity.LEFT);
        Spinner languages = activity.findViewById(R.id.spinner1);
        TextView row = (TextView) languages.getSelectedView();
        // The selected row comes from a layout whose root id is weekofday.
        assertEquals(R.id.weekofday, row.getId());
        assertEquals("עברית", row.getText().toString());
        // font is compared by identity, so the row must use the activity's own Typeface instance.
        assertSame(activity.font, row.getTypeface());

        // Drop-down rows are built straight from the adapter and are checked to align right.
        CheckedTextView dropDown = (CheckedTextView) ((android.widget.SpinnerAdapter) languages.getAdapter())
                .getDropDownView(0, null, languages);
        assertEquals("אנגלית", dropDown.getText().toString());
        assertSame(activity.font, dropDown.getTypeface());
        assertEquals(Gravity.RIGHT, dropDown.getGravity() & Gravity.RIGHT);
        assertEquals("קול מוקלט", entry(activity, R.id.spinner2, 0));
    }

    @Test
    public void buyProShowsTheSavedLanguageTextAndOnlyOpensTheStoreLink() {
        prefs().edit().putInt("Language", 4).commit();
        MenuSettingsActivity settings = openSettingsFromTheMenu();
        settings.findViewById(R.id.imageButton1).performClick();
        BuyDiegoProActivity buy = Robolectric.buildActivity(BuyDiegoProActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // Language 4 selects index 4 of the labels array.
        assertEquals(buy.getResources().getStringArray(R.array.get_the_pro_labels)[4], text(buy, R.id.textView1));
        assertTrue(text(buy, R.id.textView1).startsWith("Ceci fait partie de la version Pro"));

        buy.findViewById(R.id.imageView1).performClick();
        Intent store = shadowOf(buy).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market", store.getData().getScheme());
        // The store link opens a market view and leaves this screen open; only its back button
        // closes it.
        assertFalse(buy.isFinishing());
        buy.findViewById(R.id.imageButton1).performClick();
        assertTrue(buy.isFinishing());
    }

    /**
     * Ticks the chosen boxes, then presses button1 to restore or button2 to cancel. In both cases
     * the dialog finishes with RESULT_OK, and the returned intent is what the caller passes on.
     */
    private static Intent restoreDefaults(boolean pictures, boolean texts, boolean voices, int button) {
        DefaultListActivity list = Robolectric.buildActivity(DefaultListActivity.class).setup().get();
        if (pictures) list.findViewById(R.id.checkBox1).performClick();
        if (texts) list.findViewById(R.id.checkBox2).performClick();
        if (voices) list.findViewById(R.id.checkBox3).performClick();
        list.findViewById(button).performClick();
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        return shadowOf(list).getResultIntent();
    }

    private static void saveOverrides(int card) {
        // Writes all three override kinds for one card; card 56, for example, gets /p56, t56 and
        // /v56.
        prefs().edit().putString("ImageModify" + card, "/p" + card).putString("TextModify" + card, "t" + card)
                .putString("VoiceModify" + card, "/v" + card).commit();
    }

    @Test
    public void restoreDefaultsClearsOnlyTheTickedKinds() {
        saveOverrides(0);
        // Two cards, 0 and 56, are set so the checks show clearing covers each card, not only the
        // first.
        saveOverrides(56);
        MenuSettingsActivity settings = Robolectric.buildActivity(MenuSettingsActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(settings);

        // Cancel changes nothing
        shadow.callOnActivityResult(1, Activity.RESULT_OK, restoreDefaults(true, true, true, R.id.button2));
        assertEquals("/p0", prefs().getString("ImageModify0", null));
        assertEquals("t56", prefs().getString("TextModify56", null));

        // Request code 1 each time; pictures and voices are ticked, texts are not.
        shadow.callOnActivityResult(1, Activity.RESULT_OK, restoreDefaults(true, false, true, R.id.button1));
        for (int card : new int[] {0, 56}) {
            assertFalse(prefs().contains("ImageModify" + card));
            assertFalse(prefs().contains("VoiceModify" + card));
            assertEquals("t" + card, prefs().getString("TextModify" + card, null));
        }
        // Only texts this time; the picture and voice keys were already removed.
        shadow.callOnActivityResult(1, Activity.RESULT_OK, restoreDefaults(false, true, false, R.id.button1));
        assertFalse(prefs().contains("TextModify56"));
    }
}
