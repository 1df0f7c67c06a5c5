/*
 * A FrameLayout that holds a SlideCellYListView and an optional section header drawn over it,
 * pinning or pushing that header as the list scrolls. The list's scroll listener shows the header
 * only once the first visible position is 1 or more, then calls updateSectionHeader.
 * updateSectionHeader asks the SectionAdapter for the state of the first visible position and lays
 * the header out at the top or shifted up by the first row. bindHeader lets the adapter fill the
 * header when the state changes or while it is pinned. The other public methods forward to the
 * inner list.
 */
package com.welratec.paiwoya.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

import com.welratec.paiwoya.log.Logger;

public class SectionListView extends FrameLayout
{
    private static final String TAG = "SectionListView";

    /**
     * setAdapter requires a non-null adapter to implement this; getSectionState returns one of the
     * three STATE constants for a position, and bindHeader fills the header view for a position.
     */
    public interface SectionAdapter extends SectionIndexer
    {
        /**
         * NONE leaves the header where it is, SCROLLING makes it follow the first row's bottom,
         * and PINNED holds it at the top.
         */
        public static final int STATE_NONE = 0;
        public static final int STATE_SCROLLING = 1;
        public static final int STATE_PINNED = 2;

        public int getSectionState(int position);
        public boolean isSectionEnd(int position);
        public void bindHeader(View header, int position);
    }

    private YListView listView;
    private SectionAdapter sectionAdapter;
    private View sectionHeader;
    private boolean headerPinned;
    /**
     * Header size from the last measure, used to lay the header out by hand.
     */
    private int headerWidth;
    private int headerHeight;
    /**
     * -1 before the first update, so the first update always binds the header.
     */
    private int lastSectionState = -1;
    private int savedPosition;

    public SectionListView(Context context)
    {
        super(context);

        init(context, null, 0);
    }

    public SectionListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        init(context, attrs, 0);
    }

    public SectionListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        init(context, attrs, defStyle);
    }

    /**
     * The list is given this layout's attrs but not defStyle; it is added before any header, so a
     * header added later draws over it.
     */
    private void init(Context context, AttributeSet attrs, int defStyle)
    {
        listView = new SlideCellYListView(context, attrs);
        // MATCH_PARENT for both width and height.
        addView(listView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        listView.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
                // Recomputes when scrolling stops or a fling begins, as well as on every onScroll.
                if (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING)
                {
                    if (sectionHeader != null)
                    {
                        sectionHeader.setVisibility((listView.getFirstVisiblePosition() >= 1) ? View.VISIBLE
                                : View.GONE);
                    }

                    updateSectionHeader(listView.getFirstVisiblePosition(), headerWidth, headerHeight);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
                if (sectionHeader != null)
                {
                    sectionHeader.setVisibility((firstVisibleItem >= 1) ? View.VISIBLE : View.GONE);
                }

                updateSectionHeader(listView.getFirstVisiblePosition(), headerWidth, headerHeight);
            }
        });
    }

    public void setOnRefreshListener(YListView.OnRefreshListener refreshListener)
    {
        listView.setOnRefreshListener(refreshListener);
    }

    public void stopRefreshing()
    {
        listView.finishRefreshing();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener)
    {
        listView.setOnItemClickListener(listener);
    }

    /**
     * Throws IllegalArgumentException for a non-null adapter that does not implement
     * SectionAdapter.
     */
    public void setAdapter(ListAdapter adapter)
    {
        listView.setAdapter(adapter);

        if (adapter != null)
        {
            if (!(adapter instanceof SectionAdapter))
            {
                throw new IllegalArgumentException("adapter is not subclass of SectionListAdapter");
            }

            sectionAdapter = (SectionAdapter) adapter;
        }
    }

    public ListView getListView()
    {
        return listView;
    }

    public void setEmptyView(View emptyView)
    {
        listView.setEmptyView(emptyView);
    }

    /**
     * Added after the list so it draws on top; it starts INVISIBLE until a scroll event sets its
     * visibility.
     */
    public void setSectionHeaderView(View sectionView)
    {
        sectionHeader = sectionView;

        addView(sectionHeader);

        sectionHeader.setVisibility(View.INVISIBLE);
    }

    public View getSectionHeaderView()
    {
        return sectionHeader;
    }

    /**
     * The header is measured with this layout's full specs, and its size is cached for
     * updateSectionHeader.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (sectionHeader != null)
        {
            measureChild(sectionHeader, widthMeasureSpec, heightMeasureSpec);

            headerWidth = sectionHeader.getMeasuredWidth();
            headerHeight = sectionHeader.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);

        // FrameLayout's own layout pass puts the header at its default place, so it is
        // repositioned when the layout changed.
        if (sectionHeader != null && changed)
        {
            updateSectionHeader(listView.getFirstVisiblePosition(), headerWidth, headerHeight);
        }
    }

    private void updateSectionHeader(int firstVisibleItem, int w, int h)
    {
        if (sectionHeader == null)
        {
            return;
        }

        // The first visible position stands in as the section start passed to the adapter.
        final int sectionStartPos = firstVisibleItem;

        int state;

        if (sectionAdapter != null)
        {
            state = sectionAdapter.getSectionState(sectionStartPos);
        }
        else
        {
            state = SectionAdapter.STATE_NONE;
        }

        boolean firstLine = false;

        // A SCROLLING state whose first row still ends below the header's bottom is treated as
        // PINNED and forces a rebind; with a 60 px header a row bottom at 100 pins it.
        if (state == SectionAdapter.STATE_SCROLLING && listView.getChildAt(0).getBottom() > sectionHeader.getHeight())
        {
            firstLine = true;

            state = SectionAdapter.STATE_PINNED;
        }

        Logger.getInstance().log(TAG, state + "");

        switch (state)
        {
        case SectionAdapter.STATE_NONE:
            headerPinned = false;
            break;
        case SectionAdapter.STATE_SCROLLING:
        {
            int top;
            View view = listView.getChildAt(0);
            top = view.getBottom();
            // push the header up as the first row's bottom passes it
            if (top < sectionHeader.getHeight())
            {
                top = top - sectionHeader.getHeight();
            }
            else
            {
                top = 0;
            }

            // With a 60 px header and the first row ending at 40, top is -20 and the header spans
            // -20 to 40, ending where the row ends.
            sectionHeader.layout(0, top, w, h + top);

            headerPinned = true;
        }
            break;
        case SectionAdapter.STATE_PINNED:
        {
            // Lays out only when the header has moved, avoiding a layout call on every scroll
            // event.
            if (sectionHeader.getTop() != 0)
            {
                sectionHeader.layout(0, 0, w, h);
            }

            headerPinned = true;

            firstLine = true;
        }
            break;
        }

        // Binds on a state change, and on every update while pinned, so the pinned header follows
        // the first visible position.
        if (sectionAdapter != null && (lastSectionState != state || firstLine))
        {
            sectionAdapter.bindHeader(sectionHeader, sectionStartPos);
        }

        lastSectionState = state;

        Logger.getInstance().log(
                TAG,
                sectionHeader.getLeft() + "," + sectionHeader.getTop() + "," + sectionHeader.getRight() + ","
                        + sectionHeader.getBottom());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Dropping the active cell lets the next touch pick a new one.
     */
    public void clearSlideState()
    {
        if (listView instanceof SlideCellYListView)
        {
            ((SlideCellYListView) listView).clearActiveSlide();
        }
    }

    public void setUpdateTime(long time)
    {
        listView.getYHeaderView().setUpdateTime(time);
    }

    /**
     * Wraps the superclass state with savedPosition.
     */
    @Override
    public Parcelable onSaveInstanceState()
    {
        Parcelable superState = super.onSaveInstanceState();

        SavedState state = new SavedState(superState);
        state.position = savedPosition;

        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state)
    {
        // States this class did not create go straight to the superclass.
        if (!(state instanceof SavedState))
        {
            super.onRestoreInstanceState(state);
        }
        else
        {
            SavedState savedState = (SavedState) state;
            super.onRestoreInstanceState(savedState.getSuperState());

            savedPosition = savedState.position;
        }
    }

    /**
     * The int is written after the superclass fields and read back in the same order, so the
     * Parcel constructor must mirror writeToParcel.
     */
    private static class SavedState extends BaseSavedState
    {
        int position;

        SavedState(Parcelable parcelable)
        {
            super(parcelable);
        }

        private SavedState(Parcel in)
        {
            super(in);

            position = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            super.writeToParcel(dest, flags);

            dest.writeInt(position);
        }

        /**
         * Parcelable classes need this public static CREATOR to be rebuilt from a Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>()
        {
            public SavedState createFromParcel(Parcel in)
            {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size)
            {
                return new SavedState[size];
            }
        };
    }

}
