/*
 * The host's part of a phone, under Robolectric: lays the video files under -Ddir=DIR onto the
 * device's storage keeping their folders, registers the media provider stand-in, launches the
 * manifest's launcher activity, grants the storage permission as a user would at the prompt, runs
 * the services the app starts, and prints the text that the screen shows. Run by the README's start
 * command only (its name is not a test name, so a plain test run leaves it out).
 */
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.providers.media.MediaProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        File dir = new File(System.getProperty("dir"));
        lay(dir, new File(Environment.getExternalStorageDirectory(), dir.getName()));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaProvider.class, "media");

        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        if (shadowOf(screen.get()).getLastRequestedPermission() != null) {
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            screen.pause().resume();
        }
        runServices();
        screen.visible();
        print(screen.get().getWindow().getDecorView());
    }

    /** Runs each service that the app started, as the system would. */
    public static void runServices() throws ClassNotFoundException {
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service)
                    .create().startCommand(0, 1);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void lay(File from, File to) throws Exception {
        File[] files = from.listFiles();
        for (File file : files == null ? new File[0] : files) {
            String ext = file.getName().substring(file.getName().lastIndexOf('.') + 1).toLowerCase();
            if (file.isDirectory()) {
                lay(file, new File(to, file.getName()));
            } else if (MediaProvider.VIDEOS.contains(ext)) {
                to.mkdirs();
                Files.copy(file.toPath(), new File(to, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
