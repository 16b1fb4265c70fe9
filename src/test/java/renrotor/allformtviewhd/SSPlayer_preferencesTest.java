/*
 * Checks SSPlayer_preferences getter by getter. Every getter read with a key never saved returns
 * its own default, and every save method is read back by its matching getter. The getters without
 * a key parameter (getPaths, getVideoData, getAlbumData, getExtention, getBitmap) read keys of
 * their own and default to an empty string. Robolectric gives each test a fresh application and
 * fresh shared preferences, so the defaults test is not affected by the saves in the other test.
 */
package renrotor.allformtviewhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SSPlayer_preferencesTest {

    /**
     * The field initialiser runs for each test instance, so c is always the application of the
     * test being run.
     */
    Context c = RuntimeEnvironment.getApplication();

    @Test
    public void eachGetterHasItsDefault() {
        // k is never saved, so each line shows that getter's fallback; the fallbacks differ, so
        // mixing up two getters yields a different value.
        assertEquals(1, SSPlayer_preferences.getView(c, "k"));
        assertEquals(5, SSPlayer_preferences.getSize(c, "k"));
        assertEquals(0, SSPlayer_preferences.getDuration(c, "k"));
        assertEquals(0, SSPlayer_preferences.getInt(c, "k"));
        assertEquals(0, SSPlayer_preferences.getSelectedIndex(c, "k"));
        assertEquals(0, SSPlayer_preferences.getThumbnail(c, "k"));
        assertEquals(1, SSPlayer_preferences.getLength(c, "k"));
        // These display defaults of 30, 40 and 50 are the values SSPlayer_VideoListActivityTest
        // replaces with small numbers, such as file_extention 2 and location 4, to change the
        // rows.
        assertEquals(30, SSPlayer_preferences.getFileExtention(c, "k"));
        assertEquals(40, SSPlayer_preferences.getResolution(c, "k"));
        assertEquals(50, SSPlayer_preferences.getLocation(c, "k"));
        assertEquals("0", SSPlayer_preferences.getSettings(c, "k"));
        assertEquals("0", SSPlayer_preferences.get_dialog_path(c, "k"));
        assertEquals("0", SSPlayer_preferences.get_extention(c, "k"));
        // The multi-select default is a colon-separated string, not an int.
        assertEquals("0:1:5", SSPlayer_preferences.getMultiSelectedIndex(c, "k"));
        assertEquals("", SSPlayer_preferences.getInter_add(c, "k"));
        assertEquals("", SSPlayer_preferences.getFB_InterAdd(c, "k"));
        assertEquals("", SSPlayer_preferences.getFromUserDefaults(c, "k"));
        assertFalse(SSPlayer_preferences.getPurchased(c, "k"));
        assertEquals("", SSPlayer_preferences.getPaths(c));
        assertEquals("", SSPlayer_preferences.getVideoData(c));
        assertEquals("", SSPlayer_preferences.getAlbumData(c));
        assertEquals("", SSPlayer_preferences.getExtention(c));
        assertEquals("", SSPlayer_preferences.getBitmap(c));
    }

    @Test
    public void eachSaveIsReadBackByItsGetter() {
        SSPlayer_preferences.saveView(c, "view", 7);
        assertEquals(7, SSPlayer_preferences.getView(c, "view"));
        SSPlayer_preferences.saveSize(c, "size", 8);
        assertEquals(8, SSPlayer_preferences.getSize(c, "size"));
        SSPlayer_preferences.saveDuration(c, "duration", 9);
        assertEquals(9, SSPlayer_preferences.getDuration(c, "duration"));
        SSPlayer_preferences.saveInt(c, "int", 10);
        assertEquals(10, SSPlayer_preferences.getInt(c, "int"));
        SSPlayer_preferences.saveSelectedIndex(c, "selected_index", 6);
        assertEquals(6, SSPlayer_preferences.getSelectedIndex(c, "selected_index"));
        SSPlayer_preferences.saveThumbnail(c, "thumbnail", 1);
        assertEquals(1, SSPlayer_preferences.getThumbnail(c, "thumbnail"));
        SSPlayer_preferences.saveLength(c, "length", 11);
        assertEquals(11, SSPlayer_preferences.getLength(c, "length"));
        SSPlayer_preferences.saveFileExtention(c, "file_extention", 2);
        assertEquals(2, SSPlayer_preferences.getFileExtention(c, "file_extention"));
        SSPlayer_preferences.saveResolution(c, "resolution", 3);
        assertEquals(3, SSPlayer_preferences.getResolution(c, "resolution"));
        SSPlayer_preferences.saveLocation(c, "location", 4);
        assertEquals(4, SSPlayer_preferences.getLocation(c, "location"));
        SSPlayer_preferences.saveSettings(c, "settings", "s");
        assertEquals("s", SSPlayer_preferences.getSettings(c, "settings"));
        // save_dialog_path uses the path itself as the key, here /storage, with a string value.
        SSPlayer_preferences.save_dialog_path(c, "/storage", "1");
        assertEquals("1", SSPlayer_preferences.get_dialog_path(c, "/storage"));
        SSPlayer_preferences.save_extention(c, "extention", "mp4");
        assertEquals("mp4", SSPlayer_preferences.get_extention(c, "extention"));
        SSPlayer_preferences.saveMultiSelectedIndex(c, "multiselected_index", "2:3");
        assertEquals("2:3", SSPlayer_preferences.getMultiSelectedIndex(c, "multiselected_index"));
        SSPlayer_preferences.saveInter_add(c, "inter", "i");
        assertEquals("i", SSPlayer_preferences.getInter_add(c, "inter"));
        SSPlayer_preferences.saveFB_InterAdd(c, "fb", "f");
        assertEquals("f", SSPlayer_preferences.getFB_InterAdd(c, "fb"));
        SSPlayer_preferences.saveToUserDefaults(c, "user", "u");
        assertEquals("u", SSPlayer_preferences.getFromUserDefaults(c, "user"));
        SSPlayer_preferences.savePurchased(c, "IS_PURCHASED1", true);
        assertTrue(SSPlayer_preferences.getPurchased(c, "IS_PURCHASED1"));
        // The JSON-looking value is read back unchanged, as a plain string.
        SSPlayer_preferences.setPaths(c, "[\"/a\"]");
        assertEquals("[\"/a\"]", SSPlayer_preferences.getPaths(c));
        SSPlayer_preferences.setVideoData(c, "v");
        assertEquals("v", SSPlayer_preferences.getVideoData(c));
        SSPlayer_preferences.setAlbumData(c, "a");
        assertEquals("a", SSPlayer_preferences.getAlbumData(c));
        SSPlayer_preferences.setExtention(c, "e");
        assertEquals("e", SSPlayer_preferences.getExtention(c));
        SSPlayer_preferences.setBitmap(c, "b");
        assertEquals("b", SSPlayer_preferences.getBitmap(c));
        // After setPaths, getSettings still gives its default for PREF_PATHS1, so setPaths does
        // not write where getSettings reads that key.
        assertEquals("0", SSPlayer_preferences.getSettings(c, "PREF_PATHS1"));
    }
}
