/*
 * Robolectric tests of the first screens. The splash screen hands over to Home_Activity and
 * finishes, and the home list shows two categories with titles and images. Each row opens
 * List_Activity with that category's folder, and the about button starts About_Activity. The home
 * field builds a fully set-up Home_Activity for each test, since JUnit makes a new instance for
 * every test method.
 */
package com.zalrorio.fruits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	private final Home_Activity home = Robolectric.buildActivity(Home_Activity.class).setup().get();

	@Test
	public void splashFinishesAndOpensHome() throws Exception {
		Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
		Intent next = Launch.nextScreen(splash);
		assertEquals(Home_Activity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void homeListsCategoriesAndOpensTheirFolders() throws Exception {
		ListView list = home.findViewById(R.id.home_listview);
		String[] titles = { "Badam khane ke faide", "Phalon k fawaid" };
		String[] folders = { "CAT1", "CAT3" };
		assertEquals(2, list.getAdapter().getCount());
		// Each click queues one started intent, and nextScreen takes it off the queue before the
		// next click, so every intent checked belongs to the row just clicked.
		for (int i = 1; i >= 0; i--) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(titles[i], ((TextView) row.findViewById(R.id.item_title)).getText().toString());
			assertNotNull(((ImageView) row.findViewById(R.id.item_image)).getDrawable());

			list.performItemClick(row, i, i);
			Intent next = Launch.nextScreen(home);
			assertEquals(List_Activity.class.getName(), next.getComponent().getClassName());
			assertEquals(folders[i], next.getStringExtra("Folder"));
		}
	}

	@Test
	public void aboutButtonOpensAbout() throws Exception {
		home.findViewById(R.id.about_button).performClick();
		// Launch.start builds the activity that the intent names, so this checks that the intent
		// leads to a screen that actually runs, and not only its class name.
		Activity about = Launch.start(Launch.nextScreen(home));
		assertTrue(about instanceof About_Activity);
	}
}
