/*
 * Binds a list of video records to RecyclerView rows that show a thumbnail, duration, name,
 * resolution, date, optional size and file name. Display options are read from
 * SSPlayer_preferences on every bind. A tap either opens the player through the list activity,
 * passing the whole list and the tapped position, or, once multi-select is on, toggles that row. A
 * long press also toggles selection, which is kept in a SparseBooleanArray keyed by position.
 * Every selection change refreshes all rows and calls the list activity's BottomMenuHandler so its
 * menu follows the selection.
 */
package renrotor.allformtviewhd;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.Locale;

import renrotor.allformtviewhd.roundedimageview.RoundedImageView;

public class SSPlayer_FilesGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final ArrayList<SSPlayer_Video_Data> videoList;
    SSPlayer_VideoListActivity listActivity;
    private final SSPlayer_Utils utils;
    /**
     * Holds only selected positions, each mapped to true. Unselecting deletes the key, so size()
     * equals the number of selected rows.
     */
    private SparseBooleanArray selectedItems;
    private SSPlayer_MainActivity mainActivity;
    ProgressDialog progressDialog;
    /**
     * True while at least one row is selected; it switches taps from opening a video to toggling
     * its row.
     */
    public boolean multi_select_flag = false;

    public final int VIEW_TYPE_ITEM = 1;
    /**
     * Position of the row tapped most recently, stored on every tap.
     */
    int lastClickedPosition = 0;

    /**
     * Passed unchanged to startAct when a row is opened.
     */
    int startMode = 0;


    public final int VIEW_TYPE_ADVERTIZE = 2;
    public final int VIEW_TYPE_HEADER = 2;


    public SSPlayer_FilesGridAdapter(SSPlayer_VideoListActivity act, Context mContext, ArrayList<SSPlayer_Video_Data> data,
                                 int mode) {
        this.context = mContext;
        videoList = data;
        this.startMode = mode;
        this.listActivity = act;
        Log.e("TAG", "SSPlayer_FilesGridAdapter: "+data.size());
        // mainActivity is set only when the context is that activity; otherwise it stays null.
        if(mContext instanceof  SSPlayer_MainActivity){
            mainActivity = ((SSPlayer_MainActivity) mContext);
        }
        utils = new SSPlayer_Utils(mContext);
        selectedItems = new SparseBooleanArray();
        // The dialog is built on the list activity and given its text here, but this class never
        // shows it.
        progressDialog = new ProgressDialog(listActivity);
        progressDialog.setMessage("Please Wait Ads is Loading");
        // Stable ids come from getItemId, which returns the position itself.
        setHasStableIds(true);

    }

    @Override
    public int getItemViewType(int position) {
        // Each record names its own view type; only VIEW_TYPE_ITEM is inflated and bound below.
        return videoList.get(position).getViewType();
    }

    @SuppressLint("WrongConstant")
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,
                                 final int position) {
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_ITEM:
                final DataViewHolder dataViewHolder = (DataViewHolder) holder;
                final SSPlayer_Video_Data hData = videoList.get(position);





                // Thumbnails load only when the thumbnail setting is 0. Glide loads from the file
                // path into both the front and the background image.
                if (SSPlayer_preferences.getThumbnail(context, "thumbnail") == 0) {

                    try {
                        Glide.with(context).load(hData.path)

                                .into(dataViewHolder.videoImage);
                        Glide.with(context).load(hData.path)

                                .into(dataViewHolder.backImage);
                    } catch (Exception e) {
                    }
                }

                dataViewHolder.durationText.setVisibility(View.VISIBLE);
                try {
                    // Opens the file on every bind only to read its length, then releases the
                    // player. MediaPlayer.create returns null when the file cannot be opened, and
                    // the resulting exception, like any other here, shows "00:00".
                    MediaPlayer mediaPlayer = MediaPlayer
                            .create(context,
                                    Uri.parse(videoList.get(position).path));
                    int duration = mediaPlayer.getDuration();
                    mediaPlayer.release();
                    dataViewHolder.durationText
                            .setText(getDuration(duration));
                } catch (Exception e) {
                    dataViewHolder.durationText.setText("00:00");
                }





                // Setting 2 keeps the extension and drops only a leading dot. replaceFirst takes a
                // regex, where "." matches any first character; here that character is the dot
                // just checked.
                if (SSPlayer_preferences.getFileExtention(context, "file_extention")==2) {
                    String path =  videoList.get(position).title;

                    if (path.startsWith(".")) {
                        path = path.replaceFirst(".", "");
                    }
                    dataViewHolder.nameText.setText(path);

                } else {
                    String path = videoList.get(position).title;

                    // Otherwise the name is cut at the last dot, but only when a dot appears after
                    // the first character. Example: "clip.v1.mp4" becomes "clip.v1", while
                    // ".hidden" stays whole because its only dot is at index 0.
                    if (path.indexOf(".") > 0) {
                        path = path.substring(0, path.lastIndexOf("."));
                    }
                    try {
                        dataViewHolder.nameText.setText(path);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                dataViewHolder.resolutionText.setVisibility(View.VISIBLE);
                dataViewHolder.resolutionText.setText(
                        videoList.get(position).width + "x" + videoList.get(position).height);

                dataViewHolder.dateText
                        .setText(videoList.get(position).date);

                // The size shows only when the size setting is 5; the record holds the byte count
                // as a string.
                if (SSPlayer_preferences.getSize(context, "size")==5) {
                    dataViewHolder.sizeText.setVisibility(View.VISIBLE);
                    dataViewHolder.sizeText
                            .setText(humanReadableByteCount(Long.parseLong(videoList.get(position).size)));
                } else {
                    dataViewHolder.sizeText.setVisibility(View.GONE);
                }




                String myString = videoList.get(position).path;

                // Keeps everything after the last '/'. Example: "/sdcard/Movies/a.mp4" gives
                // "a.mp4"; with no slash, lastIndexOf returns -1 and the whole path is kept.
                String fileName = myString
                        .substring(myString.lastIndexOf('/') + 1);
                dataViewHolder.locationText.setText(fileName);




                dataViewHolder.mainLayout
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                lastClickedPosition = position;
                                Log.d("TAG", "onClick: " + position + " >> " + videoList.get(position).getViewType());
                                if (multi_select_flag) {
                                    toggleSelection(position);
                                } else {
                                    multi_select_flag = false;
                                    // The whole list travels as "Data" together with the tapped
                                    // position, so the opened screen can step through the same
                                    // list.
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("Data", videoList);
                                    listActivity.startAct(position, startMode, bundle);
                                }
                            }
                        });









                // SparseBooleanArray.get returns false for positions never set, so the boxed value
                // is never null. Unselected rows therefore get a white background, which also
                // clears a highlight left in a recycled holder.
                Boolean selected = selectedItems.get(position);
                if (selected != null) {
                    if (selected) {
                        dataViewHolder.selectionBg
                                .setBackgroundResource(R.drawable.bg_video_selected);

                    } else {
                        dataViewHolder.selectionBg
                                .setBackgroundColor(context.getResources().getColor(
                                        R.color.white));
                    }
                }

                dataViewHolder.mainLayout
                        .setOnLongClickListener(new View.OnLongClickListener() {

                            @Override
                            public boolean onLongClick(View arg0) {
                                // Returning true consumes the long press so the normal click does
                                // not also fire. The first long press turns on multi-select
                                // through selectView.
                                toggleSelection(position);
                                return true;
                            }
                        });

                break;

            default:
                break;

        }
    }

    /**
     * Drops every selection at once by replacing the array, leaves multi-select mode and lets the
     * list activity update its menu.
     */
    public void removeSelection() {
        selectedItems = new SparseBooleanArray();
        notifyDataSetChanged();
        multi_select_flag = false;

        listActivity.BottomMenuHandler(context);
    }

    /**
     * Stores true or deletes the key, so selectedItems holds selected rows only. The flag is set
     * and then cleared if nothing is left. Example: unselecting the only selected row gives a
     * count of 0 and ends multi-select.
     */
    public void selectView(int position, boolean value) {
        if (value)
            selectedItems.put(position, value);
        else
            selectedItems.delete(position);
        notifyDataSetChanged();
        multi_select_flag = true;

        if (getSelectedCount() <= 0)
            multi_select_flag = false;

        listActivity.BottomMenuHandler(context);
    }

    public void toggleSelection(int position) {
        // Flips the stored state; a position that was never set reads as false and so becomes
        // selected.
        selectView(position, !selectedItems.get(position));
    }

    public int getSelectedCount() {
        return selectedItems.size();
    }

    /**
     * Returns the adapter's own array, not a copy. removeSelection swaps in a new one, so a
     * reference held from before then no longer changes.
     */
    public SparseBooleanArray getSelectedIds() {
        return selectedItems;
    }

    /**
     * Formats milliseconds as h:mm:ss from one hour up, otherwise as mm:ss, dropping leftover
     * milliseconds. Example: 3,725,000 ms gives 3725 s, so s = 5, m = 2 and h = 1, shown as
     * "1:02:05"; 125,000 ms gives "02:05".
     */
    public static String getDuration(int milliseconds) {

        int seconds = milliseconds / 1000;
        int s = seconds % 60;
        int m = (seconds / 60) % 60;
        int h = seconds / (60 * 60);
        StringBuilder recycle;
        // A fresh Formatter writes into its own StringBuilder and formats digits in the device
        // locale.
        Formatter formatter = new Formatter(recycle = new StringBuilder(), Locale.getDefault());
        recycle.setLength(0);

        if (h > 0) {
            return formatter.format("%d:%02d:%02d", h, m, s).toString();
        }
        if (s == -1) {
            return formatter.format("").toString();
        }

        return formatter.format("%02d:%02d", m, s)
                .toString();
    }

    /**
     * Left-pads to two characters: 7 gives "07" and 12 stays "12".
     */
    public String DigitPad(long digit) {
        String strDigit = Long.toString(digit);
        if (strDigit.length() < 2) {
            strDigit = "0" + strDigit;
        }
        return strDigit;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown.
        if (videoList == null) {
            return 0;
        } else {
            return videoList.size();
        }
    }

    public boolean isMultiSelected() {
        return multi_select_flag;
    }

    /**
     * Only redraws all rows. The constructor keeps the caller's list itself, so items added to it
     * elsewhere appear after this call.
     */
    public void addAll() {
        notifyDataSetChanged();
    }

    public static class DataViewHolder extends RecyclerView.ViewHolder {
        TextView nameText, locationText, sizeText, dateText, durationText, resolutionText;
        private final RelativeLayout selectionBg;
        private final FrameLayout mainLayout;
        RoundedImageView videoImage;
        ImageView defaultImage,  backImage;
        public DataViewHolder(View itemView) {
            super(itemView);
            durationText = itemView.findViewById(R.id._time);
            selectionBg = itemView.findViewById(R.id.selection_bg);

            mainLayout = itemView.findViewById(R.id.mainlayout);
            videoImage = itemView.findViewById(R.id.video_img);
            defaultImage = itemView.findViewById(R.id.default_img);
            nameText = itemView.findViewById(R.id.video_name);
            sizeText = itemView.findViewById(R.id.size);
            dateText = itemView.findViewById(R.id.date);
            locationText = itemView
                    .findViewById(R.id.location);
            resolutionText = itemView
                    .findViewById(R.id.resolution);
            backImage = itemView
                    .findViewById(R.id.backimage);
        }
    }
    /**
     * Picks the largest unit whose value is above 1 and prints it with one decimal, dividing by
     * 1024 at each step. Example: 1,572,864 bytes gives k = 1536 and m = 1.5, so "1.5 MB"; exactly
     * 1024 bytes gives k = 1.0, which is not above 1, so "1024.0 B".
     */
    public String humanReadableByteCount(long bytes) {
        double k = bytes / 1024.0;
        double m = ((bytes / 1024.0) / 1024.0);
        double g = (((bytes / 1024.0) / 1024.0) / 1024.0);
        double t = ((((bytes / 1024.0) / 1024.0) / 1024.0) / 1024.0);

        // DecimalFormat follows the device locale, so the decimal mark may be a comma.
        DecimalFormat dec = new DecimalFormat("0.0");

        if (t > 1) {
            return dec.format(t).concat(" TB");
        } else if (g > 1) {
            return dec.format(g).concat(" GB");
        } else if (m > 1) {
            return dec.format(m).concat(" MB");
        } else if (k > 1) {
            return dec.format(k).concat(" KB");
        } else {
            return dec.format((double) bytes).concat(" B");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // Rows are inflated with attachToRoot false because RecyclerView attaches them itself.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder = null;
        Log.d("TAG", "onCreateViewHolder: " + viewType);
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                View iconsView = inflater.inflate(
                        R.layout.ssplayer_row_video_item,
                        parent, false);
                holder = new DataViewHolder(iconsView);
                break;

            default:
                break;
        }

        return holder;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the stable id, so ids follow places in the list rather than the
        // videos in them.
        return position;
    }

}
