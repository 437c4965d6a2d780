/*
 * Builds the items around currentItem into a LinearLayout that is never attached to a window,
 * measures and lays it out by hand, and in onDraw paints it shifted so the current item sits
 * centred, moved by scrollingOffset. scroll starts mScroller; scrollingRunnable, posted on
 * animationHandler, turns each change in its Y into doScroll, which moves the offset and switches
 * currentItem past each half item. When the scroller stops, justify animates the leftover offset
 * away and finishScrolling notifies the listeners. Adapter changes come through dataObserver and
 * recycle or drop the built views.
 */
package com.rallara.flfuture.libs.ui.widget.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮视图: 把适配器的项竖着排开, 当前项居中; scroll(n, time)用Scroller滚过n项
 * (n为正时项号增大), 滚动开始/结束通知OnWheelScrollListener.
 * 没有触摸滚动, 只由代码滚动.
 */
public class WheelView extends View {

    /** 测量时按这么多项算高度 */
    private static final int DEF_VISIBLE_ITEMS = 5;
    /** scroll给0时长时用的时长, 也是滚完后对齐到整项的时长 */
    private static final int SCROLLING_DURATION = 400;
    /** 动画两帧之间的毫秒数 */
    private static final int FRAME_DELAY = 10;
    /** 小于这个偏移就不再对齐 */
    private static final int MIN_DELTA_FOR_SCROLLING = 1;

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    /**
     * Cached height of one item, 0 until the first built item has been measured.
     */
    private int itemHeight = 0;
    private boolean isCyclic = false;

    /** 放项视图的布局, 不挂在窗口上, 在onDraw里画出来 */
    private LinearLayout itemsLayout;
    /** itemsLayout第一个子view的项号 */
    private int firstItem;
    /** 最近一次建项时的项号范围 */
    private int rangeFirst, rangeLast;
    /** 移出的项视图, 再交给适配器复用 */
    private List<View> recycledItems = new LinkedList<View>();

    /**
     * Used only as a number source: its Y is never applied to this view's scroll, only turned into
     * deltas.
     */
    private Scroller scroller;
    /**
     * Scroller Y seen on the previous frame; reset to 0 whenever a new scroll starts at 0.
     */
    private int lastScrollY;
    /** 当前项偏离居中的像素 */
    private int scrollingOffset;
    private boolean isScrollingPerformed;
    private boolean isJustifying;
    private Handler animationHandler = new Handler();

    private List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();

    private DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidateWheel(false);
        }

        @Override
        public void onInvalidated() {
            invalidateWheel(true);
        }
    };

    private Runnable scrollingRunnable = new Runnable() {
        @Override
        public void run() {
            scroller.computeScrollOffset();
            int currY = scroller.getCurrY();
            // A rising scroller Y gives a negative delta; doScroll turns a negative offset into a
            // higher item index, which is how a positive item count moves forward.
            int delta = lastScrollY - currY;
            lastScrollY = currY;
            if (delta != 0) {
                doScroll(delta);
            }
            if (!scroller.isFinished()) {
                animationHandler.postDelayed(this, FRAME_DELAY);
            } else if (!isJustifying) {
                justify();
            } else {
                finishScrolling();
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        // The old adapter stops notifying this wheel before the new one is registered, and all
        // cached item views are dropped since they came from the old adapter.
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (this.viewAdapter != null) {
            this.viewAdapter.registerDataSetObserver(dataObserver);
        }
        invalidateWheel(true);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 设当前项, 不滚动. 循环时越界的项号会折回范围内, 不循环时越界的被忽略.
     */
    public void setCurrentItem(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        int itemCount = viewAdapter.getItemsCount();
        // With 10 items and cyclic, -3 becomes 7 and 12 becomes 2; when not cyclic both are
        // ignored.
        if (index < 0 || index >= itemCount) {
            if (isCyclic) {
                while (index < 0) {
                    index += itemCount;
                }
                index %= itemCount;
            } else {
                return;
            }
        }
        if (index != currentItem) {
            scrollingOffset = 0;
            currentItem = index;
            invalidate();
        }
    }

    public boolean isCyclic() {
        return isCyclic;
    }

    /**
     * 循环时最后一项后面接着第一项
     */
    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidateWheel(false);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    /**
     * 在time毫秒内滚过itemsToScroll项 (负数往回滚), 结束时停在整项上.
     * 正在滚动时调用会从当前位置改滚到新的目标, 不再通知滚动开始.
     */
    public void scroll(int itemsToScroll, int time) {
        // With item height 50 and offset 0, two items give 100 px.
        int distance = itemsToScroll * getItemHeight() - scrollingOffset;
        scroller.forceFinished(true);
        // The new scroll starts at Y 0, so the delta base resets; isJustifying false makes the end
        // of this run go through justify again.
        lastScrollY = 0;
        isJustifying = false;
        scroller.startScroll(0, 0, 0, distance, time != 0 ? time : SCROLLING_DURATION);
        // Only one runnable chain may drive the scroller, so any queued frame is dropped before
        // the new one is posted.
        animationHandler.removeCallbacks(scrollingRunnable);
        animationHandler.postDelayed(scrollingRunnable, FRAME_DELAY);
        if (!isScrollingPerformed) {
            // Set before the listeners run, so a listener that scrolls again is not told twice.
            isScrollingPerformed = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    /**
     * 滚完后把剩下的偏移滚回, 让当前项居中
     */
    private void justify() {
        // An offset of 1 px or less is left to finishScrolling, which zeroes it without animating.
        if (Math.abs(scrollingOffset) > MIN_DELTA_FOR_SCROLLING) {
            isJustifying = true;
            lastScrollY = 0;
            // Scrolling by the offset itself brings it to 0: offset 20 makes the scroller end at
            // 20, and the deltas add up to -20.
            scroller.startScroll(0, 0, 0, scrollingOffset, SCROLLING_DURATION);
            animationHandler.postDelayed(scrollingRunnable, FRAME_DELAY);
        } else {
            finishScrolling();
        }
    }

    private void finishScrolling() {
        isJustifying = false;
        scrollingOffset = 0;
        invalidate();
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
    }

    /**
     * 偏移delta像素; 每过半项就换当前项, 余下的留在scrollingOffset里
     */
    private void doScroll(int delta) {
        scrollingOffset += delta;

        int itemHeight = getItemHeight();
        // Java division truncates toward zero, so count is the whole items passed and fixPos keeps
        // the sign of the remainder.
        int count = scrollingOffset / itemHeight;
        int pos = currentItem - count;
        int itemCount = viewAdapter.getItemsCount();

        int fixPos = scrollingOffset % itemHeight;
        // Within half an item of a boundary the remainder is treated as 0 and the item does not
        // change.
        if (Math.abs(fixPos) <= itemHeight / 2) {
            fixPos = 0;
        }
        if (isCyclic && itemCount > 0) {
            // Past half an item counts as one more item, then pos wraps: 10 items, current 0,
            // height 50, offset +30 gives count 1, pos -1 wrapping to 9, and an offset of 30 - 50
            // = -20.
            if (fixPos > 0) {
                pos--;
                count++;
            } else if (fixPos < 0) {
                pos++;
                count--;
            }
            while (pos < 0) {
                pos += itemCount;
            }
            pos %= itemCount;
        } else {
            // Not cyclic: stop at the first or last item.
            if (pos < 0) {
                // The item stops at 0 but only the items actually passed come off the offset:
                // current 1, height 50, offset +120 gives count 1 and leaves 70 for justify to
                // take back once the scroll ends.
                count = currentItem;
                pos = 0;
            } else if (pos >= itemCount) {
                count = currentItem - itemCount + 1;
                pos = itemCount - 1;
            } else if (pos > 0 && fixPos > 0) {
                pos--;
                count++;
            } else if (pos < itemCount - 1 && fixPos < 0) {
                pos++;
                count--;
            }
        }

        // Saved because setCurrentItem sets scrollingOffset to 0; the remainder is worked out from
        // this copy.
        int offset = scrollingOffset;
        if (pos != currentItem) {
            setCurrentItem(pos);
        } else {
            invalidate();
        }
        scrollingOffset = offset - count * itemHeight;
        // Caps a large positive offset to between one and two view heights: height 250, offset 600
        // becomes 100 + 250 = 350.
        if (scrollingOffset > getHeight()) {
            scrollingOffset = scrollingOffset % getHeight() + getHeight();
        }
    }

    /**
     * 项高: 第一项量出来的高度; 还没有项时按视图高度均分
     */
    private int getItemHeight() {
        if (itemHeight != 0) {
            return itemHeight;
        }
        if (itemsLayout.getChildCount() > 0) {
            itemHeight = itemsLayout.getChildAt(0).getMeasuredHeight();
            return itemHeight;
        }
        // The fallback is not cached: view height 250 with 5 visible items gives 50, or 0 before
        // layout.
        return getHeight() / visibleItems;
    }

    private void invalidateWheel(boolean clearCaches) {
        if (clearCaches) {
            // Full reset: recycled views are dropped too, and requestLayout makes the next measure
            // rebuild and re-measure the items.
            recycledItems.clear();
            itemsLayout.removeAllViews();
            itemHeight = 0;
            scrollingOffset = 0;
            requestLayout();
        } else {
            for (int i = 0; i < itemsLayout.getChildCount(); i++) {
                recycledItems.add(itemsLayout.getChildAt(i));
            }
            itemsLayout.removeAllViews();
        }
        // An emptied itemsLayout makes the next rebuildItems build again, since it returns early
        // only while children exist.
        invalidate();
    }

    /**
     * 按当前项和偏移建出看得见的项 (还没量过时建测量用的项). 范围没变时什么也不做, 返回false.
     */
    private boolean rebuildItems() {
        int height = itemHeight;
        if (height == 0 && itemsLayout.getChildCount() > 0) {
            height = itemsLayout.getChildAt(0).getMeasuredHeight();
        }
        int first, last;
        if (height == 0 || getHeight() == 0) {
            // Before sizes are known, only visibleItems around the current one: current 10 with 5
            // visible builds 8 to 12.
            first = currentItem - visibleItems / 2;
            last = currentItem + visibleItems / 2;
        } else {
            // Item i sits at (i - currentItem) * height + scrollingOffset from the centred
            // position; one spare item on each side covers the rounding.
            int half = (getHeight() + height) / 2;
            // View 250, item 50, offset 0: half is 150, so first is current - 4 and last is
            // current + 4.
            first = currentItem - (half + scrollingOffset) / height - 1;
            last = currentItem + (half - scrollingOffset) / height + 1;
        }
        if (itemsLayout.getChildCount() > 0 && first == rangeFirst && last == rangeLast) {
            return false;
        }
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            recycledItems.add(itemsLayout.getChildAt(i));
        }
        itemsLayout.removeAllViews();
        boolean added = false;
        // Null views are skipped, so firstItem records the first index that produced a view;
        // onDraw positions from it, not from rangeFirst.
        for (int i = first; i <= last; i++) {
            View view = getItemView(i);
            if (view != null) {
                if (!added) {
                    firstItem = i;
                    added = true;
                }
                itemsLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        rangeFirst = first;
        rangeLast = last;
        return true;
    }

    private View getItemView(int index) {
        int count = viewAdapter.getItemsCount();
        View convertView = recycledItems.isEmpty() ? null : recycledItems.remove(0);
        if (!isCyclic && (index < 0 || index >= count)) {
            return viewAdapter.getEmptyItem(convertView, itemsLayout);
        }
        // Wraps for cyclic wheels, so with 10 items -1 becomes 9. Both callers of rebuildItems
        // check for at least one item, so count is never 0 here.
        while (index < 0) {
            index += count;
        }
        index %= count;
        return viewAdapter.getItem(index, convertView, itemsLayout);
    }

    /**
     * 量项布局: 先按内容量宽度, 再按给定模式定宽
     */
    private int calculateLayoutWidth(int widthSize, int mode) {
        itemsLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int width = itemsLayout.getMeasuredWidth();
        // An exact width wins and AT_MOST caps it: a natural 300 under AT_MOST 200 gives 200.
        if (mode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else if (mode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (viewAdapter != null && viewAdapter.getItemsCount() > 0) {
            rebuildItems();
        }
        int width = calculateLayoutWidth(widthSize, widthMode);
        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            // Item height 40 gives 200 for 5 items, capped to 150 under AT_MOST 150.
            height = getItemHeight() * visibleItems;
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        itemsLayout.layout(0, 0, r - l, itemsLayout.getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewAdapter != null && viewAdapter.getItemsCount() > 0) {
            if (rebuildItems()) {
                calculateLayoutWidth(getWidth(), MeasureSpec.EXACTLY);
                itemsLayout.layout(0, 0, getWidth(), itemsLayout.getMeasuredHeight());
            }
            int itemHeight = getItemHeight();
            // Centre the current item, then shift by the scrolling offset.
            int top = (currentItem - firstItem) * itemHeight + (itemHeight - getHeight()) / 2;
            canvas.save();
            canvas.translate(0, -top + scrollingOffset);
            itemsLayout.draw(canvas);
            canvas.restore();
        }
    }
}
