/*
 * Static helpers that build a Toast from a context, text and duration and show it at once, in
 * either long or short form.
 */
package com.ralsaTix.library.ui.utils;

import android.content.Context;
import android.widget.Toast;

public class Toaster 
{
	private static Toast makeToast(Context c,String text, int duration)
	{
		Toast t = Toast.makeText(c, text, duration);
		
		return t;
	}
	
	public static void showLong(Context c,String text)
	{
		Toast t=makeToast(c,text,Toast.LENGTH_LONG);		
		t.show();
	}
	
	/**Shows shorter messages**/
	public static void showShort(Context c,String text)
	{
		Toast t=makeToast(c,text,Toast.LENGTH_SHORT);
		t.show();
	}	
}
