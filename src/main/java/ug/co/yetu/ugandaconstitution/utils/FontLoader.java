/*
 * Loads typefaces from the fonts folder of the assets, caches them by asset name and applies them
 * to views. applyFontAttributes reads the font name from a styled attribute and hands it to
 * applyFont. applyFont loads it through loadTypeface and sets it on the view. loadTypeface returns
 * the cached instance as long as the runtime has not reclaimed it.
 */
package ug.co.yetu.ugandaconstitution.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.util.Hashtable;

public class FontLoader {
	
	 public static final String TAG = CustomFont.class.getName(); 
	 /**
	  * Soft references let the runtime reclaim unused typefaces when memory runs low, and a
	  * cleared entry is reloaded and overwritten.
	  */
	 private static Hashtable<String, SoftReference<Typeface>> fontCache = new Hashtable<String, SoftReference<Typeface>>();


	 public static Typeface loadTypeface(final Context context, final String assetName)
	    {
		 // Locking the shared map makes the check, load and put one step, so concurrent callers
		 // don't each create the same typeface.
		 synchronized (fontCache) {
			 
		        if (fontCache.get(assetName) != null) {
		            SoftReference<Typeface> ref = fontCache.get(assetName);
		            if (ref.get() != null) {
		                return ref.get();
		            }
		        }		       
		        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + assetName);	        
		        fontCache.put(assetName, new SoftReference<Typeface>(typeface));		        
		        return typeface;
			 
		 }
	        
	    }
	 
	
	 public static void applyFontAttributes(View textView, Context context, AttributeSet attrs,  
               int[] resourceId, int fontPosition)
	{
       
		 TypedArray a = context.obtainStyledAttributes(attrs, resourceId);
		 // fontPosition indexes into resourceId, and an attribute that is not set gives null,
		 // which applyFont skips.
		 String customFont = a.getString(fontPosition);
       
		 applyFont(textView, context, customFont);	
		 
		 // The TypedArray is recycled after use because it is a shared resource that must be given
		 // back.
		 a.recycle();
		 
	   } 
	
	private static boolean applyFont(final View tv, final Context context, final String font)  {	       
	       boolean success = false;
		 if (!TextUtils.isEmpty(font)) {
	            try {
	                final Typeface tf = FontLoader.loadTypeface(context, font);
	              
	                if(tv instanceof TextView){
	                	((TextView) tv).setTypeface(tf);
	                }
	                else{
	                	((Button) tv).setTypeface(tf);
	                }
	                		
	               
	                success = true;
	            } catch (Exception e) {
	                // Any failure while loading or setting the font is logged and reported as
	                // false, and the view keeps its current typeface.
	                Log.e(TAG, "couldn't get the fonts" + font, e);
	            }
	        }
	        return success;
	    }
}
