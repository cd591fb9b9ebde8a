/*
 * Gives the router a Gson-backed serialization service that is found through its route path. The
 * Gson instance is created only in init, so all three conversion methods depend on init having
 * been called before them.
 */
package com.zenvotia.milaqi.common.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * ARouter 的对象序列化服务：withObject 传参和 @Autowired 对象注入都经过这里（Gson）
 */
@Route(path = "/service/json")
public class JsonServiceImpl implements SerializationService {

    private Gson mGson;

    @Override
    public void init(Context context) {
        // A single default Gson serves every call; with no custom adapters, JSON keys map to field
        // names as they stand.
        mGson = new Gson();
    }

    @Override
    public <T> T json2Object(String input, Class<T> clazz) {
        return mGson.fromJson(input, clazz);
    }

    @Override
    public String object2Json(Object instance) {
        return mGson.toJson(instance);
    }

    @Override
    public <T> T parseObject(String input, Type clazz) {
        return mGson.fromJson(input, clazz);
    }
}
