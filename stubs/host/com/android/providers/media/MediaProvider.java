/*
 * Stand-in for the phone's media provider (authority "media"), which Robolectric lacks: at each
 * query it indexes the video and image files on the device's external storage into SQLite tables,
 * reads a video's duration, width and height from its MP4/3GP header with isoparser, and tells
 * Robolectric's MediaPlayer the duration of each video whose header it read, as a phone's media
 * framework would. Deleting a row deletes its file too, as on a phone. Video thumbnails are never
 * made: that table stays empty.
 */
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;

import org.mp4parser.IsoFile;
import org.mp4parser.boxes.iso14496.part12.MovieHeaderBox;
import org.mp4parser.boxes.iso14496.part12.TrackBox;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class MediaProvider extends ContentProvider {

    public static final List<String> VIDEOS = Arrays.asList("m4v", "wmv", "3gp", "mp4", "mkv", "flv", "avi");
    static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    static final List<String> HEADERS = Arrays.asList("mp4", "3gp", "m4v");

    SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        for (String table : new String[]{"video", "images"}) {
            db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE,"
                    + " _display_name TEXT, title TEXT, bucket_id TEXT, bucket_display_name TEXT, _size INTEGER,"
                    + " mime_type TEXT, datetaken INTEGER, duration INTEGER, width INTEGER, height INTEGER, resolution TEXT)");
        }
        db.execSQL("CREATE TABLE thumbnails (_id INTEGER PRIMARY KEY, _data TEXT, video_id INTEGER)");
        return true;
    }

    /** content://media/external/{video|images}/media, or external/video/thumbnails. */
    String table(Uri uri) {
        List<String> path = uri.getPathSegments();
        if (path.get(path.size() - 1).equals("thumbnails")) {
            return "thumbnails";
        }
        return path.get(1);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        index();
        return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    /** content://media/external/file: the rows of either table, and their files, as a phone's provider removes them. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int deleted = 0;
        for (String table : new String[]{"video", "images"}) {
            Cursor rows = db.query(table, new String[]{"_data"}, selection, selectionArgs, null, null, null);
            while (rows.moveToNext()) {
                new File(rows.getString(0)).delete();
            }
            rows.close();
            deleted += db.delete(table, selection, selectionArgs);
        }
        return deleted;
    }

    void index() {
        for (String table : new String[]{"video", "images"}) {
            Cursor rows = db.query(table, new String[]{"_data"}, null, null, null, null, null);
            while (rows.moveToNext()) {
                if (!new File(rows.getString(0)).exists()) {
                    db.delete(table, "_data = ?", new String[]{rows.getString(0)});
                }
            }
            rows.close();
        }
        walk(Environment.getExternalStorageDirectory());
    }

    void walk(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
            if (name.startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                walk(file);
            } else if (VIDEOS.contains(ext)) {
                add("video", file, ext);
            } else if (IMAGES.contains(ext)) {
                add("images", file, ext);
            }
        }
    }

    void add(String table, File file, String ext) {
        String path = file.getAbsolutePath();
        Cursor known = db.query(table, new String[]{"_id"}, "_data = ?", new String[]{path}, null, null, null);
        boolean indexed = known.moveToFirst();
        known.close();
        if (indexed) {
            return;
        }
        String name = file.getName();
        String parent = file.getParent();
        ContentValues row = new ContentValues();
        row.put("_data", path);
        row.put("_display_name", name);
        row.put("title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        row.put("bucket_id", String.valueOf(parent.toLowerCase().hashCode()));
        row.put("bucket_display_name", file.getParentFile().getName());
        row.put("_size", file.length());
        row.put("mime_type", (table.equals("video") ? "video/" : "image/") + ext);
        row.put("datetaken", file.lastModified());
        int duration = 0, width = 0, height = 0;
        if (HEADERS.contains(ext)) {
            try (IsoFile iso = new IsoFile(file)) {
                MovieHeaderBox header = iso.getMovieBox().getMovieHeaderBox();
                duration = (int) (header.getDuration() * 1000 / header.getTimescale());
                for (TrackBox track : iso.getMovieBox().getBoxes(TrackBox.class)) {
                    if (track.getTrackHeaderBox().getWidth() > 0) {
                        width = (int) track.getTrackHeaderBox().getWidth();
                        height = (int) track.getTrackHeaderBox().getHeight();
                    }
                }
            } catch (Exception e) {
                duration = 0;
            }
        }
        row.put("duration", duration);
        row.put("width", width);
        row.put("height", height);
        row.put("resolution", width + "x" + height);
        db.insert(table, null, row);
        if (duration > 0) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(duration, 0));
        }
    }

    @Override
    public String getType(Uri uri) {
        // Always null here, whereas the platform media provider returns the MIME type of the table
        // or item the URI names.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Inserts nothing and returns null, whereas the platform provider adds the row and returns
        // its content URI.
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Changes nothing and reports 0 rows, whereas the platform provider updates the matching
        // rows and returns their count.
        return 0;
    }
}
