/*
 * Declares the server endpoints as Retrofit POST calls against the base URL set in MApiImp. Each
 * returns an RxJava Observable that emits the raw Retrofit Response wrapping a BaseModel envelope.
 * All but home send form-encoded fields, and all but home and login also pass the token in an
 * Authorization header. MApiImp wraps each call with ResultHelper.transformer, which unwraps the
 * Response and turns HTTP and token failures into errors.
 */
package com.zenvotia.milaqi.api;

import com.zenvotia.milaqi.ui.bean.MCategory;
import com.zenvotia.milaqi.ui.bean.MCourse;
import com.zenvotia.milaqi.ui.bean.MCourseList;
import com.zenvotia.milaqi.ui.bean.MOperation;
import com.zenvotia.milaqi.ui.bean.MVideoAuth;
import com.zenvotia.milaqi.ui.bean.UserInfo;
import com.zenvotia.milaqi.ui.home.bean.MHome;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface MApi {

    // 首页数据
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("/api/front/init")
    Observable<Response<BaseModel<MHome>>> home();

    // 登录
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("/api/front/login")
    Observable<Response<BaseModel<UserInfo>>> login(
            @Field("userName") String userName,
            @Field("password") String password,
            @Field("type") int type,
            @Field("deviceId") String deviceId);

    // 二级分类课程
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("/api/front/categories")
    Observable<Response<BaseModel<List<MCategory>>>> categories(
            @Header("Authorization") String token,
            @Field("pid") int pid,
            @Field("isTenant") int isTenant);

    // 课程列表
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("/api/front/courses")
    Observable<Response<BaseModel<MCourseList>>> courseList(
            @Header("Authorization") String token,
            @Field("categoryId") int categoryId,
            @Field("pageNo") int pageNo,
            @Field("size") int size);

    // 课程详情
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("/api/front/course")
    Observable<Response<BaseModel<MCourse>>> course(
            @Header("Authorization") String token,
            @Field("id") int id);

    // 操作记录
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("/api/front/operation")
    Observable<Response<BaseModel<List<MOperation>>>> operation(
            @Header("Authorization") String token,
            @Field("id") int id);

    // 获取视频播放凭证
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("/api/front/vodAuth")
    Observable<Response<BaseModel<MVideoAuth>>> vidoAuth(
            @Header("Authorization") String token,
            @Field("videoId") String videoId);
}
