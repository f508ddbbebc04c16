package com.obtatec.gamesdk.floatwindow.floatingwindow;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.WindowManager;

import com.obtatec.gamesdk.business.core.GameSdkManager;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gamesdk.floatwindow.helper.WindowManagerHelper;
import com.obtatec.gamesdk.floatwindow.ticket.TicketManager;
import com.obtatec.gameservice.event.EventCenter;
import com.obtatec.gameservice.utils.GameUtils;
import com.obtatec.gameservice.utils.PreferenceUtils;

import java.util.ArrayList;

/**
 * Owns the overlay window that holds the floating icon and its popup (FloatContainView): whether
 * it is attached, where it is (kept across runs), which side it docks to, and whether the player
 * hid it. Positions are the window's top-left corner on the screen.
 */
public class FloatWindowManager {
    private static final String KEY_X = "float_window_x";
    private static final String KEY_Y = "float_window_y";
    private static FloatWindowManager instance;

    public boolean initialized = false;
    public boolean attached = false;
    private boolean hidden = false;
    private FloatContainView containView;
    private WindowManager.LayoutParams layoutParams;

    public static synchronized FloatWindowManager getInstance() {
        if (instance == null) {
            instance = new FloatWindowManager();
        }
        return instance;
    }

    private void init() {
        layoutParams = WindowManagerHelper.createLayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, -1);
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.x = PreferenceUtils.getInt(KEY_X, 0);
        layoutParams.y = PreferenceUtils.getInt(KEY_Y, GameUtils.getScreenRect().height() / 3);
        containView = new FloatContainView(GameSdkManager.getInstance().getContext());
        initialized = true;
    }

    public void showFloatWindow() {
        if (!initialized) {
            init();
        }
        hidden = false;
        if (!attached) {
            WindowManagerHelper.getInstance().addView(containView, layoutParams);
            attached = true;
            containView.scheduleFade();
            // The float is back: a tip that came due meanwhile shows now.
            EventCenter.dispatch(31);
        }
    }

    public void hideFloatWindow() {
        if (!attached) {
            return;
        }
        if (isExpanded()) {
            collapsePopup();
        }
        containView.cancelFade();
        containView.cancelRestore();
        WindowManagerHelper.getInstance().removeView(containView);
        attached = false;
    }

    public void release() {
        hideFloatWindow();
        if (containView != null) {
            containView.destroy();
            containView = null;
        }
        initialized = false;
    }

    public boolean isFloatShowing() {
        return attached;
    }

    public boolean isFloatVisible() {
        return attached && !hidden;
    }

    public boolean isOnLeft() {
        return getPosX() + getFloatSize() / 2 < GameUtils.getScreenRect().width() / 2;
    }

    public boolean isExpanded() {
        return containView != null && containView.isPopupVisible();
    }

    /**
     * Opens the popup when it is closed and closes it when it is open.
     */
    public void collapsePopup() {
        if (containView != null) {
            containView.togglePopup();
        }
    }

    /**
     * The faded icon docks to the nearer screen edge.
     */
    public void markFaded() {
        if (!attached) {
            return;
        }
        int x = isOnLeft() ? 0 : GameUtils.getScreenRect().width() - getFloatSize();
        setPosition(x, getPosY());
        savePosition();
    }

    public void markHidden() {
        hidden = true;
        if (isExpanded()) {
            collapsePopup();
        }
    }

    /**
     * Takes away the entry the login put beside the icon (the game ticket tip).
     */
    public void dismissEntry() {
        TicketManager.getInstance().setTicketNums(new ArrayList<String>());
        TicketManager.getInstance().hideTicketWindow();
    }

    public int getPosX() {
        return layoutParams == null ? 0 : layoutParams.x;
    }

    public int getPosY() {
        return layoutParams == null ? 0 : layoutParams.y;
    }

    public void setPosition(int x, int y) {
        Rect screen = GameUtils.getScreenRect();
        layoutParams.x = Math.max(0, Math.min(x, screen.width() - getFloatSize()));
        layoutParams.y = Math.max(0, Math.min(y, screen.height() - getFloatSize()));
        if (attached) {
            WindowManagerHelper.getInstance().updateView(containView, layoutParams);
        }
    }

    public void savePosition() {
        PreferenceUtils.putInt(KEY_X, getPosX());
        PreferenceUtils.putInt(KEY_Y, getPosY());
    }

    /**
     * The icon's centre height as an offset from the screen's centre, for windows placed with
     * centre gravity beside the icon.
     */
    public int getFloatY() {
        return getPosY() + getFloatSize() / 2 - GameUtils.getScreenRect().height() / 2;
    }

    private int getFloatSize() {
        return GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatSize);
    }
}
