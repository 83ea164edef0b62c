/*
 * Exercises the captain's worker management tab against the backend stub. One test walks the add
 * form field by field, checking each validation toast in order, and attaches a location, ID photos
 * and an SMS code. It then edits the saved worker and deletes it, proving each password by signing
 * in as the worker. Another seeds eleven workers to check paging, name search and the filter
 * screen, whose choice must reach the list request. The rest check that a delete acts on the
 * tapped row after its position shifts, and that the main screen opens on the tab its intent
 * names.
 */
package com.jallatec.duoduo.captain;

import static com.jallatec.duoduo.captain.Captains.count;
import static com.jallatec.duoduo.captain.Captains.tap;
import static com.jallatec.duoduo.captain.Captains.text;
import static com.jallatec.duoduo.captain.Captains.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FileIOUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.jallatec.duoduo.MainLooperWait;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.backend.BackendStub;
import com.jallatec.duoduo.ui.activity.AsLocationActivity;
import com.jallatec.duoduo.ui.captain.activity.AddWorkerActivity;
import com.jallatec.duoduo.ui.captain.activity.CaptainMainActivity;
import com.jallatec.duoduo.ui.captain.activity.SortConditionActivity;
import com.jallatec.duoduo.ui.captain.adapter.WorkerAdapter;
import com.jallatec.duoduo.ui.captain.fragment.MyWorkerFragment;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URL;
import java.util.Collections;
import java.util.Map;

/** Job: the captain's workers: count, list with search, pages and filter; add, edit, delete. */
@RunWith(RobolectricTestRunner.class)
public class MyWorkersTest {
    /**
     * Endpoint paths used to look up the last request parameters the stub recorded.
     */
    private static final String ADD = "api/captain/addEmployee.html";
    private static final String LIST = "api/captain/employeeList.html";

    @BeforeClass
    public static void startBackend() {
        BackendStub.start();
    }

    /**
     * Signs the captain in, opens the main screen on tab 2 and returns the workers fragment's
     * view. The shared title bar is expected to be hidden on this tab.
     */
    private static View workersTab(Captains.Agent captain) throws Exception {
        Captains.appLogin(captain.mobile, Captains.PASSWORD);
        CaptainMainActivity main = Robolectric.buildActivity(CaptainMainActivity.class).setup().get();
        Captains.tab(main, 2);
        assertEquals(View.GONE, main.findViewById(R.id.default_title_layout).getVisibility());
        return Captains.fragment(main, MyWorkerFragment.class).getView();
    }

    @Test
    public void addEditAndDeleteAWorker() throws Exception {
        Captains.Agent captain = Captains.captain();
        View workers = workersTab(captain);
        Activity main = (Activity) workers.getContext();
        RecyclerView list = workers.findViewById(R.id.recyclerView);
        // A new captain starts with no workers, and waiting on the count makes sure the list has
        // loaded.
        MainLooperWait.idleUntil(() -> "全部工人：0".equals(text(workers, R.id.tv_worker_num)));

        tap(workers, R.id.tv_add_worker);
        AddWorkerActivity add = Captains.next(main, AddWorkerActivity.class);
        View form = add.getWindow().getDecorView();
        String mobile = Captains.mobile();
        // Each missing field is refused on the spot, then filled in.
        tap(form, R.id.tv_next);
        assertEquals("请输入真实姓名", Captains.toast());
        type(form, R.id.et_name, "王五");
        tap(form, R.id.tv_next);
        assertEquals("请输入正确的手机号", Captains.toast());
        type(form, R.id.et_mobile, mobile);
        tap(form, R.id.tv_next);
        assertEquals("请输入密码", Captains.toast());
        type(form, R.id.et_passwd, "worker1");
        tap(form, R.id.tv_next);
        assertEquals("请选择性别", Captains.toast());
        tap(form, R.id.tv_sex);
        AlertDialog sex = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the sex dialog must set 女.
        sex.getListView().performItemClick(null, 1, 1);
        assertEquals("女", text(form, R.id.tv_sex));
        tap(form, R.id.tv_next);
        assertEquals("请输入正确身份证", Captains.toast());
        type(form, R.id.tv_identity_no, "11010119900307123X");
        tap(form, R.id.tv_next);
        assertEquals("请选择工种", Captains.toast());
        tap(form, R.id.tv_work_type);
        MainLooperWait.idleUntil(() -> popupList() != null && count(popupList()) > 3);
        // Row 3 of the work-type popup must set 电工; the wait above makes sure that row exists.
        tap(Captains.row(popupList(), 3));
        assertEquals("电工", text(form, R.id.tv_work_type));
        tap(form, R.id.tv_next);
        assertEquals("请选择定位", Captains.toast());
        // While the location is missing, no add request for this mobile may have reached the stub.
        // The null check covers the case where the endpoint was never called at all.
        assertTrue(BackendStub.lastParams(ADD) == null || !mobile.equals(BackendStub.lastParams(ADD).get("mobile")));
        tap(form, R.id.tv_select_area);
        // Location picking runs through a started-for-result activity. The test checks which
        // screen was launched and hands back coordinates and a name instead of running it.
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(AsLocationActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("longitude", "121.47")
                .putExtra("latitude", "31.23").putExtra("location_name", "上海市黄浦区"));
        // The ID photos, and the SMS code sent to the worker's mobile, go with the form.
        shadowOf(add.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The photo file is filled from an image the stub serves, so the upload sends real image
        // bytes.
        File photo = new File(add.getCacheDir(), "idcard.png");
        FileIOUtils.writeFileFromIS(photo, new URL(BackendStub.image("3a7bd5", 86, 54)).openStream());
        upload(add, R.id.iv_positive, photo);
        upload(add, R.id.iv_negative, photo);
        tap(form, R.id.tv_code);
        // The stub records the code it sends to the mobile; the wait covers the request's round
        // trip before the code is typed.
        MainLooperWait.idleUntil(() -> BackendStub.lastCode(mobile) != null);
        type(form, R.id.et_code, BackendStub.lastCode(mobile));
        tap(form, R.id.tv_next);
        MainLooperWait.idleUntil(add::isFinishing);
        assertEquals("添加成功", Captains.toast());
        // The stub's worker list is iterated while holding the BackendStub class lock.
        synchronized (BackendStub.class) {
            for (Map<String, Object> worker : BackendStub.EMPLOYEES) {
                if (mobile.equals(worker.get("mobile"))) {
                    assertTrue(String.valueOf(worker.get("idcard_head")).startsWith("upload/auth/"));
                    assertTrue(String.valueOf(worker.get("idcard_emblem")).startsWith("upload/auth/"));
                    // Both photos come from the same file, yet each slot must be stored under its
                    // own path.
                    assertNotEquals(worker.get("idcard_head"), worker.get("idcard_emblem"));
                }
            }
        }
        // After the form closes, the list must show the new worker and the count must read 1.
        MainLooperWait.idleUntil(() -> count(list) == 1 && "全部工人：1".equals(text(workers, R.id.tv_worker_num)));
        assertEquals("王五", text(Captains.row(list, 0), R.id.tv_worker_name));
        assertEquals("电工", text(Captains.row(list, 0), R.id.tv_profession));
        // The worker's own account: the mobile and password the captain gave.
        Captains.login(new Captains.Agent(mobile), "worker1");

        // Edit: the row opens the filled form.
        tap(Captains.row(list, 0));
        AddWorkerActivity edit = Captains.next(main, AddWorkerActivity.class);
        View filled = edit.getWindow().getDecorView();
        // Tapping a row opens the same form in edit mode, filled with the saved values, including
        // the location name.
        assertEquals("修改员工", text(filled, R.id.tv_title));
        assertEquals("王五", text(filled, R.id.et_name));
        assertEquals(mobile, text(filled, R.id.et_mobile));
        assertEquals("上海市黄浦区", text(filled, R.id.tv_select_area));
        type(filled, R.id.et_name, "王小五");
        type(filled, R.id.et_passwd, "worker2");
        tap(filled, R.id.tv_next);
        MainLooperWait.idleUntil(edit::isFinishing);
        MainLooperWait.idleUntil(() -> "王小五".equals(text(Captains.row(list, 0), R.id.tv_worker_name)));
        // Signing in with worker2 shows that the edit replaced the password.
        Captains.login(new Captains.Agent(mobile), "worker2");

        // Delete: the row's menu, then confirm.
        tap(Captains.row(list, 0).findViewById(R.id.tv_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        // Both the list and the count must drop back to zero.
        MainLooperWait.idleUntil(() -> count(list) == 0 && "全部工人：0".equals(text(workers, R.id.tv_worker_num)));
    }

    @Test
    public void listPagesSearchAndFilter() throws Exception {
        Captains.Agent captain = Captains.captain();
        // Ten workers plus 赵六 make eleven. The first load shows ten, so the eleventh arrives only
        // through load-more.
        for (int i = 1; i <= 10; i++) {
            Captains.worker(captain, "普工" + i, Captains.mobile(), 1);
        }
        Captains.worker(captain, "赵六", Captains.mobile(), 6);
        View workers = workersTab(captain);
        Activity main = (Activity) workers.getContext();
        RecyclerView list = workers.findViewById(R.id.recyclerView);
        SmartRefreshLayout refresh = workers.findViewById(R.id.refreshLayout);
        // Waits for both the first page of ten rows and the total of eleven in the count text.
        MainLooperWait.idleUntil(() -> count(list) == 10 && "全部工人：11".equals(text(workers, R.id.tv_worker_num)));
        refresh.autoLoadMore();
        MainLooperWait.idleUntil(() -> count(list) == 11);

        EditText search = workers.findViewById(R.id.et_employee);
        search.setText("赵六");
        // The search is triggered by the keyboard's search action, not by typing.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        MainLooperWait.idleUntil(() -> count(list) == 1);
        assertEquals("赵六", text(Captains.row(list, 0), R.id.tv_worker_name));
        // The name is cleared before filtering, so the single row after the refresh comes from the
        // work-type choice and not from the earlier search.
        search.setText("");

        // The filter screen offers what the list screen built; the choice goes with the next request.
        tap(workers, R.id.iv_sort);
        SortConditionActivity sort = Captains.next(main, SortConditionActivity.class);
        RecyclerView sections = sort.findViewById(R.id.rv_item);
        // The filter screen must have three sections, the third holding five work types.
        assertEquals(3, count(sections));
        View typeSection = Captains.row(sections, 2);
        assertEquals("工种", text(typeSection, R.id.tv_title));
        RecyclerView chips = typeSection.findViewById(R.id.rv_list);
        assertEquals(5, count(chips));
        View chip = Captains.row(chips, 0);
        assertEquals("瓦工", text(chip, R.id.tv_text));
        tap(chip);
        // Confirming closes the filter screen at once. The choice only takes effect with the next
        // request, so the test refreshes explicitly.
        tap(sort.getWindow().getDecorView(), R.id.tv_confirm);
        assertTrue(sort.isFinishing());
        refresh.autoRefresh();
        // Waits until the refresh's list request carries work_type 瓦工, then for the list to shrink
        // to the one matching worker.
        MainLooperWait.idleUntil(() -> "瓦工".equals(BackendStub.lastParams(LIST).get("work_type")));
        MainLooperWait.idleUntil(() -> count(list) == 1);
        assertEquals("赵六", text(Captains.row(list, 0), R.id.tv_worker_name));
    }

    /** A row moved up by an item-removed notification deletes its own worker. */
    @Test
    public void deleteTakesTheRowTapped() throws Exception {
        Captains.Agent captain = Captains.captain();
        for (int i = 1; i <= 3; i++) {
            Captains.worker(captain, "木工" + i, Captains.mobile(), 5);
        }
        View workers = workersTab(captain);
        RecyclerView list = workers.findViewById(R.id.recyclerView);
        MainLooperWait.idleUntil(() -> count(list) == 3);
        WorkerAdapter adapter = (WorkerAdapter) list.getAdapter();
        Captains.row(list, 2);
        // The first item is removed from the adapter's data only, not from the stub. Only that
        // removal is notified, so the remaining rows shift up rather than all being rebound.
        adapter.getData().remove(0);
        adapter.notifyItemRemoved(0);
        // The id now at data position 0 belongs to the worker that the moved-up row must delete.
        String id = adapter.getItem(0).getEmployee_id();
        tap(Captains.row(list, 0).findViewById(R.id.tv_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        // The stub still held all three workers, so one delete leaves 2.
        MainLooperWait.idleUntil(() -> "全部工人：2".equals(text(workers, R.id.tv_worker_num)));
        // The delete request must name the worker of the tapped row, not the one removed locally.
        assertEquals(id, BackendStub.lastParams("api/captain/deleteEmployee.html").get("employee_id"));
    }

    /** Opened on the workers tab (index 2), the bottom bar selects that tab. */
    @Test
    public void opensOnTheTabOfItsIndex() throws Exception {
        Captains.Agent captain = Captains.captain();
        Captains.appLogin(captain.mobile, Captains.PASSWORD);
        // The index extra chooses the tab the main screen opens on.
        CaptainMainActivity main = Robolectric.buildActivity(CaptainMainActivity.class,
                new Intent().putExtra("index", 2)).setup().get();
        assertEquals(2, ((CommonTabLayout) main.findViewById(R.id.tl_task)).getCurrentTab());
    }

    /** Taps a photo slot, picks the album, and hands the picker's result (a real file) back. */
    private static void upload(AddWorkerActivity form, int slot, File photo) throws InterruptedException {
        ImageView view = form.findViewById(slot);
        tap(form.getWindow().getDecorView(), slot);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getAbsolutePath());
        media.setRealPath(photo.getAbsolutePath());
        // The picker's result goes straight to its static listener, so no picker screen runs. Both
        // the path and the real path point at the written file.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        // Waits until Glide has attached its target tag to the slot's ImageView, which means a
        // load into that slot has begun.
        MainLooperWait.idleUntil(() -> view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) != null);
    }

    /**
     * Captains.shown throws a checked exception. Rethrowing it as an AssertionError lets this
     * helper be called inside the wait conditions and still fail the test.
     */
    private static RecyclerView popupList() {
        try {
            return (RecyclerView) Captains.shown(R.id.rv_list);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
