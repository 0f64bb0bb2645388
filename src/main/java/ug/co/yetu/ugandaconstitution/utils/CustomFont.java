/*
 * Applies a font only when the view is built from attributes, passing a styleable array to
 * FontLoader with index 0 as the font attribute.
 */
package ug.co.yetu.ugandaconstitution.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import ug.co.yetu.ugandaconstitution.R;

/**
 * TextView that applies the font named by its custom attribute,
 * loaded from the "fonts" folder of the assets.
 */
public class CustomFont extends TextView {

	/**
	 * Built with no attributes, the view has nothing to read and keeps the default typeface.
	 */
	public CustomFont(Context context) {
        super(context);
    }
	
	public CustomFont(Context context, AttributeSet attrs) {
        super(context, attrs);    	
        FontLoader.applyFontAttributes(this, context, attrs,
        		R.styleable.
        		ug_co_yetu_ugandaconstitution_utils_CustomFont, 0);
    }

    public CustomFont(Context context, AttributeSet attrs, int defStyle) { 
        super(context, attrs, defStyle);
        
        FontLoader.applyFontAttributes(this, context, attrs,
        		R.styleable.
        		ug_co_yetu_ugandaconstitution_utils_CustomFontButton, 0);
     
    }

}
