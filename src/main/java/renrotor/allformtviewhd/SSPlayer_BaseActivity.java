package renrotor.allformtviewhd;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens; they lay out their own bars under a NoActionBar theme.
 */
public class SSPlayer_BaseActivity extends AppCompatActivity {
}
