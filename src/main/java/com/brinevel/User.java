/*
 * A plain holder for one bitmap and two strings, varity and varity_two, set through the
 * three-argument constructor or the setters and read back through matching getters.
 */
package com.brinevel;

import android.graphics.Bitmap;

public class User {
	private int id;
	private Bitmap bitmap;
    private String varity;
    private String varity_two;
    
    public User(){
    	super();
    }
    
    /**
     * Stores the three values as given, nulls included; id is not assigned here and keeps its
     * default of 0.
     */
    public User(Bitmap bitmap,String varity,String varity_two){
    	super();
    	this.bitmap=bitmap;
    	this.varity=varity;
    	this.varity_two=varity_two;
    }

	public int getId() {
		return id;
	}

	public Bitmap getUserbitmap() {
		return bitmap;
	}

	public void setUserbitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public String getUservarity() {
		return varity;
	}

	public void setUservarity(String varity) {
		this.varity = varity;
	}

	public String getUservarity_two() {
		return varity_two;
	}

	public void setUservarity_two(String varity_two) {
		this.varity_two = varity_two;
	}
    
    
}
