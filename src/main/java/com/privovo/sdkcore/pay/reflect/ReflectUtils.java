package com.privovo.sdkcore.pay.reflect;

/**
 * Calls a method by name and argument types on any object, non-public classes and primitive
 * parameters included; blankj's ReflectUtils does the work.
 */
public class ReflectUtils {
    public static com.blankj.utilcode.util.ReflectUtils reflect(Object object) {
        return com.blankj.utilcode.util.ReflectUtils.reflect(object);
    }
}
