/*
 * Captures three screens in one run: Splash as first started, MainActivity built from the intent
 * Splash sent, and the same activity after moving to the FM page. Native graphics mode makes views
 * draw real pixels. Each capture is written as a PNG relative to the working directory.
 */
package com.galvivan.vehiclelocationtracker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import geocoder.GeocoderServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: starts Splash as the launcher would, lets it prepare the database,
 * starts the MainActivity that it asks for, and saves a PNG of each screen under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchExample {

    @Test
    public void launch() throws Exception {
        GeocoderServer.start();
        Splash splash = Launcher.splash();
        save(splash, "1-splash");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Launcher.startedBy(splash)).setup().get();
        Launcher.idle();
        save(main, "2-ifsc-finder");
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
        // Advances the main looper's clock by one second so that the pager's scroll to page 1
        // settles before the capture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        save(main, "3-fm-finder");
    }

    private static void save(Activity activity, String name) throws Exception {
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a window that has not been measured has
        // zero width, and createBitmap would throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file);
    }
}
