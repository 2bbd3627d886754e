/*
 * Reads the encoded id for sharing through getData().getEncode_id(); data may be null, so callers
 * check it first.
 */
package obvetro.com.youpua.communication.model;

public class GetShareResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /** Appended to Constant.SHARE_BASE_URL. */
        private String encode_id;

        public String getEncode_id() {
            return encode_id;
        }
    }
}
