/*
 * Carries the hot search words as a plain list of strings.
 */
package obvetro.com.youpua.communication.model;

import java.util.List;

public class GetHotWordResponse extends BaseResponse {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
