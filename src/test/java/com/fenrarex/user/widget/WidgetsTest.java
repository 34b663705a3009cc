/*
 * Robolectric tests for two custom widgets. TelFormatEditText is driven by the type helper, which
 * edits its Editable one character at a time. RecyclerRefreshLayout wraps a measured and laid-out
 * RecyclerView, and scrolling that list should fire the load-more callback. The phone tests check
 * both the spaced text and the bare digits from digits(), and the layout test counts listener
 * calls.
 */
package com.fenrarex.user.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Types like a keyboard: each character replaces the selection at the cursor. */
    private static void type(TelFormatEditText editText, String chars) {
        // The text and the selection are read again for every character, because the widget may
        // insert a space and move the cursor after each edit.
        for (int i = 0; i < chars.length(); i++) {
            Editable text = editText.getText();
            int start = editText.getSelectionStart();
            int end = editText.getSelectionEnd();
            if (start < 0) { // no cursor yet: type at the end
                start = end = text.length();
            }
            text.replace(start, end, chars.substring(i, i + 1));
        }
    }

    /**
     * Removes the grouping spaces, so a test can check that formatting kept every digit in its
     * order.
     */
    private static String digits(TelFormatEditText editText) {
        return editText.getText().toString().replace(" ", "");
    }

    @Test
    public void telFormatsWhileTypingAndKeepsTheDigits() {
        TelFormatEditText editText = new TelFormatEditText(context);

        type(editText, "1381234");
        // Seven digits are split into a group of three and a group of four.
        assertEquals("138 1234", editText.getText().toString());

        type(editText, "5678");
        assertEquals("138 1234 5678", editText.getText().toString());
        // Eleven digits plus two spaces give 13 characters, and the cursor stays at the very end.
        assertEquals(13, editText.length());
        assertEquals("13812345678", digits(editText));
        assertEquals(13, editText.getSelectionEnd());

        // a twelfth digit is dropped
        type(editText, "9");
        assertEquals("138 1234 5678", editText.getText().toString());
    }

    @Test
    public void telFormatsPastedNumber() {
        TelFormatEditText editText = new TelFormatEditText(context);
        // setText hands over the whole number in one edit rather than one character at a time, and
        // the test expects the same grouping as typing.
        editText.setText("13812345678");
        assertEquals("138 1234 5678", editText.getText().toString());
        assertEquals("13812345678", digits(editText));
    }

    @Test
    public void telBackspaceOverSpaceDeletesTheDigitBeforeIt() {
        TelFormatEditText editText = new TelFormatEditText(context);
        type(editText, "1381234");
        editText.setSelection(4); // just after the space: "138 |1234"

        int cursor = editText.getSelectionEnd();
        // Deletes index 3, which is the space. The expected result shows that the widget also
        // removes the 8 before it: 1381234 loses the 8, leaving 131234, which is regrouped as 131
        // 234.
        editText.getText().delete(cursor - 1, cursor);

        assertEquals("131 234", editText.getText().toString());
        assertEquals("131234", digits(editText));
    }

    @Test
    public void refreshLayoutLoadsMoreOnceAtTheEndOfItsList() {
        RecyclerRefreshLayout refreshLayout = new RecyclerRefreshLayout(context, null);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // 30 rows of 100 px make 3000 px of content in an 800 px tall view, so the list can scroll
        // at most 2200 px.
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView item = new TextView(parent.getContext());
                item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("item " + position);
            }

            @Override
            public int getItemCount() {
                return 30;
            }
        });
        refreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // One-element arrays let the anonymous listener change the counts from inside its methods.
        final int[] loadMore = {0};
        final int[] refreshing = {0};
        refreshLayout.setSuperRefreshLayoutListener(new RecyclerRefreshLayout.SuperRefreshLayoutListener() {
            @Override
            public void onRefreshing() {
                refreshing[0]++;
            }

            @Override
            public void onLoadMore() {
                loadMore[0]++;
            }
        });
        // Without a measure and layout pass, the RecyclerView has no size, lays out no rows and
        // scrollBy moves nothing.
        refreshLayout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        refreshLayout.layout(0, 0, 480, 800);

        // At offset 500 the visible rows are 5 to 12, well short of row 29.
        recyclerView.scrollBy(0, 500);
        assertEquals("not at the end yet", 0, loadMore[0]);

        // The scroll is clamped at 2200, which brings row 29, the last one, into view.
        recyclerView.scrollBy(0, 5000);
        assertEquals("reaching the last item loads the next page", 1, loadMore[0]);

        recyclerView.scrollBy(0, -300);
        recyclerView.scrollBy(0, 300);
        assertEquals("no second request while the first is pending", 1, loadMore[0]);

        // Calling onComplete is the step that clears the pending state; the scroll away and back
        // that follows returns the list to its end.
        refreshLayout.onComplete();
        recyclerView.scrollBy(0, -300);
        recyclerView.scrollBy(0, 300);
        assertEquals("after onComplete the end loads again", 2, loadMore[0]);
        // Reaching the end fires only the load-more callback, never the refresh one.
        assertEquals(0, refreshing[0]);
    }
}
