/*
 * Robolectric tests that launch MainActivity with the launcher intent, drive its views directly,
 * and then check what it showed, started, logged or wrote to storage. Pictures are checked by
 * colour: colourOf reads the top-left pixel of a gallery drawable by index, and assertHoldsPicture
 * compares a written JPEG against it. The helpers chosen, attached and shared each take the next
 * started activity from the shadow's queue, so each check consumes one start in click order.
 * MediaProvider records scan requests so the save test can see which files were reported.
 */
package torlatia.flowerswallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Gallery;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Serves both to resolve the launcher entry in the manifest and to build the activity, so
	 * getIntent() inside the activity looks like a real launch; the package restricts resolution
	 * to this app.
	 */
	static final Intent LAUNCHER = new Intent(Intent.ACTION_MAIN)
			.addCategory(Intent.CATEGORY_LAUNCHER).setPackage("torlatia.flowerswallpaper");

	MainActivity start() {
		// setup() takes the activity through create, start, postCreate, resume and visible, so
		// views, dialogs and listeners exist before a test touches them.
		return Robolectric.buildActivity(MainActivity.class, LAUNCHER).setup().get();
	}

	static int colourOf(int picture) {
		Resources resources = RuntimeEnvironment.getApplication().getResources();
		// The name is built from the index, so 7 resolves flowerwallpaper7; the same index is what
		// the gallery position and the saved file name use.
		return BitmapFactory.decodeResource(resources, resources.getIdentifier(
				"flowerwallpaper" + picture, "drawable", "torlatia.flowerswallpaper")).getPixel(0, 0);
	}

	/** The JPEG holds the placeholder's solid colour, give or take JPEG's rounding. */
	static void assertHoldsPicture(int picture, File jpeg) {
		int expected = colourOf(picture);
		// Pixel (10,10) is read, away from the edge, because every pixel of the expected picture
		// is taken as the same colour.
		int actual = BitmapFactory.decodeFile(jpeg.getPath()).getPixel(10, 10);
		// Shifts 0, 8 and 16 compare blue, green and red, each within 3; alpha at shift 24 is
		// skipped since JPEG stores none.
		for (int shift = 0; shift <= 16; shift += 8)
			assertEquals(expected >> shift & 0xff, actual >> shift & 0xff, 3);
	}

	static int shownColour(MainActivity activity) {
		return ((BitmapDrawable) activity.imageView1.getBackground()).getBitmap().getPixel(0, 0);
	}

	static Intent chosen(MainActivity activity, String title) {
		// Pops the oldest unread start, so a second call without a new click returns null and the
		// next line fails.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
		// The chooser only wraps the real request; this unwraps it for the caller's own checks.
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	static void pick(MainActivity activity, int position) {
		// Calls the gallery's item-click listener directly with no child view, using the position
		// as the id too, which skips touch and scrolling.
		activity.galleryView1.performItemClick(null, position, position);
	}

	static File receipt() {
		// Both set and share are expected to write into this Pictures subfolder.
		return new File(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES), "Receipt");
	}

	static String fontOf(TextView view) {
		// The typeface shadow keeps the family name it was created with, compared here against
		// asset file names.
		return shadowOf(view.getTypeface()).getFontDescription().getFamilyName();
	}

	@Test
	public void launcherStartsTheGalleryWithThePromotionOpen() {
		// The first activity that answers the launcher intent must be MainActivity.
		assertEquals(MainActivity.class.getName(), RuntimeEnvironment.getApplication()
				.getPackageManager().queryIntentActivities(LAUNCHER, 0).get(0).activityInfo.name);
		MainActivity activity = start();

		Dialog promotion = ShadowDialog.getLatestDialog();
		assertTrue(promotion.isShowing());
		assertNotNull(promotion.findViewById(R.id.ok12));
		assertEquals("Raleway-Bold.ttf", fontOf(activity.textView1));
		assertEquals("Raleway-Regular.ttf", fontOf(activity.textView4));
		assertEquals(colourOf(0), shownColour(activity));
		Gallery gallery = activity.galleryView1;
		assertEquals(55, gallery.getAdapter().getCount());
		// Index 54 is the last of the 55 items, so every index the adapter reports is expected to
		// yield a sized view.
		View thumbnail = gallery.getAdapter().getView(54, null, gallery);
		assertEquals(196, thumbnail.getLayoutParams().width);
		assertEquals(196, thumbnail.getLayoutParams().height);
		assertTrue(activity.onCreateOptionsMenu(new RoboMenu(activity)));
	}

	@Test
	public void promotionOpensTheStoreClosesAndOpensAgainFromTheAdIcon() {
		MainActivity activity = start();
		Dialog first = ShadowDialog.getLatestDialog();
		// The store link is started but the dialog is still open; only no12 dismisses it.
		first.findViewById(R.id.ok12).performClick();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.example.wallpapershd",
				store.getDataString());
		first.findViewById(R.id.no12).performClick();
		assertFalse(first.isShowing());

		activity.add27.performClick();
		Dialog again = ShadowDialog.getLatestDialog();
		// The ad icon must build a new dialog rather than reshow the dismissed one.
		assertNotSame(first, again);
		assertTrue(again.isShowing());
		again.findViewById(R.id.no12).performClick();
		assertFalse(again.isShowing());
	}

	@Test
	public void pickingAThumbnailShowsAndRemembersIt() {
		MainActivity activity = start();
		pick(activity, 7);
		// The tag on the image and the pos field are both expected to hold the picked index.
		assertEquals(7, activity.imageView1.getTag());
		assertEquals(7, activity.pos);
		assertEquals(colourOf(7), shownColour(activity));
	}

	@Test
	public void setOffersTheShownPictureAsANewJpeg() {
		MainActivity activity = start();
		activity.setbtn.performClick();
		File first = attached(activity);
		assertHoldsPicture(0, first);

		pick(activity, 7);
		activity.setbtn.performClick();
		assertHoldsPicture(7, attached(activity));
		// The earlier JPEG must survive the second set.
		assertTrue(first.exists());
	}

	static File attached(MainActivity activity) {
		Intent attach = chosen(activity, "Set Image As");
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		assertEquals("image/*", attach.getType());
		// getPath works because the data is expected to be a file URI under the receipt folder.
		File file = new File(attach.getData().getPath());
		assertEquals(receipt(), file.getParentFile());
		return file;
	}

	@Test
	public void shareSendsTheStoreTextAndTheShownPicture() {
		MainActivity activity = start();
		activity.sharebtn.performClick();
		assertHoldsPicture(0, shared(activity));
		pick(activity, 7);
		activity.sharebtn.performClick();
		assertHoldsPicture(7, shared(activity));
	}

	static File shared(MainActivity activity) {
		Intent send = chosen(activity, "Share via");
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		assertEquals("For More Apps \nhttps://play.google.com/store/apps/details?id=com.example.bubbleblast&hl=en",
				send.getStringExtra(Intent.EXTRA_TEXT));
		// The stream extra is a file URI in the same receipt folder used by set.
		File file = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertEquals(receipt(), file.getParentFile());
		return file;
	}

	@Test
	public void saveWritesEachPictureOnceAndAsksForAScan() throws Exception {
		// Registered under the authority media, so the scan request lands in call() below.
		MediaProvider media = Robolectric.setupContentProvider(MediaProvider.class, "media");
		File folder = new File(Environment.getExternalStorageDirectory(), "WallpaperApp");
		assertTrue(folder.createNewFile()); // a file where the folder goes: nothing can be written
		MainActivity blocked = start();
		blocked.dwldbtn.performClick();
		pick(blocked, 7);
		blocked.dwldbtn.performClick();
		// Neither the save of picture 0 nor that of 7 may show a toast while the folder cannot be
		// made.
		assertNull(ShadowToast.getLatestToast());
		assertTrue(folder.delete());

		MainActivity activity = start();
		activity.dwldbtn.performClick();
		File zero = new File(folder, "image0.jpg");
		assertEquals("Image Saved", ShadowToast.getTextOfLatestToast());
		assertHoldsPicture(0, zero);
		// poll waits up to five seconds because the scan request need not arrive on the test
		// thread.
		assertEquals(zero.getPath(), media.scanned.poll(5, TimeUnit.SECONDS));

		pick(activity, 7);
		activity.dwldbtn.performClick();
		File seven = new File(folder, "image7.jpg");
		assertEquals("Image Saved", ShadowToast.getTextOfLatestToast());
		assertHoldsPicture(7, seven);
		assertEquals(seven.getPath(), media.scanned.poll(5, TimeUnit.SECONDS));

		byte[] saved = Files.readAllBytes(seven.toPath());
		activity.dwldbtn.performClick();
		// A repeat save of the same index must leave the bytes as they were and send no scan; one
		// second without an entry counts as none.
		assertEquals("Imange Already Saved", ShadowToast.getTextOfLatestToast());
		assertArrayEquals(saved, Files.readAllBytes(seven.toPath()));
		assertNull(media.scanned.poll(1, TimeUnit.SECONDS));
	}

	/** The device's media provider, which MediaScannerConnection asks to scan a file. */
	public static class MediaProvider extends android.content.ContentProvider {
		/**
		 * A blocking queue lets the test wait for entries added from whatever thread calls call().
		 */
		final LinkedBlockingQueue<String> scanned = new LinkedBlockingQueue<>();

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			// The method name is ignored; arg is the path compared in the test, and a non-null
			// Bundle is returned to the caller.
			scanned.add(arg);
			return new Bundle();
		}

		@Override
		public boolean onCreate() {
			// Returning true marks the provider as loaded; the query and write methods below do
			// nothing.
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void adsLoadTheBannerAndShowTheInterstitialOnceLoaded() {
		// Only create() runs and the main looper is not idled, so InterstitialAd's posted
		// onAdLoaded is still queued.
		Robolectric.buildActivity(MainActivity.class, LAUNCHER).create();
		assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
		// Idling runs the posted callback, after which the second Ads line must be the one
		// InterstitialAd.show logs.
		ShadowLooper.idleMainLooper();
		assertEquals(2, ShadowLog.getLogsForTag("Ads").size());
		assertTrue(ShadowLog.getLogsForTag("Ads").get(1).msg.startsWith("interstitial shown"));
	}

	@Test
	public void inSampleSizeHalvesWhileBothSidesStayAboveTheRequest() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.outWidth = 4000;
		options.outHeight = 3000;
		// Halving 4000x3000 once gives 2000x1500, both still above 1440x1280; halving again would
		// give 1000x750, so 2 is expected.
		assertEquals(2, MainActivity.calculateInSampleSize(options, 1440, 1280));
		options.outWidth = 1000;
		options.outHeight = 800;
		// 1000x800 is already below 1440x1280 on both sides, so no halving happens and 1 is
		// expected.
		assertEquals(1, MainActivity.calculateInSampleSize(options, 1440, 1280));
	}

	@Test
	public void mimeTypeComesFromTheExtension() {
		assertEquals("image/jpeg", MainActivity.getMimeType("/sdcard/WallpaperApp/image7.jpg"));
		// Without an extension there is nothing to map, so null is expected.
		assertNull(MainActivity.getMimeType("/sdcard/WallpaperApp/image7"));
	}
}
