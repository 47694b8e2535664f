package com.zalrorio.fruits;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start, with Robolectric as Android's host: run it alone with -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	/** Creates the manifest's content providers, as Android does before any activity. */
	@SuppressWarnings("unchecked")
	static void createProviders() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ProviderInfo[] providers = app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_PROVIDERS).providers;
		for (ProviderInfo provider : providers) {
			// provider.name must be a fully qualified class name for Class.forName to load it.
			Robolectric.setupContentProvider(
					(Class<ContentProvider>) Class.forName(provider.name), provider.authority);
		}
	}

	/** Waits until the activity asks for its next screen, and returns that request. */
	static Intent nextScreen(Activity activity) throws InterruptedException {
		Intent next;
		// Each found intent is removed from the queue. This loop never ends if no activity is
		// started, so a test that expects none hangs here.
		while ((next = shadowOf(activity.getApplication()).getNextStartedActivity()) == null) {
			// The sleep lets work on other threads move on; idle then runs what they posted to the
			// main thread.
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return next;
	}

	/** Starts the screen that an intent names. */
	@SuppressWarnings("unchecked")
	static Activity start(Intent intent) throws Exception {
		// Needs an explicit intent, because getComponent is null otherwise.
		Class<Activity> screen = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Test
	public void start() throws Exception {
		// Providers must exist before the first activity is created.
		createProviders();
		Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
		Activity home = start(nextScreen(splash));
		ListView list = home.findViewById(R.id.home_listview);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			TextView title = list.getAdapter().getView(i, null, list).findViewById(R.id.item_title);
			System.out.println(title.getText());
		}
	}
}
