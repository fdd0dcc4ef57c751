/*
 * Tests the app's launch path. The activity named by the manifest's launch intent is created, and
 * the intent it starts must target UnityPlayerActivity with exactly FLAG_ACTIVITY_NO_ANIMATION and
 * the launch intent's extras, or no extras. start resolves both activities from their intents'
 * class names, shows the forwarded one and prints a summary.
 */
package io.voodoo.tenkyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as a launcher would: the launch activity comes from the app's own manifest. */
@RunWith(RobolectricTestRunner.class)
public class UnityPlayerProxyActivityTest {

    /** Opens the launcher with the given launch intent, then the activity it starts; returns that intent. */
    private static Intent start(Intent launch) throws Exception {
        // Only create() runs, so the forwarded intent must be started from the launcher's
        // onCreate.
        Activity launcher = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .create().get();
        // Robolectric records the started intent instead of launching it, so the next activity is
        // built by hand from it.
        Intent forwarded = shadowOf(launcher).getNextStartedActivity();
        Activity started = Robolectric.buildActivity(
                Class.forName(forwarded.getComponent().getClassName()).asSubclass(Activity.class), forwarded)
                .setup().get();
        // The first child of the content frame must be a TextView, or the cast fails.
        TextView shown = (TextView) ((ViewGroup) started.findViewById(android.R.id.content)).getChildAt(0);
        // Printed only for whoever reads the test output; no assertion depends on it.
        System.out.println("started " + launcher.getClass().getSimpleName()
                + ", which started " + started.getClass().getSimpleName()
                + " with flags 0x" + Integer.toHexString(forwarded.getFlags())
                + " and extras " + forwarded.getExtras()
                + "; it shows \"" + shown.getText() + "\" on colour #"
                + Integer.toHexString(((ColorDrawable) shown.getBackground()).getColor()));
        return forwarded;
    }

    private static Intent launchIntent() {
        Context app = RuntimeEnvironment.getApplication();
        // Resolves the MAIN/LAUNCHER activity declared in the app's own manifest.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    @Test
    public void forwardsExtrasAndNoAnimationFlag() throws Exception {
        Intent forwarded = start(launchIntent().putExtra("level", 3));

        assertEquals(UnityPlayerActivity.class.getName(), forwarded.getComponent().getClassName());
        // An exact comparison, so any other flag set on the forwarded intent fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NO_ANIMATION, forwarded.getFlags());
        assertEquals(3, forwarded.getIntExtra("level", 0));
    }

    @Test
    public void withoutExtrasForwardsFlagAlone() throws Exception {
        Intent forwarded = start(launchIntent());

        assertEquals(Intent.FLAG_ACTIVITY_NO_ANIMATION, forwarded.getFlags());
        // Null means no extras bundle was created at all, not just an empty one.
        assertNull(forwarded.getExtras());
    }
}
