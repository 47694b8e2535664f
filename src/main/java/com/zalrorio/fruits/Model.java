/*
 * Keeps the category list in a static field. LoadModel replaces it with two fixed entries, and
 * GetbyId scans it in order, returning the first match or null for an unknown id.
 */
package com.zalrorio.fruits;

import java.util.ArrayList;

public class Model {
    
    public static ArrayList<CatItem> Items;
 
    public static void LoadModel()
    {
    	Items = new ArrayList<>();
    	Items.add(new CatItem(1,"1.png",  "Badam khane ke faide", "CAT1"));
    	Items.add(new CatItem(2,"3.png",  "Phalon k fawaid", "CAT3"));
 
    }
    
    public static CatItem GetbyId(int id)
    {
    	
    	for (CatItem item : Items) {
    		if (item.Id == id )
    		{
    			return item;    			
    		}
    	 }
    	return null;
    }
    
}
