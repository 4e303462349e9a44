/*
 * Holds app-wide mutable static values: a version number, a system status with its message, and
 * two placement ids.
 */
package obleza.freeapps.bikni.girls.photo.frames.pictures.editor.config;

public class AppLiveData {

    public static double c_version;
    public static int system_status = 1;
    public static String systemdown_msg = "";
    public static String fb_pid_interstitial = "";
    public static String fb_pid_rewarded = "";
}
