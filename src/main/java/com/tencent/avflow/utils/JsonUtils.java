/*
 * Helpers over org.json that return defaults instead of throwing: an empty string for a missing
 * string key, Integer.MIN_VALUE for a missing int, and null for parse failures. parseJSON2Map
 * recursively converts an object into nested HashMaps and ArrayLists with lowercased keys, and
 * getJsonMap chains getJsonObj into it.
 */
package com.tencent.avflow.utils;

import android.content.ContentValues;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {

	public static String getJsonStrValue(JSONObject objSon, String key)
	{
		String strValue="";		
		try {
			if(objSon.has(key)){
				strValue=objSon.getString(key);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}			
		return 	strValue;	
	}
	
	public static int getJsonIntValue(JSONObject objSon, String key)
	{
		// Integer.MIN_VALUE marks both an absent key and a value getInt cannot convert, so 0 stays
		// a real value.
		int intValue=Integer.MIN_VALUE;
		try {
			if(objSon.has(key)){
				intValue=objSon.getInt(key);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}			
		return 	intValue;
	}
	
	public static boolean HasKeyObj(JSONObject objSon, String key)
	{		
		try {
			if(objSon.has(key)){
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}			
		return 	false;	
	}
	
	/**
	 * Each key's value is put into values as a string; a key whose getString throws is skipped and
	 * the loop goes on to the next key.
	 */
	public static  void getKeyValues(JSONObject jsonObj, ContentValues values)
	{
		@SuppressWarnings("rawtypes")
		Iterator i=jsonObj.keys();		
		while (i.hasNext()) {
			String key=(String)i.next();
			try {
				values.put(key, jsonObj.getString(key));
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}		
	}
	
	
	public static ContentValues getKeyValues(JSONObject jsonObj)
	{
		ContentValues values=new ContentValues();
		
		// Fills a new ContentValues through the overload above.
		getKeyValues(jsonObj, values);
		return values;
	}
	
    public static JSONObject getJsonObjFromFile(String filePath){
    	
    	try {
			// A read failure or malformed text ends in the catch and returns null.
			return new JSONObject(FileUtils.ReadFile(filePath));
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    	return null;
    }
	
	public static JSONObject getJsonObj(String strJson)
	{
		JSONObject json=null;
		
		try {
			json=new JSONObject(strJson);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return json;
	}
	
	
	public static ArrayList<String> getJsonArray(String strJson, String key)
	{
		ArrayList<String> listTmp=null;
		
		// Text that does not parse leaves json null, so the result is null.
		JSONObject json=getJsonObj(strJson);
		
		if(json!=null) {
			listTmp=getJsonArray(json, key);		
		}	
		
		return listTmp;
	}
	
	public static ArrayList<String> getJsonArray(JSONObject json, String key)
	{
		// The result is null, not an empty list, when the key is missing or the array is empty. If
		// an element is not an object, the loop stops at that element and the list built so far is
		// returned; for example, [{"a":1},5] yields just ["{\"a\":1}"].
		ArrayList<String> listTmp=null;
		try {
			
			if(json.has(key)){
				
				JSONArray jsarry=json.getJSONArray(key);
    			if(jsarry!=null){
    				
    				int count=jsarry.length();				
    				if(count>0){
    					listTmp=new ArrayList<String>();
    					for(int i=0; i<count; i++){
    						listTmp.add(jsarry.getJSONObject(i).toString());
    					}				
    				}
    			}
				
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		 
		return listTmp;
	}
	
	/**
	 * 将json转为map
	 * @param strJSon
	 * @return
	 */
	public static HashMap<String, Object> getJsonMap(String strJSon){
	
		try {
			// If the text does not parse, getJsonObj gives null, and parseJSON2Map then fails on
			// json.keys() inside its own catch and returns null.
			return parseJSON2Map(getJsonObj(strJSon));		
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * 将json格式转换成map对象
	 * 
	 * @param json
	 * @return
	 */
	public static HashMap<String, Object> parseJSON2Map(JSONObject json) {
		try {
			HashMap<String, Object> map = new HashMap<String, Object>();
			// 最外层解析
			Iterator<String> it=json.keys();
			if(it != null){
				
				while (it.hasNext()) {
					String k=it.next();
					Object v = json.get(k);
					
					// Array elements that are objects become maps. Any other element is wrapped as
					// a single-entry map keyed "index" plus its position, so
					// {"Tags":["x",{"A":1}]} becomes {"tags":[{"index0":"x"},{"a":1}]}.
					if (v instanceof JSONArray) { // 如果内层还是数组的话，继续解析
						ArrayList<Object> list = new ArrayList<Object>();
						int count = ((JSONArray) v).length();
						for (int i = 0; i < count; i++) {
							
							Object otmp=((JSONArray) v).get(i);
							
							if (otmp instanceof JSONObject) {
								list.add(parseJSON2Map((JSONObject)otmp));
							} else{
								// 不是json对象，以 "index" + 下标 为键存放
								HashMap<String, Object> tmpMap = new HashMap<String, Object>();
								tmpMap.put("index" + i, otmp.toString());
								list.add(tmpMap);
							}
						}
						// Keys are lowercased, so keys that differ only in case collide and the
						// one iterated last wins.
						map.put(k.toString().toLowerCase(), list);
					} else if (v instanceof JSONObject) {
						map.put(k.toString().toLowerCase(), parseJSON2Map((JSONObject) v));
					} else {
						// Scalars are stored as json.get returns them, with JSON null kept as
						// JSONObject.NULL.
						map.put(k.toString().toLowerCase(), v);
					}
					
				}	
			}else{
				Log.e("XXXXXXXXXXXXXXX", "json=" + json);
			}
			
			// Any exception thrown during the walk, including one from a nested level, makes this
			// call return null.
			return map;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
}
