package com.obtatec.gamesdk.business.core.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obtatec.gamesdk.business.core.abstractview.AbstractGameListView;
import com.obtatec.gameservice.common.ImageLoader;
import com.obtatec.gameservice.utils.GameUtils;

import java.util.ArrayList;

/**
 * Adapter of a paged game list: holds the rows loaded so far, inflates each row from the layout
 * with the holder createItemView gives, and asks the list for the next page when its last row
 * shows.
 */
public abstract class BaseGameListAdapter<T> extends BaseAdapter {
    protected AbstractGameListView<T> listView;
    /**
     * Null here; GameListAdapter sets it. Each new row's holder receives it in initView.
     */
    protected ImageLoader helper;
    private int layoutId;
    private ArrayList<T> items = new ArrayList<T>();

    public BaseGameListAdapter(AbstractGameListView<T> listView, int layoutId) {
        this.listView = listView;
        this.layoutId = layoutId;
    }

    protected abstract BaseViewHolder createItemView();

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        // An out-of-range position binds null rather than throwing.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder holder;
        // A recycled view is reused only when its tag is a holder; otherwise a fresh row is
        // inflated.
        if (convertView == null || !(convertView.getTag() instanceof BaseViewHolder)) {
            convertView = GameUtils.getLayoutInflater().inflate(layoutId, null);
            holder = createItemView();
            holder.initView(convertView, helper);
            convertView.setTag(holder);
        } else {
            holder = (BaseViewHolder) convertView.getTag();
        }
        holder.bindData(position, getItem(position));
        // Binding the last row asks for the next page every time that row is bound, so scrolling
        // back to the end repeats the call.
        if (position == getCount() - 1) {
            loadMore();
        }
        return convertView;
    }

    public void loadMore() {
        listView.loadNextPage();
    }

    /**
     * Adds a page of rows at the index, or at the end for -1.
     */
    public void addItems(ArrayList<T> list, int index) {
        // Any index outside 0..size appends. With 10 rows, -1 and 12 both add at the end, while 3
        // inserts before the fourth row.
        if (index < 0 || index > items.size()) {
            items.addAll(list);
        } else {
            items.addAll(index, list);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }
}
