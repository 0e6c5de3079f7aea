/*
 * Holds the two text lines and the image for one list row, which the adapter's getView reads. A
 * selectable flag defaults to true and can be changed.
 */
package com.galsavan.appin.custom;

import android.graphics.drawable.Drawable;

public class MyObj {

    private String mText1 = "";
    private String mText2 = "";
    private Drawable mImage;
    private boolean mSelectable = true;

    public MyObj(String text1, String text2, Drawable image) {
		mImage = image;
		mText1 = text1;
		mText2 = text2;
	}

    public boolean isSelectable() { return mSelectable; }
    public void setSelectable(boolean value) { mSelectable = value; }
	
    public String getText1() { return mText1; }
    public String getText2() { return mText2; }
	public Drawable getImage() { return mImage; }

}
