package com.obtatec.gamesdk.floatwindow.ticket;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.obtatec.gamesdk.business.core.GameSdkManager;
import com.obtatec.gamesdk.floatwindow.floatingwindow.FloatWindowManager;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gamesdk.floatwindow.helper.WindowManagerHelper;
import com.obtatec.gameservice.utils.GameUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The overlay beside the floating icon that tells the player the game tickets the login brought.
 * It stays up, while the float is shown, until the player touches the icon or the tip itself.
 */
public class TicketManager {
    private static TicketManager instance;
    private List<String> ticketNums = new ArrayList<String>();
    private TextView ticketView;
    private WindowManager.LayoutParams layoutParams;
    private boolean showing = false;

    public static synchronized TicketManager getInstance() {
        if (instance == null) {
            instance = new TicketManager();
        }
        return instance;
    }

    public synchronized void setTicketNums(List<String> nums) {
        ticketNums = new ArrayList<String>(nums);
    }

    /**
     * Builds the tip for the stored tickets and shows it; no tickets, no tip.
     */
    public void addTicketWindow() {
        if (ticketNums.isEmpty()) {
            return;
        }
        if (ticketView == null) {
            ticketView = new TextView(GameSdkManager.getInstance().getContext());
            ticketView.setGravity(Gravity.CENTER);
            ticketView.setTextColor(GameUtils.getColor(ResourceIds.ColorRes.white));
            ticketView.setBackgroundDrawable(GameUtils.getDrawable(ResourceIds.DrawableRes.floatTicketBg));
            ticketView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FloatWindowManager.getInstance().dismissEntry();
                }
            });
            layoutParams = WindowManagerHelper.createLayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, -1);
        }
        ticketView.setText(GameUtils.getFormattedString(ResourceIds.StringRes.gameTicketCount, ticketNums.size()));
        showTicketWindow();
    }

    public void showTicketWindow() {
        if (showing || ticketView == null || ticketNums.isEmpty()) {
            return;
        }
        FloatWindowManager floatManager = FloatWindowManager.getInstance();
        int size = GameUtils.getDimensionPixelSize(ResourceIds.DimenRes.floatSize);
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.x = floatManager.isOnLeft() ? floatManager.getPosX() + size : Math.max(0, floatManager.getPosX() - size * 3);
        layoutParams.y = floatManager.getPosY();
        WindowManagerHelper.getInstance().addView(ticketView, layoutParams);
        showing = true;
    }

    public void hideTicketWindow() {
        if (!showing) {
            return;
        }
        WindowManagerHelper.getInstance().removeView(ticketView);
        showing = false;
    }
}
