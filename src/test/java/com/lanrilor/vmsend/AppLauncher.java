/*
 * Starts the app the way the device launcher would, from the launch intent that the manifest
 * declares, then prints the visible view tree and any dialog showing and draws the window to a
 * PNG. dump and save are public and static, so other test classes call them on views of their own.
 */
package com.lanrilor.vmsend;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.lanrilor.vmsend.intunebridge.AttachmentProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Not a test (surefire's includes skip the name): starts the app from the manifest's launcher intent, prints what the
 * screen shows and saves it.  mvn -B test -Dtest=AppLauncher  ->  target/screen.png
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AppLauncher {
    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The attachment provider is registered under its authority before the activity starts, so
        // the start-up code can resolve it.
        Robolectric.setupContentProvider(AttachmentProvider.class, "com.lanrilor.vmsend.intunebridge.attachmentprovider");
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launch intent names only the activity class, so it is loaded by name; the unchecked
        // cast holds only if that class is an Activity.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // visible() attaches the window, so the decor view has a real size for dump and save.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();
        View root = activity.getWindow().getDecorView();
        dump(root, "");
        // ShadowDialog keeps the last dialog created; it is dumped only while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            dump(dialog.getWindow().getDecorView(), "  ");
        }
        save(root, new File("target/screen.png"));
    }

    public static void save(View root, File out) throws Exception {
        // The bitmap takes the view's laid-out size; an unlaid view of width or height 0 makes
        // createBitmap throw IllegalArgumentException.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("screen " + root.getWidth() + "x" + root.getHeight() + " -> " + out.getAbsolutePath());
    }

    /**
     * Prints one line per view, width×height after the class name, each level two spaces deeper
     * than its parent.
     */
    public static void dump(View v, String indent) {
        // A GONE view is skipped with its whole subtree, while INVISIBLE views are still printed.
        if (v.getVisibility() == View.GONE) {
            return;
        }
        // Any TextView subclass, Buttons included, has its text added in quotes, as in  "Button
        // 300x144 \"Open\"".
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + " " + v.getWidth() + "x" + v.getHeight() + text);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }
}
