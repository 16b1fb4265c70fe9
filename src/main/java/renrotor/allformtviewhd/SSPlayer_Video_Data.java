/*
 * Holds the metadata of one video as a serializable record: file path, title, duration, album
 * bucket, sizes, dates, dimensions, MIME type and thumbnail values, all in public fields. Two
 * records count as the same video when their paths match, and hashCode uses the same path so that
 * sets and maps agree with equals.
 */
package renrotor.allformtviewhd;

import java.io.Serializable;

public class SSPlayer_Video_Data implements Serializable {

    public String path;
    public String title;
    public int duration;
    public String bucket_name;
    public String bucket_id;
    public int No_of_Video;
    /**
     * Starts at 1 and changes only through setViewType; getViewType reads it back.
     */
    public int viewType=1;
    public String video_thumnail;
    public String video_id;
    public String size;
    public String date;
    public long date1;

    public int height;
    public int width;

    public String mime_type;
    public String folderpath;

    public String frameatTime;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public boolean equals(Object o) {

        // Only path is compared, so two records for one file with different titles, sizes or dates
        // are equal. instanceof yields false for null and for other types, which then fall through
        // to false.
        if (o != null && o instanceof SSPlayer_Video_Data) {
            return this.path.equals(((SSPlayer_Video_Data) o).path);
        }
        return false;
    }

    /**
     * Equal items share their path's hash, so sets and maps match them as equals does.
     */
    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        // Lists every field except viewType.
        return "SSPlayer_Video_Data{" +
                "path='" + path + '\'' +
                ", title='" + title + '\'' +
                ", duration=" + duration +
                ", bucket_name='" + bucket_name + '\'' +
                ", bucket_id='" + bucket_id + '\'' +
                ", No_of_Video=" + No_of_Video +
                ", video_thumnail='" + video_thumnail + '\'' +
                ", video_id='" + video_id + '\'' +
                ", size='" + size + '\'' +
                ", date='" + date + '\'' +
                ", date1=" + date1 +
                ", height=" + height +
                ", width=" + width +
                ", mime_type='" + mime_type + '\'' +
                ", folderpath='" + folderpath + '\'' +
                ", frameatTime='" + frameatTime + '\'' +
                '}';
    }

}
