/*
 * Base for fragments built on Fragmentation's SupportFragment, mirroring the activity base. The
 * layout from getLayoutId is inflated in onCreateView, and ButterKnife and EventBus are bound in
 * onViewCreated. initEventAndData waits for onLazyInitView, which Fragmentation calls when the
 * fragment is first shown. onDestroyView reverses the view-level bindings, closes the loading
 * dialog and cancels OkGo requests tagged with this fragment. One ProgressDialog field is shared
 * by both loading methods, showProgressDialog and both dismiss methods; a logout confirmation
 * clears stored data and restarts at the main screen.
 */
package com.jallatec.duoduo.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.ui.activity.MainActivity;
import com.jallatec.duoduo.utils.EventBusHelper;
import com.jallatec.duoduo.widget.OKCancelDialog;
import com.lzy.okgo.OkGo;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Fragment基类
 *
 */
public abstract class BaseFragment extends SupportFragment {
    private Unbinder mUnBinder;
    protected View mView;
    protected Context mContext;
    protected boolean isInited = false;
    protected Activity mActivity;
    protected AlertDialog mAlertDialog;
    protected View mDialogView;

    @Override
    public void onAttach(Context context) {
        // Requires the host context to be an Activity, or this cast throws; mActivity backs the
        // keyboard helper and the loading dialogs.
        mActivity = (Activity) context;
        mContext = context;
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in mView because setTitleBar searches it later, during lazy init.
        mView = inflater.inflate(getLayoutId(), null);
        // Created here, before onLazyInitView, because setTitleBar needs it there.
        mImmersionBar = ImmersionBar.with(this).keyboardEnable(true);

        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //绑定黄油刀
        mUnBinder = ButterKnife.bind(this, view);
        EventBusHelper.register(this);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Subclasses can test isInited to see whether lazy init has run. Nothing here resets it,
        // so it stays true across view rebuilds.
        isInited = true;
        setTitleBar();
        //必须要在   isInited = true; 后面
        initEventAndData();
    }

    private void setTitleBar() {
        // Same title-bar rules as the activity base, but searched only inside this fragment's
        // view.
        if (mView.findViewById(R.id.default_title_layout) != null) {
            mImmersionBar.titleBar(R.id.default_title_layout).keyboardEnable(true).statusBarDarkFont(true, 0.3f).init();
        }
        if (mView.findViewById(R.id.default_title_layout_white) != null) {
            mImmersionBar.titleBar(R.id.default_title_layout_white).keyboardEnable(true).statusBarDarkFont(false, 0.3f).init();
        }
    }

    /**
     * 获取布局的layoutID
     * */
    protected abstract int getLayoutId();

    /**
     *  数据处理方法，无固定布局
     * */
    protected abstract void initEventAndData();

    /*fragment生命周期*/
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made for the view now being destroyed; the next onViewCreated
        // binds afresh.
        mUnBinder.unbind();
        // Drops network requests tagged with this fragment so their callbacks do not touch a
        // destroyed view; their onFinish will not run, so the loading dialog is closed here.
        dismissLoading();
        OkGo.getInstance().cancelTag(this);
        //EventBus
        EventBusHelper.unregister(this);
    }

    /**
     * 隐藏软键盘的方法
     */
    protected void hideInput() {
        // Uses the Activity stored in onAttach, so it only works while the fragment is attached.
        if (KeyboardUtils.isSoftInputVisible(mActivity)){
            KeyboardUtils.hideSoftInput(mActivity);
        }
    }

    /**
     * 加载自定义布局
     * @param layoutId
     */
    protected void initCustomViewAlertDialog(int layoutId) {
        mDialogView = LayoutInflater.from(mContext).inflate(layoutId, null);
        mAlertDialog = new AlertDialog.Builder(mContext).setView(mDialogView).show();
    }

    protected void dismissCustomViewAlertDialog() {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
    }

    protected View getEmpty(@DrawableRes int imgId, String msg) {
        View emptyView = getLayoutInflater().inflate(R.layout.empty_layout, null);
        ImageView ivEmpty = emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(imgId);
        TextView tvNotice = emptyView.findViewById(R.id.tv_notice);
        tvNotice.setText(msg);
        return emptyView;
    }

    protected View getEmpty(String msg) {
        return getEmpty(R.mipmap.icon_empty_record, msg);
    }

    protected View getEmpty() {
        return getEmpty(R.mipmap.icon_empty_record, "暂无数据");
    }

    /*------------------辅助方法--------------------*/
    private ImmersionBar mImmersionBar;  //状态栏

    /**
     * 显示请求的等待框
     */
    public void showLoading() {
        // Unlike the activity base, these dialogs have no title, cannot be closed by touching
        // outside and use the spinner style. A dialog already showing is left as it is.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new ProgressDialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("请求网络中...");
        dialog.show();
    }

    /**
     * 显示请求的等待框
     */
    public void showLoading(String msg) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        // While a dialog shows, msg is ignored and the current text stays.
        dialog = new ProgressDialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(msg);
        dialog.show();
    }

    /**
     * 隐藏请求的等待框
     */
    public void dismissLoading() {
        // Same effect as dismissDialog; both act on the one shared dialog field.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    //加载圈
    private ProgressDialog dialog;

    protected void showProgressDialog(int style) {
        // Any other style does nothing, and a showing dialog is closed and replaced.
        if (style == ProgressDialog.STYLE_SPINNER) {
            // Closing first keeps a new dialog from stacking over one whose reference is about to
            // be overwritten.
            dismissDialog();
            dialog = new ProgressDialog(mActivity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setMessage("请稍后...");
            dialog.show();
        }
    }

    protected void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    protected void showLogoutDialog() {
        // On confirm, every entry in the default SPUtils store is cleared, all activities are
        // finished and the main screen is started.
        new OKCancelDialog(mContext).setCancel("取消").setConfirm("确定")
            .setContent("确定退出登录吗？")
            .setConfirmListener(v -> {
                // Clearing comes before the restart, so the new MainActivity finds none of the
                // stored values.
                SPUtils.getInstance().clear();
                ActivityUtils.finishAllActivities();
                startMainActivity();
            }).show();
    }

    /**
     * 启动到主界面
     */
    protected void startMainActivity() {
        // Started through the fragment's context; in the logout flow this runs after all
        // activities were finished.
        startActivity(new Intent(mContext, MainActivity.class));
    }
}
