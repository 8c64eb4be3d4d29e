/*
 * Checks WebClient.post against a local HTTP server that echoes the method, the User-Agent and the
 * form body, and checks that a failed request yields an empty string.
 */
package libs.faustoiocchi.http;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebClientTest {

    @Test
    public void postSendsTheFormAndReturnsTheTrimmedReplyOrEmptyOnFailure() throws IOException {
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/form", exchange -> {
            String form = new String(exchange.getRequestBody().readAllBytes(), "ISO-8859-1");
            // The reply has leading spaces and a trailing newline, so the expected value shows
            // that post trims it; the ñ, sent as one ISO-8859-1 byte, must come back intact.
            byte[] reply = ("  " + exchange.getRequestMethod() + " " + exchange.getRequestHeaders()
                    .getFirst("User-Agent") + " " + form + "\nañ\n").getBytes("ISO-8859-1");
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            // The list alternates names and values, and "leyes" arrives as the User-Agent; the
            // trailing "c" has no value and is absent from the expected form "a=1&b=2".
            assertEquals("POST leyes a=1&b=2\nañ", WebClient.post(url + "/form", "leyes",
                    new ArrayList<String>(asList("a", "1", "b", "2", "c"))));
        } finally {
            server.stop(0);
        }
        // Runs after the server has stopped, so the request fails and post returns "".
        assertEquals("", WebClient.post(url + "/form", null, null));
    }
}
