/*
 * Hosts three swipeable tabs that browse by hospital, by department and by disease, opening on the
 * tab index and city passed to show. initWidget reads both extras, builds title and fragment lists
 * in the same order and binds them to the ViewPager and tab strip; the back icon closes the
 * screen.
 */
package com.fenrarex.user.pool.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.fenrarex.user.R;
import com.fenrarex.user.base.BaseCompatActivity;
import com.fenrarex.user.pool.fragment.ByDepartmentFragment;
import com.fenrarex.user.pool.fragment.ByDiseaseFragment;
import com.fenrarex.user.pool.fragment.ByHospitalFragment;
import com.fenrarex.user.widget.SlidingTabLayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导池
 */
public class GuidePoolActivity extends BaseCompatActivity implements View.OnClickListener {

    /**
     * Public; set from the CITY extra, or 2 when the extra is missing. Nothing in this class reads
     * it.
     */
    public int mCityId;

	private SlidingTabLayout tabLayout;
	private ViewPager viewPager;
	private List<Fragment> fragments = new ArrayList<>();
	private List<String> titles = new ArrayList<>();
    private int mShowFragmentIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide_pool;
    }

	@Override
	protected void initWidget() {
        super.initWidget();
        // Tab to open, 0 when missing; show documents the range 0 to 2.
        mShowFragmentIndex = getIntent().getIntExtra("INDEX", 0);
        mCityId = getIntent().getIntExtra("CITY", 2);

		titles.add("按医院");
		titles.add("按科室");
		titles.add("按疾病");

		// Fragment order must match titles, since getItem and getPageTitle use the same position
		// index.
		fragments.add(ByHospitalFragment.newInstance());
		fragments.add(ByDepartmentFragment.newInstance());
		fragments.add(ByDiseaseFragment.newInstance());

        findViewById(R.id.imv_back).setOnClickListener(this);
		tabLayout = findViewById(R.id.tabLayout);
		viewPager = findViewById(R.id.viewpager);

		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return fragments.get(position);
			}

			@Override
			public int getCount() {
				return fragments.size();
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				//不销毁，即不释放内存
			}

			@Nullable
			@Override
			public CharSequence getPageTitle(int position) {
				return titles.get(position);
			}
		});
		// The tab strip is bound after the adapter is set, and the start tab is chosen last so the
		// pager and strip both land on it.
		tabLayout.setViewPager(viewPager);
		viewPager.setCurrentItem(mShowFragmentIndex);
	}

    /**
     * 打开
     *
     * @param context
     * @param cityId          城市id
     * @param showFragmentIndex 显示第几个 0,1,2
     */
    public static void show(Context context, int cityId, int showFragmentIndex) {
        Intent intent = new Intent(context, GuidePoolActivity.class);
        intent.putExtra("INDEX", showFragmentIndex);
        intent.putExtra("CITY", cityId);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Only the back icon registers this listener, so any click here finishes the screen.
        finish();
    }
}
