/*
 * Shared request-building and client-creation logic used by the GET and POST classes.
 * addHeaderData turns a map or plain object into request headers. addBodyData picks an OkHttp body
 * by the runtime type of the data and marks the request as POST. The two verificate methods build
 * the client. Subclasses choose which client to build from verification, then fill a
 * Request.Builder through these helpers.
 */
package cn.com.broadlink.unify.libs.notification.http;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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
     * Starts as NONE, so a default OkHttp client is used unless a caller changes it before the
     * first request.
     */
    public VerificateType verification = VerificateType.NONE;

    /**
     * Read by verificateOneWay to build the trust manager, so it has to be set before the first
     * ONE_WAY client is built.
     */
    public InputStream ca_inputstream = null;

    public List<String> verifyHostList = null;


    /**
     * 组装POST的参数内容
     */
    public void addBodyData(final Object postData, Request.Builder builder) throws IllegalAccessException {
        // The loop body runs at most once and only when postData is non-null; with null the
        // builder keeps OkHttp's default GET method and gets no body.
        for (int i = 0; i < 1 && postData != null; i++) {
            RequestBody body = null;
            if (postData instanceof String) {
                final String strPostData = (String) postData;
                body = RequestBody.create(MediaType.parse("text/plain;charset=utf-8"), strPostData);
            }else if(postData instanceof byte[]){
                final byte[] bytePostData = (byte[]) postData;
                // Byte arrays are sent as-is but labelled with the same text/plain type as
                // strings.
                body = RequestBody.create(MediaType.parse("text/plain;charset=utf-8"), bytePostData);
            }else if (postData instanceof File) {
                body = RequestBody.create(MediaType.parse("application/octet-stream"), (File) postData);
            } else if (postData instanceof Map) {
                MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
                Map<String, Object> objectMap = (Map<String, Object>) postData;
                for (Map.Entry<String, Object> entry : objectMap.entrySet()) {
                    // Each entry becomes one form field; String.valueOf turns a null value into
                    // the text "null", and the part carries no content type.
                    requestBody.addFormDataPart(entry.getKey(), null, RequestBody.create(null, String.valueOf(entry.getValue())));
                }
                body = requestBody.build();
            } else {
                // Any other object is sent as a form whose parts are its non-null fields,
                // including inherited and static ones; for example, fields name="a", age=3 and
                // note=null give parts name=a and age=3.
                MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
                Class argClzType = postData.getClass();
                List<Field> argFields = getFields(argClzType, Object.class);
                for (Field field : argFields) {
                    field.setAccessible(true);  //允许读取私有字段
                    if (field.get(postData) == null) {
                        continue;
                    }
                    requestBody.addFormDataPart(field.getName(), null, RequestBody.create(null, String.valueOf(field.get(postData))));
                }
                body = requestBody.build();
            }
            builder.method("POST", body);
        }
    }

    /**
     * 获取class内部的类变量对象集合
     */
    private List<Field> getFields(Class<?> type, Class<?> endClass) {
        List<Field> fields = new ArrayList<Field>();
        // Recursion stops at endClass; fields of the given class come first, then each superclass
        // in turn, so B extends A gives B's fields and then A's.
        if (!type.equals(endClass)) {
            Field[] declaredFields = type.getDeclaredFields();
            for (Field field : declaredFields) {
                fields.add(field);
            }
            Type types = type.getSuperclass();
            fields.addAll(getFields((Class<?>) types, endClass));
        }
        return fields;
    }

    /**
     * 组装http请求头部数据
     */
    public void addHeaderData(final Object headerData, Request.Builder builder) throws IllegalAccessException {
        if (headerData == null) {
            return;
        }
        // Map values go through String.valueOf, so a null value is sent as "null", whereas null
        // object fields are skipped below.
        if (headerData instanceof Map) {
            Map<String, Object> objectMap = (Map<String, Object>) headerData;
            for (Map.Entry<String, Object> entry : objectMap.entrySet()) {
                String resultKey = entry.getKey();
                String resultValue = String.valueOf(entry.getValue());
                // addHeader appends, so a name already on the builder gets a second value instead
                // of being replaced.
                builder.addHeader(resultKey, resultValue);
            }
        } else {
            Class argClzType = headerData.getClass();
            List<Field> argFields = getFields(argClzType, Object.class);
            for (Field field : argFields) {
                field.setAccessible(true);  //允许读取私有字段
                if (field.get(headerData) == null) {
                    continue;
                }
                String resultKey = field.getName();
                String resultValue = String.valueOf(field.get(headerData));
                builder.addHeader(resultKey, resultValue);
            }
        }
    }

    /**
     * Builds a plain client with OkHttp's platform-default certificate and hostname checks.
     */
    public OkHttpClient verificateNone() throws KeyManagementException, NoSuchAlgorithmException {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        return builder.build();
    }

    public OkHttpClient verificateOneWay() throws KeyManagementException, NoSuchAlgorithmException {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        SSLContext sslContext = SSLContext.getInstance("TLS");
        MyX509TrustManager myX509TrustManager = new MyX509TrustManager(ca_inputstream, false);
        // Key managers are null, so no client certificate is offered; only the custom trust
        // manager judges the server.
        sslContext.init(null, new TrustManager[]{myX509TrustManager}, new SecureRandom());
        final SSLSocketFactory factory = sslContext.getSocketFactory();
        builder.hostnameVerifier(new TrustHostnameVerifier(null));
        // OkHttp needs the same trust manager that initialised the factory.
        builder.sslSocketFactory(factory, myX509TrustManager);
        return builder.build();
    }


    public enum VerificateType {
        NONE,
        ONE_WAY,
        TWO_WAY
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
