/*
 * Sets up the customer-service dialog, which holds two tabs: one to submit feedback and one to
 * list earlier feedback. HelpListPresenter builds the tabs from a list of label and view-name
 * pairs inside the layout's tab host. The fragment also receives the result of the image picker.
 * It resolves the returned content Uri to a file path with a CursorLoader and broadcasts that path
 * as event 5, so the feedback form can preview and later upload it. The presenter is created when
 * the content view is set up and released in onDestroy.
 */
package com.obtatec.gamesdk.business.help;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.obtatec.gamesdk.business.core.model.TabInfo;
import com.obtatec.gamesdk.business.core.ui.HelpListPresenter;
import com.obtatec.gamesdk.business.core.ui.HelpPresenter;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.event.EventCenter;
import com.obtatec.gameservice.ui.DialogThemeBaseFragment;
import com.obtatec.gameservice.utils.GameUtils;

import java.io.File;
import java.util.ArrayList;

public class CustomerServiceFragment extends DialogThemeBaseFragment {
    /**
     * Created in initList and released in onDestroy, so it is only valid between those two calls.
     */
    private HelpPresenter presenter;

    @Override
    protected void initContentView(View bodyView, Bundle savedState) {
        setTitleText(GameUtils.getStringRes(ResourceIds.StringRes.customerService));
        initList();
    }

    @Override
    protected int getContentLayoutId() {
        return ResourceIds.LayoutRes.customerService;
    }

    private void initList() {
        // Entries are built before the presenter exists because the presenter takes the full tab
        // list in its constructor.
        ArrayList<TabInfo> entries = buildEntries();
        View tabHost = contentView.findViewById(ResourceIds.IdRes.tabhost);
        presenter = new HelpListPresenter(activity, tabHost, entries);
        presenter.init();
    }

    private ArrayList<TabInfo> buildEntries() {
        ArrayList<TabInfo> entries = new ArrayList<TabInfo>();
        // Each TabInfo pairs a visible label with the name of the view that fills that tab; the
        // ask tab is added first, then the tab for the user's own questions.
        entries.add(new TabInfo(getString(ResourceIds.StringRes.ask), "SubmitFeedbackView"));
        entries.add(new TabInfo(getString(ResourceIds.StringRes.myQuestion), "MyFeedbackView"));
        return entries;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 2: result of the image picker started from the feedback page
        if (requestCode == 2 && data != null) {
            loadPickedFile(data);
        }
        // The base class still receives every result, including code 2, after the picked file has
        // been handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void loadPickedFile(Intent data) {
        // Captured as final so onCreateLoader, which runs later inside the callbacks, can query
        // this exact Uri.
        final Uri uri = data.getData();
        LoaderManager.LoaderCallbacks<Cursor> callbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
                readPickedPath(loader, data);
            }

            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                // Only the DATA column is requested, which holds the file-system path of the
                // picked media item.
                String[] projection = {MediaStore.MediaColumns.DATA};
                return new CursorLoader(activity, uri, projection, null, null, null);
            }

            void readPickedPath(Loader<Cursor> loader, Cursor cursor) {
                if (cursor == null) {
                    return;
                }
                // getColumnIndexOrThrow throws IllegalArgumentException if the provider returns no
                // DATA column, rather than returning -1.
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                // Only the first row is read; an empty cursor or a missing path dispatches nothing.
                if (!cursor.moveToFirst()) {
                    return;
                }
                String picPath = cursor.getString(columnIndex);
                if (picPath == null) {
                    return;
                }
                // The path is only forwarded if the file is really on disk, so listeners never get
                // a path they cannot decode.
                File file = new File(picPath);
                if (file.exists()) {
                    // 5: picked feedback image event
                    EventCenter.dispatch(5, new Object[]{picPath});
                }
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {
            }
        };
        // The loader id comes from the result Intent's hash. initLoader hands back an existing
        // loader for an id it already knows, so a new Intent normally gets a new query instead of
        // the earlier cursor.
        getLoaderManager().initLoader(data.hashCode(), null, callbacks);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released after the base teardown; if it was never built, this call has
        // no object to act on.
        presenter.release();
    }
}
