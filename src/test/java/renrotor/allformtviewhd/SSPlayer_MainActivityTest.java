/*
 * Starts SSPlayer_MainActivity on a device with two videos in Movies and one in Camera. It checks
 * that the folder list shows one row per folder, labelled with its video count, then opens Movies
 * and checks that the next screen lists its two videos under that title.
 */
package renrotor.allformtviewhd;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SSPlayer_MainActivityTest {

    @Test
    public void startListsVideoFoldersAndATapOpensTheRows() throws Exception {
        Device.video("Movies", "a.mp4", 10000, 640, 480, 1000000L);
        Device.video("Movies", "b.mp4", 20000, 640, 480, 2000000L);
        Device.video("Camera", "c.mp4", 30000, 1280, 720, 3000000L);
        Device.mount();

        SSPlayer_MainActivity main = Device.start();

        ListView folders = (ListView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, folders.getAdapter().getCount());
        // The order of the two folder rows is not fixed, so the test first finds which index holds
        // Movies.
        int movies = folders.getAdapter().getItem(0).equals("Movies (2)") ? 0 : 1;
        assertEquals("Camera (1)", folders.getAdapter().getItem(1 - movies));
        SSPlayer_VideoListActivity list = Device.openFolder(main, movies);
        assertEquals(2, SSPlayer_VideoListActivity.imagesListAdapter.getItemCount());
        assertEquals("Movies", list.tvTitle.getText().toString());
    }
}
