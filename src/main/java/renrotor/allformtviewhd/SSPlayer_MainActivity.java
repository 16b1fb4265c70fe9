/*
 * Lists the device's video folders and opens one on tap. onCreate builds a ListView and its
 * adapter, installs the shared handler that scan results are posted to, and asks for the storage
 * permission. onResume starts the scanning service with action "tools" once that permission is
 * held. A message with what 21 replaces the shared list in SSPlayer_MAX_Constant.groups and
 * rebuilds the rows from it. A row's position is therefore the index into that list that the click
 * listener reads.
 */
package renrotor.allformtviewhd;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * The launcher: scans the video folders through SSPlayer_GetFileList ("tools") and lists them; a
 * tap opens the folder's videos.
 */
public class SSPlayer_MainActivity extends SSPlayer_BaseActivity {

    ArrayAdapter<String> folderAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView folderList = new ListView(this);
        setContentView(folderList);
        folderAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        folderList.setAdapter(folderAdapter);
        folderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes SSPlayer_MAX_Constant.groups directly, which holds because
                // the handler below adds one row per folder in that list's order.
                SSPlayer_AlbumDetail folder = SSPlayer_MAX_Constant.groups.get(position);
                Intent intent = new Intent(SSPlayer_MainActivity.this, SSPlayer_VideoListActivity.class);
                intent.putExtra("FilesList", folder.pathlist);
                intent.putExtra("group_pos", String.valueOf(position));
                intent.putExtra("bucket_id", folder.bucket_id);
                startActivity(intent);
            }
        });
        // The handler lives in a static field of SSPlayer_VideoListActivity. Any later assignment
        // replaces it, and only the handler stored there receives what is posted to it.
        SSPlayer_VideoListActivity.VideoFragment_Handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 21) {
                    SSPlayer_MAX_Constant.groups = (ArrayList<SSPlayer_AlbumDetail>) msg.obj;
                    // Clearing first makes a rescan replace the rows instead of appending to them;
                    // each row reads like "Movies (3)", the folder name and its video count.
                    folderAdapter.clear();
                    for (SSPlayer_AlbumDetail folder : SSPlayer_MAX_Constant.groups) {
                        folderAdapter.add(folder.foldername1 + " (" + folder.pathlist.size() + ")");
                    }
                }
            }
        };
        // The prompt is shown only while the permission is missing; the scan itself is gated on
        // the same check in onResume.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    /**
     * Scans on every return to this screen, so a grant at the prompt and deletions made in a folder
     * show up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            startService(new Intent(this, SSPlayer_GetFileList.class).putExtra("action", "tools"));
        }
    }
}
