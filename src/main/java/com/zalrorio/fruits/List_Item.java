/*
 * Holds one image file name from an asset folder for the grid adapter.
 */
package com.zalrorio.fruits;

public class List_Item {

	String img;

	public List_Item(String file) {
		this.img = file;
	}

	public List_Item() {

	}

	public String getimg() {
		return img;
	}

	public void setimg(String b) {
		this.img = b;
	}

}
