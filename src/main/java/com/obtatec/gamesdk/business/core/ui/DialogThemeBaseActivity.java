package com.obtatec.gamesdk.business.core.ui;

import com.obtatec.gamesdk.business.core.BaseActivity;

/**
 * An activity of the game hall shown as a dialog over the game (its theme is set in the
 * manifest); it joins the SDK's activity registry like the other game-hall activities.
 */
public abstract class DialogThemeBaseActivity extends BaseActivity {
}
