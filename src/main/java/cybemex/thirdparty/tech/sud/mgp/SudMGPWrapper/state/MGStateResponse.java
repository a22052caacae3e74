package cybemex.thirdparty.tech.sud.mgp.SudMGPWrapper.state;

/**
 * The answer the app gives to a state the mini game reported: ret_code 0 with "success" when it was
 * taken.
 */
public class MGStateResponse {
    public int ret_code;
    public String ret_msg;
}
