/*
 * Tests following a doctor, the login needed to follow, and the share button's check for an
 * installed messaging app. Doctor pages are reached through searched and next. followButton waits
 * until the follow label shows the expected state before it returns the view, so each click starts
 * from a known label.
 */
package com.fenrarex.user.pool;

import android.content.pm.PackageInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrarex.user.R;
import com.fenrarex.user.account.activity.AccountActivity;
import com.fenrarex.user.account.activity.AttentionDoctorsActivity;
import com.fenrarex.user.activity.HospitalHomeActivity;
import com.fenrarex.user.main.MainActivity;
import com.fenrarex.user.pool.activity.PoolDetailActivity;
import com.fenrarex.user.pool.sheet.ShareBottomSheet;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class FollowShareTest extends Screens {

    @Test
    public void followListAndUnfollowADoctor() throws Exception {
        logIn();
        // The first search result's detail page starts with the label "+ 关注" (not followed).
        TextView follow = followButton(next(searched("王建国"), PoolDetailActivity.class), "+ 关注");
        follow.performClick();
        waitUntil(() -> "已关注".equals(text(follow)));

        MainActivity main = home();
        main.findViewById(R.id.rb_me).performClick();
        // The me tab's rows exist only after its fragment is shown, so the test waits for them.
        waitUntil(() -> main.findViewById(R.id.rl_attention_doctor) != null);
        main.findViewById(R.id.rl_attention_doctor).performClick();
        AttentionDoctorsActivity doctors = next(main, AttentionDoctorsActivity.class);
        ListView followed = doctors.findViewById(R.id.lv_doctor_list);
        // Exactly one doctor is followed: the one followed above.
        waitUntil(() -> followed.getCount() == 1);
        tap(followed, "王建国");
        // Opened from the followed list, the doctor's page shows the label "已关注" (followed).
        TextView unfollow = followButton(next(doctors, PoolDetailActivity.class), "已关注");
        unfollow.performClick();
        waitUntil(() -> "+ 关注".equals(text(unfollow)));
        main.findViewById(R.id.rl_attention_doctor).performClick();
        // After the unfollow, the reopened list is empty and shows its blank view.
        AttentionDoctorsActivity none = next(main, AttentionDoctorsActivity.class);
        waitUntil(() -> none.findViewById(R.id.ll_blank).isShown());
    }

    @Test
    public void followNeedsLogin() {
        PoolDetailActivity doctor = next(searched("王建国"), PoolDetailActivity.class);
        // There is no logIn call in this test, so following opens AccountActivity.
        doctor.findViewById(R.id.tv_follow).performClick();
        assertEquals(AccountActivity.class.getName(),
                shadowOf(doctor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareAHospitalOrDoctorNeedsWeChat() {
        HospitalHomeActivity hospital = hospital("天津市第一中心医院");
        hospital.findViewById(R.id.tv_right_img).performClick();
        // Without the messaging app installed, both the hospital and the doctor pages only show a
        // toast.
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());
        PoolDetailActivity doctor = next(searched("王建国"), PoolDetailActivity.class);
        doctor.findViewById(R.id.tv_right_img).performClick();
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Once a package with that name is known to the package manager, sharing shows the bottom
        // sheet instead of the toast.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        hospital.findViewById(R.id.tv_right_img).performClick();
        ShareBottomSheet sheet = (ShareBottomSheet) hospital.getSupportFragmentManager().findFragmentByTag("ShareBottomSheet");
        sheet.getView().findViewById(R.id.tv_cancel).performClick();
        // Cancel dismisses the sheet, so it is no longer found by its tag.
        waitUntil(() -> hospital.getSupportFragmentManager().findFragmentByTag("ShareBottomSheet") == null);
    }

    private static TextView followButton(PoolDetailActivity doctor, String state) {
        TextView follow = doctor.findViewById(R.id.tv_follow);
        // The label's text is set asynchronously, so the helper waits until it shows the given
        // state.
        waitUntil(() -> state.equals(text(follow)));
        return follow;
    }
}
