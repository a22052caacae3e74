/*
 * Acknowledges a state notification by passing the handle a JSON-serialized MGStateResponse whose
 * ret_code is 0 and whose ret_msg is "success".
 */
package cybemex.thirdparty.tech.sud.mgp.SudMGPWrapper.utils;

import cybemex.project.common.tool.GsonUtils;
import cybemex.thirdparty.tech.sud.mgp.SudMGPWrapper.state.MGStateResponse;

import tech.renlefen.mgp.core.ISudFSMStateHandle;

public class ISudFSMStateHandleUtils {

    public static void handleSuccess(ISudFSMStateHandle handle) {
        MGStateResponse stateResponse = new MGStateResponse();
        stateResponse.ret_code = 0;
        stateResponse.ret_msg = "success";
        handle.success(GsonUtils.toJson(stateResponse));
    }
}
