/*
 * Defines the Score row stored in the YPA database. It is keyed by a string id, indexes date as
 * i_date, and holds song details, display fields and state flags. Two helper methods pass
 * asset_type and instruments_type to TypeConverter to pick image resource ids; they are not
 * columns.
 */
package obvetro.com.youpua.db.model;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.Index;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

import obvetro.com.youpua.db.DBFlowDatabase;
import obvetro.com.youpua.util.TypeConverter;

@Table(database = DBFlowDatabase.class)
public class Score extends BaseModel {

    /**
     * Primary key, so each Score row is identified by this string alone.
     */
    @PrimaryKey
    @Column
    public String id;

    /**
     * user
     */
    @Column
    @Index(name = "i_date")
    public long date;
    @Column
    public boolean is_new;
    @Column
    public int downloads;
    @Column
    public String userid;

    /**
     * score
     */
    @Column
    public String name;
    @Column
    public String artist;
    @Column
    public String desc;
    @Column
    public String key_org; //原始调
    @Column
    public String key_play;
    @Column
    public String speed;
    @Column
    public String rhythm_type_id;
    @Column
    public String cover_pic; //封面地址
    /**
     * tab
     */
    @Column
    public String rating;

    /**
     * Returns the image resource id for the asset type.
     */
    public int getTypeImageId(){
        // Reads asset_type at call time, so the result reflects any change made after loading.
        return TypeConverter.getTypeImageId(asset_type);
    }
    @Column
    public int asset_type;
    /**
     * Returns the image resource id for the instrument type.
     */
    public int getImtImageId(){
        // Like getTypeImageId, uses the field's current value, here instruments_type.
        return TypeConverter.getImtImageId(instruments_type);
    }
    @Column
    public int instruments_type;
    @Column
    public int play_type;
    @Column
    public String capo;
    @Column
    public String parent;
    @Column
    public boolean is_folder;
    @Column
    public boolean is_selected;
    /**
     * Stored as int rather than boolean, unlike is_new and is_folder.
     */
    @Column
    public int is_original;
    @Column
    public int is_simple;

}
