package cn.renraren.loveitapplication;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The host's part in the tests: starts the app as the launcher does and follows its intents. */
final class AppHost {
    private AppHost() {
    }

    /** MainActivity as launched on a device whose shared storage is mounted; it opens the welcome screen. */
    static MainActivity startMain() {
        // Set before MainActivity is built, so it starts with shared storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // getNextStartedActivity removes the splash intent from the queue, so later follow calls
        // see the menu's own intents.
        assertEquals(SplashActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        return main;
    }

    /** Clicks the view and opens the activity that the click started, which must be of the given class. */
    static <T extends Activity> T open(Activity from, int viewId, Class<T> expected) {
        from.findViewById(viewId).performClick();
        return follow(from, expected);
    }

    /** Taps a row of the list and opens the activity that the tap started. */
    static <T extends Activity> T followClick(Activity from, ListView list, int position, Class<T> expected) {
        // The row view is built fresh only to be passed as the clicked view; position also serves
        // as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return follow(from, expected);
    }

    /** Opens the activity that {@code from} started last, which must be of the given class. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Built with the captured intent, so its extras reach the new activity's onCreate.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
