/*
 * Describes one folder of videos: its title, path, a size string, a last-open marker and the list
 * of video records inside it. Folders are matched by title alone in both equals and hashCode, so
 * two folders with the same title but different paths count as one.
 */
package renrotor.allformtviewhd;

import java.io.Serializable;
import java.util.ArrayList;

public class SSPlayer_Video_Folder_Data implements Serializable {

    public String title;
    public String path;

    public String size;


    /**
     * Defaults to 0 and is changed only through setIsLastOpen.
     */
    public int isLastOpen=0;

    public int getIsLastOpen() {
        return isLastOpen;
    }

    public void setIsLastOpen(int isLastOpen) {
        this.isLastOpen = isLastOpen;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this folder.
     */
    public ArrayList<SSPlayer_Video_Data> getVideo_data1s() {
        return video_data1s;
    }

    public void setVideo_data1s(ArrayList<SSPlayer_Video_Data> video_data1s) {
        this.video_data1s = video_data1s;
    }

    /**
     * Package-private with no initializer, so it stays null until setVideo_data1s is called.
     */
    ArrayList<SSPlayer_Video_Data> video_data1s;
    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setSize(String size) {
        this.size = size;
    }

    @Override
    public String toString() {
        // Includes the video list, which renders each entry through its own toString.
        return "SSPlayer_Video_Folder_Data{" +
                "title='" + title + '\'' +
                ", path='" + path + '\'' +
                ", size='" + size + '\'' +
                ", video_data1s=" + video_data1s +
                '}';
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSize() {
        return size;
    }

    @Override
    public boolean equals(Object o) {

        if (o != null && o instanceof SSPlayer_Video_Folder_Data) {
            return this.getTitle().equals(((SSPlayer_Video_Folder_Data) o).getTitle());
        }
        return false;
    }

    /**
     * Equal folders share their title's hash, so sets and maps match them as equals does.
     */
    @Override
    public int hashCode() {
        return getTitle().hashCode();
    }
}
