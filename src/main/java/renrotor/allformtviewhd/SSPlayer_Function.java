/*
 * Reads the device's video collection from Android's MediaStore, turns each row into
 * SSPlayer_Video_Data, and supplies the comparators used to order the results. Storage folders
 * chosen by the user are kept in SSPlayer_preferences as a JSON list of strings. getGsonData and
 * getpaths decode that list into folders and paths, and a folder is used only while its
 * get_dialog_path value is "0". getVideoFolder builds one entry per bucket, with a video count and
 * total size from two extra per-bucket queries, while getAllVideo, getSpecificAllVideo and
 * getVideoData build one entry per video and look up a micro thumbnail for each. The instance
 * fields paths, folders and currentVideo keep whatever the last call left in them.
 */
package renrotor.allformtviewhd;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Every instance method needs the Context given to the constructor for content-resolver and
 * preference access; the static comparators, getBucketId and scaleDown need no instance.
 */
public class SSPlayer_Function {

    /**
     * Built once when the class loads, from the external storage root plus the album folder name;
     * it is used only through the bucket id derived below.
     */
    public static final String VideoAlbum_BUCKET_NAME = Environment.getExternalStorageDirectory().toString() + "/Video_Cutter";

    /**
     * The decimal hash of the lowercased album path; getSpecificAllVideo passes it as the BUCKET_ID
     * argument to MediaStore.
     */
    public static final String VideoAlbum_BUCKET_ID = getBucketId(VideoAlbum_BUCKET_NAME);
    /**
     * Orders A to Z by bucket_name, ignoring case; getVideoFolder applies it when the saved
     * selected_index is 0. Both bucket names must be non-null.
     */
    public static Comparator<SSPlayer_Video_Data> StringAscComparator = new Comparator<SSPlayer_Video_Data>() {
        @Override
        public int compare(SSPlayer_Video_Data ob1, SSPlayer_Video_Data ob2) {
            return compareBucketName(ob1, ob2);
        }

        public int compareBucketName(SSPlayer_Video_Data ob1, SSPlayer_Video_Data ob2) {
            return ob1.bucket_name.compareToIgnoreCase(ob2.bucket_name);

        }
    };
     /**
      * Puts the longest duration first: for durations 5000 and 3000, compare returns 3000 - 5000 =
      * -2000, so the 5000 entry comes first.
      */
     public static Comparator<SSPlayer_Video_Data> stringDuration = new Comparator<SSPlayer_Video_Data>() {
        @Override
        public int compare(SSPlayer_Video_Data ob1, SSPlayer_Video_Data ob2) {
            return compareDuration(ob1, ob2);

        }

        public int compareDuration(SSPlayer_Video_Data ob1, SSPlayer_Video_Data ob2) {

            return ob2.duration - ob1.duration;
        }
    };
    /**
     * Puts the largest size first, parsing the size strings as numbers; getVideoFolder applies it
     * when selected_index is 2. For "2048" and "1024", Long.compare(1024, 2048) is negative, so
     * "2048" comes first. A size that is not a number throws NumberFormatException.
     */
    public static Comparator<SSPlayer_Video_Data> stringSize = new Comparator<SSPlayer_Video_Data>() {
        @Override
        public int compare(SSPlayer_Video_Data ob1, SSPlayer_Video_Data ob2) {
            return compareSize(ob1, ob2);
        }

        public int compareSize(SSPlayer_Video_Data ob1, SSPlayer_Video_Data ob2) {
            // sizes may exceed the int range (folder totals are longs)
            return Long.compare(Long.parseLong(ob2.size), Long.parseLong(ob1.size));
        }
    };
    /**
     * Orders A to Z by title, ignoring case. This is the final sort of getSpecificAllVideo,
     * getAllVideo and getVideoData, and those methods fill title from DISPLAY_NAME, so it orders
     * by file display name.
     */
    public static Comparator<SSPlayer_Video_Data> stringTitle = new Comparator<SSPlayer_Video_Data>() {
        @Override
        public int compare(SSPlayer_Video_Data ob1, SSPlayer_Video_Data ob2) {
            return compareTitle(ob1, ob2);
        }

        public int compareTitle(SSPlayer_Video_Data ob1, SSPlayer_Video_Data ob2) {

            return ob1.title.compareToIgnoreCase(ob2.title);
        }
    };
    /**
     * Compares the arguments in reverse, so the order is Z to A by MIME type, for example
     * "video/webm" before "video/mp4".
     */
    public static Comparator<SSPlayer_Video_Data> stringType = new Comparator<SSPlayer_Video_Data>() {
        @Override
        public int compare(SSPlayer_Video_Data ob1, SSPlayer_Video_Data ob2) {
            return compareMimeType(ob1, ob2);
        }

        public int compareMimeType(SSPlayer_Video_Data ob1, SSPlayer_Video_Data ob2) {
            return ob2.mime_type.compareToIgnoreCase(ob1.mime_type);

        }
    };
    /**
     * Puts the newest date1 first; getVideoFolder applies it when selected_index is 3, and in this
     * file only getVideoFolder sets date1.
     */
    public static Comparator<SSPlayer_Video_Data> stringdate = new Comparator<SSPlayer_Video_Data>() {
        @Override
        public int compare(SSPlayer_Video_Data ob1, SSPlayer_Video_Data ob2) {
            return compareDate(ob1, ob2);
        }

        // Compares explicitly instead of subtracting, so the long timestamps never have to be
        // narrowed to an int result.
        public int compareDate(SSPlayer_Video_Data ob1, SSPlayer_Video_Data ob2) {
            if (ob1.date1 > ob2.date1) {
                return -1;
            } else if (ob1.date1 < ob2.date1) {
                return 1;
            } else {
                return 0;
            }

        }
    };
    /**
     * Puts the largest pixel count first. For 1280x720 as the first argument and 1920x1080 as the
     * second, 2073600 - 921600 is positive, so the 1080p entry comes first. Only getAllVideo and
     * getSpecificAllVideo fill width and height; getVideoData does not.
     */
    public static Comparator<SSPlayer_Video_Data> stringresolution = new Comparator<SSPlayer_Video_Data>() {

        @Override
        public int compare(SSPlayer_Video_Data resolution1, SSPlayer_Video_Data resolution2) {
            return compareResolution(resolution1, resolution2);
        }

        public int compareResolution(SSPlayer_Video_Data resolution1, SSPlayer_Video_Data resolution2) {

            // Logs each pairwise difference, so a sort writes one log line per comparison.
            Log.e("sortingresolution", String.valueOf((resolution2.width * resolution2.height) - (resolution1.width * resolution1.height)));

            return (resolution2.width * resolution2.height) - (resolution1.width * resolution1.height);
        }
    };

    /**
     * Orders videos A to Z by path, ignoring case.
     */
    public static Comparator<SSPlayer_Video_Data> stringLocation = new Comparator<SSPlayer_Video_Data>() {
        @Override
        public int compare(SSPlayer_Video_Data ob1, SSPlayer_Video_Data ob2) {
            return ob1.path.compareToIgnoreCase(ob2.path);
        }
    };
    /**
     * Orders folders A to Z by name, ignoring case.
     */
    public static Comparator<SSPlayer_AlbumDetail> stringFolderTitle = new Comparator<SSPlayer_AlbumDetail>() {
        @Override
        public int compare(SSPlayer_AlbumDetail ob1, SSPlayer_AlbumDetail ob2) {
            return ob1.foldername1.compareToIgnoreCase(ob2.foldername1);
        }
    };
    /**
     * Orders folders by the total size of their videos, largest first, as stringSize orders videos.
     */
    public static Comparator<SSPlayer_AlbumDetail> stringFolderSize = new Comparator<SSPlayer_AlbumDetail>() {
        @Override
        public int compare(SSPlayer_AlbumDetail ob1, SSPlayer_AlbumDetail ob2) {
            // Recomputes both totals on every comparison, so each compare walks both folders'
            // video lists.
            return Long.compare(folderSize(ob2), folderSize(ob1));
        }

        // Adds up the parsed size string of each video; a folder with an empty pathlist totals 0.
        public long folderSize(SSPlayer_AlbumDetail folder) {
            long size = 0;
            for (SSPlayer_Video_Data video : folder.pathlist) {
                size = size + Long.parseLong(video.size);
            }
            return size;
        }
    };
    /**
     * Orders folders A to Z by path, ignoring case.
     */
    public static Comparator<SSPlayer_AlbumDetail> stringFolderLocation = new Comparator<SSPlayer_AlbumDetail>() {
        @Override
        public int compare(SSPlayer_AlbumDetail ob1, SSPlayer_AlbumDetail ob2) {
            return ob1.FolderPath1.compareToIgnoreCase(ob2.FolderPath1);
        }
    };

    /**
     * Overwritten for each cursor row in getAllVideo and getSpecificAllVideo, so after a call it
     * holds the last row built.
     */
    SSPlayer_Video_Data currentVideo;
    Context context;
    /**
     * Created and queried by getAllVideo, which stores the result in isConnected.
     */
    SSPlayer_ConnectionDetector connectionDetector;
    Gson gson = new Gson();
    Boolean isConnected = false;
    /**
     * Enabled-folder prefixes decoded by getpaths; they stay empty until a non-empty preference
     * has been read.
     */
    ArrayList<String> paths = new ArrayList<>();
    /**
     * Folder list decoded by getGsonData; it defaults to the single entry "/storage".
     */
    ArrayList<String> folders = new ArrayList<>();

    /**
     * Gson needs the full generic type to decode a JSON array into List<String>; the subclass
     * keeps that type at runtime.
     */
    Type listType = new StringListTypeToken().getType();

    public SSPlayer_Function(Context context) {
        this.context = context;
    }

    /**
     * Starts from the default list ["/storage"], replaces it with the decoded preference when one
     * exists, then writes the list back. The first call on a device therefore stores the JSON text
     * ["/storage"], and later calls rewrite the stored list unchanged.
     */
    public void getGsonData() {
        folders = new ArrayList<>();
        folders.add(0, "/storage");
        if (!SSPlayer_preferences.getPaths(context).equals("")) {
            folders = gson.fromJson(SSPlayer_preferences.getPaths(context), listType);
        }
        SSPlayer_preferences.setPaths(context, gson.toJson(folders));
    }

    /**
     * Returns one representative video per bucket, taken from the first row seen for that bucket,
     * carrying the bucket's video count and total byte size.
     */
    public ArrayList<SSPlayer_Video_Data> getVideoFolder() {
        ArrayList<SSPlayer_Video_Data> folderVideos = new ArrayList<SSPlayer_Video_Data>();
        ArrayList<String> buckList = new ArrayList<String>();

        String[] projection = {MediaStore.Video.VideoColumns.DATA, MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME, MediaStore.Video.VideoColumns.BUCKET_ID,
                MediaStore.Video.VideoColumns.TITLE, MediaStore.Video.VideoColumns.DURATION, MediaStore.Video.VideoColumns.TITLE, MediaStore.Video.VideoColumns.MIME_TYPE};

        // Refreshes folders from preferences before the loop, so the result reflects the latest
        // saved folder list.
        getGsonData();

        Cursor cursor = null;

        for (int i = 0; i < folders.size(); i++) {

            // A folder is queried only when its get_dialog_path value is "0". Otherwise cursor is
            // still null from the reset below, and the folder is skipped.
            if (SSPlayer_preferences.get_dialog_path(context, folders.get(i)).equals("0")) {
                // The last path segment decides the query. "/storage" splits into "" and
                // "storage", so the whole collection is read unfiltered. A folder such as
                // "/storage/emulated/0/Movies" ends in "Movies" and takes the LIKE branch.
                String[] sdcardStorage = folders.get(i).split("/");

                String lastonestring = sdcardStorage[sdcardStorage.length - 1];

                Log.e("lastonestring", String.valueOf(MediaStore.Video.Media.EXTERNAL_CONTENT_URI));

                if (lastonestring.equalsIgnoreCase("storage")) {
                    cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
                } else {
                    // The pattern wraps the folder in % on both sides, so it matches the folder
                    // text anywhere in a file path, not just as a prefix.
                    cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Video.VideoColumns.DATA + " like?", new String[]{"%" + folders.get(i) + "%"}, null);

                }
            }
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA));
                        String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.TITLE));
                        int duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION));
                        String bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_ID));
                        String bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME));
                        String mime_type = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.MIME_TYPE));

                        SSPlayer_Video_Data video = new SSPlayer_Video_Data();
                        video.path = path;
                        video.title = title;
                        video.duration = duration;
                        video.bucket_id = bucketId;
                        // A bucket whose display name is exactly "0" is shown as "Internal
                        // Memory".
                        if (bucketName.equals("0")) {
                            video.bucket_name = "Internal Memory";
                        } else {
                            video.bucket_name = bucketName;
                        }
                        // Each row costs two extra queries, for the count and the total size, even
                        // when the row is later dropped as a repeat of a bucket already seen.
                        video.No_of_Video = get_noof_video(bucketId);
                        video.size = String.valueOf(get_bucket_size(bucketId));

                        File file = new File(path);
                        // File.lastModified gives milliseconds since the epoch, or 0 when the file
                        // cannot be read.
                        video.date1 = file.lastModified();

                        // buckList is shared across all folders, so a bucket reached through two
                        // overlapping folders appears only once, and the first row seen for it is
                        // kept.
                        if (!buckList.contains(bucketId)) {
                            Log.e("videoname", path + "  >>>> " + title);
                            folderVideos.add(video);
                            buckList.add(bucketId);
                        }
                    } while (cursor.moveToNext());

                }
                cursor.close();
                // Resetting to null keeps a later folder whose preference is not "0" from reusing
                // this closed cursor.
                cursor = null;

                // The list sorts again after each queried folder, so the order left by the last
                // sort covers everything collected. A selected_index other than 0, 2 or 3 leaves
                // rows in the order they were added.
                if (SSPlayer_preferences.getSelectedIndex(context, "selected_index") == 0) {
                    Collections.sort(folderVideos, StringAscComparator);
                } else if (SSPlayer_preferences.getSelectedIndex(context, "selected_index") == 2) {
                    Collections.sort(folderVideos, stringSize);
                } else if (SSPlayer_preferences.getSelectedIndex(context, "selected_index") == 3) {
                    Collections.sort(folderVideos, stringdate);
                }
            }
        }
        return folderVideos;
    }

    /**
     * Counts the bucket's rows by stepping through the cursor once; the DATE_TAKEN ordering does
     * not change the count, and an empty bucket gives 0.
     */
    public int get_noof_video(String bucket_id) {
        int count_noof = 0;
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        final String[] projection = {MediaStore.Video.VideoColumns.DATA, MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME, MediaStore.Video.VideoColumns.BUCKET_ID,
                MediaStore.Video.VideoColumns.TITLE, MediaStore.Video.VideoColumns.DURATION};
        Cursor cursor = context.getContentResolver().query(uri, projection, MediaStore.Video.Media.BUCKET_ID + " = ?", new String[]{String.valueOf(bucket_id)}, MediaStore.Video.Media.DATE_TAKEN + " DESC");

        if (cursor.moveToFirst()) {

            do {
                count_noof++;

            } while (cursor.moveToNext());

        }
        cursor.close();
        return count_noof;
    }

    /**
     * Sums the SIZE column, in bytes, over every video whose BUCKET_ID equals the argument; an
     * empty bucket gives 0.
     */
    public long get_bucket_size(String bucket_id) {
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.VideoColumns.DATA, MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME, MediaStore.Video.VideoColumns.BUCKET_ID,
                        MediaStore.Video.VideoColumns.TITLE, MediaStore.Video.VideoColumns.DURATION, MediaStore.Video.VideoColumns.SIZE},
                MediaStore.Video.Media.BUCKET_ID + " = ?", new String[]{String.valueOf(bucket_id)}, MediaStore.Video.Media.DATE_TAKEN + " DESC");

        long folder_size = 0;

        if (cursor.moveToFirst()) {

            do {
                folder_size = folder_size + cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.SIZE));
            } while (cursor.moveToNext());

        }
        cursor.close();

        return folder_size;
    }

    /**
     * Leaves paths unchanged when the preference is empty. On a fresh instance paths is then
     * empty, and getAllVideo and getSpecificAllVideo return an empty list.
     */
    public void getpaths() {
        if (!SSPlayer_preferences.getPaths(context).equals("")) {
            paths = gson.fromJson(SSPlayer_preferences.getPaths(context), listType);
        }
    }

    /**
     * Queries only the album bucket named by VideoAlbum_BUCKET_ID, then keeps a row only if its
     * path starts with an enabled saved path.
     */
    public ArrayList<SSPlayer_Video_Data> getSpecificAllVideo() {
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

        final String[] projection = {MediaStore.Video.VideoColumns.DATA, MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Video.VideoColumns.BUCKET_ID, MediaStore.Video.VideoColumns._ID, MediaStore.Video.VideoColumns.SIZE, MediaStore.Video.VideoColumns.DATE_TAKEN, MediaStore.Video.VideoColumns.RESOLUTION, MediaStore.Video.VideoColumns.HEIGHT, MediaStore.Video.VideoColumns.WIDTH,
                MediaStore.Video.VideoColumns.TITLE, MediaStore.Video.VideoColumns.DURATION, MediaStore.Video.VideoColumns.TITLE, MediaStore.Video.VideoColumns.MIME_TYPE, MediaStore.MediaColumns.DISPLAY_NAME};
        final Cursor cursor = context.getContentResolver().query(uri, projection, MediaStore.Video.Media.BUCKET_ID + " = ?", new String[]{VideoAlbum_BUCKET_ID}, null);

        ArrayList<SSPlayer_Video_Data> list = new ArrayList<SSPlayer_Video_Data>();

        // Loads paths after the query is issued but before any row is filtered, so the filter uses
        // the current preference.
        getpaths();

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    // Any exception while building a row, such as a null bucket name or a
                    // non-numeric id, skips that row and the loop moves on to the next one.
                    try {
                        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA));
                        String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.TITLE));
                        int duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION));
                        String bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_ID));
                        String bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME));
                        String mime_type = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.MIME_TYPE));
                        String vidTitle = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
                        String id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns._ID));
                        String video_size = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.SIZE));
                        // Looks up the thumbnail for every row, including rows the path filter
                        // later drops.
                        String thumbnailPath = getThumbnailPathForLocalFile(Long.parseLong(id));
                        long date_taken = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_TAKEN));
                        int height = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns.HEIGHT));
                        int width = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns.WIDTH));

                        currentVideo = new SSPlayer_Video_Data();
                        Log.d("TAG", "getAllVideo: "+path);
                        currentVideo.path = path;
                        // Uses the file's display name rather than the TITLE column as the title.
                        currentVideo.title = vidTitle;
                        currentVideo.duration = duration;
                        currentVideo.bucket_id = bucketId;
                        currentVideo.video_thumnail = thumbnailPath;
                        currentVideo.size = video_size;
                        currentVideo.mime_type = mime_type;
                        currentVideo.height = height;
                        currentVideo.width = width;

                        if (bucketName.equalsIgnoreCase("0")) {
                            currentVideo.bucket_name = "Internal Memory";
                        } else {
                            currentVideo.bucket_name = bucketName;
                        }
                        File file = new File(path);
                        // Formats the file's last-modified time as a short month name and a
                        // two-digit day; a file that cannot be read gives 0, which is the epoch.
                        String currentDate = DateFormat.format("MMM dd", new Date(file.lastModified())).toString();
                        Log.e("File last modified : ", DateFormat.format("MMM dd", new Date(file.lastModified())).toString());
                        currentVideo.date = currentDate;
                        // Every video built here gets viewType 1.
                        currentVideo.viewType = 1;

                        // Keeps the video when its path starts with any saved path that is
                        // enabled. With "/storage" enabled, every path under /storage matches. The
                        // break keeps a video from being added twice when several saved paths
                        // match.
                        for (int i = 0; i < paths.size(); i++) {
                            if (SSPlayer_preferences.get_dialog_path(context, paths.get(i)).equalsIgnoreCase("0")) {
                                if (path.startsWith(paths.get(i))) {
                                    list.add(currentVideo);
                                    break;
                                }
                            }
                        }

                    } catch (Exception e) {

                    }
                } while (cursor.moveToNext());

                Log.d("TAG", "getAllVideo: "+list.size());

            }
            cursor.close();

        }
        // The title sort sets the final order regardless of cursor order.
        Collections.sort(list, stringTitle);

        return list;
    }

    /**
     * Lowercases the path and returns String.hashCode in decimal, so the id may start with a minus
     * sign. Paths that differ only in case give the same id.
     */
    public static String getBucketId(String path) {
        return String.valueOf(path.toLowerCase().hashCode());
    }
    /**
     * Same row handling and path filtering as getSpecificAllVideo, but across all buckets.
     */
    public ArrayList<SSPlayer_Video_Data> getAllVideo() {
        // Checks connectivity before the query and records the result in isConnected.
        connectionDetector = new SSPlayer_ConnectionDetector(context);
        isConnected = connectionDetector.isConnectingToInternet();

        // Reads every external video, ordered by display name, without a bucket restriction.
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.VideoColumns.DATA, MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME,
                        MediaStore.Video.VideoColumns.BUCKET_ID, MediaStore.Video.VideoColumns._ID, MediaStore.Video.VideoColumns.SIZE, MediaStore.Video.VideoColumns.DATE_TAKEN, MediaStore.Video.VideoColumns.RESOLUTION, MediaStore.Video.VideoColumns.HEIGHT, MediaStore.Video.VideoColumns.WIDTH,
                        MediaStore.Video.VideoColumns.TITLE, MediaStore.Video.VideoColumns.DURATION, MediaStore.Video.VideoColumns.TITLE, MediaStore.Video.VideoColumns.MIME_TYPE, MediaStore.MediaColumns.DISPLAY_NAME}, null, null,
                MediaStore.MediaColumns.DISPLAY_NAME + " ASC");
        ArrayList<SSPlayer_Video_Data> list = new ArrayList<>();

        // As in getSpecificAllVideo, paths must be loaded for any row to pass the prefix filter
        // below.
        getpaths();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    try {
                        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA));
                        String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.TITLE));
                        int duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION));
                        String bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_ID));
                        String bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME));
                        String mime_type = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.MIME_TYPE));
                        String vidTitle = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
                        String id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns._ID));
                        String video_size = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.SIZE));
                        String thumbnailPath = getThumbnailPathForLocalFile(Long.parseLong(id));
                        long date_taken = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_TAKEN));
                        int height = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns.HEIGHT));
                        int width = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns.WIDTH));

                        currentVideo = new SSPlayer_Video_Data();
                        Log.d("TAG", "getAllVideo: "+path);
                        currentVideo.path = path;
                        currentVideo.title = vidTitle;
                        currentVideo.duration = duration;
                        currentVideo.bucket_id = bucketId;
                        currentVideo.video_thumnail = thumbnailPath;
                        currentVideo.size = video_size;
                        currentVideo.mime_type = mime_type;
                        currentVideo.height = height;
                        currentVideo.width = width;

                        if (bucketName.equalsIgnoreCase("0")) {
                            currentVideo.bucket_name = "Internal Memory";
                        } else {
                            currentVideo.bucket_name = bucketName;
                        }
                        File file = new File(path);
                        String currentDate = DateFormat.format("MMM dd", new Date(file.lastModified())).toString();
                        Log.e("File last modified : ", DateFormat.format("MMM dd", new Date(file.lastModified())).toString());
                        currentVideo.date = currentDate;
                        currentVideo.viewType = 1;

                        // The same enabled-prefix filter and break as in getSpecificAllVideo
                        // decide which rows are kept.
                        for (int i = 0; i < paths.size(); i++) {
                            if (SSPlayer_preferences.get_dialog_path(context, paths.get(i)).equalsIgnoreCase("0")) {
                                if (path.startsWith(paths.get(i))) {
                                    list.add(currentVideo);
                                    break;
                                }
                            }
                        }

                    } catch (Exception e) {

                    }
                } while (cursor.moveToNext());

                Log.d("TAG", "getAllVideo: "+list.size());

            }
            cursor.close();

        }
        // Re-sorts by display name, ignoring case, so the final order follows stringTitle rather
        // than the SQL ordering.
        Collections.sort(list, stringTitle);


        return list;
    }

    /**
     * Scales by the smaller of the two ratios, so the longer side becomes maxImageSize and the
     * aspect ratio is kept. A 1920x1080 image with max 480 gets ratio min(0.25, 0.444) = 0.25,
     * giving 480x270. A 200x100 image with max 400 gets ratio 2 and is enlarged to 400x200. filter
     * is passed through to createScaledBitmap.
     */
    public static Bitmap scaleDown(Bitmap realImage, float maxImageSize, boolean filter) {
        float ratio = Math.min(maxImageSize / realImage.getWidth(), maxImageSize / realImage.getHeight());
        int width = Math.round(ratio * realImage.getWidth());
        int height = Math.round(ratio * realImage.getHeight());
        return Bitmap.createScaledBitmap(realImage, width, height, filter);
    }

    /**
     * Lists every video in one bucket, with no saved-path filter. Unlike the other builders, it
     * sets video_id, takes bucket_id from the argument, and dates entries from DATE_TAKEN instead
     * of the file's last-modified time.
     */
    public ArrayList<SSPlayer_Video_Data> getVideoData(String bucket_id) {
        ArrayList<SSPlayer_Video_Data> videoData = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.VideoColumns.DATA, MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME,
                        MediaStore.Video.VideoColumns.BUCKET_ID, MediaStore.Video.VideoColumns._ID, MediaStore.Video.VideoColumns.SIZE, MediaStore.Video.VideoColumns.DATE_TAKEN, MediaStore.Video.VideoColumns.RESOLUTION, MediaStore.Video.VideoColumns.HEIGHT,
                        MediaStore.Video.VideoColumns.TITLE, MediaStore.Video.VideoColumns.DURATION, MediaStore.Video.VideoColumns.TITLE, MediaStore.Video.VideoColumns.MIME_TYPE, MediaStore.MediaColumns.DISPLAY_NAME}, MediaStore.Video.Media.BUCKET_ID + " = ?", new String[]{String.valueOf(bucket_id)}, MediaStore.Video.VideoColumns.DATE_TAKEN + " ASC");

        // Unlike getAllVideo and getSpecificAllVideo, this loop has no per-row try, so one failing
        // row ends the whole call with an exception.
        if (cursor.moveToFirst()) {
            do {

                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA));
                String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.TITLE));
                int duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION));
                String bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_ID));
                String bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME));
                String mime_type = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.MIME_TYPE));
                String vidTitle = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
                String id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns._ID));
                String video_size = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.SIZE));
                String thumbnailPath = getThumbnailPathForLocalFile(Long.parseLong(id));
                long date_taken = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_TAKEN));
                String resolution = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.RESOLUTION));
                Log.e("size", video_size);


                SSPlayer_Video_Data video = new SSPlayer_Video_Data();
                video.path = path;
                video.title = vidTitle;
                video.duration = duration;
                // Stores the requested bucket id instead of the row's value; the query's selection
                // makes the two equal.
                video.bucket_id = bucket_id;
                video.video_thumnail = thumbnailPath;
                video.video_id = id;
                video.size = video_size;
                video.mime_type = mime_type;
                video.bucket_name = bucketName;

                // DATE_TAKEN is in milliseconds and formats as a short month name and day; a row
                // without a value formats as the epoch.
                String currentDate = DateFormat.format("MMM dd", new Date(date_taken)).toString();
                video.date = currentDate;

                videoData.add(video);

            } while (cursor.moveToNext());
        }
        cursor.close();
        // Re-sorts by title, replacing the DATE_TAKEN ascending order the query returned.
        Collections.sort(videoData, stringTitle);
        return videoData;
    }

    /**
     * Returns the file path of the video's micro thumbnail, or null when no thumbnail row exists
     * or any step throws.
     */
    public String getThumbnailPathForLocalFile(long fileId) {
        String picturePath = null;
        String[] projection = {MediaStore.Video.Thumbnails.DATA};
        // The returned bitmap is discarded; the call is made so that MediaStore has produced the
        // micro thumbnail before the thumbnails table is queried below.
        MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), fileId,
                MediaStore.Video.Thumbnails.MICRO_KIND, null);
        Cursor cursor = null;
        try {

            // fileId is a long joined straight into the selection text. Only the first matching
            // row's DATA is read.
            cursor = context.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, projection, MediaStore.Video.Thumbnails.VIDEO_ID + " = " + fileId, null, null);
            if (cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA);
                picturePath = cursor.getString(column_index);

            }
            cursor.close();
        } catch (Throwable e) {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
        return picturePath;

    }


    /**
     * Subclassing TypeToken records List<String> as a generic supertype, which listType reads back
     * to give Gson the element type.
     */
    class StringListTypeToken extends TypeToken<List<String>> {
    }


}
