/*
 * Builds the start screen. It loads the category model and lists each category by its id. Tapping
 * a row opens List_Activity with that category's folder name in the "Folder" extra, and the about
 * button opens About_Activity.
 */
package com.zalrorio.fruits;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

public class Home_Activity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before setContentView, because Android refuses
		// window features once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_activity);

		Model.LoadModel();

		// CatItemAdapter takes the category ids in text form.
		String[] Ids = new String[Model.Items.size()];
		// Ids keeps the order of Model.Items, so a list position is also the index into
		// Model.Items that the click listener reads below.
		for (int i = 0; i < Ids.length; i++) {
			Ids[i] = String.valueOf(Model.Items.get(i).Id);
		}

		ListView listView = findViewById(R.id.home_listview);
		listView.setAdapter(new CatItemAdapter(this, R.layout.cat_item, Ids));

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {

				Intent i = new Intent(
						getApplicationContext(),
						List_Activity.class);
				i.putExtra("Folder", Model.Items.get(position).FolderName);
				startActivity(i);
			}
		});

		findViewById(R.id.about_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), About_Activity.class));
			}
		});
	}
}
