package renrotor.allformtviewhd;

import android.content.Context;
import android.os.Environment;
import android.support.v4.content.ContextCompat;

import java.io.File;

public class SSPlayer_Utils {

    private Context context;

    public SSPlayer_Utils(Context context) {
        this.context = context;
    }

    /**
     * "InternalStorage" is the primary external storage root; "ExternalStorage" is the root of a
     * removable card, or "" when there is none.
     */
    public String StoragePath(String storageType) {
        if (storageType.equals("InternalStorage")) {
            return Environment.getExternalStorageDirectory().getPath();
        }
        File[] dirs = ContextCompat.getExternalFilesDirs(context, null);
        for (int i = 1; i < dirs.length; i++) {
            if (dirs[i] != null) {
                return dirs[i].getPath().split("/Android")[0];
            }
        }
        return "";
    }

    public static String stringForTime(int timeMs) {
        return SSPlayer_FilesGridAdapter.getDuration(timeMs);
    }
}
