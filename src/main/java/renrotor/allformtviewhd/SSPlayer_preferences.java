/*
 * Wraps Android SharedPreferences in static save and get pairs, so callers can persist ints,
 * strings and one boolean by key without creating or holding any state. Most pairs use the private
 * file ConnectPreferences with a key the caller supplies. setPaths, setVideoData, setAlbumData,
 * setExtention and setBitmap use the app's default preferences with fixed keys, so a value in one
 * store is not visible from the other. Every save uses commit, which finishes the write before
 * returning. Each getter supplies its own default for a missing key, and these defaults differ
 * between methods.
 */
package renrotor.allformtviewhd;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public class SSPlayer_preferences {

    public SSPlayer_preferences() {
    }

    /**
     * Stores an int that getView reads back with a default of 1. The key and value are logged at
     * error level under the tag SSPlayer_Utils before the write.
     */
    public static void saveView(Context context, String key, int value) {
        Log.e("SSPlayer_Utils", "Saving:" + key + ":" + value);
        // getSharedPreferences returns the same instance for the same name within a process, so
        // opening the file on every call does not create separate copies.
        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();

    }

    /**
     * Reads the values that saveSize writes; a key that was never saved gives 5.
     */
    public static int getSize(Context context, String key) {

        Log.e("SSPlayer_Utils", "Get:" + key);
        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", context.MODE_PRIVATE);
        // All ConnectPreferences methods share one key space, so getInt throws ClassCastException
        // if this key was stored as a string by one of the string savers.
        return sharedPreferences.getInt(key, 5);

    }




    /**
     * Performs the same int write as saveView and saveInt; getDuration reads it back with 0 when
     * the key is absent.
     */
    public static void saveDuration(Context context, String key, int value) {
        Log.e("SSPlayer_Utils", "Saving:" + key + ":" + value);
        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();

    }

    public static int getDuration(Context context, String key) {

        Log.e("SSPlayer_Utils", "Get:" + key);
        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, 0);

    }

    /**
     * Stores a string; getSettings returns the text 0 when the key is missing.
     */
    public static void saveSettings(Context context, String key, String value) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();

    }

    public static String getSettings(Context context, String key) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", context.MODE_PRIVATE);
        return sharedPreferences.getString(key, "0");

    }

    /**
     * Unlike saveView and saveDuration, this pair writes and reads without logging; a missing key
     * reads as 0.
     */
    public static void saveInt(Context context, String key, int value) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();

    }

    public static int getInt(Context context, String key) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, 0);

    }


    /**
     * Fixed key in the default preferences used by setPaths and getPaths; an unset value reads as
     * empty text.
     */
    private static final String PREF_PATHS1 = "PREF_PATHS1";

    public static void setPaths(Context context, String path) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_PATHS1, path).commit();
    }

    public static String getPaths(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_PATHS1, "");
    }



    private static final String PREF_EXTENTION1 = "PREF_EXTENTION1";

    /**
     * Keeps a single string under a fixed key, so each call replaces the previous value;
     * getVideoData returns empty text until one is set.
     */
    public static void setVideoData(Context context, String path) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("VideoALL_VIDEO1", path).commit();
    }

    public static String getVideoData(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("VideoALL_VIDEO1", "");
    }

    /**
     * Same single-value scheme as setVideoData, but under its own fixed key.
     */
    public static void setAlbumData(Context context, String path) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("VideoALL_AL1", path).commit();
    }

    public static String getAlbumData(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("VideoALL_AL1", "");
    }

    /**
     * Written to the default preferences under PREF_EXTENTION1. This is separate from
     * save_extention, which writes to ConnectPreferences under a key the caller gives.
     */
    public static void setExtention(Context context, String path) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_EXTENTION1, path).commit();
    }

    public static String getExtention(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_EXTENTION1, "");
    }



    /**
     * Logs the key and path, then stores the path; get_dialog_path returns the text 0 for a key
     * that was never saved.
     */
    public static void save_dialog_path(Context context, String key, String path) {
        Log.e("SSPlayer_Utils", "Saving:" + key + ":" + path);
        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, path);
        editor.commit();
    }

    public static String get_dialog_path(Context context, String key) {

        Log.e("SSPlayer_Utils", "Get:" + key);
        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", context.MODE_PRIVATE);
        return sharedPreferences.getString(key, "0");

    }

    /**
     * Performs the same string write as saveSettings under another name; get_extention also falls
     * back to the text 0.
     */
    public static void save_extention(Context context, String key, String value) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();

    }

    public static String get_extention(Context context, String key) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", context.MODE_PRIVATE);
        return sharedPreferences.getString(key, "0");

    }

    /**
     * Holds one string under a fixed default-preferences key; getBitmap gives empty text until it
     * is set.
     */
    public static void setBitmap(Context context, String path) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("VideoBITMAP1", path).commit();
    }

    public static String getBitmap(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("VideoBITMAP1", "");
    }


    /**
     * Unlike most string getters here, getInter_add and getFB_InterAdd fall back to empty text
     * rather than the text 0.
     */
    public static void saveInter_add(Context context, String key, String value) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();

    }

    public static String getInter_add(Context context, String key) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", context.MODE_PRIVATE);
        return sharedPreferences.getString(key, "");

    }

    /**
     * The only boolean pair; getPurchased reads false for a key that was never saved.
     */
    public static void savePurchased(Context context, String key, boolean value) {

        SharedPreferences sharedPreferences = context.getSharedPreferences
                ("ConnectPreferences", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();

    }

    public static boolean getPurchased(Context context, String key) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", context.MODE_PRIVATE);
        // The primitive from getBoolean is boxed and then unboxed on return, so the result is
        // never null.
        Boolean userID = sharedPreferences.getBoolean(key, false);
        return userID;

    }

    public static void saveFB_InterAdd(Context context, String key, String value) {

        SharedPreferences sharedPreferences = context.getSharedPreferences
                ("ConnectPreferences", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();

    }

    public static String getFB_InterAdd(Context context, String key) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", context.MODE_PRIVATE);
        return sharedPreferences.getString(key, "");

    }



    /**
     * Reads the values written by saveView. An unset key yields 1, the same number a video
     * record's viewType starts with.
     */
    public static int getView(Context context, String key) {

        Log.e("SSPlayer_Utils", "Get:" + key);
        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, 1);

    }
    /**
     * Reads a string from the same file that saveToUserDefaults writes, returning empty text when
     * the key is absent.
     */
    public static String getFromUserDefaults(Context context,String key){

        Log.e("SSPlayer_Utils", "Get:" + key);
        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", context.MODE_PRIVATE);
        return sharedPreferences.getString(key,"");
    }



   public static void saveToUserDefaults(Context context,String key, String value){

        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences",context.MODE_PRIVATE);
       SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key,value);
        editor.commit();
    }


    /**
     * Stores an int index that getSelectedIndex returns, with 0 when the key is absent.
     */
    public static void saveSelectedIndex(Context context,String key,int selectedIndex)
    {
        Log.e("SSPlayer_Utils", "Saving:" + key + ":" + selectedIndex);
        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, selectedIndex);
        editor.commit();
    }

    public static int getSelectedIndex(Context context,String key) {

        Log.e("SSPlayer_Utils", "Get:" + key);
        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, 0);

    }

    /**
     * Stores the value as a single string; getMultiSelectedIndex returns the colon-separated
     * default 0:1:5 when nothing was saved.
     */
    public static void saveMultiSelectedIndex(Context context,String key,String selectedIndex)
    {
        Log.e("SSPlayer_Utils", "Saving:" + key + ":" + selectedIndex);
        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, selectedIndex);
        editor.commit();
    }

    public static String getMultiSelectedIndex(Context context,String key) {

        Log.e("SSPlayer_Utils", "Get:" + key);
        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", context.MODE_PRIVATE);
        return sharedPreferences.getString(key, "0:1:5");

    }


    /**
     * Int pair with the same logging as the other index savers; getThumbnail gives 0 when the key
     * is unset.
     */
    public static void saveThumbnail(Context context,String key,int selectedIndex)
    {
        Log.e("SSPlayer_Utils", "Saving:" + key + ":" + selectedIndex);
        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, selectedIndex);
        editor.commit();
    }

    public static int getThumbnail(Context context,String key) {

        Log.e("SSPlayer_Utils", "Get:" + key);
        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, 0);

    }

    /**
     * getLength reads this back with a default of 1 rather than 0.
     */
    public static void saveLength(Context context,String key,int length)
    {
        Log.e("SSPlayer_Utils", "Saving:" + key + ":" + length);
        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, length);
        editor.commit();
    }

    public static int getLength(Context context,String key) {

        Log.e("SSPlayer_Utils", "Get:" + key);
        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, 1);

    }


    /**
     * Stores the position as a plain int; getFileExtention returns 30 for a missing key.
     */
    public static void saveFileExtention(Context context, String key, int position) {
        Log.e("SSPlayer_Utils", "Saving:" + key + ":" + position);
        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, position);
        editor.commit();
    }

    public static int getFileExtention(Context context,String key) {

        Log.e("SSPlayer_Utils", "Get:" + key);
        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, 30);

    }


    /**
     * Stores the position as an int; getResolution returns 40 for a missing key.
     */
    public static void saveResolution(Context context, String key, int position) {
        Log.e("SSPlayer_Utils", "Saving:" + key + ":" + position);
        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, position);
        editor.commit();
    }

    public static int getResolution(Context context,String key) {

        Log.e("SSPlayer_Utils", "Get:" + key);
        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, 40);

    }

    /**
     * Stores the position as an int; getLocation returns 50 for a missing key.
     */
    public static void saveLocation(Context context, String key, int position) {
        Log.e("SSPlayer_Utils", "Saving:" + key + ":" + position);
        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, position);
        editor.commit();
    }

    public static int getLocation(Context context,String key) {

        Log.e("SSPlayer_Utils", "Get:" + key);
        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, 50);

    }


    /**
     * Writes the int that getSize near the top of this class reads, where a missing key gives 5.
     */
    public static void saveSize(Context context, String key, int position) {
        Log.e("SSPlayer_Utils", "Saving:" + key + ":" + position);
        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, position);
        editor.commit();
    }


}
