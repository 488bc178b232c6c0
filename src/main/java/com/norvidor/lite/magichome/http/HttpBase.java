/*
 * Shared groundwork for this package's OkHttp requests: it holds the TLS mode and CA stream a
 * subclass sets, builds an OkHttpClient for the plain and one-way modes, and copies header and
 * body data onto a Request.Builder. Header and body data can be a Map or any object, whose
 * non-null fields are read by reflection through the whole class chain. routeUrl lets a system
 * property redirect requests meant for the cloud hosts.
 */
package com.norvidor.lite.magichome.http;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public abstract class HttpBase implements HttpBaseInterface {

    /**
     * Only NONE and ONE_WAY have a client builder here; HttpDownload builds no client for TWO_WAY
     * and gives up on that request.
     */
    public static enum VerificateType {
        NONE,
        ONE_WAY,
        TWO_WAY

    }

    /**
     * Matches from the start of the url: http or https, a host run with no '/', '?', '#' or ':' up
     * to '.cloud.example', then an optional numeric port; the match ends where the path or query
     * begins.
     */
    private static final java.util.regex.Pattern CLOUD_HOST =
            java.util.regex.Pattern.compile("^https?://[^/?#:]*\\.cloud\\.example(:\\d+)?");

    /**
     * The url to open: one on the code's cloud hosts goes to the system property cloud.base
     * (scheme, host and port replaced, path and query kept) when that is set.
     */
    protected static String routeUrl(String url) {
        String base = System.getProperty("cloud.base");
        // A null url or an unset cloud.base skips matching, so the url comes back unchanged.
        java.util.regex.Matcher m = url == null || base == null ? null : CLOUD_HOST.matcher(url);
        // Only the matched scheme, host and port are swapped: a cloud url with port 8443 and path
        // '/v1/x?y=1' becomes cloud.base plus '/v1/x?y=1', and a url that does not match is
        // returned as is.
        return m != null && m.find() ? base + url.substring(m.end()) : url;
    }

    /**
     * Starts as NONE, so a subclass builds a plain client unless this is changed first.
     */
    protected VerificateType verification = VerificateType.NONE;
    /**
     * Given to MyX509TrustManager when the one-way client is built; set it before the first
     * request, since HttpDownload keeps the client it builds.
     */
    protected InputStream ca_inputstream = null;
    protected List<String> verifyHostList = null;

    /**
     * Default OkHttp builder with no TLS changes.
     */
    protected OkHttpClient verificateNone() throws NoSuchAlgorithmException, KeyManagementException {
        OkHttpClient okHttpClient = null;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        okHttpClient = builder.build();

        return okHttpClient;
    }

    /**
     * Builds a TLS SSLContext whose only trust manager is a MyX509TrustManager over
     * ca_inputstream, with no key managers, so no client certificate is sent; OkHttp gets both the
     * socket factory and that same trust manager.
     */
    protected OkHttpClient verificateOneWay() throws NoSuchAlgorithmException, KeyManagementException {
        OkHttpClient okHttpClient = null;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        SSLContext ctx = SSLContext.getInstance("TLS");

        MyX509TrustManager x509m = new MyX509TrustManager(ca_inputstream, false);
        ctx.init(null, new TrustManager[]{
                x509m
        }, new SecureRandom());

        SSLSocketFactory sslSocketFactory = ctx.getSocketFactory();
        builder.hostnameVerifier(new TrustHostnameVerifier(null));

        okHttpClient = builder.sslSocketFactory(sslSocketFactory, x509m).build();

        return okHttpClient;
    }

    @SuppressWarnings({
            "rawtypes", "unchecked"
    })
    protected void addHeaderData(Object headerData, Request.Builder builder) throws Exception {
        // Null header data adds no headers.
        if (headerData == null) {
            return;
        }
        Request.Builder requestBuilder = builder;

        // Map entries become headers via String.valueOf, so a null value is sent as the text
        // "null"; addHeader appends, so it does not replace a header already on the builder.
        if (headerData instanceof Map) {
            Map<String, Object> map = (Map<String, Object>)headerData;
            Iterator<Entry<String, Object>> iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Entry<String, Object> entry = iterator.next();
                String key = entry.getKey();
                Object value = entry.getValue();
                // Request.Builder methods return the same builder, so the caller's builder
                // receives each header.
                requestBuilder = requestBuilder.addHeader(key, String.valueOf(value));
            }
        } else {
            // Any other object: each declared field of its class and superclasses with a non-null
            // value becomes a header named after the field, e.g. fields token="abc" and count=null
            // add one header, token: abc.
            List<Field> fields = this.getFields(headerData.getClass(), Object.class);

            for (Field field : fields) {
                field.setAccessible(true);
                if (field.get(headerData) != null) {
                    requestBuilder = requestBuilder.addHeader(field.getName(),
                            String.valueOf(field.get(headerData)));
                }
            }
        }
    }

    /**
     * 添加請求消息體
     *
     * @param bodyData
     *            請求消息體
     * @param builder
     *            構建器
     * @throws IllegalAccessException
     * @throws IllegalArgumentException
     */
    @SuppressWarnings({
            "unchecked", "rawtypes"
    })
    protected void addBodyData(Object bodyData, Request.Builder builder) throws Exception {
        // With null body data post is never called, so the request keeps OkHttp's default GET.
        if (bodyData == null) {
            return;
        }
        Request.Builder requestBuilder = builder;
        RequestBody requestBody = null;

        // String and byte[] bodies go out as text/plain in UTF-8 and a File as
        // application/octet-stream; a Map or any other object becomes multipart form data.
        if (bodyData instanceof String) {
            MediaType mediaType = MediaType.parse("text/plain;charset=utf-8");
            requestBody = RequestBody.create(mediaType, (String)bodyData);
        } else if (bodyData instanceof byte[]) {
            MediaType mediaType = MediaType.parse("text/plain;charset=utf-8");
            requestBody = RequestBody.create(mediaType, (byte[])bodyData);
        } else if (bodyData instanceof File) {
            MediaType mediaType = MediaType.parse("application/octet-stream");
            requestBody = RequestBody.create(mediaType, (File)bodyData);
        } else if (bodyData instanceof Map) {
            MultipartBody.Builder formBuilder = new MultipartBody.Builder();
            formBuilder.setType(MultipartBody.FORM);
            Map<String, Object> map = (Map<String, Object>)bodyData;
            Iterator<Entry<String, Object>> iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Entry<String, Object> entry = iterator.next();
                String key = entry.getKey();
                Object value = entry.getValue();
                formBuilder = formBuilder.addFormDataPart(key, String.valueOf(value));
            }
            // OkHttp's multipart builder throws IllegalStateException when it has no parts, so an
            // empty Map, or an object whose fields are all null, fails here and the exception
            // leaves this method.
            requestBody = formBuilder.build();
        } else {

            MultipartBody.Builder formBuilder = new MultipartBody.Builder();
            formBuilder.setType(MultipartBody.FORM);
            List<Field> fields = this.getFields(bodyData.getClass(), Object.class);

            for (Field field : fields) {
                field.setAccessible(true);
                if (field.get(bodyData) != null) {
                    formBuilder = formBuilder.addFormDataPart(field.getName(),
                            String.valueOf(field.get(bodyData)));
                }
            }
            requestBody = formBuilder.build();

        }
        // Sets the method to POST on the caller's builder.
        requestBuilder = requestBuilder.post(requestBody);
    }

    /**
     * 添加請求消息體
     *
     * @param bodyData
     *            請求消息體
     * @param builder
     *            構建器
     * @throws IllegalAccessException
     * @throws IllegalArgumentException
     */
    @SuppressWarnings({
            "unchecked", "rawtypes"
    })
    protected void addBodyData2(Object bodyData, Request.Builder builder) throws Exception {
        // Same as addBodyData except for the reflective object case, where File and byte[] fields
        // are sent as file parts.
        if (bodyData == null) {
            return;
        }
        Request.Builder requestBuilder = builder;
        RequestBody requestBody = null;

        if (bodyData instanceof String) {
            MediaType mediaType = MediaType.parse("text/plain;charset=utf-8");
            requestBody = RequestBody.create(mediaType, (String)bodyData);
        } else if (bodyData instanceof byte[]) {
            MediaType mediaType = MediaType.parse("text/plain;charset=utf-8");
            requestBody = RequestBody.create(mediaType, (byte[])bodyData);
        } else if (bodyData instanceof File) {
            MediaType mediaType = MediaType.parse("application/octet-stream");
            requestBody = RequestBody.create(mediaType, (File)bodyData);
        } else if (bodyData instanceof Map) {
            MultipartBody.Builder formBuilder = new MultipartBody.Builder();
            formBuilder.setType(MultipartBody.FORM);
            Map<String, Object> map = (Map<String, Object>)bodyData;
            Iterator<Entry<String, Object>> iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Entry<String, Object> entry = iterator.next();
                String key = entry.getKey();
                Object value = entry.getValue();
                formBuilder = formBuilder.addFormDataPart(key, String.valueOf(value));
            }
            requestBody = formBuilder.build();
        } else {

            MultipartBody.Builder formBuilder = new MultipartBody.Builder();
            formBuilder.setType(MultipartBody.FORM);
            List<Field> fields = this.getFields(bodyData.getClass(), Object.class);

            for (Field field : fields) {
                field.setAccessible(true);
                if (field.get(bodyData) != null) {

                    // The check uses the field's declared type, so a File held in a field declared
                    // as Object is sent as its String.valueOf text; file parts use the field name
                    // as both part name and file name.
                    if (field.getType().equals(File.class)) {
                        RequestBody partBody = RequestBody.create(
                                MediaType.parse("application/octet-stream"), (File)field.get(bodyData));
                        formBuilder = formBuilder.addFormDataPart(field.getName(), field.getName(),
                                partBody);
                    } else if (field.getType().equals(byte[].class)) {
                        RequestBody partBody = RequestBody.create(
                                MediaType.parse("application/octet-stream"),
                                (byte[])field.get(bodyData));
                        formBuilder = formBuilder.addFormDataPart(field.getName(), field.getName(),
                                partBody);
                    } else {
                        formBuilder = formBuilder.addFormDataPart(field.getName(),
                                String.valueOf(field.get(bodyData)));
                    }
                }
            }
            requestBody = formBuilder.build();

        }
        requestBuilder = requestBuilder.post(requestBody);
    }

    /**
     * 獲取字段集合
     *
     * @param type
     * @param stopClass
     * @return
     */
    private List<Field> getFields(Class<?> type, Class<?> stopClass) {
        // Collects the declared fields of type first, then of each superclass, stopping at
        // stopClass; every field counts, whatever its access or static modifier.
        List<Field> fields = new ArrayList<>();

        if (!type.equals(stopClass)) {// 終結條件

            Field[] declaredFields = type.getDeclaredFields();

            for (int i = 0; i < declaredFields.length; i++) {
                fields.add(declaredFields[i]);
            }
            // The callers pass Object.class, which every class chain reaches, so the recursion
            // ends there.
            fields.addAll(this.getFields((Class<?>)type.getGenericSuperclass(), stopClass));
        }

        return fields;
    }

    public VerificateType getVerification() {
        return verification;
    }

    public void setVerification(VerificateType verification) {
        this.verification = verification;
    }

    public InputStream getCa_inputstream() {
        return ca_inputstream;
    }

    public void setCa_inputstream(InputStream ca_inputstream) {
        this.ca_inputstream = ca_inputstream;
    }

    public List<String> getVerifyHostList() {
        return verifyHostList;
    }

    public void setVerifyHostList(List<String> verifyHostList) {
        this.verifyHostList = verifyHostList;
    }

}
