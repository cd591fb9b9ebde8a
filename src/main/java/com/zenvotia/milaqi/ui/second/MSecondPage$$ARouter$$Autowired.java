/*
 * Fills the routed fields of an MSecondPage from the intent that started it, so the page must
 * already hold its intent when inject runs. Each field acts as its own default: a missing extra
 * leaves the current value in place. For example, pid stays 0 when no pid extra was sent.
 */
package com.zenvotia.milaqi.ui.second;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MSecondPage$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        MSecondPage substitute = (MSecondPage)target;
        substitute.pid = substitute.getIntent().getIntExtra("pid", substitute.pid);
        substitute.isTenant = substitute.getIntent().getIntExtra("isTenant", substitute.isTenant);
        // String extras are read through the extras Bundle, which can be null, so the null check
        // keeps the field unchanged instead of throwing.
        substitute.categoryPath = substitute.getIntent().getExtras() == null ? substitute.categoryPath : substitute.getIntent().getExtras().getString("categoryPath", substitute.categoryPath);
        substitute.tenantName = substitute.getIntent().getExtras() == null ? substitute.tenantName : substitute.getIntent().getExtras().getString("tenantName", substitute.tenantName);
        substitute.uiType = substitute.getIntent().getIntExtra("uiType", substitute.uiType);
    }
}
