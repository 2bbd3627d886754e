/*
 * Defines the Asset row stored in the YPA database: a string id as primary key, an int sort, and
 * string fields for extension, name, content, userid and score_id.
 */
package obvetro.com.youpua.db.model;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

import obvetro.com.youpua.db.DBFlowDatabase;

/**
 * Extending BaseModel lets each instance save, update, delete and load itself through its DBFlow
 * adapter.
 */
@Table(database = DBFlowDatabase.class)
public class Asset extends BaseModel {
    /**
     * sort : 4
     * id : 252c28edb406fc8a280d97a6eb5f04ec
     * extension : jpg
     * name : 呵呵哒
     * score_id : 38a0e03c31b3b7abbd9b6fdb8dd2fa1f
     */
    @PrimaryKey
    @Column
    public String id;
    @Column
    public int sort;
    @Column
    public String extension;
    @Column
    public String name;
    @Column
    public String content;
    @Column
    public String userid;
    @Column
    public String score_id;


}
