/*
 * Lays out prize item views left to right and wraps to a new row when the next child plus its
 * margins would pass the available width. onMeasure sizes the view by the same wrapping rule.
 * onLayout rebuilds the rows and rowHeights lists, then places each row with an extra indent
 * before its first item. setPrizes copies the prize list and creates one child per prize in order,
 * so child i and prizes index i refer to the same prize; setGiftAchieve relies on this when it
 * rebinds.
 */
package com.obtatec.gamesdk.business.usercenter.daily_sign;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.obtatec.gamesdk.business.core.GameSdkManager;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.utils.GameUtils;

import java.util.ArrayList;
import java.util.List;

/**本类代表一个签到的奖品列表*/
public class FlowLabelsView extends ViewGroup {

    /**
     * Rebuilt from scratch on every onLayout; rows and rowHeights stay index-aligned.
     */
    private List<List<View>> rows = new ArrayList<List<View>>();
    private List<Integer> rowHeights = new ArrayList<Integer>();
    /**
     * Holds the same PrizeItem objects that were passed to setPrizes, so a status change made by
     * setGiftAchieve is seen by every holder of those objects.
     */
    private ArrayList<PrizeItem> prizes = new ArrayList<PrizeItem>();

    public FlowLabelsView(Context context) {
        super(context);
    }

    public FlowLabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLabelsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    /** 测量自己并且测量子View*/
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int usedWidth = 0;
        int totalHeight = 0;
        int height = 0;
        int originRowHeight = 0;
        int measuredWidth = 0;

        int childCount = this.getChildCount();

        for (int i = 0; i < childCount; ++i) {
            View child = getChildAt(i);
            // measureChild gets this view's own specs, so each child is measured against the full
            // width and height.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin
                    + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin
                    + lp.bottomMargin;

            // A child that does not fit closes the current row. The row's width feeds
            // measuredWidth, and originRowHeight is set, only at a break, to the height of the
            // child that opens the new row. Trace: three 100x50 children with maxWidth 250 break
            // at the third child, giving height 50 there, then 100 after the last-child step, with
            // width 200.
            if (usedWidth + childWidth > maxWidth) {
                measuredWidth = Math.max(measuredWidth, usedWidth);
                usedWidth = childWidth;
                totalHeight += originRowHeight;
                originRowHeight = childHeight;
                height = totalHeight + originRowHeight;
            } else {
                usedWidth += childWidth;
            }

            // The last child's height is added to the running height. For a single row of 50-pixel
            // children this step alone gives the full height of 50.
            if (i == childCount - 1) {
                height += childHeight;
            }

        }
        measuredWidth = Math.max(measuredWidth, usedWidth);
        // In EXACTLY mode the given size wins; otherwise the wrapped size is used. The width of
        // the last row is folded into measuredWidth as well.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? maxWidth
                : measuredWidth, heightMode == MeasureSpec.EXACTLY ? maxHeight
                : height);
    }
    
    /** 排列子View的位置*/
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Cleared first because layoutRows only appends; without this, rows from earlier layouts
        // would pile up.
        rows.clear();
        rowHeights.clear();
        layoutRows();
        layoutChildren();
    }

    private void layoutRows() {
        // Wraps against the width set by the last layout pass, not the measure spec.
        int width = getWidth();
        List<View> row = new ArrayList<View>();
        int usedWidth = 0, rowHeight = 0;

        int count = getChildCount();

        for (int i = 0; i < count; ++i) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childMeasuredHeight = child.getMeasuredHeight();
            int childMeasuredWidth = child.getMeasuredWidth();

            // Allocate new row if needed
            if (usedWidth + childMeasuredWidth + lp.leftMargin + lp.rightMargin > width) {
                // Closing a row stores its height before a new one starts. A first child wider
                // than the view still pushes an empty row of height 0 at index 0.
                rowHeights.add(rowHeight);
                rows.add(row);
                row = new ArrayList<View>();

                usedWidth = 0;
                rowHeight = lp.topMargin + childMeasuredHeight + lp.bottomMargin;
            }

            usedWidth += childMeasuredWidth + lp.leftMargin + lp.rightMargin;

            // A row's height is its tallest child including vertical margins.
            rowHeight = Math.max(rowHeight, childMeasuredHeight + lp.topMargin
                    + lp.bottomMargin);

            row.add(child);
        }

        // The last row is always appended, so a view with no children still has one empty row.
        rowHeights.add(rowHeight);
        rows.add(row);
    }

    private void layoutChildren() {

        int rowCount = rows.size();
        int accumulatedRowHeight = 0;

        for (int i = 0; i < rowCount; ++i) {

            List<View> row = rows.get(i);
            int rowHeight = rowHeights.get(i);

            // Layout the child by row
            layoutRow(row, 0, accumulatedRowHeight);

            // Rows stack directly; any gap between them comes only from child margins.
            accumulatedRowHeight += rowHeight;
        }
    }

    private void layoutRow(List<View> row, int offsetX, int offsetY) {
        int start = offsetX;

        for (int i = 0; i < row.size(); ++i) {

            View child = row.get(i);

            // GONE children take no space here and do not move start forward.
            if (child.getVisibility() == GONE) {
                continue;
            }

            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            // start is 0 only before the first visible child of a row, because layoutChildren
            // always passes offsetX 0. That child gets the first-item indent from resources.
            if (start == 0) {
                start += GameUtils
                        .getDimensionPixelSize2(ResourceIds.DimenRes.daily_sign_gift_row_first_item_margin);
            }
            final int childLeft = start + lp.leftMargin;
            final int childTop = offsetY + lp.topMargin;

            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop
                    + child.getMeasuredHeight());
            start += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
        }
    }
    
    /** 创建子View的LayoutParams*/
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Returning MarginLayoutParams is what makes the casts in onMeasure and layoutRows valid
        // for children inflated from XML.
        return new MarginLayoutParams(getContext(), attrs);
    }
    
    /** 绑定数据到View上*/
    public void setPrizes(ArrayList<PrizeItem> prizes) {
        // A null or empty list is ignored, and the existing children stay in place.
        if (prizes == null || prizes.size() == 0) {
            return;
        }
        this.prizes.clear();
        this.prizes.addAll(prizes);
        // One params object is shared by all children. Each child gets the icon size as both width
        // and height, and the row margin on the left and top only.
        MarginLayoutParams params = new MarginLayoutParams(GameUtils.getDimensionPixelSize2(ResourceIds.DimenRes.daily_sign_gift_icon_size),
                GameUtils.getDimensionPixelSize2(ResourceIds.DimenRes.daily_sign_gift_icon_size));
        params.leftMargin = GameUtils.getDimensionPixelSize2(ResourceIds.DimenRes.daily_sign_gift_row_margin);
        params.rightMargin = 0;
        params.topMargin = GameUtils.getDimensionPixelSize2(ResourceIds.DimenRes.daily_sign_gift_row_margin);
        params.bottomMargin = 0;
        

        removeAllViews();
        
        for (PrizeItem prize : this.prizes) {
            View child = createItemView(prize);
            addView(child, params);
        }
        requestLayout();
    }

    private View createItemView(PrizeItem prize) {
        DailySignItemView itemView = (DailySignItemView) GameUtils.getLayoutInflater().inflate(
                ResourceIds.LayoutRes.dailySignItem, null);
        itemView.bind(prize);
        return itemView;
    }

    /**
     * Only the first prize whose prizeNo matches gets status "2"; when none matches, all children
     * are still rebound. The rebind is posted and reads prizes by child index.
     */
    public void setGiftAchieve(int achievePrizeNo) {
        for (PrizeItem prize : prizes) {
            if (achievePrizeNo == prize.prizeNo) {
                prize.status = "2";
                break;
            }
        }
        GameSdkManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                int count = getChildCount();
                for (int i = 0; i < count; i++) {
                    DailySignItemView child = (DailySignItemView) getChildAt(i);
                    child.bind(prizes.get(i));
                }
            }
        });
    }

}
