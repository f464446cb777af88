/*
 * Builds a multipart/form-data body by hand, with an email field and a PNG image part, and sends
 * it with HttpURLConnection. It reads the reply as JSON and posts a result Runnable to
 * FormBuilder.uiHandler. The body is written in a fixed order whose byte lengths are summed up
 * front for Content-Length, so the two must change together. Every exit path closes the stream,
 * disconnects and dismisses the progress dialog; only a parsed reply leads to a toast.
 */
package com.belvilio.effect.parser;

import android.app.ProgressDialog;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads a bitmap as PNG together with an e-mail address in a multipart POST request
 * and reports the result with a toast.
 */
final class ImageUploadTask implements Runnable {
    /**
     * May be null; it is dismissed only when it is non-null and showing.
     */
    private final ProgressDialog progressDialog;
    private final Bitmap bitmap;
    private final String email;

    ImageUploadTask(Bitmap b, ProgressDialog pd, String e) {
        bitmap = b;
        progressDialog = pd;
        email = e;
    }

    public final void run() {
        HttpURLConnection httpURLConnection;
        DataOutputStream dos;
        ByteArrayOutputStream baos;
        byte[] buffer;
        httpURLConnection = null;
        dos = null;
        baos = new ByteArrayOutputStream();
        try {
            // Quality 100 is ignored for lossless PNG; if compression throws, the upload continues
            // with whatever bytes baos holds, possibly none.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            URL url = new URL(com.belvilio.effect.AppConfig.emailShareUrl);
            String LINE_END = "\r\n";
            String MULTIPART_FORM_DATA = "multipart/form-data";
            // The Content-Type header uses BOUNDARY as is, while each delimiter line in the body
            // prefixes the same literal with two dashes; the literal repeated in sb, sb2 and sb3
            // must stay identical to BOUNDARY.
            String BOUNDARY = "---------------------------7da2137580612";
            // First part: the email form field, ending with CRLF.
            StringBuilder sb = new StringBuilder();
            sb.append("--");
            sb.append("---------------------------7da2137580612");
            sb.append(LINE_END);
            sb.append("Content-Disposition:form-data;name=\"email\"" + LINE_END + LINE_END);
            sb.append(email);
            sb.append(LINE_END);
            // Second part header only; the PNG bytes and a CRLF follow it in the stream.
            StringBuilder sb2 = new StringBuilder();
            sb2.append("--");
            sb2.append("---------------------------7da2137580612");
            sb2.append(LINE_END);
            sb2.append("Content-Disposition:form-data;name=\"image\";filename=\"image\"" + LINE_END);
            sb2.append("Content-Type:image/png" + LINE_END + LINE_END);
            // Closing delimiter: two dashes, the boundary, two dashes and CRLF.
            StringBuilder sb3 = new StringBuilder();
            sb3.append("--");
            sb3.append("---------------------------7da2137580612");
            sb3.append("--\r\n");
            buffer = sb3.toString().getBytes();
            // Sum of the five writes below, in their order: email part, image header, PNG bytes,
            // CRLF and closing delimiter. getBytes uses the default charset here and in the
            // writes, so the counts agree; a 5000-byte PNG adds exactly 5000 to the fixed text
            // lengths.
            long contentLength = (((((long) buffer.length) + ((long) sb.toString().getBytes().length)) + ((long) sb2.toString().getBytes().length)) + ((long) baos.toByteArray().length)) + ((long) LINE_END.getBytes().length);
            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
            StringBuilder sb4 = new StringBuilder();
            sb4.append(MULTIPART_FORM_DATA);
            sb4.append(";boundary=");
            sb4.append(BOUNDARY);
            httpURLConnection.setRequestProperty("Content-Type", sb4.toString());
            // Must equal the total of the bytes written below.
            httpURLConnection.setRequestProperty("Content-Length", Long.toString(contentLength));
            dos = new DataOutputStream(httpURLConnection.getOutputStream());
            dos.write(sb.toString().getBytes());
            dos.write(sb2.toString().getBytes());
            dos.write(baos.toByteArray(), 0, baos.toByteArray().length);
            dos.write(LINE_END.getBytes());
            dos.write(buffer);
            dos.flush();
            // Any status other than 200 ends the task after cleanup, with no toast, and the reply
            // body is not read.
            if (httpURLConnection.getResponseCode() != 200) {
                System.out.println("上传失败");
                if (dos != null) {
                    try {
                        dos.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                return;
            }
            InputStream inputStream = httpURLConnection.getInputStream();
            sb = new StringBuilder();
            // Reads the reply one byte at a time, turning each byte into one char, until end of
            // stream.
            while (true) {
                int ch = inputStream.read();
                if (ch == -1) {
                    break;
                }
                sb.append((char) ch);
            }
            System.out.println("result :" + sb.toString());
            try {
                JSONObject jsonObject = new JSONObject(sb.toString());
                // getString throws when success is missing; the catch below logs that without
                // posting a toast. The value matches true in any letter case.
                String success = jsonObject.getString("success");
                if (success == null || !success.equalsIgnoreCase("true")) {
                    FormBuilder.uiHandler.post(new ShareFailureToast(this));
                } else {
                    FormBuilder.uiHandler.post(new ShareSuccessToast(this));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Cleanup for the normal path; the same three steps repeat in both catch blocks.
            if (dos != null) {
                try {
                    dos.close();
                } catch (IOException e22) {
                    e22.printStackTrace();
                }
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (IOException e3) {
            e3.printStackTrace();
            if (dos != null) {
                try {
                    dos.close();
                } catch (IOException e222) {
                    e222.printStackTrace();
                }
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Throwable th) {
            if (dos != null) {
                try {
                    dos.close();
                } catch (IOException e2222) {
                    e2222.printStackTrace();
                }
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            throw th;
        }
    }
}
