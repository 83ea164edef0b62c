/*
 * Shows the review state of a submitted authentication, chosen by the "type" extra, and lets the
 * user resubmit after a rejection. initEventAndData sets the icon, text and button visibility from
 * the type. onReSubmit passes the AuthCompanyBean it received back to RealNameAuthActivity.
 */
package com.jallatec.duoduo.ui.activity.login;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jallatec.duoduo.R;
import com.jallatec.duoduo.base.BaseActivity;
import com.jallatec.duoduo.ui.model.AuthCompanyBean;

public class AuthApproveActivity extends BaseActivity {
    @BindView(R.id.tv_approve_status)
    TextView tvApproveStatus;
    @BindView(R.id.tv_recommit)
    TextView tvRecommit;

    private AuthCompanyBean mAuthCompanyBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_approve;
    }

    @Override
    protected void initEventAndData() {
        setTitle("任务审核");
        String auth = getIntent().getStringExtra("type");
        // Read only so it can be forwarded on resubmit; it is null when the extra is absent.
        mAuthCompanyBean = (AuthCompanyBean) getIntent().getSerializableExtra("auth_company");


        // Stays 0 for any type other than "1" or "3". A 0 in
        // setCompoundDrawablesWithIntrinsicBounds means no top icon, and the text and button
        // visibility then keep their layout values.
        int drawableId = 0;
        if (auth.equals("1")) {
            drawableId = R.mipmap.ic_approveing;
            tvApproveStatus.setText("等待工作人员审核");
            tvRecommit.setVisibility(View.INVISIBLE);
        } else if (auth.equals("3")) {
            drawableId = R.mipmap.ic_approve_reject;
            tvApproveStatus.setText("审核被驳回");
            tvRecommit.setVisibility(View.VISIBLE);
        }
        tvApproveStatus.setCompoundDrawablesWithIntrinsicBounds(0, drawableId, 0, 0);
        tvRecommit.setOnClickListener(v -> onReSubmit());
    }

    private void onReSubmit() {
        startActivity(new Intent(mContext, RealNameAuthActivity.class)
                .putExtra("role_type", "1")
                .putExtra("auth_company", mAuthCompanyBean));
        // Closes this status screen once the form has been started.
        finish();
    }
}
