/*
 * Application subclass that keeps itself in a static field for global access and installs MultiDex
 * when its base context is attached.
 */
package renrotor.allformtviewhd;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

public class SSplayerAppController extends Application {

    private static SSplayerAppController instance;
    public static boolean flagForRate=false;
    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line runs.
        instance = this;
    }

    public static synchronized SSplayerAppController getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
