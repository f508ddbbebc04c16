package com.obtatec.gsp.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The channel id the game's apk carries in its zip comment. */
@RunWith(RobolectricTestRunner.class)
public class WriteApkcommentTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Context gameWithApk(String comment) throws Exception {
        final File apk = folder.newFile("game.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(1);
            zip.closeEntry();
            if (comment != null) {
                zip.setComment(comment);
            }
        }
        return new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageCodePath() {
                return apk.getPath();
            }
        };
    }

    @Test
    public void theChannelComesFromTheApksZipComment() throws Exception {
        assertEquals("C1024", WriteApkcomment.readApkComentInfo(gameWithApk("{\"channel\":\"C1024\",\"other\":1}")));
    }

    @Test
    public void anApkWithoutAChannelCommentHasNoChannel() throws Exception {
        assertEquals("", WriteApkcomment.readApkComentInfo(gameWithApk(null)));
    }
}
