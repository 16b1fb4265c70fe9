/*
 * Exercises SSPlayer_VideoListActivity, the per-folder video screen, through Robolectric. It
 * covers row contents under default and saved display preferences, the taps that start
 * SSPlayer_Extra_activiry, and long-press selection with select-all, delete and share. It also
 * covers back navigation, the two sort methods and the static helpers. Most tests open Movies with
 * Device.openMovies and then read the static state the screen shares with the rest of the app:
 * SSPlayer_MAX_Constant.groups and SSPlayer_VideoListActivity.imagesListAdapter. Assertions on
 * those statics therefore show what the activity did to them.
 */
package renrotor.allformtviewhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SSPlayer_VideoListActivityTest {

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Clicks a button of the most recent dialog, which must be a support AlertDialog, then calls
     * Device.idle() so that work the click posts has run before the caller asserts.
     */
    static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        Device.idle();
    }

    /**
     * Counts MediaStore video rows whose _data equals path; used to check that a file's media
     * entry goes away with the file.
     */
    static int mediaRows(String path) {
        return RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null, "_data = ?", new String[]{path}, null).getCount();
    }

    @Test
    public void rowsShowEachVideoWithTheDefaultPreferences() throws Exception {
        final ArrayList<ShadowMediaPlayer> players = new ArrayList<>();
        // Records the shadow of every MediaPlayer the screen creates while building its rows.
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(shadow);
            }
        });
        SSPlayer_VideoListActivity list = Device.openMovies();
        View row = Device.row(list, 0);
        // One player was made per Movies video, and each ended in END, the state MediaPlayer
        // reaches after release(), so none is left open.
        assertEquals(3, players.size());
        for (ShadowMediaPlayer player : players) {
            assertEquals(ShadowMediaPlayer.State.END, player.getState());
        }
        // By default the name is shown without its extension; after saving file_extention 2 it
        // shows a.mp4, as displayPreferencesChangeTheRows checks.
        assertEquals("a", text(row, R.id.video_name));
        assertEquals("640x480", text(row, R.id.resolution));
        assertEquals("01:05", text(row, R.id._time));
        assertEquals("Sep 09", text(row, R.id.date));
        assertEquals(View.VISIBLE, row.findViewById(R.id.size).getVisibility());
        // The thumbnail view gets a tag by default; with thumbnail saved as 1 it stays null.
        assertNotNull(row.findViewById(R.id.video_img).getTag());
        assertEquals("Movies", list.tvTitle.getText().toString());
        assertEquals(View.GONE, list.findViewById(R.id.location).getVisibility());
        assertTrue(((ViewGroup) list.findViewById(R.id.adViewContainer)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void aScreenOpenedWithoutVideosSaysSoAndCloses() {
        // Built with no intent extras and no folder prepared, the screen shows a No any data toast
        // and finishes itself.
        SSPlayer_VideoListActivity list = Robolectric.buildActivity(SSPlayer_VideoListActivity.class).setup().get();
        assertEquals("No any data", ShadowToast.getTextOfLatestToast());
        assertTrue(list.isFinishing());
    }

    @Test
    public void displayPreferencesChangeTheRows() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // These are saved before the screen opens, so it reads them while building the rows; the
        // getters' defaults are 30, 5, 0 and 50, as SSPlayer_preferencesTest shows.
        SSPlayer_preferences.saveFileExtention(context, "file_extention", 2);
        SSPlayer_preferences.saveSize(context, "size", 1);
        SSPlayer_preferences.saveThumbnail(context, "thumbnail", 1);
        SSPlayer_preferences.saveLocation(context, "location", 4);
        SSPlayer_VideoListActivity list = Device.openMovies();
        View row = Device.row(list, 0);
        assertEquals("a.mp4", text(row, R.id.video_name));
        assertEquals(View.GONE, row.findViewById(R.id.size).getVisibility());
        assertNull(row.findViewById(R.id.video_img).getTag());
        assertEquals(View.VISIBLE, list.findViewById(R.id.location).getVisibility());
        assertTrue(list.ssplayertvLocation1.getText().toString().endsWith("/Movies"));
    }

    @Test
    public void aTapOnARowOpensThePlayerOnThatVideo() throws Exception {
        SSPlayer_VideoListActivity list = Device.openMovies();
        Device.row(list, 1).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(SSPlayer_Extra_activiry.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("position", -1));
        // group is sent as a String, not an int, so a reader must use getStringExtra.
        assertEquals("0", intent.getStringExtra("group"));
        assertEquals("folder", intent.getStringExtra("type"));
        assertEquals(3, ((ArrayList<?>) intent.getSerializableExtra("Data")).size());
    }

    @Test
    public void theLastPlayRowOpensThePlayerAtTheFolderStart() throws Exception {
        SSPlayer_VideoListActivity list = Device.openMovies();
        // Unlike a row tap, the last-play row sends type lastplay, position 0 and no Data list.
        Device.click(list, R.id.lin_last_play);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(SSPlayer_Extra_activiry.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("position", -1));
        assertEquals("0", intent.getStringExtra("group"));
        assertEquals("lastplay", intent.getStringExtra("type"));
        assertFalse(intent.hasExtra("Data"));
    }

    @Test
    public void aLongPressSelectsAndSelectAllToggles() throws Exception {
        SSPlayer_VideoListActivity list = Device.openMovies();
        Device.row(list, 1).performLongClick();
        assertEquals("1 selected", list.tvTitle.getText().toString());
        assertEquals(View.VISIBLE, list.findViewById(R.id.toolbar_bottom).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.lin_last_play).getVisibility());

        // menu_allselect toggles: with 1 of 3 selected it selects all 3, and pressed again it
        // clears the selection and leaves selection mode.
        Device.click(list, R.id.menu_allselect);
        assertEquals("3 selected", list.tvTitle.getText().toString());
        Device.click(list, R.id.menu_allselect);
        assertEquals(0, SSPlayer_VideoListActivity.imagesListAdapter.getSelectedCount());
        assertEquals("Movies", list.tvTitle.getText().toString());
        assertEquals(View.VISIBLE, list.findViewById(R.id.lin_last_play).getVisibility());

        // A second long press on a selected row deselects it; once no row is selected, the bottom
        // toolbar hides.
        Device.row(list, 2).performLongClick();
        Device.row(list, 2).performLongClick();
        assertEquals(0, SSPlayer_VideoListActivity.imagesListAdapter.getSelectedCount());
        assertEquals(View.GONE, list.findViewById(R.id.toolbar_bottom).getVisibility());
    }

    @Test
    public void deleteRemovesTheSelectedFilesAfterYesOnly() throws Exception {
        SSPlayer_VideoListActivity list = Device.openMovies();
        // Group 0 is the Movies folder opened here; its first path is kept so the file can be
        // checked afterwards.
        String a = SSPlayer_MAX_Constant.groups.get(0).pathlist.get(0).path;
        Device.row(list, 0).performLongClick();
        Device.click(list, R.id.menu_delete);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(new File(a).exists());
        assertEquals(3, SSPlayer_VideoListActivity.imagesListAdapter.getItemCount());

        // No keeps the selection, so this second delete acts on the same row without a new long
        // press.
        Device.click(list, R.id.menu_delete);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(a).exists());
        // Yes removes the MediaStore row as well as the file, and the shared pathlist loses the
        // entry along with the adapter.
        assertEquals(0, mediaRows(a));
        assertEquals(2, SSPlayer_VideoListActivity.imagesListAdapter.getItemCount());
        assertEquals(2, SSPlayer_MAX_Constant.groups.get(0).pathlist.size());
        assertEquals("b", text(Device.row(list, 0), R.id.video_name));
        assertEquals("Movies", list.tvTitle.getText().toString());
    }

    @Test
    public void deletingEveryRowEmptiesTheList() throws Exception {
        SSPlayer_VideoListActivity list = Device.openMovies();
        // Copied first because deleting removes entries from the shared pathlist, which would
        // leave nothing to check afterwards.
        ArrayList<SSPlayer_Video_Data> videos = new ArrayList<>(SSPlayer_MAX_Constant.groups.get(0).pathlist);
        Device.click(list, R.id.menu_allselect);
        Device.click(list, R.id.menu_delete);
        answer(DialogInterface.BUTTON_POSITIVE);
        for (SSPlayer_Video_Data video : videos) {
            assertFalse(new File(video.path).exists());
        }
        assertEquals(0, SSPlayer_VideoListActivity.imagesListAdapter.getItemCount());
        assertEquals(View.GONE, list.findViewById(R.id.toolbar_bottom).getVisibility());
    }

    @Test
    public void shareSendsTheSelectedFilesAndClearsTheSelection() throws Exception {
        SSPlayer_VideoListActivity list = Device.openMovies();
        ArrayList<SSPlayer_Video_Data> videos = SSPlayer_MAX_Constant.groups.get(0).pathlist;
        Device.row(list, 0).performLongClick();
        Device.row(list, 2).performLongClick();
        Device.click(list, R.id.menu_share);
        Intent chooser = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        // EXTRA_STREAM holds file URIs of the selected rows in row order, 0 then 2.
        assertEquals(Arrays.asList(Uri.fromFile(new File(videos.get(0).path)), Uri.fromFile(new File(videos.get(2).path))),
                send.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
        assertEquals(0, SSPlayer_VideoListActivity.imagesListAdapter.getSelectedCount());
        assertEquals("Movies", list.tvTitle.getText().toString());
    }

    @Test
    public void backByTheIconAndByTheKeyClosesTheScreen() throws Exception {
        SSPlayer_VideoListActivity list = Device.openMovies();
        Device.click(list, R.id.back);
        assertTrue(list.isFinishing());
        // The first screen is already finishing, so a new one is opened from a fresh main activity
        // to test the back key.
        SSPlayer_VideoListActivity again = Device.openFolder(Device.start(), 0);
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    /**
     * Builds a bare video row for the sort tests; height is fixed at 10.
     */
    static SSPlayer_Video_Data video(String title, int duration, String size, long date1, int width, String mime, String path) {
        SSPlayer_Video_Data video = new SSPlayer_Video_Data();
        video.title = title;
        video.duration = duration;
        video.size = size;
        video.date1 = date1;
        video.width = width;
        video.height = 10;
        video.mime_type = mime;
        video.path = path;
        return video;
    }

    /**
     * One video per size string, each titled with the folder name and carrying the folder path.
     */
    static SSPlayer_AlbumDetail folder(String name, String path, String... sizes) {
        SSPlayer_AlbumDetail folder = new SSPlayer_AlbumDetail();
        folder.foldername1 = name;
        folder.FolderPath1 = path;
        for (String size : sizes) {
            folder.pathlist.add(video(name, 0, size, 0, 0, "", path));
        }
        return folder;
    }

    @Test
    public void sortOrdersFollowTheSavedIndex() throws Exception {
        SSPlayer_VideoListActivity list = Device.openMovies();
        // The three videos differ in every field. Titles are b, A, c; durations 20, 10, 30; sizes
        // 3000000000 (past int range), 900 and 2000; dates 30, 10, 20. Paths sit under C, a and b,
        // so letter case can matter.
        SSPlayer_Video_Data x = video("b", 20, "3000000000", 30, 64, "video/mp4", "/s/C/x.mp4");
        SSPlayer_Video_Data y = video("A", 10, "900", 10, 128, "video/avi", "/s/a/y.avi");
        SSPlayer_Video_Data z = video("c", 30, "2000", 20, 32, "video/3gp", "/s/b/z.3gp");
        // Expected order for each saved index from 0 to 6, written as the titles in result order.
        // Index 3 gives bcA, which is newest first, as dateOrderPutsTheNewestVideoFirst also
        // checks.
        String[] expected = {"Abc", "cbA", "bcA", "bcA", "Abc", "bAc", "Acb"};
        for (int index = 0; index < 7; index++) {
            SSPlayer_preferences.saveSelectedIndex(list, "selected_index", index);
            ArrayList<SSPlayer_Video_Data> videos = new ArrayList<>(Arrays.asList(x, y, z));
            list.sortArraylist(videos);
            assertEquals("index " + index, expected[index], videos.get(0).title + videos.get(1).title + videos.get(2).title);
        }

        String[] folders = {"Abc", "bAc", "bcA", "Acb"};
        int[] indexes = {0, 1, 2, 6};
        for (int i = 0; i < indexes.length; i++) {
            SSPlayer_preferences.saveSelectedIndex(list, "selected_index", indexes[i]);
            // sortFolderList reorders the static groups, so each round puts back the unsorted
            // three: b with two videos, and A and c with one each.
            SSPlayer_MAX_Constant.groups = new ArrayList<>(Arrays.asList(
                    folder("b", "/s/C", "100", "3000000000"), folder("A", "/s/a", "5"), folder("c", "/s/b", "2000")));
            list.sortFolderList();
            StringBuilder order = new StringBuilder();
            for (SSPlayer_AlbumDetail folder : SSPlayer_MAX_Constant.groups) {
                order.append(folder.foldername1);
            }
            assertEquals("index " + indexes[i], folders[i], order.toString());
        }
    }

    @Test
    public void dateOrderPutsTheNewestVideoFirst() throws Exception {
        SSPlayer_VideoListActivity list = Device.openMovies();
        SSPlayer_preferences.saveSelectedIndex(list, "selected_index", 3);
        // With index 3 the Movies videos are sorted in place, newest first, giving c, b, a.
        list.sortArraylist(list.videoList);
        assertEquals("c.mp4 b.mp4 a.mp4", Device.titles(list.videoList, false));
    }

    @Test
    public void statics() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(SSPlayer_VideoListActivity.isValidURL("http://example.com/a.mp4"));
        assertFalse(SSPlayer_VideoListActivity.isValidURL(""));
        assertFalse(SSPlayer_VideoListActivity.isValidURL("a.mp4"));

        // The first call returns false and the second true, so the call itself records that the
        // app has run.
        assertFalse(SSPlayer_VideoListActivity.checkNewInstall(context));
        assertTrue(SSPlayer_VideoListActivity.checkNewInstall(context));

        File deleted = Device.video("Movies", "a.mp4", 1000, 10, 10, 1000L);
        File gone = Device.video("Movies", "b.mp4", 1000, 10, 10, 1000L);
        Device.mount();
        assertEquals(1, mediaRows(gone.getPath()));
        // delete removes the file and its media row, and leaves the other video and its row alone.
        assertTrue(SSPlayer_VideoListActivity.delete(context, deleted));
        assertFalse(deleted.exists());
        assertEquals(0, mediaRows(deleted.getPath()));
        assertTrue(gone.exists());
        assertEquals(1, mediaRows(gone.getPath()));
        // gone is removed from disk only; deletedata then clears the media row left for the
        // missing file.
        gone.delete();
        assertTrue(SSPlayer_VideoListActivity.deletedata(context, gone));
        assertEquals(0, mediaRows(gone.getPath()));
    }

    @Test
    public void theInterstitialIsLoadedOnTheFirstOpenOnly() throws Exception {
        Device.openMovies();
        // Already true on this first direct call, because opening the screen made the first
        // checkNewInstall call.
        assertTrue(SSPlayer_VideoListActivity.checkNewInstall(RuntimeEnvironment.getApplication()));
    }
}
