/*
 * Fills the third-level page's four routed fields from the launching intent: three ints through
 * getIntExtra and one string through the extras bundle. The target is cast directly, and each
 * field is read on its own with no dependence on the others.
 */
package com.zenvotia.milaqi.ui.third;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 从路由参数中填入 MThirdPage 的字段，缺少时保持原值
 */
public class MThirdPage$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        MThirdPage substitute = (MThirdPage)target;
        substitute.pid = substitute.getIntent().getIntExtra("pid", substitute.pid);
        substitute.isTenant = substitute.getIntent().getIntExtra("isTenant", substitute.isTenant);
        // getExtras is null when the intent carries no extras, so it is checked before the string
        // read. Bundle.getString with a default also returns that default when the key maps to
        // null.
        substitute.categoryPath = substitute.getIntent().getExtras() == null ? substitute.categoryPath : substitute.getIntent().getExtras().getString("categoryPath", substitute.categoryPath);
        substitute.uiType = substitute.getIntent().getIntExtra("uiType", substitute.uiType);
    }
}
