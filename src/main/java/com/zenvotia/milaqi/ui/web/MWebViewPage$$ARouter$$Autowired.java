/*
 * Copies the "url" extra from the launching intent into MWebViewPage.url during injection. If the
 * intent has no extras, or the extras lack that key, url keeps whatever value it already held.
 */
package com.zenvotia.milaqi.ui.web;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 从路由参数中填入 MWebViewPage 的字段，缺少时保持原值
 */
public class MWebViewPage$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        MWebViewPage substitute = (MWebViewPage)target;
        substitute.url = substitute.getIntent().getExtras() == null ? substitute.url : substitute.getIntent().getExtras().getString("url", substitute.url);
    }
}
