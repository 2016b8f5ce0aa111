/*
 * Static helpers for screen size, sampled bitmap decoding, Base64 encoding, round cropping,
 * resolving gallery URIs to file paths, and saving PNGs to external storage. decodeSampledBitmap
 * decodes twice: first only the bounds, which feed calculateInSampleSize, then the shrunken
 * pixels. saveBitmap writes into the directory that getSdcardPath reports and does nothing when
 * that is null. The time-span constants and date formats are static fields shared by all callers.
 */
package com.rentano.mskl.util;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;

public class ImageUtils {
	
	/**
	 * Millisecond spans, with a month fixed at 30 days and a year at 365 days.
	 */
	public static long MINUTE_MILLIS = 1000 * 60;
	public static long HOUR_MILLIS = MINUTE_MILLIS * 60;
	public static long DAY_MILLIS = HOUR_MILLIS * 24;
	public static long MONTH_MILLIS = DAY_MILLIS * 30;
	public static long YEAR_MILLIS = DAY_MILLIS * 365;
	
	/**
	 * Shared static formatters; fullDateFormat and isoDateTimeFormat use the same pattern.
	 */
	private static SimpleDateFormat fullDateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	private static SimpleDateFormat isoDateTimeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	private static SimpleDateFormat chineseDateFormat = new SimpleDateFormat(
			"MM月dd日 HH:mm:ss");
	private static SimpleDateFormat shortDateFormat = new SimpleDateFormat(
			"MM-dd HH:mm");

	/*** 获取屏幕高度(px) */
	public static int getScreenHeight(Activity context) {
		DisplayMetrics metric = new DisplayMetrics();
		Display display = context.getWindowManager().getDefaultDisplay();
		display.getMetrics(metric);
		return metric.heightPixels; // 屏幕高度（像素）
	}

	/*** 获取屏幕宽度(px) */
	public static int getScreenWidth(Activity context) {
		DisplayMetrics metric = new DisplayMetrics();
		Display display = context.getWindowManager().getDefaultDisplay();
		display.getMetrics(metric);
		return metric.widthPixels; // 屏幕宽度
	}

	/*** 计算图片的缩放值 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// 源图片的高度和宽度
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// An image within both bounds keeps 1, meaning no downscaling.
		if (height > reqHeight || width > reqWidth) {
			// 计算出实际宽高和目标宽高的比率
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			// Example: a 3000x4000 (width x height) image with a 480x800 target gives heightRatio
			// 5 and widthRatio 6 (6.25 rounded); the smaller value, 5, is used.
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			// 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
			// 一定都会大于等于目标的宽和高。
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		return inSampleSize;
	}
	
	public static Bitmap decodeSampledBitmap(String path) {
		// 首先不加载图片,仅获取图片尺寸
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this pass only fills outWidth and outHeight and returns
		// null.
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		
		// 调用上面定义的方法计算inSampleSize值
		options.inSampleSize = calculateInSampleSize(options, 480, 800);
		options.inJustDecodeBounds = false;
		bitmap = BitmapFactory.decodeFile(path, options);
		
		return bitmap;
	}

	/** 将Bitmap转化为Base64字符串 */
	public static String bitmapToBase64(Bitmap bitmap) {

		String result = null;
		ByteArrayOutputStream baos = null;
		try {
			
			baos = new ByteArrayOutputStream();
			// Quality 100 has no effect for PNG, which is lossless.
			bitmap.compress(Bitmap.CompressFormat.PNG,100, baos);
			
			// Closing a ByteArrayOutputStream has no effect, so toByteArray below still returns
			// the written bytes.
			baos.close();
			byte[] bitmapBytes = baos.toByteArray();
			System.out.println("图片的大小：" + bitmapBytes.length);
			result = Base64.encodeToString(bitmapBytes, 0, bitmapBytes.length,
					Base64.DEFAULT);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns null if compression or encoding threw.
		return result;
	}


	/** 在原尺寸的画布左上角绘制圆形图片，直径取宽高中较小者 */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int side;
		// side is the shorter edge and becomes the circle's diameter.
		if (width < height) {
			side = width;
		} else {
			side = height;
		}

		// The output keeps the source size; only the top-left side-by-side square holds the circle
		// and the rest stays transparent.
		Bitmap output = Bitmap
				.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final Paint paint = new Paint();
		paint.setAntiAlias(true);
		final RectF rectF = new RectF(0f, 0f, side, side);

		// A rounded rectangle with corner radius side/2 is a full circle.
		canvas.drawRoundRect(rectF, side / 2, side / 2, paint);

		// SRC_IN keeps source pixels only where the circle has already been painted.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// The centred square of the source is scaled into the circle; for a 300x200 image, side is
		// 200 and the source rectangle runs from (50,0) to (250,200).
		canvas.drawBitmap(bitmap, new Rect((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2), rectF, paint);

		return output;
	}


	public static String getPathFromUri(Activity activity, Uri uri) {
		String imagePath = null;
		// A file URI carries its path directly; schemes other than file and content return null.
		if ("file".equals(uri.getScheme())) {
			imagePath = uri.getPath();
		} else if ("content".equals(uri.getScheme())) {
			if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(activity, uri)) {
				// 4.4及以上系统使用这个方法处理图片
				String documentId = DocumentsContract.getDocumentId(uri);
			    // The document id has the form type:id; for example, "image:42" yields "42", which
			    // is matched against MediaStore's _ID column.
			    String id = documentId.split(":")[1];
			    String[] column = { MediaStore.Images.Media.DATA };     
			    String sel = MediaStore.Images.Media._ID + "=?"; 
			    Cursor cursor = activity.getContentResolver().
			                      query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
			                      column, sel, new String[]{ id }, null);
			    
			    int columnIndex = cursor.getColumnIndex(column[0]);      
			    // If no row matches, imagePath stays null.
			    if (cursor.moveToFirst()) {          
			        imagePath = cursor.getString(columnIndex);  
			    }      
			    cursor.close();  
			} else {
			      String[] projection = { MediaStore.Images.Media.DATA }; 
			   // Any other content URI is queried directly for the DATA column of its first row.
			   Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null);    
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst(); 
				imagePath = cursor.getString(column_index);  
				cursor.close();
			}
            
		} 
		return imagePath;
	}

	public static void saveBitmap(Bitmap mBitmap, String name) {
		String path = getSdcardPath() ; // 保存路径
		// When external storage is not mounted, nothing is written.
		if (path == null) {
			return;
		}
		// The file is name.png in the storage root and replaces any existing file with that name.
		File file = new File(path,name+".png") ; 
		try {
			FileOutputStream out = new FileOutputStream(file);
			if (out != null) {
				// Quality 90 is ignored for PNG.
				mBitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
				out.flush();
				out.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static String getSdcardPath() {
		File sdDir = null;
		// Only MEDIA_MOUNTED counts, so read-only or absent storage leads to a null return.
		boolean sdCardExist = Environment.getExternalStorageState(). equals(Environment.MEDIA_MOUNTED); //判断sd卡是否存在
		if (sdCardExist) 
		{ 
		  sdDir = Environment.getExternalStorageDirectory();//获取跟目录
		}else {
			Log.e("ERROR", "没有内存卡");
		}
		return sdDir == null ? null : sdDir.toString(); 
	}

}
