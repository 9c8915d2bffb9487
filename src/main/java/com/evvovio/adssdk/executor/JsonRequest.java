/*
 * Parses a UTF-8 JSON response body into one of three result beans, chosen by the Class given at
 * construction. When the result field is 1, the body becomes a BaseResponse, an ADListResult or a
 * TokenResult, and any other class yields a class match error. Any other result value yields an
 * error carrying the body's error text. setADList builds each ad entry field by field for both ad
 * lists.
 */
package com.evvovio.adssdk.executor;

import android.util.Log;

import com.evvovio.adssdk.bean.ADInfo;
import com.evvovio.adssdk.bean.ADListResult;
import com.evvovio.adssdk.bean.BaseResponse;
import com.evvovio.adssdk.bean.TokenResult;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 封装javabean 解析json
 */
public class JsonRequest<T> extends Request<T> {

    /**
     * Matched by exact class name, not by assignability, so a subclass of a supported bean falls
     * through to the class match error branch.
     */
    private Class<?> clazz;

    public JsonRequest(int method, String url, Class<T> clazz, Response.ResponseListener<T> listener) {
        super(method, url, listener);
        this.clazz = clazz;
    }

    public JsonRequest(int method, String url, Class<T> clazz) {
        // Passes null as the listener to the superclass.
        super(method, url, null);
        this.clazz = clazz;
    }

    @Override
    public Response<T> parseDataResponse(HttpConnection.DataResponse dataResponse)
            throws JSONException, UnsupportedEncodingException {
        String json = new String(dataResponse.data, "UTF-8");
        Log.d("Json", json);
        Response<T> response;
        // A body that is not a JSON object makes this throw JSONException, which propagates out of
        // parseDataResponse.
        JSONObject jso = new JSONObject(json);
        // optInt gives 0 when result is missing or not numeric, so such a body takes the error
        // branch.
        int result = jso.optInt("result");
        if (result == 1) {
            if (clazz.getName().equals(BaseResponse.class.getName())) {
                String info = jso.optString("error");
                BaseResponse baseResponse = new BaseResponse(result, info);
                response = Response.success((T) baseResponse);

            } else if (clazz.getName().equals(ADListResult.class.getName())) {
                // A list stays unset when its array is absent or empty; for example,
                // {"result":1,"adFullList":[]} sets neither list.
                ADListResult adListResult = new ADListResult(result, "");

                JSONArray bottomJsonArray = jso.optJSONArray("adBottomList");
                if (null != bottomJsonArray && bottomJsonArray.length() > 0) {
                    List<ADInfo> adBottomList = setADList(bottomJsonArray);
                    adListResult.setAdBottomList(adBottomList);
                }

                JSONArray fullJsonArray = jso.optJSONArray("adFullList");
                if (null != fullJsonArray && fullJsonArray.length() > 0) {
                    List<ADInfo> adFullList = setADList(fullJsonArray);
                    adListResult.setAdFullList(adFullList);
                }

                response = Response.success((T) adListResult);
            } else if (clazz.getName().equals(TokenResult.class.getName())) {
                String token = jso.optString("token");
                TokenResult tokenResult = new TokenResult(result, "");
                tokenResult.setToken(token);

                response = Response.success((T) tokenResult);
            } else {
                response = Response.error(new ErrorResponse("class match error"));
            }
        } else {
            String info = jso.optString("error");
            response = Response.error(new ErrorResponse(info));
        }

        return response;
    }


    private List<ADInfo> setADList(JSONArray dataArray) {
        List<ADInfo> adList = new ArrayList<ADInfo>();
        int length = dataArray.length();
        for (int i = 0; i < length; i++) {
            ADInfo bean = new ADInfo();
            JSONObject beanObject = dataArray.optJSONObject(i);
            // The opt accessors turn missing string fields into empty strings and missing int
            // fields into 0.
            String name = beanObject.optString("name");
            String adBanner = beanObject.optString("adBanner");
            int adShowType = beanObject.optInt("adShowType");
            String path = beanObject.optString("path");
            int type = beanObject.optInt("type");
            String url = beanObject.optString("url");
            bean.setName(name);
            bean.setAdBanner(adBanner);
            bean.setAdShowType(adShowType);
            bean.setPath(path);
            bean.setType(type);
            bean.setUrl(url);
            adList.add(bean);
        }
        return adList;
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }
}
