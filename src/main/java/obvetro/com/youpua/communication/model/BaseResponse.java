package obvetro.com.youpua.communication.model;

/**
 * Envelope of every JSON answer: code 0 on success, otherwise msg says why.
 */
public class BaseResponse {
    private int code;
    private String msg;
}
