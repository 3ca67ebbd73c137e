/*
 * Contains no startup code of its own. The constructor hands TinkerApplication the patch flags
 * plus the delegate and loader classes as fully qualified strings, so renaming either class means
 * updating these strings.
 */
package cn.braletor.ott.education.base;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

/**
 * Tinker 的壳 Application：真正的初始化在 GuttvApp（ApplicationLike）里完成
 */
public class GuttvApplication extends TinkerApplication {

    public GuttvApplication() {
        super(ShareConstants.TINKER_ENABLE_ALL, "cn.braletor.ott.education.base.GuttvApp",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
