package com.obtatec.gamesdk.floatwindow.realname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obtatec.gamesdk.floatwindow.FloatWindowTesting;
import com.obtatec.gamesdk.floatwindow.floatingwindow.FloatWindowManager;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;

import com.obtatec.stub.FloatWindowStub;
import com.obtatec.test.StubServerRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The login's real-name check opens the tips, the name/ID form commits to the server (or the verify page opens for the account), the countdown closes all. */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {
    @Rule
    public StubServerRule stubs = new StubServerRule();

    @After
    public void settle() throws InterruptedException {
        FloatWindowTesting.settle();
    }

    @Test
    public void theTipsLeadToTheFormWhoseCommitEndsInTheCountdownAndTheFloatComesBack() throws Exception {
        Dialog form = openForm();
        fill(form, "张三", "11010519491231002X");
        click(form, "提交");

        Map<String, String> sent = FloatWindowStub.REQUESTS.get("/Api/User/realname").get(0);
        assertEquals("张三", sent.get("realname"));
        assertEquals("11010519491231002X", sent.get("realname_id"));
        assertTrue(FloatWindowTesting.waitFor(() -> shown(CountdownDialog.class) != null));
        Dialog countdown = shown(CountdownDialog.class);
        assertFalse(form.isShowing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(countdown.isShowing());
        FloatWindowTesting.tick();
        assertTrue(FloatWindowManager.getInstance().attached);
    }

    @Test
    public void aBadIdIsNotSentAndARefusalShowsTheServersMessage() throws Exception {
        FloatWindowStub.realnameRefusal = "身份证号与姓名不匹配";
        Dialog form = openForm();
        fill(form, "张三", "12345");
        click(form, "提交");
        assertFalse(FloatWindowStub.REQUESTS.containsKey("/Api/User/realname"));
        assertTrue(find(form.getWindow().getDecorView(), "身份证号格式不正确").isShown());

        fill(form, "张三", "11010519491231002X");
        click(form, "提交");

        assertEquals(1, FloatWindowStub.REQUESTS.get("/Api/User/realname").size());
        assertTrue(find(form.getWindow().getDecorView(), "身份证号与姓名不匹配").isShown());
        assertNotNull(find(form.getWindow().getDecorView(), "重新提交"));
        assertTrue(form.isShowing());
    }

    @Test
    public void aThirdPartyCheckOpensTheVerifyPageForTheSignedInAccount() throws Exception {
        verifyNow(1);
        ViewGroup page = (ViewGroup) shown(VerifyWebDialog.class).getWindow().getDecorView();
        String url = shadowOf(first(page, ThirdVerifyWebView.class)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://portal.example/game/Sdk_Ident/index?") && url.contains("uname=player1&puuid=10001&sp="));
    }

    /** The login's real-name check asks for the dialog; the player chooses to verify now. */
    private static void verifyNow(int thirdPart) throws Exception {
        String tips = Base64.encodeToString("<p>请实名认证</p>".getBytes("UTF-8"), Base64.NO_WRAP);
        FloatWindowStub.realnameTips = "{\"showRealname\":1,\"isForce\":false,\"isThirdPart\":" + thirdPart
                + ",\"tipsContent\":\"" + tips + "\"}";
        FloatWindowTesting.startFloat();
        assertTrue(FloatWindowTesting.waitFor(() -> shown(TipsDialog.class) != null));
        FloatWindowTesting.tick();
        assertFalse("the float steps back while the dialogs are open", FloatWindowManager.getInstance().attached);
        click(shown(TipsDialog.class), "立即认证");
    }

    /** The form after verifying now; the player agrees to the terms. */
    private static Dialog openForm() throws Exception {
        verifyNow(0);
        Dialog form = shown(CommitDialog.class);
        form.getWindow().getDecorView().findViewById(ResourceIds.IdRes.realnameCommitCheckbox).performClick();
        return form;
    }

    /** The showing dialog of the class, or null. */
    private static Dialog shown(Class<? extends Dialog> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    private static void fill(Dialog form, String name, String id) {
        List<EditText> fields = new ArrayList<>();
        collect(form.getWindow().getDecorView(), fields);
        fields.get(0).setText(name);
        fields.get(1).setText(id);
    }

    private static void click(Dialog dialog, String text) {
        find(dialog.getWindow().getDecorView(), text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void collect(View view, List<EditText> fields) {
        if (view instanceof EditText) {
            fields.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), fields);
            }
        }
    }
}
