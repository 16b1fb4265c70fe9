/*
 * Runs SSPlayer_GetFilesService in-process against one prepared external storage and checks which
 * video files each action and albumDirPath pair returns, and how their fields are filled. lay()
 * builds the tree before every test. scan() sends one intent through a ResultReceiver, asserts the
 * two result codes and turns the returned list into a name-sorted map. Tests compare the sorted
 * key set as a string, so the expected strings follow TreeMap order by file name.
 */
package renrotor.allformtviewhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.ResultReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class SSPlayer_GetFilesServiceTest {

    /**
     * Result codes in the order the receiver got them; scan clears this list after each call.
     * files keeps the FilesList of the last result and is not reset between scans.
     */
    final ArrayList<Integer> codes = new ArrayList<>();
    ArrayList<SSPlayer_MediaFileListModel> files;

    /**
     * Besides the three visible videos, lay() adds places the service must skip: a dot folder,
     * Android/data, build/intermediates, an empty folder and a non-video file in Movies. big.MKV
     * is 2 * 1024 * 1024 + 5 = 2,097,157 bytes of no content, with an upper-case extension, and is
     * still expected in the list.
     */
    @Before
    public void lay() throws Exception {
        Device.video("Movies", "a.mp4", 1000, 64, 48, 1000L);
        try (RandomAccessFile big = new RandomAccessFile(new File(Environment.getExternalStorageDirectory(), "Movies/big.MKV"), "rw")) {
            big.setLength(2 * 1024 * 1024 + 5);
        }
        Device.video("DCIM/Camera", "c.3gp", 1000, 64, 48, 1000L);
        Device.video(".hidden", "h.mp4", 1000, 64, 48, 1000L);
        Device.video("Android/data", "x.mp4", 1000, 64, 48, 1000L);
        Device.video("build/intermediates", "i.mp4", 1000, 64, 48, 1000L);
        new File(Environment.getExternalStorageDirectory(), "Empty").mkdirs();
        new File(Environment.getExternalStorageDirectory(), "Movies/notes.txt").createNewFile();
    }

    /** Runs the service on an intent with the given extras (null: left out); returns the files by name. */
    TreeMap<String, SSPlayer_MediaFileListModel> scan(String action, String albumDirPath) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SSPlayer_GetFilesService.class);
        // A ResultReceiver with a null Handler runs onReceiveResult on the sending thread, so
        // codes and files are already filled when onHandleIntent returns.
        intent.putExtra("receiver", new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                codes.add(resultCode);
                files = resultData.getParcelableArrayList("FilesList");
            }
        });
        if (action != null) {
            intent.putExtra("action", action);
        }
        if (albumDirPath != null) {
            intent.putExtra("albumDirPath", albumDirPath);
        }
        // onHandleIntent is called directly rather than through startService, so the whole scan
        // runs on the test thread before the asserts.
        Robolectric.buildService(SSPlayer_GetFilesService.class, intent).create().get().onHandleIntent(intent);
        assertEquals(SSPlayer_GetFilesService.LOADING_FILES, (int) codes.get(0));
        assertEquals(SSPlayer_GetFilesService.LOADING_FILES_SUCCESSFULLY, (int) codes.get(1));
        TreeMap<String, SSPlayer_MediaFileListModel> byName = new TreeMap<>();
        // A result without a list gives an empty map rather than a NullPointerException.
        for (SSPlayer_MediaFileListModel file : files == null ? new ArrayList<SSPlayer_MediaFileListModel>() : files) {
            // Two files with the same name would collapse into one entry here.
            byName.put(file.fileName, file);
        }
        codes.clear();
        return byName;
    }

    @Test
    public void allImagesFindsTheVideoFilesOfBothRootsSkippingHiddenAndBuildFolders() {
        TreeMap<String, SSPlayer_MediaFileListModel> found = scan("AllImages", "");
        // The dot folder, Android/data, build/intermediates, the empty folder and notes.txt add
        // nothing.
        assertEquals("[a.mp4, big.MKV, c.3gp]", found.keySet().toString());
        SSPlayer_MediaFileListModel big = found.get("big.MKV");
        assertEquals("2 MB", big.fileSize);
        // Sizes are shown in whole units: 2,097,157 bytes show as 2 MB and a.mp4 as 0 KB.
        assertEquals("0 KB", found.get("a.mp4").fileSize);
        assertEquals("MKV", big.fileType);
        assertEquals("Movies", big.parentDirectory);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Movies").getPath(), big.parentDirectoryPath);
        // The last argument given to Device.video, 1000L, comes back as the file's time in
        // milliseconds.
        assertEquals(1000L, found.get("a.mp4").fileCreatedTimeDate.getTime());
    }

    @Test
    public void eachActionScansItsFolders() {
        String movies = new File(Environment.getExternalStorageDirectory(), "Movies").getPath();
        assertEquals("[a.mp4, big.MKV]", scan("AllImages", movies).keySet().toString());
        assertEquals("[]", scan("AllImages", movies.replace("Movies", "Empty")).keySet().toString());
        assertEquals("[c.3gp]", scan("Camera", "").keySet().toString());
        // The lower-case camera action with a folder path lists that folder, here Movies, not
        // DCIM/Camera.
        assertEquals("[a.mp4, big.MKV]", scan("camera", movies).keySet().toString());
        assertEquals("[a.mp4, big.MKV, c.3gp]", scan("Album", null).keySet().toString());
        assertEquals("[a.mp4, big.MKV, c.3gp]", scan("AllAlbum", null).keySet().toString());
    }

    @Test
    public void aMissingActionOrFolderStillAnswers() {
        // With no action the service still sends both codes, but its bundle carries no FilesList,
        // so files ends up null.
        scan(null, "");
        assertNull(files);
        assertEquals(0, scan("AllImages", null).size());
    }
}
