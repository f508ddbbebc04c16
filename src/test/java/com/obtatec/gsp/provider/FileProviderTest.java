package com.obtatec.gsp.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FileProviderTest {

    @Test
    public void apkUnderExternalGspMapsToAContentUriThatLeadsBackToIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Files under external storage show up in the URI under the "external" segment, as the
        // expected string below shows.
        File apk = new File(Environment.getExternalStorageDirectory(), "gsp/plugin.apk");
        apk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(apk)) {
            // Two bytes are written, so the size read back from the cursor is 2.
            out.write("PK".getBytes());
        }
        Uri uri = FileProvider.getUriForFile(context, "com.obtatec.gamesdk.fileprovider", apk);
        assertEquals("content://com.obtatec.gamesdk.fileprovider/external/gsp/plugin.apk", uri.toString());
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            cursor.moveToFirst();
            // With a null projection, column 0 is read as the display name and column 1 as the
            // size.
            assertEquals("plugin.apk", cursor.getString(0));
            assertEquals(2, cursor.getLong(1));
        }
    }

    @Test
    public void fileOutsideTheConfiguredRootsHasNoUri() {
        Context context = RuntimeEnvironment.getApplication();
        // /proc/version lies under none of the provider's roots, so no URI comes back and nothing
        // is thrown.
        assertNull(FileProvider.getUriForFile(context, "com.obtatec.gamesdk.fileprovider", new File("/proc/version")));
    }
}
