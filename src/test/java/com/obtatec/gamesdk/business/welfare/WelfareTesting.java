package com.obtatec.gamesdk.business.welfare;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.obtatec.gamesdk.business.SdkHoldingActivity;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.GameServiceTesting;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The player's part in the gift and ticket tests: opening a screen, finding its rows, tapping. */
final class WelfareTesting {
    private WelfareTesting() {
    }

    /** Android starts the holder activity with the screen of the FragmentFactory key. */
    static Activity open(String fragmentName, Bundle args) {
        // The screen is chosen by the fragmentName extra; args may be null, as the ticket test
        // passes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SdkHoldingActivity.class)
                .putExtra("fragmentName", fragmentName).putExtra("fragmentArgs", args);
        // setup() takes the activity through create, start and resume, so the screen is attached
        // and visible.
        return Robolectric.buildActivity(SdkHoldingActivity.class, intent).setup().get();
    }

    /** The player taps the tab of the screen's tab host. */
    static void tapTab(Activity activity, int index) {
        ((TabHost) activity.findViewById(ResourceIds.IdRes.tabhost)).getTabWidget().getChildTabViewAt(index).performClick();
    }

    /** The shown list of the type; fails if none shows. */
    static <T extends ListView> T list(Activity activity, Class<T> type) {
        // A one-slot array carries the result out of the lambda, as captured locals must be
        // effectively final.
        Object[] found = new Object[1];
       
        // The decor view is searched again on each poll, since the list may be added after the
        // activity starts.
        GameServiceTesting.await(() -> (found[0] = find(activity.getWindow().getDecorView(), type)) != null);
        return type.cast(found[0]);
    }

    /** The row of the list showing the text, once laid out. */
    static View row(ListView list, String text) {
        View[] found = new View[1];
        GameServiceTesting.await(() -> {
            // A ListView has child rows only for the rows it has laid out. The fixed 480×1600 pass
            // makes them, so a row lying below 1600 px is never found.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 1600);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (shows(list.getChildAt(i), text)) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Null when nothing has been copied; only the first clip item is read.
        return clipboard.hasPrimaryClip() ? clipboard.getPrimaryClip().getItemAt(0).getText().toString() : null;
    }

    private static boolean shows(View view, String text) {
        // Exact text match, and only shown views count.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static View find(View view, Class<?> type) {
        // Hidden instances are skipped, so the list of an unselected tab is not returned.
        if (type.isInstance(view) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
