/*
 * Robolectric tests of the picture screens, with native graphics so that bitmaps hold real pixels.
 * One test covers the grid for folder CAT1 and the pager it opens; the other covers the pager's
 * next and previous buttons. Before each test, Launch.createProviders creates the manifest's
 * content providers, as Android does before any activity starts.
 */
package com.zalrorio.fruits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PagerTest {

	@Before
	public void createProviders() throws Exception {
		Launch.createProviders();
	}

	/**
	 * Reads the top-left pixel of the image's bitmap. A drawable that is not a BitmapDrawable ends
	 * the test with a ClassCastException.
	 */
	private static int colour(ImageView image) {
		return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0);
	}

	@Test
	public void gridShowsFolderAndOpensPagerAtTappedPicture() throws Exception {
		Intent intent = new Intent().putExtra("Folder", "CAT1");
		List_Activity grid = Robolectric.buildActivity(List_Activity.class, intent).setup().get();
		GridView gridView = grid.findViewById(R.id.home_gridview);
		assertEquals(6, gridView.getAdapter().getCount());

		// Clicks the fifth cell, at position 4, without a row view. The pager built from the
		// intent that the click starts must open on that same position.
		gridView.performItemClick(null, 4, 4);
		ViewPager_Activity pager = (ViewPager_Activity) Launch.start(Launch.nextScreen(grid));
		assertEquals(4, pager.mViewPager.getCurrentItem());

		// Each page shows the picture of the grid's cell at the same position.
		int previous = 0;
		for (int i = 0; i < 6; i++) {
			int cell = colour((ImageView) gridView.getAdapter().getView(i, null, gridView));
			ImageView page = (ImageView) pager.mViewPager.getAdapter().instantiateItem(pager.mViewPager, i);
			assertEquals(cell, colour(page));
			// Comparing each cell's colour with the one before it shows that neighbouring pictures
			// differ, so a one-off shift between grid and pager would fail. Starting from 0 also
			// needs the first cell's pixel not to be fully transparent black.
			assertNotEquals(previous, cell);
			previous = cell;
		}
	}

	@Test
	public void nextAndPreviousWrapAround() {
		Intent intent = new Intent().putExtra("Folder", "CAT3").putExtra("position", 2);
		ViewPager_Activity pager = Robolectric.buildActivity(ViewPager_Activity.class, intent).setup().get();
		ViewPager viewPager = pager.mViewPager;
		assertEquals(2, viewPager.getCurrentItem());

		// Page 0 asks for an interstitial: the stand-in has none, and the loading flag clears.
		pager.findViewById(R.id.next_image).performClick();
		// From page 2, next lands on 0, so next wraps past the last page; this fits a folder of
		// three pictures.
		assertEquals(0, viewPager.getCurrentItem());
		assertFalse((Boolean) ReflectionHelpers.getField(pager, "mAdIsLoading"));

		// Previous from page 0 wraps back to 2, the last page, and the second press steps down to
		// 1.
		pager.findViewById(R.id.prev_image).performClick();
		assertEquals(2, viewPager.getCurrentItem());
		pager.findViewById(R.id.prev_image).performClick();
		assertEquals(1, viewPager.getCurrentItem());
	}
}
