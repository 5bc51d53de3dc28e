/*
 * Describes the server calls that HttpManager.getDataCenter implements at run time. Every method
 * must keep the event first and the HttpMethod second, because the proxy takes them by position;
 * the annotated parameters after them become JSON fields, so getCateTags(event, POST, key, 5)
 * posts app_key and cate_id 5 to the cate_tags url.
 */
package com.rensara.clothes.datacenter;

import com.rensara.clothes.datacenter.annotation.ProtcolParam;
import com.rensara.clothes.datacenter.annotation.Url;

/**
 * 服务器接口：每个方法对应一个url，带@ProtcolParam的参数组成请求的json
 */
public interface IDataCenter
{
    /**
     * Exactly one of the two is called for each request, on the thread that made the call and
     * before that call returns; errorCode is the HTTP status, or -1 when the request never
     * completed, in which case jsonStr holds the exception text.
     */
    public interface IDataCenterEvent
    {
        public void onDataRequestSucc(String jsonStr);

        public void onDataRequestFail(int errorCode, String jsonStr);
    }

    @Url(url = "adv_list")
    public void getAdv_list(IDataCenterEvent event, HttpManager.HttpMethod method,
            @ProtcolParam("app_key") String appKey);

    @Url(url = "index_cate")
    public void getIndexCate(IDataCenterEvent event, HttpManager.HttpMethod method,
            @ProtcolParam("app_key") String appKey);

    @Url(url = "cate_tags")
    public void getCateTags(IDataCenterEvent event, HttpManager.HttpMethod method,
            @ProtcolParam("app_key") String appKey, @ProtcolParam("cate_id") int subClassId);

    @Url(url = "bag_image_list")
    public void getBagImageList(IDataCenterEvent event, HttpManager.HttpMethod method,
            @ProtcolParam("app_key") String appKey, @ProtcolParam("tag_id") int tag_id,
            @ProtcolParam("limit") int limit, @ProtcolParam("page") int page);

    @Url(url = "other_image_list")
    public void getOtherImageList(IDataCenterEvent event, HttpManager.HttpMethod method,
            @ProtcolParam("app_key") String appKey, @ProtcolParam("cate_id") int cate_id,
            @ProtcolParam("limit") int limit, @ProtcolParam("page") int page);

    @Url(url = "image_search_list")
    public void getImageSearchList(IDataCenterEvent event, HttpManager.HttpMethod method,
            @ProtcolParam("app_key") String appKey, @ProtcolParam("keyword") String keyword,
            @ProtcolParam("limit") int limit, @ProtcolParam("page") int page);

    /**
     * The list context travels with the product id, and the sequence value is sent under the name
     * sequenct.
     */
    @Url(url = "product_info")
    public void getProductInfo(IDataCenterEvent event, HttpManager.HttpMethod method,
            @ProtcolParam("app_key") String appKey, @ProtcolParam("product_id") int product_id,
            @ProtcolParam("sequenct") int sequence, @ProtcolParam("tag_id") int tag_id,
            @ProtcolParam("cate_id") int cate_id, @ProtcolParam("keyword") String keyword);

    @Url(url = "comment")
    public void getComment(IDataCenterEvent event, HttpManager.HttpMethod method,
            @ProtcolParam("app_key") String appKey, @ProtcolParam("product_id") int product_id,
            @ProtcolParam("limit") int limit, @ProtcolParam("page") int page);

    @Url(url = "more_apk")
    public void getMoreApk(IDataCenterEvent event, HttpManager.HttpMethod method,
            @ProtcolParam("app_key") String appKey);
}
