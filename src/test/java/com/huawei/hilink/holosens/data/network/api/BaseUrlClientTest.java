/*
 * Runs two local HTTP servers that each answer every path with a fixed JSON body, points the
 * stored base_url at them, and sends requests through the Retrofit clients. Each call goes through
 * Actions.get, blocks for the raw body, then parses it with ResponseTransform into a ResponseData.
 * setUp must store base_url before any client call. tearDown stops both servers so their ports are
 * freed between tests.
 */
package com.huawei.hilink.holosens.data.network.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import com.google.gson.reflect.TypeToken;
import com.huawei.hilink.holosens.data.local.prefs.LocalStore;
import com.huawei.hilink.holosens.data.network.request.ResponseData;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The Retrofit client against a local server: the answer is parsed into a ResponseData the way
 * the Http* facades do, and a changed base_url takes effect on the next call.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseUrlClientTest {
    /**
     * Gson needs the full generic type Map<String, String>, and a class literal cannot express it.
     * The anonymous TypeToken subclass keeps it.
     */
    private static final Type MAP_TYPE = new TypeToken<Map<String, String>>() {
    }.getType();

    private HttpServer mServerA;
    private HttpServer mServerB;

    @Before
    public void setUp() throws Exception {
        // Server A sends a code field, while server B sends error_code and error_msg instead. The
        // first test still expects code 4000 from B, so both answer shapes must parse to the same
        // code.
        mServerA = start("{\"code\":4000,\"data\":{\"server\":\"a\"}}");
        mServerB = start("{\"error_code\":\"IVM.0\",\"error_msg\":\"\",\"data\":{\"server\":\"b\"}}");
        // base_url holds three URLs separated by semicolons. eachClientReadsItsOwnSlot expects
        // Client, Client2 and ClientApig to read the first, second and third; here all three point
        // at server A.
        LocalStore.INSTANCE.putString("base_url", url(mServerA) + ";" + url(mServerA) + ";" + url(mServerA));
    }

    @After
    public void tearDown() {
        mServerA.stop(0);
        mServerB.stop(0);
    }

    private static HttpServer start(String answer) throws Exception {
        // Port 0 lets the system choose a free port, so runs do not collide; url reads the chosen
        // port back.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The fixed length must match the bytes written below. Closing the stream in
            // try-with-resources ends the exchange.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    private static String url(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static ResponseData<Map<String, String>> call(Actions actions, String path) {
        // Blocks on the first emission of the request's observable, which is the raw answer body.
        String body = actions.get(path, new HashMap<>()).toBlocking().first();
        return new ResponseTransform<Map<String, String>>(path, MAP_TYPE, null).call(body).toBlocking().first();
    }

    @Test
    public void parsesTheServerAnswerAndFollowsBaseUrl() {
        Actions actions = Client.INSTANCE.create(Actions.class);
        ResponseData<Map<String, String>> first = call(actions, "/v1/ping");
        assertEquals(4000, first.getCode());
        assertEquals("a", first.getData().get("server"));
        assertNull(first.getErrorCode());

        // The same Actions instance now reaches server B, so the base URL is read for each request
        // rather than when the client is created.
        LocalStore.INSTANCE.putString("base_url", url(mServerB) + ";" + url(mServerB) + ";" + url(mServerB));
        ResponseData<Map<String, String>> second = call(actions, "/v1/ping");
        assertEquals(4000, second.getCode());
        assertEquals("IVM.0", second.getErrorCode());
        assertEquals("b", second.getData().get("server"));
    }

    @Test
    public void eachClientReadsItsOwnSlot() {
        // The slots are A, B, A, so a client reading the wrong slot shows the wrong server letter.
        LocalStore.INSTANCE.putString("base_url", url(mServerA) + ";" + url(mServerB) + ";" + url(mServerA));
        assertEquals("a", call(Client.INSTANCE.create(Actions.class), "/x").getData().get("server"));
        assertEquals("b", call(Client2.INSTANCE.create(Actions.class), "/x").getData().get("server"));
        assertEquals("a", call(ClientApig.INSTANCE.create(Actions.class), "/x").getData().get("server"));
    }
}
