/*
 * Shows one folder's videos as a vertical list and lets the user select, delete or share them,
 * with banner and interstitial ads around the list. onCreate binds the title and context, adds the
 * banner, then calls initViews. initViews reads the video list and group index from the intent
 * extras, builds the static list adapter and wires the row and bottom-bar listeners. Selection
 * lives in that adapter, and BottomMenuHandler keeps the bottom toolbar, the last-play row and the
 * title in step with the selected count. Deleting removes files from disk and their media-store
 * rows, drops them from videoList and writes the shortened list back into
 * SSPlayer_MAX_Constant.groups at groupPos.
 */
package renrotor.allformtviewhd;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import spencerstudios.com.bungeelib.Bungee;

public class SSPlayer_VideoListActivity extends SSPlayer_BaseActivity {

    private Toolbar toolbar;

    public AutoCompleteTextView ssplayersearchBox;
    /**
     * Filled from the "bucket_id" extra in initViews; stays empty when the intent carries no
     * extras.
     */
    String bucketId = "";

    public ImageView iv_SearchView1;

    public TextView ssplayertvLocation1;

    SSPlayer_ConnectionDetector connectionDetector;

    public static Handler VideoFragment_Handler;
    public TextView tvTitle;

    Context context;

    private ProgressBar imagesLoader;
    private LinearLayout noMediaLayout;

    private RecyclerView imageRecyclerView;

    RelativeLayout bottomToolbar;
    ImageView selectAllIcon, deleteIcon, shareIcon;

    /**
     * Static, so it holds whichever adapter the most recent initViews built with a non-empty list;
     * the selection, delete, share and back handlers all go through it.
     */
    public static SSPlayer_FilesGridAdapter imagesListAdapter;
    LinearLayout toolLayout;
    /**
     * Positions in this list are the keys of the adapter's selection array, so delete and share
     * look up selected videos with videoList.get(key).
     */
    ArrayList<SSPlayer_Video_Data> videoList = new ArrayList<SSPlayer_Video_Data>();

    /**
     * Reads the intent data, builds the list or finishes the activity when there is nothing to
     * show, and then wires every click handler; it depends on context and tvTitle already being
     * set by onCreate.
     */
    private void initViews() {

        ssplayertvLocation1 = findViewById(R.id.location);
        lastPlayLayout = findViewById(R.id.lin_last_play);

        imagesLoader = findViewById(R.id.images_loader);
        noMediaLayout = findViewById(R.id.noMediaLayout);

        imageRecyclerView = findViewById(R.id.Image_recyclerview2);
        imageRecyclerView.setVisibility(View.GONE);

        bottomToolbar = findViewById(R.id.toolbar_bottom);
        bottomToolbar.setVisibility(View.GONE);

        selectAllIcon = findViewById(R.id.menu_allselect);
        deleteIcon = findViewById(R.id.menu_delete);
        shareIcon = findViewById(R.id.menu_share);

        connectionDetector = new SSPlayer_ConnectionDetector(getApplicationContext());
        connected = connectionDetector.isConnectingToInternet();

        // Any exception while reading extras, such as a failed cast of "FilesList", is swallowed,
        // and the defaults stay: an empty list and groupPos "0".
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                videoList = (ArrayList<SSPlayer_Video_Data>) bundle.getSerializable("FilesList");
                groupPos = bundle.getString("group_pos");
                bucketId = bundle.getString("bucket_id");
            }
        } catch (Exception e) {
        }

        Log.e("TAG", "lin_video_cutter: " + videoList.size() + " ?? " + groupPos);

        // With no videos the activity finishes and returns early, so no listeners are wired and
        // BottomMenuHandler, which reads videoList.get(0), never runs.
        if (videoList.size() <= 0) {
            Toast.makeText(getApplicationContext(), "No any data", Toast.LENGTH_SHORT).show();
            finish();
            return;
        } else {
            imageRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            // The adapter goes into a static field, and the selection handlers and
            // BottomMenuHandler read it, so it has to exist before they run.
            imagesListAdapter = new SSPlayer_FilesGridAdapter(SSPlayer_VideoListActivity.this, context, videoList, Integer.valueOf(groupPos));
            imageRecyclerView.setAdapter(imagesListAdapter);
            imageRecyclerView.setVisibility(View.VISIBLE);
            // The location label is the parent directory of the first video; it is made visible
            // only when the stored "location" preference equals 4.
            ssplayertvLocation1.setText(new File(videoList.get(0).path).getParent());
            if (SSPlayer_preferences.getLocation(context, "location") == 4) {
                ssplayertvLocation1.setVisibility(View.VISIBLE);
            } else {
                ssplayertvLocation1.setVisibility(View.GONE);
            }
        }
        // Both branches of the settings comparison start the same intent: position 0, the current
        // groupPos as "group", type "lastplay" and request code 200. The comparison only decides
        // which log line is written.
        lastPlayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "onBindViewHolder: " + videoList.size());
                if (videoList.size() <= 0) {
                    return;
                }
                if (SSPlayer_preferences.getSettings(context, videoList.get(0).bucket_name).equals(videoList.get(0).title)) {
                    Intent intent = new Intent(context, SSPlayer_Extra_activiry.class);
                    intent.putExtra("position", 0);
                    intent.putExtra("group", groupPos);
                    intent.putExtra("type", "lastplay");
                    startActivityForResult(intent, 200);
                } else {
                    Log.e("TAG", "onClick:------ 0000000000");
                    Intent intent = new Intent(context, SSPlayer_Extra_activiry.class);
                    intent.putExtra("position", 0);
                    intent.putExtra("group", groupPos);
                    intent.putExtra("type", "lastplay");
                    startActivityForResult(intent, 200);
                }
            }
        });
        // Wiring comes first, then BottomMenuHandler sets the starting state. With nothing
        // selected, that hides the bottom bar, shows the last-play row and titles the screen with
        // the first video's bucket name.
        onBottomMenuClickEvent();
        BottomMenuHandler(getApplicationContext());
        Log.e("TAG", "run: " + new Random().nextInt(3));
    }

    /**
     * Preference key under which checkNewInstall records that its first check has already run.
     */
    public static String firstad = "new_firstload";

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns false for null or empty text; anything else is judged by URLUtil.isValidUrl.
     */
    public static boolean isValidURL(String url) {
        if (TextUtils.isEmpty(url))
            return false;
        return URLUtil.isValidUrl(url);
    }

    LinearLayout lastPlayLayout;

    /**
     * Finishes first, then plays the diagonal transition and clears the shared adapter's selection
     * when the list still has entries.
     */
    @Override
    public void onBackPressed() {
        finish();
        Bungee.diagonal(SSPlayer_VideoListActivity.this);
        if (videoList.size() > 0)
            imagesListAdapter.removeSelection();

    }

    /**
     * Index into SSPlayer_MAX_Constant.groups, kept as a string because it arrives as a string
     * extra; updateGroupPathlist and the delete handler parse it back.
     */
    String groupPos = "0";
    Boolean connected = false;
    private boolean isDataLoaded = false;
    boolean isShowingAd = false;

    private StartAppAd startAppAd = new StartAppAd(this);

    /**
     * Attaches the select-all, delete and share handlers; all three act on the selection held by
     * imagesListAdapter.
     */
    public void onBottomMenuClickEvent() {
        //-------------------   select all file -------------------------------------//
        selectAllIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Toggle: when the selected count equals the list size, everything is cleared.
                // Otherwise each row whose view type is VIEW_TYPE_ITEM is selected. For example,
                // with 5 item rows and 2 of them selected, the loop selects all 5, and the title
                // ends as "5 selected".
                if (imagesListAdapter.getSelectedCount() == videoList.size()) {
                    imagesListAdapter.removeSelection();
                } else {
                    boolean isSelected;
                    for (int i = 0; i < videoList.size(); i++) {
                        if (videoList.get(i).getViewType() == imagesListAdapter.VIEW_TYPE_ITEM) {

                            imagesListAdapter.selectView(i, true);
                        }

                        // The bar and title checks run on every pass of the loop, so the final
                        // state follows the count after the last row.
                        int selectedCount = imagesListAdapter.getSelectedCount();
                        isSelected = selectedCount > 0;

                        if (isSelected && bottomToolbar.getVisibility() == View.GONE) {
                            bottomToolbar.setVisibility(View.VISIBLE);
                        } else if (!isSelected && bottomToolbar.getVisibility() == View.VISIBLE) {
                            bottomToolbar.setVisibility(View.GONE);
                        }
                        if (bottomToolbar.getVisibility() == View.VISIBLE) {
                            tvTitle.setText(imagesListAdapter.getSelectedCount() + " selected");
                        }
                    }
                }
            }
        });
        //-------------------   Delete all file -------------------------------------//
        deleteIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SSPlayer_VideoListActivity.this);

                alertDialogBuilder.setTitle(" Delete ");
                alertDialogBuilder.setMessage("Are you sure?");
                alertDialogBuilder.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Keys of this array are positions in videoList, and valueAt tells
                                // whether that position is still selected.
                                SparseBooleanArray selected = imagesListAdapter.getSelectedIds();

                                int[] ids = new int[selected.size()];
                                ArrayList<SSPlayer_Video_Data> selectedVideoFileList = new ArrayList<>();
                                StringBuilder builder = new StringBuilder();
                                // The first pass runs while videoList is unchanged, so each key
                                // still points at the right video. For each selected video,
                                // deletedata removes its media-store row. The file is then deleted
                                // by its path, by its canonical path if it still exists, and
                                // finally through Context.deleteFile by name.
                                for (int i = 0; i < selected.size(); i++) {
                                    if (selected.valueAt(i)) {
                                        ids[i] = selected.keyAt(i);
                                        builder.append(selected.keyAt(i));
                                        builder.append(":");
                                        selectedVideoFileList.add(videoList.get(ids[i]));
                                        Log.e("selecteditem", videoList.get(ids[i]).path);
                                        File selectedFile = new File(videoList.get(ids[i]).path);
                                        deletedata(getApplicationContext(), selectedFile.getAbsoluteFile());
                                        selectedFile.delete();
                                        if (selectedFile.exists()) {
                                            try {
                                                selectedFile.getCanonicalFile().delete();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                            if (selectedFile.exists()) {
                                                getApplicationContext().deleteFile(selectedFile.getName());
                                            }
                                        }

                                    }
                                }


                                // When every position in the array is selected, groupPos is
                                // cleared to an empty string.
                                if (selected.size() == videoList.size()) {
                                    groupPos = "";
                                }

                                // The second pass reads from the copy dataarray, so ids keep their
                                // original positions while videoList shrinks. Removing by object
                                // avoids index shifts. For example, with ids {1,3} on [a,b,c,d],
                                // the copy yields b and d, and videoList becomes [a,c].
                                ArrayList<SSPlayer_Video_Data> dataarray = new ArrayList<>();
                                dataarray.addAll(videoList);
                                for (int i = 0; i < ids.length; i++) {
                                    SSPlayer_Video_Data data = dataarray.get(ids[i]);
                                    try {
                                        final File file = new File(dataarray.get(ids[i]).path);
                                        // For a regular file that still exists,
                                        // deleteSongFromMediaStore removes its media-store row by
                                        // canonical path, falling back to the absolute path.
                                        if (file.exists() && file.isFile()) {
                                            deleteSongFromMediaStore(dataarray.get(ids[i]).path);
                                        }
                                        new File(dataarray.get(ids[i]).path).getAbsoluteFile().delete();

                                        if (file.isDirectory()) {
                                            for (File f : file.listFiles())
                                                ;
                                        }
                                        // The media-store row is removed again by absolute path,
                                        // with a second attempt if the file is still on disk.
                                        String[] selectionArgs = new String[]{file.getAbsolutePath()};
                                        ContentResolver contentResolver = getContentResolver();
                                        Uri filesUri = MediaStore.Files.getContentUri("external");
                                        contentResolver.delete(filesUri, MediaStore.Files.FileColumns.DATA + "=?", selectionArgs);
                                        if (file.exists()) {

                                            contentResolver.delete(filesUri, MediaStore.Files.FileColumns.DATA + "=?", selectionArgs);
                                        }

                                    } catch (Exception e) {
                                    }
                                    // This runs after the try block, so the video leaves the list
                                    // even when any of the deletion steps above threw.
                                    videoList.remove(data);
                                }

                                // Writes the shortened list into the shared group entry and
                                // refreshes the adapter before the selection is cleared below.
                                updateGroupPathlist();

                                bottomToolbar.setVisibility(View.GONE);

                                if (videoList.size() > 0) {
                                    imagesListAdapter.removeSelection();
                                } else {
                                    getFragmentManager().popBackStack();
                                    try {
                                        tvTitle.setText(videoList.get(Integer.parseInt(groupPos)).bucket_name);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            }

                        });

                // Dismisses the dialog and leaves the selection and files unchanged.
                alertDialogBuilder.setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();

            }
        });
        //-------------------   Share all file -------------------------------------//
        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Collects the selected positions the same way the delete handler does, then turns
                // each one into a file URI for a single ACTION_SEND_MULTIPLE intent.
                SparseBooleanArray selected = imagesListAdapter.getSelectedIds();
                int[] ids = new int[selected.size()];
                ArrayList<SSPlayer_Video_Data> selectedVideoFileList = new ArrayList<SSPlayer_Video_Data>();
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < selected.size(); i++) {
                    if (selected.valueAt(i)) {
                        ids[i] = selected.keyAt(i);
                        builder.append(selected.keyAt(i));
                        builder.append(":");
                        selectedVideoFileList.add(videoList.get(ids[i]));
                    }
                }
                Intent sendIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                sendIntent.setType("video/*");
                ArrayList<Uri> uris = new ArrayList<>();
                for (int fcount = 0; fcount < ids.length; fcount++) {
                    String path = videoList.get(ids[fcount]).path;
                    Log.e("path", path);
                    Uri u = Uri.fromFile(new File(path));
                    uris.add(u);
                    Log.e("usi path", String.valueOf(u));
                    // The extra is put again on each pass with the same growing list, so after the
                    // loop it holds every selected URI.
                    sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                }
                startActivity(Intent.createChooser(sendIntent, "share Video!"));
                // The selection is cleared as soon as the chooser starts; BottomMenuHandler then
                // restores the last-play row and the folder title.
                imagesListAdapter.removeSelection();
                BottomMenuHandler(getApplicationContext());

            }

        });
    }

    /**
     * Only the media-store row is removed, through deleteFiles; this method does not delete the
     * file on disk.
     */
    public void deleteSongFromMediaStore(String path) {
        File file = new File(path);
        deleteFiles(file);
    }

    /**
     * Deletes the MediaStore Files row whose DATA column equals the absolute path, trying once
     * more if the file still exists. It returns true only when the file is absent on disk; the
     * media-store delete alone does not remove the file.
     */
    public static boolean deletedata(Context context, File file) {

        String[] selectionArgs = new String[]{file.getAbsolutePath()};
        ContentResolver contentResolver = context.getContentResolver();
        Uri filesUri = MediaStore.Files.getContentUri("external");
        contentResolver.delete(filesUri, MediaStore.Files.FileColumns.DATA + "=?", selectionArgs);
        if (file.exists()) {

            contentResolver.delete(filesUri, MediaStore.Files.FileColumns.DATA + "=?", selectionArgs);
        }
        return !file.exists();
    }

    /**
     * Matches the media-store row by canonical path first, falling back to the absolute path if
     * resolving the canonical one throws. A second delete by absolute path runs only when the
     * first matched no rows and the two paths differ, for example when a symlink sits in the path.
     */
    public void deleteFiles(File fileOrDirectory) {
        String fileAbsPath;

        // Uses the resolver from the application controller instance rather than from this
        // activity.
        ContentResolver currentContentResolver = SSplayerAppController.getInstance().getApplicationContext().getContentResolver();
        Uri filesUri = MediaStore.Files.getContentUri("external");

        try {
            fileAbsPath = fileOrDirectory.getCanonicalPath();
        } catch (Exception e) {
            fileAbsPath = fileOrDirectory.getAbsolutePath();
        }

        int deletedRows = currentContentResolver.delete(filesUri, MediaStore.Files.FileColumns.DATA + "=?", new String[]{fileAbsPath});
        if (deletedRows == 0 &&
                !(fileOrDirectory.getAbsolutePath().equals(fileAbsPath))) {
            currentContentResolver.delete(filesUri, MediaStore.Files.FileColumns.DATA + "=?", new String[]{fileOrDirectory.getAbsolutePath()});
        }
    }


    /**
     * Stores the current videoList as the path list of the group at groupPos, so other code
     * reading SSPlayer_MAX_Constant.groups sees the deletions. A parse or index failure is caught,
     * and the adapter refresh below still runs.
     */
    private void updateGroupPathlist() {
        try {
            SSPlayer_MAX_Constant.groups.get(Integer.parseInt(groupPos)).setPathlist(videoList);
        }catch (Exception e){
            e.printStackTrace();
        }

        imagesListAdapter.notifyDataSetChanged();
    }

    /**
     * More than zero selected shows the bottom bar and hides the last-play row; zero does the
     * reverse. The title is then either "N selected" or the first video's bucket name, so the list
     * must be non-empty when nothing is selected.
     */
    public void BottomMenuHandler(Context context) {
        boolean isSelected;
        int i = imagesListAdapter.getSelectedCount();
        isSelected = i > 0;
        if (isSelected) {
            bottomToolbar.setVisibility(View.VISIBLE);
            lastPlayLayout.setVisibility(View.GONE);
        } else {
            bottomToolbar.setVisibility(View.GONE);
            lastPlayLayout.setVisibility(View.VISIBLE);
        }
        if (bottomToolbar.getVisibility() == View.VISIBLE) {
            tvTitle.setText(imagesListAdapter.getSelectedCount() + " selected");
        } else {
            tvTitle.setText(videoList.get(0).bucket_name);
        }
    }

    /**
     * Sorts the given list in place by the comparator that matches the stored "selected_index",
     * from 0 to 6. Any other value leaves the order unchanged. The preference is read again for
     * each branch it checks.
     */
    public void sortArraylist(ArrayList<SSPlayer_Video_Data> videoList) {

        if (SSPlayer_preferences.getSelectedIndex(context, "selected_index") == 0) {
            Collections.sort(videoList, SSPlayer_Function.stringTitle);
        } else if (SSPlayer_preferences.getSelectedIndex(context, "selected_index") == 1) {
            Collections.sort(videoList, SSPlayer_Function.stringDuration);
        } else if (SSPlayer_preferences.getSelectedIndex(context, "selected_index") == 2) {
            Collections.sort(videoList, SSPlayer_Function.stringSize);
        } else if (SSPlayer_preferences.getSelectedIndex(context, "selected_index") == 3) {
            Collections.sort(videoList, SSPlayer_Function.stringdate);
        } else if (SSPlayer_preferences.getSelectedIndex(context, "selected_index") == 4) {
            Collections.sort(videoList, SSPlayer_Function.stringresolution);
        } else if (SSPlayer_preferences.getSelectedIndex(context, "selected_index") == 5) {
            Collections.sort(videoList, SSPlayer_Function.stringType);
        } else if (SSPlayer_preferences.getSelectedIndex(context, "selected_index") == 6) {
            Collections.sort(videoList, SSPlayer_Function.stringLocation);
        }
    }


    /**
     * Opens the player screen at the given position with type "folder". The group index is sent as
     * a string, matching how this activity receives it, and the caller's bundle is merged in.
     * Request code 200 is shared with the last-play row.
     */
    public void startAct(int pos, int groupPosition, Bundle b) {
        Intent intent = new Intent(SSPlayer_VideoListActivity.this, SSPlayer_Extra_activiry.class);
        intent.putExtra("position", pos);
        intent.putExtra("group", groupPosition + "");
        intent.putExtra("type", "folder");
        intent.putExtras(b);
        startActivityForResult(intent, 200);
    }

    /**
     * The search icon and box are always hidden here; b only switches the home/up button, which
     * uses the ic_back drawable.
     */
    public void setToolbarData1(boolean b) {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.ic_overflow));
        iv_SearchView1 = toolbar.findViewById(R.id.search_icon);
        ssplayersearchBox = toolbar.findViewById(R.id.search_box);
        iv_SearchView1.setVisibility(View.GONE);
        ssplayersearchBox.setVisibility(View.GONE);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        if (b) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } else {
            getSupportActionBar().setHomeButtonEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
    }

    /**
     * Reads the given key from the "pref" preferences and falls back to "#1565C0" when the key is
     * absent. onCreate passes the result to Color.parseColor.
     */
    private String getPreference(String color) {
        SharedPreferences preferences = getSharedPreferences("pref", MODE_PRIVATE);
        return preferences.getString(color, "#1565C0");
    }


    /**
     * Returns the stored flag before setting it. The first call on an install finds false, commits
     * true and returns false; every later call returns true. commit writes synchronously, so the
     * flag is in place before this method returns.
     */
    public static boolean checkNewInstall(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(),
                Context.MODE_PRIVATE);

        boolean isNewInstall = preferences.getBoolean(firstad, false);
        //++++++++++++++++++++++++++++++++++++++++ check First time to open app ++++++++++++++++++++++++++++++++++++++++++++++
        if (!isNewInstall) {
            preferences.edit().putBoolean(firstad, true).commit();
        }
        return isNewInstall;
    }

    private InterstitialAd interstitialAd;
    private AdView bannerAdView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ssplayer_fragment_video_list);
        // tvTitle and context must be set before initViews, which uses context for the layout
        // manager and preferences and sets the title text through BottomMenuHandler.
        tvTitle = findViewById(R.id.tv_tital);
        context = getApplicationContext();

        RelativeLayout adViewContainer = findViewById(R.id.adViewContainer);
        bannerAdView = new AdView(this, getString(R.string.fb_banner), AdSize.BANNER_320_50);
        adViewContainer.addView(bannerAdView);
        bannerAdView.loadAd();

        initViews();
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_inter));


        // The interstitial loads only when checkNewInstall returns false, which by its logic is
        // the first time the check runs on this install.
        if (!checkNewInstall(SSPlayer_VideoListActivity.this)) {
            interstitialAd.loadAd();
        }
        // The listener that shows the ad is attached only when Const.isShow is true.
        if (Const.isShow) {
            try {
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        Toast toast = Toast.makeText(SSPlayer_VideoListActivity.this, "Please Wait Ads is Loading", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();

                        // The ad is shown one second after the loading toast, and only if it is
                        // still loaded and not invalidated, because onDestroy may have destroyed
                        // it or it may have expired in the meantime.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                                    return;
                                }
                                if (interstitialAd.isAdInvalidated()) {
                                    return;
                                }
                                Bungee.slideLeft(SSPlayer_VideoListActivity.this);
                                interstitialAd.show();
                            }
                        }, 1000);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });
            } catch (Exception e) {
            }
        }


        // The back icon plays the diagonal transition and then calls onBackPressed, which plays it
        // as well.
        ImageView ichBack = findViewById(R.id.back);
        ichBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bungee.diagonal(SSPlayer_VideoListActivity.this);
                onBackPressed();
            }
        });

        // The toolbar background comes from the stored "color" preference, or the fallback in
        // getPreference when none is stored.
        toolLayout = findViewById(R.id.tool);
        String col = getPreference("color");
        int color = Color.parseColor(col);
        toolLayout.setBackgroundColor(color);

        Log.e("Listdddd", "" + videoList);
    }


    /**
     * Same steps as deletedata: removes the media-store row for the absolute path and reports
     * whether the file is gone from disk.
     */
    public static boolean delete(Context context, File file) {
        String[] selectionArgs = new String[]{file.getAbsolutePath()};
        ContentResolver contentResolver = context.getContentResolver();
        Uri filesUri = MediaStore.Files.getContentUri("external");
        contentResolver.delete(filesUri, MediaStore.Files.FileColumns.DATA + "=?", selectionArgs);
        if (file.exists()) {
            contentResolver.delete(filesUri, MediaStore.Files.FileColumns.DATA + "=?", selectionArgs);
        }
        return !file.exists();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Sorts the shared group list in place for indices 0, 2 and 6 only; any other stored index
     * leaves it unchanged. Exceptions from the location comparator are swallowed.
     */
    public void sortFolderList() {
        if (SSPlayer_preferences.getSelectedIndex(context, "selected_index") == 0) {
            Collections.sort(SSPlayer_MAX_Constant.groups, SSPlayer_Function.stringFolderTitle);
        } else if (SSPlayer_preferences.getSelectedIndex(context, "selected_index") == 2) {
            Collections.sort(SSPlayer_MAX_Constant.groups, SSPlayer_Function.stringFolderSize);
        } else if (SSPlayer_preferences.getSelectedIndex(context, "selected_index") == 6) {
            try {
                Collections.sort(SSPlayer_MAX_Constant.groups, SSPlayer_Function.stringFolderLocation);
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public static int num = 1;

    /**
     * Both ad objects are created in onCreate, so they are released here together with the
     * activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        bannerAdView.destroy();
        interstitialAd.destroy();
    }


}
