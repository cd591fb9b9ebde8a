/*
 * Injects the routed "id" integer into the operation activity by reading it straight from the
 * launching intent. The target is cast directly, so passing any other object throws
 * ClassCastException.
 */
package com.zenvotia.milaqi.ui.operation;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 从路由参数中填入 MOperationtActivity 的字段，缺少时保持原值
 */
public class MOperationtActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        MOperationtActivity substitute = (MOperationtActivity)target;
        // Works as a plain field write because id is package-private and this class sits in the
        // same package.
        substitute.id = substitute.getIntent().getIntExtra("id", substitute.id);
    }
}
