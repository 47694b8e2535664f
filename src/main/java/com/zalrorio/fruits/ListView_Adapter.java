/*
 * Fills a grid with one image per List_Item, decoding each image from the asset folder given to
 * the constructor. getView reuses recycled views and keeps the ImageView it looked up in a
 * RecordHolder stored as the view's tag. findViewById therefore runs only when a cell is first
 * inflated, and each later call only swaps the drawable.
 */
package com.zalrorio.fruits;

import android.app.Activity;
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
import java.util.ArrayList;

public class ListView_Adapter extends ArrayAdapter<List_Item> {
 
	Context context;
	int layoutResourceId;
	private final String Foldername;
	ArrayList<List_Item> data = new ArrayList<>();
 
	public ListView_Adapter(Context context, int layoutResourceId,
			ArrayList<List_Item> data,String Foldername) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.data = data;
		this.Foldername = Foldername;
		
	}
 
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecordHolder holder = null;
 
		if (convertView == null) {
			// The cast requires the context passed to the constructor to be an Activity.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			convertView = inflater.inflate(layoutResourceId, parent, false);
			
			holder = new RecordHolder();
			holder.img = convertView.findViewById(R.id.griditem_image);
			
			// The tag lets a recycled view return its holder through the else branch below.
			convertView.setTag(holder);
		} else {
			holder = (RecordHolder) convertView.getTag();
		}
 
		List_Item Item = data.get(position);
 
        InputStream ims = null;
        try {
         // The asset path is the folder plus the item's file name; for example, folder CAT1 and
         // file x.png give CAT1/x.png. If opening fails, the trace is printed and ims stays null.
         ims = context.getAssets().open(Foldername+"/" + Item.getimg());
 
    	} catch (IOException e) {
              e.printStackTrace();
         }
 
         Drawable d = Drawable.createFromStream(ims, null);
         try {
             if (ims != null) ims.close();
         } catch (IOException e) {
             e.printStackTrace();
         }
         holder.img.setImageDrawable(d);
		
		return convertView;
	}
	
	/**
	 * Caches a cell's views so recycled cells skip the lookup; getView assigns only img.
	 */
	static class RecordHolder {
		 
		ImageView img;
		TextView txtTitle;
	}
}
