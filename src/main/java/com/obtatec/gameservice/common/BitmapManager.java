/*
 * Caches downloaded images as files, decodes them into Bitmaps, and offers Bitmap transforms:
 * scale-and-crop and circular masks. loadBitmapInto first tries getCachedBitmap. On its first call
 * that method trims the external cache, then decodes the file named after the url's hash. On a
 * miss, loadBitmapAsync runs downloadToFile on a pool thread and decodes the result. Files live in
 * the shared external image dir held in cacheDir, or, for urls ending in ":internalStored", in the
 * app's private files dir. getCacheFile is the one url-to-file mapping shared by the read path and
 * the download path.
 */
package com.obtatec.gameservice.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.obtatec.gameservice.CommonApplication;
import com.obtatec.gameservice.utils.FileUtils;
import com.obtatec.gameservice.utils.GameSdkLog;
import com.obtatec.gameservice.utils.GameUtils;
import com.obtatec.gameservice.utils.ResIds;
import com.obtatec.gameservice.utils.StorageUtils;
import com.obtatec.gameservice.utils.ThreadPoolUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Comparator;
import java.util.zip.GZIPInputStream;

public class BitmapManager {

    /**
     * Bitmap-filtering paint shared by scaleAndCrop and the frame drawing in toCircle, so scaled
     * images are smoothed.
     */
    public static final Paint defaultPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
 

    private static final int MEGA = 1024 * 1024;
    /**
     * Slack in pixels: limitBitmapSize keeps a bitmap that is up to this much larger than the
     * target on each axis.
     */
    private static final int MIN_ADJUSTMENT = 100;
    /**
     * Trim threshold for the external cache: 100 * 1,048,576 = 104,857,600 bytes. At or above it,
     * the older half of the files is deleted.
     */
    private static final long MAX_CACHE_SIZE = 100 * MEGA;
    /**
     * Null when StorageUtils gives no game service dir. External urls then get no cache file, and
     * trimming is skipped.
     */
    private static File cacheDir = createCacheDir();

    /**
     * Set only once trimCacheIfNeeded finds a cache dir, so the size scan runs on the first such
     * lookup and not again.
     */
    private static boolean cacheChecked = false;


    /**
     * cacheChecked is left as it is, so a new directory is not trimmed by this call.
     */
    public static void resetCacheDir() {
        cacheDir = createCacheDir();
    }

    /**
     * Gets a decoded bitmap: on the caller's thread for a cache hit, on a pool thread after a
     * download. It is not called at all when loading fails.
     */
    public interface BitmapCallback {

        void onLoaded(Bitmap bitmap);
    }

    /**
     * On a cache hit the callback runs synchronously, before this method returns.
     */
    public static void loadBitmapInto(BitmapCallback callback, final String url) {
        Bitmap bitmap = getCachedBitmap(url);

        if (bitmap != null) {
            callback.onLoaded(bitmap);
        } else {
            loadBitmapAsync(callback, url);
        }
    }

    public static void loadBitmapAsync(final BitmapCallback callback, final String url) {
        ThreadPoolUtils.execute2(new Runnable() {
            @Override
            public void run() {
                // A null result from a failed download or decode is dropped, and the callback is
                // not told.
                Bitmap bitmap = downloadBitmap(url);
                if (bitmap != null) {
                    callback.onLoaded(bitmap);
                }
            }
        });
    }


    /**
     * Returns null on a miss, on an empty file, or when decoding fails.
     */
    public static Bitmap getCachedBitmap(String url) {
        if (!cacheChecked) {
            trimCacheIfNeeded();
        }

        File cacheFile = getCacheFile(url);
        boolean isBitmapCached = cacheFile != null && cacheFile.exists();

        if (isBitmapCached) {
            // A zero-length file is treated as broken and deleted, so the next load downloads it
            // again.
            if (cacheFile.length() <= 0) {
                FileUtils.deleteFile(cacheFile);
                return null;
            }

            // Touching the modification time marks the file as recently used. deleteOldestHalf
            // sorts by lastModified, so this file is evicted later.
            FileUtils.setModifiedTime(cacheFile, System.currentTimeMillis());
            return decodeFileBitmap(cacheFile.toString());
        }

        return null;
    }

    public static Bitmap downloadBitmap(String url) {
        File cacheFile = downloadToFile(url);
        if (cacheFile != null) {
            return decodeFileBitmap(cacheFile.toString());
        }
        return null;
    }


    /**
     * Returns the cache file, downloading it only when absent. Returns null if storage is
     * unmounted, url is null, no cache dir resolves, the network is down, or the download throws.
     */
    public static File downloadToFile(String url) {
        if (!StorageUtils.isExternalStorageMounted()) {
            return null;
        }
        
        if(url == null){
        	return null;
        }

        File file = getCacheFile(url);
		if (file == null) {
			return null;
		}

        // This check comes before the network check, so files already cached are returned while
        // offline.
        if (file.exists()) {
            return file;
        }

        // Creates the directory, and the .nomedia marker for external ones, before the temp file
        // is written into it.
        ensureCacheDir(url);

        if (!GameUtils.isNetworkAvailable()) {
            return null;
        }

        // The download goes to a sibling temp file, and a leftover from an earlier failed attempt
        // is removed first.
        File tempFile = new File(file.getPath() + ".gntmp");
        if (tempFile.exists()) {
            FileUtils.deleteFile(tempFile);
        }

        HttpURLConnection connection = null;
        BufferedInputStream inputStream = null;
        FileOutputStream fileOutput = null;
        try {
        	// The marker suffix only picks the cache location. It is removed before the request,
        	// while the cache file name above was computed from the marked url.
        	url = stripInternalSuffix(url);
        	URL httpUrl = new URL(url);
            connection = (HttpURLConnection) httpUrl.openConnection();
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Accept-Encoding", "gzip");
            connection.setConnectTimeout(8000);

            // The stream is unwrapped with GZIPInputStream only when the server reports gzip
            // content encoding.
            if("gzip".equals(connection.getContentEncoding())){
            	inputStream = new BufferedInputStream(new GZIPInputStream(connection.getInputStream()));
            }else{
            	inputStream = new BufferedInputStream(connection.getInputStream());
            }
            
            fileOutput = new FileOutputStream(tempFile);
            byte[] buffer = new byte[8*1024];
            int length; 
            while((length = inputStream.read(buffer)) != -1){
            	fileOutput.write(buffer, 0, length);
            }
            fileOutput.flush();
            // Only a completed download is moved under the cache name. If an exception happens
            // earlier, only the temp file remains.
            FileUtils.renameFile(tempFile, file);
        } catch (Exception e) {
            // Every failure returns null. The finally block still closes both streams and
            // disconnects.
            GameSdkLog.logWarnThrowable("BitmapManager", "download image error", e);
            return null;
        } finally {
        	try {
				if(inputStream != null){
    	            inputStream.close();
    	        }
			} catch (IOException e) {}
        	try {
				if(fileOutput != null){
    	            fileOutput.close();
    	        }
			} catch (IOException e) {}
        	if(connection != null){
        		connection.disconnect();
        	}
        }
        return file;
    }

    public static File getCacheFile(String url) {
    	if(url == null){
    		return null;
    	}
        // The file name is the decimal String.hashCode of the full url, marker included. It can be
        // negative, giving a name that starts with "-".
        int sign = url.hashCode();
        String dirName = getCacheDirFor(url);
        if (dirName == null) {
            return null;
        }
        return new File(dirName + "/" + sign + ".jpg");
    }
    
    private static String stripInternalSuffix(String url){
    	// replaceAll reads its first argument as a regex. This pattern has no special characters,
    	// so every occurrence is removed as plain text.
    	return url.replaceAll(":internalStored", "");
    }

    public static File createCacheDir() {
        String parentDir = StorageUtils.getGameServiceDir();
        if (parentDir == null) {
            return null;
        }

        File dir = new File(parentDir + "/image");
        if (!dir.exists()) {
            FileUtils.mkdirs(dir);
        }
        return dir;
    }


    /**
     * Any exception, such as a missing application instance or context, gives null. For internal
     * urls this then means no cache file.
     */
    private static String getDefaultCacheDirPath() {
    	try {
			return CommonApplication.getInstance().getContext().getFilesDir().getAbsolutePath() + "/image";
		} catch (Exception e) {
			return null;
		}
    }
    
    // Urls marked with ":internalStored" are cached in the app's private files dir.
    private static String getCacheDirFor(String url) {
        // External urls use cacheDir and recreate it if it was deleted. Internal urls use <files
        // dir>/image.
        if (isExternalKey(url)) {
        	if(cacheDir != null){
        		if (!cacheDir.exists()) {
        			FileUtils.mkdirs(cacheDir);
        		}
        		return cacheDir.toString();
        	}else{
        		return null;
        	}
        } else {
            return getDefaultCacheDirPath();
        }
    }

    private static boolean isExternalKey(String url) {
        // True for every url that does not end with the marker.
        return !url.endsWith(":internalStored");
    }
    
    private static void ensureCacheDir(String url) {
    	try{
    		String pathName = getCacheDirFor(url) ;
    		if(pathName == null){
    			return;
    		}
    		
    		File dir = new File(pathName); 
    		if (!dir.exists()) {
    			FileUtils.mkdirs(dir);
    		}
    		if (isExternalKey(url)) {
    			// The .nomedia marker keeps the Android media scanner from indexing cached images
    			// on shared storage. Internal storage gets none.
    			File nomedia = new File(dir.toString() + "/.nomedia");
    			if (!nomedia.exists()) {
    				FileUtils.createFile(nomedia);
    			}
    		}
    	}catch(Exception e){
    		// Failures are only logged, and downloadToFile carries on.
    		GameSdkLog.logWarnThrowable("BitmapManager", e.getLocalizedMessage(), e);
    	}
    }

    private static void trimCacheIfNeeded() {
        // Returns before cacheChecked is set, so a null cacheDir is checked again on each lookup.
        if (cacheDir == null) {
            return;
        }
        cacheChecked = true;

        // The .nomedia marker is excluded, so it is neither counted nor deleted.
        FileFilter nomediaFilter = new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return !".nomedia".equals(pathname.getName());
            }
        };

        // listFiles gives null for a missing or unreadable directory. Only cacheDir is measured,
        // never the internal image dir.
        File[] files = cacheDir.listFiles(nomediaFilter);
        if (files == null) {
            return;
        }

        long totalSize = 0;
        for (File file : files) {
            totalSize += file.length();
        }

        if (totalSize >= MAX_CACHE_SIZE) {
            deleteOldestHalf(files);
        }
    }

    /**
     * Sorts files oldest first, in ascending lastModified order.
     */
    private static Comparator<File> fileAgeComparator = new Comparator<File>() {
        @Override
        public int compare(File o1, File o2) {
            return compareByLastModified(o1, o2);
        }

        public int compareByLastModified(File o1, File o2) {
            long thisVal = (o1.lastModified());
            long anotherVal = (o2.lastModified());
            // A three-way comparison is used because subtracting two longs and narrowing to int
            // could overflow.
            return (thisVal == anotherVal ? 0 : (thisVal > anotherVal ? 1 : -1));
        }
    };

    private static void deleteOldestHalf(File[] files) {
        try {
            // A failed sort is ignored, and deletion goes on with the array in whatever order it
            // is in.
            Arrays.sort(files, fileAgeComparator);
        } catch (Exception e) {
        }

        // Integer division: of 7 files the 3 oldest go, and with a single file nothing is deleted.
        int deleteCount = files.length / 2;
        for (int index = 0; index < deleteCount; index++) {
            FileUtils.deleteFile(files[index]);
        }
    }
 
    public static Bitmap limitBitmapSize(Bitmap bitmap, int width, int height) {
        if (width == 0 || height == 0) {
            return bitmap;
        }

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        // Example: with a 200x200 target, a 300x250 bitmap is returned as is, but a 301x250 one is
        // cropped to exactly 200x200 and the input is recycled.
        if (bitmapWidth <= width + MIN_ADJUSTMENT && bitmapHeight <= height + MIN_ADJUSTMENT) {
            return bitmap;
        }

        return scaleBitmapToSize(bitmap, width, height);
    }

    public static Bitmap scaleBitmapToSize(Bitmap bitmap, int width, int height) {
        if (width == 0 || height == 0) {
            return bitmap;
        }

        return scaleAndCrop(bitmap, width, height);
    }

    /**
     * Center-crop scaling: the source is centered on the target, then scaled about the target's
     * center by the larger of the two ratios. The target is fully covered and any overflow is cut
     * off.
     */
    private static Bitmap scaleAndCrop(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }

        int targetWidth = width;
        int targetHeight = height;

        float bitmapWidth = bitmap.getWidth();
        float bitmapHeight = bitmap.getHeight();

        if (bitmapWidth == targetWidth && bitmapHeight == targetHeight) {
            return bitmap;
        }

        // Example: a 400x200 bitmap into 100x100 gives offsets -150 and -50 and a scale of
        // max(0.25, 0.5) = 0.5. That yields a centered 200x100 image, whose middle 100x100 is
        // kept.
        float centerWidth = (targetWidth - bitmapWidth) / 2;
        float centerHeight = (targetHeight - bitmapHeight) / 2;

        float scale = Math.max(targetWidth / bitmapWidth, targetHeight / bitmapHeight);

        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Matrix matrix = new Matrix();
        Canvas canvas = new Canvas(result);

        matrix.postTranslate(centerWidth, centerHeight);
        matrix.postScale(scale, scale, targetWidth / 2.0F, targetHeight / 2.0F);
        canvas.drawBitmap(bitmap, matrix, defaultPaint);
        // The source is recycled, so callers must not use it afterwards. The equal-size early
        // return above keeps it alive.
        GameUtils.recycleBitmap(bitmap);

        return result;
    }

    private static Bitmap decodeFileBitmap(String filename) {
        return decodeBitmapFile(filename, null);
    }

    /**
     * Synchronized on the class, so only one decode runs at a time. An OutOfMemoryError while
     * decoding gives null instead of propagating.
     */
    private synchronized static Bitmap decodeBitmapFile(String filename,
            BitmapFactory.Options Options) {
        Bitmap result = null;
        try {
            result = BitmapFactory.decodeFile(filename, Options);
        } catch (java.lang.OutOfMemoryError e) {
        }
        return result;
    }

    /**
     * Masks the centered square of the input into a circle inset by 1/20 of its side, then draws
     * the roundFrame drawable over that square. The output keeps the input's full size and is
     * transparent outside the circle. The input is recycled.
     */
    public static Bitmap toCircle(Bitmap input) {
        if (input == null) {
            return null;
        }
        Bitmap output;

        Rect srcRect, rectDst;
        int left, top, right, bottom;
        float ceil;

        int width = input.getWidth();
        int height = input.getHeight();

        ceil = (height / 2.0F);
        if (width > height) {
            left = (width - height) / 2;
            top = 0;
            right = left + height;
            bottom = height;

            ceil = (height / 2.0F);
        } else if (height > width) {
            left = 0;
            top = (height - width) / 2;
            right = width;
            bottom = top + width;

            ceil = (width / 2.0F) ;
        } else {
            left = 0;
            top = 0;
            right = width;
            bottom = height;

            ceil = (width / 2.0F);
        }

        srcRect = new Rect(left, top, right, bottom);

        // Example: a 200x100 input gives the source square (50,0)-(150,100) and offsets of 5, so
        // the circle fills (55,5)-(145,95).
        int widthOffset = (right - left)/20;
        int heightOffset = (bottom - top)/20;
        rectDst = new Rect(left + widthOffset,top + heightOffset , right - widthOffset,bottom - heightOffset);
        output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        
        final RectF rectF = new RectF(rectDst);
        
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);

        paint.setAntiAlias(true);
        canvas.drawRoundRect(rectF, ceil, ceil, paint);

        // SRC_IN keeps input pixels only where the opaque circle was drawn, so the fill color
        // itself never shows.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(input, srcRect, srcRect, paint);
        
        Bitmap buttonBitmap = BitmapFactory.decodeResource(GameUtils.getResources2(), ResIds.DrawableRes.roundFrame);
        // The frame is stretched over the whole square, not the inset circle, and is recycled
        // right after drawing.
        canvas.drawBitmap(buttonBitmap,null,srcRect,defaultPaint);
        buttonBitmap.recycle();
        
        input.recycle();
        return output;
    }
    
    /**
     * Same circular crop as toCircle, without the frame overlay. The input is recycled here too.
     */
    public static Bitmap toCircleWithoutBorder(Bitmap input) {
        if (input == null) {
            return null;
        }
        Bitmap output;
        Rect srcRect, rectDst;
        int left, top, right, bottom;
        float ceil;

        int width = input.getWidth();
        int height = input.getHeight();

        ceil = (height / 2.0F);
        if (width > height) {
            left = (width - height) / 2;
            top = 0;
            right = left + height;
            bottom = height;

            ceil = (height / 2.0F);
        } else if (height > width) {
            left = 0;
            top = (height - width) / 2;
            right = width;
            bottom = top + width;

            ceil = (width / 2.0F) ;
        } else {
            left = 0;
            top = 0;
            right = width;
            bottom = height;

            ceil = (width / 2.0F);
        }

        srcRect = new Rect(left, top, right, bottom);
        int widthOffset = (right - left)/20;
        int heightOffset = (bottom - top)/20;
        rectDst = new Rect(left + widthOffset,top + heightOffset , right - widthOffset,bottom - heightOffset);
        output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        
        final RectF rectF = new RectF(rectDst);
        
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);

        paint.setAntiAlias(true);
        canvas.drawRoundRect(rectF, ceil, ceil, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(input, srcRect, srcRect, paint);
        input.recycle();
        return output;
    }
}
