/*
 * Unit tests of JsonCallback.convertResponse fed hand-built okhttp3 responses, with no network.
 * Each anonymous subclass fixes the generic type the conversion targets. Together they cover
 * nested generics, a raw type, and a non-1000 code that throws ApiException.
 */
package com.jallatec.duoduo.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jallatec.duoduo.model.ListBean;
import com.jallatec.duoduo.model.LzyResponse;
import com.jallatec.duoduo.ui.model.LoginBean;
import com.lzy.okgo.model.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.ResponseBody;

/** How JsonCallback turns a reply into the callers' type. */
@RunWith(RobolectricTestRunner.class)
public class JsonCallbackTest {

    /**
     * Builds a 200 OK JSON reply; the request URL is there only because okhttp's builder requires
     * a request.
     */
    private static okhttp3.Response reply(String json) {
        return new okhttp3.Response.Builder()
                .request(new Request.Builder().url("http://127.0.0.1/").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.get("application/json"), json))
                .build();
    }

    @Test
    public void nestedGenericsReachTheBeans() throws Throwable {
        // As an anonymous subclass, the full type argument stays in the generic superclass, where
        // it can be read at runtime.
        LzyResponse<ListBean<LoginBean>> page = new JsonCallback<LzyResponse<ListBean<LoginBean>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<ListBean<LoginBean>>> response) {
            }
        }.convertResponse(reply("{\"code\":1000,\"msg\":\"ok\",\"retval\":{\"data\":[{\"user_id\":\"7\",\"company\":2}],\"has\":true}}"));
        assertTrue(page.retval.has);
        assertEquals("7", page.retval.data.get(0).getUser_id());
        // The JSON number 2 becomes the int 2.
        assertEquals(2, page.retval.data.get(0).getCompany());

        LzyResponse<List<LoginBean>> list = new JsonCallback<LzyResponse<List<LoginBean>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<List<LoginBean>>> response) {
            }
        }.convertResponse(reply("{\"code\":1000,\"retval\":[{\"auth\":\"2\"}]}"));
        // A bare JSON array converts to a List of LoginBean.
        assertEquals("2", list.retval.get(0).getAuth());
    }

    @Test
    public void rawTypeGivesAnUntypedRetval() throws Throwable {
        LzyResponse raw = new JsonCallback<LzyResponse>() {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
            }
        }.convertResponse(reply("{\"code\":1000,\"msg\":\"提交成功\",\"retval\":true}"));
        // With no type argument, retval stays as Gson parsed it, so JSON true becomes
        // Boolean.TRUE.
        assertEquals(Boolean.TRUE, raw.retval);
        assertEquals("提交成功", raw.msg);
    }

    @Test
    public void otherCodesFailWithTheCodeAsMessage() throws Throwable {
        try {
            new JsonCallback<LzyResponse<LoginBean>>() {
                @Override
                public void onSuccess(Response<LzyResponse<LoginBean>> response) {
                }
            }.convertResponse(reply("{\"code\":1150,\"msg\":\"请先绑定手机号\",\"retval\":null}"));
            // Reached only if convertResponse returned instead of throwing.
            fail("a non-1000 code must not convert");
        } catch (JsonCallback.ApiException e) {
            // The code is carried as the exception message, and the server's msg is kept in the
            // msg field.
            assertEquals("1150", e.getMessage());
            assertEquals("请先绑定手机号", e.msg);
        }
    }
}
