/*
 * Starts whatever activity the manifest marks as the launcher, prints the visible texts of its
 * first screen and saves a PNG picture of that screen. The launch intent supplies both the
 * activity class and the intent the activity is built with. The picture is drawn only after the
 * activity has been set up, because the decor view has no size before its first layout. The
 * `NATIVE` graphics mode makes `draw` produce real pixels rather than an empty bitmap.
 */
package com.qualenor.DiegoDice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the host's part only. Starts the launcher activity of the manifest under Robolectric,
 * prints the texts of the first screen and writes a picture of it to target/start.png.
 * Run with: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launch intent names its component only as a string, so the class is loaded by that
        // name and checked to be an `Activity`.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // `setup()` runs create, start, resume and the first layout, so the views have their sizes
        // when the width and height are read below.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        System.out.println("Screen: " + launcher.getSimpleName());
        View root = activity.getWindow().getDecorView();
        printTexts(root);

        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The path is relative to the working directory, which under Maven is the project
        // directory.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    /**
     * Walks the view tree depth-first, parents before children. It prints each `TextView` that is
     * shown and has text, which also covers buttons and edit fields since they are `TextView`
     * subclasses.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
