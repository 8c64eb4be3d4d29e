/*
 * Static helper that posts through a new HttpRequester on each call, so no response state carries
 * over, and returns an empty string if the request throws.
 */
package libs.faustoiocchi.http;

import java.util.ArrayList;

import libs.faustoiocchi.log.Logger;

public class WebClient {

    public static String post(String url, String userAgent, ArrayList parametros) {
        String strR = "";

        try {
            HttpRequester request = new HttpRequester();
            strR = request.request(url, userAgent, parametros);
        } catch (Exception ex) {
            Logger.error("Error al conectar con el servidor",
                    ex);
        }

        return strR;
    }
}
