/*
 * Tests the player screen under Robolectric. Each test reaches the player the way a user would,
 * from the Movies folder laid out by Device, then drives its buttons, seek bars and surface and
 * checks the MediaPlayer held in the player's static field. tapRow and play build the activity and
 * fire the surface callbacks by hand. idleFor advances the main looper's clock, which playback
 * position follows. The static screen controller lets a test destroy the activity that play built.
 */
package renrotor.allformtviewhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SSPlayer_Extra_activiryTest {

    /** Opens the player that a tap on row i of the Movies folder starts, its surface created. */
    static SSPlayer_Extra_activiry tapRow(int i) throws Exception {
        // Row 1 is b.mp4 here: the folder lists a, b, c in name order, regardless of the files'
        // modification times.
        SSPlayer_VideoListActivity list = Device.openMovies();
        Device.row(list, i).performClick();
        // The recorded intent is built into a fresh activity, because Robolectric only records
        // startActivity and does not launch the target.
        return play(shadowOf(list).getNextStartedActivity());
    }

    static ActivityController<SSPlayer_Extra_activiry> screen;

    static SSPlayer_Extra_activiry play(Intent intent) {
        // Frames drawn on the player's own real-time ticks would move the clock that playback follows.
        ShadowChoreographer.setFrameDelay(Duration.ZERO);
        // setup runs create, start and resume; the player has no surface until surface() calls the
        // holder's callbacks.
        screen = Robolectric.buildActivity(SSPlayer_Extra_activiry.class, intent).setup();
        surface(screen.get(), false);
        return screen.get();
    }

    /** The host makes the player's surface; again: first destroys the one there, as on a return to the app. */
    static void surface(SSPlayer_Extra_activiry player, boolean again) {
        // The fake holder keeps the callbacks the player registered; calling them stands in for
        // the system creating the surface.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) player.findViewById(R.id.SurfaceView)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            // Destroy-then-create per callback matches the order a surface is torn down and
            // rebuilt when the app is left and returned to.
            if (again) {
                callback.surfaceDestroyed(holder);
            }
            callback.surfaceCreated(holder);
        }
        Device.idle();
    }

    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void assertPlaying(String name, int duration, SSPlayer_Extra_activiry player) {
        // The expected path comes from the first video of the first folder, a.mp4, with only the
        // file name swapped, so it holds whatever the storage root is.
        String path = SSPlayer_MAX_Constant.groups.get(0).pathlist.get(0).path.replace("a.mp4", name);
        assertEquals(DataSource.toDataSource(path), shadowOf(SSPlayer_Extra_activiry.mediaPlayer).getDataSource());
        assertTrue(SSPlayer_Extra_activiry.mediaPlayer.isPlaying());
        // Both seek bars must take the video's duration in ms as their max, for example 20000 for
        // b.mp4.
        assertEquals(duration, ((SeekBar) player.findViewById(R.id.progress)).getMax());
        assertEquals(duration, ((SeekBar) player.findViewById(R.id.progress1)).getMax());
    }

    static int position() {
        // Runs posted work first, so a seek started by a click has landed before the position is
        // read.
        Device.idle();
        return SSPlayer_Extra_activiry.mediaPlayer.getCurrentPosition();
    }

    @Test
    public void aRowTapPlaysThatVideo() throws Exception {
        SSPlayer_Extra_activiry player = tapRow(1);
        assertPlaying("b.mp4", 20000, player);
        assertEquals(View.GONE, player.findViewById(R.id.start).getVisibility());
    }

    @Test
    public void theLastPlayRowPlaysTheFolderFirstVideo() throws Exception {
        SSPlayer_VideoListActivity list = Device.openMovies();
        list.findViewById(R.id.lin_last_play).performClick();
        SSPlayer_Extra_activiry player = play(shadowOf(list).getNextStartedActivity());
        assertPlaying("a.mp4", 65000, player);
    }

    @Test
    public void seekStepsFiveSecondsClampedToTheStartAndTheEnd() throws Exception {
        SSPlayer_Extra_activiry player = tapRow(1);
        // Traced: at 3000 ms, back 5 s would give -2000 and is clamped to 0. After 3000 ms more,
        // forward gives 8000 and back gives 3000. After 14000 ms more the position is 17000, and
        // forward's 22000 is clamped to the 20000 duration.
        idleFor(3000);
        Device.click(player, R.id.btn_backword);
        assertEquals(0, position());
        idleFor(3000);
        Device.click(player, R.id.btn_forward);
        assertEquals(8000, position());
        Device.click(player, R.id.btn_backword);
        assertEquals(3000, position());
        idleFor(14000);
        Device.click(player, R.id.btn_forward);
        assertEquals(20000, position());
    }

    @Test
    public void draggingTheProgressBarSeeksAndPollingDoesNot() throws Exception {
        SSPlayer_Extra_activiry player = tapRow(1);
        SeekBar progress = (SeekBar) player.findViewById(R.id.progress);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(progress).getOnSeekBarChangeListener();
        // fromUser true must seek to the progress value. false stands for the player's own
        // progress updates and must leave the position at 7000.
        listener.onProgressChanged(progress, 7000, true);
        assertEquals(7000, position());
        listener.onProgressChanged(progress, 1000, false);
        assertEquals(7000, position());
    }

    @Test
    public void aTapShowsTheControlsAndTheyHideTwoSecondsLater() throws Exception {
        SSPlayer_Extra_activiry player = tapRow(0);
        View controls = player.findViewById(R.id.bottom_control);
        // The controls start visible, so the first tap hides them and the second shows them. The
        // 1900 ms and 200 ms steps bracket the two-second hide delay.
        Device.click(player, R.id.parentview);
        assertEquals(View.INVISIBLE, controls.getVisibility());
        Device.click(player, R.id.parentview);
        assertEquals(View.VISIBLE, controls.getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.title_container).getVisibility());
        idleFor(1900);
        assertEquals(View.VISIBLE, controls.getVisibility());
        idleFor(200);
        assertEquals(View.INVISIBLE, controls.getVisibility());
        assertEquals(View.INVISIBLE, player.findViewById(R.id.title_container).getVisibility());
    }

    @Test
    public void fullscreenTogglesLandscapeAndPortrait() throws Exception {
        SSPlayer_Extra_activiry player = tapRow(0);
        Device.click(player, R.id.fullscreen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        Device.click(player, R.id.fullscreen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
    }

    @Test
    public void nextAndPreviousPlayTheNeighboursAndStopAtTheEnds() throws Exception {
        SSPlayer_Extra_activiry player = tapRow(1);
        // Starting from b, next gives c, and a second next on the last video keeps c. Two previous
        // give a, and one more stays on a.
        Device.click(player, R.id.btnNext);
        assertPlaying("c.mp4", 5000, player);
        Device.click(player, R.id.btnNext);
        assertPlaying("c.mp4", 5000, player);
        Device.click(player, R.id.btn_pre);
        Device.click(player, R.id.btn_pre);
        assertPlaying("a.mp4", 65000, player);
        Device.click(player, R.id.btn_pre);
        assertPlaying("a.mp4", 65000, player);
    }

    @Test
    public void theTimeTextFollowsPlayback() throws Exception {
        SSPlayer_Extra_activiry player = tapRow(1);
        // idleFor moves the looper clock to 3000 ms. The real half-second sleep gives the player's
        // scheduler time to post, and idle then runs what it posted.
        idleFor(3000);
        Thread.sleep(500);
        Device.idle();
        // The current time has spaces around the colon and a trailing space, while the total reads
        // "00:20"; both are checked exactly as shown.
        assertEquals("00 : 03 ", ((TextView) player.findViewById(R.id.current)).getText().toString());
        assertEquals("00:20", ((TextView) player.findViewById(R.id.total)).getText().toString());
    }

    @Test
    public void backClosesThePlayerAndItsDestroyReleasesThePlayer() throws Exception {
        SSPlayer_Extra_activiry player = tapRow(0);
        // Captured before pressing back, because destroying the player sets the static field to
        // null, as the last assertion checks.
        MediaPlayer playing = SSPlayer_Extra_activiry.mediaPlayer;
        Device.click(player, R.id.back);
        assertTrue(player.isFinishing());
        // Back only finishes the activity. The scheduler shutdown and the release into the END
        // state are checked after onDestroy, which the static controller drives here.
        screen.destroy();
        assertTrue(player.scheduler.isShutdown());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
        assertNull(SSPlayer_Extra_activiry.mediaPlayer);
    }

    @Test
    public void aSurfaceMadeAgainOnAReturnKeepsPlaying() throws Exception {
        SSPlayer_Extra_activiry player = tapRow(1);
        // EMULATE makes a call made in the wrong state report an error, as a device player does,
        // instead of being ignored. A surface rebuild that misuses the player would then show up.
        shadowOf(SSPlayer_Extra_activiry.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        idleFor(3000);
        surface(player, true);
        assertFalse(player.isFinishing());
        assertPlaying("b.mp4", 20000, player);
        // A position of 3000 shows that playback continued where it was rather than restarting.
        assertEquals(3000, position());
    }

    @Test
    public void aFileThatCanNotBeOpenedClosesThePlayer() throws Exception {
        // The only videos are a.mp4 and broken.mp4, and row 1 below plays broken.mp4. Its bytes
        // are text, so it cannot be opened as a video.
        File movies = Device.video("Movies", "a.mp4", 1000, 10, 10, 1000L).getParentFile();
        try (FileOutputStream out = new FileOutputStream(new File(movies, "broken.mp4"))) {
            out.write("not a video".getBytes());
        }
        Device.mount();
        SSPlayer_VideoListActivity list = Device.openFolder(Device.start(), 0);
        Device.row(list, 1).performClick();
        // A source that cannot be played must finish the player rather than leave it open.
        assertTrue(play(shadowOf(list).getNextStartedActivity()).isFinishing());
    }
}
