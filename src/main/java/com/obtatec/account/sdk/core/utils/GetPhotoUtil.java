package com.obtatec.account.sdk.core.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.InputStream;

/**
 * Lets the player pick a picture from the gallery and hands it to the listener as a Bitmap.
 */
public class GetPhotoUtil {
    /**
     * The activity must route its results here; isGetPhotoRequest tells this request from others.
     */
    private static final int REQUEST_PICK_PHOTO = 3021;
    private final Activity mActivity;
    private final GetPhotoListener mListener;

    public interface GetPhotoListener {
        void onComplete(Object obj);

        void onCancel(Object obj);
    }

    public GetPhotoUtil(Activity activity, GetPhotoListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    public void getPhoto() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        mActivity.startActivityForResult(intent, REQUEST_PICK_PHOTO);
    }

    public static boolean isGetPhotoRequest(int requestCode) {
        return requestCode == REQUEST_PICK_PHOTO;
    }

    /**
     * The request code is not checked here, so the caller must filter with isGetPhotoRequest
     * first.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A backed-out pick reports onCancel(null); a read failure reports onCancel with the
        // exception, so the listener can tell them apart.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            mListener.onCancel(null);
            return;
        }
        try {
            InputStream in = mActivity.getContentResolver().openInputStream(data.getData());
            // decodeStream gives null for data it cannot decode, so onComplete may receive null.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            mListener.onComplete(bitmap);
        } catch (Exception e) {
            mListener.onCancel(e);
        }
    }

    /**
     * The portrait kept on this device, or null when there is none.
     */
    public static Bitmap getPriorityLocalPortrait() {
        // A missing file gives null without trying to decode.
        if (!new File(PortraitUtil.PHONE_POTRAIT_PATH).exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(PortraitUtil.PHONE_POTRAIT_PATH);
    }
}
