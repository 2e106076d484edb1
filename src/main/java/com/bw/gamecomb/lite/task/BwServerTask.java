/*
 * Subclasses fill request in their constructors and then call execute. doInBackground adds the
 * ids, sends the POST and parses the reply on a worker thread, and AsyncTask delivers the result
 * to the subclass's onPostExecute.
 */
package com.bw.gamecomb.lite.task;

import android.os.AsyncTask;

import com.bw.gamecomb.lite.SdkSession;
import com.bw.gamecomb.lite.util.BwLogger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A background call to the GameComb server: posts the request, with the session's game and
 * channel ids, as JSON to the server's path and hands the answer to onPostExecute on the main
 * thread, or null when the server can't be reached.
 */
abstract class BwServerTask extends AsyncTask<String, Void, JSONObject> {
    private final String path;
    protected final JSONObject request = new JSONObject();

    BwServerTask(String path) {
        this.path = path;
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        SdkSession session = SdkSession.getInstance();
        try {
            // The ids are put here rather than in the constructor, so they are those in the
            // session when the task runs. A null id makes org.json drop the key.
            request.put("gameId", session.gameId).put("channelId", session.channelId);
            // With no server address the text starts with "null", which URL rejects with an
            // IOException, so the task answers null.
            HttpURLConnection conn = (HttpURLConnection) new URL(session.getServerUrl() + path).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // Setting doOutput makes HttpURLConnection send a POST.
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(request.toString().getBytes("UTF-8"));
            }
            try (InputStream in = conn.getInputStream()) {
                // The \A delimiter makes the whole body one token. An HTTP error status makes
                // getInputStream throw IOException, which also ends in null.
                return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            }
        } catch (IOException | JSONException e) {
            BwLogger.log(path + " failed: " + e);
            return null;
        }
    }
}
