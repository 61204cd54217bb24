/*
 * Loads classes by name with a given class loader and caches them in a static `HashMap` keyed by
 * class name. `getObject` returns a cached instance when one is stored, or else creates one
 * through the no-argument constructor and caches it. `getClass` caches only the class, and
 * `cleanCache` empties the map so the next lookup loads again.
 */
package com.privovo.sdkcore.pay.reflect;

import java.util.HashMap;
import java.util.Map;

public class ReflectCacheHelp {

    private static Map<String,ReflectCache> reflectCacheMap=new HashMap<String,ReflectCache>();

    public static class ReflectCache{
        public String className;
        public Class clazz;
        public Object object;

        public ReflectCache(String className,Class clazz,Object object){
            this.className=className;
            this.clazz=clazz;
            this.object=object;
        }
    }

    public static Class getClass(String className,ClassLoader classLoader){
        try {
            Class clazz=Class.forName(className,true,classLoader);
            // The entry is stored with a null object, so a later `getObject` for this name creates
            // a new instance on each call without caching it.
            reflectCacheMap.put(className,new ReflectCache(className,clazz,null));
            return clazz;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Any failure, such as a missing class, no accessible no-argument constructor or a throwing
     * constructor, is printed and gives null.
     */
    public static Object getObject(String className,ClassLoader classLoader){
        try {
           ReflectCache reflectCache= reflectCacheMap.get(className);
            if(reflectCache!=null){
                if(reflectCache.object!=null){
                    // The same object is returned on every call, so `CqPayApi` reuses one
                    // implementation across payments.
                    return reflectCache.object;
                }else {
                    return reflectCache.clazz.newInstance();
                }
            }else {
                // The cache key is the name alone: once an entry exists, later calls get it
                // whatever class loader they pass.
                Class clazz=Class.forName(className,true,classLoader);
                Object o=clazz.newInstance();
                reflectCacheMap.put(className,new ReflectCache(className,clazz,o));
                return o;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    public static void cleanCache(){
        reflectCacheMap.clear();
    }
}
