/*
 * All three methods pass straight through to fastjson's JSON, so parsing, failures and
 * serialization follow fastjson's own rules.
 */
package app.json.parser;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * JSON binding, handed on to fastjson.
 */
public class JsonParser {

    public static <T> T parseObject(String text, Class<T> clazz) {
        return JSON.parseObject(text, clazz);
    }

    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        return JSON.parseArray(text, clazz);
    }

    public static String toJSONString(Object object) {
        return JSON.toJSONString(object);
    }
}
