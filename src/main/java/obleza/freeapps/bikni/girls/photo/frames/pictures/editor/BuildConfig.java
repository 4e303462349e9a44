package obleza.freeapps.bikni.girls.photo.frames.pictures.editor;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean(null);
    public static final String APPLICATION_ID = "obleza.freeapps.bikni.girls.photo.frames.pictures.editor";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 6;
    public static final String VERSION_NAME = "1.5";
}
