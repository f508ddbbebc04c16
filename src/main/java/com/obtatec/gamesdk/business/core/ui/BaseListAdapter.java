package com.obtatec.gamesdk.business.core.ui;

import android.widget.BaseAdapter;

/**
 * Adapter of a list that is not paged; its subclass holds the rows.
 */
public abstract class BaseListAdapter extends BaseAdapter {
}
