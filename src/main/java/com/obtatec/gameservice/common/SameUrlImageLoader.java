/*
 * When one bitmap arrives, every other recorded view with the same url gets it too. loadImage
 * records each request by resId before delegating. onBitmapReady fans the bitmap out to matching
 * entries, then delivers it to the requesting view.
 */
package com.obtatec.gameservice.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.View;

public class SameUrlImageLoader extends ActivityImageLoader{
	
	private SparseArray<PendingRequest> pendingRequests = new SparseArray<PendingRequest>();
	
	public SameUrlImageLoader(Activity activity) {
		super(activity);
	}

	@Override
	public synchronized Bitmap loadImage(int resId, String url, View view) {
		synchronized (pendingRequests) {
			// A later request with the same resId replaces the earlier entry.
			pendingRequests.put(resId, new PendingRequest(url, view));
		}
		return super.loadImage(resId, url, view);
	}

	@Override
	protected boolean onBitmapReady(int resId, View view, Bitmap result, String url) {
		updateSameUrlViews(resId, result, url);
		return onImageLoaded(resId, view, result);
	}
	
	private void updateSameUrlViews(int resId, Bitmap bitmap, String url){
		synchronized (pendingRequests) {
			int size = pendingRequests.size();
			for(int index = 0; index < size ; index++){
				PendingRequest request = pendingRequests.valueAt(index);
				int _resId = pendingRequests.keyAt(index);
				// onImageLoaded still checks each view's tag, so views reassigned since their
				// request are skipped. url must be non-null here.
				if(url.equals(request.url) && _resId != resId ){
					onImageLoaded(_resId, request.view, bitmap);
				}
			}
		}
	}
	
	private static class PendingRequest{
		public String url;
		public View view;
		public PendingRequest(String url, View view){
			this.url = url;
			this.view = view;
		}
	}
}
