/*
 * Base of the stand-in apps' content providers (the wallet's account provider, the customer-service
 * app's consent provider): they answer queries only; writes change nothing.
 */
package com.obtatec.stub;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.net.Uri;

public abstract class ReadOnlyProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
