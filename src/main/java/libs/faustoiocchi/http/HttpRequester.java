/*
 * Sends an HTTP POST with an optional User-Agent and optional form fields, and returns the
 * response body as trimmed text. request calls sendPost, which keeps the response entity's stream
 * in responseStream. readResponse then drains that stream into responseText and closes it. The two
 * fields carry state from one step to the next, so an instance serves one request at a time.
 * Exceptions are logged inside the methods and not thrown, and a failed connection leaves the
 * result empty.
 */
package libs.faustoiocchi.http;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import libs.faustoiocchi.log.Logger;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

public class HttpRequester {

    /**
     * Set by sendPost and closed by readResponse; when sendPost fails it stays null, which request
     * uses to skip reading.
     */
    private InputStream responseStream = null;
    private String responseText = "";

    // Create HttpClient object
    public static DefaultHttpClient createHttpClient(int secondsToWait) {
        // Both timeouts are in milliseconds: 15 seconds gives 15000 for connecting and 15000 for
        // waiting on socket data.
        int timeoutConnection = 1000 * secondsToWait;
        int timeoutSocket = 1000 * secondsToWait;

        HttpParams httpParams = new BasicHttpParams();

        ConnManagerParams.setMaxTotalConnections(httpParams, 100);
        HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(httpParams, HTTP.UTF_8);
        // Before sending the body, the client asks with an Expect: 100-continue header whether the
        // server will take it.
        HttpProtocolParams.setUseExpectContinue(httpParams, true);
        HttpConnectionParams.setConnectionTimeout(httpParams,
                timeoutConnection);
        HttpConnectionParams.setSoTimeout(httpParams, timeoutSocket);

        return new DefaultHttpClient(httpParams);
    }

    /**
     * parametros is a flat list of alternating names and values: ["a","1","b","2"] posts a=1 and
     * b=2. Because the loop stops at size minus one, a trailing name with no value is dropped.
     * Elements are cast to String, so any other type throws inside the try and is logged.
     */
    private void sendPost(String URL, String userAgent, ArrayList parametros) {
        // Create a new HttpClient and Post Header
        ArrayList postParameters = new ArrayList();

        Logger.log("HTTP: " + URL);
        try {

            HttpPost httppost = new HttpPost(URL);

            if (userAgent != null && userAgent.length() > 0) {
                httppost.setHeader("User-Agent", userAgent);
            }

            if (parametros != null) {
                for (int i = 0; i < parametros.size() - 1; i += 2) {
                    Logger.log("Parametro web: " + parametros.get(i) + " = "
                            + parametros.get(i + 1));
                    postParameters.add(new BasicNameValuePair(
                            (String) parametros.get(i), (String) parametros
                            .get(i + 1)));
                }

                // A non-null but empty list still sets an empty form body; a null list sends the
                // POST with no entity.
                httppost.setEntity(new UrlEncodedFormEntity(postParameters));

            }

            // Each call builds a new client with 15-second timeouts.
            DefaultHttpClient httpclient = createHttpClient(15);
            HttpResponse response = httpclient.execute(httppost);

            HttpEntity entity = response.getEntity();
            // Only the stream is taken here; it stays open until readResponse reads it.
            responseStream = entity.getContent();

        } catch (Exception e) {
            Logger.error("Error in HTTP connection: "
                    + e.toString(), e);

        }
    }

    /**
     * Procesa la respuesta obtenida del servidor.
     */
    private void readResponse() {
        try {
            // ISO-8859-1 maps every byte to a character, so the decoding itself cannot fail on any
            // input.
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    responseStream, "iso-8859-1"));
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                // readLine strips line endings, so each one is replaced with \n; trim then drops
                // the last one and any outer whitespace.
                sb.append(line + "\n");
            }
            responseText = sb.toString().trim();

            Logger.log("Respuesta Post: " + responseText);

        } catch (Exception e) {
            Logger.error("Error converting result", e);
        } finally {
            // Closing in finally releases the stream even when reading fails; errors from close
            // are ignored.
            try {
                responseStream.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns the body text, or an empty string when sendPost produced no stream.
     */
    public String request(String URL, String userAgent, ArrayList parametros) {
        sendPost(URL, userAgent, parametros);

        // Procesa result
        if (responseStream != null) {
            readResponse();
        } else {
            responseText = "";
        }

        if (responseText == null) {
            responseText = "";
        }


        return responseText;
    }

}
