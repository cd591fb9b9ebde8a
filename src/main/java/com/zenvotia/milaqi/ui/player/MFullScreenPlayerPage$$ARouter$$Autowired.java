/*
 * Copies the launching intent's "vid" and "cover" extras into the page's fields, keeping each
 * field's current value when there are no extras or the key is absent.
 */
package com.zenvotia.milaqi.ui.player;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MFullScreenPlayerPage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);

    MFullScreenPlayerPage substitute = (MFullScreenPlayerPage)target;
    // getExtras is checked for null first because getString is then called on that bundle.
    substitute.vid = substitute.getIntent().getExtras() == null ? substitute.vid : substitute.getIntent().getExtras().getString("vid", substitute.vid);
    substitute.cover = substitute.getIntent().getExtras() == null ? substitute.cover : substitute.getIntent().getExtras().getString("cover", substitute.cover);
  }
}
