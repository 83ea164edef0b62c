/*
 * End-to-end tests that send real OkGo requests through JsonCallback subclasses to BackendStub,
 * then wait on the main looper for onFinish. RawReply and LoginReply record whichever of onSuccess
 * or onError ran and check that success arrives on the main thread. send and login pair execute
 * with that wait. The tests cover register-then-login with the session reused by a later request,
 * and refused replies reaching onError with their numeric code as the exception message. Each test
 * uses its own mobile so accounts do not collide in the shared backend state.
 */
package com.jallatec.duoduo.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.jallatec.duoduo.MainLooperWait;
import com.jallatec.duoduo.backend.BackendStub;
import com.jallatec.duoduo.model.LzyResponse;
import com.jallatec.duoduo.ui.model.LoginBean;
import com.jallatec.duoduo.utils.APIs;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Real requests through OkGo and JsonCallback to the backend stand-in and back. */
@RunWith(RobolectricTestRunner.class)
public class JsonCallbackRoundTripTest {

    @BeforeClass
    public static void startBackend() {
        BackendStub.start(); // before APIs loads
    }

    /** Records what reaches the callbacks, and whether it came on the main thread. */
    static class RawReply extends JsonCallback<LzyResponse> {
        /**
         * Only the callback that ran fills its field; the other stays null, which the tests
         * assert.
         */
        Response<LzyResponse> success;
        Response<LzyResponse> error;
        boolean finished;

        @Override
        public void onSuccess(Response<LzyResponse> response) {
            // The test thread drives this looper inside idleUntil, so success must be delivered
            // there.
            assertTrue(Looper.myLooper() == Looper.getMainLooper());
            success = response;
        }

        @Override
        public void onError(Response<LzyResponse> response) {
            // Keeps JsonCallback's own error handling running before the response is stored.
            super.onError(response);
            error = response;
        }

        @Override
        public void onFinish() {
            // send and login return once this flag is set.
            finished = true;
        }
    }

    /**
     * Same recorder with a typed body, so retval converts to a LoginBean.
     */
    static class LoginReply extends JsonCallback<LzyResponse<LoginBean>> {
        Response<LzyResponse<LoginBean>> success;
        Response<LzyResponse<LoginBean>> error;
        boolean finished;

        @Override
        public void onSuccess(Response<LzyResponse<LoginBean>> response) {
            assertTrue(Looper.myLooper() == Looper.getMainLooper());
            success = response;
        }

        @Override
        public void onError(Response<LzyResponse<LoginBean>> response) {
            super.onError(response);
            error = response;
        }

        @Override
        public void onFinish() {
            finished = true;
        }
    }

    /**
     * Returns only after onFinish. A caller that reads success.body() on a refused reply gets a
     * NullPointerException.
     */
    private static RawReply send(Request<LzyResponse, ?> request) throws InterruptedException {
        RawReply reply = new RawReply();
        request.execute(reply);
        MainLooperWait.idleUntil(() -> reply.finished);
        return reply;
    }

    private static LoginReply login(String mobile, String password) throws InterruptedException {
        LoginReply reply = new LoginReply();
        OkGo.<LzyResponse<LoginBean>>post(APIs.LOGIN).params("mobile", mobile).params("passwd", password).execute(reply);
        MainLooperWait.idleUntil(() -> reply.finished);
        return reply;
    }

    @Test
    public void registerThenLoginSucceedsAndTheSessionCookieIsKept() throws Exception {
        String mobile = "13900000101";
        assertEquals(Boolean.TRUE, send(OkGo.<LzyResponse>post(APIs.SEND_MSG).params("mobile", mobile)
                .params("type", "register")).success.body().retval);
        assertEquals(Boolean.TRUE, send(OkGo.<LzyResponse>post(APIs.REGISTER).params("mobile", mobile)
                .params("passwd", "secret1").params("code", BackendStub.lastCode(mobile))).success.body().retval);

        LoginReply reply = login(mobile, "secret1");
        assertNull(reply.error);
        // A freshly registered account reports auth "0".
        assertEquals("0", reply.success.body().retval.getAuth());
        assertFalse(reply.success.body().retval.getUser_id().isEmpty());

        // The upload kind needs the session cookie set by the login.
        Map<?, ?> kind = (Map<?, ?>) send(OkGo.<LzyResponse>get(APIs.UPLOADER).params("type", "auth")).success.body().retval;
        // Under the raw LzyResponse, retval has no declared type, so Gson leaves the JSON object
        // as a Map.
        assertEquals("server", kind.get("type"));
    }

    @Test
    public void refusedRepliesReachOnErrorWithTheirCode() throws Exception {
        String mobile = "13900000102";
        send(OkGo.<LzyResponse>post(APIs.SEND_MSG).params("mobile", mobile).params("type", "register"));
        send(OkGo.<LzyResponse>post(APIs.REGISTER).params("mobile", mobile).params("passwd", "secret1")
                .params("code", BackendStub.lastCode(mobile)));

        LoginReply wrongPassword = login(mobile, "nope");
        assertNull(wrongPassword.success);
        // The exception message is the backend's code as a decimal string, here
        // BackendStub.WRONG_PASSWORD.
        assertEquals(String.valueOf(BackendStub.WRONG_PASSWORD), wrongPassword.error.getException().getMessage());

        // Built by hand because THIRD_TOKEN takes different params from login.
        LoginReply unbound = new LoginReply();
        OkGo.<LzyResponse<LoginBean>>post(APIs.THIRD_TOKEN).params("open_id", "o-1").params("access_token", "t-1")
                .params("type", "wechat").execute(unbound);
        MainLooperWait.idleUntil(() -> unbound.finished);
        // The third-party sign-in with no bound account comes back as code 1150, as a string.
        assertEquals("1150", unbound.error.getException().getMessage());
    }
}
