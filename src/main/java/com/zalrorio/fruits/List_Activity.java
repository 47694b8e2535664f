/*
 * Lists the image files of the asset folder named in the launching Intent's Folder extra and shows
 * them as a grid, with a bottom banner ad. Each file name becomes a List_Item, which
 * ListView_Adapter decodes from that folder. Tapping a cell opens ViewPager_Activity with the
 * tapped position and the same folder name. ViewPager_Activity lists the folder again with the
 * same call and uses the position as an index into that listing.
 */
package com.zalrorio.fruits;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;

public class List_Activity extends Activity {

	ListView_Adapter objAdapter;

	ArrayList<List_Item> arritem;
	private String[] arrImagesStrings;

	GridView gridView;

	String Foldername;

	private AdView adViewBottom;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_activity);
		 
		// Load Bottom Banner Ad
		loadBannerAd();
 
		gridView = findViewById(R.id.home_gridview);

		arritem = new ArrayList<List_Item>();


		
		Intent intent = getIntent();
		 

		 // This is the same key that the click handler forwards to ViewPager_Activity.
		 Foldername=intent.getStringExtra("Folder");

		arrImagesStrings = listAssetFiles(Foldername);

		// Creates one List_Item per file in listing order, so grid position 3 is the fourth name
		// in the listing.
		for (int i = 0; i < arrImagesStrings.length; i++) {

			List_Item objItems = new List_Item();
			objItems.setimg(arrImagesStrings[i]);
			arritem.add(objItems);

		}

		objAdapter = new ListView_Adapter(List_Activity.this, R.layout.list_item,
				arritem,Foldername);

		gridView.setAdapter(objAdapter);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {

				Intent i = new Intent(
						getApplicationContext(),
						ViewPager_Activity.class);

				// passing array index
				i.putExtra("position", position);
				 i.putExtra("Folder",Foldername);
				 Log.e("id", ""+Foldername);
				 
				
				startActivity(i);
			}
		});

	}

	/**
	 * Returns the folder's entry names, or null when listing throws or the folder has no entries;
	 * it never returns an empty array.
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

	
	private void loadBannerAd() {
		// Exceptions are swallowed so a missing ad view or a failed request leaves the grid
		// usable.
		try {
			// Load ad using ad request
			AdRequest adRequest = new AdRequest.Builder().build();

			// Ad View
			adViewBottom = findViewById(R.id.adView);
			adViewBottom.loadAd(adRequest);
		} catch (Exception ignored) {
		}
	}

}
