// Stand-in for AdMob's AdSize; in stubs/ as the SDK is not served here.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
    public final int width, height;

    public AdSize(int width, int height) { this.width = width; this.height = height; }
}
