// Test-only: Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class, which android-all 35
// lacks, so WallpaperManager cannot load under Robolectric without it. Nothing on SDK 35 calls it.
package android.app.wallpaper;

public final class WallpaperDescription {
}
