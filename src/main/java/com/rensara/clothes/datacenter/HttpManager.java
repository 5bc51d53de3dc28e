/*
 * Turns each IDataCenter call into one blocking HTTP request: a dynamic proxy reads the method's
 * @Url and its @ProtcolParam arguments, builds a JSON body and passes it to request. request posts
 * the body to BASE_URL plus that url, reads the reply and calls the event's success or fail method
 * on the same thread before the interface call returns, so callers run it off the main thread, as
 * ProductInformationActivity does.
 */
package com.rensara.clothes.datacenter;

import com.rensara.clothes.datacenter.annotation.ProtcolParam;
import com.rensara.clothes.datacenter.annotation.Url;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * 按IDataCenter上的注解把调用转成http请求，在调用者的线程里同步回调结果
 */
public class HttpManager
{
    /**
     * 服务器地址，默认是本机上stubs/的服务器
     */
    public static String BASE_URL = System.getProperty("clothes.server", "http://127.0.0.1:8765/");

    public enum HttpMethod
    {
        POST
    }

    private static IDataCenter dataCenter;

    public static IDataCenter getDataCenter()
    {
        // Built on the first call and reused afterwards.
        if (dataCenter == null)
        {
            dataCenter = (IDataCenter) Proxy.newProxyInstance(IDataCenter.class.getClassLoader(),
                    new Class<?>[] { IDataCenter.class }, new InvocationHandler()
                    {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
                        {
                            JSONObject json = new JSONObject();
                            Annotation[][] params = method.getParameterAnnotations();
                            // Walks the parameters in order; each annotated argument becomes a
                            // JSON field named by its annotation, and the unannotated event and
                            // method are skipped. A null argument such as a missing keyword leaves
                            // its field out, since JSONObject.put removes a name given null.
                            for (int i = 0; i < params.length; i++)
                            {
                                for (Annotation a : params[i])
                                {
                                    if (a instanceof ProtcolParam)
                                    {
                                        json.put(((ProtcolParam) a).value(), args[i]);
                                    }
                                }
                            }
                            // Relies on every interface method taking the event first and the
                            // HttpMethod second; the @Url value is appended to BASE_URL, for
                            // example cate_tags.
                            request(method.getAnnotation(Url.class).url(), (HttpMethod) args[1],
                                    json.toString(), (IDataCenter.IDataCenterEvent) args[0]);
                            // Every interface method returns void, so the proxy's result is always
                            // null.
                            return null;
                        }
                    });
        }
        return dataCenter;
    }

    private static void request(String url, HttpMethod method, String body,
            IDataCenter.IDataCenterEvent event)
    {
        int code;
        String result;
        try
        {
            HttpURLConnection conn = (HttpURLConnection) new URL(BASE_URL + url).openConnection();
            conn.setRequestMethod(method.name());
            conn.setDoOutput(true);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // Writing the body sends the request and getResponseCode waits for the reply, each
            // step bounded by the 10 second timeouts.
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            code = conn.getResponseCode();
            // Codes below 400 are read from the normal stream and others from the error stream,
            // which may be null when there is no body; the loop then ends at once and the result
            // is empty.
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; in != null && (n = in.read(b)) > 0;)
            {
                buf.write(b, 0, n);
            }
            result = buf.toString("UTF-8");
            conn.disconnect();
        } catch (Exception e)
        {
            // Any failure to connect, send or read is reported as code -1 with the exception's
            // text in place of a body.
            event.onDataRequestFail(-1, e.toString());
            return;
        }
        // Only 200 counts as success; other codes, even 201, go to onDataRequestFail with the
        // reply body. The callbacks run outside the try, so an exception they throw reaches the
        // caller instead of becoming a failure event.
        if (code == HttpURLConnection.HTTP_OK)
        {
            event.onDataRequestSucc(result);
        } else
        {
            event.onDataRequestFail(code, result);
        }
    }
}
