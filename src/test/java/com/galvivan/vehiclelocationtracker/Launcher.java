/*
 * Shared helpers that start activities in launch order and read back what they show. splash()
 * prepares the database. startedBy() drains the looper and takes the intent an activity sent.
 * page(), map() and text() pull out fragments and shown text for assertions.
 */
package com.galvivan.vehiclelocationtracker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Starts the app as a phone's launcher does: Splash, then the MainActivity that it asks for. */
final class Launcher {

    static Splash splash() {
        // The app's AsyncTasks run on the calling thread; their results still come through the
        // main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // setup() runs create, start and resume, and idle() then delivers the queued task results,
        // so on return the database exists and the next activity has been requested.
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        idle();
        return splash;
    }

    static MainActivity main() {
        return mainScreen().get();
    }

    static ActivityController<MainActivity> mainScreen() {
        return Robolectric.buildActivity(MainActivity.class, startedBy(splash())).setup();
    }

    /** The fragment of the given page, as MainActivity's pager shows it. */
    static Fragment page(MainActivity main, int position) {
        // FragmentPagerAdapter tags every page it adds in this form, so only pages it has already
        // created are found.
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
    }

    static Intent startedBy(Activity activity) {
        // The looper is drained first because the activity's start request may still be queued.
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the map stand-in on a details screen shows. */
    static String map(FragmentActivity details) {
        return text(details.getSupportFragmentManager().findFragmentById(R.id.map).getView(), android.R.id.text1);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
