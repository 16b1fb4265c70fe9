/*
 * Tests the scanning service by starting it with each action and capturing what it posts to
 * SSPlayer_VideoListActivity's static handler. lay replaces that handler with one that records
 * copies of the messages. The fixture has two videos in Movies, one in Camera, two images in
 * Pictures and one in Wallpapers, with modification times spread over four days. That spread lets
 * day grouping and newest-first order be checked. run starts the service and idles the main looper
 * so posted messages arrive before the assertions.
 */
package renrotor.allformtviewhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class SSPlayer_GetFileListTest {

    /**
     * One day in milliseconds: 86,400,000.
     */
    static final long DAY = 24 * 3600 * 1000L;
    final ArrayList<Message> messages = new ArrayList<>();
    File movies;

    static File image(String folder, String name, long modified) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), folder + "/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        file.setLastModified(modified);
        return file;
    }

    @Before
    public void lay() throws Exception {
        // A fixed instant keeps the day boundaries the same on every run.
        long today = 1700000000000L;
        movies = Device.video("Movies", "b.mp4", 2000, 64, 48, today).getParentFile();
        Device.video("Movies", "a.mp4", 1000, 64, 48, today + 60000);
        Device.video("Camera", "c.mp4", 3000, 64, 48, today + 3 * DAY);
        image("Pictures", "p1.jpg", today);
        image("Pictures", "p2.png", today + DAY);
        image("Wallpapers", "w.jpg", today + 2 * DAY);
        Device.mount();
        SSPlayer_VideoListActivity.VideoFragment_Handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain copies the message, because the looper recycles the original once
                // handleMessage returns.
                messages.add(Message.obtain(msg));
            }
        };
    }

    SSPlayer_GetFileList run(String action) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SSPlayer_GetFileList.class);
        if (action != null) {
            intent.putExtra("action", action);
        }
        // startCommand(0, 1) delivers the intent with no flags as start id 1, after create, the
        // order the system uses.
        SSPlayer_GetFileList service = Robolectric.buildService(SSPlayer_GetFileList.class, intent).create().startCommand(0, 1).get();
        Device.idle();
        return service;
    }

    Object only(int what) {
        // Exactly one message is expected, so only also checks that nothing else was posted.
        assertEquals(1, messages.size());
        assertEquals(what, messages.get(0).what);
        return messages.get(0).obj;
    }

    @Test
    public void toolsHandsOneAlbumPerVideoFolder() {
        run("tools");
        // Camera and Movies give two albums; their order is not relied on, so Movies is picked out
        // by name.
        ArrayList<SSPlayer_AlbumDetail> folders = (ArrayList<SSPlayer_AlbumDetail>) only(21);
        assertEquals(2, folders.size());
        SSPlayer_AlbumDetail folder = folders.get(0).foldername1.equals("Movies") ? folders.get(0) : folders.get(1);
        assertEquals(movies.getPath(), folder.FolderPath1);
        assertEquals(SSPlayer_Function.getBucketId(movies.getPath()), folder.bucket_id);
        assertEquals("a.mp4 b.mp4", Device.titles(folder.pathlist, false));
    }

    @Test
    public void albumHandsOneAlbumPerImageFolder() {
        run("album");
        ArrayList<SSPlayer_AlbumDetail> folders = (ArrayList<SSPlayer_AlbumDetail>) only(21);
        assertEquals(2, folders.size());
        SSPlayer_AlbumDetail pictures = folders.get(0).foldername1.equals("Pictures") ? folders.get(0) : folders.get(1);
        assertEquals("Pictures", pictures.foldername1);
        // Compared as sets, because this test does not fix the order of the image titles.
        assertEquals(new HashSet<>(Arrays.asList("p1.jpg", "p2.png")), new HashSet<>(Arrays.asList(Device.titles(pictures.pathlist, false).split(" "))));
        assertTrue(pictures.pathlist.get(0).path.startsWith(pictures.FolderPath1 + "/"));
    }

    @Test
    public void photoHandsTheImagePathsNewestFirst() {
        run("photo");
        // photo posts plain path strings. Newest first is traced as w (day 2), then p2 (day 1),
        // then p1 (day 0).
        ArrayList<String> paths = (ArrayList<String>) only(21);
        assertEquals(3, paths.size());
        assertTrue(paths.get(0).endsWith("/w.jpg"));
        assertTrue(paths.get(1).endsWith("/p2.png"));
        assertTrue(paths.get(2).endsWith("/p1.jpg"));
        assertTrue(Device.cursorsClosed());
    }

    @Test
    public void otherOrMissingActionsHandNothing() {
        // Neither an unknown action nor a missing one may post anything.
        run("unknown");
        run(null);
        Device.idle();
        assertEquals(0, messages.size());
    }

    @Test
    public void getAllVideosGroupsTheFilesByDayNewestFirst() {
        // "none" only builds the service; GetAllVideos is then called directly and posts what 2.
        // Traced: c.mp4 is three days later, and a and b are a minute apart on the same day, so
        // there are two days. c in firstEntry shows the newest day comes first.
        run("none").GetAllVideos();
        Device.idle();
        TreeMap<Date, ArrayList<SSPlayer_MediaFileListModel>> days = (TreeMap<Date, ArrayList<SSPlayer_MediaFileListModel>>) only(2);
        assertEquals(2, days.size());
        assertEquals("c.mp4", days.firstEntry().getValue().get(0).fileName);
        assertEquals(2, days.lastEntry().getValue().size());
        assertEquals("Movies", days.lastEntry().getValue().get(0).parentDirectory);
        // fileType is the extension without its dot.
        assertEquals("mp4", days.lastEntry().getValue().get(0).fileType);
    }

    @Test
    public void helpers() {
        SSPlayer_GetFileList service = run("none");
        String bucket = SSPlayer_Function.getBucketId(movies.getPath());
        // The Movies bucket has two video covers, and the unknown bucket "1" has none.
        assertEquals(2, service.getCameraVideoCover(bucket).size());
        assertEquals(0, service.getCameraVideoCover("1").size());
        String pictures = new File(Environment.getExternalStorageDirectory(), "Pictures").getPath();
        assertEquals(2, service.getCameraCover(SSPlayer_Function.getBucketId(pictures)).size());
        ArrayList<SSPlayer_Video_Data> videos = SSPlayer_GetFileList.getVideoData(service, bucket);
        assertEquals("a.mp4 b.mp4", Device.titles(videos, false));
        assertEquals(1000, videos.get(0).duration);
        assertEquals("Movies", videos.get(0).bucket_name);
        // GetParentPath drops the last path segment.
        assertEquals("/x/y", service.GetParentPath("/x/y/z.mp4"));
        // No thumbnail path exists for this video, so null is returned.
        assertNull(SSPlayer_GetFileList.getThumbnailPathForLocalFile(service, Long.parseLong(videos.get(0).video_id)));
        assertTrue(Device.cursorsClosed());
    }
}
