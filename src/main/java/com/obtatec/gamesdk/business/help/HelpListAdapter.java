package com.obtatec.gamesdk.business.help;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obtatec.gamesdk.business.core.abstractview.AbstractGameListView;
import com.obtatec.gamesdk.business.core.ui.BaseGameListAdapter;
import com.obtatec.gamesdk.business.core.ui.BaseViewHolder;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.bean.ItemInfo;

/**
 * Rows of the user's feedback: the question on the first row of its group, then the time and the
 * answer (or a note that none came yet).
 */
public class HelpListAdapter<T> extends BaseGameListAdapter<T> {

    public HelpListAdapter(AbstractGameListView<T> listView, int layoutId) {
        super(listView, layoutId);
    }

    @Override
    protected BaseViewHolder createItemView() {
        return new BaseViewHolder() {
            private TextView question;
            private TextView time;
            private TextView answer;

            @Override
            public void findViews(View view, ItemInfo info) {
                question = (TextView) view.findViewById(ResourceIds.IdRes.question);
                time = (TextView) view.findViewById(ResourceIds.IdRes.questionTime);
                answer = (TextView) view.findViewById(ResourceIds.IdRes.answer);
            }

            @Override
            public void bindData(int position, Object data) {
                // Rows must hold HelpItem; any other data fails the cast.
                HelpItem item = (HelpItem) data;
                // GONE rather than INVISIBLE, so later rows of a group leave no gap for the
                // question. It is set on every bind because a recycled view keeps the last row's
                // visibility.
                question.setVisibility(item.isGroupHead ? View.VISIBLE : View.GONE);
                question.setText(item.question);
                time.setText(item.time);
                // A null or empty answer shows the serviceNoAnswer note instead.
                if (TextUtils.isEmpty(item.answer)) {
                    answer.setText(ResourceIds.StringRes.serviceNoAnswer);
                } else {
                    answer.setText(item.answer);
                }
            }
        };
    }
}
