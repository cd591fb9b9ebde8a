/*
 * Fills the picList field of an MFullScreenPicPage from its launching intent. The list arrives as
 * a string extra under "picList". It is decoded through whatever SerializationService ARouter
 * resolves. If no such service exists, only an error is logged.
 */
package com.zenvotia.milaqi.ui.piclist;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

public class MFullScreenPicPage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MFullScreenPicPage substitute = (MFullScreenPicPage)target;
    if (null != serializationService) {
      // The TypeWrapper subclass keeps the generic List<String> type, so the parser is told the
      // element type and not a raw List.
      substitute.picList = (List<String>)serializationService.parseObject(substitute.getIntent().getStringExtra("picList"), new TypeWrapper<List<String>>(){}.getType());
    } else {
      // In this branch picList is left as it was. MFullScreenPicPage then skips its whole setup
      // while the list is null.
      Log.e("ARouter::", "You want automatic inject the field 'picList' in class 'MFullScreenPicPage' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
