/*
 * Collects video files by walking the file system and returns them through a ResultReceiver
 * supplied in the intent. onHandleIntent sends LOADING_FILES, then reads storage roots from
 * SSPlayer_Utils and uses the "action" extra to choose which paths to scan. It runs the recursive
 * getAllFile walk, then sends LOADING_FILES_SUCCESSFULLY with the list under "FilesList". The walk
 * appends to the mediaFiles field, so each action branch resets that field before scanning. A file
 * counts as media only by its extension, as isVideoFile decides.
 */
package renrotor.allformtviewhd;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class SSPlayer_GetFilesService extends IntentService {

    /**
     * These are the result codes passed to ResultReceiver.send: 10 before scanning starts, 11 with
     * the finished list.
     */
    public static final int LOADING_FILES = 10;
    public static final int LOADING_FILES_SUCCESSFULLY = 11;
    private SSPlayer_Utils storageUtils;
    private String externalStoragePath = "", internalStoragePath = "";
    private String action = "";
    private ArrayList<SSPlayer_Video_Folder_Data> albumList;
    private ArrayList<SSPlayer_MediaFileListModel> mediaFiles;
    /**
     * Gates the folder-entry branch of the walk. Shown code only sets it to false.
     */
    private boolean collectAlbums;

    /**
     * The system creates manifest-declared services through a public no-argument constructor. The
     * name passed to super names the worker thread.
     */
    public SSPlayer_GetFilesService() {
        super("SSPlayer_GetFilesService");
    }

    public SSPlayer_GetFilesService(String name) {
        super(name);

    }

    /**
     * Same conversion as buildMediaFile in SSPlayer_GetFileList: integer KB, shown as whole MB
     * from 1024 KB up. The extension is the text after the last dot of the path.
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

            Date lastModDate = new Date(fileToGetDetail.lastModified());

            modelMediaFile.setFileCreatedTime(lastModDate.toString());
            modelMediaFile.setFileCreatedTimeDate(lastModDate);

        } catch (Exception e) {

            modelMediaFile.setFileSize("unknown");

        }

        String fileStr = file.toString();
        modelMediaFile.setFileType(fileStr.substring(fileStr.lastIndexOf(".") + 1));

        return modelMediaFile;

    }

    /**
     * Runs on the IntentService worker thread, one intent at a time. The "receiver" extra is
     * required, because without it the first send throws. The outer try swallows errors in action
     * handling, so the success code is still sent. mediaFiles is reset only by a matching action;
     * otherwise the list left by an earlier intent on this instance, or null, is sent.
     */
    @Override
    protected void onHandleIntent(Intent intent) {

        final ResultReceiver receiver = intent
                .getParcelableExtra("receiver");

        receiver.send(LOADING_FILES, Bundle.EMPTY);

        storageUtils = new SSPlayer_Utils(this);

        try {

            action = intent.getStringExtra("action");

            // If a storage path lookup fails, the error is ignored and the previous value is kept,
            // which starts as "".
            try {
                internalStoragePath = storageUtils.StoragePath("InternalStorage");
                externalStoragePath = storageUtils.StoragePath("ExternalStorage");
            } catch (Exception e) {

            }

            // With an empty albumDirPath, this walks both storage roots; otherwise it walks only
            // the given path. It still keeps only video extensions. A missing albumDirPath makes
            // path.equals throw, and an empty list is then sent.
            if (action.equalsIgnoreCase("AllImages")) {

                mediaFiles = new ArrayList<SSPlayer_MediaFileListModel>();

                String path = intent.getStringExtra("albumDirPath");

                if (path.equals("")) {

                    scanPath(internalStoragePath);
                    scanPath(externalStoragePath);

                } else {

                    scanPath(path);

                }

            }

            // Like AllImages, but the default roots are the DCIM folders of both storages.
            if (action.equalsIgnoreCase("Camera")) {

                mediaFiles = new ArrayList<SSPlayer_MediaFileListModel>();

                String path = intent.getStringExtra("albumDirPath");
                Log.e("TAG", "onHandleIntent: "+path );

                if (path.equals("")) {

                    scanPath(internalStoragePath + "/DCIM");
                    scanPath(externalStoragePath + "/DCIM");

                } else {

                    scanPath(path);

                }

            }

            // "Album" and "AllAlbum" do the same thing here: a full walk of both roots with
            // collectAlbums off.
            if (action.equalsIgnoreCase("Album")) {

                collectAlbums = false;

                mediaFiles = new ArrayList<SSPlayer_MediaFileListModel>();

                albumList = new ArrayList<SSPlayer_Video_Folder_Data>();

                scanPath(internalStoragePath);
                scanPath(externalStoragePath);

            }

            if (action.equalsIgnoreCase("AllAlbum")) {

                collectAlbums = false;

                mediaFiles = new ArrayList<SSPlayer_MediaFileListModel>();

                albumList = new ArrayList<SSPlayer_Video_Folder_Data>();

                scanPath(internalStoragePath);
                scanPath(externalStoragePath);

            }

        } catch (Exception e) {

        }

        // This runs after the try, so the success code is sent even when scanning failed part way.
        Bundle b = new Bundle();

        b.putParcelableArrayList("FilesList", mediaFiles);

        receiver.send(LOADING_FILES_SUCCESSFULLY, b);

    }

    private void scanPath(String path) {

        getAllFile(new File(path));
    }

    /**
     * Non-recursive variant. It adds only the video files directly inside dir. When dir is empty
     * or cannot be listed (listFiles returns null), only the folder-entry branch may apply.
     */
    public void getAllFileFromRoot(File dir) {

        File[] listFile = dir.listFiles();
        if (listFile != null && listFile.length > 0) {

            for (int i = 0; i < listFile.length; i++) {

                if (!listFile[i].isDirectory()) {

                    if (isVideoFile(listFile[i])) {

                        mediaFiles.add(buildMediaFile(listFile[i]));

                    }

                }

            }

        } else {

            // A folder entry is added only when collectAlbums is set, the action is "Album", and
            // dir is an existing directory directly under the internal or external "/Pictures".
            if (collectAlbums) {

                if (dir.exists()) {

                    if (action.equalsIgnoreCase("Album")){

                        File parentDirectory = new File(dir.getParent());

                        if (((internalStoragePath + "/Pictures").equalsIgnoreCase(parentDirectory.getPath()) || (externalStoragePath + "/Pictures").equalsIgnoreCase(parentDirectory.getPath())) && dir.isDirectory()) {

                            mediaFiles.add(buildFolderModel(dir));

                        }

                    }
                }

            }

        }

    }

    /**
     * Walks depth-first in listFiles order, which has no fixed sort. It skips directories whose
     * names start with '.', and any named Android or intermediates in any case. Qualifying video
     * files are appended to mediaFiles.
     */
    public void getAllFile(File dir) {

        File[] listFile = dir.listFiles();
        if (listFile != null && listFile.length > 0) {

            for (int i = 0; i < listFile.length; i++) {

                if (listFile[i].isDirectory()) {

                    if ((listFile[i].getName().charAt(0) != '.') && !listFile[i].getName().equalsIgnoreCase("Android") && !listFile[i].getName().equalsIgnoreCase("intermediates")) {

                        getAllFile(listFile[i]);


                    }

                } else {
                    if (isVideoFile(listFile[i])) {

                        mediaFiles.add(buildMediaFile(listFile[i]));

                    }

                }

            }

        } else {

            // Same folder-entry rule as in getAllFileFromRoot: collectAlbums set, action "Album",
            // and dir directly under either "/Pictures".
            if (collectAlbums) {

                if (dir.exists()) {

                    if (action.equalsIgnoreCase("Album")){

                        File parentDirectory = new File(dir.getParent());

                        if (((internalStoragePath + "/Pictures").equalsIgnoreCase(parentDirectory.getPath()) || (externalStoragePath + "/Pictures").equalsIgnoreCase(parentDirectory.getPath())) && dir.isDirectory()) {

                            mediaFiles.add(buildFolderModel(dir));

                        }

                    }
                }

            }

        }

    }

    /**
     * Compares the text after the last dot case-insensitively, so "Clip.MP4" gives "MP4" and is
     * accepted. A name with no dot is compared whole, so a file named exactly "mkv" also passes.
     */
    private boolean isVideoFile(File file) {

        String fileStr = file.getName();
        String extension = fileStr.substring(fileStr.lastIndexOf(".") + 1);
        return (extension.equalsIgnoreCase("m4v") || extension.equalsIgnoreCase("wmv")
                || extension.equalsIgnoreCase("3gp") || extension.equalsIgnoreCase("mp4")
                || extension.equalsIgnoreCase("mkv") || extension.equalsIgnoreCase("flv")
                || extension.equalsIgnoreCase("avi"));

    }

    /**
     * Builds a list entry for a folder. The file name and the parent directory both get the
     * folder's own name. The type is taken after the last dot of the path, which is the whole path
     * when no dot is present.
     */
    private SSPlayer_MediaFileListModel buildFolderModel(File dir) {

        SSPlayer_MediaFileListModel modelMediaFile = new SSPlayer_MediaFileListModel();

        modelMediaFile.setFileName(dir.getName());

        modelMediaFile.setFilePath(dir.getAbsolutePath());

        modelMediaFile.setParentDirectory(dir.getName());

        modelMediaFile.setParentDirectoryPath(dir.getPath());

        try {

            File fileToGetDetail = new File(dir.getPath());

            long kiloBytes = fileToGetDetail.length() / 1024L;

            if (kiloBytes >= 1024L) {

                modelMediaFile.setFileSize((kiloBytes / 1024L) + " MB");

            } else {

                modelMediaFile.setFileSize((kiloBytes) + " KB");

            }

            Date lastModDate = new Date(fileToGetDetail.lastModified());

            modelMediaFile.setFileCreatedTime(lastModDate.toString());
            modelMediaFile.setFileCreatedTimeDate(lastModDate);

        } catch (Exception e) {

            modelMediaFile.setFileSize("unknown");

        }

        String fileStr = dir.toString();
        modelMediaFile.setFileType(fileStr.substring(fileStr.lastIndexOf(".") + 1));

        return modelMediaFile;

    }

}
