package renrotor.allformtviewhd;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.android.providers.media.MediaProvider;

import phone.Start;

import org.mp4parser.boxes.iso14496.part12.FileTypeBox;
import org.mp4parser.boxes.iso14496.part12.MovieBox;
import org.mp4parser.boxes.iso14496.part12.MovieHeaderBox;
import org.mp4parser.boxes.iso14496.part12.TrackBox;
import org.mp4parser.boxes.iso14496.part12.TrackHeaderBox;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/** The phone the tests run on: storage with MP4 files, the media provider, the user's taps. */
class Device {

    static final ArrayList<Cursor> cursors = new ArrayList<>();

    /** The media provider, keeping each cursor it hands out. */
    static class Provider extends MediaProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            Cursor cursor = super.query(uri, projection, selection, selectionArgs, sortOrder);
            cursors.add(cursor);
            return cursor;
        }
    }

    /** Whether the app closed every cursor that the provider handed out. */
    static boolean cursorsClosed() {
        for (Cursor cursor : cursors) {
            if (!cursor.isClosed()) {
                return false;
            }
        }
        return true;
    }

    static void mount() {
        cursors.clear();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(Provider.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Writes an MP4 header of the given duration and frame size at folder/name on the storage. */
    static File video(String folder, String name, int ms, int width, int height, long modified) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), folder + "/" + name);
        file.getParentFile().mkdirs();
        MovieBox movie = new MovieBox();
        MovieHeaderBox header = new MovieHeaderBox();
        header.setTimescale(1000);
        header.setDuration(ms);
        header.setCreationTime(new Date(0));
        header.setModificationTime(new Date(0));
        movie.addBox(header);
        TrackBox track = new TrackBox();
        TrackHeaderBox trackHeader = new TrackHeaderBox();
        trackHeader.setWidth(width);
        trackHeader.setHeight(height);
        trackHeader.setCreationTime(new Date(0));
        trackHeader.setModificationTime(new Date(0));
        track.addBox(trackHeader);
        movie.addBox(track);
        try (FileChannel out = new FileOutputStream(file).getChannel()) {
            new FileTypeBox("isom", 0, Arrays.asList("isom", "mp42")).getBox(out);
            movie.getBox(out);
        }
        file.setLastModified(modified);
        return file;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view id on a screen and lets what it posts run. */
    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    /** The videos' titles, or for folders their names and counts, in order, space-separated. */
    static String titles(ArrayList<SSPlayer_Video_Data> videos, boolean folders) {
        StringBuilder titles = new StringBuilder();
        for (SSPlayer_Video_Data video : videos) {
            titles.append(folders ? video.bucket_name + video.No_of_Video : video.title).append(' ');
        }
        return titles.toString().trim();
    }

    static SSPlayer_MainActivity start() throws Exception {
        SSPlayer_MainActivity main = Robolectric.buildActivity(SSPlayer_MainActivity.class).setup().get();
        Start.runServices();
        return main;
    }

    /** Taps folder i on the start screen and opens the screen it starts. */
    static SSPlayer_VideoListActivity openFolder(SSPlayer_MainActivity main, int i) throws Exception {
        ListView folders = (ListView) ((android.view.ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        folders.performItemClick(null, i, i);
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(SSPlayer_VideoListActivity.class, intent).setup().get();
    }

    /** Three videos in Movies, opened from the start screen. */
    static SSPlayer_VideoListActivity openMovies() throws Exception {
        video("Movies", "b.mp4", 20000, 1280, 720, 2000000000000L);
        video("Movies", "a.mp4", 65000, 640, 480, 1000040000000L);
        video("Movies", "c.mp4", 5000, 320, 240, 3000000000000L);
        mount();
        return openFolder(start(), 0);
    }

    /** The bound row at position i of the list screen. */
    static View row(SSPlayer_VideoListActivity list, int i) {
        idle();
        RecyclerView recycler = (RecyclerView) list.findViewById(R.id.Image_recyclerview2);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 2000);
        return recycler.findViewHolderForAdapterPosition(i).itemView;
    }
}
