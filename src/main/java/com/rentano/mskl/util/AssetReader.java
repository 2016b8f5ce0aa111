/*
 * Reads an asset file fully into a String through StreamReader and returns an empty string if
 * opening or reading throws.
 */
package com.rentano.mskl.util;

import android.content.Context;

import java.io.InputStream;

public class AssetReader {
	public static String readAsset(Context context, String filename){
		  String s = "";
		  try {
			 InputStream is = context.getAssets().open(filename);
			 s = StreamReader.readString(is);
		  } catch (Exception e) {
		
		  }
		  
		  return s;
		  
		 }
}
