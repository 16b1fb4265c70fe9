/*
 * Reads the device MediaStore on request and passes the results to the video list screen's
 * handler. onStartCommand uses the "action" extra to pick a routine: all image paths, photo albums
 * or video albums. Each routine queries the external content provider, builds a list and posts at
 * most one Message, with the result in obj, to SSPlayer_VideoListActivity.VideoFragment_Handler.
 * The album routines keep one entry per distinct bucket id and fill that entry's items with a
 * second query per bucket: getCameraCover for images, getVideoData for videos. getVideoData and
 * getThumbnailPathForLocalFile are static and take a Context, so they need no instance of this
 * service.
 */
package renrotor.allformtviewhd;

import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.format.DateFormat;
import android.util.Log;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.TreeMap;

public class SSPlayer_GetFileList extends Service {

    /**
     * Orders videos by title, ignoring case, so "apple.mp4" sorts before "Banana.mp4" even though
     * a plain compareTo would put 'B' first. getVideoData sorts its list with this after setting
     * each title to the file's display name. A null title on either side throws
     * NullPointerException.
     */
    public static Comparator<SSPlayer_Video_Data> stringTitle = new Comparator<SSPlayer_Video_Data>() {
        @Override
        public int compare(SSPlayer_Video_Data o1, SSPlayer_Video_Data o2) {
            return compareByTitle(o1, o2);
        }

        public int compareByTitle(SSPlayer_Video_Data o1, SSPlayer_Video_Data o2) {
            return o1.title.compareToIgnoreCase(o2.title);
        }
    };

    /**
     * Returns the file path of every video whose BUCKET_ID equals cameraId, in the provider's
     * default order, or an empty list if none match. It calls the service's own
     * getContentResolver, so it needs a created service instance, unlike the static getVideoData.
     */
    public ArrayList<String> getCameraVideoCover(String cameraId) {
        ArrayList<String> covers = new ArrayList<String>();
        String[] projection = { MediaStore.Video.VideoColumns.DATA , MediaStore.Video.Media.BUCKET_DISPLAY_NAME };
        String selection = MediaStore.Video.Media.BUCKET_ID + " = ?";
        String[] selectionArgs = { cameraId };
        // The bucket id goes in as a selection argument, so the provider binds it as a value
        // instead of reading it as SQL text.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
        int dataColumn, nameColumn;
        if (cursor.moveToFirst()) {
            dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
            do
                covers.add(cursor.getString(dataColumn));
            while (cursor.moveToNext());
        }
        cursor.close();
        return covers;
    }

    /**
     * Builds one SSPlayer_Video_Data per video in the given bucket. The query asks for DATE_TAKEN
     * ascending, but the final Collections.sort by display name replaces that order. The sort is
     * stable, so only videos with equal names keep their date order. Each row also calls
     * getThumbnailPathForLocalFile, which costs a thumbnail request and one more query per video.
     */
    public static ArrayList<SSPlayer_Video_Data> getVideoData(Context context, String bucketId) {
        ArrayList<SSPlayer_Video_Data> arrayList = new ArrayList<>();
        String path,title,bucket_id,bucket_name,mime_type,_display_name,video_thumnail,video_id,size,date,resolution;
        int duration;
        long sDate;

        String[] projection = {MediaStore.Video.VideoColumns.DATA, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.BUCKET_ID,MediaStore.Video.Media._ID,MediaStore.Video.Media.SIZE,MediaStore.Video.Media.DATE_TAKEN,MediaStore.Video.Media.RESOLUTION,MediaStore.Video.Media.HEIGHT,MediaStore.Video.Media.WIDTH,MediaStore.Video.Media.TITLE,MediaStore.Video.Media.DURATION,MediaStore.Video.Media.TITLE,MediaStore.Video.Media.MIME_TYPE,MediaStore.Video.Media.DISPLAY_NAME};
        String selection = MediaStore.Video.Media.BUCKET_ID + " = ?";
        String[] selectionArgs = {bucketId};
        ContentResolver contentResolver = context.getContentResolver();
        String sortOrder = MediaStore.Video.Media.DATE_TAKEN + " ASC";
        final Cursor cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, selection, selectionArgs, sortOrder);
        if (cursor.moveToFirst()) {
            do {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
                duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                bucket_id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
                bucket_name = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                mime_type = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE));
                _display_name = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                video_id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                size = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                // The row's _ID is parsed to a long for the thumbnail lookup. The stored thumbnail
                // path is null when no thumbnail row exists, and "0" when the lookup throws.
                video_thumnail = getThumbnailPathForLocalFile(context, Long.parseLong(video_id));
                sDate = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN));
                resolution = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.RESOLUTION));
            /* Date formate */
                date = DateFormat.format("MMM dd", new Date(sDate)).toString();
                Log.e("TAG", "getVideoData:>>> " + bucketId);
                Log.e("size", size);
                SSPlayer_Video_Data modelFolderVideo = new SSPlayer_Video_Data();
                modelFolderVideo.path = path;
                // title gets DISPLAY_NAME, the file name with its extension, not the TITLE column
                // read above. stringTitle sorts on this value.
                modelFolderVideo.title = _display_name;
                modelFolderVideo.duration = duration;
                // This is the argument rather than the row's column, but the selection makes the
                // two equal.
                modelFolderVideo.bucket_id = bucketId;
                modelFolderVideo.video_thumnail = video_thumnail;
                modelFolderVideo.video_id = video_id;
                modelFolderVideo.size = size;
                modelFolderVideo.mime_type = mime_type;
                modelFolderVideo.bucket_name = bucket_name;
                modelFolderVideo.date = date;
                modelFolderVideo.date1 = sDate;
                modelFolderVideo.width = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.WIDTH));
                modelFolderVideo.height = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT));
                arrayList.add(modelFolderVideo);
            } while (cursor.moveToNext());

        }
        cursor.close();
        Collections.sort(arrayList, stringTitle);
        return arrayList;
    }

    /**
     * Asks MediaStore for the micro thumbnail first. getThumbnail creates the thumbnail when it is
     * missing, so the following query on the Thumbnails table by VIDEO_ID can find a row. The
     * returned Bitmap is not kept. The method returns the thumbnail file path, null when there is
     * no row, or "0" when anything throws.
     */
    public static String getThumbnailPathForLocalFile(Context context, long fileId) {
        String[] projection = {MediaStore.Video.Media.DATA};
        ContentResolver contentResolver = context.getContentResolver();
        String thumb = null;
        Cursor thumbCursor = null;
        MediaStore.Video.Thumbnails.getThumbnail(contentResolver,
                fileId, MediaStore.Video.Thumbnails.MICRO_KIND, null);

        try {
            // fileId is a long, so joining it into the selection string adds only digits.
            thumbCursor = context.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, projection, MediaStore.Video.Thumbnails.VIDEO_ID + " = " + fileId, null, null);
            if (thumbCursor.moveToFirst()) {
                thumb = thumbCursor.getString(thumbCursor.getColumnIndex(MediaStore.Video.Media.DATA));
            } else {
                thumbCursor.close();
            }
            thumbCursor.close();

            return thumb;
        } catch (Throwable e) {
            if (thumbCursor != null) {
                thumbCursor.close();
            }
            return "0";
        }
    }



    /**
     * Image version of getCameraVideoCover. It returns every image path in the bucket in the
     * provider's default order and logs each path with its bucket name. GetPhotoAlbumList uses it
     * to fill each album's pathlist.
     */
    public ArrayList<String> getCameraCover(String cameraId) {
        ArrayList<String> covers = new ArrayList<String>();
        String[] projection = { MediaStore.Images.ImageColumns.DATA , MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
        String selection = MediaStore.Images.Media.BUCKET_ID + " = ?";
        String[] selectionArgs = { cameraId };
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
        int dataColumn, nameColumn;

        if (cursor.moveToFirst()) {
            dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME );
            do {
                String path = cursor.getString(dataColumn);
                Log.e("data",path+"=="+cursor.getString(nameColumn));
                covers.add(path);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return covers;
    }


    /**
     * Turns a file into a list model holding its name, path, parent folder, size text,
     * last-modified time and extension. The size uses integer division. 5,000,000 bytes gives 4882
     * KB, which is 1024 or more, so it shows as "4 MB". 500,000 bytes shows as "488 KB", and
     * anything under 1024 bytes shows as "0 KB".
     */
    private SSPlayer_MediaFileListModel buildMediaFile(File file) {


        SSPlayer_MediaFileListModel modelMediaFile = new SSPlayer_MediaFileListModel();

        modelMediaFile.setFileName(file.getName());

        modelMediaFile.setFilePath(file.getAbsolutePath());

        File parentDirectory = new File(file.getParent());

        modelMediaFile.setParentDirectory(parentDirectory.getName());

        modelMediaFile.setParentDirectoryPath(parentDirectory.getPath());

        try {
            File fileToGetDetail = new File(file.getPath());

            long kiloBytes = fileToGetDetail.length() / 1024L;

            if (kiloBytes >= 1024L) {

                modelMediaFile.setFileSize((kiloBytes / 1024L) + " MB");

            } else {

                modelMediaFile.setFileSize((kiloBytes) + " KB");

            }

            // File.lastModified returns 0 for a file that does not exist, so such a file gets the
            // epoch-zero time and no exception.
            Date lastModDate = new Date(fileToGetDetail.lastModified());

            modelMediaFile.setFileCreatedTime(lastModDate.toString());
            modelMediaFile.setFileCreatedTimeDate(lastModDate);

        } catch (Exception e) {

            modelMediaFile.setFileSize("unknown");

        }

        String fileStr = file.toString();
        // The type is the text after the last '.' of the whole path. With no dot, lastIndexOf
        // gives -1, so the full path becomes the type.
        modelMediaFile.setFileType(fileStr.substring(fileStr.lastIndexOf(".") + 1));

        return modelMediaFile;

    }

    /**
     * Binding is not supported. Callers start the service with an Intent and get results only
     * through the static handler.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    /**
     * "photo" runs GetAllPhotos, "tools" runs GetVideoAlbumList and "album" runs
     * GetPhotoAlbumList, compared case-insensitively. A missing intent or extra leaves mode null,
     * so the first comparison throws and the catch ignores it, and nothing is posted. Any other
     * value also does nothing.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String mode = null;
        try {
            mode = intent.getStringExtra("action");
        }catch (Exception e){
        }
        try {
            if (mode.equalsIgnoreCase("photo")) {
                GetAllPhotos();
            }
            else if (mode.equalsIgnoreCase("tools")) {
                GetVideoAlbumList();
            }
            else if (mode.equalsIgnoreCase("album")){
                GetPhotoAlbumList();
            }

        }catch (Exception e){
        }
        return super.onStartCommand(intent, flags, startId);
    }
    /**
     * Collects the path of every image, newest DATE_TAKEN first, and posts the list with what 21.
     * Nothing is posted when there are no images, and exceptions are ignored.
     */
    public void GetAllPhotos(){
        try {
            Cursor cur = getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{
                            MediaStore.Images.ImageColumns._ID,
                            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                            MediaStore.Images.ImageColumns.DATE_TAKEN,
                            MediaStore.Images.ImageColumns.DATA}
                    ,
                    null, null, MediaStore.Images.ImageColumns.DATE_TAKEN
                    + " DESC");
            ArrayList<String> fileArray = new ArrayList<>();
            if(cur.moveToFirst())
            {
                int folderCol = cur.getColumnIndex("bucket_display_name");
                int dateCol = cur.getColumnIndex("datetaken");
                int dataCol = cur.getColumnIndexOrThrow("_data");
                do {
                    String folderStr = cur.getString(folderCol);
                    String path = cur.getString(dataCol);
                    fileArray.add(path);
                }
                while(cur.moveToNext());
                Message message = new Message();
                message.what = 21;
                message.obj = fileArray;
                SSPlayer_VideoListActivity.VideoFragment_Handler.sendMessage(message);
            }
            cur.close();
        }catch (Exception e){
        }
    }
    /**
     * Groups every video by the calendar day of its file's last-modified time, not by DATE_TAKEN.
     * It posts the map with what 2.
     */
    public void GetAllVideos(){
        try {
            // The reverseOrder comparator keeps the newest day first when the handler walks the
            // map.
            TreeMap<Date, ArrayList<SSPlayer_MediaFileListModel>> mediaFiles1 = new TreeMap<Date, ArrayList<SSPlayer_MediaFileListModel>>(Collections.<Date>reverseOrder());
            SimpleDateFormat simple = new SimpleDateFormat("dd/MM/yyyy");
            Cursor cur = getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{
                            MediaStore.Video.Media._ID,
                            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                            MediaStore.Video.Media.DATE_TAKEN,
                            MediaStore.Video.Media.DATA}
                    ,
                    null, null, MediaStore.Video.Media.DATE_TAKEN
                    + " DESC");
            if(cur.moveToFirst())
            {
                int folderCol = cur.getColumnIndex("bucket_display_name");
                int dateCol = cur.getColumnIndex("datetaken");
                int dataCol = cur.getColumnIndexOrThrow("_data");
                do {
                    String folderStr = cur.getString(folderCol);
                    String path = cur.getString(dataCol);
                    File f = new File(path);
                    // Formatting with "dd/MM/yyyy" and parsing back gives midnight local time of
                    // that day. So files modified at 09:00 and at 18:30 on the same day get equal
                    // Date keys and share one list.
                    String str = simple.format((new Date(f.lastModified())));
                    ArrayList<SSPlayer_MediaFileListModel> mediaFiles2 = new ArrayList<>();
                    try{
                        // get returns the list already in the map, so the add changes it in place
                        // and the put writes the same mapping back. Within a day, files stay in
                        // cursor order, newest DATE_TAKEN first.
                        if (mediaFiles1.containsKey(simple.parse(str)))
                        {
                            mediaFiles2 = mediaFiles1.get(simple.parse(str));
                            mediaFiles2.add(buildMediaFile(new File(path)));
                            mediaFiles1.put(simple.parse(str), mediaFiles2);
                        }
                        else {
                            mediaFiles2.add(buildMediaFile(new File(path)));
                            mediaFiles1.put(simple.parse(str), mediaFiles2);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }while(cur.moveToNext());
                Message message = new Message();
                message.what = 2;
                message.obj = mediaFiles1;
                SSPlayer_VideoListActivity.VideoFragment_Handler.sendMessage(message);
            }
            cur.close();
        }catch (Exception e){
        }
    }
    /**
     * Builds one SSPlayer_AlbumDetail per distinct image bucket, in the order buckets first appear
     * in the unsorted query. The name, folder path and id come from the first row seen for that
     * bucket. The result is posted with what 21, the same value GetAllPhotos uses, so the handler
     * gets either a path list or an album list under one code. On an exception the cursor is
     * closed and nothing is posted.
     */
    public void GetPhotoAlbumList(){
        Cursor cursor = null;
        try {
            ArrayList<SSPlayer_AlbumDetail> folders = new ArrayList<SSPlayer_AlbumDetail>();
            Uri uriExternal = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            cursor = getContentResolver().query(
                    uriExternal, new String[] {
                            MediaStore.Images.ImageColumns._ID,
                            MediaStore.Images.Media.BUCKET_ID,
                            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                            MediaStore.Images.ImageColumns.DATA, },
                    null, null, null);
            SSPlayer_AlbumDetail folder;
            // bucketIds is a list, so each contains check scans every bucket seen so far.
            ArrayList<String> bucketIds = new ArrayList<>();
            Log.e("array size",bucketIds.size()+"==="+cursor.getCount());
            if (cursor != null) {

                while (cursor.moveToNext()) {

                    folder = new SSPlayer_AlbumDetail();

                    folder.bucket_id = cursor.getString((cursor
                            .getColumnIndex(MediaStore.Images.Media.BUCKET_ID)));

                    // Later rows from a bucket that is already recorded are skipped, so each
                    // bucket costs one getCameraCover query.
                    if (bucketIds.contains(folder.bucket_id)) {

                        continue;

                    } else {

                        folder.foldername1 = cursor.getString(cursor
                                .getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                        // The album path is the parent folder of that first image.
                        folder.FolderPath1 = GetParentPath(cursor.getString(cursor
                                .getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA)));
                        folder.id = cursor.getString(cursor
                                .getColumnIndex(MediaStore.Images.Media._ID));
                        // pathlist holds the bucket's images, by path and file name.
                        for (String image : getCameraCover(folder.bucket_id)) {
                            SSPlayer_Video_Data photo = new SSPlayer_Video_Data();
                            photo.path = image;
                            photo.title = new File(image).getName();
                            folder.pathlist.add(photo);
                        }
                        folders.add(folder);
                        bucketIds.add(folder.bucket_id);

                    }

                }
                // The cursor is closed before the message goes out, because the catch only closes
                // it when something throws.
                cursor.close();
                Message message = new Message();
                message.what = 21;
                message.obj = folders;
                SSPlayer_VideoListActivity.VideoFragment_Handler.sendMessage(message);
            }
            Log.e("array size folder",""+folders.size());
        }catch (Exception e){
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Resolves the path to absolute form and returns its parent folder, so "/a/b/c.jpg" gives
     * "/a/b". A relative path is resolved against the working directory first.
     */
    public String GetParentPath(String strfilepath) {
        File file = new File(strfilepath);
        File pathfile = file.getAbsoluteFile();
        return pathfile.getParent();
    }
    /**
     * Video counterpart of GetPhotoAlbumList: one entry per distinct video bucket, with pathlist
     * filled from getVideoData.
     */
    public void GetVideoAlbumList(){
        Cursor cursor = null;
        try {
            ArrayList<SSPlayer_AlbumDetail> folders = new ArrayList<SSPlayer_AlbumDetail>();
            Uri uriExternal = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            cursor = getContentResolver().query(
                    uriExternal, new String[] {
                            MediaStore.Video.Media._ID,
                            MediaStore.Video.Media.BUCKET_ID,
                            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                            MediaStore.Video.Media.DATA, },
                    null, null, null);
            SSPlayer_AlbumDetail folder;
            ArrayList<String> bucketIds = new ArrayList<>();
            Log.e("array size",bucketIds.size()+"==="+cursor.getCount());
            if (cursor != null) {

                while (cursor.moveToNext()) {

                    folder = new SSPlayer_AlbumDetail();

                    folder.bucket_id = cursor.getString((cursor
                            .getColumnIndex(MediaStore.Video.Media.BUCKET_ID)));

                    // Only the first row of each video bucket builds an entry, as in the photo
                    // routine.
                    if (bucketIds.contains(folder.bucket_id)) {

                        continue;

                    } else {

                        folder.foldername1 = cursor.getString(cursor
                                .getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                        folder.FolderPath1 = GetParentPath(cursor.getString(cursor
                                .getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
                        folder.id = cursor.getString(cursor
                                .getColumnIndex(MediaStore.Video.Media._ID));
                        // pathlist is replaced by getVideoData's list, sorted by display name. So
                        // each new bucket adds one bucket query, plus a thumbnail request and a
                        // thumbnail query for every video in it.
                        folder.pathlist = getVideoData(getApplicationContext(),""+folder.bucket_id);
                        folders.add(folder);
                        bucketIds.add(folder.bucket_id);

                    }

                }
                cursor.close();
                Message message = new Message();
                message.what = 21;
                message.obj = folders;
                SSPlayer_VideoListActivity.VideoFragment_Handler.sendMessage(message);

            }
        }catch (Exception e){
            if (cursor != null) {
                cursor.close();
            }
        }
    }



}
