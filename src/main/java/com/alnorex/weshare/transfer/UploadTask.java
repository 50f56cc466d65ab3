/*
 * Background task that sends one local file to a URL as an HTTP PUT body and reports its byte
 * progress. startUpload passes the url, filePath and headers fields as parameters, in the order
 * that doInBackground reads them. doInBackground calls uploadFile with this task as the byte
 * listener. The ProgressTracker inside uploadFile then calls onBytesProgress, which forwards each
 * update to publishProgress.
 */
package com.alnorex.weshare.transfer;

import android.os.AsyncTask;

import com.alnorex.weshare.net.ConnectionFactory;
import com.alnorex.weshare.util.AsyncTaskUtils;
import com.alnorex.weshare.util.FileUtils2;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class UploadTask extends AsyncTask<Object, Long, Object> implements ByteProgressListener {

    private static final String TAG = UploadTask.class.getSimpleName();

    public String url;
    public String filePath;
    private Map<String, String> headers;

    @SuppressWarnings("unchecked")
    @Override
    protected Object doInBackground(final Object[] params) {

        String url = (String) params[0];
        String filePath = (String) params[1];
        // The headers parameter is optional, and a missing or null map becomes an empty one in
        // uploadFile.
        Map<String, String> headers = params.length > 2 ? (Map<String, String>) params[2] : null;

        return uploadFile(url, filePath, headers, null, this);
    }

    /**
     * Uploads a file.
     *
     * @param destUrl      Destination URL of the file to be uploaded
     * @param filePath     Path of the file to upload
     * @param headers      A map of HTTP headers with keys representing the header name and the corresponding values the header values
     * @param percentListener    A PercentListener instance for monitoring upload percentage progress
     * @param bytesListener A ByteProgressListener for monitoring upload bytes progress
     * @return true if file is uploaded successfully, false otherwise
     */
    public boolean uploadFile(final String destUrl, final String filePath, final Map<String, String> headers,
                              PercentListener percentListener, ByteProgressListener bytesListener) {

        URL url;
        InputStream in = null;
        OutputStream out = null;
        HttpURLConnection con = null;
        // Only one listener is wired, and bytesListener takes precedence over percentListener.
        ProgressTracker progressTracker = bytesListener == null ? new ProgressTracker(percentListener) : new ProgressTracker(bytesListener);

        try {

            long bytesRead = 0;
            // Reports 0 percent before any checks, so listeners see a reset even when the file is
            // missing.
            progressTracker.reset();

            File file = new File(filePath);

            // Returns false before any connection is opened, and finally has nothing to close.
            if (!FileUtils2.fileExists(file))
                return false;

            byte[] buf = new byte[8096];

            Map<String, String> newHeaders = headers != null ? headers : new HashMap<String, String>();

            // Setting totalBytes here lets updateProgress compute percentages, and a zero size
            // means no progress is reported.
            progressTracker.totalBytes = FileUtils2.getTotalSize(file);

            url = new URL(destUrl);
            con = ConnectionFactory.getInstance().openConnection(url);
            con.setRequestMethod("PUT");

            for (Map.Entry<String, String> entry : newHeaders.entrySet()) {

                con.setRequestProperty(entry.getKey(), entry.getValue());
            }

            con.setDoOutput(true);
            con.setDoInput(true);
            // With a fixed length, the body is streamed without buffering, and exactly this many
            // bytes must be written.
            con.setFixedLengthStreamingMode((int) progressTracker.totalBytes);
            con.connect();
            out = con.getOutputStream();
            in = new BufferedInputStream(new FileInputStream(file));

            int bytesToWrite;

            // Cancellation is checked before each read, and read returns -1 at end of file, which
            // ends the loop.
            while (!isCancelled() && (bytesToWrite = in.read(buf)) > 0) {
                out.write(buf, 0, bytesToWrite);
                bytesRead += bytesToWrite;

                // Only whole-percent changes reach the listener: with a 10000-byte file, the first
                // full buffer of 8096 bytes reports 80.
                progressTracker.updateProgress(bytesRead);
            }

            out.flush();
            out.close();
            // Nulling the stream after closing it keeps finally from closing it a second time.
            out = null;
            in.close();
            in = null;

            // Reading the response code waits for the server's reply once the body is sent. Only
            // 200 counts as success, and even then a cancelled task returns false.
            if (con.getResponseCode() == 200) {
                return !isCancelled();
            } else {
                // Any other status falls through to return false, after the error body, if
                // present, is read line by line.
                if (con.getErrorStream() != null) {
                    BufferedReader rd = new BufferedReader(new InputStreamReader(con.getErrorStream()));
                    StringBuilder sb = new StringBuilder();

                    String line;

                    while ((line = rd.readLine()) != null)
                        sb.append(line);
                }
            }

        } catch (MalformedURLException e) {
            // Exceptions are printed and fall through to return false.
            e.printStackTrace();
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including early returns, so leftover streams are closed and the
            // connection is released.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (con != null) {
                con.disconnect();
            }
        }

        return false;
    }

    /**
     * publishProgress hands both values to onProgressUpdate on the main thread.
     */
    @Override
    public final void onBytesProgress(final long completedBytes, final long totalBytes) {

        // Publishes the byte progress of the upload
        publishProgress(completedBytes, totalBytes);
    }

    /**
     * AsyncTaskUtils.execute starts the task with the field values current at this call.
     */
    public final void startUpload() {

        AsyncTaskUtils.execute(this, new Object[]{url, filePath, headers});
    }
}
