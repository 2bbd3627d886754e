/*
 * Translates numeric type codes into drawable ids and display names through four fixed lookup
 * maps, and turns a flag of 1 into a string resource.
 */
package obvetro.com.youpua.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import obvetro.com.youpua.R;

public class TypeConverter {
    /**
     * Octal literals 01 to 05 equal decimal 1 to 5, so these codes and the map keys below are the
     * plain integers 1, 2 and 3.
     */
    public final static int TXT=01;
    public final static int PIC=02;
    public final static int GTP=03;


    private static Map typemap = new HashMap() {{
        put(TXT, R.drawable.ic_txt);
        put(PIC, R.drawable.ic_pic);
        put(GTP, R.drawable.ic_gtp);
    }};

    private static Map typename = new HashMap() {{
        put(TXT, "文字");
        put(PIC, "图片");
        put(GTP, "GTP");
    }};

    /**
     * Has keys 1, 2, 5 and 9 only. getImtImageId gives 0 (no image) for types 3, 4 or any other
     * value.
     */
    private static Map imt = new HashMap() {{
        put(01, R.drawable.ic_g);//吉他
        put(02, R.drawable.ic_u);//尤克里里
        put(05, R.drawable.ic_piano);//钢琴
        put(9, R.drawable.ic_score);//总谱

    }};
    private static Map imtname = new HashMap() {{
        put(01, "吉他");
        put(02, "尤克里里");
        put(03, "贝斯");
        put(04, "鼓");
        put(05, "钢琴");

        put(9, "总谱");
    }};

    public static String getIs_simple(Context c, int is) {
        String result = null;
        // Any value other than 1 gives null, so callers must handle a missing label.
        if (is == 1) {
            result = c.getResources().getString(R.string.simple);
        }
        return result;

    }

    public static String getIs_original(Context c, int is) {
        String result = null;
        if (is == 1) {
            result = c.getResources().getString(R.string.original);
        }
        return result;

    }

    public static int getTypeImageId(int type) {
        // Only TXT, PIC and GTP have entries; any other type gets null, and unboxing it throws
        // NullPointerException.
        return (int) (typemap.get(type));
    }

    public static int getImtImageId(int type) {
        Integer id = (Integer) imt.get(type);
        return id == null ? 0 : id;
    }


    public static String getImtName(int type) {
        // Codes 1 to 5 and 9 have names; code 6, for example, returns null.
        return (String) (imtname.get(type));
    }

    public static String getTypeName(int type) {
        return (String) (typename.get(type));
    }
}
