/*
 * Logs in and opens the registration records from the me tab. It then books one public
 * registration followed by ten private ones. A refresh must show the ten newest, scrolling to the
 * bottom must load the public one as the second page, and that row must open the order detail with
 * its id.
 */
package com.fenrarex.user.account.orders;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenrarex.user.R;
import com.fenrarex.user.account.activity.NewRegisterOrderActivity;
import com.fenrarex.user.account.activity.OrderDetailActivity;
import com.fenrarex.user.account.bean.PatientListBean;
import com.fenrarex.user.widget.RecyclerRefreshLayout;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** 挂号记录: the account's registrations, ten a page, newest first; a row opens the order. */
public class RegisterRecordsTest extends JobTest {

    @Test
    public void recordsArePagedAndOpenTheOrder() throws Exception {
        logIn();
        NewRegisterOrderActivity records = open(meTab(), R.id.rl_registration_record, NewRegisterOrderActivity.class);
        // A fresh account has no records, so the blank view shows first.
        waitUntil(() -> records.findViewById(R.id.ll_blank).getVisibility() == View.VISIBLE);

        PatientListBean holder = patients().get(0);
        // Booked first, so with the newest shown first the ten private bookings push it onto page
        // two.
        int registerId = book(holder, 1);
        for (int source : new int[]{9001, 9001, 9003, 9003, 9003, 9003, 9003, 9005, 9005, 9005}) {
            bookPrivate(holder, source);
        }
        RecyclerView list = records.findViewById(R.id.recycler);
        ((RecyclerRefreshLayout) records.findViewById(R.id.refresh)).onRefresh(); // pull to refresh
        waitUntil(() -> list.getAdapter().getItemCount() == 11); // a page and the "loading" footer
        assertFalse(records.findViewById(R.id.ll_blank).getVisibility() == View.VISIBLE);
        assertEquals("待就诊", text(row(list, 0), R.id.tv_status));
        assertEquals("何医生", text(row(list, 0), R.id.tv_doctor)); // the last booked

        list.scrollBy(0, 10000); // to the bottom: the "loading" footer asks for the next page
        assertEquals("正在加载...", text(list.findViewHolderForAdapterPosition(10).itemView, R.id.tv_base_footer_text));
        // Page two holds one record: 10 rows plus 1, then the footer, so the footer moves to
        // position 11 and the public row is at 10.
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("没有更多数据了", text(row(list, 11), R.id.tv_base_footer_text));
        View publicRow = row(list, 10);
        assertEquals("挂号确认", text(publicRow, R.id.tv_status));
        assertEquals("¥50.00", text(publicRow, R.id.tv_cost));

        publicRow.performClick();
        // peek leaves the intent in place for next() to start the detail below.
        Intent intent = shadowOf(records).peekNextStartedActivity();
        assertEquals(registerId, intent.getIntExtra("registerId", 0));
        // The default is true, so this passes only when isPrivate is sent as false.
        assertFalse(intent.getBooleanExtra("isPrivate", true));
        OrderDetailActivity detail = next(records, OrderDetailActivity.class);
        waitUntil(() -> "挂号确认".equals(text(detail, R.id.tv_order_status)));
        assertEquals("王建国", text(detail, R.id.tv_doctor_name));
    }
}
