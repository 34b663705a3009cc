/*
 * Shows a list of countries and regions sorted by the first pinyin letter of their name, with four
 * pinned hot entries and a side letter bar. Setting the presenter triggers callNationality. The
 * success callback saves the list, captures the ids of the hot names, assigns sort letters, sorts
 * with PinyinComparator, prepends the hot rows and hands the list to the adapter. A tap delivers
 * the chosen bean to the statically registered ChildrenInformationContract.View and finishes the
 * activity.
 */
package com.fenrarex.user.pool.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrarex.user.R;
import com.fenrarex.user.account.helper.AccountHelper;
import com.fenrarex.user.base.BaseCompatActivity;
import com.fenrarex.user.helper.ToastHelper;
import com.fenrarex.user.pool.activity.adapter.NationalityAdapter;
import com.fenrarex.user.pool.bean.pool.NationalityBean;
import com.fenrarex.user.pool.contract.ChildrenInformationContract;
import com.fenrarex.user.pool.contract.NationalityContract;
import com.fenrarex.user.pool.presenter.NationalityPresenter;
import com.fenrarex.user.util.CharacterParser;
import com.fenrarex.user.util.PinyinComparator;
import com.fenrarex.user.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NationalityActivity extends BaseCompatActivity implements NationalityContract.View {

    private CharacterParser characterParser;
    private SideBar sideBar;
    private TextView mDialog;

    private ListView lvNationality;

    /**
     * The adapter is constructed on this same list, and item clicks read from it by position. The
     * rows on screen and this list must therefore stay in the same order.
     */
    List<NationalityBean> mNationalityList = new ArrayList<>();

    private NationalityAdapter nationalityAdapter;

    private NationalityPresenter mPresenter;

    /**
     * These are filled from the response by exact country-name match. A name missing from the
     * response leaves its field unchanged, 0 on a first load, and the pinned row gets that id.
     */
    private int chinaCountyId;
    private int aomenCountyId;
    private int hkCountyId;
    private int twCountyId;

    /**
     * This is shared across instances, so it must be registered via initChildContractView before
     * the user taps a row. The click listener dereferences it directly.
     */
    private static ChildrenInformationContract.View ChildContractView;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_nationality;
    }


    @Override
    protected void initWidget() {
        super.initWidget();

        characterParser = CharacterParser.getInstance();
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        mDialog = (TextView) findViewById(R.id.dialog);
        lvNationality = (ListView) findViewById(R.id.listView);

        sideBar.setmDialog(mDialog);
        sideBar.setListener(new SideBar.onTouchLetterListener() {
            @Override
            public void onTouchLetterChanged(String s) {
                // The touched letter is resolved to the first row with that sort letter. -1
                // signals that no row has that letter, so no scrolling happens.
                int poision = nationalityAdapter.getPoisitionForSelection(s.charAt(0));
                if (poision != -1) {
                    lvNationality.setSelection(poision);
                }
            }
        });
        nationalityAdapter = new NationalityAdapter(this, mNationalityList);
        lvNationality.setAdapter(nationalityAdapter);


    }

    /**
     * Each bean's sort letter is the uppercased first character of its country's pinyin. For
     * example, pinyin beginning "z" yields "Z". Each bean is then appended to mNationalityList.
     */
    private void initData(List<NationalityBean> nationalityBeanList) {

        //设置排序首字母
        for (int i = 0; i < nationalityBeanList.size(); i++) {
            NationalityBean bean = nationalityBeanList.get(i);
            String pinyin = characterParser.getSelling(bean.getCountry());
            String sortString = pinyin.substring(0, 1).toUpperCase();
            bean.setSortLetter(sortString);
            mNationalityList.add(bean);
        }

    }


    @Override
    protected void initData() {
        super.initData();

        NationalityPresenter.init(this);

        lvNationality.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Rows 0 to 3 are the pinned copies, so a tap there returns a bean that carries
                // only country, sort letter and id.
                ChildContractView.showChoseNationality(mNationalityList.get(position));
                finish();

            }
        });

    }

    @Override
    public void setPresenter(NationalityContract.Presenter presenter) {
        mPresenter = (NationalityPresenter) presenter;

        // The request is started here because this is where the presenter reference is first
        // available.
        mPresenter.callNationality();

    }

    public static void initChildContractView(ChildrenInformationContract.View childrenInformationContractView) {

        ChildContractView = childrenInformationContractView;

    }
    //***********************************网络响应*********************************************************************


    @Override
    public void showNetworkStatusError() {
        ToastHelper.show(R.string.net_not_available_hint);

    }

    @Override
    public void showResponseError(String error) {
        ToastHelper.show(error);
    }

    @Override
    public void showResponseFailed(int rid) {
        ToastHelper.show(rid);
    }

    @Override
    public void showRequestLoading() {
        mLoading.show();
    }

    @Override
    public void cancelRequestLoading() {
        mLoading.cancel();

    }

    @Override
    public void showGetNationalitySuces(List<NationalityBean> nationalityList) {
        // The ids for the pinned rows are gathered first, since initHotChoseData reads these
        // fields when it builds the copies.
        AccountHelper.saveNationalitys(nationalityList);

        //  在真实环境中，国籍有可能是顺序打乱的，我们在这里根据自己的需要筛选得到自己需要显示的热推项目
        for (NationalityBean bean : nationalityList) {
            if (bean.getCountry().equals("中国")) {
                chinaCountyId = bean.getId();
            } else if (bean.getCountry().equals("中国澳门")) {
                aomenCountyId = bean.getId();
            } else if (bean.getCountry().equals("中国香港")) {
                hkCountyId = bean.getId();
            } else if (bean.getCountry().equals("中国台湾")) {
                twCountyId = bean.getId();
            }
        }
        if (nationalityList != null) {
            initData(nationalityList);
            // The list is sorted before the hot rows are inserted, so the pinned rows keep their
            // first four positions.
            Collections.sort(mNationalityList, new PinyinComparator());
            //添加热推项目
            initHotChoseData(mNationalityList);
            nationalityAdapter.setNotifyData(mNationalityList);
        }


    }

    //初始化自己需要的热门选择的数据
    private void initHotChoseData(List<NationalityBean> data) {

        // These are fresh beans with the sort letter "热" instead of a pinyin letter. The originals
        // remain in the sorted section, so each hot country is listed twice.
        NationalityBean bean0 = new NationalityBean();
        bean0.setCountry("中国");
        bean0.setSortLetter("热");
        bean0.setId(chinaCountyId);
        NationalityBean bean1 = new NationalityBean();
        bean1.setCountry("中国澳门");
        bean1.setSortLetter("热");
        bean1.setId(aomenCountyId);
        NationalityBean bean2 = new NationalityBean();
        bean2.setCountry("中国香港");
        bean2.setSortLetter("热");
        bean2.setId(hkCountyId);
        NationalityBean bean3 = new NationalityBean();
        bean3.setCountry("中国台湾");
        bean3.setSortLetter("热");
        bean3.setId(twCountyId);
        // Adding at indexes 0 through 3 in sequence places the four pinned rows in this exact
        // order above everything else.
        data.add(0, bean0);
        data.add(1, bean1);
        data.add(2, bean2);
        data.add(3, bean3);

    }


}
