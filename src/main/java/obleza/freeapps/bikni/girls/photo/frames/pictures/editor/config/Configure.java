/*
 * Builds image base paths by appending folder names to the API base address. The adapter appends
 * 1/thumb/ or 1/frame/ plus an id to the outer-frames path.
 */
package obleza.freeapps.bikni.girls.photo.frames.pictures.editor.config;

public class Configure {

    public static String SERVER_URL_ADDRESS = "https://frames-server.example/api/";
    public static String Server_URL_SMS = "https://frames-server.example/";

    /**
     * These are computed once when the class loads, so later changes to SERVER_URL_ADDRESS do not
     * update them.
     */
    public static String SERVER_IMAGE_FRAMES = SERVER_URL_ADDRESS+"frames/";
    public static String SERVER_IMAGE_OUTERFRAMES = SERVER_URL_ADDRESS+"outerframes/";
    public static String SERVER_IMAGE_OOCLOGO = SERVER_URL_ADDRESS+"OOCollection/logo/";
    public static String SERVER_IMAGE_OOCSCREEN = SERVER_URL_ADDRESS+"OOCollection/screen/";
}
