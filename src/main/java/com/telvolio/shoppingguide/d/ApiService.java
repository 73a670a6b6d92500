/*
 * Retrofit service in which all six calls post a form to the same relative path "api", so the
 * request's target is chosen only by the encoded route inside the field map that RequestSigner
 * builds. Each method returns an RxJava 1 Observable that Gson fills. getCategoryPro returns a
 * bare response. The other methods return a BaseResult wrapping goods, rush-buy rounds, tab lists
 * or hot words.
 */
package com.telvolio.shoppingguide.d;

import com.telvolio.shoppingguide.model.BaseResult;
import com.telvolio.shoppingguide.model.GoodsBean;
import com.telvolio.shoppingguide.model.RushBuyRoundBean;
import com.telvolio.shoppingguide.model.TabBean;
import com.telvolio.shoppingguide.model.db.Goods_Search_Hot_New;
import com.telvolio.shoppingguide.page.index.category.bean.ResponseCategoryPro;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 接口：路由在 "" 参数中（RequestSigner 编码并签名）
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("api")
    Observable<ResponseCategoryPro> getCategoryPro(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api")
    Observable<BaseResult<List<GoodsBean>>> getGoodsList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api")
    Observable<BaseResult<List<RushBuyRoundBean>>> getRushBuyRounds(@FieldMap Map<String, String> params);

    /**
     * Data here is a map from string keys to tab lists, unlike getTabs, which returns one flat
     * list.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<BaseResult<Map<String, List<TabBean>>>> getNineIndex(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api")
    Observable<BaseResult<List<TabBean>>> getTabs(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api")
    Observable<BaseResult<List<Goods_Search_Hot_New>>> getHotWords(@FieldMap Map<String, String> params);
}
