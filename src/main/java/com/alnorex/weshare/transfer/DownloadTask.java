/*
 * Downloads a URL into a file on an AsyncTask background thread and can resume a partly written
 * temp file by sending an HTTP Range header. startDownload packs the public fields into the params
 * array that doInBackground hands to download. Subclasses can override download to rewrite the URL
 * first. A ProgressTracker receives byte counts and calls back onPercentChanged, which publishes
 * the percent as AsyncTask progress.
 */
package com.alnorex.weshare.transfer;

import android.os.AsyncTask;

import com.alnorex.weshare.net.ConnectionFactory;
import com.alnorex.weshare.util.AsyncTaskUtils;
import com.alnorex.weshare.util.FileUtils2;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public class DownloadTask extends AsyncTask<Object, Integer, Boolean> implements PercentListener {

    private static final String TAG = DownloadTask.class.getSimpleName();

    public String url;
    public String filePath;
    public String tempPath;
    public boolean resume;

    public final void startDownload() {
        AsyncTaskUtils.execute(this, new Object[]{url, filePath, tempPath, resume});
    }

    protected Boolean download(Object... params) {
        boolean result = false;

        InputStream input = null;
        RandomAccessFile output = null;
        HttpURLConnection connection = null;

        try {
            ProgressTracker progressTracker = new ProgressTracker(this);
            progressTracker.reset();

            String url = (String) params[0];
            String filePath = (String) params[1];
            String tempPath = (String) params[2];
            boolean resume = (boolean) params[3];
            // Without a temp path the bytes are written straight into the target file.
            if (tempPath == null) {
                tempPath = filePath;
            }

            URL downloadUrl = new URL(url);

            File temp = new File(tempPath);
            long downloaded = 0;
            // The size of an existing temp file becomes the resume offset.
            if (FileUtils2.fileExists(temp)) {
                // 이어받는 경우.
                downloaded = FileUtils2.getFileSize(temp);
            }

            connection = ConnectionFactory.getInstance().openConnection(downloadUrl);
            connection.setRequestMethod("GET");
            if (resume && downloaded > 0) {
                connection.setRequestProperty("Range", "bytes=" + downloaded + "-");
            }

            input = new BufferedInputStream(connection.getInputStream(), 8 * 1024);
            output = new RandomAccessFile(temp, "rw");
            // Appends only when the server answered 206, so 4096 bytes on disk and a 206 reply
            // seek to 4096. A plain 200 sends the whole body, so the file is truncated and
            // counting restarts at zero.
            if (resume && downloaded > 0 && connection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL) {
                output.seek(downloaded);
            } else {
                downloaded = 0;
                output.setLength(0);
            }

            // The content length of a 206 reply covers only the remaining bytes, so the offset is
            // added back: 6000 remaining plus 4096 gives 10096.
            progressTracker.totalBytes = connection.getContentLength() + downloaded;
            progressTracker.updateProgress(downloaded);

            byte[] buffer = new byte[1024];
            while (!isCancelled()) {
                int n = input.read(buffer);
                if (n <= 0) {
                    break;
                }
                output.write(buffer, 0, n);
                downloaded += n;
                if (progressTracker.updateProgress(downloaded)) {
                    // When the tracker's updateProgress returns true, the temp file is moved onto
                    // filePath.
                    FileUtils2.moveFile(tempPath, filePath);
                }
            }

            // True only when the read loop ended without cancellation; any exception above leaves
            // it false.
            result = !isCancelled();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
                if (input != null) {
                    input.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return Boolean.valueOf(result);
    }

    @Override
    protected Boolean doInBackground(Object[] params) {
        return download(params);
    }

    @Override
    public final void onPercentChanged(int percent) {
        publishProgress(percent);
    }
}
