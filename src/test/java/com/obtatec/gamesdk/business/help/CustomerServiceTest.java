package com.obtatec.gamesdk.business.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.obtatec.gamesdk.business.GameHallTesting;
import com.obtatec.gamesdk.business.SdkHoldingActivity;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.GameServiceTesting;
import com.obtatec.gameservice.utils.GameUtils;
import com.obtatec.stub.ReadOnlyProvider;
import com.obtatec.stub.UserCentreStub;
import com.obtatec.test.RealTabHost;
import com.obtatec.test.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class CustomerServiceTest {
    @Rule
    public StubServerRule stubs = new StubServerRule();

    /** The device's gallery: the picked image's row with the file it is stored in. */
    public static class Gallery extends ReadOnlyProvider {
        /**
         * Robolectric builds the provider itself, so the file path reaches it through this static
         * field. The field must be set before the provider is set up.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes the caller's projection and adds a one-value row, so the query must
            // ask for exactly one column. The uri, selection and order are ignored, so every query
            // returns the same image.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {path});
            return cursor;
        }
    }

    /** Waits for the condition while the device's clock runs on. */
    static void awaitWhileTimePasses(BooleanSupplier condition) {
        // Each poll moves the main looper's clock on by 100 ms. Delayed posts then fire, which a
        // plain await on a frozen clock would never see.
        GameServiceTesting.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** The player, signed in as the account, taps customer service in the user centre. */
    private static SdkHoldingActivity openHelp(String account) {
        Application app = GameServiceTesting.start();
        GameHallTesting.login(account);
        SdkHoldingActivity help = Robolectric.buildActivity(SdkHoldingActivity.class, new Intent(app,
                SdkHoldingActivity.class).putExtra("fragmentName", "com.obtatec.pay.ic.CUSTOMER_SERVICE")).setup().get();
        // The fragment builds its views asynchronously. Waiting for the content field ensures the
        // fields exist before the test types into them.
        GameServiceTesting.await(() -> help.findViewById(ResourceIds.IdRes.feedbackContent) != null);
        return help;
    }

    @Test
    public void aFeedbackWithAnImageIsSentItsImageUploadedAndListedUnderMyQuestions() throws Exception {
        SdkHoldingActivity help = openHelp("asker");
        Application app = help.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File shot = new File(app.getFilesDir(), "shot.png");
        // The screenshot is a 1200 × 2400 PNG. The upload check below shows what the screen sends
        // instead.
        ImageIO.write(new BufferedImage(1200, 2400, BufferedImage.TYPE_INT_RGB), "png", shot);
        Gallery.path = shot.getPath();
        // The device's gallery holds the player's screenshot
        Robolectric.setupContentProvider(Gallery.class, "media");
        // and its viewer, which opens the images other apps hand it
        ComponentName viewer = new ComponentName("com.android.gallery", "com.android.gallery.View");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(viewer);
        // The viewer resolves only for a VIEW intent with the default category, a content: URI and
        // an image type. That is the intent the thumbnail tap is expected to send.
        IntentFilter images = new IntentFilter(Intent.ACTION_VIEW);
        images.addCategory(Intent.CATEGORY_DEFAULT);
        images.addDataScheme("content");
        images.addDataType("image/*");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(viewer, images);

        ((EditText) help.findViewById(ResourceIds.IdRes.feedbackContent)).setText("游戏闪退");
        ((EditText) help.findViewById(ResourceIds.IdRes.feedbackContact)).setText("13800000000");
        help.findViewById(ResourceIds.IdRes.selectImage).performClick();
        ShadowActivity shadow = shadowOf(help);
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked URI uses the "media" authority, so reading it reaches the Gallery provider
        // set up above.
        shadow.receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        GameServiceTesting.await(() -> help.findViewById(ResourceIds.IdRes.feedbackImage).getVisibility() == View.VISIBLE);
        // Clearing lastClickTime resets the double-tap guard. Without it, the thumbnail tap right
        // after the pick tap could be ignored.
        ReflectionHelpers.setStaticField(GameUtils.class, "lastClickTime", 0L);
        help.findViewById(ResourceIds.IdRes.feedbackImage).performClick();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());

        help.findViewById(ResourceIds.IdRes.feedbackSubmitButton).performClick();

        TabHost tabs = (TabHost) help.findViewById(ResourceIds.IdRes.tabhost);
        // After submitting, the screen moves to the second tab, index 1. It gets there only while
        // the clock runs.
        awaitWhileTimePasses(() -> tabs.getCurrentTab() == 1);
        GameServiceTesting.await(() -> help.findViewById(ResourceIds.IdRes.question) != null
                && "游戏闪退".equals(((TextView) help.findViewById(ResourceIds.IdRes.question)).getText().toString()));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        GameServiceTesting.await(() -> UserCentreStub.ATTACHMENTS.size() == 1);
        byte[] upload = UserCentreStub.ATTACHMENTS.values().iterator().next();
        // The upload must be non-empty, at most 500 × 1024 = 512,000 bytes, and start with 0xFF,
        // the first byte of a JPEG file. So the picked PNG is sent re-encoded, not as it was
        // stored.
        assertTrue(upload.length > 0 && upload.length <= 500 * 1024 && (upload[0] & 0xFF) == 0xFF);
        assertEquals("暂无回复", ((TextView) help.findViewById(ResourceIds.IdRes.answer)).getText().toString());
    }

    @Test
    public void anEmptyFeedbackCannotBeSentAndABlankOneIsRefused() {
        SdkHoldingActivity help = openHelp("asker");
        View submit = help.findViewById(ResourceIds.IdRes.feedbackSubmitButton);
        ((EditText) help.findViewById(ResourceIds.IdRes.feedbackContact)).setText("13800000000");
        // A contact alone does not enable the button; the content must not be empty.
        assertFalse(submit.isEnabled());

        ((EditText) help.findViewById(ResourceIds.IdRes.feedbackContent)).setText("   ");
        // Spaces enable the button, but the submit is refused with the failure toast and nothing
        // reaches the feedback store.
        submit.performClick();

        awaitWhileTimePasses(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(UserCentreStub.FEEDBACK.isEmpty());
    }
}
