/*
 * Maps type keys to view classes and builds at most one cached HeaderItem per key. obtain checks
 * the instance cache first; otherwise it creates the registered class through a public constructor
 * taking one Context and calls setupList on it once. clear destroys every cached instance and
 * forgets both maps, so later calls need a fresh register.
 */
package com.cyvoto.live.ui.main.header;

import android.content.Context;
import android.view.View;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * 列表item view注册类
 */
public class HeaderItemRegistry {

    Map<String, Class> viewClasses = new HashMap<>();
    Map<String, HeaderItem> viewInstances = new HashMap<>();

    public void register(Class clazz, String[] keys) {
        // Classes that are not both a View and a HeaderItem, or a null key array, are ignored
        // without error; a key registered twice keeps the later class.
        if (View.class.isAssignableFrom(clazz) && HeaderItem.class
                .isAssignableFrom(clazz) && keys != null) {
            for (String key : keys) {
                viewClasses.put(key, clazz);
            }
        }
    }

    /**
     * 获得一个HeaderItem对象，没有时按注册的类创建
     */
    public HeaderItem obtain(Context context, String type, Map nameMap) {
        HeaderItem control = viewInstances.get(type);
        if (control == null) {
            Class clazz = viewClasses.get(type);
            if (clazz != null) {
                try {
                    Constructor[] constructors = clazz.getConstructors();
                    for (int i = 0; i < constructors.length; i++) {
                        Class[] types = constructors[i].getParameterTypes();
                        // The loop does not stop at a match, so if several constructors take a
                        // single Context-compatible parameter, each is invoked and the last
                        // instance is kept.
                        if (types.length == 1 && Context.class.isAssignableFrom(types[0])) {
                            control = (HeaderItem) constructors[i].newInstance(context);
                        }
                    }
                    if (control != null) {
                        viewInstances.put(type, control);
                        control.setupList(type, nameMap);
                    }
                } catch (Exception e) {
                    // A reflection failure is only printed; nothing is cached or set up, and the
                    // caller must handle a null result.
                    e.printStackTrace();
                }
            }
        }
        return control;
    }

    public HeaderItem find(String type) {
        return viewInstances.get(type);
    }

    public void clear() {
        for (HeaderItem hv : viewInstances.values()) {
            hv.destroy();
        }
        viewInstances.clear();
        viewClasses.clear();
    }
}
