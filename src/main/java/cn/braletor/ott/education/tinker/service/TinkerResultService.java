/*
 * Receives Tinker's patch result. It ignores a null result, kills the separate patch service
 * process and deletes the raw patch file only on success. It then posts IsFixSuccessEvent with the
 * outcome and leaves the running process alive.
 */
package cn.braletor.ott.education.tinker.service;

import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.util.TinkerServiceInternals;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

import cn.braletor.ott.education.event.IsFixSuccessEvent;

/**
 * 补丁合成结果（主进程）：通知升级页（IsFixSuccessEvent），成功后删掉下载的补丁文件。
 * 不杀进程，补丁在用户重启应用后生效（升级页提示 "更新成功，请重启应用"）
 */
public class TinkerResultService extends DefaultTinkerResultService {

    @Override
    public void onPatchResult(PatchResult result) {
        if (result == null) {
            return;
        }
        // The patch process is killed whether the patch succeeded or failed.
        TinkerServiceInternals.killTinkerPatchServiceProcess(getApplicationContext());
        if (result.isSuccess) {
            deleteRawPatchFile(new File(result.rawPatchFilePath));
        }
        EventBus.getDefault().post(new IsFixSuccessEvent(result.isSuccess));
    }
}
