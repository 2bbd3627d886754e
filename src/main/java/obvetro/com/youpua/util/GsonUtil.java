/*
 * Turns a JSON array into an ArrayList of cls, building the generic type at runtime because T is
 * erased; a null result from Gson becomes an empty list.
 */
package obvetro.com.youpua.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Parses JSON arrays into typed lists.
 */
public class GsonUtil {

    public static <T> ArrayList<T> getJsonList(String json, Class<T> cls) {
        ArrayList<T> list = new Gson().fromJson(json, TypeToken.getParameterized(ArrayList.class, cls).getType());
        return list == null ? new ArrayList<T>() : list;
    }
}
