/*
 * A hand-built ParameterizedType that describes a generic type whose arguments are known only at
 * run time, so Gson can deserialize it through the Type overload.
 */
package com.alsanix;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

/**
 * A parameterized type built at run time, e.g. AIResponse&lt;AILoginRespParam&gt; for Gson.
 */
public class AIParameterizedTypeImpl implements ParameterizedType {
    private final Type mOwner;
    private final Class<?> mRaw;
    private final Type[] mArgs;

    public AIParameterizedTypeImpl(Type owner, Class<?> raw, Type... args) {
        mOwner = owner;
        mRaw = raw;
        // A null varargs array becomes an empty one, so getActualTypeArguments never returns null.
        mArgs = args != null ? args : new Type[0];
    }

    @Override
    public Type[] getActualTypeArguments() {
        // A copy is returned so callers cannot change the stored arguments.
        return Arrays.copyOf(mArgs, mArgs.length);
    }

    @Override
    public Type getRawType() {
        return mRaw;
    }

    @Override
    public Type getOwnerType() {
        return mOwner;
    }
}
