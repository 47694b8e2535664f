/*
 * Holds one category's numeric id, icon file, display name and image asset folder, looked up by id
 * through Model.
 */
package com.zalrorio.fruits;

public class CatItem {

	public int Id;
	public String Name;
	public String FolderName;
	public String IconFile;

	public CatItem(int id, String iconfile,  String name, String folder)
	{
		this.Id = id;
		this.IconFile = iconfile;
		this.Name = name;
		this.FolderName = folder;
	}
	
}
