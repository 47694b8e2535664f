/*
 * Turns an array of category ids, stored as strings, into list rows that show each category's name
 * and icon. For each row it parses the id, looks the category up in Model's static list, and
 * decodes the icon from the CATIMAGE asset folder. Model.LoadModel must have filled that list
 * before any row is drawn.
 */
package com.zalrorio.fruits;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

public class CatItemAdapter extends ArrayAdapter<String> {
	private final Context context;
	private final String[] Ids;
	private final int rowResourceId;

	public CatItemAdapter(Context context, int rowResourceId, String[] values) {
		super(context, rowResourceId, values);
		this.context = context;
		this.Ids = values;
		this.rowResourceId = rowResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(rowResourceId, parent, false);

		ImageView image = rowView.findViewById(R.id.item_image);
		TextView item_title = rowView.findViewById(R.id.item_title);
		
		// Each entry must be a decimal integer; for example, "2" selects the category whose Id is
		// 2.
		String Id = Ids[position];
		
		int catId = Integer.parseInt(Id);
		String IconFile = Model.GetbyId(catId).IconFile;
		item_title.setText(Model.GetbyId(catId).Name);
		
		InputStream ims = null;
	    try {
	        // If opening fails, the stack trace is printed and ims stays null.
	        ims = context.getAssets().open("CATIMAGE/" + IconFile);

	    } catch (IOException e) {
	        e.printStackTrace();
	    }

	    
	    Drawable d = Drawable.createFromStream(ims, null);
	    try {
	        if (ims != null) ims.close();
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	    image.setImageDrawable(d);
		
		return rowView;
	}
}
