/*
 * Holds a search keyword, a user id string and a long date as a BaseModel.
 */
package obvetro.com.youpua.db.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class SearchHistory extends BaseModel {
    /**
     * 关键字
     */
    public String keyword;

    /**
     * 用户ID
     */
    public String userid;

    public long date;

}
