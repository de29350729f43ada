/*
 * Tests how the ticket-list interactor decides whether a response is an error and which callback
 * each kind of failure reaches. Some tests call getTicketList and wait on a real request, and
 * others call isError, onTaskTimeoutMessage or RequestExecutor directly with responses and
 * requests built by hand. A recording double of the callback collects method names and arguments,
 * and the assertions check both which callbacks ran and which did not.
 */
package com.velralio.android.tickets.domain.interactors.base;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.velralio.android.tickets.AppTest;
import com.velralio.android.tickets.Doubles;
import com.velralio.android.tickets.data.network.TicketsApi;
import com.velralio.android.tickets.domain.executor.MainThreadImp;
import com.velralio.android.tickets.domain.interactors.GetTicketListInteractor;
import com.velralio.android.tickets.domain.interactors.imp.GetTicketListInteractorImp;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.RequestExecutor;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.StringResponse;

import org.junit.Before;
import org.junit.Test;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** How a network interactor tells an answer from an error, and which callback each failure reaches. */
public class AbsNetInteractorTest extends AppTest {

    /**
     * Records each callback in order. names holds the method names, and last(name) returns the
     * arguments of the latest call to that method.
     */
    private Doubles.Calls calls;
    private GetTicketListInteractorImp interactor;

    /**
     * Runs before each test, so every test starts with an empty recorder and a fresh interactor.
     */
    @Before
    public void makeInteractor() {
        calls = new Doubles.Calls();
        interactor = new GetTicketListInteractorImp(MainThreadImp.getInstance(),
                Doubles.record(GetTicketListInteractor.Callback.class, calls));
    }

    @Test
    public void serverErrorAnswerReachesOnServerErrorWithItsCodeAndMessage() {
        // Asks for a scenery id the server does not know. The test expects error code 1002 and a
        // message that ends with the same id.
        interactor.getTicketList("no-such-spot");
        await("the server's error answer", () -> calls.names.contains("onServerError"));
        assertArrayEquals(new Object[]{1002, "景点不存在: no-such-spot"}, calls.last("onServerError"));
        assertFalse(calls.names.contains("onTicketsGeted"));

        // Called directly, isError still reports to the callback. Here ErrorCode and ErrorMessage
        // are both empty, and the test expects code 0 with the default message.
        assertTrue(interactor.isError(new StringResponse("{\"IsError\":true,\"ErrorCode\":\"\",\"ErrorMessage\":\"\"}")));
        assertArrayEquals(new Object[]{0, "服务器连接出错了"}, calls.last("onServerError"));
    }

    @Test
    public void unreadableAnswersAreErrorsWithoutACallback() {
        // Three inputs that all count as errors: a null response, a body that is not JSON, and a
        // non-numeric code "E1". The check after them shows that none of the three reached a
        // callback.
        assertTrue(interactor.isError(null));
        assertTrue(interactor.isError(new StringResponse("<html>busy</html>")));
        assertTrue(interactor.isError(new StringResponse("{\"IsError\":true,\"ErrorCode\":\"E1\",\"ErrorMessage\":\"x\"}")));
        assertEquals(Collections.emptyList(), calls.names);
    }

    @Test
    public void answerWithIsErrorFalseIsNoError() {
        // IsError false means no error, whatever the other fields hold, even when ErrorCode is
        // missing.
        assertFalse(interactor.isError(new StringResponse("{\"IsError\":false,\"ErrorCode\":\"0\",\"ErrorMessage\":\"\"}")));
        assertFalse(interactor.isError(new StringResponse("{\"IsError\":false,\"ticketList\":[]}")));
        assertEquals(Collections.emptyList(), calls.names);
    }

    @Test
    public void unreachableServerReachesOnTaskError() throws Exception {
        // Port 0 binds a free port, and the socket closes when the try block ends. SERVER_URL then
        // points at a port with no listener, so the request fails to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            AppConstants.SERVER_URL = "http://localhost:" + socket.getLocalPort() + "/";
        }
        interactor.getTicketList("6283");
        await("the failed request", () -> calls.names.contains("onTaskError"));
        // onTaskError must be the only callback. No server error and no result may follow it.
        assertEquals(Arrays.asList("onTaskError"), calls.names);
    }

    @Test
    public void timeoutCancelsTheRequestAndReportsOnTaskTimeOut() throws Exception {
        // Builds and sends the request directly with the interactor as its listener. This gives
        // the test the ElongRequest handle that onTaskTimeoutMessage needs.
        RequestOption option = new RequestOption();
        option.setHusky(TicketsApi.getResourceList);
        option.setJsonParam(new JSONObject().fluentPut("sceneryId", "6283"));
        ElongRequest request = RequestExecutor.executeRequest(option, interactor);
        // Fires the timeout right away, before any answer can come back.
        interactor.onTaskTimeoutMessage(request);
        // Fifty rounds of 20 ms, about one second in total. Each round advances both the main
        // looper and real time, so an answer arriving late from the network would be delivered
        // during this loop if the interactor did not drop it.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertEquals("the late answer is dropped", Arrays.asList("onTaskTimeOut"), calls.names);
    }
}
