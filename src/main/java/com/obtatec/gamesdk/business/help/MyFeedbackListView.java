/*
 * Pages through the user's own feedback questions inside the shared game list view, using a
 * dedicated adapter row layout and a parser for the server's JSON. The parser reads the page
 * number and the has-next flag, turns each entry into a HelpItem, and marks where a new group
 * starts. The last group key seen is kept across pages, so a group that spills onto the next page
 * is not flagged again.
 */
package com.obtatec.gamesdk.business.help;

import android.content.Context;
import android.util.AttributeSet;

import com.obtatec.gamesdk.business.core.abstractview.AbstractGameListView;
import com.obtatec.gamesdk.business.core.abstractview.ListParserBase;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFeedbackListView extends AbstractGameListView<HelpItem> {

    public MyFeedbackListView(Context context) {
        super(context);
    }

    public MyFeedbackListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyFeedbackListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initAdapter() {
        // Rows use the question-list item layout; the adapter is bound to this list view.
        adapter = new HelpListAdapter<>(this, ResourceIds.LayoutRes.myQuestionListItem);
    }

    @Override
    protected void initParser() {
        parser = new FeedbackListParser(this);
    }

    private static class FeedbackListParser extends ListParserBase<HelpItem> {
        /**
         * Group key of the last item on the previous page, so the first item of a later page is
         * compared against it.
         */
        private String lastQuestion = "";

        public FeedbackListParser(MyFeedbackListView listView) {
            super(listView);
        }

        @Override
        protected JSONArray getListArray(String response) throws JSONException {
            JSONObject json = new JSONObject(response);
            // When curPage is missing, the response counts as page 1.
            int curPage = json.optInt("curPage", 1);
            // A page the base class judges stale yields null, and the paging fields are left
            // exactly as they were.
            if (isStalePage(curPage)) {
                return null;
            }
            // The array is read before currentPage and hasNextPage are set. A response without
            // myQuestions throws here and leaves the paging state untouched; a missing hasNext
            // means no further page.
            JSONArray list = json.getJSONArray("myQuestions");
            currentPage = curPage;
            hasNextPage = json.optBoolean("hasNext", false);
            return list;
        }

        @Override
        protected ArrayList<HelpItem> parseList(JSONArray array) {
            ArrayList<HelpItem> items = new ArrayList<HelpItem>();
            try {
                // getJSONObject throws for an element that isn't an object, which ends parsing and
                // returns the items gathered up to that point.
                int count = array.length();
                for (int i = 0; i < count; i++) {
                    JSONObject json = array.getJSONObject(i);
                    HelpItem item = parseItem(json);
                    if (item != null) {
                        items.add(item);
                    }
                }
                markChanges(items);
            } catch (JSONException e) {
            }
            return items;
        }

        // Flags each item whose group key differs from the item before it; the key carries over between pages.
        private void markChanges(ArrayList<HelpItem> items) {
            // A first page starts fresh, so its first item always counts as a group head.
            if (isFirstPage()) {
                lastQuestion = "";
            }
            for (int i = 0; i < items.size(); i++) {
                HelpItem item = items.get(i);
                String question = item.groupKey;
                // Example: keys A, A, B give heads true, false, true; if the next page starts with
                // B, that item gets false.
                item.isGroupHead = !question.equals(lastQuestion);
                lastQuestion = question;
            }
        }

        private HelpItem parseItem(JSONObject json) {
            try {
                // question and time are required, so an entry missing either becomes null and is
                // skipped. answer is optional, and optString gives an empty string when it is
                // absent.
                String question = json.getString("question");
                String time = json.getString("time");
                String answer = json.optString("answer");
                return new HelpItem(question, answer, time);
            } catch (JSONException e) {
                return null;
            } catch (Exception e) {
                return null;
            }
        }
    }

}
