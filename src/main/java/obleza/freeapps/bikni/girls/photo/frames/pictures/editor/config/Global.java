/*
 * Holds one static Bitmap shared across the app; it stays in memory until it is replaced.
 */
package obleza.freeapps.bikni.girls.photo.frames.pictures.editor.config;

import android.graphics.Bitmap;

public class Global {


    public static Bitmap argBitmap;
}
