package cn.braletor.ott.education.mvp.interactor;

import cn.braletor.ott.education.base.BaseModel;
import cn.braletor.ott.education.mvp.contract.CommonH5Contract;

/**
 * H5 等页面共用的空实体层
 */
public class CommonH5Model extends BaseModel implements CommonH5Contract.Model {
}
