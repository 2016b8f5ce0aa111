/*
 * These tests check three view helpers, each built on its own without an activity. PtrIndicator
 * does the arithmetic for pull-to-refresh: offsets, thresholds and transitions between positions.
 * RecyclerAdapterWithHF wraps a plain RecyclerView adapter, adds footers and reports clicks by row
 * position. GalleryFlow controls drawing order and per-cover transforms. Views are measured and
 * laid out by hand at fixed sizes so they have positions and heights. The gallery's protected
 * methods are called through ReflectionHelpers.
 */
package com.rentano.mskl;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Transformation;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentano.mskl.view.GalleryFlow;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pull indicator, the header/footer adapter and the cover-flow gallery. */
public class LibraryPiecesTest extends AppTestBase {

    @Test
    public void theIndicatorReportsDampedMovesPositionsAndRatios() {
        com.chanven.lib.cptr.indicator.PtrIndicator indicator = new com.chanven.lib.cptr.indicator.PtrIndicator();
        // With a 100-pixel header and a ratio of 1.2, the refresh offset comes to 120.
        indicator.setHeaderHeight(100);
        indicator.setRatioOfHeaderHeightToRefresh(1.2f);
        assertEquals(120, indicator.getOffsetToRefresh());
        indicator.onPressDown(0f, 0f);
        assertTrue(indicator.isUnderTouch());
        // A 170-pixel finger move after the press is reported as an offset of only 100, which is
        // the damping the test name refers to.
        indicator.onMove(0f, 170f);
        assertEquals(100f, indicator.getOffsetY(), 0.001f);

        // Each setCurrentPos is compared with the previous position. Going from 0 to 50 has just
        // left the start, and the percent is 50 / 100 = 0.5.
        indicator.setCurrentPos(50);
        assertTrue(indicator.hasJustLeftStartPosition());
        assertEquals(0.5f, indicator.getCurrentPercent(), 0.001f);
        // Going from 50 to 100 has just reached the header height from above. 100 is not yet over
        // the keep-header offset.
        indicator.setCurrentPos(100);
        assertTrue(indicator.hasJustReachedHeaderHeightFromTopToBottom());
        assertFalse(indicator.isOverOffsetToKeepHeaderWhileLoading());
        // 130 crosses the 120 refresh line downward and is over the keep-header offset. Going back
        // to 0 then reports the return to the start position.
        indicator.setCurrentPos(130);
        assertTrue(indicator.crossRefreshLineFromTopToBottom());
        assertTrue(indicator.isOverOffsetToKeepHeaderWhileLoading());
        indicator.setCurrentPos(0);
        assertTrue(indicator.hasJustBackToStartPosition());
        assertTrue(indicator.isInStartPosition());

        // Setting the offset directly recomputes the ratio, giving 150 / 100 = 1.5.
        indicator.setOffsetToRefresh(150);
        assertEquals(150, indicator.getOffsetToRefresh());
        assertEquals(1.5f, indicator.getRatioOfHeaderToHeightRefresh(), 0.001f);
    }

    /** Rows of text, two kinds: even and odd. */
    private static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText("row " + position);
        }

        @Override
        public int getItemViewType(int position) {
            return position % 2;
        }

        @Override
        public int getItemCount() {
            return 4;
        }
    }

    @Test
    public void theAdapterAddsFootersAfterTheRowsAndReportsClicksInRowPositions() {
        final List<Integer> clicked = new ArrayList<>();
        // An anonymous subclass overrides onItemClick to record each position it is given.
        @SuppressWarnings("unchecked")
        com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF adapter = new com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF((RecyclerView.Adapter) new Rows()) {
            @Override
            protected void onItemClick(RecyclerView.ViewHolder view, int position) {
                clicked.add(position);
            }
        };
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(adapter);
        View footer = new TextView(RuntimeEnvironment.getApplication());
        // Adding the same footer view twice still gives 4 rows plus 1 footer, so a repeated footer
        // is not counted again.
        adapter.addFooter(footer);
        adapter.addFooter(footer);
        assertEquals(5, adapter.getItemCount());
        // Row positions keep the wrapped adapter's types, so row 3 has type 3 % 2 = 1. Position 4
        // gets the footer type 7899.
        assertEquals(1, adapter.getItemViewType(3));
        assertEquals(7899, adapter.getItemViewType(4));

        RecyclerView.ViewHolder footerHolder = adapter.onCreateViewHolder(list, 7899);
        // A footer holder is a FrameLayout, and binding position 4 puts the footer view inside it
        // as its only child.
        adapter.onBindViewHolder(footerHolder, 4);
        assertSame(footer, ((FrameLayout) footerHolder.itemView).getChildAt(0));

        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, adapter.getItemViewType(2));
        adapter.onBindViewHolder(row, 2);
        assertEquals("row 2", ((TextView) row.itemView).getText().toString());
        // The list is measured and laid out at 480×800 so that findViewHolderForAdapterPosition
        // has attached holders to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // A click on the third row reaches onItemClick as row position 2.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(2, (int) clicked.get(0));
        // The footer's frame wraps the footer instead of filling the list.
        assertTrue(list.findViewHolderForAdapterPosition(4).itemView.getHeight() < 800);
    }

    @Test
    public void theGalleryDrawsTheSelectedCoverLastAndTurnsEachCoverAboutItsMiddle() {
        // The gallery gets five covers of 160×200, is laid out at 480×300 inside a frame, and has
        // its selection set to 2.
        GalleryFlow gallery = new GalleryFlow(RuntimeEnvironment.getApplication());
        List<String> items = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            items.add("第" + i + "张");
        }
        gallery.setAdapter(new ArrayAdapter<String>(RuntimeEnvironment.getApplication(), 0, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LinearLayout cover = new LinearLayout(getContext());
                cover.setLayoutParams(new Gallery.LayoutParams(160, 200));
                return cover;
            }
        });
        gallery.setSelection(2);
        LinearLayout frame = new LinearLayout(RuntimeEnvironment.getApplication());
        frame.addView(gallery, new LinearLayout.LayoutParams(480, 300));
        frame.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        frame.layout(0, 0, 480, 300);

        int count = gallery.getChildCount();
        int selected = gallery.indexOfChild(gallery.getSelectedView());
        List<Integer> order = new ArrayList<>();
        List<Integer> expected = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            order.add(ReflectionHelpers.callInstanceMethod(gallery, "getChildDrawingOrder",
                    ClassParameter.from(int.class, count),
                    ClassParameter.from(int.class, i)));
            // The expected drawing order lists the children before the selected one as they are,
            // then the ones after it from farthest to nearest, and the selected one last. For 5
            // children with the selection at index 2, this gives [0, 1, 4, 3, 2].
            expected.add(i < selected ? i : i < count - 1 ? count - 1 - (i - selected) : selected);
        }
        // Left of the selected cover in order, right of it far to near, the selected one on top.
        assertEquals(expected, order);

        // Each cover is turned and zoomed about its own middle, from the size its layout gives it.
        for (int i = 0; i < count; i++) {
            // A true return means a transform is applied to each cover. The pre-translation of
            // (-80, -100) and post-translation of (80, 100) are half of 160×200, so the turn and
            // zoom happen about each cover's centre.
            Transformation t = new Transformation();
            assertTrue(ReflectionHelpers.callInstanceMethod(gallery, "getChildStaticTransformation",
                    ClassParameter.from(View.class, gallery.getChildAt(i)),
                    ClassParameter.from(Transformation.class, t)));
            assertEquals(Arrays.asList("translate -80.0 -100.0"), shadowOf(t.getMatrix()).getPreOperations());
            assertEquals(Arrays.asList("translate 80.0 100.0"), shadowOf(t.getMatrix()).getPostOperations());
        }
    }
}
