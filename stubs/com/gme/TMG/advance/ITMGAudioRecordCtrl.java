/*
 * Stand-in for the Tencent GME voice SDK's song recorder (com.gme.TMG.advance.ITMGAudioRecordCtrl),
 * native code that cannot run here. Holds only the members the project calls. It keeps whether a
 * recording runs and to which file; there is no audio, so StopRecord writes the file with a few
 * placeholder bytes, then reports RECORD_COMPLETED ("result", "file_path") through the context's
 * delegate, as the engine does.
 */
package com.gme.TMG.advance;

import android.content.Intent;
import android.text.TextUtils;

import com.gme.TMG.ITMGContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class ITMGAudioRecordCtrl {

    private static ITMGAudioRecordCtrl instance;

    private boolean recording;
    private String dstFile;

    public static synchronized ITMGAudioRecordCtrl GetInstance() {
        if (instance == null) {
            instance = new ITMGAudioRecordCtrl();
        }
        return instance;
    }

    public int StartRecord(int type, String dstFile, String accMixFile, String accPlayFile) {
        if (recording) return ITMGContext.AV_ERR_BUSY;
        if (TextUtils.isEmpty(dstFile)) return ITMGContext.AV_ERR_INVALID_ARGUMENT;
        recording = true;
        this.dstFile = dstFile;
        return ITMGContext.AV_OK;
    }

    public int StopRecord() {
        if (!recording) return ITMGContext.AV_ERR_INVALID_ARGUMENT;
        recording = false;
        File file = new File(dstFile);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(("recording " + file.getName()).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            return ITMGContext.AV_ERR_INVALID_ARGUMENT;
        }
        Intent data = new Intent();
        data.putExtra("result", ITMGContext.AV_OK);
        data.putExtra("file_path", dstFile);
        ITMGContext.reportRecordCompleted(data);
        return ITMGContext.AV_OK;
    }
}
