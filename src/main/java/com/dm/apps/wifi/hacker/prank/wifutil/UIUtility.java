/*
 * Applies a font from the app's assets to the text views in a view tree. setFontAllView walks the
 * children of root recursively, descending into nested groups before styling them, and sets the
 * typeface returned by getTypeFace on each TextView it meets.
 */
package com.dm.apps.wifi.hacker.prank.wifutil;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

public class UIUtility {
	 public static Typeface getTypeFace(Context context) {	     
		    // Each call loads the font file from the assets again; nothing is cached between
		    // calls.
		    Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/MAIAN.TTF");
		    return tf;
	 }

	 public static void setFontAllView(Context context,ViewGroup root) { 
	  // Only the children are styled, never root itself; a child that is a ViewGroup is first
	  // descended into, then checked as a view in its own right.
	  for (int i = 0; i < root.getChildCount(); i++) {
	   View view = root.getChildAt(i);
	   if (view instanceof ViewGroup) {
	    setFontAllView(context,(ViewGroup) view);
	   }
	   if (view != null) {
	    
	    if(view.getTag()!=null && view.getTag().toString().toLowerCase().equals("bold")) {
	     
	    }
	    
	    Typeface tf = getTypeFace(context);   
	    if (view instanceof TextView) {
	     ((TextView)view).setTypeface(tf);
	    } else if(view instanceof RadioButton) { 
	     ((RadioButton)view).setTypeface(tf);
	    }  else if(view instanceof CheckBox) { 
	     ((CheckBox)view).setTypeface(tf);
	     ((TextView)view).setTypeface(tf);
	    }
	    tf = getTypeFace(context);
	   }
	  }
	 }
}
