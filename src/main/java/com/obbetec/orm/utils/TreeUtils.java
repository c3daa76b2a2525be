/*
 * Builds a tree from a flat list by round-tripping it through fastjson. Items whose parentId is
 * the string "0" become roots. Each root then gets a recursive "children" array of items whose
 * parentId equals its id, and the roots are converted back to the given class.
 */
package com.obbetec.orm.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Objects;

import org.springframework.util.CollectionUtils;

public class TreeUtils {

    public static <T> List<T> tTree(List<T> tList, Class<T> tClass) {

        // Serializing and re-parsing lets the tree be built on JSON objects read through string
        // keys.
        JSONArray array = JSONArray.parseArray(JSONArray.toJSONString(tList));

        JSONArray tmpList = new JSONArray();
        JSONArray resList = new JSONArray();

        // 找到父节点
        for (int i = 0; i < array.size(); i++) {
            String parentId = array.getJSONObject(i).getString("parentId");
            // A null parentId fails this check, so that item is not a root.
            if (Objects.equals("0", parentId)) {
                JSONObject jsonObject = array.getJSONObject(i);
                tmpList.add(jsonObject);
            }
        }

        // 给父节点填充子节点
        for (int i = 0; i < tmpList.size(); i++) {
            JSONObject jsonObject = tmpList.getJSONObject(i);
            JSONArray children = getChildren(jsonObject, array);
            // Roots without children get no "children" key, while nested nodes always get one,
            // even when it is empty.
            if (!CollectionUtils.isEmpty(children)) {
                jsonObject.put("children", children);
            }
            resList.add(jsonObject);
        }

        // Only roots are returned, so items whose parent chain never reaches "0" are dropped.
        return resList.toJavaList(tClass);
    }

    private static JSONArray getChildren(JSONObject jsonObject, JSONArray jsonArray) {
        JSONArray objects = new JSONArray();
        String id = jsonObject.getString("id");
        for (int i = 0; i < jsonArray.size(); i++) {
            // getString returns numeric ids as text, so an id matches a parentId whether it was
            // stored as a number or a string.
            String parentId = jsonArray.getJSONObject(i).getString("parentId");
            if (Objects.equals(id, parentId)) {
                JSONObject nextObj = jsonArray.getJSONObject(i);
                nextObj.put("children", getChildren(nextObj, jsonArray));
                objects.add(nextObj);
            }
        }

        return objects;
    }

}
