/*
 * Downloads a URL into a file under a per-context directory and reports the outcome through
 * DownloadListener. The file is named from TextUtil.hashTail of the URL plus the given suffix. The
 * public downloadedBytes and totalBytes fields are updated as chunks arrive, so another thread can
 * read them for progress. A local file whose length already equals the server's Content-Length is
 * treated as finished without reading the body. Each call creates its own HTTP client and shuts it
 * down before returning.
 */
package com.obnerel.commonsurport.support.comm;

import android.content.Context;

import com.obnerel.commonsurport.MLog;
import com.obnerel.commonsurport.util.FileUtil;
import com.obnerel.commonsurport.util.PathUtil;
import com.obnerel.commonsurport.util.TextUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class Downloader {
	
	/**
	 * Replaced in the constructor, so this default path is used only if PathUtil.getMp3Dir is
	 * never reached.
	 */
	private String saveDir = "/mnt/sdcard/download/";
	private String fileName;//包含后缀名
	public long downloadedBytes = 0L;//已下载
	/**
	 * Starting at 1 means a long ratio downloadedBytes / totalBytes read before any response is 0
	 * instead of throwing ArithmeticException for division by zero.
	 */
	public long totalBytes = 1L;//文件总大小
	private boolean downloading = false;//是否正在下载
	
	public Downloader(Context context){
		saveDir = PathUtil.getMp3Dir(context);
	}
	
    public synchronized boolean download(String urlStr, String suffix,  DownloadListener listener){
    	boolean isSuccess = false;
    	MLog.d("Downloader", "urlStr=" + urlStr);
    	// The method is synchronized, so another thread waits for the lock instead of reaching
    	// this check; it returns false only for a nested call on the same thread, such as one made
    	// from a listener callback.
    	if(downloading){
    		return false;
    	}
    	this.downloadedBytes = 0;
    	downloading = true;
        HttpGet request = null;
        HttpResponse response = null;
        InputStream inputStream = null;
        FileOutputStream fos = null;
        DefaultHttpClient httpClient = null;
        BufferedInputStream bis = null;
        try {
            request = new HttpGet(urlStr);
            HttpParams httpParams = new BasicHttpParams();
            // Connect and read timeouts are both 10 s; the retry handler allows up to 3 retries,
            // including requests that were already sent.
            HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
            HttpConnectionParams.setSoTimeout(httpParams, 10000);            
            httpClient = new DefaultHttpClient(httpParams);
            httpClient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(3, true));
            response = httpClient.execute(request);
            int responseCode = response.getStatusLine().getStatusCode();
            // The name is built before the status check so that the failure callback below also
            // receives the full target path.
            fileName = buildFileName(urlStr, suffix);
            // A 206 reply is accepted like 200, and in both cases the body is written into the
            // file from its start.
            if(HttpURLConnection.HTTP_OK == responseCode || 206 == responseCode){
            	HttpEntity httpEntity = response.getEntity();
            	File file = new File(saveDir + fileName);
            	// HttpEntity reports a negative length when the size is unknown, so an existing
            	// local file never matches and is deleted and fetched again.
            	totalBytes = httpEntity.getContentLength();
            	MLog.d("Downloader", "Downloader() fileDir=" + saveDir);
            	if(file.exists()){
            		MLog.d("Downloader", "local fileSize= " + file.length()+ "  web fileSize=" + totalBytes);
            		// Example: a local file of 52000 bytes with Content-Length 52000 is reported
            		// as downloaded at once; the finally block still aborts the unread request.
            		if(file.length() == totalBytes){
                        downloadedBytes = totalBytes;
                    	if(listener != null){
                            listener.onDownloaded(urlStr, saveDir + fileName);
                    	}
                        isSuccess = true;
                        downloading = false;
                        return true;
            		}else{
            			FileUtil.deleteFile(file);
            		}
            	}
                inputStream = httpEntity.getContent();
                bis = new BufferedInputStream(inputStream);
                fos = new FileOutputStream(file);
                byte[] buffer = new byte[4 * 1024];
                int readLen = 0;
                // read returns -1 at end of stream, which ends the loop; each 4 KB chunk is
                // flushed before the progress counter grows.
                while ((readLen = bis.read(buffer, 0, buffer.length)) > 0) {
                    fos.write(buffer, 0, readLen);
                    fos.flush();
                    downloadedBytes += readLen;
                    MLog.d("Downloader", "local downloadSize= " + downloadedBytes + "  web fileSize=" + totalBytes);
                }
                if(listener != null){
                    listener.onDownloaded(urlStr, saveDir + fileName);
                }
                isSuccess = true;
            }else{
            	// Any other status, such as 404, writes nothing, tells the listener about the
            	// failure, and returns false.
            	if(listener != null){
                    listener.onDownloadFailed(urlStr, saveDir + fileName);
            	}
            }
        } catch (Exception e) {
            MLog.e("Downloader", "", e);
            if(listener != null){
                listener.onDownloadFailed(urlStr, saveDir + fileName);
            }
        } finally {
            // Each stream is closed in its own try, so a failing close is logged and does not skip
            // the remaining closes or the request cleanup.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    MLog.e("Downloader", "", e);
                }
            }
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    MLog.e("Downloader", "", e);
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    MLog.e("Downloader", "", e);
                }
            }
            closeRequest(request, httpClient);
            // Clearing the flag in finally covers the early return, the exception path and the
            // normal path alike.
            downloading = false;
        }        
        downloading = false;
        return isSuccess;
    }
    
    /**
     * Aborts the request, then shuts down the client's connection manager; each step logs its own
     * exception, so a failing abort still lets the shutdown run.
     */
    private void closeRequest(HttpRequestBase request, DefaultHttpClient httpClient){
    	if(request != null){
            try {
                request.abort();
            } catch (Exception e1) {
                MLog.e("Downloader", "", e1);
            }    		
    	}
    	if(httpClient != null){
            try {
                httpClient.getConnectionManager().shutdown();
            } catch (Exception e) {
                MLog.e("Downloader", "", e);
            }
    	}
    }

	/**
	 * The suffix is appended exactly as given, so it must carry its own dot, e.g. ".mp3".
	 */
	public String buildFileName(String url, String suffix){
		return TextUtil.hashTail(url) + suffix;
	}

	/**
	 * Both callbacks run on the downloading thread while the lock is still held, and both receive
	 * saveDir + fileName.
	 */
	public interface DownloadListener {
        public void onDownloaded(String downloadUrl, String filePath);
        public void onDownloadFailed(String downloadUrl, String filePath);
    }
}
