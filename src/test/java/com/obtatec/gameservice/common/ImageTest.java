package com.obtatec.gameservice.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.obtatec.gameservice.GameServiceTesting;
import com.obtatec.stub.GameServiceStub;
import com.obtatec.test.StubServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ImageTest {
    private static final String URL = "http://downloads.example/files/avatar.png";

    @Rule
    public StubServerRule stubs = new StubServerRule();

    private Application app;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        app = GameServiceTesting.start();
        BitmapManager.resetCacheDir();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // 64 by 48, so the cached bitmap's width is checked against 64.
        GameServiceStub.FILES.put("avatar.png", png(64, 48));
    }

    private static byte[] png(int width, int height) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // TYPE_INT_RGB gives a blank image; only its size and format matter here.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    @Test
    public void anImageIsLoadedIntoItsViewAndCached() {
        ActivityImageLoader loader = new ActivityImageLoader(activity);
        ImageView view = new ImageView(activity);

        loader.loadImage(0, URL, view, android.R.drawable.ic_menu_gallery);
        // The placeholder is captured so the wait ends once any other drawable replaces it.
        Drawable placeholder = view.getDrawable();
        GameServiceTesting.await(() -> view.getDrawable() != placeholder);

        assertTrue(view.getDrawable() instanceof BitmapDrawable);
        assertTrue(BitmapManager.getCacheFile(URL).exists());
        Bitmap cached = BitmapManager.getCachedBitmap(URL);
        assertEquals(64, cached.getWidth());
        assertNotNull(BitmapManager.toCircle(cached));
        // The call without a placeholder is repeated until it returns non-null.
        GameServiceTesting.await(() -> loader.loadImage(0, URL, view) != null);
    }

    @Test
    public void aPickedImageIsCompressedBelowTheLimit() throws Exception {
        File picked = new File(app.getFilesDir(), "picked.png");
        // 2000 by 3000 exceeds the 1080 by 1920 bound, so the image has to be scaled down.
        Files.write(picked.toPath(), png(2000, 3000));
        File attachment = new File(app.getFilesDir(), "feedback.jpg");

        // 500 * 1024 = 512000 bytes is the size limit for the saved file.
        assertTrue(ImageCompressor.saveScaledBitmap(picked.getPath(), attachment, 1080, 1920, 500 * 1024));

        assertTrue(attachment.length() > 0 && attachment.length() <= 500 * 1024);
    }

    @Test
    public void pickingOpensTheGalleryForAnImage() {
        // Read permission is granted first, so the call goes straight to the pick.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        ImagePicker.pickImage(activity);

        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        assertEquals(2, pick.requestCode);
    }
}
