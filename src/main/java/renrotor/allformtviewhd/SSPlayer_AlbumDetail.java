package renrotor.allformtviewhd;

import java.util.ArrayList;

/**
 * A video folder: its bucket, name, path, the id of its first row and its videos.
 */
public class SSPlayer_AlbumDetail {

    public String bucket_id;
    public String foldername1;
    public String FolderPath1;
    public String id;
    public ArrayList<SSPlayer_Video_Data> pathlist = new ArrayList<>();

    public void setPathlist(ArrayList<SSPlayer_Video_Data> pathlist) {
        this.pathlist = pathlist;
    }
}
