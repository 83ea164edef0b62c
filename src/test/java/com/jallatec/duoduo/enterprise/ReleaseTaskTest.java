/*
 * Drives ReleaseTaskActivity under Robolectric against the backend that BackendStub.start() brings
 * up once for the class. Confirm is pressed after each field is filled, to check that the matching
 * refusal toast appears and that no screen starts. The helpers refused, pick and typeRow wrap the
 * tap, date-dialog and popup steps that Company provides. types and ordersOf read the backend's
 * stored orders. A good confirm is detected when PayActivity is started, and the order stored
 * under that intent's order number is then checked field by field.
 */
package com.jallatec.duoduo.enterprise;

import static com.jallatec.duoduo.enterprise.Company.tap;
import static com.jallatec.duoduo.enterprise.Company.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jallatec.duoduo.MainLooperWait;
import com.jallatec.duoduo.R;
import com.google.gson.Gson;
import com.jallatec.duoduo.backend.BackendStub;
import com.jallatec.duoduo.ui.activity.AsLocationActivity;
import com.jallatec.duoduo.ui.enterprise.activity.ReleaseTaskActivity;
import com.jallatec.duoduo.ui.enterprise.model.CompanyOrderBean;
import com.jallatec.duoduo.ui.home.activity.PayActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Job 1: an enterprise releases a task from the release form. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseTaskTest {

    /**
     * Runs once before any test, so every test shares the backend and its order list; ordersOf
     * therefore filters by company id.
     */
    @BeforeClass
    public static void startBackend() {
        BackendStub.start();
    }

    @Test
    public void releaseRefusesEachMissingFieldThenOpensPayment() throws Exception {
        // Each test uses its own mobile, so its orders can be told apart in the shared list by
        // company id.
        Company company = new Company("13770000101", false);
        // A blank intent opens the form for a new task; setup() runs create, start and resume so
        // the views exist.
        Activity a = Robolectric.buildActivity(ReleaseTaskActivity.class, new Intent()).setup().get();

        // Nothing is filled yet, so the first check fires; each later refused call follows one
        // more filled field, which pins the order of the checks.
        refused(a, "请选择任务类型");
        tap(a.findViewById(R.id.tv_task_cate));
        // Row 1 of the category popup gives this category, and the stored order later shows its id
        // as "2".
        Company.tapRow(Company.popup(null).getContentView(), R.id.rv_list, 1);
        assertEquals("保洁清洁", text(a, R.id.tv_task_cate));
        refused(a, "请选择任务标题");
        ((EditText) a.findViewById(R.id.et_task_title)).setText("仓库保洁");
        refused(a, "请选择开始时间");
        pick(a, R.id.tv_start_time, LocalDate.now());
        // Today only raises this toast; the date three days ahead is then accepted, since the next
        // refusal moves on to the end time.
        assertEquals("不允许选择今天", toast());
        pick(a, R.id.tv_start_time, LocalDate.now().plusDays(3));
        refused(a, "请选择结束时间");
        // An end of today+2 falls before the start of today+3 and is refused; today+5 is accepted
        // and shown as LocalDate.toString prints it.
        pick(a, R.id.tv_end_time, LocalDate.now().plusDays(2));
        assertEquals("结束时间不能小于开始时间", toast());
        pick(a, R.id.tv_end_time, LocalDate.now().plusDays(5));
        assertEquals(LocalDate.now().plusDays(5).toString(), text(a, R.id.tv_end_time));
        refused(a, "请添加员工");

        // Two rows added, the second deleted in edit mode, then the first filled in.
        RecyclerView rows = a.findViewById(R.id.rv_worker);
        tap(a.findViewById(R.id.tv_worker_add_btn));
        tap(a.findViewById(R.id.tv_worker_add_btn));
        // Two added rows make three items, so the adapter holds one item before the first worker
        // row; worker rows sit at positions 1 and up, which is why positions 1 and 2 are used
        // below.
        assertEquals(3, rows.getAdapter().getItemCount());
        // The edit button toggles delete mode; its label changes while the mode is on, and a
        // second tap turns it off.
        tap(a.findViewById(R.id.tv_worker_edit_btn));
        assertEquals("完成", text(a, R.id.tv_worker_edit_btn));
        // The list must be laid out again after each change before
        // findViewHolderForAdapterPosition returns holders for the rows.
        Company.layout(rows);
        // In delete mode tv_operate removes its own row, so the count drops from three to two.
        tap(rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_operate));
        assertEquals(2, rows.getAdapter().getItemCount());
        tap(a.findViewById(R.id.tv_worker_edit_btn));
        Company.layout(rows);
        // The remaining worker row's type field opens a popup, and its row 1 is the type stored
        // later as id "2".
        tap(rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_type));
        Company.tapRow(Company.popup(null).getContentView(), R.id.rv_list, 1);
        Company.layout(rows);
        assertEquals("搬运工", ((TextView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_type)).getText().toString());
        ((EditText) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.et_num)).setText("3");
        ((EditText) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.et_day_num)).setText("2");
        // A second row with a type and head count but no day count is refused; deleted, it is not sent.
        tap(a.findViewById(R.id.tv_worker_add_btn));
        // Popup row 0 with a head count of 1 and no day count makes the form refuse the whole
        // worker list.
        typeRow(rows, 2, 0, "1", "");
        refused(a, "添加员工数据异常");
        // Deleting the incomplete row in delete mode clears the error; the final order shows it
        // was not sent.
        tap(a.findViewById(R.id.tv_worker_edit_btn));
        Company.layout(rows);
        tap(rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_operate));
        tap(a.findViewById(R.id.tv_worker_edit_btn));

        refused(a, "请选择工作定位");
        tap(a.findViewById(R.id.tv_work_location));
        // The location field starts AsLocationActivity for a result, and its intent is kept so a
        // result can be delivered back to the form.
        ShadowActivity.IntentForResult location = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(AsLocationActivity.class.getName(), location.intent.getComponent().getClassName());
        // The same start is also queued among plain started activities; it is drained so later
        // refused checks and the PayActivity lookup see only later starts.
        shadowOf(a).getNextStartedActivity();
        // The form shows location_name and later joins it with the detailed address as
        // "name(address)" in location_text.
        shadowOf(a).receiveResult(location.intent, Activity.RESULT_OK, new Intent().putExtra("longitude", "121.47")
                .putExtra("latitude", "31.23").putExtra("location_name", "物流园"));
        assertEquals("物流园", text(a, R.id.tv_work_location));
        refused(a, "请输入详细地址");
        ((EditText) a.findViewById(R.id.et_address)).setText("园区路1号");
        refused(a, "请输入甲方联系人");
        ((EditText) a.findViewById(R.id.et_partyA)).setText("张经理");
        refused(a, "请输入联系电话");
        ((EditText) a.findViewById(R.id.et_contact_phone)).setText("12345");
        // A five-digit number is refused, so the phone check is on the format and not just on
        // being non-empty.
        refused(a, "请输入正确的手机号");
        ((EditText) a.findViewById(R.id.et_contact_phone)).setText("13800000000");
        refused(a, "请输入施工要求");
        ((EditText) a.findViewById(R.id.et_construction)).setText("自带工具");
        // Just before the valid confirm the company still has no order, so none of the refusals
        // above stored one.
        assertEquals(0, ordersOf(company));

        tap(a.findViewById(R.id.tv_confirm));
        // PayActivity starts only after the order's reply arrives, so the main looper is idled
        // until a start is recorded.
        MainLooperWait.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay intent carries the new order number, which is looked up among the backend's
        // stored orders.
        Map<String, Object> order = Company.stored(pay.getStringExtra("order_no"));
        assertEquals("仓库保洁", order.get("title"));
        assertEquals("2", order.get("cate_id"));
        assertEquals("payment", order.get("status"));
        assertEquals("物流园(园区路1号)", order.get("location_text"));
        Map<?, ?> type = (Map<?, ?>) ((List<?>) order.get("type_list")).get(0);
        // Only the filled row is sent: type 2, 3 workers, 2 days.
        assertEquals("2|3|2", type.get("type_id") + "|" + type.get("number") + "|" + type.get("day_number"));
        // types formats every row, so this also shows the list holds exactly one row.
        assertEquals("[2|3|2]", types(order));
    }

    @Test
    public void editingAnOrderSendsItsRowsAsEditedWithinItsDates() throws Exception {
        Company company = new Company("13770000102", false);
        String sn = company.order("R102", "payment", 2, 5, false);
        // A Gson round trip turns the stored order into the CompanyOrderBean the form takes for
        // editing.
        CompanyOrderBean bean = new Gson().fromJson(new Gson().toJson(Company.stored(sn)), CompanyOrderBean.class);
        // The bean as the "data" extra prefills the fields, so the form can be confirmed without
        // further input.
        Activity a = Robolectric.buildActivity(ReleaseTaskActivity.class, new Intent().putExtra("data", bean)).setup().get();

        // The prefilled start bounds the end.
        Company.clearToasts();
        // Tomorrow falls before the prefilled start, so it is refused and the end keeps the
        // prefilled date five days ahead.
        pick(a, R.id.tv_end_time, LocalDate.now().plusDays(1));
        assertEquals("结束时间不能小于开始时间", toast());
        assertEquals(LocalDate.now().plusDays(5).toString(), text(a, R.id.tv_end_time));

        // A typed head count stays through delete mode on and off; an added row is sent with it.
        RecyclerView rows = a.findViewById(R.id.rv_worker);
        Company.layout(rows);
        ((EditText) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.et_num)).setText("4");
        tap(a.findViewById(R.id.tv_worker_edit_btn));
        // Delete mode goes on and off without a deletion, and the typed 4 must survive the rows
        // being bound again.
        tap(a.findViewById(R.id.tv_worker_edit_btn));
        Company.layout(rows);
        assertEquals("4", ((EditText) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.et_num)).getText().toString());
        tap(a.findViewById(R.id.tv_worker_add_btn));
        // The prefilled order has one worker row, so adding one gives three items with the leading
        // one.
        assertEquals(3, rows.getAdapter().getItemCount());
        typeRow(rows, 2, 0, "2", "1");

        tap(a.findViewById(R.id.tv_confirm));
        MainLooperWait.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Map<String, Object> order = Company.stored(shadowOf(a).getNextStartedActivity().getStringExtra("order_no"));
        // The first row keeps type 2 and 3 days but sends 4 workers, and the added row follows; so
        // popup row 0 maps to type id "1".
        assertEquals("[2|4|3, 1|2|1]", types(order));
    }

    /** Picks the work type at typeRow of the popup for row i, then types its head and day counts. */
    private static void typeRow(RecyclerView rows, int i, int typeRow, String num, String days) throws InterruptedException {
        // Layout first so the holder at position i exists, and again after the popup choice, which
        // binds the row again.
        Company.layout(rows);
        tap(rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_type));
        Company.tapRow(Company.popup(null).getContentView(), R.id.rv_list, typeRow);
        Company.layout(rows);
        ((EditText) rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.et_num)).setText(num);
        ((EditText) rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.et_day_num)).setText(days);
    }

    /** The order's worker rows as type id|head count|day count. */
    private static String types(Map<String, Object> order) {
        List<String> out = new ArrayList<>();
        // Each type_list entry is a map as the backend stores it; ArrayList.toString prints the
        // joined rows as [a, b].
        for (Object row : (List<?>) order.get("type_list")) {
            Map<?, ?> type = (Map<?, ?>) row;
            out.add(type.get("type_id") + "|" + type.get("number") + "|" + type.get("day_number"));
        }
        return out.toString();
    }

    /** Taps confirm: the toast names the missing field and nothing is posted. */
    private static void refused(Activity a, String message) throws InterruptedException {
        // Toasts are cleared first so toast() returns this tap's message, not one left from an
        // earlier step.
        Company.clearToasts();
        tap(a.findViewById(R.id.tv_confirm));
        assertEquals(message, toast());
        // peek leaves the queue unchanged, so a started screen would also fail every later
        // refusal.
        assertNull(shadowOf(a).peekNextStartedActivity());
    }

    /**
     * DatePicker months count from 0, so LocalDate's 1–12 month is shifted down by one; March 5
     * becomes (year, 2, 5).
     */
    private static void pick(Activity a, int id, LocalDate day) {
        tap(a.findViewById(id));
        DatePickerDialog dialog = (DatePickerDialog) Company.dialog();
        dialog.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the field's date handler, so its toast and text are in place before the
        // caller checks them.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The lock on BackendStub.class is the one the helpers take when changing ORDERS, so the list
     * is not read while it changes.
     */
    static int ordersOf(Company company) {
        int n = 0;
        synchronized (BackendStub.class) {
            for (Map<String, Object> order : BackendStub.ORDERS) {
                if (company.id.equals(order.get("_company"))) n++;
            }
        }
        return n;
    }
}
