/*
 * Base for screens built on Fragmentation's SupportActivity. onCreate locks orientation, inflates
 * the layout a subclass names in getLayoutId, binds ButterKnife views, wires an optional back
 * button, registers with EventBus and runs ARouter injection. It then hands over to
 * initEventAndData and styles the status bar last. onDestroy undoes those bindings and
 * registrations and cancels OkGo requests tagged with this activity. One ProgressDialog field is
 * shared by showLoading, showProgressDialog and both dismiss methods, and one AlertDialog field by
 * the custom-dialog pair.
 */
package com.jallatec.duoduo.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.ui.activity.login.LoginOrRegActivity;
import com.jallatec.duoduo.utils.EventBusHelper;
import com.lzy.okgo.OkGo;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Activity 基类
 *
 */
public abstract class BaseActivity extends SupportActivity {
    public ImmersionBar mImmersionBar;  //状态栏
    /**
     * Read in onCreate. A subclass field initializer runs at construction, before onCreate, so
     * setting this true there leaves rotation free, while false locks portrait.
     */
    protected boolean isScreenRoate = false;  //默认不需要横屏
    /**
     * Assigned only after initEventAndData returns, so it is still null while that method runs.
     */
    protected Bundle mSavedInstanceState;
    protected Context mContext;
    protected Activity mActivity;
    private Unbinder mUnBinder;
    private ScreenManager screenManager;
    /**
     * Holds the dialog from the latest initCustomViewAlertDialog call; each call replaces the
     * reference.
     */
    protected AlertDialog mAlertDialog;
    //图片选择
    protected static final int REQUEST_AVATAR_TAKE_PHOTO=1;
    protected static final int REQUEST_AVATAR_SELECT_PHOTO=2;
    protected View mDialogView;

    //加载中的等待框
    private ProgressDialog dialog;
    private TextView mTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //控制是否横屏显示
        screenManager = ScreenManager.getInstance();
        screenManager.setScreenRoate(isScreenRoate, this);

        // Must come before ButterKnife.bind and the findViewById calls, which all search this
        // content view.
        setContentView(getLayoutId());
        mContext = this;
        mActivity = this;

        mUnBinder = ButterKnife.bind(this);
        mImmersionBar = ImmersionBar.with(this).keyboardEnable(true);
        // Both views are optional; a layout without iv_back simply gets no back handler.
        ImageView ivBack = findViewById(R.id.iv_back);
        mTvTitle = findViewById(R.id.tv_title);
        if(ivBack != null) ivBack.setOnClickListener((v)->finish());
        EventBusHelper.register(this);
        //ARouter依赖注入
        ARouter.getInstance().inject(mContext);
        initEventAndData();
        mSavedInstanceState = savedInstanceState;
        // Runs after initEventAndData, so title layouts a subclass adds there are also found.
        setTitleBar();
    }

    protected abstract int getLayoutId();

    protected abstract void initEventAndData();

    /**
     * 设置标题文字
     * @param title
     * @return
     */
    protected TextView setTitle(String title){
        // Requires the layout to contain tv_title; otherwise mTvTitle is null here.
        mTvTitle.setText(title);
        return mTvTitle;
    }

    /**
     * 设置状态栏
     */
    private void setTitleBar() {
        // A layout with the default title bar gets dark status-bar text, and the white one gets
        // light text. When both exist, the white setting is applied last.
        if (findViewById(R.id.default_title_layout) != null) {
            mImmersionBar.titleBar(R.id.default_title_layout).keyboardEnable(true).statusBarDarkFont(true, 0.3f).init();
        }
        if (findViewById(R.id.default_title_layout_white) != null) {
            mImmersionBar.titleBar(R.id.default_title_layout_white).keyboardEnable(true).statusBarDarkFont(false, 0.3f).init();
        }
    }

    /**
     * 隐藏软键盘的方法
     */
    protected void hideInput() {
        if (KeyboardUtils.isSoftInputVisible(mActivity)) {
            KeyboardUtils.hideSoftInput(mActivity);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解绑黄油刀
        mUnBinder.unbind();
        // A loading dialog still showing closes with the screen.
        dismissLoading();
        // Cancels the OkGo requests whose tag is this activity.
        OkGo.getInstance().cancelTag(this);
        //注销EventBus
        EventBusHelper.unregister(this);
    }

    /**
     * 显示请求的等待框
     */
    public void showLoading() {
        // A dialog already showing is kept, so a second call changes nothing on screen.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new ProgressDialog(this);
        dialog.setMessage("请求网络中...");
        dialog.show();
    }

    /**
     * 显示请求的等待框
     */
    public void showLoading(String msg) {
        // While a dialog shows, msg is ignored; a second call with new text leaves the first
        // message in place.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new ProgressDialog(this);
        dialog.setMessage(msg);
        dialog.show();
    }

    /**
     * 隐藏请求的等待框
     */
    public void dismissLoading() {
        // Same effect as dismissDialog: both close whatever dialog the shared field holds, whether
        // showLoading or showProgressDialog created it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    //加载图片到控件
    public void displayImage(String imagePath, ImageView imageView) {
        // Uses the application context, so the Glide load is not tied to this activity's
        // lifecycle.
        Glide.with(getApplicationContext()).load(imagePath).into(imageView);
    }

    /**
     * 启动到登录注册界面
     */
    protected void startLoginActivity() {
        startActivity(new Intent(this, LoginOrRegActivity.class));
    }

    /**
     * 加载自定义布局
     * @param layoutId
     */
    protected void initCustomViewAlertDialog(int layoutId) {
        // Inflated without a parent; subclasses look up the dialog's child views through
        // mDialogView after this call.
        mDialogView = LayoutInflater.from(mContext).inflate(layoutId, null);
        mAlertDialog = new AlertDialog.Builder(mContext).setView(mDialogView).show();
    }

    protected void dismissCustomViewAlertDialog() {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
    }

    protected View getEmpty(@DrawableRes int imgId, String msg) {
        // Builds a fresh, detached view on every call, filling empty_layout's iv_empty and
        // tv_notice.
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
        return getEmpty(R.mipmap.icon_empty_record, "暂无内容");
    }

    /**
     * 添加自定义的空布局
     * @param layoutId
     * @return View
     */
    protected View getEmpty(@LayoutRes int layoutId) {
        // With a single int argument Java picks this overload, so a drawable id passed alone is
        // treated as a layout id.
        return  getLayoutInflater().inflate(layoutId, null);
    }

    //加载圈
    protected void showProgressDialog(int style) {
        // Any other style does nothing. Unlike showLoading, this replaces dialog even while one is
        // showing, closing that one first.
        if (style == ProgressDialog.STYLE_SPINNER) {
            dismissDialog();
            dialog = new ProgressDialog(this);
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
}
