/*
 * Shows home-page categories in a four-column grid and turns a tap into the task-release flow. A
 * tap stores its position and then checks the saved login flag: logged-out users go to the login
 * screen, and logged-in users trigger a request for the company authentication record. The reply
 * picks the next screen: agreement signing when no registration exists, the approval result screen
 * while the record is pending or rejected, or the release screen for the tapped category once it
 * is approved.
 */
package com.jallatec.duoduo.ui.home.fragment;

import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.base.BaseFragment;
import com.jallatec.duoduo.callback.JsonCallback;
import com.jallatec.duoduo.model.LzyResponse;
import com.jallatec.duoduo.ui.activity.login.AuthApproveActivity;
import com.jallatec.duoduo.ui.activity.login.LoginOrRegActivity;
import com.jallatec.duoduo.ui.activity.login.TermsAndSignActivity;
import com.jallatec.duoduo.ui.enterprise.activity.ReleaseTaskActivity;
import com.jallatec.duoduo.ui.home.adapter.HomeCateAdapter;
import com.jallatec.duoduo.ui.model.AuthCompanyBean;
import com.jallatec.duoduo.ui.model.HomeIndexBean;
import com.jallatec.duoduo.utils.APIs;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

public class HomeCateFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView mRvCate;

    HomeCateAdapter mAdapter;
    /**
     * Category list given through getInstance and handed to the adapter in initEventAndData.
     */
    List<HomeIndexBean.CategoryBean> data;
    /**
     * Position of the last tap, read only later in setStatus when the network reply arrives, so a
     * newer tap before the reply changes which category is used.
     */
    private int mPosition;

    public HomeCateFragment() {
    }

    public static HomeCateFragment getInstance(List<HomeIndexBean.CategoryBean> data) {
        HomeCateFragment sf = new HomeCateFragment();
        sf.data = data;
        return sf;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_cate;
    }

    @Override
    protected void initEventAndData() {
        mRvCate.setLayoutManager(new GridLayoutManager(mContext, 4));
        mAdapter = new HomeCateAdapter(data);
        mRvCate.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            mPosition = position;
            onRelease();
        });
    }

    private void onRelease() {
        // Reads the login flag from SharedPreferences; a missing key reads as false and sends the
        // user to login.
        boolean isLogin = SPUtils.getInstance().getBoolean("login");
        if (!isLogin) {
            ActivityUtils.startActivity(LoginOrRegActivity.class);
        } else {
            requestAuthData();
        }
    }

    private void requestAuthData() {
        // The request is tagged with this fragment so OkGo can cancel it by tag; only onSuccess is
        // overridden, so a failed request opens no screen.
        OkGo.<LzyResponse<AuthCompanyBean>>get(APIs.AUTH_COMPANY).tag(this)
                .execute(new JsonCallback<LzyResponse<AuthCompanyBean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<AuthCompanyBean>> response) {
                        setStatus(response.body().retval);
                    }
                });
    }

    private void setStatus(AuthCompanyBean authCompany) {
        // A null add_time is taken to mean no company registration exists, so the user first signs
        // the employer agreement with role type "1".
        if (authCompany.getAdd_time() == null) {
            //没有找到企业的注册登记信息
            startActivity(new Intent(mContext, TermsAndSignActivity.class)
                    .putExtra("title", "用工方协议")
                    .putExtra("url", APIs.companyAgreement())
                    .putExtra("auth_company", SPUtils.getInstance().getString("auth_company"))
                    .putExtra("role_type","1"));
        } else {
            //状态：1待审核、2已通过、3未通过
            String status = authCompany.getStatus();
            // A status other than "1", "2" or "3" matches no branch, and no screen opens.
            if (status.equals("1")) {
                //待审核，跳转审核结果界面
                Intent intent = new Intent(mContext, AuthApproveActivity.class);
                intent.putExtra("type", status);
                startActivity(intent);
            } else if (status.equals("2")) {
                //已通过
                HomeIndexBean.CategoryBean bean = mAdapter.getItem(mPosition);
                String cate_id;
                String cateData = bean.getData();
                // The category id is the text after the last '=' in data: for "a=12", '=' is at
                // index 1, start is 2 and the id is "12"; with no '=', lastIndexOf gives -1, start
                // is 0 and the whole string is used.
                int start = cateData.lastIndexOf("=") + 1;
                int end = cateData.length();
                cate_id = bean.getData().substring(start, end);
                //发布工种，传入工种分类id和名字
                startActivity(new Intent(mContext, ReleaseTaskActivity.class)
                        .putExtra("cate_id", cate_id)
                        .putExtra("cate_name", bean.getCate_name()));
            } else if (status.equals("3")) {
                //未通过
                Intent intent = new Intent(mContext, AuthApproveActivity.class);
                intent.putExtra("type", status);
                // The rejected record itself is passed along so the result screen can show it.
                intent.putExtra("auth_company", authCompany);
                startActivity(intent);
            }
        }
    }

}
