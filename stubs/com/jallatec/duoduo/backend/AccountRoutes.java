// Part of the backend stand-in (see BackendStub): the endpoints of verification: the signed agreements and the worker's real-name form.
package com.jallatec.duoduo.backend;

import com.jallatec.duoduo.backend.BackendStub.Call;
import com.jallatec.duoduo.backend.BackendStub.Fail;
import com.jallatec.duoduo.backend.BackendStub.User;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

final class AccountRoutes {
    static final int BAD_AUTH_FORM = 1401;

    /**
     * Workers' real-name forms by user id, as RealNameAuthActivity posts them to AUTH (sign_images,
     * idcard_head, idcard_emblem, real_name, gender, idcard_no, type "[id]", longitude, latitude,
     * location_text, bank_card, bank_name, mobile).
     */
    static final Map<String, Map<String, Object>> REAL_NAMES = new HashMap<>();

    private static final String[] FIELDS = {"sign_images", "idcard_head", "idcard_emblem", "real_name", "gender",
            "idcard_no", "type", "longitude", "latitude", "location_text", "bank_card", "bank_name"};

    private AccountRoutes() {
    }

    static void install() {
        BackendStub.route("api/apply/auth.html", AccountRoutes::auth);
    }

    /**
     * The worker's (or captain's) real-name form. The app stores auth_worker "2" as soon as the
     * reply is true, so the stand-in approves at once: the user's auth becomes "2", which LOGIN
     * answers from then on.
     */
    private static Object auth(Call call) throws Fail {
        User user = call.login();
        upload(call, "sign_images", "手写签名为空，请重新上传");
        upload(call, "idcard_head", "请上传身份证正面");
        upload(call, "idcard_emblem", "请上传身份证反面");
        call.require("real_name", "真实姓名");
        // Absent when the mobile is not asked for (a captain keeps the account's).
        String mobile = call.param("mobile");
        if (!mobile.isEmpty() && !mobile.matches("1\\d{10}")) {
            throw new Fail(BackendStub.BAD_MOBILE, "请输入正确的手机号");
        }
        check(call.param("idcard_no").matches("\\d{17}[\\dXx]"), "请输入正确身份证");
        check(call.param("gender").matches("[01]"), "请选择性别");
        check(call.param("type").matches("\\[\\d+(,\\d+)*]"), "请选择工种");
        check(number(call.param("longitude")) && number(call.param("latitude"))
                && !call.param("location_text").isEmpty(), "请选择定位");
        check(call.param("bank_card").matches("\\d{12,19}"), "请输入正确的银行卡号");
        call.require("bank_name", "开户行");

        Map<String, Object> form = new LinkedHashMap<>();
        for (String field : FIELDS) {
            form.put(field, call.param(field));
        }
        form.put("mobile", mobile.isEmpty() ? user.mobile : mobile);
        REAL_NAMES.put(user.id, form);
        user.auth = "2";
        call.msg = "实名认证成功";
        return true;
    }

    /** A key the uploader handed out, or its url (what an upload through OSS hands back). */
    private static void upload(Call call, String name, String msg) throws Fail {
        String key = call.param(name).replace(BackendStub.url(""), "");
        check(key.matches("upload/[a-z_]+/[0-9a-f]+(\\.\\w+)?"), msg);
    }

    private static boolean number(String value) {
        try {
            Double.parseDouble(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static void check(boolean ok, String msg) throws Fail {
        if (!ok) {
            throw new Fail(BAD_AUTH_FORM, msg);
        }
    }
}
