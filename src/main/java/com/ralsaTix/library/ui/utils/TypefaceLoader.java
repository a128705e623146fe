/*
 * Creates a Typeface from a font file in the app's assets, building a new one on each call.
 */
package com.ralsaTix.library.ui.utils;

import android.content.Context;
import android.graphics.Typeface;

public class TypefaceLoader
{
	public static Typeface loadTypeface(Context context)
	{
		Typeface tf=Typeface.createFromAsset(
				context.getAssets(), 
				"fonts/showcardGothic.ttf"
			);
		
		return tf;
	}
	
}
