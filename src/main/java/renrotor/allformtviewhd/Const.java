package renrotor.allformtviewhd;

public class Const {
    /**
     * Read by the list screen: only when true is the interstitial's listener attached.
     */
    public static boolean isShow = false;
}
