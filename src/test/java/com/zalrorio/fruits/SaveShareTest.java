/*
 * Robolectric tests of the pager's save and share buttons for folder CAT1, with native graphics so
 * that the page is written as a real PNG. With storage granted, saving writes a
 * Story_Images_<digits>.png file into the Fruits folder and shows a success toast. When that
 * folder cannot be made, it shows a failure toast instead. Sharing first asks for storage; a grant
 * saves the file and opens a chooser for an image/png send, while a refusal saves nothing and
 * opens the app's settings screen.
 */
package com.zalrorio.fruits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveShareTest {

	/**
	 * Both storage permissions, in the order that the answer's results array follows; answer gives
	 * both the same result.
	 */
	private static final String[] STORAGE = {
			Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE };

	private ViewPager_Activity pager;
	/**
	 * The refusal test relies on this folder not existing yet, so listFiles returns null there.
	 */
	private final File folder = new File(Environment.getExternalStorageDirectory(), "Fruits");

	@Before
	public void openPager() throws Exception {
		Launch.createProviders();
		Intent intent = new Intent().putExtra("Folder", "CAT1");
		pager = Robolectric.buildActivity(ViewPager_Activity.class, intent).setup().get();
	}

	/** Answers the permission request that the activity made, as Android's dialog would. */
	private void answer(int result) {
		// The permission request leaves as an intent started for a result. Sending it back with
		// these extras reaches the fragment that asked, as Android's own answer would.
		Intent request = shadowOf(pager).getNextStartedActivityForResult().intent;
		Intent answer = new Intent()
				.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, STORAGE)
				.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] { result, result });
		shadowOf(pager).receiveResult(request, Activity.RESULT_OK, answer);
	}

	private static void assertPng(File file) throws Exception {
		assertTrue(file.getName().matches("Story_Images_\\d+\\.png"));
		try (FileInputStream in = new FileInputStream(file)) {
			byte[] head = new byte[4];
			in.read(head);
			// A PNG file starts with byte 0x89 followed by the letters PNG. ISO-8859-1 maps each
			// byte to one char, so the four bytes can be compared as text.
			assertEquals("\u0089PNG", new String(head, "ISO-8859-1"));
		}
	}

	@Test
	public void saveWritesThePageAsPng() throws Exception {
		// Granting storage first lets the save run without any permission request to answer.
		shadowOf(pager.getApplication()).grantPermissions(STORAGE);
		pager.findViewById(R.id.setwall_down).performClick();
		assertPng(folder.listFiles()[0]);
		assertEquals("Image Save Sucessfull", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void saveThatCannotWriteSaysSo() throws Exception {
		shadowOf(pager.getApplication()).grantPermissions(STORAGE);
		// A plain file where the folder should be, so the PNG cannot be written.
		assertTrue(folder.createNewFile());
		pager.findViewById(R.id.setwall_down).performClick();
		assertEquals("Image Save Failed", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareAsksThenSavesAndOpensChooser() throws Exception {
		pager.findViewById(R.id.share_image).performClick();
		// Without a grant, the click only sends a request; the chooser is started only after the
		// granted answer arrives.
		answer(PackageManager.PERMISSION_GRANTED);

		Intent chooser = shadowOf(pager).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share Image", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/png", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		File saved = new File(stream.getPath());
		// The shared Uri is a file Uri whose path is the PNG that was saved into the Fruits
		// folder.
		assertEquals("file", stream.getScheme());
		assertEquals(folder, saved.getParentFile());
		assertPng(saved);
	}

	@Test
	public void refusedSavesNothingAndOpensSettings() {
		pager.findViewById(R.id.share_image).performClick();
		// Given a denial, and no rationale left to show, the wrapper's fragment starts the app's
		// details settings and then reports onDenied, so the save never runs.
		answer(PackageManager.PERMISSION_DENIED);

		assertNull(folder.listFiles());
		// Android will not ask again, so the settings screen opens, and no chooser does.
		boolean settings = false;
		// Drains every started intent, so the checks hold whatever order the settings screen and
		// any other start came in.
		for (Intent started; (started = shadowOf(pager).getNextStartedActivity()) != null;) {
			assertNotEquals(Intent.ACTION_CHOOSER, started.getAction());
			settings |= Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(started.getAction());
		}
		assertTrue(settings);
	}
}
