package torlatia.flowerswallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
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

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	static final Intent LAUNCHER = new Intent(Intent.ACTION_MAIN)
			.addCategory(Intent.CATEGORY_LAUNCHER).setPackage("torlatia.flowerswallpaper");

	MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class, LAUNCHER).setup().get();
	}

	static int colourOf(int picture) {
		Resources resources = RuntimeEnvironment.getApplication().getResources();
		return BitmapFactory.decodeResource(resources, resources.getIdentifier(
				"flowerwallpaper" + picture, "drawable", "torlatia.flowerswallpaper")).getPixel(0, 0);
	}

	static int shownColour(MainActivity activity) {
		return ((BitmapDrawable) activity.imageView1.getBackground()).getBitmap().getPixel(0, 0);
	}

	static String fontOf(TextView view) {
		return shadowOf(view.getTypeface()).getFontDescription().getFamilyName();
	}

	@Test
	public void launcherStartsTheGalleryWithThePromotionOpen() {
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
		View thumbnail = gallery.getAdapter().getView(54, null, gallery);
		assertEquals(196, thumbnail.getLayoutParams().width);
		assertEquals(196, thumbnail.getLayoutParams().height);
		assertTrue(activity.onCreateOptionsMenu(new RoboMenu(activity)));
	}
}
