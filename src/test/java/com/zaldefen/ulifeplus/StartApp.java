/*
 * Launches the app as the launcher would, inside Robolectric, and prints the screen it lands on.
 * main runs the single test through JUnitCore and turns its outcome into the exit status. start
 * finds the launcher activity in the manifest and sets it up, and print with collect walks a view
 * tree for its visible texts. When the start.png property names a path, start also draws the
 * activity, with any showing dialog on top, into a bitmap and saves it as a PNG. Native graphics
 * mode is what gives that drawing real pixels.
 */
package com.zaldefen.ulifeplus;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: creates the application from the manifest in Robolectric, launches
 * the launcher activity and prints what the screen shows (its visible texts, and those of a dialog
 * on top); with -Dstart.png=path it also draws the screen to a PNG. Run through main(), not by
 * surefire.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) {
        // Runs this class's test in the current JVM. Each failure is printed with its stack trace
        // to standard output, and the exit code is 0 only when all passed.
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(f -> {
            System.out.println("FAILED: " + f.getMessage());
            f.getException().printStackTrace(System.out);
        });
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // The launch intent is the one the manifest's launcher activity declares. Its component
        // gives the class name, which is loaded by name so the run follows whatever the manifest
        // says.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        System.out.println("application: " + app.getClass().getName());
        // setup takes the activity through create, start and resume. Idling the main looper then
        // runs what those steps posted, so the printout shows the settled screen.
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("screen: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView());
        // Robolectric keeps the last dialog created, which is printed only while it is still
        // showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            print(dialog.getWindow().getDecorView());
        }
        String png = System.getProperty("start.png");
        if (png != null && !png.isEmpty()) {
            View root = activity.getWindow().getDecorView();
            // Math.max keeps the bitmap at least 1 by 1, since a view that has not been laid out
            // reports zero size and createBitmap rejects zero.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            root.draw(canvas);
            if (dialog != null && dialog.isShowing()) {
                View top = dialog.getWindow().getDecorView();
                // A translucent black wash dims the screen, then the canvas is shifted so the
                // dialog sits in the centre. For example, a 1080 by 1920 screen and an 800 by 600
                // dialog give an offset of 140, 660.
                canvas.drawColor(0x99000000);
                canvas.translate((bitmap.getWidth() - top.getWidth()) / 2f, (bitmap.getHeight() - top.getHeight()) / 2f);
                top.draw(canvas);
            }
            // PNG is lossless, so the quality value of 100 has no effect on the file.
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("picture: " + png);
        }
    }

    /**
     * Prints each collected text on its own line, indented by two spaces, in tree order.
     */
    static void print(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        for (String t : texts) System.out.println("  " + t);
    }

    private static void collect(View v, List<String> out) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // Blank texts are dropped. The others are trimmed and their line breaks turned into
            // spaces, so each prints on one line.
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim().replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
