// Stands in for the Android 16 class that Robolectric 4.18.1's wallpaper shadow names and SDK 35
// lacks, so that WallpaperManager can load under it.
package android.app.wallpaper;

public class WallpaperDescription {
}
