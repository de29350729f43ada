package com.velralio.android.tickets;

import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.request.RequestOption;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Doubles for the layer tests: a view or callback that records its calls; a request as the framework hands it back. */
public final class Doubles {

    /** The calls a recording double received, in order, with the last arguments of each. */
    public static final class Calls implements InvocationHandler {
        public final List<String> names = new ArrayList<>();
        private final Map<String, Object[]> last = new HashMap<>();
        /** The recording views, held here: presenters keep their view only weakly. */
        private final List<Object> views = new ArrayList<>();

        public Object[] last(String name) {
            return last.get(name);
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : "double";
            }
            names.add(method.getName());
            last.put(method.getName(), args == null ? new Object[0] : args);
            Class<?> r = method.getReturnType();
            return r == boolean.class ? (Object) false : r.isPrimitive() && r != void.class ? (Object) 0 : null;
        }
    }

    public static <T> T record(Class<T> type, Calls calls) {
        T view = type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, calls));
        calls.views.add(view);
        return view;
    }

    /** A request for the given API, as the framework passes it to onTaskPost. */
    public static ElongRequest request(IHusky api) {
        RequestOption option = new RequestOption();
        option.setHusky(api);
        try {
            Constructor<ElongRequest> c = ElongRequest.class.getDeclaredConstructor(RequestOption.class);
            c.setAccessible(true);
            return c.newInstance(option);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
