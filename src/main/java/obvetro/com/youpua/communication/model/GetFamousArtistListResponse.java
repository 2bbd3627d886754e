/*
 * Carries the list of FamousArtist entries found under the response's data field.
 */
package obvetro.com.youpua.communication.model;

import java.util.List;

public class GetFamousArtistListResponse extends BaseResponse {
    private List<FamousArtist> data;

    public List<FamousArtist> getData() {
        return data;
    }
}
