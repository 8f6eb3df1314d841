/*
 * A single launch test that follows each screen's next started intent from the launcher entry, for
 * at most three screens, and checks that the second screen reached is the language screen.
 * Everything else goes to standard output.
 */
package com.vt07.flashlight.flashalert;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: does what Android does at launch. The Application class (MyApplication) and the
 * launcher activity are taken from the manifest, the manifest's providers start, the launcher
 * activity is started and the main looper runs on through its waits; each screen reached is
 * printed with its visible texts. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // Providers come from the manifest through the package manager and are created in that
        // order before any activity starts.
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class),
                    provider.authority);
        }
        // The launcher intent is resolved from the manifest, the same way a launcher would find
        // it.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        List<String> screens = new ArrayList<>();
        // The walk ends after three screens or as soon as a screen starts nothing, leaving intent
        // null.
        for (int i = 0; intent != null && i < 3; i++) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            // Ten seconds of looper time let each screen's timed waits, such as a splash delay,
            // run before its texts are read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            screens.add(activity.getClass().getSimpleName());
            List<String> texts = new ArrayList<>();
            collectTexts(activity.getWindow().getDecorView(), texts);
            System.out.println("Screen: " + activity.getClass().getName() + " " + texts);
            // The oldest activity this screen started becomes the next screen to build.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        // get(1) throws if fewer than two screens were reached, which also fails the test.
        assertEquals("LanguageScreenActivity", screens.get(1));
    }

    private static void collectTexts(View view, List<String> texts) {
        // A hidden view hides its whole subtree, so its children are skipped as well.
        if (!view.isShown()) {
            return;
        }
        // Only non-empty texts are kept; any TextView subclass, such as a Button, counts.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
