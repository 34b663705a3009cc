/*
 * Shows a list of nations sorted by the first pinyin letter, with a side letter bar for jumping
 * and four fixed hot entries pinned at the top. setPresenter starts the request for the list.
 * showGetNationSuces then saves the response, records the ids of the hot entries, derives sort
 * letters, sorts, prepends the hot rows and refreshes the adapter. Tapping a row passes that bean
 * to the statically registered ChildrenInformationContract.View and closes the screen.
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
import com.fenrarex.user.pool.activity.adapter.NationAdapter;
import com.fenrarex.user.pool.bean.pool.NationBean;
import com.fenrarex.user.pool.contract.ChildrenInformationContract;
import com.fenrarex.user.pool.contract.NationContract;
import com.fenrarex.user.pool.presenter.NationPresenter;
import com.fenrarex.user.util.CharacterParser;
import com.fenrarex.user.util.NationComparator;
import com.fenrarex.user.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NationActivity extends BaseCompatActivity implements NationContract.View {


    private CharacterParser characterParser;
    private SideBar sideBar;
    private TextView mDialog;

    private ListView lvNationality;

    /**
     * The adapter is built on this same list instance. Click positions index into it, so its order
     * must match what is on screen.
     */
    List<NationBean> mNationaList = new ArrayList<>();

    private NationAdapter nationAdapter;

    private NationPresenter mPresenter;

    /**
     * These are copied from matching names in the server response. If a name is not found, its
     * field keeps its old value, which is 0 on the first load.
     */
    private int hanZuId;
    private int mengGuId;
    private int miaoZuId;
    private int chaoXianId;

    /**
     * This is static, so it must be set through initChildContractView before a row is tapped. The
     * click handler calls it without checking.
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
                // The adapter maps the touched letter to the first row carrying it. A result of -1
                // means no row has that letter, so the list stays where it is.
                int poision = nationAdapter.getPoisitionForSelection(s.charAt(0));
                if (poision != -1) {
                    lvNationality.setSelection(poision);
                }
            }
        });
        nationAdapter = new NationAdapter(this, mNationaList);
        lvNationality.setAdapter(nationAdapter);


    }

    /**
     * The sort letter is the uppercased first character of getSelling's result. For example, a
     * result starting with "h" gives "H". getSelling must return a non-empty string here.
     */
    private void initData(List<NationBean> nationBeanList) {

        //设置排序首字母
        for (int i = 0; i < nationBeanList.size(); i++) {
            NationBean bean = nationBeanList.get(i);
            String pinyin = characterParser.getSelling(bean.getEd_value_showCn());
            String sortString = pinyin.substring(0, 1).toUpperCase();
            bean.setSortLetter(sortString);
            mNationaList.add(bean);
        }

    }


    @Override
    protected void initData() {
        super.initData();

        NationPresenter.init(this);

        lvNationality.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions 0 to 3 are the hot copies added by initHotChoseData, so tapping one
                // returns a bean with only a name, sort letter and id set.
                ChildContractView.showChoseNation(mNationaList.get(position));
                finish();

            }
        });

    }

    @Override
    public void setPresenter(NationContract.Presenter presenter) {
        mPresenter = (NationPresenter) presenter;

        String codeCn = "national";

        mPresenter.callNationList(codeCn);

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

    /**
     * The hot ids must be collected before initHotChoseData runs, because that method copies them
     * into the pinned rows.
     */
    @Override
    public void showGetNationSuces(List<NationBean> nationList) {
        //保存民族列表
        AccountHelper.saveNation(nationList);

        //  在真实环境中，民族有可能是顺序打乱的，我们在这里根据自己的需要筛选得到自己需要显示的热推项目
        for (NationBean bean : nationList) {
            if (bean.getEd_value_showCn().equals("汉族")) {
                hanZuId = bean.getId();
            } else if (bean.getEd_value_showCn().equals("蒙古族")) {
                mengGuId = bean.getId();
            } else if (bean.getEd_value_showCn().equals("苗族")) {
                miaoZuId = bean.getId();
            } else if (bean.getEd_value_showCn().equals("朝鲜族")) {
                chaoXianId = bean.getId();
            }
        }
        if (nationList != null) {
            initData(nationList);
            // Sorting comes before the hot rows are added, so the comparator never moves them out
            // of the first four positions.
            Collections.sort(mNationaList, new NationComparator());
            //添加热推项目
            initHotChoseData(mNationaList);
            nationAdapter.setNotifyData(mNationaList);
        }


    }

    //初始化自己需要的热门选择的数据
    private void initHotChoseData(List<NationBean> data) {

        // These are new beans, not the response objects. The matching originals stay in the sorted
        // part, so each hot nation appears twice.
        NationBean bean0 = new NationBean();
        bean0.setEd_value_showCn("汉族");
        bean0.setSortLetter("热");
        bean0.setId(hanZuId);
        NationBean bean1 = new NationBean();
        bean1.setEd_value_showCn("蒙古族");
        bean1.setSortLetter("热");
        bean1.setId(mengGuId);
        NationBean bean2 = new NationBean();
        bean2.setEd_value_showCn("苗族");
        bean2.setSortLetter("热");
        bean2.setId(miaoZuId);
        NationBean bean3 = new NationBean();
        bean3.setEd_value_showCn("朝鲜族");
        bean3.setSortLetter("热");
        bean3.setId(chaoXianId);
        // Inserting at 0, 1, 2, 3 in turn keeps this fixed order ahead of the sorted entries.
        data.add(0, bean0);
        data.add(1, bean1);
        data.add(2, bean2);
        data.add(3, bean3);

    }


}
