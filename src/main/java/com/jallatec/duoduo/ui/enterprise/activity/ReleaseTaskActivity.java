/*
 * Collects a task's category, title, date range, location, contacts, requirements and a list of
 * worker rows (work type, head count, days), then posts them and, on success, opens the payment
 * screen with the returned order number. When an order parcel comes in the intent, the fields and
 * worker rows are filled from it first. Categories and work types are fetched from the server and
 * picked in popups, dates come from a wheel picker, and the location comes back as another
 * activity's result. On confirm, validEmpty copies the edit texts into fields, checks them in
 * order and builds the worker JSON through addEmployeeVerify; only when every check passes does
 * onSubmit post the fields.
 */
package com.jallatec.duoduo.ui.enterprise.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.base.BaseActivity;
import com.jallatec.duoduo.callback.JsonCallback;
import com.jallatec.duoduo.model.LzyResponse;
import com.jallatec.duoduo.ui.activity.AsLocationActivity;
import com.jallatec.duoduo.ui.enterprise.model.CompanyOrderBean;
import com.jallatec.duoduo.ui.home.activity.PayActivity;
import com.jallatec.duoduo.ui.home.model.TaskType2Bean;
import com.jallatec.duoduo.ui.home.model.TaskTypeBean;
import com.jallatec.duoduo.ui.home.model.TaskTypeJsonBean;
import com.jallatec.duoduo.ui.model.TypeListBean;
import com.jallatec.duoduo.ui.model.WorkTypeBean;
import com.jallatec.duoduo.ui.worker.adapter.AddWorkerAdapter;
import com.jallatec.duoduo.utils.APIs;
import com.jallatec.duoduo.utils.DateUtils;
import com.jallatec.duoduo.utils.DoubleUtils;
import com.jallatec.duoduo.widget.TaskTypePopupWindow;
import com.jallatec.duoduo.widget.WorkTypePopupWindow;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Screen for entering a task and submitting it; most member fields below hold the values that
 * onSubmit posts.
 */
public class ReleaseTaskActivity extends BaseActivity {
    @BindView(R.id.tv_task_cate)
    TextView tvTaskCateName;
    @BindView(R.id.et_task_title)
    EditText etTaskTitle;
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;
    @BindView(R.id.tv_work_location)
    TextView tvWorkLocation;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_partyA)
    EditText etPartyA;
    @BindView(R.id.et_contact_phone)
    EditText etContactPhone;
    @BindView(R.id.et_construction)
    EditText etConstruction;
    @BindView(R.id.rv_worker)
    RecyclerView rvWorker;
    @BindView(R.id.tv_worker_edit_btn)
    TextView tvWorkerEditBtn;


    private EditText mEtNum;

    /**
     * These values are posted as-is by onSubmit; the text ones are refreshed from their edit texts
     * in validEmpty, the others are set by pickers, popups, the location result or the order
     * prefill.
     */
    private String mLongitude;
    private String mLatitude;
    private String mLocationName;
    private String mAddress;
    private String mContactA;
    private String mContactPhone;
    private String mConstruction;
    private String mTaskTitle;
    private String mTaskCateID;
    private String mStartTime;
    private String mEndTime;
    private String mProfessionJson;
    private String mTaskCateName;

    /**
     * Parallel arrays filled by addEmployeeVerify or getDataAdapter; index i in all three
     * describes the same worker entry.
     */
    String[] peopleNum;
    String[] dayNum;
    String[] typeIds;

    /**
     * Passed to startActivityForResult and matched again in onActivityResult to recognise the
     * location result.
     */
    private final int CODE_REQUEST_LOCATION = 90;
    /**
     * Built once from the first fetched work-type list and reused afterwards, so later fetches
     * only reach it on the first call.
     */
    private WorkTypePopupWindow workTypePop = null;
    private AddWorkerAdapter mAddWorkerAdapter;
    private SimpleDateFormat dateFormat;
    /**
     * Millisecond values of the chosen dates, compared against each other in showTimePicker.
     */
    private long mStartLongTime;
    private long mEndLongTime;
    private CompanyOrderBean mOrderBean;
    private String mTime;
    /**
     * Chooses what the add button does: false replaces the adapter data with a header and one
     * blank row, true appends one blank row.
     */
    private boolean isAdd;//是否添加过工人
    private int mNumPos;
    /**
     * Type list of the order being edited; when non-empty, addEmployeeVerify reads the worker
     * arrays from the adapter rows' beans instead of the adapter's maps.
     */
    private List<TypeListBean> mTypeList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_task;
    }

    @Override
    protected void initEventAndData() {
        setTitle("发布任务");

        // Must run before the intent handling below, because the prefill adds rows to
        // mAddWorkerAdapter and parses dates with dateFormat, both created in initView.
        initView();
        String cate_id = getIntent().getStringExtra("cate_id");
        String cate_name = getIntent().getStringExtra("cate_name");

        mOrderBean = getIntent().getParcelableExtra("data");

        // The category extras apply only when both are non-empty; an order parcel read afterwards
        // overwrites mTaskCateID.
        if (!StringUtils.isEmpty(cate_id) && !StringUtils.isEmpty(cate_name)) {
            mTaskCateID = cate_id;
            tvTaskCateName.setText(cate_name);
        }

        if (mOrderBean != null) {
            mTypeList = mOrderBean.getType_list();
            if (mTypeList != null && mTypeList.size() > 0) {
                // The rebuilt list starts with a header row, matching the layout that getWorker
                // produces, so adding a worker appends to these rows.
                mAddWorkerAdapter.addData(getNewWorkerData(mTypeList));
                isAdd = true;
            }
            mTaskCateID = mOrderBean.getCate_id();
            mTaskTitle = mOrderBean.getTitle();
            // Timestamps are formatted as yyyy-MM-dd and parsed back with dateFormat, so the
            // millisecond values stand for midnight of that day in the default time zone.
            mStartTime = DateUtils.timeStamp2Date(mOrderBean.getStart_time(), "yyyy-MM-dd");
            mEndTime = DateUtils.timeStamp2Date(mOrderBean.getEnd_time(), "yyyy-MM-dd");
            mStartLongTime = TimeUtils.string2Millis(mStartTime, dateFormat);
            mEndLongTime = TimeUtils.string2Millis(mEndTime, dateFormat);
            mLongitude = mOrderBean.getLongitude();
            mLatitude = mOrderBean.getLatitude();
            // location_text is read as "name(address)": for "Park(12 Road)" the split gives "Park"
            // and "12 Road)", and dropping the last character leaves the address "12 Road".
            String locationTopName[] = mOrderBean.getLocation_text().split("\\(");
            mLocationName = locationTopName[0];
            mAddress = locationTopName[1].substring(0, locationTopName[1].length() - 1);
            mContactA = mOrderBean.getContacts();
            mContactPhone = mOrderBean.getMobile();
            mConstruction = mOrderBean.getRequirement();

            // Only the category label is filled in asynchronously here; mTaskCateID is already set
            // from the order.
            getTaskCate(mTaskCateID);

            etTaskTitle.setText(mTaskTitle);
            mTvStartTime.setText(mStartTime);
            mTvEndTime.setText(mEndTime);
            tvWorkLocation.setText(mLocationName);
            etAddress.setText(mAddress);
            etPartyA.setText(mContactA);
            etContactPhone.setText(mContactPhone);
            etConstruction.setText(mConstruction);

        }
    }

    /**
     * Turns the order's type entries into adapter rows: a header row, then one row per entry with
     * name, id, head count, day count and the delete label.
     */
    private List<TaskTypeBean> getNewWorkerData(List<TypeListBean> typeList) {
        List<TaskTypeBean> workerList = new ArrayList<>();

        workerList.add(new TaskTypeBean("工种", "人数", "天数", "操作"));
        for (int i = 0; i < typeList.size(); i++) {
            TypeListBean typeListBean = typeList.get(i);
            workerList.add(new TaskTypeBean(typeListBean.getType_name(),
                    typeListBean.getType_id(),
                    typeListBean.getNumber(),
                    typeListBean.getDay_number(),
                    "删除"
            ));

        }

        return workerList;
    }

    private void initView() {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        //设置布局管理器
        rvWorker.setLayoutManager(new LinearLayoutManager(mContext));
        //设置适配器
        mAddWorkerAdapter = new AddWorkerAdapter();
        rvWorker.setAdapter(mAddWorkerAdapter);

        // Registers the type and operate cells so the listener below receives taps on them.
        mAddWorkerAdapter.addChildClickViewIds(R.id.tv_type, R.id.tv_operate);
        mAddWorkerAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_type:
                        // Fetches the work-type list; the chosen type is then written into the row
                        // at this position.
                        requestType(position);
                        break;
                    case R.id.tv_operate:
                        // The row is removed from the adapter, which shifts the positions of the
                        // rows after it; they are bound again and record their values at the new
                        // positions, so only the last position's values are left over.
                        mAddWorkerAdapter.removeAt(position);
                        // After removal, getData().size() equals the old last index: with rows 0
                        // to 3, removing row 2 leaves size 3, so key 3 is dropped from both maps.
                        mAddWorkerAdapter.contents.remove(mAddWorkerAdapter.getData().size());
                        mAddWorkerAdapter.contents_day.remove(mAddWorkerAdapter.getData().size());
                        break;

                }

            }
        });


    }

    /**
     * Fetches the category list and lets the user pick one in a popup.
     */
    private void getTaskCate() {
        OkGo.<LzyResponse<List<TaskType2Bean>>>get(APIs.GET_CATEGORY)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<List<TaskType2Bean>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<List<TaskType2Bean>>> response) {
                        List<TaskType2Bean> cateList = response.body().retval;
                        pickCate(cateList);
                    }

                });
    }

    /**
     * Fetches the category list only to show the name of an id that is already known.
     */
    private void getTaskCate(String cate_id) {
        OkGo.<LzyResponse<List<TaskType2Bean>>>get(APIs.GET_CATEGORY)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<List<TaskType2Bean>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<List<TaskType2Bean>>> response) {
                        List<TaskType2Bean> cateList = response.body().retval;
                        pickCate(cateList, cate_id);
                    }

                });
    }

    private void pickCate(List<TaskType2Bean> cateList) {
        TaskTypePopupWindow taskTypePop = new TaskTypePopupWindow(mContext, cateList);
        taskTypePop.setOnItemClickListener(taskTypeBean -> {
            tvTaskCateName.setText(taskTypeBean.getCate_name());
            String data = taskTypeBean.getData();
            // The id is the text after the last "=" in data, so "a=b=7" gives "7"; without any
            // "=", lastIndexOf returns -1 and the whole string is kept.
            mTaskCateID = data.substring(data.lastIndexOf("=") + 1, data.length());
        });
        taskTypePop.showPopupWindow();
    }

    /**
     * Matches a known id against the fetched list only to show its name. mTaskCateID keeps the
     * given id, also when the list does not hold it.
     */
    private void pickCate(List<TaskType2Bean> cateList, String cate_id) {
        // Stops at the first match; when none matches, the label stays unchanged.
        for (int i = 0; i < cateList.size(); i++) {
            String data = cateList.get(i).getData();
            String id = data.substring(data.lastIndexOf("=") + 1, data.length());
            if (StringUtils.equals(cate_id, id)) {
                tvTaskCateName.setText(cateList.get(i).getCate_name());
                break;
            }
        }
    }

    /**
     * One blank row with the delete label, appended below the existing header and rows.
     */
    private List<TaskTypeBean> getNewWorker() {
        List<TaskTypeBean> workerList = new ArrayList<>();

        workerList.add(new TaskTypeBean(
                "", "", "",
                "删除"));
        return workerList;
    }

    /**
     * 工种选择
     *
     * @param position
     */
    private void requestType(int position) {
        // position is captured here and used only when the user picks a type, after the list has
        // arrived.
        OkGo.<LzyResponse<List<WorkTypeBean>>>get(APIs.WORK_TYPE)
                .tag(this)
                .execute(new JsonCallback<LzyResponse<List<WorkTypeBean>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<List<WorkTypeBean>>> response) {

                        List<WorkTypeBean> workList = response.body().retval;
                        pickWorkType(workList, position);

                    }
                });
    }

    private void pickWorkType(List<WorkTypeBean> workList, int position) {
        if (workTypePop == null) {
            workTypePop = new WorkTypePopupWindow(mContext, workList);
        }

        // The listener is replaced on every call so that the pick goes to the row that was just
        // tapped.
        workTypePop.setOnItemClickListener(workTypeBean -> {
            TaskTypeBean taskTypeBean = mAddWorkerAdapter.getItem(position);
            // Both the bound cell and the row bean are updated: the cell shows the change at once,
            // and the bean's type id is what getDataAdapter and addEmployeeVerify read.
            TextView tvType = (TextView) mAddWorkerAdapter.getViewByPosition(position, R.id.tv_type);
            tvType.setText(workTypeBean.getType_name());
            taskTypeBean.setType(workTypeBean.getType_name());
            taskTypeBean.setType_id(String.valueOf(workTypeBean.getType_id()));

        });

        workTypePop.showPopupWindow();
    }

    /**
     * Toggled by the edit button and passed to the adapter through setDelete.
     */
    boolean isDelete = false;//编辑状态,默认为否

    @OnClick({R.id.tv_task_cate, R.id.tv_start_time,
            R.id.tv_end_time, R.id.tv_work_location,
            R.id.tv_worker_add_btn, R.id.tv_confirm,
            R.id.tv_worker_edit_btn})
    public void onClick(View v) {
        // Returns early when DoubleUtils.isFastDoubleClick reports a quick repeated tap.
        if (DoubleUtils.isFastDoubleClick())
            return;

        hideInput();
        switch (v.getId()) {
            case R.id.tv_task_cate:
                getTaskCate();
                break;
            case R.id.tv_start_time:
            case R.id.tv_end_time:
                showTimePicker(v.getId());
                break;

            case R.id.tv_work_location:
                startActivityForResult(new Intent(mContext, AsLocationActivity.class), CODE_REQUEST_LOCATION);
                break;
            case R.id.tv_worker_add_btn:

                // The first tap creates the header plus one blank row; later taps append a blank
                // row.
                if (!isAdd) {
                    isAdd = true;
                    mAddWorkerAdapter.setNewInstance(getWorker());
                    tvWorkerEditBtn.setVisibility(View.INVISIBLE);
                } else {
                    mAddWorkerAdapter.addData(getNewWorker());
                    tvWorkerEditBtn.setVisibility(View.VISIBLE);
                }
                // Visibility ends up decided by the item count alone, so it hides only when one
                // row is left; after the first tap the count is 2 and the button is visible.
                if (mAddWorkerAdapter.getItemCount() == 1) {
                    tvWorkerEditBtn.setVisibility(View.INVISIBLE);
                } else {
                    tvWorkerEditBtn.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.tv_confirm:
                // validEmpty returns true after showing a toast for the first failed check, so
                // submit runs only when it returns false.
                if (!validEmpty()) {
                    onSubmit();
                }
                break;
            case R.id.tv_worker_edit_btn:
                // 切换工人列表编辑模式
                isDelete = !isDelete;
                mAddWorkerAdapter.setDelete(isDelete);
                tvWorkerEditBtn.setText(isDelete ? "完成" : "修改");
                break;

        }

    }

    /**
     * 发布任务
     */
    private void onSubmit() {

        // Posts the member fields as form parameters; mProfessionJson is built during validEmpty,
        // so this must follow a passing validEmpty call.
        OkGo.<LzyResponse>post(APIs.POST_COMPANY)
                .params("cate_id", mTaskCateID)
                .params("title", mTaskTitle)
                .params("start_time", mStartTime)
                .params("end_time", mEndTime)
                .params("profession", mProfessionJson)
                .params("longitude", mLongitude)
                .params("latitude", mLatitude)
                .params("location_text", mLocationName)
                .params("address", mAddress)
                .params("contacts", mContactA)
                .params("mobile", mContactPhone)
                .params("requirement", mConstruction)
                .tag(this)
                .execute(new JsonCallback<LzyResponse>() {
                    @Override
                    public void onSuccess(Response<LzyResponse> response) {
                        // Code 1000 is treated as success: retval is cast to the order number
                        // string and passed to PayActivity; the server message is toasted in every
                        // case.
                        if (response.body().code == 1000) {
                            String order_no = (String) response.body().retval;
                            startActivity(new Intent(mContext, PayActivity.class)
                                    .putExtra("order_no", order_no));

                        }
                        ToastUtils.showShort(response.body().msg);

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only longitude, latitude and location name are updated; the detailed address field is
        // left as the user typed it.
        if (requestCode == CODE_REQUEST_LOCATION && resultCode == RESULT_OK) {
            mLongitude = data.getStringExtra("longitude");
            mLatitude = data.getStringExtra("latitude");
            mLocationName = data.getStringExtra("location_name");
            tvWorkLocation.setText(mLocationName);
        }

    }

    /**
     * Starting list for the first add: the header row followed by one blank row.
     */
    private List<TaskTypeBean> getWorker() {
        List<TaskTypeBean> workerList = new ArrayList<>();
        workerList.add(new TaskTypeBean(
                "工种", "人数", "天数",
                "操作"));
        workerList.add(new TaskTypeBean(
                "", "", "",
                "删除"));
        return workerList;
    }


    /**
     * Copies the edit texts into fields first, then checks in order and stops at the first
     * failure. Start and end are compared only for equality here; their order is enforced in the
     * picker.
     */
    private boolean validEmpty() {
        mTaskTitle = etTaskTitle.getText().toString();
        mContactA = etPartyA.getText().toString();
        mContactPhone = etContactPhone.getText().toString();
        mConstruction = etConstruction.getText().toString();
        mAddress = etAddress.getText().toString();

        if (StringUtils.isEmpty(mTaskCateID)) {
            ToastUtils.showShort("请选择任务类型");
            return true;
        }
        if (StringUtils.isEmpty(mTaskTitle)) {
            ToastUtils.showShort("请选择任务标题");
            return true;
        }
        if (StringUtils.isEmpty(mStartTime)) {
            ToastUtils.showShort("请选择开始时间");
            return true;
        }
        if (StringUtils.isEmpty(mEndTime)) {
            ToastUtils.showShort("请选择结束时间");
            return true;
        }
        if (mStartTime.equals(mEndTime)) {
            ToastUtils.showShort("开始时间与结束时间不能相同");
            return true;
        }
        // Besides checking the worker rows, this call sets mProfessionJson as a side effect.
        if (addEmployeeVerify()) {
            return true;
        }
        if (StringUtils.isEmpty(mLongitude) || StringUtils.isEmpty(mLatitude)) {
            ToastUtils.showShort("请选择工作定位");
            return true;
        }
        if (StringUtils.isEmpty(mAddress)) {
            ToastUtils.showShort("请输入详细地址");
            return true;
        }
        if (StringUtils.isEmpty(mContactA)) {
            ToastUtils.showShort("请输入甲方联系人");
            return true;
        }

        if (StringUtils.isEmpty(mContactPhone)) {
            ToastUtils.showShort("请输入联系电话");
            return true;

        }
        // The phone must match RegexUtils.isMobileExact, not just be non-empty.
        if (!RegexUtils.isMobileExact(mContactPhone)) {
            ToastUtils.showShort("请输入正确的手机号");
            return true;

        }
        if (StringUtils.isEmpty(mConstruction)) {
            ToastUtils.showShort("请输入施工要求");
            return true;
        }


        return false;
    }

    /**
     * Builds the worker arrays from the adapter's contents and contents_day maps and from the row
     * beans after the header. Each array skips empty values and the header texts on its own, so
     * one unpicked type gives typeIds fewer entries than peopleNum, which addEmployeeVerify
     * reports as a mismatch.
     */
    private void getDataAdapter() {
        List<String> peopleNumList = new ArrayList<>();
        List<String> dayNumList = new ArrayList<>();
        HashMap<Integer, String> map = mAddWorkerAdapter.contents;
        HashMap<Integer, String> map_day = mAddWorkerAdapter.contents_day;
        // Values are taken in the map's iteration order; when a map is null or empty, the array
        // keeps its previous value.
        if (map != null && map.size() > 0) {
            for (Integer key : map.keySet()) {
                if (!StringUtils.equals(map.get(key), "人数") && !StringUtils.isEmpty(map.get(key))) {
                    peopleNumList.add(map.get(key));
                }
            }

            peopleNum = new String[peopleNumList.size()];
            for (int i = 0; i < peopleNumList.size(); i++) {
                peopleNum[i] = peopleNumList.get(i);
            }
        }
        if (map_day != null && map_day.size() > 0) {
            for (Integer key : map_day.keySet()) {
                if (!StringUtils.equals(map_day.get(key), "天数") && !StringUtils.isEmpty(map_day.get(key))) {
                    dayNumList.add(map_day.get(key));
                }
            }
            //新建一个空数组；
            dayNum = new String[dayNumList.size()];
            for (int i = 0; i < dayNumList.size(); i++) {
                dayNum[i] = dayNumList.get(i);


            }

        }
        List<TaskTypeBean> oldList = mAddWorkerAdapter.getData();
        List<String> typeIdList = new ArrayList<>();
        if (oldList != null && oldList.size() > 0) {
            // Starts at index 1 to skip the header row.
            for (int i = 1; i < oldList.size(); i++) {
                String type_id = oldList.get(i).getType_id();
                if (!StringUtils.isEmpty(type_id)) {
                    typeIdList.add(type_id);
                }
            }
            //新建一个空数组；
            typeIds = new String[typeIdList.size()];
            for (int j = 0; j < typeIdList.size(); j++) {
                typeIds[j] = typeIdList.get(j);


            }

        }
    }

    /**
     * 时间选择器
     */
    private void showTimePicker(int id) {
        Calendar startTime = Calendar.getInstance();
        startTime.setTimeInMillis(0);
        Calendar endTime = Calendar.getInstance();
        endTime.setTimeInMillis(System.currentTimeMillis());
        // Runs when the user confirms a date; id tells which field is being set.
        TimePickerView timePicker = new TimePickerBuilder(mContext, (date, v) -> {
            // TimeUtils是blankj的时间工具类,可以将毫秒值格式化为想要的字符串文本
            long selectMills = date.getTime();//毫秒值
            // Formatted with dateFormat, so the text matches the prefilled format and the string
            // comparison in isToday.
            String selectTime = TimeUtils.millis2String(selectMills, dateFormat);
            // A zero in mStartLongTime or mEndLongTime means "not yet picked". The ordering rule
            // applies once the other end has been chosen from this picker or prefilled from the
            // order being edited.
            if (id == R.id.tv_start_time) {
                //已选结束时间时,只允许开始时间小于结束时间
                if (mEndLongTime > 0) {
                    if (selectMills < mEndLongTime) {
                        // Today is rejected only for the start date; the end date has no such
                        // check.
                        if (isToday(selectTime)) return;
                        mStartTime = selectTime;
                        mTvStartTime.setText(selectTime);
                        mStartLongTime = selectMills;
                    } else {
                        ToastUtils.showShort("开始时间不能大于结束时间");
                    }
                } else {
                    if (isToday(selectTime)) return;
                    mStartTime = selectTime;
                    mTvStartTime.setText(selectTime);
                    mStartLongTime = selectMills;
                }
            } else if (id == R.id.tv_end_time) {
                if (mStartLongTime > 0) {
                    // The comparison is strict, so an end date equal to the start is refused with
                    // the toast.
                    if (selectMills > mStartLongTime) {
                        mEndTime = selectTime;
                        mTvEndTime.setText(selectTime);
                        mEndLongTime = selectMills;
                    } else {
                        ToastUtils.showShort("结束时间不能小于开始时间");
                    }
                } else {
                    mEndTime = selectTime;
                    mTvEndTime.setText(selectTime);
                    mEndLongTime = selectMills;
                }

            }
        //只选择年月日
        }).setType(new boolean[] {true, true, true, false, false, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setTitleSize(20)//标题文字大小
                .setTitleText("选择")//标题文字
                .setOutSideCancelable(true)//点击弹窗外是否消失
                .isCyclic(false)//是否循环滚动
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.BLACK)//确定按钮文字颜色
                .setCancelColor(Color.BLACK)//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setTextColorCenter(Color.parseColor("#333333"))//设置选中项的颜色
                .isCenterLabel(false)//是否显示中间选中项的标签文字
                .setGravity(Gravity.CENTER)//设置内容在布局中的位置
                .isDialog(false)//是否显示为对话框样式
                .build();
        timePicker.show();
    }

    /**
     * Compares formatted day strings, so any time on today's date counts; it shows a toast and
     * returns true when they match.
     */
    private boolean isToday(String selectTime) {
        String today = TimeUtils.millis2String(System.currentTimeMillis(), dateFormat);
        if (StringUtils.equals(selectTime, today)) {
            ToastUtils.showShort("不允许选择今天");
            return true;
        }
        return false;
    }

    /**
     * Fills the three worker arrays, checks that they are present and of equal length, then
     * serialises them into mProfessionJson. It returns true on failure, as validEmpty does.
     */
    private boolean addEmployeeVerify() {
        // When the screen was opened with an existing order whose type list is not empty, the
        // arrays come from the adapter rows' beans (after the header row), as the user left them.
        if (mTypeList != null && mTypeList.size() > 0) {
            List<TaskTypeBean> rows = mAddWorkerAdapter.getData();
            // With a header and two rows, the arrays get length 2 and row i + 1 fills index i;
            // Math.max keeps the length at 0 when the adapter is empty.
            peopleNum = new String[Math.max(rows.size() - 1, 0)];
            typeIds = new String[peopleNum.length];
            dayNum = new String[peopleNum.length];
            for (int i = 0; i < peopleNum.length; i++) {
                TaskTypeBean row = rows.get(i + 1);
                typeIds[i] = row.getType_id();
                peopleNum[i] = row.getNum();
                dayNum[i] = row.getDay_num();

            }
        } else {
            getDataAdapter();
        }

        // Any missing or empty array stops submission with the same toast.
        if (peopleNum == null || typeIds == null || dayNum == null || peopleNum.length == 0 || typeIds.length == 0 || dayNum.length == 0) {
            ToastUtils.showShort("请添加员工");
            return true;
        }
        // Each posted entry pairs the type id, head count and day count at the same index, so all
        // three arrays must be the same length.
        if (peopleNum.length != typeIds.length || dayNum.length != typeIds.length) {
            ToastUtils.showShort("添加员工数据异常");
            return true;
        }

        /**
         * 上传工人信息
         */
        List<TaskTypeJsonBean> postData = new ArrayList<>();
        // Each TaskTypeJsonBean takes the type id, head count and day count at the same index.
        for (int i = 0; i < peopleNum.length; i++) {
            TaskTypeJsonBean send = new TaskTypeJsonBean(typeIds[i], peopleNum[i], dayNum[i]);
            postData.add(send);
        }
        // fastjson turns the list into a JSON array string, which onSubmit sends as the profession
        // parameter.
        mProfessionJson = JSON.toJSONString(postData);
        if (StringUtils.isEmpty(mProfessionJson)) {
            ToastUtils.showShort("请选择添加员工");
            return true;
        }
        return false;
    }
}
