/*
 * Tests SSPlayer_Function's media-store queries against videos laid down before each test: three
 * in Zoo, two in Movies and one in Work. It also covers the stored path list and bitmap scaling.
 * Folder results are compared as name-plus-count strings built by Device.titles. Preferences
 * written during a test change what later calls in that same test return.
 */
package renrotor.allformtviewhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class SSPlayer_FunctionTest {

    Context context = RuntimeEnvironment.getApplication();
    SSPlayer_Function function = new SSPlayer_Function(context);
    String root;

    @Before
    public void lay() throws Exception {
        root = Environment.getExternalStorageDirectory().getPath();
        for (String name : new String[]{"x.mp4", "y.mp4", "z.mp4"}) {
            Device.video("Zoo", name, 1000, 64, 48, 1000000L);
        }
        Device.video("Movies", "b.mp4", 2000, 64, 48, 2000000L);
        Device.video("Movies", "A.mp4", 3000, 64, 48, 2000000L);
        Device.video("Work", "w.mp4", 3000, 64, 48, 3000000L);
        Device.mount();
    }

    static long size(String folder, String... names) {
        long size = 0;
        for (String name : names) {
            size += new File(Environment.getExternalStorageDirectory(), folder + "/" + name).length();
        }
        return size;
    }

    @Test
    public void getVideoFolderListsEachFolderInTheSavedOrder() {
        assertEquals("Movies2 Work1 Zoo3", Device.titles(function.getVideoFolder(), true));
        // The first getVideoFolder call leaves "/storage" stored as the path list, the same
        // default that getGsonDataStoresTheDefaultPathOnce checks.
        assertEquals("[\"/storage\"]", SSPlayer_preferences.getPaths(context));
        // A folder's size string equals the summed file lengths of its videos.
        assertEquals(String.valueOf(size("Movies", "A.mp4", "b.mp4")), function.getVideoFolder().get(0).size);
        // The same three folders come back in an order chosen by the saved index: 0 by default
        // gives Movies, Work, Zoo, 2 gives Zoo, Movies, Work, and 3 gives Work, Movies, Zoo.
        SSPlayer_preferences.saveSelectedIndex(context, "selected_index", 2);
        assertEquals("Zoo3 Movies2 Work1", Device.titles(function.getVideoFolder(), true));
        SSPlayer_preferences.saveSelectedIndex(context, "selected_index", 3);
        assertEquals("Work1 Movies2 Zoo3", Device.titles(function.getVideoFolder(), true));

        // Saving "/storage" with "1" empties the result. Pointing the path list at Movies alone
        // then yields just that folder.
        SSPlayer_preferences.save_dialog_path(context, "/storage", "1");
        assertEquals(0, function.getVideoFolder().size());
        SSPlayer_preferences.setPaths(context, "[\"" + root + "/Movies\"]");
        assertEquals("Movies2", Device.titles(function.getVideoFolder(), true));
    }

    @Test
    public void getAllVideoKeepsTheVideosUnderTheChosenPaths() {
        // With only the default path stored, no video comes back. Listing Movies and Zoo returns
        // their five videos in the order shown, and adding Zoo through save_dialog_path with "1"
        // drops Zoo's three.
        assertEquals(0, function.getAllVideo().size());
        SSPlayer_preferences.setPaths(context, "[\"" + root + "/Movies\",\"" + root + "/Zoo\"]");
        assertEquals("A.mp4 b.mp4 x.mp4 y.mp4 z.mp4", Device.titles(function.getAllVideo(), false));
        SSPlayer_preferences.save_dialog_path(context, root + "/Zoo", "1");
        assertEquals("A.mp4 b.mp4", Device.titles(function.getAllVideo(), false));
        // The 48 comes from the frame height written into A.mp4's track header.
        assertEquals(48, function.getAllVideo().get(0).height);
    }

    @Test
    public void getSpecificAllVideoListsTheVideoCutterFolder() throws Exception {
        // The album's path is fixed when the class loads: the storage is pointed at its root.
        File root = new File(SSPlayer_Function.VideoAlbum_BUCKET_NAME).getParentFile();
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        File cut = Device.video("Video_Cutter", "cut.mp4", 4000, 64, 48, 4000000L);
        File other = Device.video("Movies", "m.mp4", 4000, 64, 48, 4000000L);
        SSPlayer_preferences.setPaths(context, "[\"" + root + "\"]");
        // Only the Video_Cutter file is returned, even though Movies/m.mp4 also sits under the
        // chosen root.
        assertEquals("cut.mp4", Device.titles(function.getSpecificAllVideo(), false));
        cut.delete();
        other.delete();
    }

    @Test
    public void bucketQueries() {
        // Bucket ids are strings derived from a folder path; the "ABC" case below pins one exact
        // value.
        String movies = SSPlayer_Function.getBucketId(root + "/Movies");
        ArrayList<SSPlayer_Video_Data> videos = function.getVideoData(movies);
        assertEquals("A.mp4 b.mp4", Device.titles(videos, false));
        assertEquals(3000, videos.get(0).duration);
        assertEquals(String.valueOf(new File(root, "Movies/A.mp4").length()), videos.get(0).size);
        // getVideoData leaves the thumbnail unset for these files.
        assertNull(videos.get(0).video_thumnail);
        assertEquals(2, function.get_noof_video(movies));
        assertEquals(size("Movies", "A.mp4", "b.mp4"), function.get_bucket_size(movies));
        // An unknown bucket "1" gives a count and a size of zero rather than an error.
        assertEquals(0, function.get_noof_video("1"));
        assertEquals(0, function.get_bucket_size("1"));
        assertEquals("96354", SSPlayer_Function.getBucketId("ABC"));
        // Every cursor handed out by the provider during these queries must have been closed.
        assertTrue(Device.cursorsClosed());
    }

    @Test
    public void equalItemsMatchInSets() {
        String movies = SSPlayer_Function.getBucketId(root + "/Movies");
        // Two separately queried copies of the same video compare equal, so the set keeps one.
        // Folders with the same title but different paths are likewise treated as equal.
        assertEquals(1, new HashSet<>(Arrays.asList(function.getVideoData(movies).get(0), function.getVideoData(movies).get(0))).size());
        SSPlayer_Video_Folder_Data folder = new SSPlayer_Video_Folder_Data();
        folder.setTitle("Movies");
        SSPlayer_Video_Folder_Data same = new SSPlayer_Video_Folder_Data();
        same.setTitle("Movies");
        same.setPath("/elsewhere");
        assertEquals(1, new HashSet<>(Arrays.asList(folder, same)).size());
    }

    @Test
    public void getGsonDataStoresTheDefaultPathOnce() {
        // With nothing stored, the default "/storage" list is written. A list that is already
        // stored is kept unchanged and parsed into folders, two entries here.
        function.getGsonData();
        assertEquals("[\"/storage\"]", SSPlayer_preferences.getPaths(context));
        SSPlayer_preferences.setPaths(context, "[\"/a\",\"/b\"]");
        function.getGsonData();
        assertEquals("[\"/a\",\"/b\"]", SSPlayer_preferences.getPaths(context));
        assertEquals(2, function.folders.size());
    }

    @Test
    public void scaleDownFitsTheSquareKeepingTheRatio() {
        // Traced: 1920x1080 fitted into 480 scales by 480/1920 = 0.25, giving 480x270. 10x20
        // fitted into 200 scales by 200/20 = 10, giving width 100, so small bitmaps are enlarged
        // too.
        Bitmap scaled = SSPlayer_Function.scaleDown(Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888), 480, true);
        assertEquals(480, scaled.getWidth());
        assertEquals(270, scaled.getHeight());
        assertEquals(100, SSPlayer_Function.scaleDown(Bitmap.createBitmap(10, 20, Bitmap.Config.ARGB_8888), 200, false).getWidth());
    }
}
