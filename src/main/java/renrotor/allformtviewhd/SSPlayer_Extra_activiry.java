/*
 * Plays one video at a time from a list, using a single MediaPlayer drawn on a SurfaceView, with
 * next and previous, five-second skips, an orientation toggle, and controls that appear on a tap.
 * onCreate reads the list and the start index from the intent, builds the player and sets its
 * source, then wires the time ticker and the seek bar. The player is prepared only once the
 * surface exists, and onPrepared starts playback plus a thread that moves both progress bars once
 * a second. Separately, a scheduler posts to a main-thread handler every 200 ms so the time labels
 * refresh.
 */
package renrotor.allformtviewhd;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.IllegalFormatConversionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import spencerstudios.com.bungeelib.Bungee;

/**
 * Acts as listener for its own MediaPlayer, its SurfaceHolder and its buttons, and is itself the
 * Runnable for the progress-polling thread. The player, the views and the play state kept in
 * static fields are overwritten by init, so they belong to the most recently created screen.
 * Static helpers such as dismissControlView therefore act on that screen's views without needing
 * an instance.
 */
public class SSPlayer_Extra_activiry extends Activity
        implements
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnVideoSizeChangedListener,
        SurfaceHolder.Callback,
        View.OnClickListener, Runnable {
    public static boolean ifShowTitle;
    public static final int CURRENT_STATE_PREPAREING = 0;
    public static final int CURRENT_STATE_PAUSE = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static MediaPlayer mediaPlayer;
    public static SSPlayer_ResizeSurfaceView surfaceView;
    public static Activity activity;
    public static ImageView ivStart;
    public static LinearLayout llBottomControlVideo, llTitleContainerVideo;
    public static SeekBar seekBar;
    public static SeekBar seekbar_vol;
    public static ImageView vol_image, bright_imagevideo_;
    public static RelativeLayout.LayoutParams mRootParam;
    public static String uuid;
    public static RelativeLayout rlForward;
    /**
     * Holds -1 until the first prepare. surfaceCreated sets PREPAREING and onPrepared sets
     * PLAYING. updateStartImage shows the pause icon only for PLAYING and the play icon for every
     * other value.
     */
    public static int VIDEO_CURRENT_STATE = -1;
    /**
     * Hide task built by startDismissControlViewTimer and posted by onClickToggleClear; it stays
     * null until the first tap on the video area.
     */
    public static Runnable mRunnable;
    ImageButton btnBackward;
    Display display;
    ImageView btnBack;
    ScheduledExecutorService scheduler;
    ImageView thumbView;
    ImageButton btnForward;
    ImageButton btnNext;
    ImageButton btnPrevious;
    SeekBar progressSeekBar, progressSeekBar2;
    SurfaceHolder surfaceHolder;
    TextView currentTimeText, currentTimeText2;
    TextView totalTimeText, totalTimeText2;
    TextView titleView;
    ImageView btnRatio;
    RelativeLayout parentView;
    ImageView btnFullscreen;
    private static ImageView.ScaleType scaleType;

    public static final String LOGTAG = "CUSTOM_VIDEO_PLAYER";
    /**
     * False until prepare succeeds. surfaceCreated reads it to skip a second prepare, and
     * playVideo clears it so that the next source does get prepared.
     */
    private boolean isInitialized = false;
    /**
     * Scratch position in milliseconds for the skip buttons; the polling thread keeps its own
     * local copy instead.
     */
    private int currentPosition;
    boolean isFullscreen = false;
    /**
     * Created with the activity on the main thread, so the no-argument Handler binds to the main
     * looper. updateTimeDisplay, run from its messages, may therefore change the TextViews, while
     * the scheduler thread only sends it empty messages.
     */
    Handler timeHandler = new ProgressHandler();
    boolean isLocked = false;
    /**
     * Skip sizes are in milliseconds, the same unit as MediaPlayer positions and durations.
     */
    private int seekBackStep = 5000;
    private int seekForwardStep = 5000;
    public static Handler mHandler = new Handler();

    /**
     * Dispatches on view id. The start case does nothing, and ids that match no case are ignored.
     */
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back:
                Log.e("next", "next");
                onBackPressed();
                break;
            case R.id.start:
                break;
            case R.id.btnNext:
                Log.e("next", "next");
                // Moves on only when a later item exists. With 4 videos and position 3, the test 3
                // < 3 fails and nothing happens; the same reasoning stops previous at index 0.
                if (position < videoList.size() - 1) {
                    playVideo(position + 1);
                }
                break;
            case R.id.btn_pre:
                Log.e("next", "next");
                if (position > 0) {
                    playVideo(position - 1);
                }
                break;
            case R.id.btn_forward:
                if (mediaPlayer != null) {
                    currentPosition = mediaPlayer.getCurrentPosition();
                    // The target is clamped to the end. Example: at 58,000 ms of a 60,000 ms
                    // video, 58,000 + 5,000 = 63,000 is past the end, so the seek goes to 60,000.
                    if (currentPosition + seekForwardStep <=
                            mediaPlayer.getDuration()) {
                        mediaPlayer.seekTo(currentPosition + seekForwardStep);
                    } else {
                        mediaPlayer.seekTo(mediaPlayer.getDuration());
                    }
                }
                break;
            case R.id.btn_backword:
                if (mediaPlayer != null) {
                    currentPosition = mediaPlayer.getCurrentPosition();
                    // The target is clamped to the start. Example: at 3,000 ms, 3,000 - 5,000 is
                    // negative, so the seek goes to 0 rather than to -2,000.
                    if (currentPosition - seekBackStep >= 0) {
                        mediaPlayer.seekTo(currentPosition - seekBackStep);
                    } else {
                        mediaPlayer.seekTo(0);
                    }
                }
                break;
            case R.id.fullscreen:
                // Requests the opposite orientation from the one the flag records, then flips the
                // flag so the next tap reverses it.
                if (isFullscreen) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                isFullscreen = !isFullscreen;
                break;
            case R.id.parentview:
                // The hide task is rebuilt before the toggle, so onClickToggleClear has a fresh
                // runnable to post when it shows the controls.
                startDismissControlViewTimer();
                onClickToggleClear();
                break;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        videoWidth = mp.getVideoWidth();
        videoHeight = mp.getVideoHeight();
        VIDEO_CURRENT_STATE = CURRENT_STATE_PLAYING;
        // Both bars take the duration in milliseconds as their max, so progress values and seekTo
        // positions share one unit.
        progressSeekBar.setMax(mp.getDuration());
        progressSeekBar2.setMax(mp.getDuration());
        mp.start();
        // Starts run() on a new thread to move the bars. playVideo leads back here, so each newly
        // prepared video starts another such thread.
        new Thread(this).start();
        ivStart.setVisibility(View.GONE);
    }

    /**
     * This drops any pending hide task and builds a new one. Posting it and the delay happen in
     * onClickToggleClear.
     */
    public static void startDismissControlViewTimer() {
        mHandler.removeCallbacks(mRunnable);

        mRunnable = new Runnable() {
            @Override
            public void run() {
                SSPlayer_Extra_activiry.dismissControlView();
            }
        };
    }




    /**
     * Hides the same three views as the visible branch of onClickToggleClear but leaves the icon
     * untouched. It runs on mHandler once the 2-second delay has passed.
     */
    public static void dismissControlView() {
        llBottomControlVideo.setVisibility(View.INVISIBLE);
        llTitleContainerVideo.setVisibility(View.INVISIBLE);
        ivStart.setVisibility(View.INVISIBLE);
    }


    @Override
    public void onBackPressed() {
        // Sets the library's diagonal transition for leaving this screen, then lets the default
        // back handling finish the activity.
        Bungee.diagonal(this);
        super.onBackPressed();

    }

    /**
     * Toggles the controls: visible ones hide at once, while hidden ones are shown and a hide is
     * scheduled 2000 ms later. Removing before posting keeps at most one pending hide of this
     * runnable, so repeated taps restart the 2-second count. The icon is refreshed on both paths
     * so it matches the play state when next shown.
     */
    public static void onClickToggleClear() {
        if (llBottomControlVideo.getVisibility() == View.VISIBLE) {
            updateStartImage();
            llBottomControlVideo.setVisibility(View.INVISIBLE);
            llTitleContainerVideo.setVisibility(View.INVISIBLE);
            ivStart.setVisibility(View.INVISIBLE);
            return;
        }
        updateStartImage();
        ivStart.setVisibility(View.VISIBLE);
        llBottomControlVideo.setVisibility(View.VISIBLE);
        llTitleContainerVideo.setVisibility(View.VISIBLE);
        mHandler.removeCallbacks(mRunnable);
        mHandler.postDelayed(mRunnable, 2000);
    }

    public static void updateStartImage() {
        if (VIDEO_CURRENT_STATE == CURRENT_STATE_PLAYING) {
            ivStart.setImageResource(R.drawable.click_video_pause_selector);
        } else {
            ivStart.setImageResource(R.drawable.click_video_play_selector);
        }
    }

    /**
     * Runs on the thread started in onPrepared. Every second it reads the position and sets both
     * bars; setProgress from code reaches the seek listener with fromUser false, so no seek is
     * triggered. The loop stops when the position reaches the duration read at start, when
     * mediaPlayer becomes null, or on any exception, such as a call on a released player.
     */
    @Override
    public void run() {
        if (mediaPlayer != null) {
            int currentPosition = mediaPlayer.getCurrentPosition();
            int total = mediaPlayer.getDuration();
            while (mediaPlayer != null && currentPosition < total) {
                try {
                    Thread.sleep(1000);
                    currentPosition = mediaPlayer.getCurrentPosition();
                    progressSeekBar.setProgress(currentPosition);
                    progressSeekBar2.setProgress(currentPosition);
                } catch (InterruptedException e) {
                    return;
                } catch (Exception e) {
                    return;
                }
            }
        }
    }

    int videoHeight = 0;
    int videoWidth = 0;

    /**
     * Any message, whatever its content, refreshes the time labels.
     */
    class ProgressHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            updateTimeDisplay();
        }
    }

    /**
     * The text changes only while playing, so a paused player keeps its last text. Example:
     * 125,000 ms gives seconds = 125 % 60 = 5 and minutes = 2, shown as "02 : 05 ". Minutes wrap
     * at 60 and hours are not shown.
     */
    private void updateTimeDisplay() {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    float current = mediaPlayer.getCurrentPosition();
                    int seconds = (int) (current / 1000) % 60;
                    int totalMinutes = (int) (current / 60000 % 60);
                    currentTimeText.setText(String.format(String.format("%02d", totalMinutes) + " : " + String.format("%02d", seconds) + " "));
                    totalTimeText.setText(SSPlayer_Utils.stringForTime(mediaPlayer.getDuration()));
                    currentTimeText2.setText(String.format(String.format("%02d", totalMinutes) + " : " + String.format("%02d", seconds) + " "));
                    totalTimeText2.setText(SSPlayer_Utils.stringForTime(mediaPlayer.getDuration()));
                }
            }
        } catch (IllegalFormatConversionException e) {
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ssplayer_test);
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        // Order matters here. intentData fills videoList and position, which init reads to set the
        // player source. setdata and seekBarProgresschanged then use the views and the scheduler
        // that init creates.
        intentData();
        init();
        setdata();
        seekBarProgresschanged();

    }

    int position;
    ArrayList<SSPlayer_Video_Data> videoList;

    /**
     * The list screen sends the folder's videos as "Data"; the last-play row sends none, and the
     * list is then that of the group it names.
     */
    public void intentData() {
        Bundle bundle = getIntent().getExtras();
        // getInt gives 0 when no position was sent, so the first video of the list opens.
        position = bundle.getInt("position");
        videoList = (ArrayList<SSPlayer_Video_Data>) bundle.getSerializable("Data");
        if (videoList == null) {
            // The group string is parsed into an index into the shared groups list; a string that
            // is not a number makes parseInt throw.
            videoList = SSPlayer_MAX_Constant.groups.get(Integer.parseInt(bundle.getString("group"))).pathlist;
        }
    }

    /**
     * Opens the video at pos of the list on the same player and surface.
     */
    public void playVideo(int pos) {
        position = pos;
        isInitialized = false;
        try {
            // reset returns the player to its idle state, which is where setDataSource is
            // accepted.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(videoList.get(position).path);
        } catch (Exception e) {
            finish();
        }
        // The surface already exists and its callback will not fire again, so this call attaches
        // it directly. Because isInitialized was cleared, it also prepares the new source, and
        // onPrepared then starts it.
        surfaceCreated(surfaceHolder);
    }

    public void init() {
        // Records this instance as the current screen; onDestroy compares against it before
        // releasing the shared player.
        activity = this;
        surfaceView = findViewById(R.id.SurfaceView);
        surfaceHolder = surfaceView.getHolder();
        // Registers for surface events. Preparation waits for surfaceCreated instead of happening
        // in this method.
        surfaceHolder.addCallback(this);
        rlForward = findViewById(R.id.forward);
        rlForward.setVisibility(View.GONE);
        mRootParam = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
        ivStart = findViewById(R.id.start);
        btnFullscreen = findViewById(R.id.fullscreen);
        progressSeekBar = findViewById(R.id.progress);
        progressSeekBar2 = findViewById(R.id.progress1);
        currentTimeText = findViewById(R.id.current);
        totalTimeText = findViewById(R.id.total);
        currentTimeText2 = findViewById(R.id.current1);
        totalTimeText2 = findViewById(R.id.total1);
        llBottomControlVideo = findViewById(R.id.bottom_control);
        titleView = findViewById(R.id.title);
        btnBack = findViewById(R.id.back);
        thumbView = findViewById(R.id.thumb);
        parentView = findViewById(R.id.parentview);
        llTitleContainerVideo = findViewById(R.id.title_container);
        btnPrevious = findViewById(R.id.btn_pre);
        btnNext = findViewById(R.id.btnNext);
        btnForward = findViewById(R.id.btn_forward);
        btnBackward = findViewById(R.id.btn_backword);
        bright_imagevideo_ = findViewById(R.id.brightness);
        seekBar = findViewById(R.id.broght_seek);
        vol_image = findViewById(R.id.volume);
        seekbar_vol = findViewById(R.id.volume_seek);

        btnRatio = findViewById(R.id.ratio);




        // A single worker thread runs the 200 ms time ticks set up in setdata.
        scheduler = Executors.newScheduledThreadPool(1);
        mediaPlayer = new MediaPlayer();

        try {
            // Only the source is set here. If the path cannot be set, the activity is finished.
            mediaPlayer.setDataSource(videoList.get(position).path);
            Log.d("TAG", "init1233: " + Environment.getExternalStorageDirectory().getPath() + "/screencast/" + "2016-03-22-10-54-37.mp4");
        } catch (Exception e) {
            Log.v(LOGTAG, e.getMessage());
            finish();
        }

        // Listeners are set before prepare so that onPrepared is delivered when surfaceCreated
        // prepares the player.
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        display = getWindowManager().getDefaultDisplay();

    }


    @SuppressLint("WrongConstant")
    public void setdata() {


        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The volume bar is scaled to the music stream's number of steps, so each bar value
        // matches one stream volume step.
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        seekbar_vol.setMax(maxVolume);


        // Both bars start at 0 until onPrepared sets their max and the polling thread moves them.
        progressSeekBar2.setProgress(0);
        progressSeekBar.setProgress(0);

        // The first tick comes after 200 ms, then each later one 200 ms after the previous one
        // ends. A tick only posts an empty message to timeHandler, so the label work runs on the
        // main thread. Ticks continue until onDestroy shuts the scheduler down.
        scheduler.scheduleWithFixedDelay(
                new Runnable() {
                    public void run() {
                        timeHandler.sendMessage(timeHandler.obtainMessage());
                    }
                }, 200,
                200, TimeUnit.MILLISECONDS);

        // All listed buttons and the video area route to onClick; ivStart gets no listener here.
        btnBack.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnPrevious.setOnClickListener(this);
        btnForward.setOnClickListener(this);
        btnBackward.setOnClickListener(this);
        btnFullscreen.setOnClickListener(this);
        parentView.setOnClickListener(this);
    }

    public void seekBarProgresschanged() {
        // Only the first progress bar takes user seeks; the second is moved only by the polling
        // thread.
        progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                try {

                    if (mediaPlayer != null) {
                        // Only drags by the user seek, since progress set by the polling thread
                        // arrives with fromUser false. The value i is in milliseconds because the
                        // max is the duration. Example: dragging to the middle of a 90,000 ms
                        // video seeks to 45,000.
                        if (b) {
                            Log.e("progressdvvvddsdsdsdsv", String.valueOf(i));
                            int duration = mediaPlayer.getDuration();
                            int current = mediaPlayer.getCurrentPosition();
                            Log.e("musictimeghsufeghh", String.valueOf(duration + "  " + current));
                            mediaPlayer.seekTo(i);
                            currentTimeText.setText(SSPlayer_Utils.stringForTime(current));
                        }
                    } else if (mediaPlayer == null) {
                    }
                } catch (Exception e) {
                    Log.e("seek bar", "" + e);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceholder) {
        // The display is attached before prepare() so video frames reach this surface. prepare()
        // blocks until the source is ready, and a failure closes the activity. A surface made
        // again, on a return to the app, only gets the display of the prepared player.
        mediaPlayer.setDisplay(surfaceholder);
        if (isInitialized) {
            return;
        }

        VIDEO_CURRENT_STATE = CURRENT_STATE_PREPAREING;
        try {
            mediaPlayer.prepare();
            isInitialized = true;
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceholder) {
    }

    /**
     * Stops the time ticks and releases this screen's player, which also ends the polling thread.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        scheduler.shutdown();
        if (activity == this) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
    }

    /**
     * Only logs the error. Returning false reports it as unhandled, so the player goes on to call
     * onCompletion, which does nothing here.
     */
    @Override
    public boolean onError(MediaPlayer mp, int whatError, int extra) {
        switch (whatError) {
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                Log.v(LOGTAG, "Media Error, Server Died " + extra);
                break;

            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                Log.v(LOGTAG, "Media Error, Error Unknown " + extra);
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mediaplayer, int i, int k) {

        return false;
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaplayer) {

    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaplayer, int i, int j) {

    }

    /**
     * Gives the shared surface view's size in pixels; both width and height are 0 until it has
     * been laid out.
     */
    public static int getSurfaceViewWidth() {
        return surfaceView.getWidth();
    }

    public static int getSurfaceViewHeight() {
        return surfaceView.getHeight();
    }
}
