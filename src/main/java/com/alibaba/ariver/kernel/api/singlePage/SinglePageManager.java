package com.alibaba.ariver.kernel.api.singlePage;

import com.alibaba.ariver.kernel.api.annotation.DefaultImpl;
import com.alibaba.ariver.kernel.common.Proxiable;

import java.util.Map;

/**
 * @Description: SinglePage管理器
 */
@DefaultImpl("com.alipay.mobile.nebulax.integration.base.singlepage.SinglePageManagerImpl")
public interface SinglePageManager extends Proxiable {

    /**
     * 新增一个插入一个SingleViewContainer
     * @param singleViewContainer
     */
    void pushPage(SingleViewContainer singleViewContainer);

    /**
     * 退出页面
     * @param token
     */
    void exitPage(String token);

    /**
     * 获取整个SinglePage内的所有页面map
     * @return
     */
    Map<String, SingleViewContainer> getSingleViewMap();

    /**
     * 通过token寻找到singleView
     * @param token
     * @return
     */
    SingleViewContainer findSingleViewByToken(String token);
}
