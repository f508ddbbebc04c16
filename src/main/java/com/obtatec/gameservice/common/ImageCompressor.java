/*
 * Decodes an image file at reduced resolution and writes it as a JPEG within a byte limit where
 * the quality range allows. saveScaledBitmap chains two steps. decodeSampledBitmap reads only the
 * bounds first, then decodes with an integer sample size. compressToFile lowers the JPEG quality
 * until the bytes fit, then writes them.
 */
package com.obtatec.gameservice.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.obtatec.gameservice.utils.GameSdkLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageCompressor {
	
	public static boolean saveScaledBitmap(String imagePath, File savePath, int targetWidth, int targetHeight, long maxSize){
		Bitmap scaledBitmap = decodeSampledBitmap(imagePath, targetWidth, targetHeight);
		return compressToFile(scaledBitmap, savePath, maxSize);
	}
	
	public static Bitmap decodeSampledBitmap(String imagePath, int targetWidth, int targetHeight){
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, options);
		options.inJustDecodeBounds = false;
		// The second pass decodes pixels, reading only every inSampleSize-th pixel on each axis.
		options.inSampleSize = calculateInSampleSize(options, targetWidth, targetHeight);
		return BitmapFactory.decodeFile(imagePath, options);
	}
	
	public static int calculateInSampleSize(BitmapFactory.Options options, int targetWidth, int targetHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		if (height > targetHeight || width > targetWidth) {
			// The smaller rounded ratio is taken so neither side drops far below its target.
			// Example: 4000x3000 into 1000x1000 gives min(3, 4) = 3.
			inSampleSize = Math.min(Math.round((float) height / (float) targetHeight), Math.round((float) width / (float) targetWidth));
		}
		return inSampleSize;
	}
	
	// Lowers the JPEG quality step by step until the output fits into maxSize bytes.
	private static ByteArrayOutputStream compressToSize(Bitmap bitmap, long maxSize){
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		int quality = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
		do{
			outputStream.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
			// Quality falls in steps of 5 down to 5, then by 1: 100, 95, ..., 10, 5, 4, 3, 2, 1.
			// If even quality 1 is too large, that last output is returned anyway.
			int step = quality > 5 ? 5 : 1;
			quality -= step;
		}while(quality > 0 && outputStream.toByteArray().length > maxSize);
		return outputStream;
	}
	
	/**
	 * Returns false on any exception, including a null bitmap from a failed decode. The file
	 * stream is closed in every case.
	 */
	private static boolean compressToFile(Bitmap bitmap, File file, long maxSize){
		ByteArrayOutputStream outputStream = null;
		FileOutputStream fileOutput = null;
		try {
			outputStream = compressToSize(bitmap, maxSize);
			fileOutput = new FileOutputStream(file);
			fileOutput.write(outputStream.toByteArray());
		} catch (Exception ex) {
			GameSdkLog.logWarn("BitmapCompress", GameSdkLog.getThreadCallerTrace() + ex);
			return false;
		}finally{
			try{
				if(fileOutput != null){
					fileOutput.close();
				}
			}catch (IOException ex){}
			try {
				if(outputStream != null){
					outputStream.close();
				}
			} catch (IOException ex) {}
		}
		return true;
	
	}
}
