/*
 * Tests the launch path. MainActivity opens the welcome screen and asks for storage permission
 * with request code 1, and the menu buttons show their titles. The welcome screen closes after its
 * delay, and the QR dialog answers long and short clicks. Two Back presses leave for the home
 * screen. Two more tests cover the permission request when only audio is granted and the
 * first-start flag saved when the menu is left.
 */
package cn.renraren.loveitapplication;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the start, the welcome screen, the main menu, the QR dialog and leaving with Back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startShowsWelcomeThenMenuAndBackTwiceGoesHome() {
        MainActivity main = AppHost.startMain();
        // The permission request is raised on start with code 1.
        assertEquals(1, shadowOf(main).getLastRequestedPermission().requestCode);
        // The grant is passed in directly, since no system dialog runs in the test.
        main.onRequestPermissionsResult(1, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("学习重点", ((Button) main.findViewById(R.id.btn_point)).getText().toString());
        assertEquals("法律法规", ((Button) main.findViewById(R.id.btn_law)).getText().toString());
        assertEquals("考试技巧", ((Button) main.findViewById(R.id.btn_cheats)).getText().toString());

        // Built on its own, apart from the one MainActivity started, so its timer can be checked
        // alone.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertFalse(splash.isFinishing());
        // Idling 3 s passes the 2000 ms delay, so the posted finish() has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());

        main.findViewById(R.id.erweima_small).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The parent of the code image is the view that takes the dialog's clicks.
        View code = (View) dialog.findViewById(R.id.erweima).getParent();
        // With checkActivities(true) Robolectric throws for an intent no activity resolves, so the
        // long click falls into the no-WeChat branch and toasts.
        shadowOf(main.getApplication()).checkActivities(true);
        code.performLongClick();
        assertEquals("无法跳转到微信，请检查您是否安装了微信！", ShadowToast.getTextOfLatestToast());
        shadowOf(main.getApplication()).checkActivities(false);
        // A short click on the same view dismisses the dialog.
        code.performClick();
        assertFalse(dialog.isShowing());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first Back is consumed and only warns; the second starts an intent with the HOME
        // category.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次返回键退出学在指尖应用", ShadowToast.getTextOfLatestToast());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        Intent home = shadowOf(main).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void storagePermissionsAreAskedWhenOnlyAudioIsGranted() {
        // Only RECORD_AUDIO is granted, so the storage permissions are still missing and the
        // request with code 1 is made.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        assertEquals(1, shadowOf(AppHost.startMain()).getLastRequestedPermission().requestCode);
    }

    @Test
    public void leavingTheMenuSavesTheFirstStartFlag() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Tearing the activity down through pause, stop and destroy is what writes isFirst into
        // the activity's own preferences.
        controller.pause().stop().destroy();
        assertTrue(controller.get().getPreferences(Context.MODE_PRIVATE).getBoolean("isFirst", false));
    }
}
