/*
 * Holds one scanned media file's name, path, parent folder, size, creation time and type, and
 * carries them through a Parcel. writeToParcel and the Parcel constructor must handle the fields
 * in the same order, with the Date sent as a long. CREATOR is the hook the Parcelable mechanism
 * calls to rebuild single instances and arrays.
 */
package renrotor.allformtviewhd;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * One file found by a scan; Parcelable, since a list of them travels in a Bundle.
 */
public class SSPlayer_MediaFileListModel implements Parcelable {

    public String fileName;
    public String filePath;
    public String parentDirectory;
    public String parentDirectoryPath;
    public String fileSize;
    public String fileCreatedTime;
    public Date fileCreatedTimeDate;
    public String fileType;

    public SSPlayer_MediaFileListModel() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. A field added on one side
     * must go in the same place on the other, or every later value shifts into the wrong field.
     */
    protected SSPlayer_MediaFileListModel(Parcel in) {
        fileName = in.readString();
        filePath = in.readString();
        parentDirectory = in.readString();
        parentDirectoryPath = in.readString();
        fileSize = in.readString();
        fileCreatedTime = in.readString();
        long date = in.readLong();
        // -1 stands for a null date, mirroring writeToParcel. A real date of exactly -1 ms, one
        // millisecond before the epoch, would therefore come back as null.
        fileCreatedTimeDate = date == -1 ? null : new Date(date);
        fileType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeString(filePath);
        dest.writeString(parentDirectory);
        dest.writeString(parentDirectoryPath);
        dest.writeString(fileSize);
        dest.writeString(fileCreatedTime);
        // getTime gives epoch milliseconds, so for example 1700000000000 round-trips to an equal
        // Date.
        dest.writeLong(fileCreatedTimeDate == null ? -1 : fileCreatedTimeDate.getTime());
        dest.writeString(fileType);
    }

    @Override
    public int describeContents() {
        // 0 declares that no file descriptors are among the flattened contents.
        return 0;
    }

    public static final Creator<SSPlayer_MediaFileListModel> CREATOR = new Creator<SSPlayer_MediaFileListModel>() {
        @Override
        public SSPlayer_MediaFileListModel createFromParcel(Parcel in) {
            return new SSPlayer_MediaFileListModel(in);
        }

        @Override
        public SSPlayer_MediaFileListModel[] newArray(int size) {
            return new SSPlayer_MediaFileListModel[size];
        }
    };

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setParentDirectory(String parentDirectory) {
        this.parentDirectory = parentDirectory;
    }

    public void setParentDirectoryPath(String parentDirectoryPath) {
        this.parentDirectoryPath = parentDirectoryPath;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileCreatedTime(String fileCreatedTime) {
        this.fileCreatedTime = fileCreatedTime;
    }

    public void setFileCreatedTimeDate(Date fileCreatedTimeDate) {
        this.fileCreatedTimeDate = fileCreatedTimeDate;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }
}
