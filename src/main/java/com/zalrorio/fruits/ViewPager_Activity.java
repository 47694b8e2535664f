/*
 * Shows the images of one asset folder in a swipeable pager that opens at the position passed in.
 * Previous and next buttons wrap around, a bottom banner ad is shown, and an interstitial is
 * offered on every fifth page. The folder is listed once in onCreate into a static array, which
 * TouchImageAdapter and the buttons both index. Share and download each request storage permission
 * and, once it is granted, call SaveBackground, which renders the pager to a PNG in a folder named
 * after the app on external storage. Share then sends that file through a chooser; download only
 * reports success or failure.
 */
package com.zalrorio.fruits;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.util.ExtendedViewPager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import lolodev.permissionswrapper.callback.OnRequestPermissionsCallBack;
import lolodev.permissionswrapper.wrapper.PermissionWrapper;

public class ViewPager_Activity extends Activity {

	ExtendedViewPager mViewPager;
	/**
	 * Static, so it is shared by every instance; each onCreate overwrites it with the current
	 * folder's names, and the adapter's count and page loading both read it.
	 */
	private static String[] arrImagesStrings;
	/**
	 * Also static and reset in each onCreate; the buttons compare against it to wrap around.
	 */
	private static int LAST_POSITION;

	TouchImage_Activity img;

	/**
	 * Refreshed from the pager on every button press before use, so it never carries a value from
	 * an earlier click.
	 */
	private int currentPosition = 0;
	/**
	 * The start page from the grid; it is 0 when the extra is absent.
	 */
	int pos;
	ImageView imagprev;
	ImageView imageshare;
	TextView tv;
	ImageView imagenext;
	ImageView imgdown;
	/**
	 * The directory path for saved images, built once here; SaveBackground uses it both to create
	 * the folder and to build the path it returns.
	 */
	StringBuilder sb;
	String Foldername;
	static Dialog d;

	// Add a member variable to hold the Interstitial ad.
	private InterstitialAd mInterstitialAd;

	// Add a member variable for the "Ad is loading" boolean.
	private boolean mAdIsLoading;

	private AdView adViewBottom;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_viewpager);

		sb = new StringBuilder();
		sb.append(Environment.getExternalStorageDirectory().toString()).append(
				File.separator).append(getString(R.string.app_name));

		mViewPager = findViewById(R.id.view_pager);
		imagprev = findViewById(R.id.prev_image);
		imageshare = findViewById(R.id.share_image);
		imagenext = findViewById(R.id.next_image);
		imgdown = findViewById(R.id.setwall_down);

		Intent intent = getIntent();

		pos = intent.getIntExtra("position", 0);

		Foldername = intent.getStringExtra("Folder");

		// This is the same listing call List_Activity makes on the same folder, so the grid
		// position passed in indexes the same file here.
		arrImagesStrings = listAssetFiles(Foldername);
		 
		mViewPager.setAdapter(new TouchImageAdapter());
		// The page-change listener is attached further down, after this initial page is chosen.
		mViewPager.setCurrentItem(pos);
		// LAST_POSITION is the last valid index: 10 files give 9.
		LAST_POSITION = arrImagesStrings.length - 1;

		// Load Bottom Banner Ad
		loadBannerAd();

		// Use an activity context to create the interstitial ad.
		mInterstitialAd = new InterstitialAd(this);
		// Only the ad unit id is set here; an ad is requested only through loadInterstitial.
		mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
		// The listener keeps mAdIsLoading in step with the request: the flag is cleared on load
		// and on failure so a later call may request again, and closing a shown ad requests the
		// next one at once.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// Preload the next interstitial
				loadInterstitial();
			}

			@Override
			public void onAdLoaded() {
				mAdIsLoading = false;
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				mAdIsLoading = false;
			}
		});

		Picasso.get().load(
				Uri.parse("file:///android_asset/" + Foldername + "/"
						+ mViewPager));

		// Ads in between pages
		mViewPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrollStateChanged(int position) {
					}

					@Override
					public void onPageScrolled(int position,
							float positionOffset, int positionOffsetPixels) {
					}

					@Override
					public void onPageSelected(int position) {
						// Pages 0, 5, 10 and so on call showInterstitial; swiping from page 4 to
						// page 5 triggers it, while page 6 does not.
						if (position % 5 == 0)
							showInterstitial(); // Show ads inbetween pages
					}

				});

		// 'previous' button click listener
		imagprev.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the live page so that swipes made since the last click are respected.
				currentPosition = mViewPager.getCurrentItem();

				int prevPos = currentPosition - 1;

				// check if we are on first image. then set last image
				if (prevPos < 0) {
					// Wraps backward: with 10 files, pressing previous on page 0 jumps to page 9.
					prevPos = LAST_POSITION;
				}

				// change the view pager to previous position
				mViewPager.setCurrentItem(prevPos);

			}
		});

		// 'next' button click listener
		imagenext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				currentPosition = mViewPager.getCurrentItem();

				int nextPos = currentPosition + 1;

				// check if we are on last image. then set first image
				if (currentPosition == LAST_POSITION) {
					nextPos = 0;
				}

				// change the view pager
				mViewPager.setCurrentItem(nextPos);

			}
		});

		imageshare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Both storage permissions are requested together through the wrapper; the image
				// is saved and shared only inside onGrant.
				new PermissionWrapper
						.Builder(ViewPager_Activity.this)
						.addPermissions(
								new String[] {
										Manifest.permission.READ_EXTERNAL_STORAGE,
										Manifest.permission.WRITE_EXTERNAL_STORAGE })
						.addPermissionRationale(
								"To share this image we need to first download into your storage we need storage permission.")
						.addPermissionsGoSettings(true)
						.addRequestPermissionsCallBack(
								new OnRequestPermissionsCallBack() {

									@Override
									public void onGrant() {

										// SaveBackground returns "" on failure, and then nothing is shared.
										String path = SaveBackground();
										if (path.length() == 0) {
											Toast.makeText(ViewPager_Activity.this,
													"Image Save Failed", Toast.LENGTH_SHORT).show();
											return;
										}

										// The file is shared through a file URI built from the
										// returned path, typed as PNG to match what SaveBackground
										// writes.
										File imageFile = new File(path);

										Intent intent = new Intent(
												Intent.ACTION_SEND);
										intent.setType("image/png");
										intent.putExtra(Intent.EXTRA_STREAM,
												Uri.fromFile(imageFile));
										// The chooser lets the user pick the receiving app on each
										// share.
										startActivity(Intent.createChooser(
												intent, "Share Image"));

									}

									// A denial leaves the screen unchanged and shows no message.
									@Override
									public void onDenied(String permission) {

									}
								}).build().request();
			}
		});

		imgdown.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				new PermissionWrapper.Builder(ViewPager_Activity.this)
						.addPermissions(
								new String[] {
										Manifest.permission.READ_EXTERNAL_STORAGE,
										Manifest.permission.WRITE_EXTERNAL_STORAGE })
						.addPermissionRationale(
								"To download this image into your storage we need storage permission.")
						.addPermissionsGoSettings(true)
						.addRequestPermissionsCallBack(
								new OnRequestPermissionsCallBack() {

									@Override
									public void onGrant() {

										// A non-empty return means the PNG was written and closed;
										// an empty string covers every failure path in
										// SaveBackground.
										if (SaveBackground().length() > 0)
											Toast.makeText(
													ViewPager_Activity.this,
													"Image Save Sucessfull",
													Toast.LENGTH_SHORT).show();
										else
											Toast.makeText(ViewPager_Activity.this,
													"Image Save Failed", Toast.LENGTH_SHORT).show();
									}

									@Override
									public void onDenied(String permission) {

									}
								}).build().request();
			}
		});

	}

	/**
	 * Builds one page per name in the static list: it loads each image from the assets when the
	 * pager asks for the page and removes the page view when the pager drops it.
	 */
	public class TouchImageAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Read at call time, so the count follows whatever list the latest onCreate stored.
			return arrImagesStrings.length;
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			// The img field always holds the most recently created page view, not the one that is
			// visible.
			img = new TouchImage_Activity(container.getContext());
			InputStream ims = null;
			try {
				// The path is folder/file inside the assets; if opening fails, the trace is
				// printed and ims stays null.
				ims = getAssets().open(
						Foldername + "/" + arrImagesStrings[position]);

			} catch (IOException e) {
				e.printStackTrace();
			}

			Drawable d = Drawable.createFromStream(ims, null);
			try {
				if (ims != null) ims.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			img.setImageDrawable(d);
			// The page fills the whole pager, and the same view is returned as the key object that
			// isViewFromObject compares by identity.
			container.addView(img, ViewPager.LayoutParams.FILL_PARENT,
					ViewPager.LayoutParams.FILL_PARENT);
			return img;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// object is the view that instantiateItem returned, so this detaches that page.
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	// This method loads the bottom banner ad.
	private void loadBannerAd() {
		// Any exception, such as one from a missing ad view, is swallowed so the rest of onCreate
		// still runs.
		try {
			// Load ad using ad request
			AdRequest adRequest = new AdRequest.Builder().build();

			// Ad View
			adViewBottom = findViewById(R.id.adView);
			adViewBottom.loadAd(adRequest);
		} catch (Exception ignored) {
		}
	}

	/**
	 * No ad is requested before the first call here, so that first call only starts loading; an ad
	 * can appear from a later multiple-of-five page on.
	 */
	private void showInterstitial() {
		// Show the ad if it's ready. Otherwise load another ad.
		if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		} else {

			loadInterstitial();
		}
	}

	/**
	 * The mAdIsLoading flag and the isLoaded check together stop overlapping requests; any
	 * exception is swallowed.
	 */
	private void loadInterstitial() {
		try {
			// Don't load ad if ad is already loading or loaded
			if (mAdIsLoading || mInterstitialAd.isLoaded()) {
				return;
			}

			// Set before loadAd so that a second call during the request returns early; the
			// listener clears it.
			mAdIsLoading = true;

			AdRequest adRequest = new AdRequest.Builder().build();
			mInterstitialAd.loadAd(adRequest);
		} catch (Exception ignored) {
		}
	}

	/**
	 * Returns the folder's entry names, or null when listing throws or the folder has no entries.
	 */
	private String[] listAssetFiles(String path) {

		String[] list;
		try {
			list = getAssets().list(path);
			if (list.length > 0) {
				// This is a folder
				System.out.println(list.length);
				return list;
			}
		} catch (IOException e) {
			return null;
		}

		return null;
	}

	/**
	 * Captures what the pager shows, scales it to the screen size and writes it as a PNG. Returns
	 * the file path, or "" when the PNG could not be written.
	 */
	public String SaveBackground() {
		Bitmap bitmap = null;
		FileOutputStream fosStream = null;
		try {

			// The drawing cache must be enabled and built before getDrawingCache can return the
			// pager's current rendering, which is what ends up in the file.
			mViewPager.invalidate();
			mViewPager.setDrawingCacheEnabled(true);
			mViewPager.buildDrawingCache();

			DisplayMetrics dm = new DisplayMetrics();
			// The display size in pixels; the capture is stretched to it, so a 1080x1500 pager on
			// a 1080x1920 display becomes a 1080x1920 PNG.
			getWindowManager().getDefaultDisplay().getMetrics(dm);

			int hi = dm.heightPixels;
			int wi = dm.widthPixels;

			Bitmap b = Bitmap.createBitmap(mViewPager.getDrawingCache());
			
			// The true argument turns on filtering while scaling.
			bitmap = Bitmap.createScaledBitmap(b, wi, hi, true);

			// Switched off once the bitmap exists, so the cache is on only for this one capture.
			mViewPager.setDrawingCacheEnabled(false);

			File myDir = new File(sb.toString());
			myDir.isDirectory();
			// mkdir creates only the last path level and returns false when the folder already
			// exists; its result is not checked, so an existing folder is simply reused.
			myDir.mkdir();

			// The millisecond timestamp keeps each save's name distinct within the folder.
			String fname = "Story" + "_Images_" + System.currentTimeMillis()
					+ ".png";

			try {
				// If the file cannot be created, the trace is printed and fosStream stays null;
				// any exception from the steps below then reaches the outer catch, which returns
				// an empty string.
				fosStream = new FileOutputStream(new File(myDir, fname));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}

			// Quality 100 is passed, and the result becomes part of the return decision together
			// with the close below.
			boolean written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fosStream);

			StringBuilder file_path = new StringBuilder();
			file_path.append(sb.toString());
			file_path.append(File.separator);
			file_path.append(fname);

			try {
				fosStream.flush();
				fosStream.close();
			} catch (IOException e) {
				e.printStackTrace();
				// A failed flush or close counts as a failed save even when compress succeeded.
				written = false;
			}
			if (!written)
				return "";

			// scan the image so show up in mediaplayer
			MediaScannerConnection
					.scanFile(
							ViewPager_Activity.this,
							new String[] { file_path + "" },
							null,
							new MediaScannerConnection.OnScanCompletedListener() {

								@Override
								public void onScanCompleted(String path,
										Uri uri) {
								}
							});
			// The path is the directory in sb plus the file name, matching the file just written;
			// it is returned without waiting for the scan to finish.
			return file_path.toString();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Reached only when an exception was caught above.
		return "";
	}

}
